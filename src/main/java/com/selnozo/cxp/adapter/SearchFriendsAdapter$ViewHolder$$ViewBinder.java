/*
 * Looks up the avatar, name, number, state button and user row inside a search-result row view,
 * casts each onto a SearchFriendsAdapter holder's field, and nulls all five fields on unbind.
 */
package com.selnozo.cxp.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class SearchFriendsAdapter$ViewHolder$$ViewBinder<T extends SearchFriendsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup throws, naming the field, if the inflated layout has no view with that id, so
    // the holder never ends up with a missing view.
    view = finder.findRequiredView(source, R.id.iv_user, "field 'ivUser'");
    target.ivUser = finder.castView(view, R.id.iv_user, "field 'ivUser'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.bt_state, "field 'btState'");
    // Cast to Button here; the holder constructor reads this button's background and text colors
    // right after binding, so this binding must succeed first.
    target.btState = finder.castView(view, R.id.bt_state, "field 'btState'");
    view = finder.findRequiredView(source, R.id.ll_user, "field 'llUser'");
    target.llUser = finder.castView(view, R.id.ll_user, "field 'llUser'");
  }

  @Override public void unbind(T target) {
    target.ivUser = null;
    target.tvName = null;
    target.tvNum = null;
    target.btState = null;
    target.llUser = null;
  }
}
