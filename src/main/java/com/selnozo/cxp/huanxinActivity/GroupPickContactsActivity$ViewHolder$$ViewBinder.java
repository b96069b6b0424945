/*
 * Fills a contact row's holder with its header text, checkbox, avatar and nickname views, found by
 * id in the row view, and unbind nulls those four fields again. Each view is required, so a row
 * layout without one of these ids fails at bind time with the quoted field name in the message.
 */
package com.selnozo.cxp.huanxinActivity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class GroupPickContactsActivity$ViewHolder$$ViewBinder<T extends GroupPickContactsActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header, "field 'tvHeader'");
    target.tvHeader = finder.castView(view, R.id.tv_header, "field 'tvHeader'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_nick_name, "field 'tvNickName'");
  }

  @Override public void unbind(T target) {
    target.tvHeader = null;
    target.checkbox = null;
    target.ivIcon = null;
    target.tvNickName = null;
  }
}
