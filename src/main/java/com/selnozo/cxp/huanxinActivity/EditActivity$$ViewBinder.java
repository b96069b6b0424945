/*
 * Wires the five views of the group-name edit screen to the activity's fields. These are the back
 * icon, the title, the action text, the edit field and the counter. For each one, bind finds the
 * required view by its id in the source, casts it to the field's type and assigns it.
 */
package com.selnozo.cxp.huanxinActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class EditActivity$$ViewBinder<T extends EditActivity> implements ButterKnife.ViewBinder<T>{
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    View view1 = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view1, R.id.tv_title, "field 'tvTitle'");
    View view2 = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = finder.castView(view2, R.id.tv_text, "field 'tvText'");
    View view3 = finder.findRequiredView(source, R.id.edittext, "field 'editText'");
    target.editText = finder.castView(view3, R.id.edittext, "field 'editText'");
    View view4 = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view4, R.id.tv_count, "field 'tvCount'");
  }

  /**
   * Sets all five fields back to null so the target stops referencing the views. Any use of them
   * after this point sees null.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvText = null;
    target.editText = null;
    target.tvCount = null;
  }
}
