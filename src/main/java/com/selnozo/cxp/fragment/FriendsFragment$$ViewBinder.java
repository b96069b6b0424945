/*
 * Connects the friends screen's layout views to FriendsFragment for ButterKnife. bind looks up
 * thirteen views by id, casts each into the matching fragment field, and gives eight of them a
 * click listener that forwards to FriendsFragment.onClick, so that method's switch on view id
 * handles those taps. unbind sets the same thirteen fields back to null. ButterKnife.bind and
 * ButterKnife.unbind in the fragment drive these two methods, and no field may be used after
 * unbind.
 */
package com.selnozo.cxp.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selnozo.cxp.R;
import com.selnozo.cxp.view.MyListView;

import de.hdodenhof.circleimageview.CircleImageView;

public class FriendsFragment$$ViewBinder<T extends FriendsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids makes binding fail
   * with the quoted field description. Each view is cast to the declared type of its field, so the
   * ids must point at views of those types.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops rapid repeat clicks. Every listener in this method calls the
    // same target.onClick, which tells the views apart by getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText' and method 'onClick'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.apply_notify_msg_flag, "field 'applyNotifyMsgFlag'");
    target.applyNotifyMsgFlag = finder.castView(view, R.id.apply_notify_msg_flag, "field 'applyNotifyMsgFlag'");
    view = finder.findRequiredView(source, R.id.friends_apply_notify, "field 'friendsApplyNotify' and method 'onClick'");
    target.friendsApplyNotify = finder.castView(view, R.id.friends_apply_notify, "field 'friendsApplyNotify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.group_msg_flag, "field 'groupMsgFlag'");
    target.groupMsgFlag = finder.castView(view, R.id.group_msg_flag, "field 'groupMsgFlag'");
    view = finder.findRequiredView(source, R.id.friends_groups, "field 'friendsGroups' and method 'onClick'");
    target.friendsGroups = finder.castView(view, R.id.friends_groups, "field 'friendsGroups'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.friends_phonecontenter, "field 'friendsPhonecontenter' and method 'onClick'");
    target.friendsPhonecontenter = finder.castView(view, R.id.friends_phonecontenter, "field 'friendsPhonecontenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.friends_all_tv, "field 'friendsallTv' and method 'onClick'");
    target.friendsallTv = finder.castView(view, R.id.friends_all_tv, "field 'friendsallTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.allfriends_lv, "field 'allfriendsLv'");
    target.allfriendsLv = finder.castView(view, R.id.allfriends_lv, "field 'allfriendsLv'");
    view = finder.findRequiredView(source, R.id.et_query, "field 'etQuery' and method 'onClick'");
    target.etQuery = finder.castView(view, R.id.et_query, "field 'etQuery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_search_clear, "field 'ibSearchClear' and method 'onClick'");
    target.ibSearchClear = finder.castView(view, R.id.ib_search_clear, "field 'ibSearchClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // group_zhishi gets no listener; the fragment only changes its image when the "all" label is
    // tapped.
    view = finder.findRequiredView(source, R.id.group_zhishi, "field 'group_zhishi'");
    target.group_zhishi = finder.castView(view, R.id.group_zhishi, "field 'group_zhishi'");
  }

  /**
   * Clears only the view fields. Click listeners stay on the views themselves and still point at
   * target until those views are discarded.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvText = null;
    target.applyNotifyMsgFlag = null;
    target.friendsApplyNotify = null;
    target.groupMsgFlag = null;
    target.friendsGroups = null;
    target.friendsPhonecontenter = null;
    target.friendsallTv = null;
    target.allfriendsLv = null;
    target.etQuery = null;
    target.ibSearchClear = null;
    target.group_zhishi = null;
  }
}
