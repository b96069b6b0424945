/*
 * Wires the views of SystemTrainActivity's layout into its fourteen view fields and clears them
 * again. bind takes a Finder and a source to search, and looks each id up with findRequiredView.
 * It then casts the found view with castView to the field's declared type and stores it on the
 * target, and unbind sets the same fields back to null. The quoted field names are labels that the
 * finder puts into its error when a view is missing or of the wrong type. The activity triggers
 * bind through ButterKnife.bind(this) right after setContentView, so every id must exist in that
 * layout.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class SystemTrainActivity$$ViewBinder<T extends SystemTrainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up and then cast, reusing the local view variable. The first lookup or cast
   * that fails throws and ends the binding, so fields later in the sequence stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.bt_agree, "field 'btAgree'");
    target.btAgree = finder.castView(view, R.id.bt_agree, "field 'btAgree'");
    view = finder.findRequiredView(source, R.id.bt_refuse, "field 'btRefuse'");
    target.btRefuse = finder.castView(view, R.id.bt_refuse, "field 'btRefuse'");
    view = finder.findRequiredView(source, R.id.ll_decision, "field 'llDecision'");
    target.llDecision = finder.castView(view, R.id.ll_decision, "field 'llDecision'");
    view = finder.findRequiredView(source, R.id.bt_state, "field 'btState'");
    target.btState = finder.castView(view, R.id.bt_state, "field 'btState'");
    view = finder.findRequiredView(source, R.id.tv_agree_describe, "field 'tvAgreeDescribe'");
    target.tvAgreeDescribe = finder.castView(view, R.id.tv_agree_describe, "field 'tvAgreeDescribe'");
    view = finder.findRequiredView(source, R.id.ll_already, "field 'llAlready'");
    target.llAlready = finder.castView(view, R.id.ll_already, "field 'llAlready'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.bt_refresh, "field 'btRefresh'");
    target.btRefresh = finder.castView(view, R.id.bt_refresh, "field 'btRefresh'");
    view = finder.findRequiredView(source, R.id.ll_loaderror, "field 'llLoaderror'");
    target.llLoaderror = finder.castView(view, R.id.ll_loaderror, "field 'llLoaderror'");
  }

  /**
   * Nulls exactly the fields that bind set, in the same order, so the activity stops holding the
   * views. Any of these fields read after this call is null.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.systemdetailsTvTitle = null;
    target.tvTime = null;
    target.tvContent = null;
    target.btAgree = null;
    target.btRefuse = null;
    target.llDecision = null;
    target.btState = null;
    target.tvAgreeDescribe = null;
    target.llAlready = null;
    target.llContent = null;
    target.btRefresh = null;
    target.llLoaderror = null;
  }
}
