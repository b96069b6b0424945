/*
 * Connects EditorUserInfoActivity's layout to its fields and its click handler. bind looks up each
 * view by id in source, casts it to the declared field type and stores it on target. It also
 * routes clicks from six views into target.onClick, which tells them apart by view id: the back
 * icon, the agree button, the agreement text and the location, position and company rows. unbind
 * clears the twelve view fields but leaves the click listeners on the views. Every lookup is
 * required, so bind must run after the layout has been set.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selnozo.cxp.R;

public class EditorUserInfoActivity$$ViewBinder<T extends EditorUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted description names
    // the field or method in that error; castView fails the same way if the view is not of the
    // field's type.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // A DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // runs the re-enable it posts after a click, so a quick double tap calls target.onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'");
    target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    view = finder.findRequiredView(source, R.id.editor_mobile, "field 'editorMobile'");
    target.editorMobile = finder.castView(view, R.id.editor_mobile, "field 'editorMobile'");
    view = finder.findRequiredView(source, R.id.editor_name, "field 'editorName'");
    target.editorName = finder.castView(view, R.id.editor_name, "field 'editorName'");
    view = finder.findRequiredView(source, R.id.editor_sex, "field 'editorSex'");
    target.editorSex = finder.castView(view, R.id.editor_sex, "field 'editorSex'");
    view = finder.findRequiredView(source, R.id.editor_Idcard, "field 'editorIdcard'");
    target.editorIdcard = finder.castView(view, R.id.editor_Idcard, "field 'editorIdcard'");
    view = finder.findRequiredView(source, R.id.editor_location, "field 'editorLocation'");
    target.editorLocation = finder.castView(view, R.id.editor_location, "field 'editorLocation'");
    view = finder.findRequiredView(source, R.id.editor_position, "field 'editorPosition'");
    target.editorPosition = finder.castView(view, R.id.editor_position, "field 'editorPosition'");
    view = finder.findRequiredView(source, R.id.editor_company, "field 'editorCompany'");
    target.editorCompany = finder.castView(view, R.id.editor_company, "field 'editorCompany'");
    view = finder.findRequiredView(source, R.id.btn_agree, "field 'agree' and method 'onClick'");
    target.agree = finder.castView(view, R.id.btn_agree, "field 'agree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.editer_xieyi_box, "field 'box'");
    target.box = finder.castView(view, R.id.editer_xieyi_box, "field 'box'");
    // The agreement text and the three row containers are looked up only to attach a click
    // listener; no field keeps them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.editer_xieyi, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.editor_location_l, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.editor_position_l, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.editor_company_l, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivScan = null;
    target.editorMobile = null;
    target.editorName = null;
    target.editorSex = null;
    target.editorIdcard = null;
    target.editorLocation = null;
    target.editorPosition = null;
    target.editorCompany = null;
    target.agree = null;
    target.box = null;
  }
}
