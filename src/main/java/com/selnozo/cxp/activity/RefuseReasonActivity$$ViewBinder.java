/*
 * Butter Knife binder that assigns RefuseReasonActivity's six annotated view fields from views
 * found by id in the source. It adds no listeners; the activity sets those itself. unbind nulls
 * the same fields.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class RefuseReasonActivity$$ViewBinder<T extends com.selnozo.cxp.activity.RefuseReasonActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required view is found and cast; the description names the field, so a missing view
    // gives a readable error.
    view = (View)finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = (View)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View)finder.findRequiredView(source, R.id.et_reason, "field 'etReason'");
    target.etReason = finder.castView(view, R.id.et_reason, "field 'etReason'");
    // The bt_agree view is stored in the field btSave.
    view = (View)finder.findRequiredView(source, R.id.bt_agree, "field 'btSave'");
    target.btSave = finder.castView(view, R.id.bt_agree, "field 'btSave'");
    view = (View)finder.findRequiredView(source, R.id.bt_refuse, "field 'btRefuse'");
    target.btRefuse = finder.castView(view, R.id.bt_refuse, "field 'btRefuse'");
    view = (View)finder.findRequiredView(source, R.id.ll_decision, "field 'llDecision'");
    target.llDecision = finder.castView(view, R.id.ll_decision, "field 'llDecision'");
  }

  /**
   * Clears every bound field, so the activity no longer references its views.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.etReason = null;
    target.btSave = null;
    target.btRefuse = null;
    target.llDecision = null;
  }
}
