/*
 * Finds the delete icon, subscription text and on/off image of a match-resume row by id and
 * assigns them to the ViewHolder. unbind nulls the same three fields, and a missing id makes bind
 * fail, naming the quoted field.
 */
package com.selnozo.cxp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class MatchResumeAdapter$ViewHolder$$ViewBinder<T extends MatchResumeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.match_delect_icon, "field 'matchDelectIcon'");
    target.matchDelectIcon = finder.castView(view, R.id.match_delect_icon, "field 'matchDelectIcon'");
    view = finder.findRequiredView(source, R.id.match_context, "field 'matchContext'");
    target.matchContext = finder.castView(view, R.id.match_context, "field 'matchContext'");
    view = finder.findRequiredView(source, R.id.match_off_on, "field 'matchOffOn'");
    target.matchOffOn = finder.castView(view, R.id.match_off_on, "field 'matchOffOn'");
  }

  @Override public void unbind(T target) {
    target.matchDelectIcon = null;
    target.matchContext = null;
    target.matchOffOn = null;
  }
}
