/*
 * Binds the two views of a category row into a PostCategoryAdapter.ViewHolder. bind finds each
 * required view by id under the source and casts it into its field, and unbind sets both fields
 * back to null.
 */
package com.selnozo.cxp.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.selnozo.cxp.R;

public class PostCategoryAdapter$ViewHolder$$ViewBinder<T extends PostCategoryAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.el_second, "field 'elSecond'");
    target.elSecond = finder.castView(view, R.id.el_second, "field 'elSecond'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.elSecond = null;
    target.tvTitle = null;
  }
}
