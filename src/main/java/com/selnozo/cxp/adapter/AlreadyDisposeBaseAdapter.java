/*
 * Adapter for a list grouped by day, where each row shows a day heading and an inner MyListView
 * built from that day's "arr" entries. getView turns the row's compact "time" string into a
 * heading and compares it with today's date. It then passes the entries and that today flag to a
 * new AlreadyDisposeItemAdapter.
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
 * 通过面试，已直接处理
 */

public class AlreadyDisposeBaseAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> {


    public AlreadyDisposeBaseAdapter(Context context, List<JsonMap<String, Object>> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Each row is inflated once and reused, and the ViewHolder kept in its tag saves looking
        // the views up again.
        if (v == null) {
            v = inflater.inflate(R.layout.item_list_interview, null);
            viewHolder = new ViewHolder(v);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }
        JsonMap<String, Object> map = list.get(i);
        String time = map.getStringNoNull("time");
        // Reads time as YYYYMMDD-style text: the first four characters are the year, the next two
        // the month and the rest the day, each followed by its unit. A string shorter than six
        // characters makes substring throw.
        String dateStr = time.substring(0,4)+"年"+time.substring(4,6)+"月"+time.substring(6)+"日";
        String now = DateUtils.dateFormat("yyyy年MM月dd日", new Date(System.currentTimeMillis()));
        // This is plain string equality, so the today label appears only when the parts of time
        // are padded the same way DateUtils formats the current date.
        boolean isToday = dateStr.equals(now);
        if (isToday){
            viewHolder.tvDate.setText("今日");
        }else {
            viewHolder.tvDate.setText(dateStr);
        }
        List<JsonMap<String, Object>> arr = map.getList_JsonMap("arr");
        // A fresh inner adapter is made on every bind, so a reused row never keeps the previous
        // day's entries.
        AlreadyDisposeItemAdapter adapter = new AlreadyDisposeItemAdapter(context, arr,isToday);
        viewHolder.lv.setAdapter(adapter);
        return v;
    }

    static class ViewHolder{
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.lv)
        MyListView lv;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
