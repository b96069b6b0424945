/*
 * Wires the five views that BindingEnterpriseActivity uses into its fields, and clears them again.
 * bind finds each id under the source, casts it to the field's type and stores it. unbind sets all
 * five fields back to null.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.view.ClearEditText;

public class BindingEnterpriseActivity$$ViewBinder<T extends BindingEnterpriseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, naming the field it was meant for.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'");
    target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    view = finder.findRequiredView(source, R.id.et_accountnum, "field 'etAccountnum'");
    target.etAccountnum = finder.castView(view, R.id.et_accountnum, "field 'etAccountnum'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    // castView infers the target type from the field, so the two ClearEditText fields receive the
    // views under those ids.
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
  }

  /**
   * Clearing the fields lets the views be released once the target is unbound.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivScan = null;
    target.etAccountnum = null;
    target.etPassword = null;
  }
}
