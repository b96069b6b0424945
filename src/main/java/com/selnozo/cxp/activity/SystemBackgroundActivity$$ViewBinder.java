/*
 * Copies the activity's seventeen layout views into its view fields and clears them again. `bind`
 * looks up each id in `source` through the `Finder`, casts the view to the field's type and
 * assigns it. `unbind` sets the same fields back to null. Both methods must cover the same set of
 * fields, so adding a bound view means editing both.
 */
package com.selnozo.cxp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

/**
 * The type bound `T extends SystemBackgroundActivity` lets these methods write the activity's
 * package-private view fields directly.
 */
public class SystemBackgroundActivity$$ViewBinder<T extends SystemBackgroundActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a pair of calls: `findRequiredView` fetches the view by id, and `castView`
   * converts it to the field's declared type. The quoted description names the field in
   * ButterKnife's error if the id is absent from the layout or the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same `view` local is reused for every lookup. It only carries each found view into the
    // following `castView` call.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.systemdetails_tv_title, "field 'systemdetailsTvTitle'");
    target.systemdetailsTvTitle = finder.castView(view, R.id.systemdetails_tv_title, "field 'systemdetailsTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.et_idcard, "field 'etIdcard'");
    target.etIdcard = finder.castView(view, R.id.et_idcard, "field 'etIdcard'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.cb_select, "field 'cbSelect'");
    target.cbSelect = finder.castView(view, R.id.cb_select, "field 'cbSelect'");
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement'");
    target.tvAgreement = finder.castView(view, R.id.tv_agreement, "field 'tvAgreement'");
    view = finder.findRequiredView(source, R.id.bt_agree, "field 'btAgree'");
    target.btAgree = finder.castView(view, R.id.bt_agree, "field 'btAgree'");
    view = finder.findRequiredView(source, R.id.bt_refuse, "field 'btRefuse'");
    target.btRefuse = finder.castView(view, R.id.bt_refuse, "field 'btRefuse'");
    view = finder.findRequiredView(source, R.id.ll_decision, "field 'llDecision'");
    target.llDecision = finder.castView(view, R.id.ll_decision, "field 'llDecision'");
    view = finder.findRequiredView(source, R.id.ll_showinfo, "field 'llShowinfo'");
    target.llShowinfo = finder.castView(view, R.id.ll_showinfo, "field 'llShowinfo'");
    view = finder.findRequiredView(source, R.id.bt_state, "field 'btState'");
    target.btState = finder.castView(view, R.id.bt_state, "field 'btState'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.bt_refresh, "field 'btRefresh'");
    target.btRefresh = finder.castView(view, R.id.bt_refresh, "field 'btRefresh'");
    view = finder.findRequiredView(source, R.id.ll_loaderror, "field 'llLoaderror'");
    target.llLoaderror = finder.castView(view, R.id.ll_loaderror, "field 'llLoaderror'");
  }

  /**
   * Drops every reference that `bind` set, so the activity stops holding the view tree after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.systemdetailsTvTitle = null;
    target.tvTime = null;
    target.tvContent = null;
    target.etIdcard = null;
    target.etName = null;
    target.cbSelect = null;
    target.tvAgreement = null;
    target.btAgree = null;
    target.btRefuse = null;
    target.llDecision = null;
    target.llShowinfo = null;
    target.btState = null;
    target.llContent = null;
    target.btRefresh = null;
    target.llLoaderror = null;
  }
}
