/*
 * Wires the six views that BindEmailActivity uses into its fields, and clears them again. bind
 * finds each id under the given source, casts the view to the field's type and stores it. unbind
 * sets the same six fields back to null.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class BindEmailActivity$$ViewBinder<T extends BindEmailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the source, and the quoted field name
    // goes into the error message; each cast that follows relies on this lookup.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'");
    target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    view = finder.findRequiredView(source, R.id.bind_email_ed, "field 'bindEmailEd'");
    target.bindEmailEd = finder.castView(view, R.id.bind_email_ed, "field 'bindEmailEd'");
    view = finder.findRequiredView(source, R.id.bind_mistake, "field 'bindMistake'");
    target.bindMistake = finder.castView(view, R.id.bind_mistake, "field 'bindMistake'");
    view = finder.findRequiredView(source, R.id.bind_oversend, "field 'bindOversend'");
    target.bindOversend = finder.castView(view, R.id.bind_oversend, "field 'bindOversend'");
  }

  /**
   * Dropping every reference means the target no longer holds the view tree once it is unbound.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivScan = null;
    target.bindEmailEd = null;
    target.bindMistake = null;
    target.bindOversend = null;
  }
}
