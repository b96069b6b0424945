/*
 * Shows a ranked list of companies by trust value. getView inflates a fresh row for every
 * position, marks the first two rows with trophy icons and numbers the rest. It masks short
 * company names and prints the score with two decimals. The list order is used as the rank, so the
 * caller must pass the list already sorted.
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

import java.text.DecimalFormat;
import java.util.List;

/**
 * 诚信榜适配器
 */
public class IntegrityRankAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> {

    public IntegrityRankAdapter(Context context, List<JsonMap<String, Object>> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused here, so each call inflates a new row and builds a new
        // holder.
        convertView = inflater.inflate(R.layout.item_rank_layout, null);
        ViewHolder viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
        JsonMap<String, Object> map = list.get(position);
        // Positions 0 and 1 get the champion and runner-up icons with no number; from position 2
        // on, a circle with the rank is shown.
        if (position == 0) {
            viewHolder.rankitemGrade.setBackgroundResource(R.mipmap.icon_champian);
        } else if (position == 1) {
            viewHolder.rankitemGrade.setBackgroundResource(R.mipmap.icon_runnerup);
        } else {
            viewHolder.rankitemGrade.setBackgroundResource(R.mipmap.icon_circle);
            // Ranks are one-based, e.g. position 4 shows "5".
            int rankUm = position + 1;
            viewHolder.rankitemGrade.setText(rankUm + "");
        }
        String entName = map.getStringNoNull("entName");
        viewHolder.tvName.setText(ReplaceString(entName));
        // The pattern keeps at least one integer digit and exactly two decimals, e.g. 3.456 shows
        // as "3.46" and a missing trustValue (0f) as "0.00".
        DecimalFormat df = new DecimalFormat("##0.00"); // 保留两位小数
        viewHolder.rankGrade.setText(df.format(map.getFloat("trustValue", 0f)) + "");
        return convertView;
    }

    /**
     * Masks the middle of a three-character name ("ABC" gives "A*C") and the second of a
     * two-character one ("AB" gives "A*"); names of other lengths come back unchanged. A null
     * string would throw on length().
     */
    private String ReplaceString(String string) {
        if (string.length() == 3) {
            string = string.substring(0, 1) + "*" + string.substring(2);
        } else if (string.length() == 2) {
            string = string.substring(0, 1) + "*";
        }
        return string;
    }

    static class ViewHolder {
        @Bind(R.id.rankitem_grade)
        TextView rankitemGrade;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.rank_grade)
        TextView rankGrade;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
