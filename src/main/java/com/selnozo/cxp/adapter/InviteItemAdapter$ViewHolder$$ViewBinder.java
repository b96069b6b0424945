/*
 * Binds the company, position and status labels of an InviteItemAdapter row holder, and clears
 * them in unbind. bind looks up each id with findRequiredView, which insists that the view exists,
 * and casts it to its field's type. unbind sets the three fields back to null.
 */
package com.selnozo.cxp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class InviteItemAdapter$ViewHolder$$ViewBinder<T extends InviteItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
    target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
    target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
  }

  @Override public void unbind(T target) {
    target.tvCompany = null;
    target.tvPosition = null;
    target.tvState = null;
  }
}
