/*
 * Binds the eight view fields of the interview fragment to views in an inflated layout, and later
 * releases them. bind looks up each view by resource id through the Finder, casts it to the
 * field's declared type and assigns it. unbind sets the same eight fields back to null. bind must
 * run after the layout is inflated and before any field is read.
 */
package com.selnozo.cxp.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class ChildInterviewFragment$$ViewBinder<T extends ChildInterviewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the quoted text names the field in the error ButterKnife reports
    // when the id is missing from the source layout.
    view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = finder.castView(view, R.id.rg, "field 'rg'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.radiobutton1, "field 'radiobutton1'");
    target.radiobutton1 = finder.castView(view, R.id.radiobutton1, "field 'radiobutton1'");
    view = finder.findRequiredView(source, R.id.radiobutton2, "field 'radiobutton2'");
    target.radiobutton2 = finder.castView(view, R.id.radiobutton2, "field 'radiobutton2'");
    view = finder.findRequiredView(source, R.id.radiobutton3, "field 'radiobutton3'");
    target.radiobutton3 = finder.castView(view, R.id.radiobutton3, "field 'radiobutton3'");
    view = finder.findRequiredView(source, R.id.tv_line1, "field 'tvLine1'");
    target.tvLine1 = finder.castView(view, R.id.tv_line1, "field 'tvLine1'");
    view = finder.findRequiredView(source, R.id.tv_line2, "field 'tvLine2'");
    target.tvLine2 = finder.castView(view, R.id.tv_line2, "field 'tvLine2'");
    view = finder.findRequiredView(source, R.id.tv_line3, "field 'tvLine3'");
    target.tvLine3 = finder.castView(view, R.id.tv_line3, "field 'tvLine3'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops this fragment's references to the destroyed view tree.
    target.rg = null;
    target.viewpager = null;
    target.radiobutton1 = null;
    target.radiobutton2 = null;
    target.radiobutton3 = null;
    target.tvLine1 = null;
    target.tvLine2 = null;
    target.tvLine3 = null;
  }
}
