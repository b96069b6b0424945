/*
 * Binds the invite list fragment's ListView, pull-to-refresh layout and empty-state image by
 * resource id, and nulls them on unbind. The list field lv is bound to the id can_content_view,
 * not to an id named after the field.
 */
package com.selnozo.cxp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.selnozo.cxp.R;

public class ChildInviteFragment$$ViewBinder<T extends ChildInviteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.can_content_view, "field 'lv'");
    target.lv = finder.castView(view, R.id.can_content_view, "field 'lv'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the three fields stay null until the next bind.
    target.lv = null;
    target.refresh = null;
    target.ivEmpty = null;
  }
}
