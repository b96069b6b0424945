/*
 * Wires the nine views of a resume row into a MyResumeAdapter.ViewHolder. bind finds each view by
 * resource id in the row and casts it to the type of the matching field, and unbind sets all nine
 * fields back to null. ButterKnife.bind in the holder's constructor runs bind on the newly
 * inflated row.
 */
package com.selnozo.cxp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.selnozo.cxp.R;

public class MyResumeAdapter$ViewHolder$$ViewBinder<T extends MyResumeAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * The quoted text after each id only names the field in the error raised when the row lacks that
   * id or the view has another type.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // Field names differ from the id names here; for example, item_myresume_email goes into
    // MyresumeEmail. Renaming either side therefore needs both the holder and this binder changed.
    view = finder.findRequiredView(source, R.id.item_myresume_icon, "field 'MyresumeIcon'");
    target.MyresumeIcon = finder.castView(view, R.id.item_myresume_icon, "field 'MyresumeIcon'");
    view = finder.findRequiredView(source, R.id.item_myresume_name, "field 'MyresumeName'");
    target.MyresumeName = finder.castView(view, R.id.item_myresume_name, "field 'MyresumeName'");
    view = finder.findRequiredView(source, R.id.item_myresume_email, "field 'MyresumeEmail'");
    target.MyresumeEmail = finder.castView(view, R.id.item_myresume_email, "field 'MyresumeEmail'");
    view = finder.findRequiredView(source, R.id.yuanjiao_51, "field 'yuanjiao51'");
    target.yuanjiao51 = finder.castView(view, R.id.yuanjiao_51, "field 'yuanjiao51'");
    view = finder.findRequiredView(source, R.id.myresume_moren, "field 'MyresumeMoren'");
    target.MyresumeMoren = finder.castView(view, R.id.myresume_moren, "field 'MyresumeMoren'");
    view = finder.findRequiredView(source, R.id.delete_layout, "field 'deleteLayout'");
    target.deleteLayout = finder.castView(view, R.id.delete_layout, "field 'deleteLayout'");
    view = finder.findRequiredView(source, R.id.myresume_51job, "field 'myresume51job'");
    target.myresume51job = finder.castView(view, R.id.myresume_51job, "field 'myresume51job'");
    view = finder.findRequiredView(source, R.id.myresume_delete, "field 'myresumeDelete'");
    target.myresumeDelete = finder.castView(view, R.id.myresume_delete, "field 'myresumeDelete'");
    view = finder.findRequiredView(source, R.id.myresume_selectresume, "field 'selectresume'");
    target.selectresume = finder.castView(view, R.id.myresume_selectresume, "field 'selectresume'");
  }

  /**
   * Clearing the fields drops the holder's references to the row views.
   */
  @Override public void unbind(T target) {
    target.MyresumeIcon = null;
    target.MyresumeName = null;
    target.MyresumeEmail = null;
    target.yuanjiao51 = null;
    target.MyresumeMoren = null;
    target.deleteLayout = null;
    target.myresume51job = null;
    target.myresumeDelete = null;
    target.selectresume = null;
  }
}
