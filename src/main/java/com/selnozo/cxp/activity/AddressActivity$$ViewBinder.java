/*
 * Connects the five views of the city picker to AddressActivity's fields. bind finds each required
 * id in source, casts it to the field's type and stores it on target; the lv list goes to
 * sortListView and the sidrbar index goes to sideBar. unbind nulls all five fields.
 */
package com.selnozo.cxp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.view.SideBar;

public class AddressActivity$$ViewBinder<T extends com.selnozo.cxp.activity.AddressActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.lv, "field 'sortListView'");
        target.sortListView = (ListView) finder.castView(view, R.id.lv, "field 'sortListView'");
        // The view with id dialog is a TextView, which the activity passes to the side bar with
        // setTextView.
        view = (View) finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
        target.dialog = (TextView) finder.castView(view, R.id.dialog, "field 'dialog'");
        view = (View) finder.findRequiredView(source, R.id.sidrbar, "field 'sideBar'");
        target.sideBar = (SideBar) finder.castView(view, R.id.sidrbar, "field 'sideBar'");
    }

    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.sortListView = null;
        target.dialog = null;
        target.sideBar = null;
    }
}
