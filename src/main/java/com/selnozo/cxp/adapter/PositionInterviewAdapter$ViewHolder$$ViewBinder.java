/*
 * Binds the text, plus icon and clickable layout of a saved-search row into the holder; unbind
 * nulls all three.
 */
package com.selnozo.cxp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class PositionInterviewAdapter$ViewHolder$$ViewBinder<T extends PositionInterviewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required view is found by id and cast to its field's type, failing with a message
    // naming the field if the layout lacks it.
    view = finder.findRequiredView(source, R.id.tv_history, "field 'tvHistory'");
    target.tvHistory = finder.castView(view, R.id.tv_history, "field 'tvHistory'");
    view = finder.findRequiredView(source, R.id.iv_plus, "field 'ivPlus'");
    target.ivPlus = finder.castView(view, R.id.iv_plus, "field 'ivPlus'");
    view = finder.findRequiredView(source, R.id.rl_historyitem, "field 'rlHistoryitem'");
    target.rlHistoryitem = finder.castView(view, R.id.rl_historyitem, "field 'rlHistoryitem'");
  }

  /**
   * Drops the view references so the holder no longer holds the row.
   */
  @Override public void unbind(T target) {
    target.tvHistory = null;
    target.ivPlus = null;
    target.rlHistoryitem = null;
  }
}
