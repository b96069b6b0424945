/*
 * Fills the rows of a single-choice filter list, where each row shows its map's "gencodeName"
 * value and a check image. The check is visible only on the row whose index equals an int saved in
 * shared preferences. The constructor's number picks which of four preference keys holds that
 * index, and only group 0 passes the name through StringUtils.parseIncome first. Rows are recycled
 * through a ViewHolder kept in the view's tag.
 */
package com.selnozo.cxp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.utils.SharedPreferencesUtils;
import com.selnozo.cxp.utils.StringUtils;
import com.selnozo.cxp.volleyUtils.JsonMap;

import java.util.List;

public class ResultPositionFilterAdapter extends SimpleBaseAdapter<JsonMap<String,Object>> {

	/**
	 * Selects the filter group; any value outside 0..3 sets no text and leaves the check hidden.
	 */
	private final int number;

	public ResultPositionFilterAdapter(Context context, List<JsonMap<String,
			Object>> list, int number) {
		super(context, list);
		this.number = number;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_position_postname,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String gencodeName = list.get(position).getStringNoNull("gencodeName");
		// Hidden first because a recycled row may still show the check from an earlier position;
		// only the matching branch turns it back on.
		holder.ivChoose.setVisibility(View.INVISIBLE);

		if (number == 0) {
			holder.tvPostname.setText(StringUtils.parseIncome(gencodeName));
			// A missing key reads as 0, so the first row shows as chosen until a choice is saved;
			// a stored 2 marks the third row.
			int i = SharedPreferencesUtils.getInt(context,
					"ResultFilterPosition0", 0);
			if (position == i) {
				holder.ivChoose.setVisibility(View.VISIBLE);
			}
		} else if (1 == number) {
			holder.tvPostname.setText(gencodeName);
			int i = SharedPreferencesUtils.getInt(context,
					"ResultFilterPosition1", 0);
			if (position == i) {
				holder.ivChoose.setVisibility(View.VISIBLE);
			}
		} else if (2 == number) {
			holder.tvPostname.setText(gencodeName);
			int i = SharedPreferencesUtils.getInt(context,
					"ResultFilterPosition2", 0);
			if (position == i) {
				holder.ivChoose.setVisibility(View.VISIBLE);
			}
		} else if (3 == number) {
			holder.tvPostname.setText(gencodeName);
			int i = SharedPreferencesUtils.getInt(context,
					"ResultFilterPosition3", 0);
			if (position == i) {
				holder.ivChoose.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	/**
	 * Holds the row's two views so recycled rows skip the view lookup; the fields are filled by
	 * the binder in the constructor.
	 */
	static class ViewHolder {
		@Bind(R.id.tv_postname)
		TextView tvPostname;
		@Bind(R.id.iv_choose)
		ImageView ivChoose;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
