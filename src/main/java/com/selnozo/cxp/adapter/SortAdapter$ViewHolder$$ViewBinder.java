/*
 * Finds the letter header and the city text view in a city row view, stores them on a SortAdapter
 * holder, and clears both fields on unbind.
 */
package com.selnozo.cxp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class SortAdapter$ViewHolder$$ViewBinder<T extends SortAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw with the field description instead of leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.tv_letter, "field 'tvLetter'");
    target.tvLetter = finder.castView(view, R.id.tv_letter, "field 'tvLetter'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
  }

  @Override public void unbind(T target) {
    target.tvLetter = null;
    target.tvCity = null;
  }
}
