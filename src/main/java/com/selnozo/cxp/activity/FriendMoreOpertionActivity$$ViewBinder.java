/*
 * Connects the friend-actions screen's layout to its fields and click handler. bind looks up six
 * views by id, stores each in the matching field of the target, and sends clicks on the back
 * arrow, the group row and the delete button to the target's single onClick method. unbind clears
 * the same six fields. ButterKnife.bind runs bind, so the fields are only usable after that call.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selnozo.cxp.R;

public class FriendMoreOpertionActivity$$ViewBinder<T extends com.selnozo.cxp.activity.FriendMoreOpertionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks this id, and the quoted text names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener drops rapid repeat taps before forwarding them, so one tap does not
    // reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title and scan icon only become fields, with no click handler.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'");
    target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    view = finder.findRequiredView(source, R.id.moreopertion_all, "field 'moreopertionAll' and method 'onClick'");
    target.moreopertionAll = finder.castView(view, R.id.moreopertion_all, "field 'moreopertionAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.friendoperation_delete, "field 'friendoperationDelete' and method 'onClick'");
    target.friendoperationDelete = finder.castView(view, R.id.friendoperation_delete, "field 'friendoperationDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.group_name, "field 'groupname'");
    target.groupname = finder.castView(view, R.id.group_name, "field 'groupname'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each bound field keeps the activity from holding views after unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivScan = null;
    target.moreopertionAll = null;
    target.friendoperationDelete = null;
    target.groupname = null;
  }
}
