/*
 * Sets and clears the two text-view fields of PositionSearchAdapter.ViewHolder for a
 * search-history row. ButterKnife finds this class by the holder's class name, so the ids and
 * types must match its @Bind fields.
 */
package com.selnozo.cxp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class PositionSearchAdapter$ViewHolder$$ViewBinder<T extends PositionSearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_context, "field 'tvContext'");
    target.tvContext = finder.castView(view, R.id.tv_context, "field 'tvContext'");
    view = finder.findRequiredView(source, R.id.tv_import, "field 'tvImport'");
    target.tvImport = finder.castView(view, R.id.tv_import, "field 'tvImport'");
  }

  @Override public void unbind(T target) {
    target.tvContext = null;
    target.tvImport = null;
  }
}
