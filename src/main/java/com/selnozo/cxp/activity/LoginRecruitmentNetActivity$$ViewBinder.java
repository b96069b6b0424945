/*
 * Binds the five widgets of LoginRecruitmentNetActivity through ButterKnife. bind finds each view
 * id in the source and casts it to the field's declared type; ivBack becomes an ImageView, while
 * ivScan becomes a TextView. unbind nulls the same five fields.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class LoginRecruitmentNetActivity$$ViewBinder<T extends com.selnozo.cxp.activity.LoginRecruitmentNetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails instead of returning null when an id is absent. The quoted field name
   * only labels that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'");
    target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    view = finder.findRequiredView(source, R.id.net_acount, "field 'netAcount'");
    target.netAcount = finder.castView(view, R.id.net_acount, "field 'netAcount'");
    view = finder.findRequiredView(source, R.id.net_password, "field 'netPassword'");
    target.netPassword = finder.castView(view, R.id.net_password, "field 'netPassword'");
  }

  /**
   * Must clear the same fields bind sets; adding a binding means updating both methods.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivScan = null;
    target.netAcount = null;
    target.netPassword = null;
  }
}
