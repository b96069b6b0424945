/*
 * Attaches six views from the position-and-city form layout to the fragment's fields by resource
 * id, and clears those fields again. bind finds each id with findRequiredView and casts it to the
 * field's declared type. unbind sets the same six fields back to null.
 */
package com.selnozo.cxp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class IntroduceYourselfFragment$$ViewBinder<T extends IntroduceYourselfFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup, so an id missing from the layout makes binding fail. The quoted
    // field description is used to name the field in that failure.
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
   * After this runs the fragment keeps no references to these views.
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
