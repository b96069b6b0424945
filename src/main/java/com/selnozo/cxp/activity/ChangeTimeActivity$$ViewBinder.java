/*
 * Connects ChangeTimeActivity to its layout: bind looks up seven views by id in source and assigns
 * each to the matching field of the target, and unbind clears those same seven fields. Each lookup
 * and cast stands alone, so the order of the pairs has no effect on the result.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class ChangeTimeActivity$$ViewBinder<T extends ChangeTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent, so every one
    // of these views must exist in the layout. castView then converts the found view to the type
    // the field declares.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_hours, "field 'tvHours'");
    target.tvHours = finder.castView(view, R.id.tv_hours, "field 'tvHours'");
    view = finder.findRequiredView(source, R.id.tv_year, "field 'tvYear'");
    target.tvYear = finder.castView(view, R.id.tv_year, "field 'tvYear'");
    view = finder.findRequiredView(source, R.id.et, "field 'et'");
    target.et = finder.castView(view, R.id.et, "field 'et'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the target's references to its views, so these fields must
    // not be used after unbind until bind runs again.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvHours = null;
    target.tvYear = null;
    target.et = null;
    target.btnConfirm = null;
    target.btnCancel = null;
  }
}
