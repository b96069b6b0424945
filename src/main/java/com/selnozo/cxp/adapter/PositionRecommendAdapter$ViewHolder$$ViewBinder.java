/*
 * Assigns the three view fields of PositionRecommendAdapter.ViewHolder from a recommendation row
 * and nulls them on unbind. ButterKnife finds this class through the holder's class name, so each
 * id and type must match the holder's @Bind fields and the row layout.
 */
package com.selnozo.cxp.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class PositionRecommendAdapter$ViewHolder$$ViewBinder<T extends PositionRecommendAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_commentname, "field 'tvCommentname'");
    target.tvCommentname = finder.castView(view, R.id.tv_commentname, "field 'tvCommentname'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    // rl_recomment is the row container that the adapter attaches its click listener to.
    view = finder.findRequiredView(source, R.id.rl_recomment, "field 'rlRecomment'");
    target.rlRecomment = finder.castView(view, R.id.rl_recomment, "field 'rlRecomment'");
  }

  @Override public void unbind(T target) {
    target.tvCommentname = null;
    target.tvCity = null;
    target.rlRecomment = null;
  }
}
