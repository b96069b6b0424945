/*
 * Shows system messages held as JsonMap rows, one per list position. getView reuses the row's
 * cached ViewHolder, reads the message fields, toggles the unread dot and formats the creation
 * time as month and day. A tap on the row hides the dot and opens one of four activities, chosen
 * by the message category. Each passes the message id, and categories 7, 8 and 9 also pass the
 * referenced record's id and status.
 */
package com.selnozo.cxp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.SystemBackgroundActivity;
import com.selnozo.cxp.activity.SystemNormalActivity;
import com.selnozo.cxp.activity.SystemOrangeActivity;
import com.selnozo.cxp.activity.SystemTrainActivity;
import com.selnozo.cxp.utils.DateUtils;
import com.selnozo.cxp.volleyUtils.JsonMap;

import java.util.Date;
import java.util.List;

public class MessageSystemAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> {

    public MessageSystemAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_system_new, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // These values are final so the click listener can capture them. Each bind creates a new
        // listener over the current position's values.
        final String createDate = list.get(position).getStringNoNull("createDate");
        String title = list.get(position).getStringNoNull("title");
        String content = list.get(position).getStringNoNull("content");
        final int category = list.get(position).getInt("category");

        final String messageId = list.get(position).getStringNoNull("id");
        final String refId = list.get(position).getStringNoNull("refId");
        final String fromUserid = list.get(position).getStringNoNull("fromUserid");
        final int refStatus = list.get(position).getInt("refStatus");

        // The holder is copied into a final local so the listener can reach its unread dot.
        final ViewHolder clickHolder = holder;
        int isread = list.get(position).getInt("isread");

        // An isread of 1 hides the dot and 0 shows it. Any other value leaves the visibility that
        // the recycled row already had.
        if (isread == 1) {
            holder.ivIsread.setVisibility(View.INVISIBLE);
        } else if (isread == 0) {
            holder.ivIsread.setVisibility(View.VISIBLE);
        }

        // createDate is read as epoch milliseconds, so an empty or non-numeric value makes
        // Long.parseLong throw NumberFormatException. The date is then formatted with a month-day
        // pattern.
        String dateTime = DateUtils.dateFormat("MM月dd日", new Date(Long.parseLong(createDate)));

        holder.tvTitle.setText(title);//系统消息的标题，也就是新消息的提示
        holder.tvDate.setText(dateTime);
        holder.llSystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the dot changes only this view; the isread value in the list stays as it
                // was, so a later rebind of a position whose isread is 0 shows the dot again.
                clickHolder.ivIsread.setVisibility(View.INVISIBLE);
                // Categories other than 1, 7, 8 and 9 open nothing, and only category 7 also
                // passes fromUserid.
                if (1 == category) {//普通

                    Intent intent = new Intent(context, SystemNormalActivity.class);
                    intent.putExtra("messageId", messageId);
                    context.startActivity(intent);

                } else if (7 == category) {//入职邀请的系统消息

                    Intent intent = new Intent(context, SystemOrangeActivity.class);
                    intent.putExtra("messageId", messageId);
                    intent.putExtra("refId", refId);
                    intent.putExtra("fromUserid", fromUserid);
                    intent.putExtra("refStatus", refStatus);
                    context.startActivity(intent);

                } else if (8 == category) {//培训的系统消息

                    Intent intent = new Intent(context, SystemTrainActivity.class);
                    intent.putExtra("messageId", messageId);
                    intent.putExtra("refId", refId);
                    intent.putExtra("refStatus", refStatus);
                    context.startActivity(intent);

                } else if (9 == category) {//背调的系统消息

                    Intent intent = new Intent(context, SystemBackgroundActivity.class);
                    intent.putExtra("messageId", messageId);
                    intent.putExtra("refId", refId);
                    intent.putExtra("refStatus", refStatus);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.iv_isread)
        ImageView ivIsread;
        @Bind(R.id.ll_system)
        LinearLayout llSystem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
