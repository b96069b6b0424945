/*
 * Lists top-level job categories, each row showing the category name above an expandable list of
 * its second-level entries. Every getView call builds a fresh PostCategoryItemAdapter from that
 * row's "children" list. It passes that adapter the Handler given at construction, so clicks on
 * any nested child reach the same receiver. setData only replaces the list reference.
 */
package com.selnozo.cxp.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.application.MyApplication;
import com.selnozo.cxp.view.MyExpandListVeiw;
import com.selnozo.cxp.volleyUtils.JsonMap;

import java.util.List;

/**
 * 职位分类适配器
 */
public class PostCategoryAdapter extends BaseAdapter {

    private List<JsonMap<String, Object>> mFirstAllLists;
    /**
     * Like viewHolder and categoryItemAdapter, this holds only the value for the row bound most
     * recently.
     */
    private List<JsonMap<String, Object>> children;

    protected LayoutInflater inflater;
    protected Context context;
    /**
     * Reassigned on every getView call, so it refers to the last bound row's holder.
     */
    ViewHolder viewHolder;
    private PostCategoryItemAdapter categoryItemAdapter;
    private Handler handler;

    public PostCategoryAdapter(Context context, List<JsonMap<String, Object>> mAllLists, Handler mhandler) {
        this.context = context;
        this.mFirstAllLists = mAllLists;
        this.inflater = LayoutInflater.from(context);
        handler = mhandler;
    }

    public void setData(List<JsonMap<String, Object>> mAllLists) {
        this.mFirstAllLists = mAllLists;
    }

    @Override
    public int getCount() {
        return mFirstAllLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mFirstAllLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_postcategory_first, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        JsonMap<String, Object> map = mFirstAllLists.get(position);
        String name = map.getStringNoNull("name");

        viewHolder.tvTitle.setText(name);

        // 二级分类
        children = map.getList_JsonMap("children");

        // A new nested adapter is created on each bind, so a reused row always shows the children
        // of its current position.
        categoryItemAdapter = new PostCategoryItemAdapter(context, children, handler);

        viewHolder.elSecond.setAdapter(categoryItemAdapter);

        //展开箭头居右
        int width = MyApplication.screenWidth;
        // Places the expand indicator between 40 and 10 pixels from the screen's right edge. On a
        // 1080-pixel-wide screen, for example, the bounds run from 1040 to 1070.
        viewHolder.elSecond.setIndicatorBounds(width - 40, width - 10);

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.el_second)
        MyExpandListVeiw elSecond;
        @Bind(R.id.tv_title)
        TextView tvTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
