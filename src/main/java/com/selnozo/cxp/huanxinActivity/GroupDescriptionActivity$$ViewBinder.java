/*
 * Binds GroupDescriptionActivity's five view fields to their layout views, and clears them again.
 * bind looks up each id in the source and casts the view to the field's type. unbind nulls the
 * same five fields, so it belongs after bind, and the fields must not be used once it has run.
 */
package com.selnozo.cxp.huanxinActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class GroupDescriptionActivity$$ViewBinder<T extends com.selnozo.cxp.huanxinActivity.GroupDescriptionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one variable is reused for every lookup. The quoted field name passed with each id
    // labels that lookup, so a failure can be matched to the field.
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = (TextView) finder.castView(view, R.id.tv_text, "field 'tvText'");
    view = (View) finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = (TextView) finder.castView(view, R.id.tv_description, "field 'tvDescription'");
    view = (View) finder.findRequiredView(source, R.id.et_description, "field 'etDescription'");
    target.etDescription = (EditText) finder.castView(view, R.id.et_description, "field 'etDescription'");
  }

  @Override
  public void unbind(T target) {
    // All five references set in bind are cleared here, so the activity no longer holds on to the
    // views.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvText = null;
    target.tvDescription = null;
    target.etDescription = null;
  }
}
