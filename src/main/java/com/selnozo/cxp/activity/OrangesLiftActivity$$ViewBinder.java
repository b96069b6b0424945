/*
 * Fills the six view fields of OrangesLiftActivity from its inflated layout and clears them again.
 * bind is reached through ButterKnife.bind, so setContentView must have run first. Each id is
 * looked up as a required view and then cast to the field's declared type, and the quoted field
 * text describes any failure. unbind sets the same six fields to null so the activity no longer
 * holds the views.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class OrangesLiftActivity$$ViewBinder<T extends OrangesLiftActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail here, at bind time, rather than leaving a null
    // field for later code to trip on.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'");
    target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    view = finder.findRequiredView(source, R.id.orangelift_num, "field 'orangeliftNum'");
    target.orangeliftNum = finder.castView(view, R.id.orangelift_num, "field 'orangeliftNum'");
    view = finder.findRequiredView(source, R.id.orangelift_value, "field 'orangeliftValue'");
    target.orangeliftValue = finder.castView(view, R.id.orangelift_value, "field 'orangeliftValue'");
    view = finder.findRequiredView(source, R.id.withdrawal, "field 'withdrawal'");
    target.withdrawal = finder.castView(view, R.id.withdrawal, "field 'withdrawal'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivScan = null;
    target.orangeliftNum = null;
    target.orangeliftValue = null;
    target.withdrawal = null;
  }
}
