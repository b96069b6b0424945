/*
 * Connects FindFragment's nine view fields, including the banner and both list views, to its
 * inflated layout. bind finds each id in source, casts the view to the field's type and assigns
 * it. unbind nulls the same fields. ButterKnife.bind in the fragment's onCreateView runs bind, and
 * ButterKnife.unbind in onDestroyView runs unbind.
 */
package com.selnozo.cxp.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class FindFragment$$ViewBinder<T extends com.selnozo.cxp.fragment.FindFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an error naming the quoted field when an id is missing, so every one
    // of these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.trainListView, "field 'trainListView'");
    target.trainListView = finder.castView(view, R.id.trainListView, "field 'trainListView'");
    view = finder.findRequiredView(source, R.id.tv_change, "field 'tvChange'");
    target.tvChange = finder.castView(view, R.id.tv_change, "field 'tvChange'");
    view = finder.findRequiredView(source, R.id.friendListView, "field 'friendListView'");
    target.friendListView = finder.castView(view, R.id.friendListView, "field 'friendListView'");
    view = finder.findRequiredView(source, R.id.layout_train, "field 'layoutTrain'");
    target.layoutTrain = finder.castView(view, R.id.layout_train, "field 'layoutTrain'");
    view = finder.findRequiredView(source, R.id.layout_friend, "field 'layoutFriend'");
    target.layoutFriend = finder.castView(view, R.id.layout_friend, "field 'layoutFriend'");
  }

  /**
   * Clears exactly the fields bind assigned, so no views outlive the destroyed layout.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.convenientBanner = null;
    target.tvMore = null;
    target.trainListView = null;
    target.tvChange = null;
    target.friendListView = null;
    target.layoutTrain = null;
    target.layoutFriend = null;
  }
}
