/*
 * Adapter for interview entries grouped by day, where each row gets a day heading and an inner
 * MyListView filled by an AlreadyInterviewItemAdapter over that day's "arr" list. The heading is
 * built from the compact "time" string. It is replaced by the today label when it equals the
 * current date formatted the same way.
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

public class AlreadyInterviewBaseAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> {


    public AlreadyInterviewBaseAdapter(Context context, List<JsonMap<String, Object>> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (v == null) {
            v = inflater.inflate(R.layout.item_list_interview, null);
            viewHolder = new ViewHolder(v);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }
        JsonMap<String, Object> map = list.get(i);
        String time = map.getStringNoNull("time");
        // The year comes from the first four characters, the month from the next two and the day
        // from the rest; a time shorter than six characters makes substring throw.
        String dateStr = time.substring(0,4)+"年"+time.substring(4,6)+"月"+time.substring(6)+"日";
        String now = DateUtils.dateFormat("yyyy年MM月dd日", new Date(System.currentTimeMillis()));
        boolean isToday = dateStr.equals(now);
        if (isToday){
            viewHolder.tvDate.setText("今日");
        }else {
            viewHolder.tvDate.setText(dateStr);
        }
        List<JsonMap<String, Object>> arr = map.getList_JsonMap("arr");
        // Unlike the dispose list, the today flag is used only for the heading and is not passed
        // to the inner adapter.
        AlreadyInterviewItemAdapter adapter = new AlreadyInterviewItemAdapter(context, arr);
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
