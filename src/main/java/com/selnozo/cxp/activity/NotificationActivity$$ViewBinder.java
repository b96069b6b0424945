/*
 * Binds NotificationActivity's twelve annotated views by id: back and scan icons, the title, seven
 * SlideSwitch toggles, and the close-all text and layout. bind must run before the activity uses
 * these fields, and unbind nulls all twelve. Each lookup uses ButterKnife's required-view form, so
 * a missing id fails at bind time with the quoted field name in its message.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.view.SlideSwitch;

public class NotificationActivity$$ViewBinder<T extends NotificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    // castView casts to the target field's type inferred from the assignment, so a layout view of
    // the wrong class fails here rather than at first use.
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'");
    target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    view = finder.findRequiredView(source, R.id.notify_closeall, "field 'notifyCloseall'");
    // The seven switch fields are cast to the project's SlideSwitch class; these are the toggles
    // the activity wires to listeners.
    target.notifyCloseall = finder.castView(view, R.id.notify_closeall, "field 'notifyCloseall'");
    view = finder.findRequiredView(source, R.id.notify_interview, "field 'notifyInterview'");
    target.notifyInterview = finder.castView(view, R.id.notify_interview, "field 'notifyInterview'");
    view = finder.findRequiredView(source, R.id.notify_todayinterview, "field 'notifyTodayinterview'");
    target.notifyTodayinterview = finder.castView(view, R.id.notify_todayinterview, "field 'notifyTodayinterview'");
    view = finder.findRequiredView(source, R.id.notify_offerintvite, "field 'notifyOfferintvite'");
    target.notifyOfferintvite = finder.castView(view, R.id.notify_offerintvite, "field 'notifyOfferintvite'");
    view = finder.findRequiredView(source, R.id.notify_intevitjoin, "field 'notifyIntevitjoin'");
    target.notifyIntevitjoin = finder.castView(view, R.id.notify_intevitjoin, "field 'notifyIntevitjoin'");
    view = finder.findRequiredView(source, R.id.notify_newposition, "field 'notifyNewposition'");
    target.notifyNewposition = finder.castView(view, R.id.notify_newposition, "field 'notifyNewposition'");
    view = finder.findRequiredView(source, R.id.notify_nodisturb, "field 'notifyNodisturb'");
    target.notifyNodisturb = finder.castView(view, R.id.notify_nodisturb, "field 'notifyNodisturb'");
    view = finder.findRequiredView(source, R.id.close_all_tv, "field 'closeAllTv'");
    // closeAllTv and closeAllLayout are the two views the activity swaps visibility between
    // according to the close-all setting.
    target.closeAllTv = finder.castView(view, R.id.close_all_tv, "field 'closeAllTv'");
    view = finder.findRequiredView(source, R.id.close_all_layout, "field 'closeAllLayout'");
    target.closeAllLayout = finder.castView(view, R.id.close_all_layout, "field 'closeAllLayout'");
  }

  /**
   * Nulling each field lets the activity drop its references to the bound views; the order matches
   * bind but does not matter.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivScan = null;
    target.notifyCloseall = null;
    target.notifyInterview = null;
    target.notifyTodayinterview = null;
    target.notifyOfferintvite = null;
    target.notifyIntevitjoin = null;
    target.notifyNewposition = null;
    target.notifyNodisturb = null;
    target.closeAllTv = null;
    target.closeAllLayout = null;
  }
}
