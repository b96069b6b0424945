/*
 * Looks up the yes and no images by id in source, casts them to ImageView and assigns them to the
 * activity's fields. unbind clears both fields.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class GradeImportResumeActivity$$ViewBinder<T extends  GradeImportResumeActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Binding fails at once if either id is missing or the view is not an ImageView.
        view = (View) finder.findRequiredView(source, R.id.bg_yes, "field 'yes'");
        target.yes = (ImageView) finder.castView(view, R.id.bg_yes, "field 'yes'");
        view = (View) finder.findRequiredView(source, R.id.bg_no, "field 'no'");
        target.no = (ImageView) finder.castView(view, R.id.bg_no, "field 'no'");
    }

    @Override public void unbind(T target) {
        target.yes = null;
        target.no = null;
    }
}
