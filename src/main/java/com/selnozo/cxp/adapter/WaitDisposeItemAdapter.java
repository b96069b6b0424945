/*
 * Builds one list row per candidate waiting to join: the join time, company, position and address.
 * For rows in today's list it also shows a countdown to that time. getView reuses recycled rows
 * through a tagged ViewHolder and reads each field from the row's JsonMap. Each row's click
 * listener opens the candidate's entry detail screen for a result, so the hosting context must be
 * an Activity.
 */
package com.selnozo.cxp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.EntryInfoActivity;
import com.selnozo.cxp.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class WaitDisposeItemAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> {

    /**
     * Fixed at construction for the whole list; only a today list shows countdowns.
     */
    private boolean isToday;

    public WaitDisposeItemAdapter(Context context, List<JsonMap<String, Object>> list, boolean isToday) {
        super(context, list);
        this.isToday = isToday;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its holder stored as the tag once. Recycled rows reuse that
        // holder, so every field below must be set on each call or old values from another
        // position would remain.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_wait_dispose, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        JsonMap<String, Object> data = list.get(position);

        String joinTime = data.getStringNoNull("joinTime");
        // joinTime is epoch milliseconds as a decimal string; a value Long.parseLong cannot read
        // throws here and fails the whole row.
        String date = DateUtils.dateFormat("HH:mm", new Date(Long.parseLong(joinTime)));

        holder.tvDate.setText(date);

        //是否为今日入职，是显示还剩余时间
        if (isToday) {
            holder.tvResidueTime.setVisibility(View.VISIBLE);
            // Time left until joining. Example: 5,400,000 ms gives 90 minutes, shown as
            // "还剩余1时30分".
            long residueMilisec = Long.parseLong(joinTime) - System.currentTimeMillis();
            if (residueMilisec > 0) {
                // Integer division floors, so 59,999 ms left becomes 0 and shows "还剩余0分".
                int residueMinute = (int) (residueMilisec / 1000 / 60);
                if (residueMinute < 60) {
                    holder.tvResidueTime.setText("还剩余" + residueMinute + "分");
                } else {
                    int residueHour = residueMinute / 60;
                    residueMinute = residueMinute % 60;
                    holder.tvResidueTime.setText("还剩余" + residueHour + "时" + residueMinute + "分");
                }
            } else {
                // Once the join time has passed, the countdown is hidden rather than showing a
                // negative value. Both branches set visibility because a recycled row may carry
                // the other state.
                holder.tvResidueTime.setVisibility(View.GONE);
            }
        } else {
            holder.tvResidueTime.setVisibility(View.GONE);
        }

        String postName = data.getStringNoNull("postName");
        holder.tvPosition.setText(postName);

        String companyName = data.getStringNoNull("companyName");
        holder.tvCompany.setText(companyName);

        String joinAddr = data.getStringNoNull("joinAddr");
        holder.tvAddress.setText(joinAddr);

        // Captured as final so the listener below opens the candidate of this position, not of
        // whichever row the view is later recycled for.
        final String candidateId = data.getStringNoNull("candidateId");

        // Replaced on each bind, so a recycled view never keeps an older row's listener.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EntryInfoActivity.class);
                // The detail screen gets a fixed flag of 1 plus the candidate id; request code 10
                // returns to the hosting Activity's onActivityResult.
                intent.putExtra("wa", 1);
                intent.putExtra("candidateId", candidateId);
                ((Activity) context).startActivityForResult(intent, 10);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.tv_residue)
        TextView tvResidueTime;
        @Bind(R.id.tv_position)
        TextView tvPosition;
        @Bind(R.id.tv_company)
        TextView tvCompany;
        @Bind(R.id.tv_address)
        TextView tvAddress;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
