/*
 * Copies the fourteen views of CompanyInfoActivity's layout into its annotated fields and clears
 * them in unbind. These include the header texts, the radio group with its two buttons, and the
 * custom scroll view. bind has to run after the activity sets its layout, and the activity uses
 * the fields from then on without null checks.
 */
package com.selnozo.cxp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class CompanyInfoActivity$$ViewBinder<T extends com.selnozo.cxp.activity.CompanyInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids stops binding with
   * an error naming the field, taken from the quoted description, instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.iv_attest, "field 'ivAttest'");
    target.ivAttest = finder.castView(view, R.id.iv_attest, "field 'ivAttest'");
    view = finder.findRequiredView(source, R.id.tv_companyname, "field 'tvCompanyname'");
    target.tvCompanyname = finder.castView(view, R.id.tv_companyname, "field 'tvCompanyname'");
    view = finder.findRequiredView(source, R.id.tv_nature, "field 'tvNature'");
    target.tvNature = finder.castView(view, R.id.tv_nature, "field 'tvNature'");
    view = finder.findRequiredView(source, R.id.tv_scale, "field 'tvScale'");
    target.tvScale = finder.castView(view, R.id.tv_scale, "field 'tvScale'");
    view = finder.findRequiredView(source, R.id.tv_business, "field 'tvBusiness'");
    target.tvBusiness = finder.castView(view, R.id.tv_business, "field 'tvBusiness'");
    view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = finder.castView(view, R.id.rg, "field 'rg'");
    // The scrollView field is declared as the custom scroll view type, so the cast here targets
    // that type. A plain view of another type under this id would fail the cast with the field's
    // description.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.radiobutton1, "field 'radiobutton1'");
    target.radiobutton1 = finder.castView(view, R.id.radiobutton1, "field 'radiobutton1'");
    view = finder.findRequiredView(source, R.id.radiobutton2, "field 'radiobutton2'");
    target.radiobutton2 = finder.castView(view, R.id.radiobutton2, "field 'radiobutton2'");
    view = finder.findRequiredView(source, R.id.tv_gang1, "field 'tvGang1'");
    target.tvGang1 = finder.castView(view, R.id.tv_gang1, "field 'tvGang1'");
    view = finder.findRequiredView(source, R.id.tv_gang2, "field 'tvGang2'");
    target.tvGang2 = finder.castView(view, R.id.tv_gang2, "field 'tvGang2'");
  }

  /**
   * Nulling all fourteen fields lets the views be released even if the activity object lives on.
   * Any use of a field after this sees null.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivLogo = null;
    target.ivAttest = null;
    target.tvCompanyname = null;
    target.tvNature = null;
    target.tvScale = null;
    target.tvBusiness = null;
    target.rg = null;
    target.scrollView = null;
    target.radiobutton1 = null;
    target.radiobutton2 = null;
    target.tvGang1 = null;
    target.tvGang2 = null;
  }
}
