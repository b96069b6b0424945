/*
 * Connects each view field of PositionPostAdapter.ViewHolder to its widget in a job-post row, and
 * clears those fields again. ButterKnife.bind on that holder finds this class by its name, so the
 * name must keep the holder's nested-class form. bind runs one find-and-cast pair per field, and
 * unbind sets the same fields back to null. The ids and field types here must stay in step with
 * the @Bind annotations on the holder and with the row layout.
 */
package com.selnozo.cxp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.view.FlowLayout;

/**
 * The type bound to PositionPostAdapter.ViewHolder lets the assignments below reach that holder's
 * package-private fields, since both classes share a package.
 */
public class PositionPostAdapter$ViewHolder$$ViewBinder<T extends PositionPostAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated row that ButterKnife.bind was given. findRequiredView fails, naming the
   * quoted field, when an id is absent from that row. castView turns the found View into the
   * field's declared type, so a widget of the wrong type fails here and not later in getView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_company, "field 'ivCompany'");
    target.ivCompany = finder.castView(view, R.id.iv_company, "field 'ivCompany'");
    view = finder.findRequiredView(source, R.id.tv_positionname, "field 'tvPositionname'");
    target.tvPositionname = finder.castView(view, R.id.tv_positionname, "field 'tvPositionname'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.iv_date, "field 'ivDate'");
    target.ivDate = finder.castView(view, R.id.iv_date, "field 'ivDate'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_experience, "field 'tvExperience'");
    target.tvExperience = finder.castView(view, R.id.tv_experience, "field 'tvExperience'");
    view = finder.findRequiredView(source, R.id.tv_education, "field 'tvEducation'");
    target.tvEducation = finder.castView(view, R.id.tv_education, "field 'tvEducation'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tv_companyname, "field 'tvCompanyname'");
    target.tvCompanyname = finder.castView(view, R.id.tv_companyname, "field 'tvCompanyname'");
    view = finder.findRequiredView(source, R.id.tv_salaryrange, "field 'tvSalaryRange'");
    target.tvSalaryRange = finder.castView(view, R.id.tv_salaryrange, "field 'tvSalaryRange'");
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'flowLayout'");
    target.flowLayout = finder.castView(view, R.id.flow_layout, "field 'flowLayout'");
    // The rl_post container goes to the field named post, not a name taken from the id, so the
    // description string quotes 'post'.
    view = finder.findRequiredView(source, R.id.rl_post, "field 'post'");
    target.post = finder.castView(view, R.id.rl_post, "field 'post'");
    view = finder.findRequiredView(source, R.id.iv_addressline, "field 'ivAddressline'");
    target.ivAddressline = finder.castView(view, R.id.iv_addressline, "field 'ivAddressline'");
    view = finder.findRequiredView(source, R.id.iv_experienceline, "field 'ivExperienceline'");
    target.ivExperienceline = finder.castView(view, R.id.iv_experienceline, "field 'ivExperienceline'");
    view = finder.findRequiredView(source, R.id.iv_educationline, "field 'ivEducationline'");
    target.ivEducationline = finder.castView(view, R.id.iv_educationline, "field 'ivEducationline'");
  }

  /**
   * Drops every reference that bind set, in the same field order. Only the holder's fields change;
   * the widgets themselves are not touched.
   */
  @Override public void unbind(T target) {
    target.ivCompany = null;
    target.tvPositionname = null;
    target.tvDate = null;
    target.ivDate = null;
    target.tvAddress = null;
    target.tvExperience = null;
    target.tvEducation = null;
    target.tvDistance = null;
    target.tvCompanyname = null;
    target.tvSalaryRange = null;
    target.flowLayout = null;
    target.post = null;
    target.ivAddressline = null;
    target.ivExperienceline = null;
    target.ivEducationline = null;
  }
}
