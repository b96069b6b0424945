/*
 * Looks up the avatar, nickname, company and add-button views of a friend row by id and stores
 * them in the ViewHolder's fields; unbind drops all four references.
 */
package com.selnozo.cxp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class FriendAdapter$ViewHolder$$ViewBinder<T extends com.selnozo.cxp.adapter
        .FriendAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The avatar is cast to plain ImageView, so any ImageView subclass with this id satisfies
        // the cast. Each lookup reports the quoted field name if its id is missing.
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
        target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
        target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");
        view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd'");
        target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
    }

    @Override
    public void unbind(T target) {
        target.ivIcon = null;
        target.tvName = null;
        target.tvCompany = null;
        target.tvAdd = null;
    }
}
