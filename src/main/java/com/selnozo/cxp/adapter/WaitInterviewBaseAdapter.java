/*
 * Shows interviews grouped by day: each outer row holds a date heading and a nested list of that
 * day's interviews. getView turns the group's compact date into a readable heading, marks the
 * current day as "今日", and gives the nested list a fresh WaitInterviewItemAdapter over the group's
 * "arr" entries. Whether the group is today also decides if the nested rows show countdowns.
 */
package com.selnozo.cxp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.utils.DateUtils;
import com.selnozo.cxp.view.MyListView;

import java.util.Date;
import java.util.List;

public class WaitInterviewBaseAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> {

    public WaitInterviewBaseAdapter(Context context, List<JsonMap<String, Object>> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_interview, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        JsonMap<String, Object> data = list.get(position);

        // Expected as an 8-digit yyyyMMdd string; fewer than 6 characters makes substring throw.
        String time = data.getStringNoNull("time");

        // Year from chars 0-3, month from 4-5, day from the rest, giving the yyyy年MM月dd日 form.
        String showTime = time.substring(0, 4) + "年"
                + time.substring(4, 6) + "月"
                + time.substring(6) + "日";

        String currentTime = DateUtils.dateFormat("yyyy年MM月dd日", new Date(System.currentTimeMillis()));
        // The heading is compared as text with today formatted the same way, so a day string
        // without a leading zero never counts as today.
        boolean isToday = showTime.equals(currentTime);

        if (isToday) {
            holder.tvDate.setText("今日");
        } else {
            holder.tvDate.setText(showTime);
        }

        List<JsonMap<String, Object>> arr = data.getList_JsonMap("arr");

        // A new nested adapter is made on each bind, so a recycled row always lists its own
        // group's interviews.
        WaitInterviewItemAdapter adapter = new WaitInterviewItemAdapter(context, arr, isToday);
        holder.lv.setAdapter(adapter);

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.lv)
        MyListView lv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
