/*
 * Binds the six TextViews of an interview row holder to their layout views, and releases them
 * again. bind finds and casts each id in turn into its holder field. unbind sets all six fields
 * back to null.
 */
package com.selnozo.cxp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class WaitInterviewItemAdapter$ViewHolder$$ViewBinder<T extends WaitInterviewItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required; any id missing from the row layout fails with the quoted field name.
   * tv_residue_time fills tvResidueTime and tv_giveup fills tvGiveup.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_residue_time, "field 'tvResidueTime'");
    target.tvResidueTime = finder.castView(view, R.id.tv_residue_time, "field 'tvResidueTime'");
    view = finder.findRequiredView(source, R.id.tv_giveup, "field 'tvGiveup'");
    target.tvGiveup = finder.castView(view, R.id.tv_giveup, "field 'tvGiveup'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
    target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
    target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
  }

  /**
   * Nulls the same six fields bind assigned, leaving the holder without references to the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.tvTime = null;
    target.tvResidueTime = null;
    target.tvGiveup = null;
    target.tvPosition = null;
    target.tvCompany = null;
    target.tvAddress = null;
  }
}
