/*
 * Connects the views of the interview comment screen to the fields of InterviewCommentActivity for
 * ButterKnife. bind looks up each view by its id in the given source, casts it to the field's
 * declared type and stores it on the target. unbind clears the same thirteen fields. bind must run
 * after the layout is set, because every lookup is required.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

/**
 * T may be the activity or any subclass of it, since only the bound fields are touched.
 */
public class InterviewCommentActivity$$ViewBinder<T extends InterviewCommentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is where the ids are searched, here the activity passed by ButterKnife.bind(this);
   * finder decides how the lookups are done for that kind of source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines follows one pattern. findRequiredView fails with an error naming the
    // quoted field when the id is absent, and castView fails the same way when the view is not of
    // the field's type, so a layout change breaks here at bind time.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.comment_tv_name, "field 'commentTvName'");
    target.commentTvName = finder.castView(view, R.id.comment_tv_name, "field 'commentTvName'");
    view = finder.findRequiredView(source, R.id.comment_tv_isarrive, "field 'commentTvIsarrive'");
    target.commentTvIsarrive = finder.castView(view, R.id.comment_tv_isarrive, "field 'commentTvIsarrive'");
    view = finder.findRequiredView(source, R.id.comment_et_context, "field 'commentEtContext'");
    target.commentEtContext = finder.castView(view, R.id.comment_et_context, "field 'commentEtContext'");
    view = finder.findRequiredView(source, R.id.comment_et_money, "field 'commentEtMoney'");
    target.commentEtMoney = finder.castView(view, R.id.comment_et_money, "field 'commentEtMoney'");
    view = finder.findRequiredView(source, R.id.comment_tv_pulldown, "field 'commentTvPulldown'");
    target.commentTvPulldown = finder.castView(view, R.id.comment_tv_pulldown, "field 'commentTvPulldown'");
    view = finder.findRequiredView(source, R.id.comment_submit, "field 'commentSubmit'");
    target.commentSubmit = finder.castView(view, R.id.comment_submit, "field 'commentSubmit'");
    // The quoted text follows the field name, so it reads radioGroup even though the id is
    // comment_rg.
    view = finder.findRequiredView(source, R.id.comment_rg, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.comment_rg, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.ll_ratingbar, "field 'llRatingbar'");
    target.llRatingbar = finder.castView(view, R.id.ll_ratingbar, "field 'llRatingbar'");
    view = finder.findRequiredView(source, R.id.comment_rg_employ, "field 'commentRgEmploy'");
    target.commentRgEmploy = finder.castView(view, R.id.comment_rg_employ, "field 'commentRgEmploy'");
    view = finder.findRequiredView(source, R.id.comment_rg_unemploy, "field 'commentRgUnemploy'");
    target.commentRgUnemploy = finder.castView(view, R.id.comment_rg_unemploy, "field 'commentRgUnemploy'");
    view = finder.findRequiredView(source, R.id.comment_rg_temporary, "field 'commentRgTemporary'");
    target.commentRgTemporary = finder.castView(view, R.id.comment_rg_temporary, "field 'commentRgTemporary'");
  }

  /**
   * Sets to null exactly the fields bind assigned; any field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.commentTvName = null;
    target.commentTvIsarrive = null;
    target.commentEtContext = null;
    target.commentEtMoney = null;
    target.commentTvPulldown = null;
    target.commentSubmit = null;
    target.radioGroup = null;
    target.llRatingbar = null;
    target.commentRgEmploy = null;
    target.commentRgUnemploy = null;
    target.commentRgTemporary = null;
  }
}
