/*
 * Binds the ten view fields of CreditAccountActivity to views looked up in a layout source, and
 * clears them again. In bind, each field is found by id with findRequiredView and then converted
 * to the field's declared type with castView. The quoted field description is the label
 * ButterKnife uses in its error when a view is missing or has the wrong type. unbind sets the same
 * ten fields back to null, so the activity no longer holds those views.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.view.ColorArcProgressBar;

public class CreditAccountActivity$$ViewBinder<T extends CreditAccountActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the activity or view whose hierarchy is searched, and each lookup runs in the order
   * the fields are listed.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'");
    target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    // The field name does not match its id here: integrityPc is bound to R.id.bar2, and castView
    // turns it into a ColorArcProgressBar.
    view = finder.findRequiredView(source, R.id.bar2, "field 'integrityPc'");
    target.integrityPc = finder.castView(view, R.id.bar2, "field 'integrityPc'");
    view = finder.findRequiredView(source, R.id.integrity_score, "field 'integrityScore'");
    target.integrityScore = finder.castView(view, R.id.integrity_score, "field 'integrityScore'");
    view = finder.findRequiredView(source, R.id.integrity_time, "field 'integrityTime'");
    target.integrityTime = finder.castView(view, R.id.integrity_time, "field 'integrityTime'");
    view = finder.findRequiredView(source, R.id.integrity_rank, "field 'integrityRank'");
    target.integrityRank = finder.castView(view, R.id.integrity_rank, "field 'integrityRank'");
    view = finder.findRequiredView(source, R.id.integrity_trend, "field 'integrityTrend'");
    target.integrityTrend = finder.castView(view, R.id.integrity_trend, "field 'integrityTrend'");
    view = finder.findRequiredView(source, R.id.integrity_code, "field 'integritycode'");
    target.integritycode = finder.castView(view, R.id.integrity_code, "field 'integritycode'");
    view = finder.findRequiredView(source, R.id.integrity_improve, "field 'integrityImprove'");
    target.integrityImprove = finder.castView(view, R.id.integrity_improve, "field 'integrityImprove'");
  }

  /**
   * This must cover exactly the fields that bind sets, or a stale view reference would outlive the
   * layout.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivScan = null;
    target.integrityPc = null;
    target.integrityScore = null;
    target.integrityTime = null;
    target.integrityRank = null;
    target.integrityTrend = null;
    target.integritycode = null;
    target.integrityImprove = null;
  }
}
