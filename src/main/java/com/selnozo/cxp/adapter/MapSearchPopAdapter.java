/*
 * Shows map search results as a numbered list, one JsonMap entry per row with post name, company
 * name and salary text. Tapping the company area opens PositionInfoActivity with the entry's id
 * and coordinates plus the adapter's city. Rows are recycled: the ViewHolder is kept in the view
 * tag, so reused rows skip binding. The list, context and inflater come from SimpleBaseAdapter.
 */
package com.selnozo.cxp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.PositionInfoActivity;
import com.selnozo.cxp.utils.StringUtils;
import com.selnozo.cxp.volleyUtils.JsonMap;

import java.util.List;

/**
 * Description: 地图搜索搜索列表
 */
public class MapSearchPopAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> {
    /**
     * The constructor replaces this default with whatever it receives, including null, and the
     * value goes unchanged into the cityName extra.
     */
    private String city = "上海";

    public MapSearchPopAdapter(Context context, List<JsonMap<String, Object>> list, String cityName) {
        super(context, list);
        this.city = cityName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A null convertView means there is no row to reuse, so the row is inflated and gets a new
        // holder stored in its tag. Otherwise the tag already holds the holder made when that view
        // was inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_mapsearch_pop, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        JsonMap<String, Object> jsonMap = list.get(position);
        // id and the two coordinates are final because the anonymous click listener below captures
        // them.
        final String id = jsonMap.getStringNoNull("id");
        final String latitude = jsonMap.getStringNoNull("latitude");
        final String longitude = jsonMap.getStringNoNull("longitude");
        String companyName = jsonMap.getStringNoNull("companyName");
        String postName = jsonMap.getStringNoNull("postName");
        String salaryRangeName = jsonMap.getStringNoNull("salaryRangeName");

        // Numbers are one-based: position 0 shows "1", position 4 shows "5".
        holder.tvNum.setText("" + (position + 1));
        holder.tvCompanyname.setText(companyName);
        holder.tvPostname.setText(postName);
        holder.tvSalary.setText(StringUtils.parseIncome(salaryRangeName));

        // 点击进入岗位信息
        holder.llCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PositionInfoActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                // The city comes from the adapter field, not from the entry, so every row sends
                // the same value.
                intent.putExtra("cityName", city);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_num)
        TextView tvNum;
        @Bind(R.id.tv_postname)
        TextView tvPostname;
        @Bind(R.id.tv_salary)
        TextView tvSalary;
        @Bind(R.id.tv_companyname)
        TextView tvCompanyname;
        @Bind(R.id.ll_company)
        LinearLayout llCompany;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
