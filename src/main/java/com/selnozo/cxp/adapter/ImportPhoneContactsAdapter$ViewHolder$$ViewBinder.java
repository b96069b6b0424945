/*
 * Connects an ImportPhoneContactsAdapter row holder to its layout by finding each of five required
 * views by id, casting it to the holder field's type, and clearing those fields again in unbind.
 */
package com.selnozo.cxp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class ImportPhoneContactsAdapter$ViewHolder$$ViewBinder<T extends ImportPhoneContactsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_user, "field 'ivUser'");
    target.ivUser = finder.castView(view, R.id.iv_user, "field 'ivUser'");
    view = finder.findRequiredView(source, R.id.tv_letter, "field 'tvLetter'");
    target.tvLetter = finder.castView(view, R.id.tv_letter, "field 'tvLetter'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.bt_state, "field 'btState'");
    target.btState = finder.castView(view, R.id.bt_state, "field 'btState'");
    // The ll_user container is stored in the holder's listIteaseLayout field, so the description
    // string names that field rather than the id.
    view = finder.findRequiredView(source, R.id.ll_user, "field 'listIteaseLayout'");
    target.listIteaseLayout = finder.castView(view, R.id.ll_user, "field 'listIteaseLayout'");
  }

  @Override public void unbind(T target) {
    target.ivUser = null;
    target.tvLetter = null;
    target.tvName = null;
    target.btState = null;
    // unbind leaves btBackground untouched, as it is not a bound view.
    target.listIteaseLayout = null;
  }
}
