/*
 * Binds the date label and the nested MyListView of an interview-day row to the ViewHolder through
 * ids tv_date and lv. unbind clears both fields.
 */
package com.selnozo.cxp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.view.MyListView;

public class MessageCompanyAdapter$ViewHolder$$ViewBinder<T extends MessageCompanyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.lv, "field 'myListview'");
    target.myListview = finder.castView(view, R.id.lv, "field 'myListview'");
  }

  @Override public void unbind(T target) {
    target.tvDate = null;
    target.myListview = null;
  }
}
