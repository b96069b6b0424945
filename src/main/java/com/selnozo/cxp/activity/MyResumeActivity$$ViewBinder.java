/*
 * Binds MyResumeActivity's four view fields: bind looks up each view by resource id as a required
 * view and casts it to the field's type, and unbind sets the same four fields back to null. The
 * quoted strings name the target field for the finder.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class MyResumeActivity$$ViewBinder<T extends MyResumeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.myresume_back, "field 'myresumeBack'");
        target.myresumeBack = (ImageView) finder.castView(view, R.id.myresume_back, "field 'myresumeBack'");
        view = (View) finder.findRequiredView(source, R.id.myresume_import, "field 'myresumeImport'");
        target.myresumeImport = (ImageView) finder.castView(view, R.id.myresume_import, "field 'myresumeImport'");
        view = (View) finder.findRequiredView(source, R.id.no_resume, "field 'noresume'");
        target.noresume = (ImageView) finder.castView(view, R.id.no_resume, "field 'noresume'");
        view = (View) finder.findRequiredView(source, R.id.myresume_lv, "field 'myresumeLv'");
        target.myresumeLv = (ListView) finder.castView(view, R.id.myresume_lv, "field 'myresumeLv'");
    }

    @Override
    public void unbind(T target) {
        target.myresumeBack = null;
        target.myresumeImport = null;
        target.noresume = null;
        target.myresumeLv = null;
    }
}
