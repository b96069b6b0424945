/*
 * Butter Knife binder for the password screen. bind finds each required view by id and casts it
 * into the target field, failing if an id is missing from the layout, and unbind nulls the same
 * fields.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class InputPassWordActivity$$ViewBinder<T extends com.selnozo.cxp.activity.InputPassWordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted labels appear only in the error raised when a view is missing or has the wrong
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'");
    target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    view = finder.findRequiredView(source, R.id.input_password, "field 'inputPassword'");
    target.inputPassword = finder.castView(view, R.id.input_password, "field 'inputPassword'");
    view = finder.findRequiredView(source, R.id.input_next, "field 'inputNext'");
    target.inputNext = finder.castView(view, R.id.input_next, "field 'inputNext'");
  }

  /**
   * Releases the five views bound above, so the fields are null afterwards.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivScan = null;
    target.inputPassword = null;
    target.inputNext = null;
  }
}
