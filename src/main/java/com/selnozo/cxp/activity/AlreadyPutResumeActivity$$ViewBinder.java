/*
 * Connects AlreadyPutResumeActivity's annotated fields to the views of its inflated layout through
 * ButterKnife. bind looks up each id in source with findRequiredView, which fails with the quoted
 * field description when the id is missing, and castView then converts the view to the field's
 * declared type. unbind nulls the same nine fields so the activity holds no views after being
 * unbound. The two methods must stay in step: a field added to one needs a matching line in the
 * other.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.canyinghao.canrefresh.classic.FooterRefreshView;
import com.selnozo.cxp.R;

public class AlreadyPutResumeActivity$$ViewBinder<T extends AlreadyPutResumeActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only names the field in the failure message; it does not change which
    // view is found.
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

  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order they were bound, but the order itself does not matter,
    // only that every bound field is covered.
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
