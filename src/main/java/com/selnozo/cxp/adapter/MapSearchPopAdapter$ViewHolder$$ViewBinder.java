/*
 * Looks up each of the five child views of a map search row by resource id, casts it and stores it
 * in the matching ViewHolder field, and unbind sets those same fields back to null.
 * ButterKnife.bind, called from the ViewHolder constructor, reaches bind with the row view as
 * source.
 */
package com.selnozo.cxp.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class MapSearchPopAdapter$ViewHolder$$ViewBinder<T extends MapSearchPopAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, naming the quoted field, when an id is missing from the row layout. A
   * layout without any one of these ids therefore stops binding instead of leaving that field
   * null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tv_postname, "field 'tvPostname'");
    target.tvPostname = finder.castView(view, R.id.tv_postname, "field 'tvPostname'");
    view = finder.findRequiredView(source, R.id.tv_salary, "field 'tvSalary'");
    target.tvSalary = finder.castView(view, R.id.tv_salary, "field 'tvSalary'");
    view = finder.findRequiredView(source, R.id.tv_companyname, "field 'tvCompanyname'");
    target.tvCompanyname = finder.castView(view, R.id.tv_companyname, "field 'tvCompanyname'");
    view = finder.findRequiredView(source, R.id.ll_company, "field 'llCompany'");
    target.llCompany = finder.castView(view, R.id.ll_company, "field 'llCompany'");
  }

  /**
   * Clears exactly the fields bind assigned, so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.tvNum = null;
    target.tvPostname = null;
    target.tvSalary = null;
    target.tvCompanyname = null;
    target.llCompany = null;
  }
}
