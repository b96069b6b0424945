/*
 * Fills and clears the two view fields of AlreadyInterviewBaseAdapter.ViewHolder. bind finds the
 * date TextView and the MyListView in the row by id and casts them, and unbind sets both to null.
 */
package com.selnozo.cxp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.view.MyListView;

public class AlreadyInterviewBaseAdapter$ViewHolder$$ViewBinder<T extends AlreadyInterviewBaseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with an error naming the field if the row lacks this id.
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = (MyListView) finder.castView(view, R.id.lv, "field 'lv'");
  }

  @Override public void unbind(T target) {
    target.tvDate = null;
    target.lv = null;
  }
}
