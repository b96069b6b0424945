/*
 * Fills and clears the fields of BusinessItemAdapter.ViewHolder. bind finds by id, and casts,
 * three TextViews for the time, name and evaluation text, plus the LinearLayout that takes taps.
 * unbind sets all four fields to null.
 */
package com.selnozo.cxp.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class BusinessItemAdapter$ViewHolder$$ViewBinder<T extends BusinessItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the row has no view with that id.
    // castView fails likewise when the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.company_list_tv_time, "field 'interviewTime'");
    target.interviewTime = (TextView) finder.castView(view, R.id.company_list_tv_time, "field 'interviewTime'");
    view = finder.findRequiredView(source, R.id.company_list_tv_interviewname, "field 'interviewName'");
    target.interviewName = (TextView) finder.castView(view, R.id.company_list_tv_interviewname, "field 'interviewName'");
    view = finder.findRequiredView(source, R.id.company_list_tv_isevaluate, "field 'isEvaluate'");
    target.isEvaluate = (TextView) finder.castView(view, R.id.company_list_tv_isevaluate, "field 'isEvaluate'");
    view = finder.findRequiredView(source, R.id.company_ll, "field 'businessLl'");
    target.businessLl = (LinearLayout) finder.castView(view, R.id.company_ll, "field 'businessLl'");
  }

  @Override public void unbind(T target) {
    target.interviewTime = null;
    target.interviewName = null;
    target.isEvaluate = null;
    target.businessLl = null;
  }
}
