/*
 * Attaches the activity's eight view fields to views in its inflated layout and releases them
 * again. bind requires each id to be present and casts the view to the field's declared type.
 * unbind nulls the same fields.
 */
package com.selnozo.cxp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class SystemNormalActivity$$ViewBinder<T extends SystemNormalActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, looks up the view by id and then casts it. The cast target comes from the
   * assigned field, so ll_content must be a LinearLayout here. The quoted names only label
   * failures.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.systemdetails_tv_title, "field 'systemdetailsTvTitle'");
    target.systemdetailsTvTitle = finder.castView(view, R.id.systemdetails_tv_title, "field 'systemdetailsTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.bt_refresh, "field 'btRefresh'");
    target.btRefresh = finder.castView(view, R.id.bt_refresh, "field 'btRefresh'");
    view = finder.findRequiredView(source, R.id.ll_loaderror, "field 'llLoaderror'");
    target.llLoaderror = finder.castView(view, R.id.ll_loaderror, "field 'llLoaderror'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
  }

  /**
   * Nulls every field assigned in bind, so the activity stops holding references to its views.
   * After this the fields must not be used.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.systemdetailsTvTitle = null;
    target.tvTime = null;
    target.tvContent = null;
    target.btRefresh = null;
    target.llLoaderror = null;
    target.llContent = null;
  }
}
