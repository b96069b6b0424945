/*
 * Wires the five views of a notice row into a NoticeAdapter.ViewHolder. Each view is looked up by
 * id in the row view and cast to its field's type, and unbind clears them. The ll_user id goes
 * into listIteaseLayout, so the id and field names differ.
 */
package com.selnozo.cxp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.selnozo.cxp.R;

public class NoticeAdapter$ViewHolder$$ViewBinder<T extends NoticeAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * If any of the five ids is missing from the row, the required lookup fails with the quoted
   * field text.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_user, "field 'ivUser'");
    target.ivUser = finder.castView(view, R.id.iv_user, "field 'ivUser'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
    target.tvReason = finder.castView(view, R.id.tv_reason, "field 'tvReason'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.ll_user, "field 'listIteaseLayout'");
    target.listIteaseLayout = finder.castView(view, R.id.ll_user, "field 'listIteaseLayout'");
  }

  @Override public void unbind(T target) {
    target.ivUser = null;
    target.tvName = null;
    target.tvReason = null;
    target.tvState = null;
    target.listIteaseLayout = null;
  }
}
