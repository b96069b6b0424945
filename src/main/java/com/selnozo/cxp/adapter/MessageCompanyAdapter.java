/*
 * Shows one row per interview date: a heading label, with that date's entries listed in a nested
 * MyListView through a new CompanyItemAdapter. getView builds the label from the entry's time
 * string and tells the nested adapter whether that date is today.
 */
package com.selnozo.cxp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.utils.DateUtils;
import com.selnozo.cxp.view.MyListView;
import com.selnozo.cxp.volleyUtils.JsonMap;

import java.util.Date;
import java.util.List;

public class MessageCompanyAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> {


    public MessageCompanyAdapter(Context context, List<JsonMap<String, Object>> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_list_company, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        JsonMap<String, Object> jsonMap = list.get(position);

        // time is read as four year digits, two month digits and then the day. A string shorter
        // than six characters makes substring throw.
        String time = jsonMap.getStringNoNull("time");
        String newtime = time.substring(0, 4) + "年" + time.substring(4, 6) + "月" + time.substring(6) + "日";
        String nowtime =DateUtils.dateFormat("yyyy年MM月dd日", new Date(System.currentTimeMillis()));
        String italictime= time.substring(4, 6) + "月" + time.substring(6) + "日";
        jsonMap.getInt("isRead");
        // y is true only when the stored date, rebuilt in the yyyy年MM月dd日 shape, equals today's
        // date formatted the same way. It chooses the 今日面试 label and is also passed to
        // CompanyItemAdapter.
        boolean y=nowtime.equals(newtime);
        if (y) {
            holder.tvDate.setText("今日面试");
        } else {
            holder.tvDate.setText(italictime+"面试");
        }
        List<JsonMap<String, Object>> arrList = jsonMap.getList_JsonMap("arr");
        // A new nested adapter is built on every getView, recycled rows included, so the nested
        // list always reflects the current entry's arr.
        CompanyItemAdapter adapter = new CompanyItemAdapter(context, arrList,y);
        holder.myListview.setAdapter(adapter);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.lv)
        MyListView myListview;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
