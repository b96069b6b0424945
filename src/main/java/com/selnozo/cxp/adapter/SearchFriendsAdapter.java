/*
 * Shows user search results, where each row displays the nickname, the mobile number and an avatar
 * loaded through the shared ImageLoader. A state button changes with "friendStatus". Status 1
 * shows a disabled, unstyled "已添加" button. Status 2 restores the button's original look, which the
 * holder captured at creation, and its click opens SendVerifyActivity with the username. Tapping
 * the row opens FriendsDetailinfoActivity, passing the username under the "userId" extra.
 */
package com.selnozo.cxp.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.FriendsDetailinfoActivity;
import com.selnozo.cxp.activity.SendVerifyActivity;
import com.selnozo.cxp.application.MyApplication;
import com.selnozo.cxp.volleyUtils.JsonMap;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchFriendsAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> {

    /**
     * Shared ImageLoader instance, fetched once in the constructor and reused for every avatar.
     */
    private ImageLoader loader;

    public SearchFriendsAdapter(Context context, List<JsonMap<String, Object>> list) {
        super(context, list);
        loader = ImageLoader.getInstance();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_searchfriend, null);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        JsonMap<String, Object> jsonMap = list.get(position);

        String nickname = jsonMap.getStringNoNull("nickname");
        String mobile = jsonMap.getStringNoNull("mobile");
        final String username = jsonMap.getStringNoNull("username");
        int friendStatus = jsonMap.getInt("friendStatus");
        String headPortraitPath = jsonMap.getStringNoNull("headPortraitPath");

        // Status 1 strips the background and disables the button. Because the same row can later
        // be reused for a status-2 user, the 2 branch needs the holder's saved drawable and colors
        // to put the original look back.
        if (1 == friendStatus) {
            holder.btState.setText("已添加");
            holder.btState.setEnabled(false);
            holder.btState.setBackground(null);
            holder.btState.setTextColor(context.getResources().getColor(R.color.black_shallow));
        } else if (2 == friendStatus) {
            holder.btState.setText("添加");
            holder.btState.setEnabled(true);
            holder.btState.setBackground(holder.btBackground);
            holder.btState.setTextColor(holder.btTextColors);
            // A new listener is set on each call so it captures this row's username, replacing any
            // listener left by an earlier position.
            holder.btState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,SendVerifyActivity.class);
                    intent.putExtra("userName",username);
                    context.startActivity(intent);
                }
            });
        }

        // Set on every call, whatever the status, so a reused row always opens the details of the
        // user it currently shows.
        holder.llUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,FriendsDetailinfoActivity.class);
                intent.putExtra("userId",username);
                context.startActivity(intent);
            }
        });

        holder.tvName.setText(nickname);
        holder.tvNum.setText(mobile);
        loader.displayImage(headPortraitPath,holder.ivUser,MyApplication.getDefaultOption());
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_user)
        ImageView ivUser;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_num)
        TextView tvNum;
        @Bind(R.id.bt_state)
        Button btState;
        @Bind(R.id.ll_user)
        LinearLayout llUser;
        /**
         * The layout's own button background and text colors, kept so the status-2 branch can undo
         * the styling removed by status 1.
         */
        Drawable btBackground;
        ColorStateList btTextColors;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Read once, right after binding and before getView changes the button, so these hold
            // the inflated layout's styling.
            btBackground = btState.getBackground();
            btTextColors = btState.getTextColors();
        }
    }
}
