/*
 * Wires the seven views of the job-intention screen into AddPostIntensionActivity's fields, and
 * clears them again. bind takes each id from source through the finder, which insists the view
 * exists, then casts it to the field's type and stores it on target. unbind sets every field back
 * to null, so the activity holds no views after it is unbound.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class AddPostIntensionActivity$$ViewBinder<T extends com.selnozo.cxp.activity.AddPostIntensionActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_post, "field 'tvPost'");
        target.tvPost = (TextView) finder.castView(view, R.id.tv_post, "field 'tvPost'");
        view = (View) finder.findRequiredView(source, R.id.ll_post, "field 'llPost'");
        target.llPost = (LinearLayout) finder.castView(view, R.id.ll_post, "field 'llPost'");
        view = (View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        view = (View) finder.findRequiredView(source, R.id.ll_address, "field 'llAddress'");
        target.llAddress = (LinearLayout) finder.castView(view, R.id.ll_address, "field 'llAddress'");
        // The view with id bt_agree lands in btSave, the button that the activity wires to save().
        view = (View) finder.findRequiredView(source, R.id.bt_agree, "field 'btSave'");
        target.btSave = (Button) finder.castView(view, R.id.bt_agree, "field 'btSave'");
    }

    @Override
    public void unbind(T target) {
        // All seven fields are nulled in the same set that bind filled, so none keeps a stale
        // view.
        target.ivBack = null;
        target.tvTitle = null;
        target.tvPost = null;
        target.llPost = null;
        target.tvAddress = null;
        target.llAddress = null;
        target.btSave = null;
    }
}
