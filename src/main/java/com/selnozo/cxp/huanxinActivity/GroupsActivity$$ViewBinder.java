/*
 * Connects the activity's view fields to the views in its layout. bind looks up each id in source
 * through the finder, where every lookup is required, and casts the result to the field's type.
 * unbind sets the same six fields back to null. The string passed with each lookup names the
 * field, so an error report can say which one failed.
 */
package com.selnozo.cxp.huanxinActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.selnozo.cxp.R;
import com.selnozo.cxp.view.ClearEditText;

public class GroupsActivity$$ViewBinder<T extends GroupsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
        target.tvText = (TextView) finder.castView(view, R.id.tv_text, "field 'tvText'");
        view = (View) finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
        target.etSearch = (ClearEditText) finder.castView(view, R.id.et_search, "field 'etSearch'");
        // The list field takes the id can_content_view, not an id that matches its own name, so
        // renaming that id in the layout breaks this lookup.
        view = (View) finder.findRequiredView(source, R.id.can_content_view, "field 'groupListView'");
        target.groupListView = (ListView) finder.castView(view, R.id.can_content_view, "field 'groupListView'");
        view = (View) finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
        target.refresh = (CanRefreshLayout) finder.castView(view, R.id.refresh, "field 'refresh'");
    }

    @Override
    public void unbind(T target) {
        // After this, any use of these fields from the activity meets null.
        target.ivBack = null;
        target.tvTitle = null;
        target.tvText = null;
        target.etSearch = null;
        target.groupListView = null;
        target.refresh = null;
    }
}
