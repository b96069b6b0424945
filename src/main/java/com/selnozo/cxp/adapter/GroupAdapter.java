/*
 * Lists chat groups, showing each EMGroup's name with its member count in parentheses, and opens a
 * group chat when a row is tapped. The row's ViewHolder is kept in the view tag for reuse, and the
 * click listener is rebuilt on each call with the current group's id and name. The chat is
 * launched for a result through the hosting GroupsActivity, so this adapter must be created with
 * that activity as its context.
 */
package com.selnozo.cxp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.huanxinActivity.ChatActivity;
import com.selnozo.cxp.huanxinActivity.GroupsActivity;
import com.selnozo.cxp.utils.LogUtils;
import com.hyphenate.chat.EMGroup;

import java.util.List;

/**
 * 群列表 adapter
 */

public class GroupAdapter extends SimpleBaseAdapter<EMGroup> {

    public GroupAdapter(Context context, List<EMGroup> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.em_row_group, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final EMGroup emGroup = list.get(position);
        final String groupName = emGroup.getGroupName();
        viewHolder.tvGroupName.setText(groupName);
        // The count is wrapped in parentheses, so a group with 5 members shows (5).
        int count = emGroup.getAffiliationsCount();
        viewHolder.tvGroupNum.setText("(" + count + ")");
        LogUtils.logD("zq", "群人数==" + count);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat is started from the context cast to GroupsActivity with request code 0,
                // so a context of any other type throws ClassCastException when the row is tapped.
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("chatType", 2);
                intent.putExtra("userId", emGroup.getGroupId());
                intent.putExtra("nickname", groupName);

                ((GroupsActivity) context).startActivityForResult(intent, 0);
            }
        });

        return convertView;
    }


    static class ViewHolder {

        @Bind(R.id.iv_group_icon)
        ImageView ivGroupIcon;
        @Bind(R.id.tv_group_name)
        TextView tvGroupName;
        @Bind(R.id.tv_group_num)
        TextView tvGroupNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
