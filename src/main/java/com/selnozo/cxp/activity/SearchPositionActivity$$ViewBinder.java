/*
 * Binds the eleven views of the position-search layout to the activity's fields, and releases them
 * again. bind looks up each view by id in the source and casts it to the type of the target field.
 * unbind sets every one of those fields back to null. Unlike a binder with bound methods, this one
 * attaches no click listeners; the activity registers itself as the listener after binding.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class SearchPositionActivity$$ViewBinder<T extends SearchPositionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout without one of these ids makes bind throw, using the
   * description string in the message.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.tv_postname, "field 'tvPostname'");
    target.tvPostname = finder.castView(view, R.id.tv_postname, "field 'tvPostname'");
    view = finder.findRequiredView(source, R.id.rl_postcategory, "field 'rlPostcategory'");
    target.rlPostcategory = finder.castView(view, R.id.rl_postcategory, "field 'rlPostcategory'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress'");
    target.rlAddress = finder.castView(view, R.id.rl_address, "field 'rlAddress'");
    view = finder.findRequiredView(source, R.id.bt_search, "field 'btSearch'");
    target.btSearch = finder.castView(view, R.id.bt_search, "field 'btSearch'");
    view = finder.findRequiredView(source, R.id.rb_searchhistory, "field 'rbSearchhistory'");
    target.rbSearchhistory = finder.castView(view, R.id.rb_searchhistory, "field 'rbSearchhistory'");
    view = finder.findRequiredView(source, R.id.rb_interview, "field 'rbInterview'");
    target.rbInterview = finder.castView(view, R.id.rb_interview, "field 'rbInterview'");
    // The radio group and the two buttons inside it are bound separately. The activity listens on
    // the group, not on the buttons.
    view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = finder.castView(view, R.id.rg, "field 'rg'");
    view = finder.findRequiredView(source, R.id.framelayout, "field 'framelayout'");
    target.framelayout = finder.castView(view, R.id.framelayout, "field 'framelayout'");
  }

  /**
   * The eleven fields cleared here match the eleven assigned in bind.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.etSearch = null;
    target.tvPostname = null;
    target.rlPostcategory = null;
    target.tvAddress = null;
    target.rlAddress = null;
    target.btSearch = null;
    target.rbSearchhistory = null;
    target.rbInterview = null;
    target.rg = null;
    target.framelayout = null;
  }
}
