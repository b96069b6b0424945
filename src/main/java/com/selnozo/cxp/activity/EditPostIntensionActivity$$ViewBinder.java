/*
 * Binds the eight view fields of EditPostIntensionActivity to views looked up in a layout source,
 * and clears them again. bind finds each id with findRequiredView and converts it to the field's
 * type with castView. The quoted field description labels any error ButterKnife raises for a
 * missing view. unbind nulls the same eight fields.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class EditPostIntensionActivity$$ViewBinder<T extends EditPostIntensionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_post, "field 'tvPost'");
    target.tvPost = finder.castView(view, R.id.tv_post, "field 'tvPost'");
    view = finder.findRequiredView(source, R.id.ll_post, "field 'llPost'");
    target.llPost = finder.castView(view, R.id.ll_post, "field 'llPost'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress'");
    target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
    // The save button field btSave is bound to R.id.bt_agree, so the layout id and the field name
    // differ.
    view = finder.findRequiredView(source, R.id.bt_agree, "field 'btSave'");
    target.btSave = finder.castView(view, R.id.bt_agree, "field 'btSave'");
    // ivNext is the arrow beside the address row, bound to R.id.iv_address_next.
    view = finder.findRequiredView(source, R.id.iv_address_next, "field 'ivNext'");
    target.ivNext = finder.castView(view, R.id.iv_address_next, "field 'ivNext'");
  }

  /**
   * Kept in step with bind so that no field keeps a view after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvPost = null;
    target.llPost = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.btSave = null;
    target.ivNext = null;
  }
}
