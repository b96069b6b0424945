/*
 * Connects AlreadyFragment's three view fields to its inflated layout. bind finds each id in the
 * source, casts the view and assigns it, and unbind sets the fields back to null.
 */
package com.selnozo.cxp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.selnozo.cxp.R;

public class AlreadyFragment$$ViewBinder<T extends AlreadyFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the quoted field name goes into that error.
    view = finder.findRequiredView(source, R.id.can_content_view, "field 'lv'");
    target.lv = finder.castView(view, R.id.can_content_view, "field 'lv'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
  }

  /**
   * Reached through ButterKnife.unbind in onDestroyView.
   */
  @Override public void unbind(T target) {
    target.lv = null;
    target.refresh = null;
    target.ivEmpty = null;
  }
}
