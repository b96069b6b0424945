/*
 * Looks up the four row views of a company interview list item by id inside the given source view
 * and stores each in the matching ViewHolder field, then clears those fields on unbind.
 * ButterKnife.bind in the holder's constructor reaches bind through this class, so every field is
 * set before the constructor goes on to read interviewName's colors.
 */
package com.selnozo.cxp.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class CompanyItemAdapter$ViewHolder$$ViewBinder<T extends com.selnozo.cxp.adapter
        .CompanyItemAdapter.ViewHolder> implements
        ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with an error naming the quoted field when the id is absent from the
        // row layout, so a layout missing one of these ids fails at bind time instead of leaving a
        // null field.
        view = finder.findRequiredView(source, R.id.company_list_tv_time, "field " +
                "'interviewTime'");
        target.interviewTime = finder.castView(view, R.id.company_list_tv_time,
                "field 'interviewTime'");
        view = finder.findRequiredView(source, R.id.company_list_tv_interviewname,
                "field 'interviewName'");
        target.interviewName = finder.castView(view, R.id.company_list_tv_interviewname,
                "field 'interviewName'");
        view = finder.findRequiredView(source, R.id.company_list_tv_isevaluate,
                "field " +
                        "'isEvaluate'");
        target.isEvaluate = finder.castView(view, R.id.company_list_tv_isevaluate,
                "field " +
                        "'isEvaluate'");
        view = finder.findRequiredView(source, R.id.company_ll, "field 'companyLl'");
        target.companyLl = finder.castView(view, R.id.company_ll, "field 'companyLl'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the row views be released while the holder object itself
        // lives on.
        target.interviewTime = null;
        target.interviewName = null;
        target.isEvaluate = null;
        target.companyLl = null;
    }
}
