/*
 * Finds the date text view and the nested MyListView in a day row, stores them on a
 * WaitDisposeBaseAdapter holder, and nulls both fields on unbind.
 */
package com.selnozo.cxp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.view.MyListView;

public class WaitDisposeBaseAdapter$ViewHolder$$ViewBinder<T extends WaitDisposeBaseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    // The view is cast to MyListView because the holder field uses that type.
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
  }

  @Override public void unbind(T target) {
    target.tvDate = null;
    target.lv = null;
  }
}
