/*
 * Wires the views of AddMatchResumeActivity's layout into its annotated fields and clears them
 * again. bind looks up each required view in source by its resource id, casts it to the field's
 * declared type and stores it on target; unbind sets the same thirteen fields back to null. bind
 * has to run before the activity touches any of these fields, which is why onCreate calls
 * ButterKnife.bind right after setContentView.
 */
package com.selnozo.cxp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class AddMatchResumeActivity$$ViewBinder<T extends AddMatchResumeActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair first finds the view, failing with the quoted field description if the id is
        // absent from source, then casts it to the field's type; the description string only names
        // the field in that error message.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'");
        target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
        target.title = finder.castView(view, R.id.tv_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.addmatch_job, "field 'addmatchJob'");
        target.addmatchJob = finder.castView(view, R.id.addmatch_job, "field 'addmatchJob'");
        view = finder.findRequiredView(source, R.id.addmatch_email, "field 'addmatchEmail'");
        target.addmatchEmail = finder.castView(view, R.id.addmatch_email, "field 'addmatchEmail'");
        view = finder.findRequiredView(source, R.id.addmatch_pca, "field 'addmatchPca'");
        target.addmatchPca = finder.castView(view, R.id.addmatch_pca, "field 'addmatchPca'");
        // The field name differs from the id here: the layout id onclicklayout lands in
        // addpcalayout, the area picker row that initListener wires up.
        view = finder.findRequiredView(source, R.id.onclicklayout, "field 'addpcalayout'");
        target.addpcalayout = finder.castView(view, R.id.onclicklayout, "field 'addpcalayout'");
        view = finder.findRequiredView(source, R.id.addmatch_positionType_layout, "field 'PositionTypeLayout'");
        target.PositionTypeLayout = finder.castView(view, R.id.addmatch_positionType_layout, "field 'PositionTypeLayout'");
        view = finder.findRequiredView(source, R.id.addmatch_positionType, "field 'PositionType'");
        target.PositionType = finder.castView(view, R.id.addmatch_positionType, "field 'PositionType'");
        view = finder.findRequiredView(source, R.id.addmatch_salary, "field 'Salary'");
        target.Salary = finder.castView(view, R.id.addmatch_salary, "field 'Salary'");
        view = finder.findRequiredView(source, R.id.addmatch_salary_layout, "field 'SalaryLayout'");
        target.SalaryLayout = finder.castView(view, R.id.addmatch_salary_layout, "field 'SalaryLayout'");
        view = finder.findRequiredView(source, R.id.addmatch_degree, "field 'Degree'");
        target.Degree = finder.castView(view, R.id.addmatch_degree, "field 'Degree'");
        view = finder.findRequiredView(source, R.id.addmatch_degree_layout, "field 'DegreeLayout'");
        target.DegreeLayout = finder.castView(view, R.id.addmatch_degree_layout, "field 'DegreeLayout'");
    }

    /**
     * Nulling the fields drops the activity's references to the view hierarchy once it is unbound;
     * any later access to these fields gets null.
     */
    @Override public void unbind(T target) {
        target.ivBack = null;
        target.ivScan = null;
        target.title = null;
        target.addmatchJob = null;
        target.addmatchEmail = null;
        target.addmatchPca = null;
        target.addpcalayout = null;
        target.PositionTypeLayout = null;
        target.PositionType = null;
        target.Salary = null;
        target.SalaryLayout = null;
        target.Degree = null;
        target.DegreeLayout = null;
    }
}
