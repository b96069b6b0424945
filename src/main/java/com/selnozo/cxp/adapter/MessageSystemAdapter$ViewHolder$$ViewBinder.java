/*
 * Binds the title, date, unread marker and row container of the system-message item to a
 * MessageSystemAdapter.ViewHolder, and unbind nulls the same four fields.
 */
package com.selnozo.cxp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class MessageSystemAdapter$ViewHolder$$ViewBinder<T extends MessageSystemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent from the layout;
    // castView then casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.iv_isread, "field 'ivIsread'");
    target.ivIsread = finder.castView(view, R.id.iv_isread, "field 'ivIsread'");
    view = finder.findRequiredView(source, R.id.ll_system, "field 'llSystem'");
    target.llSystem = finder.castView(view, R.id.ll_system, "field 'llSystem'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvDate = null;
    target.ivIsread = null;
    target.llSystem = null;
  }
}
