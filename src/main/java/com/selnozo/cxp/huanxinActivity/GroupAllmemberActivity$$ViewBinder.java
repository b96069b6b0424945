/*
 * Binds the views of the member-list screen to the activity. bind finds the back icon, the title,
 * a swipe-menu list and a plain list by id in the source, casts each one and assigns it to the
 * matching field. unbind sets all four fields back to null.
 */
package com.selnozo.cxp.huanxinActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.selnozo.cxp.R;

public class GroupAllmemberActivity$$ViewBinder<T extends GroupAllmemberActivity> implements ButterKnife.ViewBinder<T>{
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    View view1 = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view1, R.id.tv_title, "field 'tvTitle'");
    // Both lists are required, so the layout must contain swipeMenuListView and listview, even
    // though the activity puts an adapter on only one of them.
    View view2 = finder.findRequiredView(source, R.id.swipeMenuListView, "field 'swipeMenuListView'");
    target.swipeMenuListView = finder.castView(view2, R.id.swipeMenuListView, "field 'swipeMenuListView'");
    View view3 = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view3, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.swipeMenuListView = null;
    target.listview = null;
  }
}
