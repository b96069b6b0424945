/*
 * Binds the five view fields of TrainActivity to the views with matching resource ids in the
 * source, and clears them again on unbind. Each view is looked up as required and then cast to its
 * field's type. The quoted field name is the label ButterKnife uses in its error message when a
 * view is missing or has the wrong type.
 */
package com.selnozo.cxp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class TrainActivity$$ViewBinder<T extends TrainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The listView field is bound to the can_content_view id, not to an id named after the field.
    view = finder.findRequiredView(source, R.id.can_content_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.can_content_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
  }

  /**
   * Nulls every bound field so the activity stops holding references to its views once unbound.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.listView = null;
    target.refresh = null;
    target.ivEmpty = null;
  }
}
