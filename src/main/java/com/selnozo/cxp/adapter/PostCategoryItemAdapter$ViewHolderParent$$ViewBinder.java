/*
 * Binds the three views of a second-level group row (the name text, the arrow image and the
 * container) into a PostCategoryItemAdapter.ViewHolderParent. bind throws when a required id is
 * missing from the source, and unbind clears all three fields.
 */
package com.selnozo.cxp.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.selnozo.cxp.R;

public class PostCategoryItemAdapter$ViewHolderParent$$ViewBinder<T extends PostCategoryItemAdapter.ViewHolderParent> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_parent, "field 'tvParent'");
    target.tvParent = finder.castView(view, R.id.tv_parent, "field 'tvParent'");
    view = finder.findRequiredView(source, R.id.iv_up, "field 'ivUp'");
    target.ivUp = finder.castView(view, R.id.iv_up, "field 'ivUp'");
    view = finder.findRequiredView(source, R.id.rl_parent, "field 'rlParent'");
    target.rlParent = finder.castView(view, R.id.rl_parent, "field 'rlParent'");
  }

  @Override public void unbind(T target) {
    target.tvParent = null;
    target.ivUp = null;
    target.rlParent = null;
  }
}
