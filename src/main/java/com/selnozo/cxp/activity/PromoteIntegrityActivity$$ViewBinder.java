/*
 * Binds the views of a PromoteIntegrityActivity to its fields. bind looks up thirteen ids in the
 * given source and stores each view on the target, cast to that field's type. unbind sets the same
 * thirteen fields back to null. bind has to run before the activity reads any of these fields, and
 * after unbind they are all null again.
 */
package com.selnozo.cxp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class PromoteIntegrityActivity$$ViewBinder<T extends PromoteIntegrityActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required. The description string, such as "field 'ivBack'", is what ButterKnife
   * puts in its error when an id is absent, so a layout missing one of these views fails here
   * instead of leaving a null field. The single view local is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    // castView turns the found View into the field's declared type, here ImageView. The id and
    // description are passed again so that a type mismatch error names the field.
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'");
    target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    view = finder.findRequiredView(source, R.id.promote_workplace, "field 'promoteWorkplace'");
    target.promoteWorkplace = finder.castView(view, R.id.promote_workplace, "field 'promoteWorkplace'");
    view = finder.findRequiredView(source, R.id.con_workplace, "field 'conWorkplace'");
    target.conWorkplace = finder.castView(view, R.id.con_workplace, "field 'conWorkplace'");
    view = finder.findRequiredView(source, R.id.promote_social, "field 'promoteSocial'");
    target.promoteSocial = finder.castView(view, R.id.promote_social, "field 'promoteSocial'");
    view = finder.findRequiredView(source, R.id.con_social, "field 'conSocial'");
    target.conSocial = finder.castView(view, R.id.con_social, "field 'conSocial'");
    view = finder.findRequiredView(source, R.id.promote_performance, "field 'promotePerformance'");
    target.promotePerformance = finder.castView(view, R.id.promote_performance, "field 'promotePerformance'");
    view = finder.findRequiredView(source, R.id.con_performance, "field 'conPerformance'");
    target.conPerformance = finder.castView(view, R.id.con_performance, "field 'conPerformance'");
    view = finder.findRequiredView(source, R.id.promote_attitude, "field 'promoteAttitude'");
    target.promoteAttitude = finder.castView(view, R.id.promote_attitude, "field 'promoteAttitude'");
    view = finder.findRequiredView(source, R.id.promote_loyalty, "field 'promoteLoyalty'");
    target.promoteLoyalty = finder.castView(view, R.id.promote_loyalty, "field 'promoteLoyalty'");
    view = finder.findRequiredView(source, R.id.promote_relation, "field 'promoteRelation'");
    target.promoteRelation = finder.castView(view, R.id.promote_relation, "field 'promoteRelation'");
    view = finder.findRequiredView(source, R.id.con_relation, "field 'conRelation'");
    target.conRelation = finder.castView(view, R.id.con_relation, "field 'conRelation'");
  }

  /**
   * Only the thirteen references set in bind are cleared, which lets the views be released. The
   * activity's listener and boolean flags are left as they are.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivScan = null;
    target.promoteWorkplace = null;
    target.conWorkplace = null;
    target.promoteSocial = null;
    target.conSocial = null;
    target.promotePerformance = null;
    target.conPerformance = null;
    target.promoteAttitude = null;
    target.promoteLoyalty = null;
    target.promoteRelation = null;
    target.conRelation = null;
  }
}
