/*
 * Wires the four views of the send-verification screen into a SendVerifyActivity instance. bind
 * looks up each id in source through the finder and casts the view to the field's type. The quoted
 * field name is the text the finder reports when a required view is absent. unbind clears the same
 * four fields.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class SendVerifyActivity$$ViewBinder<T extends SendVerifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_reason, "field 'etReason'");
    target.etReason = finder.castView(view, R.id.et_reason, "field 'etReason'");
    view = finder.findRequiredView(source, R.id.bt_send, "field 'btSend'");
    target.btSend = finder.castView(view, R.id.bt_send, "field 'btSend'");
  }

  /**
   * Nulling the fields drops the activity's references to its views. It must mirror bind, so that
   * no field is left pointing at a detached layout.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.etReason = null;
    target.btSend = null;
  }
}
