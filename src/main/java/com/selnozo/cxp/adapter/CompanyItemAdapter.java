/*
 * Fills interview list rows from JSON maps: each row shows the creation time as hours and minutes,
 * the content text and an evaluation hint, and opens the interview detail screen when tapped.
 * getView reuses the ViewHolder stored in a recycled row's tag, so every call must reset all the
 * visual state it sets, such as the name color and the click listener. The holder records the
 * layout's own name colors once, so that unread rows can return to them after the same view has
 * shown a read row.
 */
package com.selnozo.cxp.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.InterviewDetailsActivity;
import com.selnozo.cxp.utils.DateUtils;
import com.selnozo.cxp.volleyUtils.JsonMap;

import java.util.Date;
import java.util.List;

public class CompanyItemAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> {

    private final boolean isToday;

    public CompanyItemAdapter(Context context, List<JsonMap<String, Object>> list,
                              boolean isToday) {
        super(context, list);
        this.isToday = isToday;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // A row view is inflated only when no recycled view is offered, and its holder is kept
            // in the tag so later calls skip the id lookups.
            convertView = inflater.inflate(R.layout.item_list_interview_company, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        JsonMap<String, Object> jsonMap = list.get(position);
        final String createDate = jsonMap.getStringNoNull("createDate");
        String content = jsonMap.getStringNoNull("content");
        final int isread = jsonMap.getInt("isread");
        final String refId = jsonMap.getStringNoNull("refId");

        // createDate is read as epoch milliseconds, so it must be a numeric string; an empty or
        // non-numeric value makes Long.parseLong throw NumberFormatException. The HH:mm pattern
        // keeps only hour and minute, as in 14:05.
        String date = DateUtils.dateFormat("HH:mm", new Date(Long.parseLong
                (createDate)));
        // An isread of 1 grays the name; any other value, including 0, restores the stored default
        // colors, which a recycled view needs after it has shown a read row.
        if (1 == isread) {
            viewHolder.interviewName.setTextColor(context.getResources()
                    .getColor(R.color.gray_background));
        } else {
            viewHolder.interviewName.setTextColor(viewHolder.defaultNameColors);
        }
        viewHolder.interviewTime.setText(date);
        viewHolder.interviewName.setText(content);
        int isEvaluate = 0;
        if (isEvaluate == 0) {
            viewHolder.isEvaluate.setText("[面试结束请一定要评价呦。]");
        } else {
            viewHolder.isEvaluate.setText("已评价");
        }
        // A new listener is attached on every call, so a recycled row opens the detail for its
        // current refId and not the one it showed first.
        viewHolder.companyLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InterviewDetailsActivity.class);
                intent.putExtra("refId", refId);
                // isread is sent as a string, so 1 arrives as "1".
                intent.putExtra("isread", "" + isread);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.company_list_tv_time)
        TextView interviewTime;
        @Bind(R.id.company_list_tv_interviewname)
        TextView interviewName;
        @Bind(R.id.company_list_tv_isevaluate)
        TextView isEvaluate;

        @Bind(R.id.company_ll)
        LinearLayout companyLl;

        ColorStateList defaultNameColors;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // This runs after bind has filled interviewName, and it captures the layout's colors
            // before getView ever recolors the name.
            defaultNameColors = interviewName.getTextColors();
        }
    }

}
