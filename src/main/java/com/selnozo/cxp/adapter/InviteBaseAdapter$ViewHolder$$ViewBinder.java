/*
 * Binds the date label and nested list of an InviteBaseAdapter row holder, and clears them in
 * unbind. Each id is required to exist and is cast to its field's type.
 */
package com.selnozo.cxp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.view.MyListView;

public class InviteBaseAdapter$ViewHolder$$ViewBinder<T extends InviteBaseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
  }

  /**
   * Nulls both fields so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.tvDate = null;
    target.lv = null;
  }
}
