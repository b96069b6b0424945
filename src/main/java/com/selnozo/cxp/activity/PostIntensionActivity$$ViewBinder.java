/*
 * Binds the five annotated view fields of PostIntensionActivity to views in the source by resource
 * id and clears them on unbind; ButterKnife.bind in the activity's onCreate runs bind.
 */
package com.selnozo.cxp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class PostIntensionActivity$$ViewBinder<T extends com.selnozo.cxp.activity.PostIntensionActivity>
        implements ButterKnife.ViewBinder<T> {

    /**
     * Each id is looked up and then cast to the field's type; a missing required view raises an
     * error naming the quoted field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
        target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
        view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
        target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
        view = finder.findRequiredView(source, R.id.ll_state, "field 'llState'");
        target.llState = finder.castView(view, R.id.ll_state, "field 'llState'");
    }

    /**
     * Drops every view reference that bind set.
     */
    @Override public void unbind(T target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.tvText = null;
        target.tvState = null;
        target.llState = null;
    }
}
