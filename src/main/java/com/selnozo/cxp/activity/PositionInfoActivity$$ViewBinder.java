/*
 * Connects the views of a PositionInfoActivity layout to that activity's annotated fields, and
 * later clears them. bind looks up each id in the given source through the ButterKnife Finder,
 * casts the view to the field's declared type and stores it on the target. unbind sets the same
 * twenty-four fields back to null. Keep the two lists matching so that no view reference survives
 * unbinding.
 */
package com.selnozo.cxp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

/**
 * The type bound T lets the binder write the activity's package-private view fields directly.
 * Those fields cannot become private while this class assigns them.
 */
public class PositionInfoActivity$$ViewBinder<T extends com.selnozo.cxp.activity.PositionInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each value is needed only until the cast on
    // the following line.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    // castView converts the found view to the field's declared type. If the layout puts a
    // different widget class at this id, the cast fails and binding stops before any later field
    // is set.
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'");
    target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
    target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
    view = finder.findRequiredView(source, R.id.tv_income, "field 'tvIncome'");
    target.tvIncome = finder.castView(view, R.id.tv_income, "field 'tvIncome'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tv_experience, "field 'tvExperience'");
    target.tvExperience = finder.castView(view, R.id.tv_experience, "field 'tvExperience'");
    view = finder.findRequiredView(source, R.id.tv_education, "field 'tvEducation'");
    target.tvEducation = finder.castView(view, R.id.tv_education, "field 'tvEducation'");
    view = finder.findRequiredView(source, R.id.tv_nature, "field 'tvNature'");
    target.tvNature = finder.castView(view, R.id.tv_nature, "field 'tvNature'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
    target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");
    view = finder.findRequiredView(source, R.id.tv_company_nature, "field 'tvCompanyNature'");
    target.tvCompanyNature = finder.castView(view, R.id.tv_company_nature, "field 'tvCompanyNature'");
    view = finder.findRequiredView(source, R.id.tv_scale, "field 'tvScale'");
    target.tvScale = finder.castView(view, R.id.tv_scale, "field 'tvScale'");
    view = finder.findRequiredView(source, R.id.layout_company, "field 'layoutCompany'");
    target.layoutCompany = finder.castView(view, R.id.layout_company, "field 'layoutCompany'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.layout_map, "field 'layoutMap'");
    target.layoutMap = finder.castView(view, R.id.layout_map, "field 'layoutMap'");
    view = finder.findRequiredView(source, R.id.tv_request, "field 'tvRequest'");
    target.tvRequest = finder.castView(view, R.id.tv_request, "field 'tvRequest'");
    view = finder.findRequiredView(source, R.id.tv_aptitude, "field 'tvAptitude'");
    target.tvAptitude = finder.castView(view, R.id.tv_aptitude, "field 'tvAptitude'");
    view = finder.findRequiredView(source, R.id.btn_post, "field 'btnPost'");
    target.btnPost = finder.castView(view, R.id.btn_post, "field 'btnPost'");
    view = finder.findRequiredView(source, R.id.tv_gang, "field 'tvGang'");
    target.tvGang = finder.castView(view, R.id.tv_gang, "field 'tvGang'");
    // Each lookup is by id, so the order of these pairs does not change the result. Only a missing
    // id or a wrong widget type makes a difference.
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.btn_more, "field 'btnMore'");
    target.btnMore = finder.castView(view, R.id.btn_more, "field 'btnMore'");
    // The activity scrolls this view back to the top when evaluation data arrives, so
    // activity_position_info must provide a ScrollView with this id.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  /**
   * Only nulls the references; the click listeners the activity attached to these views stay on
   * the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivScan = null;
    target.tvPosition = null;
    target.tvIncome = null;
    target.tvCity = null;
    target.tvExperience = null;
    target.tvEducation = null;
    target.tvNature = null;
    target.ivLogo = null;
    target.tvCompany = null;
    target.tvCompanyNature = null;
    target.tvScale = null;
    target.layoutCompany = null;
    target.tvAddress = null;
    target.tvDistance = null;
    target.layoutMap = null;
    target.tvRequest = null;
    target.tvAptitude = null;
    target.btnPost = null;
    target.tvGang = null;
    target.lv = null;
    target.btnMore = null;
    target.scrollView = null;
  }
}
