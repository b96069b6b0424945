/*
 * Attaches the list view in the interviewer-list layout to the lvHistory field by id, failing if
 * the id is missing. unbind sets the field back to null.
 */
package com.selnozo.cxp.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class PositionInterviewFragment$$ViewBinder<T extends PositionInterviewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_history, "field 'lvHistory'");
    target.lvHistory = finder.castView(view, R.id.lv_history, "field 'lvHistory'");
  }

  @Override public void unbind(T target) {
    target.lvHistory = null;
  }
}
