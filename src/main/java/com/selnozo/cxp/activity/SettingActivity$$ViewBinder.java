/*
 * Connects fourteen views of the settings screen to the fields of a SettingActivity instance. For
 * each id, bind asks the finder for the view inside source and casts it to the field's declared
 * type. A layout that lacks an id, or holds a view of another class, therefore fails during
 * binding rather than on first use. Views are looked up in the same order the fields are declared,
 * and unbind sets each of those fields back to null.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder searches source for each view, while the results are written onto target.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'");
    target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    view = finder.findRequiredView(source, R.id.set_mobile, "field 'setMobile'");
    target.setMobile = finder.castView(view, R.id.set_mobile, "field 'setMobile'");
    view = finder.findRequiredView(source, R.id.set_email, "field 'setEmail'");
    target.setEmail = finder.castView(view, R.id.set_email, "field 'setEmail'");
    // The layout id set_gobind feeds the field setbind, so the id and field names differ here. A
    // rename on either side must keep this pairing.
    view = finder.findRequiredView(source, R.id.set_gobind, "field 'setbind'");
    target.setbind = finder.castView(view, R.id.set_gobind, "field 'setbind'");
    view = finder.findRequiredView(source, R.id.set_password, "field 'setPassword'");
    target.setPassword = finder.castView(view, R.id.set_password, "field 'setPassword'");
    view = finder.findRequiredView(source, R.id.set_privacy, "field 'setprivacy'");
    target.setprivacy = finder.castView(view, R.id.set_privacy, "field 'setprivacy'");
    view = finder.findRequiredView(source, R.id.set_messagenotify, "field 'setmessagenotify'");
    target.setmessagenotify = finder.castView(view, R.id.set_messagenotify, "field 'setmessagenotify'");
    view = finder.findRequiredView(source, R.id.set_wipecache, "field 'setwipecache'");
    target.setwipecache = finder.castView(view, R.id.set_wipecache, "field 'setwipecache'");
    view = finder.findRequiredView(source, R.id.set_clearcache, "field 'setclearcache'");
    target.setclearcache = finder.castView(view, R.id.set_clearcache, "field 'setclearcache'");
    view = finder.findRequiredView(source, R.id.set_about, "field 'setAbout'");
    target.setAbout = finder.castView(view, R.id.set_about, "field 'setAbout'");
    view = finder.findRequiredView(source, R.id.set_outlogin, "field 'setOutlogin'");
    target.setOutlogin = finder.castView(view, R.id.set_outlogin, "field 'setOutlogin'");
    // tvMobile is the label SettingActivity rewrites in onResume. Binding it here, from onCreate,
    // guarantees it is set before the first onResume.
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
  }

  /**
   * unbind clears exactly the fields that bind assigned. Any field added to bind needs a matching
   * line here.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivScan = null;
    target.setMobile = null;
    target.setEmail = null;
    target.setbind = null;
    target.setPassword = null;
    target.setprivacy = null;
    target.setmessagenotify = null;
    target.setwipecache = null;
    target.setclearcache = null;
    target.setAbout = null;
    target.setOutlogin = null;
    target.tvMobile = null;
  }
}
