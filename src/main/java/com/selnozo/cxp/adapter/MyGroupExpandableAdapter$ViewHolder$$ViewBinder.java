/*
 * Binds the avatar and name views of the group list's child row to the head and childTv fields of
 * MyGroupExpandableAdapter.ViewHolder, failing with the quoted field name if an id is missing;
 * unbind nulls both fields.
 */
package com.selnozo.cxp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class MyGroupExpandableAdapter$ViewHolder$$ViewBinder<T extends MyGroupExpandableAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.child_tv, "field 'childTv'");
    target.childTv = finder.castView(view, R.id.child_tv, "field 'childTv'");
  }

  @Override public void unbind(T target) {
    target.head = null;
    target.childTv = null;
  }
}
