/*
 * Connects CompanyIntroduceFragment's view fields to its inflated layout. bind looks up each of
 * the nine ids in source, casts the view to the field's declared type and stores it on the target.
 * unbind sets the same nine fields back to null. ButterKnife.bind in the fragment's onCreateView
 * runs bind, and ButterKnife.unbind in onDestroyView runs unbind.
 */
package com.selnozo.cxp.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class CompanyIntroduceFragment$$ViewBinder<T extends com.selnozo.cxp.fragment.CompanyIntroduceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted field name goes into that
    // error. So every id here must exist in the layout passed to bind. The shared local view only
    // carries each lookup to its cast.
    view = finder.findRequiredView(source, R.id.tv_introduce, "field 'tvIntroduce'");
    target.tvIntroduce = finder.castView(view, R.id.tv_introduce, "field 'tvIntroduce'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.layout_picture, "field 'layoutPicture'");
    target.layoutPicture = finder.castView(view, R.id.layout_picture, "field 'layoutPicture'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.layout_map, "field 'layoutMap'");
    target.layoutMap = finder.castView(view, R.id.layout_map, "field 'layoutMap'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.btn_more, "field 'btnMore'");
    target.btnMore = finder.castView(view, R.id.btn_more, "field 'btnMore'");
  }

  /**
   * Clears exactly the fields bind set, so the fragment holds no views once its view is destroyed.
   */
  @Override public void unbind(T target) {
    target.tvIntroduce = null;
    target.tv = null;
    target.layoutPicture = null;
    target.layout = null;
    target.tvAddress = null;
    target.tvDistance = null;
    target.layoutMap = null;
    target.lv = null;
    target.btnMore = null;
  }
}
