/*
 * Connects the views of a TrainInfoActivity to its fields. bind looks up each layout id in the
 * given source through the Finder, casts the view to the field's type and stores it on the target.
 * unbind sets the same 21 fields back to null.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

/**
 * T is bounded by TrainInfoActivity so the assignments below can reach that activity's fields
 * directly. Those fields therefore must not be private.
 */
public class TrainInfoActivity$$ViewBinder<T extends com.selnozo.cxp.activity.TrainInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. It is only a holder between the find and the cast.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    // castView converts the found view to the type the target field declares, here ImageView. A
    // view of another class in the layout fails at this cast rather than later at use.
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.tv_topic, "field 'tvTopic'");
    target.tvTopic = finder.castView(view, R.id.tv_topic, "field 'tvTopic'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    // The WebView and the LinearLayout below go through the same find-and-cast pair as the text
    // views. The cast takes its type from the field on the left.
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
    target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");
    view = finder.findRequiredView(source, R.id.tv_people, "field 'tvPeople'");
    target.tvPeople = finder.castView(view, R.id.tv_people, "field 'tvPeople'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.btn_apply, "field 'btnApply'");
    target.btnApply = finder.castView(view, R.id.btn_apply, "field 'btnApply'");
    view = finder.findRequiredView(source, R.id.btn_my_code, "field 'btnMyCode'");
    target.btnMyCode = finder.castView(view, R.id.btn_my_code, "field 'btnMyCode'");
    view = finder.findRequiredView(source, R.id.btn_already, "field 'btnAlready'");
    target.btnAlready = finder.castView(view, R.id.btn_already, "field 'btnAlready'");
    view = finder.findRequiredView(source, R.id.btn_evaluate, "field 'btnEvaluate'");
    target.btnEvaluate = finder.castView(view, R.id.btn_evaluate, "field 'btnEvaluate'");
    view = finder.findRequiredView(source, R.id.tv_show_code, "field 'tvShowCode'");
    target.tvShowCode = finder.castView(view, R.id.tv_show_code, "field 'tvShowCode'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_go, "field 'tvGo'");
    target.tvGo = finder.castView(view, R.id.tv_go, "field 'tvGo'");
    view = finder.findRequiredView(source, R.id.tv_already, "field 'tvAlready'");
    target.tvAlready = finder.castView(view, R.id.tv_already, "field 'tvAlready'");
    view = finder.findRequiredView(source, R.id.tv_evaluate_time, "field 'tvEvaluateTime'");
    target.tvEvaluateTime = finder.castView(view, R.id.tv_evaluate_time, "field 'tvEvaluateTime'");
    view = finder.findRequiredView(source, R.id.layout_evaluate, "field 'layoutEvaluate'");
    target.layoutEvaluate = finder.castView(view, R.id.layout_evaluate, "field 'layoutEvaluate'");
    view = finder.findRequiredView(source, R.id.tv_evaluate, "field 'tvEvaluate'");
    target.tvEvaluate = finder.castView(view, R.id.tv_evaluate, "field 'tvEvaluate'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvText = null;
    target.tvTopic = null;
    target.tvTime = null;
    target.tvCount = null;
    target.webview = null;
    target.tvCompany = null;
    target.tvPeople = null;
    target.tvAddress = null;
    target.btnApply = null;
    target.btnMyCode = null;
    target.btnAlready = null;
    target.btnEvaluate = null;
    target.tvShowCode = null;
    target.tvPrice = null;
    target.tvGo = null;
    target.tvAlready = null;
    target.tvEvaluateTime = null;
    target.layoutEvaluate = null;
    target.tvEvaluate = null;
  }
}
