/*
 * Binds the six widgets of an ImportWorkmateAdapter row holder to the views of one inflated row,
 * and clears them again. bind looks up each id with findRequiredView, which insists that the view
 * exists, then casts it to the type of its field. unbind sets every field back to null, so the
 * holder no longer keeps the row's views.
 */
package com.selnozo.cxp.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class ImportWorkmateAdapter$ViewHolder$$ViewBinder<T extends ImportWorkmateAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_letter, "field 'tvLetter'");
    target.tvLetter = finder.castView(view, R.id.tv_letter, "field 'tvLetter'");
    view = finder.findRequiredView(source, R.id.iv_user, "field 'ivUser'");
    target.ivUser = finder.castView(view, R.id.iv_user, "field 'ivUser'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.bt_state, "field 'btState'");
    target.btState = finder.castView(view, R.id.bt_state, "field 'btState'");
    view = finder.findRequiredView(source, R.id.ll_user, "field 'llUser'");
    target.llUser = finder.castView(view, R.id.ll_user, "field 'llUser'");
  }

  /**
   * Nulls the same six fields that bind filled, in the same order.
   */
  @Override public void unbind(T target) {
    target.tvLetter = null;
    target.ivUser = null;
    target.tvName = null;
    target.tvNum = null;
    target.btState = null;
    target.llUser = null;
  }
}
