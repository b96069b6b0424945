/*
 * Fills FaithInterpretationActivity's five view fields, including the spider-web chart and the
 * line view, from the layout and clears them on unbind. Each id is resolved with findRequiredView,
 * which fails with the quoted field description when the view is absent, and castView converts the
 * result to the declared field type. unbind nulls all five fields, so the activity drops its view
 * references.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.view.LineView;
import com.selnozo.cxp.view.SpiderWebChart;

public class FaithInterpretationActivity$$ViewBinder<T extends FaithInterpretationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'");
    target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    view = finder.findRequiredView(source, R.id.SpiderWebChart, "field 'SpiderWebChart'");
    target.SpiderWebChart = finder.castView(view, R.id.SpiderWebChart, "field 'SpiderWebChart'");
    view = finder.findRequiredView(source, R.id.lineview, "field 'lineview'");
    target.lineview = finder.castView(view, R.id.lineview, "field 'lineview'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivScan = null;
    target.SpiderWebChart = null;
    target.lineview = null;
  }
}
