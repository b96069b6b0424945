/*
 * Connects ChangePassWordActivity's six annotated view fields to the views of its layout and later
 * releases them. bind looks each id up in source with findRequiredView and casts it with castView
 * to the field's declared type. The quoted field name appears only in the error raised when a
 * lookup or cast fails. unbind nulls the same six fields, so a field added to the activity needs
 * matching lines in both methods.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class ChangePassWordActivity$$ViewBinder<T extends com.selnozo.cxp.activity.ChangePassWordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Called through ButterKnife.bind(this) in the activity's onCreate, after setContentView has
   * supplied the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'");
    target.ivScan = (ImageView) finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    view = finder.findRequiredView(source, R.id.change_password_oldnum, "field 'changePasswordOldnum'");
    target.changePasswordOldnum = (EditText) finder.castView(view, R.id.change_password_oldnum, "field 'changePasswordOldnum'");
    view = finder.findRequiredView(source, R.id.change_password_newnum, "field 'changePasswordNewnum'");
    target.changePasswordNewnum = (EditText) finder.castView(view, R.id.change_password_newnum, "field 'changePasswordNewnum'");
    view = finder.findRequiredView(source, R.id.change_password_next, "field 'changePasswordNext'");
    target.changePasswordNext = (TextView) finder.castView(view, R.id.change_password_next, "field 'changePasswordNext'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivScan = null;
    target.changePasswordOldnum = null;
    target.changePasswordNewnum = null;
    target.changePasswordNext = null;
  }
}
