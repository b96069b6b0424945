/*
 * Binds the five views of the group QR code screen to the activity's fields by id. Each view must
 * exist in the layout and is cast to its field's type; unbind sets those fields back to null. The
 * activity reads these fields right after binding in onCreate, so every id must be present in its
 * layout.
 */
package com.selnozo.cxp.huanxinActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class GroupQrcodeActivity$$ViewBinder<T extends GroupQrcodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_group_icon, "field 'ivGroupIcon'");
    target.ivGroupIcon = finder.castView(view, R.id.iv_group_icon, "field 'ivGroupIcon'");
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tvGroupName'");
    target.tvGroupName = finder.castView(view, R.id.tv_group_name, "field 'tvGroupName'");
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrcode'");
    target.ivQrcode = finder.castView(view, R.id.iv_qrcode, "field 'ivQrcode'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivGroupIcon = null;
    target.tvGroupName = null;
    target.ivQrcode = null;
  }
}
