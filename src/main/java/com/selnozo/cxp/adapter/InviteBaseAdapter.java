/*
 * Lists interview invitations grouped by day. Each row shows a date header and a nested
 * MyListView, which gets a new InviteItemAdapter over that day's "arr" entries. getView reuses row
 * views through a holder stored as the view's tag.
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

/**
 * 面试邀请适配器
 */
public class InviteBaseAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> {

    public InviteBaseAdapter(Context context, List<JsonMap<String, Object>> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_interview, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        JsonMap<String, Object> map = list.get(position);
        String time = map.getStringNoNull("time");
        // time is read as yyyyMMdd digits: the first four are the year, the next two the month,
        // the rest the day. Fewer than six characters make substring throw.
        time = time.substring(0, 4) + "年" + time.substring(4, 6) + "月" + time.substring(6) + "日";
        String today = DateUtils.dateFormat("yyyy年MM月dd日", new Date(System.currentTimeMillis()));
        // Today is formatted with the same Chinese pattern, so a plain string compare tells
        // whether the row's day is today, which is then labelled "今日".
        boolean isToday = time.equals(today);
        if (isToday) {
            vh.tvDate.setText("今日");
        } else {
            vh.tvDate.setText(time);
        }

        List<JsonMap<String, Object>> l = map.getList_JsonMap("arr");
        // A new nested adapter is built on every getView call, even when the row view is reused.
        InviteItemAdapter adapter = new InviteItemAdapter(context, l);
        vh.lv.setAdapter(adapter);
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
