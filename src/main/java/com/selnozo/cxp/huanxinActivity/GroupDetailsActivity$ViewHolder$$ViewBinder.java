/*
 * Binds the four views of a single member grid cell (avatar, delete badge, name and the clickable
 * avatar container) into a GroupDetailsActivity.ViewHolder, and nulls them again on unbind.
 * GroupDetailsActivity.ViewHolder calls this binding from its constructor for each newly inflated
 * cell, and source is that cell's root view.
 */
package com.selnozo.cxp.huanxinActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class GroupDetailsActivity$ViewHolder$$ViewBinder<T extends GroupDetailsActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A cell layout that lacks any of these ids, or uses a different view type for one of them,
   * fails here and names the field in the report.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = (ImageView) finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.badge_delete, "field 'badgeDelete'");
    target.badgeDelete = (ImageView) finder.castView(view, R.id.badge_delete, "field 'badgeDelete'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.button_avatar, "field 'buttonAvatar'");
    target.buttonAvatar = (LinearLayout) finder.castView(view, R.id.button_avatar, "field 'buttonAvatar'");
  }

  /**
   * Clears the same four fields that bind sets, so a held ViewHolder no longer refers to its
   * cell's views.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.badgeDelete = null;
    target.tvName = null;
    target.buttonAvatar = null;
  }
}
