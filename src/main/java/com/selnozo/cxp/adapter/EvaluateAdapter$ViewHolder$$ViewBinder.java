/*
 * Finds the avatar, name and content views of an evaluation row by id within the source view and
 * assigns them to the ViewHolder fields, then sets those fields back to null on unbind.
 */
package com.selnozo.cxp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EvaluateAdapter$ViewHolder$$ViewBinder<T extends com.selnozo.cxp.adapter
        .EvaluateAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The avatar is cast to CircleImageView, the field's type, so the view with this id in the
        // row layout must be that widget or the cast fails with an error naming ivIcon.
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
        target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    }

    @Override
    public void unbind(T target) {
        target.ivIcon = null;
        target.tvName = null;
        target.tvContent = null;
    }
}
