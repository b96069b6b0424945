/*
 * Finds each of the five views AboutUsActivity uses in the given source by resource id, casts it
 * and stores it in the matching field, then clears those fields on unbind. The description string
 * passed with each id names the field in the failure message when a required view is missing.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: find the view, then cast it to the field's type, with the same
   * description reported if the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'");
    target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    view = finder.findRequiredView(source, R.id.about_wechat, "field 'aboutWechat'");
    target.aboutWechat = finder.castView(view, R.id.about_wechat, "field 'aboutWechat'");
    view = finder.findRequiredView(source, R.id.about_url, "field 'aboutUrl'");
    target.aboutUrl = finder.castView(view, R.id.about_url, "field 'aboutUrl'");
  }

  /**
   * Nulls every bound field so the activity stops holding its views.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivScan = null;
    target.aboutWechat = null;
    target.aboutUrl = null;
  }
}
