/*
 * Lists saved subscriptions, one JSON map per row, as a single line of text joining post,
 * function, area, degree and income range. Tapping a row opens SearchPositionResult with the post,
 * the function name and id, and the area as extras, so that search runs again from those values.
 * Rows reuse recycled views through a holder kept in each view's tag.
 */
package com.selnozo.cxp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.SearchPositionResult;
import com.selnozo.cxp.utils.StringUtils;
import com.selnozo.cxp.volleyUtils.JsonMap;

import java.util.List;

public class PositionInterviewAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> {

    public PositionInterviewAdapter(Context context, List<JsonMap<String, Object>> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.searchhistory_item, null);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // This list never shows the layout's plus icon; GONE also removes its space.
        holder.ivPlus.setVisibility(View.GONE);

        // Final so the click listener below can capture this row's values.
        final String subscribePost = list.get(position).getStringNoNull("subscribePost");
        final String subscribeFunctionId = list.get(position).getStringNoNull("subscribeFunction");
        final String subscribeFunctionName = list.get(position).getStringNoNull("subscribeFunctionName");
        final String subscribeArea = list.get(position).getStringNoNull("subscribeArea");
        String subscribeSalaryRangeName = list.get(position).getStringNoNull("subscribeSalaryRangeName");
        final String subscribeDegreeName = list.get(position).getStringNoNull("subscribeDegreeName");

        // Fields are joined with single spaces, so an empty field leaves two spaces in a row; the
        // income range passes through StringUtils.parseIncome first.
        holder.tvHistory.setText(subscribePost + " " + subscribeFunctionName + " " + subscribeArea + " " + subscribeDegreeName + " " + StringUtils.parseIncome(subscribeSalaryRangeName));

        // A new listener is set on every call and replaces the one a recycled view carried, so a
        // tap uses the current row's values.
        holder.rlHistoryitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_search = new Intent(context, SearchPositionResult.class);
                // Degree and salary range are only displayed and are not passed to the search
                // screen.
                intent_search.putExtra("searchContent", subscribePost);
                intent_search.putExtra("mPostCategoryName", subscribeFunctionName);
                intent_search.putExtra("postCategroyId", subscribeFunctionId);
                intent_search.putExtra("city", subscribeArea);
                context.startActivity(intent_search);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_history)
        TextView tvHistory;
        @Bind(R.id.iv_plus)
        ImageView ivPlus;
        @Bind(R.id.rl_historyitem)
        RelativeLayout rlHistoryitem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
