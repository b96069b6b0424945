/*
 * Binds the six row views of the interface item layout to a MessageInterfaceAdapter.ViewHolder and
 * clears them again. bind runs when the holder's constructor calls ButterKnife.bind, and unbind
 * nulls every field that bind set.
 */
package com.selnozo.cxp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class MessageInterfaceAdapter$ViewHolder$$ViewBinder<T extends MessageInterfaceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each pair finds a view by id in source, failing with the quoted field name if the layout
    // lacks that id, then casts it to the field's declared type.
    view = finder.findRequiredView(source, R.id.iv_company, "field 'ivCompany'");
    target.ivCompany = finder.castView(view, R.id.iv_company, "field 'ivCompany'");
    view = finder.findRequiredView(source, R.id.tv_postname, "field 'tvPostname'");
    target.tvPostname = finder.castView(view, R.id.tv_postname, "field 'tvPostname'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
    target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");
    view = finder.findRequiredView(source, R.id.iv_state, "field 'ivState'");
    target.ivState = finder.castView(view, R.id.iv_state, "field 'ivState'");
    view = finder.findRequiredView(source, R.id.rl_interface, "field 'rlInterface'");
    target.rlInterface = finder.castView(view, R.id.rl_interface, "field 'rlInterface'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row views.
    target.ivCompany = null;
    target.tvPostname = null;
    target.tvTime = null;
    target.tvCompany = null;
    target.ivState = null;
    target.rlInterface = null;
  }
}
