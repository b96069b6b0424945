/*
 * Binds the three text views of an IntegrityRankAdapter row holder and clears them in unbind. bind
 * looks up each id with findRequiredView, which insists that the view exists, and casts it to its
 * field's type. unbind sets all three fields back to null.
 */
package com.selnozo.cxp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class IntegrityRankAdapter$ViewHolder$$ViewBinder<T extends IntegrityRankAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rankitem_grade, "field 'rankitemGrade'");
    target.rankitemGrade = finder.castView(view, R.id.rankitem_grade, "field 'rankitemGrade'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.rank_grade, "field 'rankGrade'");
    target.rankGrade = finder.castView(view, R.id.rank_grade, "field 'rankGrade'");
  }

  @Override public void unbind(T target) {
    target.rankitemGrade = null;
    target.tvName = null;
    target.rankGrade = null;
  }
}
