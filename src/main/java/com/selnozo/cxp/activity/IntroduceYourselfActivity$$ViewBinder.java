/*
 * Binds six views of the introduce-yourself layout to the activity's fields by resource id, and
 * clears them again on unbind. bind looks up each view with findRequiredView, then casts it to the
 * field's declared type. unbind sets the same six fields back to null so the activity no longer
 * holds the views.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class IntroduceYourselfActivity$$ViewBinder<T extends IntroduceYourselfActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup must find a view; the quoted text names the field in the error raised when the
    // id is missing.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_post, "field 'tvPost'");
    target.tvPost = finder.castView(view, R.id.tv_post, "field 'tvPost'");
    view = finder.findRequiredView(source, R.id.ll_post, "field 'llPost'");
    target.llPost = finder.castView(view, R.id.ll_post, "field 'llPost'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress'");
    target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
    view = finder.findRequiredView(source, R.id.bt_send, "field 'btSend'");
    target.btSend = finder.castView(view, R.id.bt_send, "field 'btSend'");
  }

  /**
   * Clears exactly the fields that bind set, so any use after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvPost = null;
    target.llPost = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.btSend = null;
  }
}
