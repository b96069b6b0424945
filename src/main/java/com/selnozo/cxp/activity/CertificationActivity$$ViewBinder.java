/*
 * Binds the CertificationActivity's seven annotated views for ButterKnife. It looks each one up by
 * id in the given source and assigns it to the matching field, then clears those fields again on
 * unbind.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class CertificationActivity$$ViewBinder<T extends com.selnozo.cxp.activity.CertificationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails at once if its id is not in the source, with the quoted field
   * name in the message. castView then converts the view to the declared type of the field.
   * Because of this, all seven fields are non-null once bind returns.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cert_back, "field 'certBack'");
    target.certBack = finder.castView(view, R.id.cert_back, "field 'certBack'");
    view = finder.findRequiredView(source, R.id.cert_save, "field 'certSave'");
    target.certSave = finder.castView(view, R.id.cert_save, "field 'certSave'");
    view = finder.findRequiredView(source, R.id.cert_name, "field 'certName'");
    target.certName = finder.castView(view, R.id.cert_name, "field 'certName'");
    view = finder.findRequiredView(source, R.id.cert_idcard, "field 'certIdcard'");
    target.certIdcard = finder.castView(view, R.id.cert_idcard, "field 'certIdcard'");
    view = finder.findRequiredView(source, R.id.cert_positive, "field 'certPositive'");
    target.certPositive = finder.castView(view, R.id.cert_positive, "field 'certPositive'");
    view = finder.findRequiredView(source, R.id.cert_reverse, "field 'certReverse'");
    target.certReverse = finder.castView(view, R.id.cert_reverse, "field 'certReverse'");
    view = finder.findRequiredView(source, R.id.cert_flag, "field 'cert_flag'");
    target.cert_flag = finder.castView(view, R.id.cert_flag, "field 'cert_flag'");
  }

  /**
   * Clears every field that bind set, so the target stops holding views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.certBack = null;
    target.certSave = null;
    target.certName = null;
    target.certIdcard = null;
    target.certPositive = null;
    target.certReverse = null;
    target.cert_flag = null;
  }
}
