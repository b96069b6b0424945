/*
 * Connects EnterpriseAccountActivity's layout to its nine view fields. bind looks up each id in
 * source and casts the view to the declared field's type, and unbind sets the same fields back to
 * null. No click listeners are attached here; the activity wires its own in initListener after
 * binding.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class EnterpriseAccountActivity$$ViewBinder<T extends EnterpriseAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id or a view of the wrong type makes bind throw, naming
    // the field given in the quoted description.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'");
    target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    view = finder.findRequiredView(source, R.id.account_tv, "field 'accountTv'");
    target.accountTv = finder.castView(view, R.id.account_tv, "field 'accountTv'");
    view = finder.findRequiredView(source, R.id.password_tv, "field 'passwordTv'");
    target.passwordTv = finder.castView(view, R.id.password_tv, "field 'passwordTv'");
    view = finder.findRequiredView(source, R.id.all_company, "field 'allCompany'");
    target.allCompany = finder.castView(view, R.id.all_company, "field 'allCompany'");
    view = finder.findRequiredView(source, R.id.company_add, "field 'companyAdd'");
    target.companyAdd = finder.castView(view, R.id.company_add, "field 'companyAdd'");
    view = finder.findRequiredView(source, R.id.unbinding, "field 'unbinding'");
    target.unbinding = finder.castView(view, R.id.unbinding, "field 'unbinding'");
    view = finder.findRequiredView(source, R.id.change_account, "field 'changeAccount'");
    target.changeAccount = finder.castView(view, R.id.change_account, "field 'changeAccount'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the activity's view fields are null, so any code that runs later must not touch
    // them.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivScan = null;
    target.accountTv = null;
    target.passwordTv = null;
    target.allCompany = null;
    target.companyAdd = null;
    target.unbinding = null;
    target.changeAccount = null;
  }
}
