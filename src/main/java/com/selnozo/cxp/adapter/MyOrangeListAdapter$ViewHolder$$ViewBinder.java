/*
 * Wires the four text views of an account-record row into a MyOrangeListAdapter.ViewHolder by
 * resource id, casting each view to its field's TextView type; unbind sets them back to null.
 */
package com.selnozo.cxp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.selnozo.cxp.R;

public class MyOrangeListAdapter$ViewHolder$$ViewBinder<T extends MyOrangeListAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Each lookup is required, so a row layout without any one of these ids makes binding fail with
   * a message naming the field.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.transtypeName, "field 'transtypeName'");
    target.transtypeName = finder.castView(view, R.id.transtypeName, "field 'transtypeName'");
    view = finder.findRequiredView(source, R.id.effdate, "field 'effdate'");
    target.effdate = finder.castView(view, R.id.effdate, "field 'effdate'");
    view = finder.findRequiredView(source, R.id.ptCashAva, "field 'ptCashAva'");
    target.ptCashAva = finder.castView(view, R.id.ptCashAva, "field 'ptCashAva'");
    view = finder.findRequiredView(source, R.id.statusmemo, "field 'statusmemo'");
    target.statusmemo = finder.castView(view, R.id.statusmemo, "field 'statusmemo'");
  }

  @Override public void unbind(T target) {
    target.transtypeName = null;
    target.effdate = null;
    target.ptCashAva = null;
    target.statusmemo = null;
  }
}
