/*
 * Binds the eight views of the choose-groups activity to its fields by resource id, and sends
 * clicks on the back icon and the new-group entry to the activity's onClick. bind must run before
 * any of these fields is read. Each lookup is required, so a layout that lacks any of the ids
 * fails inside bind rather than later. unbind clears the same eight fields.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selnozo.cxp.R;

public class ChooseGroupsActivity$$ViewBinder<T extends ChooseGroupsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is the text reported if the view is missing or cannot be cast. Here
    // it names both the field and the click handler that depend on this id.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
    // handled on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'");
    target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    view = finder.findRequiredView(source, R.id.move_newGroup, "field 'moveNewGroup' and method 'onClick'");
    target.moveNewGroup = finder.castView(view, R.id.move_newGroup, "field 'moveNewGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.move_lv, "field 'moveLv'");
    target.moveLv = finder.castView(view, R.id.move_lv, "field 'moveLv'");
    view = finder.findRequiredView(source, R.id.txt_item_edit, "field 'txtItemEdit'");
    target.txtItemEdit = finder.castView(view, R.id.txt_item_edit, "field 'txtItemEdit'");
    view = finder.findRequiredView(source, R.id.addgroup_to_all, "field 'addgroupToAll'");
    target.addgroupToAll = finder.castView(view, R.id.addgroup_to_all, "field 'addgroupToAll'");
    view = finder.findRequiredView(source, R.id.all_layout, "field 'allLayout'");
    target.allLayout = finder.castView(view, R.id.all_layout, "field 'allLayout'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivScan = null;
    target.moveNewGroup = null;
    target.moveLv = null;
    target.txtItemEdit = null;
    target.addgroupToAll = null;
    target.allLayout = null;
  }
}
