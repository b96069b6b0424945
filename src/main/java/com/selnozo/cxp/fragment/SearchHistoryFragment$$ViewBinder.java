/*
 * Connects the fragment's layout to its two view fields. bind finds lv_history and tv_nohistory in
 * the given source, casts each view and stores it on the target. unbind sets both fields back to
 * null so the target stops holding those views.
 */
package com.selnozo.cxp.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class SearchHistoryFragment$$ViewBinder<T extends SearchHistoryFragment> implements ButterKnife.ViewBinder<T>{
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view = finder.findRequiredView(source, R.id.lv_history, "field 'lvHistory'");
    target.lvHistory = finder.castView(view, R.id.lv_history, "field 'lvHistory'");
    View view1 = finder.findRequiredView(source, R.id.tv_nohistory, "field 'tvNohistory'");
    target.tvNohistory = finder.castView(view1, R.id.tv_nohistory, "field 'tvNohistory'");
  }

  @Override public void unbind(T target) {
    target.lvHistory = null;
    target.tvNohistory = null;
  }
}
