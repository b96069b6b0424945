/*
 * Fills and clears the six TextView fields of AlreadyDisposeItemAdapter.ViewHolder. bind looks
 * each one up by id in the row, in the order date, remaining time, position, company, address and
 * state. unbind sets every field back to null, so the holder no longer refers to the row's views.
 */
package com.selnozo.cxp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class AlreadyDisposeItemAdapter$ViewHolder$$ViewBinder<T extends AlreadyDisposeItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops with an error naming the field when the layout lacks the id, so all
    // six ids must exist in the inflated row layout.
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_residue, "field 'tvResidueTime'");
    target.tvResidueTime = (TextView) finder.castView(view, R.id.tv_residue, "field 'tvResidueTime'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
    target.tvPosition = (TextView) finder.castView(view, R.id.tv_position, "field 'tvPosition'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
    target.tvCompany = (TextView) finder.castView(view, R.id.tv_company, "field 'tvCompany'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = (TextView) finder.castView(view, R.id.tv_state, "field 'tvState'");
  }

  @Override public void unbind(T target) {
    target.tvDate = null;
    target.tvResidueTime = null;
    target.tvPosition = null;
    target.tvCompany = null;
    target.tvAddress = null;
    target.tvState = null;
  }
}
