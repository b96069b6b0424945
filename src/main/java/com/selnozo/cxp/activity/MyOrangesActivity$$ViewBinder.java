/*
 * Binds the views of MyOrangesActivity's layout to its fields, and clears them again, through
 * ButterKnife's ViewBinder interface. bind looks each id up in source through the Finder, casts
 * the view to the field's declared type and stores it on the target. unbind sets the same fifteen
 * fields back to null. The quoted field name passed with each call is only the label ButterKnife
 * uses in its error message when a view is missing or has the wrong type.
 */
package com.selnozo.cxp.activity;

import android.view.View;

import butterknife.ButterKnife;
import com.selnozo.cxp.R;

public class MyOrangesActivity$$ViewBinder<T extends MyOrangesActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView, so an id absent from the inflated layout makes
   * the bind fail instead of leaving that field null. The lookup and the cast use the same id each
   * time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id myoranges_goldorange feeds the field myjinoranges_num, so the id and field names
    // differ here.
    view = finder.findRequiredView(source, R.id.myoranges_goldorange, "field 'myjinoranges_num'");
    target.myjinoranges_num = finder.castView(view, R.id.myoranges_goldorange, "field 'myjinoranges_num'");
    view = finder.findRequiredView(source, R.id.myoranges_yinorange, "field 'myyinoranges_num'");
    target.myyinoranges_num = finder.castView(view, R.id.myoranges_yinorange, "field 'myyinoranges_num'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'");
    target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    view = finder.findRequiredView(source, R.id.iv_scan2, "field 'ivScan2'");
    target.ivScan2 = finder.castView(view, R.id.iv_scan2, "field 'ivScan2'");
    view = finder.findRequiredView(source, R.id.ssss, "field 'ssss'");
    target.ssss = finder.castView(view, R.id.ssss, "field 'ssss'");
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
    view = finder.findRequiredView(source, R.id.myoranges_order, "field 'myoranges_order'");
    target.myoranges_order = finder.castView(view, R.id.myoranges_order, "field 'myoranges_order'");
    view = finder.findRequiredView(source, R.id.myoranges_withdraw, "field 'myoranges_withdraw'");
    target.myoranges_withdraw = finder.castView(view, R.id.myoranges_withdraw, "field 'myoranges_withdraw'");
  }

  /**
   * After this runs, every bound field is null, so code on the target that touches these views
   * afterwards throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.myjinoranges_num = null;
    target.myyinoranges_num = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivScan = null;
    target.ivScan2 = null;
    target.ssss = null;
    target.canRefreshHeader = null;
    target.canRefreshFooter = null;
    target.canContentView = null;
    target.refresh = null;
    target.ivEmpty = null;
    target.llLoadnull = null;
    target.myoranges_order = null;
    target.myoranges_withdraw = null;
  }
}
