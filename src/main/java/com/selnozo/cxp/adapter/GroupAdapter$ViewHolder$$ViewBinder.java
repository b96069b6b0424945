/*
 * Resolves the icon, name and member-count views of a group row by id inside the source view,
 * assigns them to the ViewHolder, and nulls them on unbind.
 */
package com.selnozo.cxp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class GroupAdapter$ViewHolder$$ViewBinder<T extends com.selnozo.cxp.adapter.GroupAdapter
        .ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id fails here with a message naming the field, and castView checks that the
        // found view fits the ImageView or TextView type each field needs.
        view = finder.findRequiredView(source, R.id.iv_group_icon, "field 'ivGroupIcon'");
        target.ivGroupIcon = finder.castView(view, R.id.iv_group_icon, "field 'ivGroupIcon'");
        view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tvGroupName'");
        target.tvGroupName = finder.castView(view, R.id.tv_group_name, "field 'tvGroupName'");
        view = finder.findRequiredView(source, R.id.tv_group_num, "field 'tvGroupNum'");
        target.tvGroupNum = finder.castView(view, R.id.tv_group_num, "field 'tvGroupNum'");
    }

    @Override
    public void unbind(T target) {
        target.ivGroupIcon = null;
        target.tvGroupName = null;
        target.tvGroupNum = null;
    }
}
