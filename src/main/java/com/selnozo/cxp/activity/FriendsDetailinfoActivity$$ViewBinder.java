/*
 * Connects FriendsDetailinfoActivity's view fields to its layout. bind looks up each view by id in
 * source, casts it to the field's type and stores it on the target, and unbind sets those fields
 * back to null. Five of the views also get a click listener that forwards to the target's single
 * onClick, which tells them apart by view id.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selnozo.cxp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FriendsDetailinfoActivity$$ViewBinder<T extends  FriendsDetailinfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent from source, and
        // castView fails when the view is not of the field's type. A layout change that drops or
        // retypes one of these views therefore breaks binding at once instead of leaving a null
        // field.
        view = (View) finder.findRequiredView(source, R.id.friends_back, "field 'friendsBack' and method 'onClick'");
        target.friendsBack = (ImageView) finder.castView(view, R.id.friends_back, "field 'friendsBack'");
        // DebouncingOnClickListener drops clicks that follow too quickly after one it has just
        // handled, so a fast double tap reaches target.onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // The icon, name, location and trust-value views are only filled with data, so no listener
        // is attached to them.
        view = (View) finder.findRequiredView(source, R.id.friends_user_icon, "field 'friendsUserIcon'");
        target.friendsUserIcon = (CircleImageView) finder.castView(view, R.id.friends_user_icon, "field 'friendsUserIcon'");
        view = (View) finder.findRequiredView(source, R.id.friends_name, "field 'friendsName'");
        target.friendsName = (TextView) finder.castView(view, R.id.friends_name, "field 'friendsName'");
        view = (View) finder.findRequiredView(source, R.id.friends_position_loc, "field 'friendsPositionLoc'");
        target.friendsPositionLoc = (TextView) finder.castView(view, R.id.friends_position_loc, "field 'friendsPositionLoc'");
        view = (View) finder.findRequiredView(source, R.id.chengdu_num, "field 'chengduNum'");
        target.chengduNum = (TextView) finder.castView(view, R.id.chengdu_num, "field 'chengduNum'");
        view = (View) finder.findRequiredView(source, R.id.friends_chengdu, "field 'friendsChengdu' and method 'onClick'");
        target.friendsChengdu = (LinearLayout) finder.castView(view, R.id.friends_chengdu, "field 'friendsChengdu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.friends_integritycode, "field 'friendsIntegritycode' and method 'onClick'");
        target.friendsIntegritycode = (LinearLayout) finder.castView(view, R.id.friends_integritycode, "field 'friendsIntegritycode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.friends_sendmsg, "field 'friendsSendmsg' and method 'onClick'");
        target.friendsSendmsg = (TextView) finder.castView(view, R.id.friends_sendmsg, "field 'friendsSendmsg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.friends_more, "field 'friends_more' and method 'onClick'");
        target.friends_more = (TextView) finder.castView(view, R.id.friends_more, "field 'friends_more'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears every field bind assigned so the target no longer references the views. The click
     * listeners stay on the views themselves.
     */
    @Override public void unbind(T target) {
        target.friendsBack = null;
        target.friendsUserIcon = null;
        target.friendsName = null;
        target.friendsPositionLoc = null;
        target.chengduNum = null;
        target.friendsChengdu = null;
        target.friendsIntegritycode = null;
        target.friendsSendmsg = null;
        target.friends_more = null;
    }
}
