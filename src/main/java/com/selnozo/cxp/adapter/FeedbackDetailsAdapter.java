package com.selnozo.cxp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnozo.cxp.R;
import com.selnozo.cxp.utils.DateUtils;
import com.selnozo.cxp.volleyUtils.JsonMap;

import java.util.Date;
import java.util.List;

/**
 * The status history of one application: each row shows the status name of its feedStatus, when
 * it happened and the server's note.
 */
public class FeedbackDetailsAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> {

    /** Names of feedStatus 1 to 8, as the feedback list's status icons show them. */
    private static final String[] STATUS = {"投递成功", "被查看", "面试邀请", "不合适", "邀请已过期", "已评价", "入职邀请", "已入职"};

    public FeedbackDetailsAdapter(Context context, List<JsonMap<String, Object>> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_feedback_details, null);
        }
        JsonMap<String, Object> row = list.get(position);
        int status = row.getInt("feedStatus");
        ((TextView) convertView.findViewById(R.id.feed_status)).setText(status >= 1 && status <= STATUS.length ? STATUS[status - 1] : "");
        long time = Long.parseLong(row.getStringNoNull("createDate"));
        ((TextView) convertView.findViewById(R.id.feed_time)).setText(DateUtils.dateFormat("yyyy-MM-dd HH:mm", new Date(time)));
        ((TextView) convertView.findViewById(R.id.feed_content)).setText(row.getStringNoNull("content"));
        return convertView;
    }
}
