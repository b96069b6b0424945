/*
 * Shows a group's members, one row per chat username. Each row gets its avatar and nickname from
 * EaseUserUtils, looked up by that username.
 */
package com.selnozo.cxp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.utils.EaseUserUtils;
import com.selnozo.cxp.R;

import java.util.List;

/**
 * A group's members (chat usernames), each with avatar and nickname.
 */
public class GroupAllmemberAdapter extends SimpleBaseAdapter<String> {

    public GroupAllmemberAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_group_allmember, null);
        }
        String username = list.get(position);
        // The avatar and the nickname are both resolved from the username alone, so a row shows
        // whatever that user lookup returns.
        EaseUserUtils.setUserAvatar(context, username, (ImageView) convertView.findViewById(R.id.iv_avatar));
        EaseUserUtils.setUserNick(username, (TextView) convertView.findViewById(R.id.tv_name));
        return convertView;
    }
}
