/*
 * Binds the views of the followed-list screen onto FocusOnResumeActivity's fields by resource id,
 * and clears them again. The views are the title bar, the refresh layout with its header, footer
 * and list, and the empty-state image and layout. bind looks up each view, casts it to the field's
 * type and names the field in any error. unbind nulls each field it set.
 */
package com.selnozo.cxp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

/**
 * 我的关注
 */

public class FocusOnResumeActivity$$ViewBinder<T extends com.selnozo.cxp.activity.FocusOnResumeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view whose class does not match the field fails immediately, with the quoted
   * field label in the message.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'");
    target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    view = finder.findRequiredView(source, R.id.can_refresh_header, "field 'canRefreshHeader'");
    target.canRefreshHeader = finder.castView(view, R.id.can_refresh_header, "field 'canRefreshHeader'");
    view = finder.findRequiredView(source, R.id.can_refresh_footer, "field 'canRefreshFooter'");
    target.canRefreshFooter = finder.castView(view, R.id.can_refresh_footer, "field 'canRefreshFooter'");
    view = finder.findRequiredView(source, R.id.can_content_view, "field 'canContentView'");
    target.canContentView = finder.castView(view, R.id.can_content_view, "field 'canContentView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
    view = finder.findRequiredView(source, R.id.ll_loadnull, "field 'llLoadnull'");
    target.llLoadnull = finder.castView(view, R.id.ll_loadnull, "field 'llLoadnull'");
  }

  /**
   * Nulls the same nine fields that bind assigned, so the activity no longer references the views
   * after ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivScan = null;
    target.canRefreshHeader = null;
    target.canRefreshFooter = null;
    target.canContentView = null;
    target.refresh = null;
    target.ivEmpty = null;
    target.llLoadnull = null;
  }
}
