/*
 * Binds the withdrawal screen's views to the activity's annotated fields and later releases them.
 * bind looks up each view by id in source through finder and casts it to the type of the matching
 * field on target. unbind sets the same seventeen fields back to null, so both methods must list
 * the same fields.
 */
package com.selnozo.cxp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class WithDrawActivity$$ViewBinder<T extends com.selnozo.cxp.activity.WithDrawActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error quoting the field description if the id is
   * missing from source, so every one of these ids has to exist in the inflated layout. castView
   * reports the same description if the view has the wrong type for the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'");
    target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    view = finder.findRequiredView(source, R.id.withdraw_num, "field 'withdrawNum'");
    target.withdrawNum = finder.castView(view, R.id.withdraw_num, "field 'withdrawNum'");
    view = finder.findRequiredView(source, R.id.withdraw_orangenum, "field 'withdrawOrangenum'");
    target.withdrawOrangenum = finder.castView(view, R.id.withdraw_orangenum, "field 'withdrawOrangenum'");
    view = finder.findRequiredView(source, R.id.withdraw_value, "field 'withdrawValue'");
    target.withdrawValue = finder.castView(view, R.id.withdraw_value, "field 'withdrawValue'");
    view = finder.findRequiredView(source, R.id.withdraw_orangelift, "field 'withdrawOrangelift'");
    target.withdrawOrangelift = finder.castView(view, R.id.withdraw_orangelift, "field 'withdrawOrangelift'");
    view = finder.findRequiredView(source, R.id.withdraw_moblienum, "field 'withdrawMoblienum'");
    target.withdrawMoblienum = finder.castView(view, R.id.withdraw_moblienum, "field 'withdrawMoblienum'");
    view = finder.findRequiredView(source, R.id.withdraw_code, "field 'withdrawCode'");
    target.withdrawCode = finder.castView(view, R.id.withdraw_code, "field 'withdrawCode'");
    view = finder.findRequiredView(source, R.id.withdraw_getcode, "field 'withdrawGetcode'");
    target.withdrawGetcode = finder.castView(view, R.id.withdraw_getcode, "field 'withdrawGetcode'");
    view = finder.findRequiredView(source, R.id.withdraw_withdraw, "field 'withdrawWithdraw'");
    target.withdrawWithdraw = finder.castView(view, R.id.withdraw_withdraw, "field 'withdrawWithdraw'");
    // From here on some field names differ from the id names: withdraw_weixin fills weixin,
    // layout_name fills layoutname and withdraw_tishi fills wechattishi. The description strings
    // carry the field names, not the ids.
    view = finder.findRequiredView(source, R.id.withdraw_weixin, "field 'weixin'");
    target.weixin = finder.castView(view, R.id.withdraw_weixin, "field 'weixin'");
    view = finder.findRequiredView(source, R.id.withdraw_zhifubao, "field 'zhifubao'");
    target.zhifubao = finder.castView(view, R.id.withdraw_zhifubao, "field 'zhifubao'");
    view = finder.findRequiredView(source, R.id.withdraw_name, "field 'withdraw_name'");
    target.withdraw_name = finder.castView(view, R.id.withdraw_name, "field 'withdraw_name'");
    view = finder.findRequiredView(source, R.id.layout_name, "field 'layoutname'");
    target.layoutname = finder.castView(view, R.id.layout_name, "field 'layoutname'");
    view = finder.findRequiredView(source, R.id.withdraw_tishi, "field 'wechattishi'");
    target.wechattishi = finder.castView(view, R.id.withdraw_tishi, "field 'wechattishi'");
    view = finder.findRequiredView(source, R.id.withdraw_copy_tv, "field 'withdraw_copy_tv'");
    target.withdraw_copy_tv = finder.castView(view, R.id.withdraw_copy_tv, "field 'withdraw_copy_tv'");
  }

  /**
   * Dropping the references lets target stop holding the views; any use of these fields after
   * unbind sees null.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivScan = null;
    target.withdrawNum = null;
    target.withdrawOrangenum = null;
    target.withdrawValue = null;
    target.withdrawOrangelift = null;
    target.withdrawMoblienum = null;
    target.withdrawCode = null;
    target.withdrawGetcode = null;
    target.withdrawWithdraw = null;
    target.weixin = null;
    target.zhifubao = null;
    target.withdraw_name = null;
    target.layoutname = null;
    target.wechattishi = null;
    target.withdraw_copy_tv = null;
  }
}
