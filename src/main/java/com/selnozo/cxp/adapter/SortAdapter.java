/*
 * Lists cities grouped by the first letter of their "acronym" value and returns the tapped city to
 * the calling Activity. getSectionForPosition turns a row into a section code, and
 * getPositionForSection finds the first row with that code. getView compares the two so that only
 * the first row of each group shows the letter header. Headers mark group starts correctly only
 * when rows that share a letter are adjacent. getLocation stores the located address and
 * coordinates, which a tap passes back only when the address contains the tapped city's name.
 */
package com.selnozo.cxp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;

import java.util.List;

public class SortAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> implements SectionIndexer {
    /**
     * This class's own inflater, created from the context in the constructor and used by getView.
     */
    private LayoutInflater inflater;
    /**
     * Null until getLocation is called, and a null value is treated like an empty name: no
     * coordinates are returned.
     */
    private String mLocationName;
    private double longitude;
    private double latitude;

    public SortAdapter(Context context, List<JsonMap<String, Object>> list) {
        super(context, list);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // Scans linearly from the top, so the first match wins. With acronyms "A", "B", "Bj",
        // section 66 returns 1. Returns -1 when no row matches. An empty acronym makes charAt(0)
        // throw. getView calls this once per row, so a full draw costs time proportional to the
        // list size for each row.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getStringNoNull("acronym");
            char firstChar = sortStr.toUpperCase().charAt(0);
            // The char is compared against the int section code, for example 'B' against 66.
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the char code of the acronym's uppercased first character, e.g. 'B' gives 66.
        return list.get(position).getStringNoNull("acronym").toUpperCase().charAt(0);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_list_city, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        int section = getSectionForPosition(position);
        // Suppose the rows are "A", "B", "B". Row 2 has section 66, but the first row with 66 is
        // 1, so row 2 hides the header and row 1 shows it.
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            // The header shows the whole acronym string, not only its first letter.
            viewHolder.tvLetter.setText(list.get(position).getStringNoNull("acronym"));
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }

        viewHolder.tvCity.setText(list.get(position).getStringNoNull("name"));
        viewHolder.tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                //获取当前城市 如果当前选择的城市包含此城市 就显示定位的城市和位置
                if (TextUtils.isEmpty(mLocationName)) {
                    intent.putExtra("longitude", -1d);
                    intent.putExtra("latitude", -1d);
                } else if (mLocationName.contains(list.get(position).getStringNoNull("name"))) {
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("latitude", latitude);
                } else {
                    intent.putExtra("longitude", -1d);
                    intent.putExtra("latitude", -1d);
                }

                intent.putExtra("city", list.get(position).getStringNoNull("name"));
                ((Activity) context).setResult(50, intent);
                ((Activity) context).finish();
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_letter)
        TextView tvLetter;
        @Bind(R.id.tv_city)
        TextView tvCity;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The values are read only when a row is tapped, so calling this after the list is shown still
     * takes effect with no refresh needed.
     */
    public void getLocation(String addrStr, double longitude, double latitude) {
        mLocationName = addrStr;
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
