/*
 * Connects each view field of InviteInfoActivity to the view with the matching id in the laid-out
 * hierarchy, and clears those fields again when they are no longer needed. bind() does the lookups
 * one field at a time, and unbind() sets each of the same twelve fields back to null.
 */
package com.selnozo.cxp.activity;

import android.view.View;

import com.selnozo.cxp.R;

public class InviteInfoActivity$$ViewBinder<T extends com.selnozo.cxp.activity.InviteInfoActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps. findRequiredView looks the id up in the source, and
   * castView converts the result to the field's declared type. The quoted field name is only used
   * in the error that reports which binding failed.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails when the id is absent from the layout, so every id used here must
    // exist in activity_invite_info.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
    target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
    target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");
    view = finder.findRequiredView(source, R.id.tv_people, "field 'tvPeople'");
    target.tvPeople = finder.castView(view, R.id.tv_people, "field 'tvPeople'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice'");
    target.tvNotice = finder.castView(view, R.id.tv_notice, "field 'tvNotice'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.layout_address, "field 'layoutAddress'");
    target.layoutAddress = finder.castView(view, R.id.layout_address, "field 'layoutAddress'");
    view = finder.findRequiredView(source, R.id.btn_go, "field 'btnGo'");
    target.btnGo = finder.castView(view, R.id.btn_go, "field 'btnGo'");
    view = finder.findRequiredView(source, R.id.btn_no, "field 'btnNo'");
    target.btnNo = finder.castView(view, R.id.btn_no, "field 'btnNo'");
  }

  /**
   * Clearing every field drops the activity's references to its views. It must list the same
   * twelve fields that bind() fills.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvPosition = null;
    target.tvCompany = null;
    target.tvPeople = null;
    target.tvPhone = null;
    target.tvNotice = null;
    target.tvAddress = null;
    target.layoutAddress = null;
    target.btnGo = null;
    target.btnNo = null;
  }
}
