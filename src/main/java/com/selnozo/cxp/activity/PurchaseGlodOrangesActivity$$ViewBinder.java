/*
 * Butter Knife binder that wires PurchaseGlodOrangesActivity's six annotated view fields to views
 * found by id in the source. Three of them (back icon, title and next button) also get a click
 * listener that forwards to the activity's single onClick. bind must run before the activity
 * touches any of these fields. unbind clears the fields again.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selnozo.cxp.R;

public class PurchaseGlodOrangesActivity$$ViewBinder<T extends com.selnozo.cxp.activity.PurchaseGlodOrangesActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up and cast in turn. The quoted description names the field and, where
   * present, the method, so a missing view produces a readable error during lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View)finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener ignores rapid repeat taps, so a double tap does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // ivScan, purInput and purMoney are bound as fields only and get no listener.
    view = (View)finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'");
    target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    view = (View)finder.findRequiredView(source, R.id.pur_input, "field 'purInput'");
    target.purInput = finder.castView(view, R.id.pur_input, "field 'purInput'");
    view = (View)finder.findRequiredView(source, R.id.pur_money, "field 'purMoney'");
    target.purMoney = finder.castView(view, R.id.pur_money, "field 'purMoney'");
    view = (View)finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every bound field so the activity stops holding its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivScan = null;
    target.purInput = null;
    target.purMoney = null;
    target.btnNext = null;
  }
}
