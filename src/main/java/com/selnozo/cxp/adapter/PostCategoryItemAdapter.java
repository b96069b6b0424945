/*
 * Drives a two-level expandable list of job categories. Each group is a map in mSecondLists, and
 * its children are that map's "children" list, read anew on every count, lookup and bind.
 * getGroupView shows the group name with an up or down arrow chosen by the expanded state.
 * getChildView shows the child name, ticks its check box from the child's "FLAG" value, and wires
 * a row click that posts the child map's string form to the given Handler. Ids are plain
 * positions.
 */
package com.selnozo.cxp.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.volleyUtils.JsonMap;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位分类适配器（二级列表）
 */
public class PostCategoryItemAdapter extends BaseExpandableListAdapter {

    /**
     * The constructor always replaces this initial empty list with its argument.
     */
    private List<JsonMap<String, Object>> mSecondLists = new ArrayList<>();
    protected LayoutInflater inflater;
    private Context context;
    private boolean isOpen = false;
    private boolean isSelect = false;
    private int currentId = -1;
    /**
     * Receives one Message per child click, with obj set to the clicked child's map as a String.
     */
    private Handler handler;


    public PostCategoryItemAdapter(Context context, List<JsonMap<String, Object>> mGroup, Handler mhandler) {
        handler = mhandler;
        this.context = context;
        this.mSecondLists = mGroup;
        this.inflater = LayoutInflater.from(context);

    }


    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    /**
     * 获得父柱的数量
     */
    @Override
    public int getGroupCount() {
        return mSecondLists.size();
    }

    /**
     * 获得每个父柱下的孩子数量
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the group's "children" list on each call, so a group with three children yields 3.
        return mSecondLists.get(groupPosition).getList_JsonMap("children").size();
    }

    /**
     * 获得父柱组件
     */
    @Override
    public Object getGroup(int groupPosition) {
        return mSecondLists.get(groupPosition);
    }

    /**
     * 获得孩子组件
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mSecondLists.get(groupPosition).getList_JsonMap("children").get(childPosition);
    }

    /**
     * 获得父柱id
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    /**
     * 获得孩子id
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * 父柱和孩子的ID是否稳定
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 展示父柱布局，展开时箭头为上，闭合时箭头为下
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderParent holderParent;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_postcategory_parent, null);
            holderParent = new ViewHolderParent(convertView);
            convertView.setTag(holderParent);
        } else {
            holderParent = (ViewHolderParent) convertView.getTag();
        }

        // The arrow is set from isExpanded on every bind, since a reused view may still show the
        // previous group's arrow.
        if (!isExpanded) {
            holderParent.ivUp.setImageResource(R.mipmap.img_updown);
        } else {
            holderParent.ivUp.setImageResource(R.mipmap.img_up);
        }

        JsonMap<String, Object> map = mSecondLists.get(groupPosition);
        String name = map.getStringNoNull("name");
        String id = map.getStringNoNull("id");

        holderParent.tvParent.setText(name);

        return convertView;
    }

    /**
     * 展示孩子的view
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderChildren holderChildren;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_postcategory_children, null);
            holderChildren = new ViewHolderChildren(convertView);
            convertView.setTag(holderChildren);
        } else {
            holderChildren = (ViewHolderChildren) convertView.getTag();
        }


        String name = ((JsonMap<String, Object>) mSecondLists.get(groupPosition).getList_JsonMap("children").get(childPosition)).getStringNoNull("name");
        holderChildren.tvChild.setText(name);

        // Both branches set the box explicitly so a reused row never keeps the previous child's
        // tick. The default passed for a missing "FLAG" is false.
        if (((JsonMap<String, Object>) mSecondLists.get(groupPosition).getList_JsonMap("children").get(childPosition)).getBoolean("FLAG", false)) {
            holderChildren.cbSelect.setChecked(true);
        } else {
            holderChildren.cbSelect.setChecked(false);
        }

        // The row's click listener is reset on every bind, so it always sends the child at the
        // current group and child positions.
        setCheckBox(groupPosition, childPosition, holderChildren.rlChild, holderChildren.cbSelect);

        return convertView;
    }

    /**
     * 孩子是否可以点击
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the expandable list treat every child row as a clickable item.
        return true;
    }

    /**
     * 点击孩子条目时把孩子的数据发给handler
     */

    private void setCheckBox(final int groupPosition, final int childPosition, RelativeLayout
            rlChild, CheckBox cbSelect) {

        // Each click takes a Message from the handler, puts the child map's toString in obj, and
        // sends it to that same handler with what left at 0.
        rlChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message obtain = handler.obtainMessage();
                String s = (((JsonMap) mSecondLists.get(groupPosition).getList_JsonMap("children").get(childPosition))).toString();
                obtain.obj = s;
                obtain.sendToTarget();
            }
        });

    }


    /**
     * view holder 父柱
     */
    static class ViewHolderParent {
        @Bind(R.id.tv_parent)
        TextView tvParent;
        @Bind(R.id.iv_up)
        ImageView ivUp;
        @Bind(R.id.rl_parent)
        RelativeLayout rlParent;

        ViewHolderParent(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * view holder 孩子
     */
    static class ViewHolderChildren {
        @Bind(R.id.tv_child)
        TextView tvChild;
        @Bind(R.id.cb_select)
        CheckBox cbSelect;
        @Bind(R.id.rl_child)
        RelativeLayout rlChild;


        ViewHolderChildren(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
