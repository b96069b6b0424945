/*
 * Attaches the layout's list view to the lv field by id, failing if the id is missing. unbind sets
 * the field back to null.
 */
package com.selnozo.cxp.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.view.MyListView;

public class RecruitFragment$$ViewBinder<T extends RecruitFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
  }

  @Override public void unbind(T target) {
    target.lv = null;
  }
}
