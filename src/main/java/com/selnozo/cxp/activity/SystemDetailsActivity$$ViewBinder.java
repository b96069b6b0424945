/*
 * Attaches the activity's view fields to views in its inflated layout, and later releases them.
 * bind looks up each id through the finder, which requires the view to exist, and then casts it to
 * the type of the field it fills. unbind sets the same fifteen fields back to null. The quoted
 * field names serve only to label each lookup in error reports.
 */
package com.selnozo.cxp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class SystemDetailsActivity$$ViewBinder<T extends SystemDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes a findRequiredView and castView pair, and the local view is reused from one
   * pair to the next. The cast target is inferred from the assigned field. A layout view of
   * another class therefore fails here, during binding, rather than later inside the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the field only for the message raised when the id is absent from the source
    // or the cast fails.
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
    view = finder.findRequiredView(source, R.id.bt_refresh, "field 'btRefresh'");
    target.btRefresh = finder.castView(view, R.id.bt_refresh, "field 'btRefresh'");
    view = finder.findRequiredView(source, R.id.ll_loaderror, "field 'llLoaderror'");
    target.llLoaderror = finder.castView(view, R.id.ll_loaderror, "field 'llLoaderror'");
    view = finder.findRequiredView(source, R.id.bt_agree, "field 'btAgree'");
    target.btAgree = finder.castView(view, R.id.bt_agree, "field 'btAgree'");
    view = finder.findRequiredView(source, R.id.bt_refuse, "field 'btRefuse'");
    target.btRefuse = finder.castView(view, R.id.bt_refuse, "field 'btRefuse'");
    view = finder.findRequiredView(source, R.id.ll_decision, "field 'llDecision'");
    target.llDecision = finder.castView(view, R.id.ll_decision, "field 'llDecision'");
    view = finder.findRequiredView(source, R.id.iv_user, "field 'ivUser'");
    target.ivUser = finder.castView(view, R.id.iv_user, "field 'ivUser'");
    view = finder.findRequiredView(source, R.id.tv_user, "field 'tvUser'");
    target.tvUser = finder.castView(view, R.id.tv_user, "field 'tvUser'");
    view = finder.findRequiredView(source, R.id.ll_showuser, "field 'llShowuser'");
    target.llShowuser = finder.castView(view, R.id.ll_showuser, "field 'llShowuser'");
    view = finder.findRequiredView(source, R.id.bt_state, "field 'btState'");
    target.btState = finder.castView(view, R.id.bt_state, "field 'btState'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
  }

  /**
   * Clears every field that bind set, in the same order, so the target no longer holds any view.
   * After this call the fields are null and the activity's view code must not touch them.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.systemdetailsTvTitle = null;
    target.tvTime = null;
    target.tvContent = null;
    target.btRefresh = null;
    target.llLoaderror = null;
    target.btAgree = null;
    target.btRefuse = null;
    target.llDecision = null;
    target.ivUser = null;
    target.tvUser = null;
    target.llShowuser = null;
    target.btState = null;
    target.llContent = null;
  }
}
