/*
 * Copies the views of the contact-picker screen into the activity's fields, and clears them again.
 * bind finds each id in the source with findRequiredView, which fails with the quoted field name
 * when the view is absent, then casts it to the field's type. unbind nulls the same seven fields
 * so the activity keeps no view references afterwards.
 */
package com.selnozo.cxp.huanxinActivity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.view.SideBar;

public class GroupPickContactsActivity$$ViewBinder<T extends GroupPickContactsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found and cast before the next one, so the first missing or wrongly typed view
   * stops binding and leaves the fields after it unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.lv, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv, "field 'listView'");
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.sidrbar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.tv_dialog, "field 'tvDialog'");
    target.tvDialog = finder.castView(view, R.id.tv_dialog, "field 'tvDialog'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvText = null;
    target.listView = null;
    target.sideBar = null;
    target.recyclerview = null;
    target.tvDialog = null;
  }
}
