/*
 * Binds the five TextViews of a waiting-to-join row holder to their layout views, and releases
 * them again. bind looks up each id in the source view, casts it and stores it in the matching
 * holder field. unbind clears the same five fields so the holder no longer keeps the row's views.
 */
package com.selnozo.cxp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class WaitDisposeItemAdapter$ViewHolder$$ViewBinder<T extends WaitDisposeItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with the quoted field name in its message when the id is absent
   * from the inflated layout. castView then assigns the result to the field's TextView type.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_residue, "field 'tvResidueTime'");
    target.tvResidueTime = finder.castView(view, R.id.tv_residue, "field 'tvResidueTime'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
    target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
    target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
  }

  /**
   * Clears exactly the fields that bind set, so the holder no longer holds the row's views.
   */
  @Override public void unbind(T target) {
    target.tvDate = null;
    target.tvResidueTime = null;
    target.tvPosition = null;
    target.tvCompany = null;
    target.tvAddress = null;
  }
}
