/*
 * Connects the friend-search layout to the activity's fields and sends clicks on the back and
 * clear buttons to the activity's onClick. bind looks up each view by id in the source, casts it
 * into the matching field of the target, and attaches a debouncing click listener where a method
 * is bound. unbind sets the same six fields back to null so the activity stops holding the views.
 * bind has to run after the content view is set, because every lookup is required.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selnozo.cxp.R;

public class SearchMyFriendsActivity$$ViewBinder<T extends SearchMyFriendsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, and the description string is used in that
    // error message.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'");
    target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    view = finder.findRequiredView(source, R.id.et_query, "field 'etQuery'");
    target.etQuery = finder.castView(view, R.id.et_query, "field 'etQuery'");
    // The clear button, like the back button, gets both a field and a click route to the shared
    // onClick.
    view = finder.findRequiredView(source, R.id.ib_search_clear, "field 'ibSearchClear' and method 'onClick'");
    target.ibSearchClear = finder.castView(view, R.id.ib_search_clear, "field 'ibSearchClear'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.allfriends_lv, "field 'allfriendsLv'");
    target.allfriendsLv = finder.castView(view, R.id.allfriends_lv, "field 'allfriendsLv'");
  }

  /**
   * Only the fields are cleared here; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivScan = null;
    target.etQuery = null;
    target.ibSearchClear = null;
    target.allfriendsLv = null;
  }
}
