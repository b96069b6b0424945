/*
 * Binds the views of the group details screen into the matching fields of a GroupDetailsActivity,
 * and clears those fields again. The bind and unbind methods cover the same sixteen fields, so a
 * field added to one needs a matching line in the other. bind has to run after the activity's
 * layout is set, because every view is looked up by its id inside source.
 */
package com.selnozo.cxp.huanxinActivity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.view.MyGridView;
import com.hyphenate.easeui.widget.EaseSwitchButton;

/**
 * The type parameter lets this binder fill any subclass of GroupDetailsActivity, because it writes
 * only the fields declared there.
 */
public class GroupDetailsActivity$$ViewBinder<T extends GroupDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView looks up the id in source and reports the quoted
   * field description if the view is absent, and castView converts the view to the field's type
   * and reports the same description if the type does not match. An id missing from the layout
   * makes binding fail at this call rather than leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'userGridview'");
    target.userGridview = (MyGridView) finder.castView(view, R.id.gridview, "field 'userGridview'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = (TextView) finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.layout_all, "field 'layoutAll'");
    target.layoutAll = (LinearLayout) finder.castView(view, R.id.layout_all, "field 'layoutAll'");
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tvGroupName'");
    target.tvGroupName = (TextView) finder.castView(view, R.id.tv_group_name, "field 'tvGroupName'");
    view = finder.findRequiredView(source, R.id.layout_group_name, "field 'layoutGroupName'");
    target.layoutGroupName = (LinearLayout) finder.castView(view, R.id.layout_group_name, "field 'layoutGroupName'");
    view = finder.findRequiredView(source, R.id.tv_group_owner, "field 'tvGroupOwner'");
    target.tvGroupOwner = (TextView) finder.castView(view, R.id.tv_group_owner, "field 'tvGroupOwner'");
    view = finder.findRequiredView(source, R.id.layout_qrcode, "field 'layoutQrcode'");
    target.layoutQrcode = (LinearLayout) finder.castView(view, R.id.layout_qrcode, "field 'layoutQrcode'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = (TextView) finder.castView(view, R.id.tv_description, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.layout_description, "field 'layoutDescription'");
    target.layoutDescription = (LinearLayout) finder.castView(view, R.id.layout_description, "field 'layoutDescription'");
    view = finder.findRequiredView(source, R.id.switch_btn, "field 'switchButton'");
    target.switchButton = (EaseSwitchButton) finder.castView(view, R.id.switch_btn, "field 'switchButton'");
    view = finder.findRequiredView(source, R.id.layout_switch_block_groupmsg, "field 'layoutSwitchBlockGroupmsg'");
    target.layoutSwitchBlockGroupmsg = (LinearLayout) finder.castView(view, R.id.layout_switch_block_groupmsg, "field 'layoutSwitchBlockGroupmsg'");
    view = finder.findRequiredView(source, R.id.btn_exit_grp, "field 'btnExitGrp'");
    target.btnExitGrp = (Button) finder.castView(view, R.id.btn_exit_grp, "field 'btnExitGrp'");
    view = finder.findRequiredView(source, R.id.btn_exitdel_grp, "field 'btnExitdelGrp'");
    target.btnExitdelGrp = (Button) finder.castView(view, R.id.btn_exitdel_grp, "field 'btnExitdelGrp'");
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'");
    target.tvClear = (TextView) finder.castView(view, R.id.tv_clear, "field 'tvClear'");
  }

  /**
   * Sets every field filled by bind back to null, so the activity no longer refers to the view
   * tree once its views are released.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.userGridview = null;
    target.tvCount = null;
    target.layoutAll = null;
    target.tvGroupName = null;
    target.layoutGroupName = null;
    target.tvGroupOwner = null;
    target.layoutQrcode = null;
    target.tvDescription = null;
    target.layoutDescription = null;
    target.switchButton = null;
    target.layoutSwitchBlockGroupmsg = null;
    target.btnExitGrp = null;
    target.btnExitdelGrp = null;
    target.tvClear = null;
  }
}
