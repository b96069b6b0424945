/*
 * Binds the date label and the nested list of a per-day interview group holder to their layout
 * views, and clears both fields on unbind.
 */
package com.selnozo.cxp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.view.MyListView;

public class WaitInterviewBaseAdapter$ViewHolder$$ViewBinder<T extends WaitInterviewBaseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing tv_date or lv id fails the bind with the quoted field name. lv is cast to
   * MyListView.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
  }

  @Override public void unbind(T target) {
    target.tvDate = null;
    target.lv = null;
  }
}
