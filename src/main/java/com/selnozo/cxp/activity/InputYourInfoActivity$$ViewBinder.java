/*
 * Butter Knife binder for the info-entry screen. It binds four views by id, and on iv_back and
 * tv_text it also installs a DebouncingOnClickListener that forwards to target.onClick, which is
 * how the @OnClick method gets its clicks. unbind nulls the fields.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selnozo.cxp.R;

public class InputYourInfoActivity$$ViewBinder<T extends com.selnozo.cxp.activity.InputYourInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The listener goes on the view just found, before the view variable is reused for the next
    // id. Clicks in quick succession after the first are ignored.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText' and method 'onClick'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.input_info, "field 'inputInfo'");
    target.inputInfo = finder.castView(view, R.id.input_info, "field 'inputInfo'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvText = null;
    target.inputInfo = null;
  }
}
