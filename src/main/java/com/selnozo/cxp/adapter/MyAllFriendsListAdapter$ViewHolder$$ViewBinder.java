/*
 * Binds the friend avatar and name views of the friends-list item to the Icon and Name fields of
 * MyAllFriendsListAdapter.ViewHolder, failing with the quoted field name if an id is missing;
 * unbind nulls both fields.
 */
package com.selnozo.cxp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class MyAllFriendsListAdapter$ViewHolder$$ViewBinder<T extends MyAllFriendsListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.friends_icon, "field 'Icon'");
    target.Icon = finder.castView(view, R.id.friends_icon, "field 'Icon'");
    view = finder.findRequiredView(source, R.id.friends_username, "field 'Name'");
    target.Name = finder.castView(view, R.id.friends_username, "field 'Name'");
  }

  @Override public void unbind(T target) {
    target.Icon = null;
    target.Name = null;
  }
}
