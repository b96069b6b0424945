/*
 * Binds the five view fields of a SearchFriendsActivity to the views with matching resource ids,
 * and clears them again on unbind. Each lookup fails, naming the quoted field description, if the
 * id is missing from the layout or the view is not of the field's type. The listview field is
 * bound to the lv_friendlists id.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class SearchFriendsActivity$$ViewBinder<T extends SearchFriendsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_query, "field 'etQuery'");
    target.etQuery = finder.castView(view, R.id.et_query, "field 'etQuery'");
    view = finder.findRequiredView(source, R.id.ib_search_clear, "field 'ibSearchClear'");
    target.ibSearchClear = finder.castView(view, R.id.ib_search_clear, "field 'ibSearchClear'");
    view = finder.findRequiredView(source, R.id.lv_friendlists, "field 'listview'");
    target.listview = finder.castView(view, R.id.lv_friendlists, "field 'listview'");
  }

  /**
   * Nulls each bound field so the activity no longer refers to its views.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.etQuery = null;
    target.ibSearchClear = null;
    target.listview = null;
  }
}
