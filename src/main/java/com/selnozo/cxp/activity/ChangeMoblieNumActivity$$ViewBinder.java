/*
 * Connects ChangeMoblieNumActivity's eight annotated view fields to the views of its layout and
 * later releases them. bind looks up each id in source with findRequiredView, then casts the
 * result with castView to the field's declared type. The quoted field name is used only in the
 * error raised when a lookup or cast fails. unbind sets the same eight fields back to null, so a
 * field added to the activity needs a matching pair of lines in both methods.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class ChangeMoblieNumActivity$$ViewBinder<T extends com.selnozo.cxp.activity.ChangeMoblieNumActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs when the activity calls ButterKnife.bind(this). The order of the lookups does not matter,
   * since each field is set on its own.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'");
    target.ivScan = (ImageView) finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    view = finder.findRequiredView(source, R.id.moblie_num, "field 'moblieNum'");
    target.moblieNum = (EditText) finder.castView(view, R.id.moblie_num, "field 'moblieNum'");
    view = finder.findRequiredView(source, R.id.moblie_ed_code, "field 'moblieEdCode'");
    target.moblieEdCode = (EditText) finder.castView(view, R.id.moblie_ed_code, "field 'moblieEdCode'");
    view = finder.findRequiredView(source, R.id.moblie_getcode, "field 'moblieGetcode'");
    target.moblieGetcode = (TextView) finder.castView(view, R.id.moblie_getcode, "field 'moblieGetcode'");
    view = finder.findRequiredView(source, R.id.moblie_tv_num, "field 'moblieTvNum'");
    target.moblieTvNum = (TextView) finder.castView(view, R.id.moblie_tv_num, "field 'moblieTvNum'");
    view = finder.findRequiredView(source, R.id.moblie_save, "field 'moblieSave'");
    target.moblieSave = (TextView) finder.castView(view, R.id.moblie_save, "field 'moblieSave'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivScan = null;
    target.moblieNum = null;
    target.moblieEdCode = null;
    target.moblieGetcode = null;
    target.moblieTvNum = null;
    target.moblieSave = null;
  }
}
