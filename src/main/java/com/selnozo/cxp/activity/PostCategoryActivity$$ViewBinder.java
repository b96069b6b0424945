/*
 * Binds the nine annotated view fields of PostCategoryActivity to views found in the source by
 * resource id, and clears them again on unbind; ButterKnife.bind(this) in the activity's onCreate
 * runs bind before any field is used.
 */
package com.selnozo.cxp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class PostCategoryActivity$$ViewBinder<T extends com.selnozo.cxp.activity.PostCategoryActivity>
        implements ButterKnife.ViewBinder<T> {

    /**
     * Each pair of calls looks up one id in source, then casts the view to the field's declared
     * type; the quoted text names the field in the error raised when a required view is absent, so
     * a layout missing any of these ids fails here rather than later.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_first, "field 'tvFirst'");
        target.tvFirst = finder.castView(view, R.id.tv_first, "field 'tvFirst'");
        view = finder.findRequiredView(source, R.id.tv_numerator, "field 'tvNumerator'");
        target.tvNumerator = finder.castView(view, R.id.tv_numerator, "field 'tvNumerator'");
        view = finder.findRequiredView(source, R.id.rl_choosedposttitle, "field 'rlChoosedpostTitle'");
        target.rlChoosedpostTitle = finder.castView(view, R.id.rl_choosedposttitle, "field 'rlChoosedpostTitle'");
        view = finder.findRequiredView(source, R.id.rl_choosepost, "field 'rlChoosepost'");
        target.rlChoosepost = finder.castView(view, R.id.rl_choosepost, "field 'rlChoosepost'");
        view = finder.findRequiredView(source, R.id.iv_down, "field 'ivDown'");
        target.ivDown = finder.castView(view, R.id.iv_down, "field 'ivDown'");
        // The field lv is filled from the lv_title id, not from an id named after the field.
        view = finder.findRequiredView(source, R.id.lv_title, "field 'lv'");
        target.lv = finder.castView(view, R.id.lv_title, "field 'lv'");
        view = finder.findRequiredView(source, R.id.tv_choosedpost, "field 'tvChoosedpost'");
        target.tvChoosedpost = finder.castView(view, R.id.tv_choosedpost, "field 'tvChoosedpost'");
    }

    /**
     * Nulls every field set by bind, so the target keeps no view references after unbinding.
     */
    @Override public void unbind(T target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.tvFirst = null;
        target.tvNumerator = null;
        target.rlChoosedpostTitle = null;
        target.rlChoosepost = null;
        target.ivDown = null;
        target.lv = null;
        target.tvChoosedpost = null;
    }
}
