/*
 * Shows a friend list in which each JSON map gives a row's avatar URL, nickname, company name and
 * username. The username drives both actions: tapping the add label opens the verification screen,
 * and tapping elsewhere on the row opens the friend's detail screen. Rows are recycled through a
 * ViewHolder kept in the view's tag, and both listeners are replaced on each call so they match
 * the current position.
 */
package com.selnozo.cxp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.FriendsDetailinfoActivity;
import com.selnozo.cxp.activity.SendVerifyActivity;
import com.selnozo.cxp.application.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 好友列表 adapter
 */
public class FriendAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> {
    /**
     * A single ImageLoader instance serves every row of this adapter.
     */
    private final ImageLoader imageLoader = ImageLoader.getInstance();

    public FriendAdapter(Context context, List<JsonMap<String, Object>> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_friend, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        JsonMap<String, Object> stringObjectJsonMap = list.get(position);
        String headUrl = stringObjectJsonMap.getStringNoNull("headUrl");
        imageLoader.displayImage(headUrl, viewHolder.ivIcon, MyApplication.getDefaultOption());
        viewHolder.tvName.setText(stringObjectJsonMap.getStringNoNull("nickname"));
        viewHolder.tvCompany.setText(stringObjectJsonMap.getStringNoNull("companyName"));
        // The username is captured as final so both anonymous listeners can read it, and each call
        // captures the value of the current row.
        final String username = stringObjectJsonMap.getStringNoNull("username");
        viewHolder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, SendVerifyActivity.class)
                        .putExtra("userName", username));
            }
        });

        // The same username goes under the key userId here but under userName for the verify
        // screen, so the two targets read it under different keys.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, FriendsDetailinfoActivity.class)
                        .putExtra("userId", username));
            }
        });

        return convertView;


    }

    static class ViewHolder {

        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_company)
        TextView tvCompany;
        @Bind(R.id.tv_add)
        TextView tvAdd;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
