/*
 * Lists training sessions. Each row shows the title, the address prefixed with "地址：", and a time
 * range built from millisecond timestamps. Tapping a row starts TrainInfoActivity for a result,
 * passing the row's trainId and the isMine flag given to the constructor. Rows reuse a ViewHolder
 * stored in the view's tag.
 */
package com.selnozo.cxp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.TrainInfoActivity;
import com.selnozo.cxp.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class TrainAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> {
    /**
     * Passed unchanged to the detail screen with every row tap.
     */
    private boolean isMine;

    public TrainAdapter(Context context, List<JsonMap<String, Object>> list, boolean isMine) {
        super(context, list);
        this.isMine = isMine;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflates through a fresh LayoutInflater from the context rather than a shared one.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_train, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        JsonMap<String, Object> jsonMap = list.get(position);
        String title = jsonMap.getStringNoNull("title");
        viewHolder.tvTitle.setText(title);
        String trainAddress = jsonMap.getStringNoNull("trainAddress");
        viewHolder.tvAddress.setText("地址：" + trainAddress);
        // Both values are parsed as epoch milliseconds; a value that is not a decimal number makes
        // Long.parseLong throw NumberFormatException.
        String trainStartTime = jsonMap.getStringNoNull("trainStartTime");
        String trainEndTime = jsonMap.getStringNoNull("trainEndTime");
        String time;
        // The two days are compared as formatted yyyy/MM/dd strings. If they match, the end shows
        // only its time, so a session from 09:00 to 17:30 on day D reads "D 09:00 - 17:30".
        // Otherwise both ends show the full date and time.
        if (DateUtils.dateFormat("yyyy/MM/dd", new Date(Long.parseLong(trainStartTime))).equals(DateUtils
                .dateFormat("yyyy/MM/dd", new Date(Long.parseLong(trainEndTime))))) {
            time = DateUtils.dateFormat("yyyy/MM/dd HH:mm", new Date(Long.parseLong(trainStartTime))) + " - "
                    + DateUtils.dateFormat("HH:mm", new Date(Long.parseLong(trainEndTime)));
        } else {
            time = DateUtils.dateFormat("yyyy/MM/dd HH:mm", new Date(Long.parseLong(trainStartTime))) + " - "
                    + DateUtils.dateFormat("yyyy/MM/dd HH:mm", new Date(Long.parseLong(trainEndTime)));
        }
        viewHolder.tvTime.setText(time);

        final String trainId = jsonMap.getStringNoNull("trainId");
        // Replaced on each call so a recycled row opens the trainId it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TrainInfoActivity.class);
                intent.putExtra("isMine", isMine);
                intent.putExtra("trainId", trainId);
                ((Activity) context).startActivityForResult(intent, 0);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_address)
        TextView tvAddress;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
