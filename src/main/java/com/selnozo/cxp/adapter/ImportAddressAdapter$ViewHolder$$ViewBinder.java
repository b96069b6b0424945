/*
 * Connects an ImportAddressAdapter row holder to its layout: bind looks up each of the five
 * required views by id in source and casts it into the matching holder field, and unbind sets the
 * same five fields back to null.
 */
package com.selnozo.cxp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class ImportAddressAdapter$ViewHolder$$ViewBinder<T extends ImportAddressAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails when the id is missing from source, and the quoted field name
    // identifies the holder field in that failure.
    view = finder.findRequiredView(source, R.id.iv_user, "field 'ivUser'");
    target.ivUser = finder.castView(view, R.id.iv_user, "field 'ivUser'");
    view = finder.findRequiredView(source, R.id.tv_letter, "field 'tvLetter'");
    target.tvLetter = finder.castView(view, R.id.tv_letter, "field 'tvLetter'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.bt_state, "field 'btState'");
    target.btState = finder.castView(view, R.id.bt_state, "field 'btState'");
    view = finder.findRequiredView(source, R.id.ll_user, "field 'llUser'");
    target.llUser = finder.castView(view, R.id.ll_user, "field 'llUser'");
  }

  @Override public void unbind(T target) {
    target.ivUser = null;
    target.tvLetter = null;
    target.tvName = null;
    target.btState = null;
    target.llUser = null;
  }
}
