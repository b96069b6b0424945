/*
 * Binds the three view fields of the interview activity and clears them again. bind looks up each
 * view by id in the given source and casts it into the target's field, and unbind sets the same
 * three fields back to null.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.selnozo.cxp.R;

public class MatchmakerInterviewActivity$$ViewBinder<T extends com.selnozo.cxp.activity.MatchmakerInterviewActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // ButterKnife's findRequiredView fails when the id is absent, and the quoted field name
        // goes into its error text.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.match_lv, "field 'matchLv'");
        target.matchLv = finder.castView(view, R.id.match_lv, "field 'matchLv'");
        view = finder.findRequiredView(source, R.id.match_addresume, "field 'matchAddresume'");
        target.matchAddresume = finder.castView(view, R.id.match_addresume, "field 'matchAddresume'");
    }

    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.matchLv = null;
        target.matchAddresume = null;
    }
}
