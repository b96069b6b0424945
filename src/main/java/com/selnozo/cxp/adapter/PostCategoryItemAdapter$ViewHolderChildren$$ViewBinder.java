/*
 * Binds the three views of a second-level child row (the check box, the name text and the
 * clickable container) into a PostCategoryItemAdapter.ViewHolderChildren. bind casts each required
 * view found by id into its field, and unbind clears all three fields.
 */
package com.selnozo.cxp.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.selnozo.cxp.R;

public class PostCategoryItemAdapter$ViewHolderChildren$$ViewBinder<T extends PostCategoryItemAdapter.ViewHolderChildren> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_select, "field 'cbSelect'");
    target.cbSelect = finder.castView(view, R.id.cb_select, "field 'cbSelect'");
    view = finder.findRequiredView(source, R.id.tv_child, "field 'tvChild'");
    target.tvChild = finder.castView(view, R.id.tv_child, "field 'tvChild'");
    view = finder.findRequiredView(source, R.id.rl_child, "field 'rlChild'");
    target.rlChild = finder.castView(view, R.id.rl_child, "field 'rlChild'");
  }

  @Override public void unbind(T target) {
    target.cbSelect = null;
    target.tvChild = null;
    target.rlChild = null;
  }
}
