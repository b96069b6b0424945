/*
 * Builds one list row per scheduled interview: the time, a status label, position, company and
 * address. For today's rows it also shows a countdown to the interview. getView reuses recycled
 * rows through a tagged ViewHolder, which remembers the status label's layout text and colors so
 * unknown statuses can restore them. Clicking a row opens the interview detail screen for a
 * result, passing the candidate id and whether the list is today's. The hosting context must be an
 * Activity.
 */
package com.selnozo.cxp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.WInterviewInfoActivity;
import com.selnozo.cxp.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class WaitInterviewItemAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> {

    /**
     * Set by the owning group adapter; it controls both the countdown and the extra sent to the
     * detail screen.
     */
    private boolean isToday;

    public WaitInterviewItemAdapter(Context context, List<JsonMap<String, Object>> list, boolean isToday) {
        super(context, list);
        this.isToday = isToday;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows keep their old holder, so each branch below must set every view state it
        // changes.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_interview_wait, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        JsonMap<String, Object> data = list.get(position);

        String interviewTime = data.getStringNoNull("interviewTime");
        // interviewTime is epoch milliseconds as a decimal string; unparsable text throws here.
        String date = DateUtils.dateFormat("HH:mm", new Date(Long.parseLong(interviewTime)));

        holder.tvTime.setText(date);

        // Status 0 is shown gray as "待面试" and 2 green as "面试中".
        int interviewStatus = data.getInt("interviewStatus");
        // Only status 0 and 2 set the label. Any other value restores the text and color the
        // layout defined.
        if (interviewStatus == 0) {
            holder.tvGiveup.setText("待面试");
            holder.tvGiveup.setTextColor(context.getResources().getColor(R.color.gray_text_color));
        } else if (interviewStatus == 2){
            holder.tvGiveup.setText("面试中");
            holder.tvGiveup.setTextColor(context.getResources().getColor(R.color.green_shallow));
        } else {
            holder.tvGiveup.setText(holder.defaultGiveupText);
            holder.tvGiveup.setTextColor(holder.defaultGiveupColors);
        }

        //是否为今日面试，是显示还剩余时间
        if (isToday) {
            holder.tvResidueTime.setVisibility(View.VISIBLE);
            // Milliseconds until the interview. Example: 3,000,000 ms gives 50 minutes, shown as
            // "还剩余50分"; 7,500,000 ms gives 125 minutes, "还剩余2时5分".
            long residueMilisec = Long.parseLong(interviewTime) - System.currentTimeMillis();
            if (residueMilisec > 0) {
                // Whole minutes with the remainder floored away, so under one minute left shows 0.
                int residueMinute = (int) (residueMilisec / 1000 / 60);
                if (residueMinute < 60) {
                    holder.tvResidueTime.setText("还剩余" + residueMinute + "分");
                } else {
                    int residueHour = residueMinute / 60;
                    residueMinute = residueMinute % 60;
                    holder.tvResidueTime.setText("还剩余" + residueHour + "时" + residueMinute + "分");
                }
            } else {
                // A past interview time hides the countdown instead of showing a negative value.
                holder.tvResidueTime.setVisibility(View.GONE);
            }
        } else {
            holder.tvResidueTime.setVisibility(View.GONE);
        }

        String postName = data.getStringNoNull("postName");
        holder.tvPosition.setText(postName);

        String companyName = data.getStringNoNull("companyName");
        holder.tvCompany.setText(companyName);

        String interviewAddr = data.getStringNoNull("interviewAddr");
        holder.tvAddress.setText(interviewAddr);

        // Final copy for the listener, tying the click to this position's candidate even after the
        // view is recycled.
        final String candidateId = data.getStringNoNull("candidateId");

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WInterviewInfoActivity.class);
                intent.putExtra("candidateId", candidateId);
                // Lets the detail screen know the interview belongs to today's group; request code
                // 10 returns to the Activity's onActivityResult.
                intent.putExtra("isTodayInterview", isToday);
                ((Activity) context).startActivityForResult(intent, 10);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_residue_time)
        TextView tvResidueTime;
        @Bind(R.id.tv_giveup)
        TextView tvGiveup;
        @Bind(R.id.tv_position)
        TextView tvPosition;
        @Bind(R.id.tv_company)
        TextView tvCompany;
        @Bind(R.id.tv_address)
        TextView tvAddress;
        /**
         * Layout defaults for tvGiveup, captured once per inflated row and read back by getView
         * for unrecognized statuses.
         */
        CharSequence defaultGiveupText;
        ColorStateList defaultGiveupColors;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Must follow ButterKnife.bind, which sets tvGiveup, and runs before getView ever
            // changes the label, so it holds the layout's original text and colors.
            defaultGiveupText = tvGiveup.getText();
            defaultGiveupColors = tvGiveup.getTextColors();
        }
    }

}
