/*
 * Looks up the name text view and the choice image inside a filter row view, casts them onto a
 * ResultPositionFilterAdapter holder's fields, and sets both fields back to null on unbind.
 */
package com.selnozo.cxp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class ResultPositionFilterAdapter$ViewHolder$$ViewBinder<T extends ResultPositionFilterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description when the layout lacks the id, so a
    // layout mismatch fails during binding rather than as a null later.
    view = finder.findRequiredView(source, R.id.tv_postname, "field 'tvPostname'");
    target.tvPostname = finder.castView(view, R.id.tv_postname, "field 'tvPostname'");
    view = finder.findRequiredView(source, R.id.iv_choose, "field 'ivChoose'");
    target.ivChoose = finder.castView(view, R.id.iv_choose, "field 'ivChoose'");
  }

  @Override public void unbind(T target) {
    target.tvPostname = null;
    target.ivChoose = null;
  }
}
