/*
 * Binds the import button of PositionImportResumeActivity from its layout as a required view and
 * nulls it on unbind; bind needs setContentView to have run first.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class PositionImportResumeActivity$$ViewBinder<T extends PositionImportResumeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_import, "field 'btImport'");
    target.btImport = finder.castView(view, R.id.bt_import, "field 'btImport'");
  }

  @Override public void unbind(T target) {
    target.btImport = null;
  }
}
