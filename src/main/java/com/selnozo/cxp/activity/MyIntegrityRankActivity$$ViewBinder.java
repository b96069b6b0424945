/*
 * Looks up the nine views of the ranking screen by resource id and stores them in the activity's
 * fields: the title bar, the user's own rank details, and the list of entries. Each found view is
 * cast to its field's type, so a field must match the type of the view with the same id in the
 * layout. The activity's ButterKnife.bind call runs bind after setContentView, and
 * findRequiredView fails for any id the layout lacks, so the layout must keep every one of them.
 * unbind nulls all nine fields, so the activity no longer holds any of these views and later reads
 * of them find null.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.view.MyListView;

public class MyIntegrityRankActivity$$ViewBinder<T extends MyIntegrityRankActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'");
    target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    view = finder.findRequiredView(source, R.id.rank_head, "field 'rankHead'");
    target.rankHead = finder.castView(view, R.id.rank_head, "field 'rankHead'");
    view = finder.findRequiredView(source, R.id.rank_name, "field 'rankName'");
    target.rankName = finder.castView(view, R.id.rank_name, "field 'rankName'");
    view = finder.findRequiredView(source, R.id.rank_tv_num, "field 'rankTvNum'");
    target.rankTvNum = finder.castView(view, R.id.rank_tv_num, "field 'rankTvNum'");
    view = finder.findRequiredView(source, R.id.rank_tv_img, "field 'rankTvimg'");
    target.rankTvimg = finder.castView(view, R.id.rank_tv_img, "field 'rankTvimg'");
    view = finder.findRequiredView(source, R.id.rank_grade, "field 'rankGrade'");
    target.rankGrade = finder.castView(view, R.id.rank_grade, "field 'rankGrade'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
  }

  /**
   * Nulls each of the nine bound fields, so none of the views stays referenced by the activity.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivScan = null;
    target.rankHead = null;
    target.rankName = null;
    target.rankTvNum = null;
    target.rankTvimg = null;
    target.rankGrade = null;
    target.lv = null;
  }
}
