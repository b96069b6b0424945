/*
 * Connects the map search screen's view fields to their layout views and later detaches them. bind
 * looks up each view by id through the Finder, casts it to the field's type and stores it on the
 * target activity. unbind sets the same eight fields back to null. The string passed with each
 * lookup names the field, so a missing or wrongly typed view can be reported by name.
 */
package com.selnozo.cxp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class MapSearchActivity$$ViewBinder<T extends MapSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so binding fails if the layout lacks any of these ids; no step
   * depends on another, and the order simply follows the activity's field order.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.bmapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh'");
    target.ivRefresh = finder.castView(view, R.id.iv_refresh, "field 'ivRefresh'");
    view = finder.findRequiredView(source, R.id.iv_fixedposition, "field 'ivFixedposition'");
    target.ivFixedposition = finder.castView(view, R.id.iv_fixedposition, "field 'ivFixedposition'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_postname, "field 'tvPostname'");
    target.tvPostname = finder.castView(view, R.id.tv_postname, "field 'tvPostname'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit'");
    target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
  }

  /**
   * Clears every bound field so the activity no longer holds its views after unbinding; listeners
   * and other state are left as they are.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.mMapView = null;
    target.ivRefresh = null;
    target.ivFixedposition = null;
    target.tvTitle = null;
    target.tvAddress = null;
    target.tvPostname = null;
    target.tvEdit = null;
  }
}
