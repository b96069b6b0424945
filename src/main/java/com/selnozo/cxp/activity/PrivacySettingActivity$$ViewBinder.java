/*
 * Connects the privacy settings screen's fields to views in its layout. bind looks up each of
 * eleven view ids in the source, casts each view to its field's declared type and stores it on the
 * target. unbind sets the same eleven fields back to null. Binding must run after the layout is in
 * place, since every lookup is required.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.view.MyListView;
import com.selnozo.cxp.view.SlideSwitch;

/**
 * The type parameter accepts the activity or a subclass, so the same binder fills inherited
 * fields. The fields carry no access modifier, which is what lets this class in the same package
 * assign them directly.
 */
public class PrivacySettingActivity$$ViewBinder<T extends PrivacySettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines reuses the one view variable. The first is a required lookup that stops
    // binding with an error quoting the field description when the id is absent. The second is a
    // cast to the field's type, such as ImageView, SlideSwitch or MyListView.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'");
    target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    view = finder.findRequiredView(source, R.id.privacy_resumeopen, "field 'privacyResumeopen'");
    target.privacyResumeopen = finder.castView(view, R.id.privacy_resumeopen, "field 'privacyResumeopen'");
    view = finder.findRequiredView(source, R.id.privacy_shielding, "field 'privacyShielding'");
    target.privacyShielding = finder.castView(view, R.id.privacy_shielding, "field 'privacyShielding'");
    view = finder.findRequiredView(source, R.id.privacy_company, "field 'privacyCompany'");
    target.privacyCompany = finder.castView(view, R.id.privacy_company, "field 'privacyCompany'");
    view = finder.findRequiredView(source, R.id.privacy_notifycompany, "field 'privacyNotifycompany'");
    target.privacyNotifycompany = finder.castView(view, R.id.privacy_notifycompany, "field 'privacyNotifycompany'");
    view = finder.findRequiredView(source, R.id.privacy_searchcompany, "field 'privacySearchcompany'");
    target.privacySearchcompany = finder.castView(view, R.id.privacy_searchcompany, "field 'privacySearchcompany'");
    view = finder.findRequiredView(source, R.id.edit_focus_layout, "field 'edit_focus_layout'");
    target.edit_focus_layout = finder.castView(view, R.id.edit_focus_layout, "field 'edit_focus_layout'");
    view = finder.findRequiredView(source, R.id.search_ed, "field 'searchEd'");
    target.searchEd = finder.castView(view, R.id.search_ed, "field 'searchEd'");
    view = finder.findRequiredView(source, R.id.search_add, "field 'searchAdd'");
    target.searchAdd = finder.castView(view, R.id.search_add, "field 'searchAdd'");
  }

  /**
   * Clears exactly the fields bind set, in the same order. Listeners the activity attached to
   * these views are left as they are.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivScan = null;
    target.privacyResumeopen = null;
    target.privacyShielding = null;
    target.privacyCompany = null;
    target.privacyNotifycompany = null;
    target.privacySearchcompany = null;
    target.edit_focus_layout = null;
    target.searchEd = null;
    target.searchAdd = null;
  }
}
