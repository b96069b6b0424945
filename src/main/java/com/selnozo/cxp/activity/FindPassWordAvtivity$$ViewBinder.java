/*
 * Binds the eight views of the password-recovery screen onto the target activity's fields by
 * resource id, and clears them again. bind looks up each view in the source and casts it to the
 * field's type, and the quoted label names the field in any error. unbind nulls the same fields.
 */
package com.selnozo.cxp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

/**
 * 找回密码
 */

public class FindPassWordAvtivity$$ViewBinder<T extends com.selnozo.cxp.activity.FindPassWordAvtivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the given field label when the id is absent from the
   * source. castView then casts the view to the declared field type, so a view of a different
   * class fails here rather than at first use.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'");
    target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    view = finder.findRequiredView(source, R.id.forgetpw_mobilenum, "field 'mobilenum'");
    target.mobilenum = finder.castView(view, R.id.forgetpw_mobilenum, "field 'mobilenum'");
    view = finder.findRequiredView(source, R.id.forgetpw_et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.forgetpw_et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.forgetpw_post_code, "field 'post_code'");
    target.post_code = finder.castView(view, R.id.forgetpw_post_code, "field 'post_code'");
    view = finder.findRequiredView(source, R.id.forgetpw_next, "field 'next'");
    target.next = finder.castView(view, R.id.forgetpw_next, "field 'next'");
    view = finder.findRequiredView(source, R.id.forgetpw_newpw, "field 'forgetpwNewpw'");
    target.forgetpwNewpw = finder.castView(view, R.id.forgetpw_newpw, "field 'forgetpwNewpw'");
  }

  /**
   * Nulls exactly the eight fields that bind set, so the activity stops holding references to the
   * views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivScan = null;
    target.mobilenum = null;
    target.et_code = null;
    target.post_code = null;
    target.next = null;
    target.forgetpwNewpw = null;
  }
}
