/*
 * Fills FeedbackDetailsActivity's seven view fields (title bar, company logo, post name, time,
 * company name and feedback list) from the layout and clears them again. bind resolves each id
 * with findRequiredView, which fails with the quoted field description if the view is missing, and
 * castView converts the view to the field's declared type. unbind nulls the same seven fields, so
 * after unbinding the activity holds no view references and must not use them.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class FeedbackDetailsActivity$$ViewBinder<T extends FeedbackDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_company, "field 'ivCompany'");
    target.ivCompany = finder.castView(view, R.id.iv_company, "field 'ivCompany'");
    view = finder.findRequiredView(source, R.id.tv_postname, "field 'tvPostname'");
    target.tvPostname = finder.castView(view, R.id.tv_postname, "field 'tvPostname'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
    target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");
    view = finder.findRequiredView(source, R.id.lv_feedback, "field 'lvFeedback'");
    target.lvFeedback = finder.castView(view, R.id.lv_feedback, "field 'lvFeedback'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivCompany = null;
    target.tvPostname = null;
    target.tvTime = null;
    target.tvCompany = null;
    target.lvFeedback = null;
  }
}
