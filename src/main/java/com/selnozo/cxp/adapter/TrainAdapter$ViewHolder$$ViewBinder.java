/*
 * Finds the title, time and address text views in a training row, stores them on a TrainAdapter
 * holder, and nulls all three fields on unbind.
 */
package com.selnozo.cxp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class TrainAdapter$ViewHolder$$ViewBinder<T extends TrainAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each required lookup throws with the quoted field name if the row layout lacks that id, so a
    // layout and holder mismatch surfaces at bind time.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvTime = null;
    target.tvAddress = null;
  }
}
