/*
 * Looks up the four views the code screen uses by resource id and stores them in the matching
 * fields of the activity. The activity's ButterKnife.bind call drives bind after setContentView,
 * so the layout must contain every id here, because findRequiredView fails when one is missing.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class MyIntegrityCodeActivity$$ViewBinder<T extends MyIntegrityCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.integrity_code, "field 'integrityCode'");
    target.integrityCode = finder.castView(view, R.id.integrity_code, "field 'integrityCode'");
    view = finder.findRequiredView(source, R.id.integrity_layout, "field 'integrityLayout'");
    target.integrityLayout = finder.castView(view, R.id.integrity_layout, "field 'integrityLayout'");
  }

  /**
   * Nulls each bound field, so the activity stops holding its views and any later read of these
   * fields finds null.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.integrityCode = null;
    target.integrityLayout = null;
  }
}
