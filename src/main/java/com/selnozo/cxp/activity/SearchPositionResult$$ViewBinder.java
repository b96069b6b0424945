/*
 * Binds the search-result activity's view fields for ButterKnife. bind looks up each required view
 * by resource id in the source and casts it into the matching field of the target. unbind clears
 * the same thirteen fields back to null. Both methods must stay in step with the target's @Bind
 * fields, because a field bound here but not cleared in unbind would keep its view after
 * unbinding.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.selnozo.cxp.R;

public class SearchPositionResult$$ViewBinder<T extends SearchPositionResult> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.rl_salary, "field 'rlSalary'");
        target.rlSalary = finder.castView(view, R.id.rl_salary, "field 'rlSalary'");
        view = finder.findRequiredView(source, R.id.rl_experience, "field 'rlExperience'");
        target.rlExperience = finder.castView(view, R.id.rl_experience, "field 'rlExperience'");
        view = finder.findRequiredView(source, R.id.rl_education, "field 'rlEducation'");
        target.rlEducation = finder.castView(view, R.id.rl_education, "field 'rlEducation'");
        view = finder.findRequiredView(source, R.id.rl_distance, "field 'rlDistance'");
        target.rlDistance = finder.castView(view, R.id.rl_distance, "field 'rlDistance'");
        // The list field is bound to the view whose id is can_content_view, not to an id named
        // after the field.
        view = finder.findRequiredView(source, R.id.can_content_view, "field 'lv'");
        target.lv = finder.castView(view, R.id.can_content_view, "field 'lv'");
        view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
        target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
        view = finder.findRequiredView(source, R.id.iv_postdata_empty, "field 'ivPostdataEmpty'");
        target.ivPostdataEmpty = finder.castView(view, R.id.iv_postdata_empty, "field 'ivPostdataEmpty'");
        view = finder.findRequiredView(source, R.id.tv_salary, "field 'tvSalary'");
        target.tvSalary = finder.castView(view, R.id.tv_salary, "field 'tvSalary'");
        view = finder.findRequiredView(source, R.id.tv_experience, "field 'tvExperience'");
        target.tvExperience = finder.castView(view, R.id.tv_experience, "field 'tvExperience'");
        view = finder.findRequiredView(source, R.id.tv_education, "field 'tvEducation'");
        target.tvEducation = finder.castView(view, R.id.tv_education, "field 'tvEducation'");
        view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
        target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    }

    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.rlSalary = null;
        target.rlExperience = null;
        target.rlEducation = null;
        target.rlDistance = null;
        target.lv = null;
        target.refresh = null;
        target.ivPostdataEmpty = null;
        target.tvSalary = null;
        target.tvExperience = null;
        target.tvEducation = null;
        target.tvDistance = null;
    }
}
