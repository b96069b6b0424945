/*
 * Binds the two views of a search-history row into a PositionSearchHistoryAdapter.ViewHolder. bind
 * finds each required view by id under the source and casts it into its field, and unbind sets
 * both fields back to null.
 */
package com.selnozo.cxp.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.selnozo.cxp.R;

public class PositionSearchHistoryAdapter$ViewHolder$$ViewBinder<T extends PositionSearchHistoryAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_history, "field 'tvHistory'");
    target.tvHistory = finder.castView(view, R.id.tv_history, "field 'tvHistory'");
    view = finder.findRequiredView(source, R.id.rl_historyitem, "field 'rlHistoryitem'");
    target.rlHistoryitem = finder.castView(view, R.id.rl_historyitem, "field 'rlHistoryitem'");
  }

  @Override public void unbind(T target) {
    target.tvHistory = null;
    target.rlHistoryitem = null;
  }
}
