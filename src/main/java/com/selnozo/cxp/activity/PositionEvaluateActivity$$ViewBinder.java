/*
 * Fills PositionEvaluateActivity's five view fields from its layout and clears them on unbind.
 * Each id is looked up as a required view, so a layout that lacks one fails at bind time. The view
 * is then cast to the field's type, and the quoted text names the field in that failure. unbind
 * nulls the same five fields.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.selnozo.cxp.R;

public class PositionEvaluateActivity$$ViewBinder<T extends PositionEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The list field is bound to the refresh layout's content view id, not to an id of its own.
    view = finder.findRequiredView(source, R.id.can_content_view, "field 'lv'");
    target.lv = finder.castView(view, R.id.can_content_view, "field 'lv'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.ll_loadnull, "field 'llLoadnull'");
    target.llLoadnull = finder.castView(view, R.id.ll_loadnull, "field 'llLoadnull'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.lv = null;
    target.refresh = null;
    target.llLoadnull = null;
  }
}
