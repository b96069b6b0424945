/*
 * Binds six views of a job-listing row into a RecruitAdapter.ViewHolder: the clickable container,
 * company logo, position name, city, date and income text. bind looks up each id under the source
 * with findRequiredView, which throws if the view is absent, and casts it to the field's type.
 * unbind nulls every field so the holder no longer references the views.
 */
package com.selnozo.cxp.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.selnozo.cxp.R;

public class RecruitAdapter$ViewHolder$$ViewBinder<T extends RecruitAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
    target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_income, "field 'tvIncome'");
    target.tvIncome = finder.castView(view, R.id.tv_income, "field 'tvIncome'");
  }

  @Override public void unbind(T target) {
    target.layout = null;
    target.ivLogo = null;
    target.tvPosition = null;
    target.tvCity = null;
    target.tvDate = null;
    target.tvIncome = null;
  }
}
