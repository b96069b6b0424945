/*
 * Fills and clears the four TextView fields of AlreadyInterviewItemAdapter.ViewHolder. bind finds
 * the position, evaluate, company and result views by id and casts them, and unbind sets all four
 * to null.
 */
package com.selnozo.cxp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class AlreadyInterviewItemAdapter$ViewHolder$$ViewBinder<T extends AlreadyInterviewItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the field if the inflated row layout lacks that id,
    // so the layout must hold all four ids.
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
    target.tvPosition = (TextView) finder.castView(view, R.id.tv_position, "field 'tvPosition'");
    view = finder.findRequiredView(source, R.id.tv_evaluate, "field 'tvEvaluate'");
    target.tvEvaluate = (TextView) finder.castView(view, R.id.tv_evaluate, "field 'tvEvaluate'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
    target.tvCompany = (TextView) finder.castView(view, R.id.tv_company, "field 'tvCompany'");
    view = finder.findRequiredView(source, R.id.tv_result, "field 'tvResult'");
    target.tvResult = (TextView) finder.castView(view, R.id.tv_result, "field 'tvResult'");
  }

  @Override public void unbind(T target) {
    target.tvPosition = null;
    target.tvEvaluate = null;
    target.tvCompany = null;
    target.tvResult = null;
  }
}
