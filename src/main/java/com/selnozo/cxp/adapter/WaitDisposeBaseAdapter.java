/*
 * Groups pending items by day. Each row shows a date heading and a nested list filled by a new
 * WaitDisposeItemAdapter over the day's "arr" entries. The heading reads "今日" when the day matches
 * the device's current date, and the same flag is passed to the inner adapter.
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

public class WaitDisposeBaseAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> {

	public WaitDisposeBaseAdapter(Context context,
			List<JsonMap<String, Object>> list) {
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

		JsonMap<String, Object> jsonMap = list.get(position);
		String time = jsonMap.getStringNoNull("time");

		// A value shaped yyyyMMdd becomes yyyy年MM月dd日, the same pattern used for today, so the two
		// can be compared as plain strings. A "time" shorter than 6 characters makes substring
		// throw.
		String tick = time.substring(0, 4) + "年" + time.substring(4, 6) + "月"
				+ time.substring(6) + "日";
		String today = DateUtils.dateFormat("yyyy年MM月dd日",
				new Date(System.currentTimeMillis()));
		boolean isToday = tick.equals(today);
		if (isToday) {
			vh.tvDate.setText("今日");
		} else {
			vh.tvDate.setText(tick);
		}

		List<JsonMap<String, Object>> arr = jsonMap.getList_JsonMap("arr");

		// A new inner adapter is built on every getView call, recycled rows included, so the
		// nested list always reflects this position's "arr".
		WaitDisposeItemAdapter adapter = new WaitDisposeItemAdapter(context,
				arr, isToday);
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
