/*
 * Wires the four views of an import-resume row into a MyImportResumeAdapter.ViewHolder. bind looks
 * up each view by resource id in the row view and casts it to the holder field's type, and unbind
 * clears those fields again. ButterKnife.bind, called from the holder's constructor, runs bind on
 * the newly inflated row.
 */
package com.selnozo.cxp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.selnozo.cxp.R;

public class MyImportResumeAdapter$ViewHolder$$ViewBinder<T extends MyImportResumeAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * findRequiredView fails with an error quoting the field text when the row lacks an id, so the
   * row layout must contain all four ids.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_importresume_icon, "field 'itemImportresumeIcon'");
    target.itemImportresumeIcon = finder.castView(view, R.id.item_importresume_icon, "field 'itemImportresumeIcon'");
    view = finder.findRequiredView(source, R.id.item_importresume_name, "field 'itemImportresumeName'");
    target.itemImportresumeName = finder.castView(view, R.id.item_importresume_name, "field 'itemImportresumeName'");
    view = finder.findRequiredView(source, R.id.item_importresume_51job, "field 'itemImportresume51job'");
    target.itemImportresume51job = finder.castView(view, R.id.item_importresume_51job, "field 'itemImportresume51job'");
    view = finder.findRequiredView(source, R.id.myresume_51job, "field 'myresume51job'");
    target.myresume51job = finder.castView(view, R.id.myresume_51job, "field 'myresume51job'");
  }

  @Override public void unbind(T target) {
    target.itemImportresumeIcon = null;
    target.itemImportresumeName = null;
    target.itemImportresume51job = null;
    target.myresume51job = null;
  }
}
