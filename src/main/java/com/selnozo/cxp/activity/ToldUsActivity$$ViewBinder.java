/*
 * Binds the five views of ToldUsActivity's layout into its fields and releases them again. bind
 * looks each id up as a required view, casts it to the field's type and stores it, and unbind sets
 * the same five fields to null. The activity calls this through ButterKnife.bind(this) after
 * setContentView, so each id must be present in that layout.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class ToldUsActivity$$ViewBinder<T extends ToldUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'");
    target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    view = finder.findRequiredView(source, R.id.toldus_ed, "field 'toldusEd'");
    target.toldusEd = finder.castView(view, R.id.toldus_ed, "field 'toldusEd'");
    view = finder.findRequiredView(source, R.id.toldus_tv, "field 'toldusTv'");
    target.toldusTv = finder.castView(view, R.id.toldus_tv, "field 'toldusTv'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivScan = null;
    target.toldusEd = null;
    target.toldusTv = null;
  }
}
