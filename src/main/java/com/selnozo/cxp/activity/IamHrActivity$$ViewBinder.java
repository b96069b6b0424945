/*
 * Connects the view fields of IamHrActivity to their layout views and clears them again. bind
 * looks up each id in the given source through the finder, casts the view to the field's type and
 * stores it on the target. The quoted field names only feed the error raised for a missing or
 * mistyped view. unbind nulls the same ten fields, so it belongs after bind, and the views must
 * not be used after it.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class IamHrActivity$$ViewBinder<T extends IamHrActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'");
    target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    view = finder.findRequiredView(source, R.id.hr_web, "field 'hrWeb'");
    target.hrWeb = finder.castView(view, R.id.hr_web, "field 'hrWeb'");
    view = finder.findRequiredView(source, R.id.tv_companyname, "field 'tvCompanyname'");
    target.tvCompanyname = finder.castView(view, R.id.tv_companyname, "field 'tvCompanyname'");
    view = finder.findRequiredView(source, R.id.iv_down, "field 'ivDown'");
    target.ivDown = finder.castView(view, R.id.iv_down, "field 'ivDown'");
    view = finder.findRequiredView(source, R.id.bt_refresh, "field 'btRefresh'");
    target.btRefresh = finder.castView(view, R.id.bt_refresh, "field 'btRefresh'");
    view = finder.findRequiredView(source, R.id.ll_loaderror, "field 'llLoaderror'");
    target.llLoaderror = finder.castView(view, R.id.ll_loaderror, "field 'llLoaderror'");
    // The id pb_hr binds to the field hrPb, so the id and field names do not follow the same
    // pattern here.
    view = finder.findRequiredView(source, R.id.pb_hr, "field 'hrPb'");
    target.hrPb = finder.castView(view, R.id.pb_hr, "field 'hrPb'");
    view = finder.findRequiredView(source, R.id.ll_showview, "field 'llShowview'");
    target.llShowview = finder.castView(view, R.id.ll_showview, "field 'llShowview'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivScan = null;
    target.hrWeb = null;
    target.tvCompanyname = null;
    target.ivDown = null;
    target.btRefresh = null;
    target.llLoaderror = null;
    target.hrPb = null;
    target.llShowview = null;
  }
}
