/*
 * Looks up each of seventeen views in the source by resource id and stores it, cast to the field's
 * type, in the matching field of the activity, then sets all those fields back to null on unbind.
 * bind must run before the activity touches any of the fields. After unbind every field is null,
 * and the activity's response callback relies on that to know the page is gone.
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

/**
 * Generic over T so the same binder serves the activity or a subclass of it. It assigns the fields
 * directly from the same package, so those fields cannot be private.
 */
public class WInterviewInfoActivity$$ViewBinder<T extends com.selnozo.cxp.activity.WInterviewInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view by id, throwing with the quoted field description in
   * the message if the layout lacks it, then casts it to the field's declared type, which is
   * inferred from the assignment. The single local view is reused for every pair.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'");
    target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    view = finder.findRequiredView(source, R.id.layout_interviewcode, "field 'layoutInterviewcode'");
    target.layoutInterviewcode = finder.castView(view, R.id.layout_interviewcode, "field 'layoutInterviewcode'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
    target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
    target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_people, "field 'tvPeople'");
    target.tvPeople = finder.castView(view, R.id.tv_people, "field 'tvPeople'");
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice'");
    target.tvNotice = finder.castView(view, R.id.tv_notice, "field 'tvNotice'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.layout_address, "field 'layoutAddress'");
    target.layoutAddress = finder.castView(view, R.id.layout_address, "field 'layoutAddress'");
    view = finder.findRequiredView(source, R.id.btn_go, "field 'btnGo'");
    target.btnGo = finder.castView(view, R.id.btn_go, "field 'btnGo'");
    view = finder.findRequiredView(source, R.id.btn_change, "field 'btnChange'");
    target.btnChange = finder.castView(view, R.id.btn_change, "field 'btnChange'");
    view = finder.findRequiredView(source, R.id.btn_giveup, "field 'btnGiveup'");
    target.btnGiveup = finder.castView(view, R.id.btn_giveup, "field 'btnGiveup'");
    // The scroll view holds the interview details, and the activity's response callback swaps it
    // with the load-error layout bound just below.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.bt_refresh, "field 'btRefresh'");
    target.btRefresh = finder.castView(view, R.id.bt_refresh, "field 'btRefresh'");
    view = finder.findRequiredView(source, R.id.ll_loaderror, "field 'llLoaderror'");
    target.llLoaderror = finder.castView(view, R.id.ll_loaderror, "field 'llLoaderror'");
  }

  /**
   * Clears exactly the seventeen fields set in bind and drops the references to the view tree, so
   * any later use of them in the activity sees null.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivScan = null;
    target.layoutInterviewcode = null;
    target.tvPosition = null;
    target.tvCompany = null;
    target.tvTime = null;
    target.tvPeople = null;
    target.tvNotice = null;
    target.tvAddress = null;
    target.layoutAddress = null;
    target.btnGo = null;
    target.btnChange = null;
    target.btnGiveup = null;
    target.scrollView = null;
    target.btRefresh = null;
    target.llLoaderror = null;
  }
}
