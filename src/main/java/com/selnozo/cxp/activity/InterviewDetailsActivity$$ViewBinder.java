/*
 * Connects each view field of an InterviewDetailsActivity to the widget with the matching resource
 * id in the inflated layout, and clears those fields again. bind walks a fixed list of ids. For
 * each one it looks the view up under source through the ButterKnife finder, casts it to the
 * field's declared type and stores it on the target. unbind sets the same fields back to null. The
 * two methods cover the same fields, so a field added to one belongs in the other too.
 */
package com.selnozo.cxp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

/**
 * Typed on T so the same bindings serve any subclass of the activity; only fields declared on
 * InterviewDetailsActivity are assigned.
 */
public class InterviewDetailsActivity$$ViewBinder<T extends InterviewDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView locates the view under source, and castView
   * converts it to the field's type. Both pass a quoted field description that ButterKnife puts
   * into its error when the view is missing or has the wrong type. Fields are bound in declaration
   * order, so a failure stops binding at that field and the ones after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for every lookup; it only carries the found widget to the
    // cast on the next line.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.interview_tv_name, "field 'interviewTvName'");
    target.interviewTvName = finder.castView(view, R.id.interview_tv_name, "field 'interviewTvName'");
    view = finder.findRequiredView(source, R.id.interview_tv_job, "field 'interviewTvJob'");
    target.interviewTvJob = finder.castView(view, R.id.interview_tv_job, "field 'interviewTvJob'");
    view = finder.findRequiredView(source, R.id.interview_tv_company, "field 'interviewTvCompany'");
    target.interviewTvCompany = finder.castView(view, R.id.interview_tv_company, "field 'interviewTvCompany'");
    view = finder.findRequiredView(source, R.id.interview_tv_date, "field 'interviewTvDate'");
    target.interviewTvDate = finder.castView(view, R.id.interview_tv_date, "field 'interviewTvDate'");
    view = finder.findRequiredView(source, R.id.interview_tv_time, "field 'interviewTvTime'");
    target.interviewTvTime = finder.castView(view, R.id.interview_tv_time, "field 'interviewTvTime'");
    view = finder.findRequiredView(source, R.id.interview_tv_procedure, "field 'interviewTvProcedure'");
    target.interviewTvProcedure = finder.castView(view, R.id.interview_tv_procedure, "field 'interviewTvProcedure'");
    view = finder.findRequiredView(source, R.id.interview_tv_number, "field 'interviewTvNumber'");
    target.interviewTvNumber = finder.castView(view, R.id.interview_tv_number, "field 'interviewTvNumber'");
    view = finder.findRequiredView(source, R.id.interview_bt_comment, "field 'interviewBtComment'");
    target.interviewBtComment = finder.castView(view, R.id.interview_bt_comment, "field 'interviewBtComment'");
    view = finder.findRequiredView(source, R.id.commnet_tv_etcontext, "field 'commnetTvEtcontext'");
    target.commnetTvEtcontext = finder.castView(view, R.id.commnet_tv_etcontext, "field 'commnetTvEtcontext'");
    view = finder.findRequiredView(source, R.id.comment_tv_isemploy, "field 'commentTvIsemploy'");
    target.commentTvIsemploy = finder.castView(view, R.id.comment_tv_isemploy, "field 'commentTvIsemploy'");
    view = finder.findRequiredView(source, R.id.comment_tv_moneyadvise, "field 'commentTvMoneyadvise'");
    target.commentTvMoneyadvise = finder.castView(view, R.id.comment_tv_moneyadvise, "field 'commentTvMoneyadvise'");
    view = finder.findRequiredView(source, R.id.ll_commnet, "field 'llCommnet'");
    target.llCommnet = finder.castView(view, R.id.ll_commnet, "field 'llCommnet'");
    view = finder.findRequiredView(source, R.id.comment_tv_moneypop, "field 'commentTvMoneypop'");
    target.commentTvMoneypop = finder.castView(view, R.id.comment_tv_moneypop, "field 'commentTvMoneypop'");
    view = finder.findRequiredView(source, R.id.bt_refresh, "field 'btRefresh'");
    target.btRefresh = finder.castView(view, R.id.bt_refresh, "field 'btRefresh'");
    view = finder.findRequiredView(source, R.id.ll_loaderror, "field 'llLoaderror'");
    target.llLoaderror = finder.castView(view, R.id.ll_loaderror, "field 'llLoaderror'");
    view = finder.findRequiredView(source, R.id.tv_isarrive, "field 'tvIsarrive'");
    target.tvIsarrive = finder.castView(view, R.id.tv_isarrive, "field 'tvIsarrive'");
    view = finder.findRequiredView(source, R.id.ll_showcommnet, "field 'llShowcommnet'");
    target.llShowcommnet = finder.castView(view, R.id.ll_showcommnet, "field 'llShowcommnet'");
    view = finder.findRequiredView(source, R.id.ll_ratingbar, "field 'llRatingbar'");
    target.llRatingbar = finder.castView(view, R.id.ll_ratingbar, "field 'llRatingbar'");
    view = finder.findRequiredView(source, R.id.ll_showview, "field 'llShowview'");
    target.llShowview = finder.castView(view, R.id.ll_showview, "field 'llShowview'");
    view = finder.findRequiredView(source, R.id.ll_loadnull, "field 'llLoadnull'");
    target.llLoadnull = finder.castView(view, R.id.ll_loadnull, "field 'llLoadnull'");
  }

  /**
   * Clears every field that bind assigned, so the activity stops holding the views; code that
   * reads any of them after this sees null.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.interviewTvName = null;
    target.interviewTvJob = null;
    target.interviewTvCompany = null;
    target.interviewTvDate = null;
    target.interviewTvTime = null;
    target.interviewTvProcedure = null;
    target.interviewTvNumber = null;
    target.interviewBtComment = null;
    target.commnetTvEtcontext = null;
    target.commentTvIsemploy = null;
    target.commentTvMoneyadvise = null;
    target.llCommnet = null;
    target.commentTvMoneypop = null;
    target.btRefresh = null;
    target.llLoaderror = null;
    target.tvIsarrive = null;
    target.llShowcommnet = null;
    target.llRatingbar = null;
    target.llShowview = null;
    target.llLoadnull = null;
  }
}
