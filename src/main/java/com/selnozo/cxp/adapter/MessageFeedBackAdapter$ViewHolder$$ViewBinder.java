/*
 * Binds eight child views of a feedback row by id: company logo, post text, time text, company
 * text, two salary text views, status image and the clickable container. unbind nulls the same
 * eight fields. bind has to finish before the ViewHolder constructor goes on, because that
 * constructor reads the text views' colors right after ButterKnife.bind. The text views are null
 * until bind assigns them.
 */
package com.selnozo.cxp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class MessageFeedBackAdapter$ViewHolder$$ViewBinder<T extends MessageFeedBackAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the row layout must contain all eight ids or binding fails,
   * naming the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feedback_iv_company, "field 'feedbackIvCompany'");
    target.feedbackIvCompany = finder.castView(view, R.id.feedback_iv_company, "field 'feedbackIvCompany'");
    view = finder.findRequiredView(source, R.id.feedback_tv_boss, "field 'feedbackTvBoss'");
    target.feedbackTvBoss = finder.castView(view, R.id.feedback_tv_boss, "field 'feedbackTvBoss'");
    view = finder.findRequiredView(source, R.id.feedback_tv_time, "field 'feedbackTvTime'");
    target.feedbackTvTime = finder.castView(view, R.id.feedback_tv_time, "field 'feedbackTvTime'");
    view = finder.findRequiredView(source, R.id.feedback_tv_company, "field 'feedbackTvCompany'");
    target.feedbackTvCompany = finder.castView(view, R.id.feedback_tv_company, "field 'feedbackTvCompany'");
    view = finder.findRequiredView(source, R.id.feedback_tv_moneytype, "field 'feedbackTvMoneyType'");
    target.feedbackTvMoneyType = finder.castView(view, R.id.feedback_tv_moneytype, "field 'feedbackTvMoneyType'");
    view = finder.findRequiredView(source, R.id.feedback_tv_money, "field 'feedbackTvMoney'");
    target.feedbackTvMoney = finder.castView(view, R.id.feedback_tv_money, "field 'feedbackTvMoney'");
    view = finder.findRequiredView(source, R.id.feedback_iv_type, "field 'feedbackIvType'");
    target.feedbackIvType = finder.castView(view, R.id.feedback_iv_type, "field 'feedbackIvType'");
    view = finder.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback'");
    target.rlFeedback = finder.castView(view, R.id.rl_feedback, "field 'rlFeedback'");
  }

  @Override public void unbind(T target) {
    target.feedbackIvCompany = null;
    target.feedbackTvBoss = null;
    target.feedbackTvTime = null;
    target.feedbackTvCompany = null;
    target.feedbackTvMoneyType = null;
    target.feedbackTvMoney = null;
    target.feedbackIvType = null;
    target.rlFeedback = null;
  }
}
