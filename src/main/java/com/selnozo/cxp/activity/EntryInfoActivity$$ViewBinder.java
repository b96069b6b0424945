/*
 * Connects the fields of an EntryInfoActivity to the views in its layout through ButterKnife. bind
 * finds each view by resource id in source, casts it to the field's declared type and assigns it
 * to the target. unbind sets those same fields back to null. Each field bind assigns is one that
 * unbind clears, so adding a view means editing both methods and the matching @Bind field.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.view.MyListView;

/**
 * The type bound of T limits this binder to EntryInfoActivity and its subclasses, because it
 * writes straight into that class's package-private view fields.
 */
public class EntryInfoActivity$$ViewBinder<T extends EntryInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each castView call gets the view found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.layout_interviewcode, "field 'layoutInterviewcode'");
    target.layoutInterviewcode = finder.castView(view, R.id.layout_interviewcode, "field 'layoutInterviewcode'");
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
    // The id lv is cast to the custom MyListView type, so the view in the layout must be that
    // class or a subclass of it.
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.btn_accept, "field 'btnAccept'");
    target.btnAccept = finder.castView(view, R.id.btn_accept, "field 'btnAccept'");
    view = finder.findRequiredView(source, R.id.btn_giveup, "field 'btnGiveup'");
    target.btnGiveup = finder.castView(view, R.id.btn_giveup, "field 'btnGiveup'");
    view = finder.findRequiredView(source, R.id.tv_codeName, "field 'tvCodeName'");
    target.tvCodeName = finder.castView(view, R.id.tv_codeName, "field 'tvCodeName'");
    view = finder.findRequiredView(source, R.id.tv_codeInfo, "field 'tvCodeInfo'");
    target.tvCodeInfo = finder.castView(view, R.id.tv_codeInfo, "field 'tvCodeInfo'");
    view = finder.findRequiredView(source, R.id.btn_giveup2, "field 'btnGiveup2'");
    target.btnGiveup2 = finder.castView(view, R.id.btn_giveup2, "field 'btnGiveup2'");
    // The scroll container is bound too, so the activity can scroll it back to the top when it
    // sets up its views.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_time_text, "field 'tvTimeText'");
    target.tvTimeText = finder.castView(view, R.id.tv_time_text, "field 'tvTimeText'");
  }

  /**
   * Clears every reference that bind set, so the target no longer holds the view tree after
   * teardown; the views themselves are left as they are.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.layoutInterviewcode = null;
    target.tvTime = null;
    target.tvPosition = null;
    target.tvCompany = null;
    target.tvPeople = null;
    target.tvPhone = null;
    target.tvNotice = null;
    target.tvAddress = null;
    target.layoutAddress = null;
    target.lv = null;
    target.btnAccept = null;
    target.btnGiveup = null;
    target.tvCodeName = null;
    target.tvCodeInfo = null;
    target.btnGiveup2 = null;
    target.scrollView = null;
    target.tvTimeText = null;
  }
}
