/*
 * Binds the name text and tick image of a filter popup row into the holder; unbind clears both
 * fields.
 */
package com.selnozo.cxp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class PositionFilterPopAdapter$ViewHolder$$ViewBinder<T extends PositionFilterPopAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup fails with a message naming the field if the row layout has no view with this id.
    view = finder.findRequiredView(source, R.id.tv_postname, "field 'tvPostname'");
    target.tvPostname = finder.castView(view, R.id.tv_postname, "field 'tvPostname'");
    view = finder.findRequiredView(source, R.id.iv_choose, "field 'ivChoose'");
    target.ivChoose = finder.castView(view, R.id.iv_choose, "field 'ivChoose'");
  }

  @Override public void unbind(T target) {
    target.tvPostname = null;
    target.ivChoose = null;
  }
}
