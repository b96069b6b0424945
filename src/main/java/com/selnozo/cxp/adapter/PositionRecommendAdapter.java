/*
 * Shows each subscription record as a row with its post name and area. Tapping a row opens
 * SearchPositionResult to search for that post in that area. The city and coordinates given at
 * construction stay fixed for the adapter's life. A click sends those coordinates only when the
 * row's area names the same city, and -1.0 for both otherwise.
 */
package com.selnozo.cxp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.SearchPositionResult;
import com.selnozo.cxp.volleyUtils.JsonMap;

import java.util.List;

public class PositionRecommendAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> {
    private String city;
    private double longitude = -1;
    private double latitude = -1;

    /**
     * The order here is city, longitude, latitude, unlike PositionPostAdapter, which takes the
     * coordinates first and the city last.
     */
    public PositionRecommendAdapter(Context context, List<JsonMap<String, Object>> list, String city, double longitude, double latitude) {
        super(context, list);
        this.city = city;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.position_recommend_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        JsonMap<String, Object> map = list.get(position);
        final String subscribePost = map.getStringNoNull("subscribePost");
        final String subscribeArea = map.getStringNoNull("subscribeArea");
        viewHolder.tvCommentname.setText(subscribePost);
        viewHolder.tvCity.setText(subscribeArea);
        // A fresh listener on every bind captures this row's post and area, so a recycled row
        // never opens the search of the row it showed before.
        viewHolder.rlRecomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchPositionResult.class);
                // Coordinates are sent only when the area text contains the current city. For city
                // "X", area "X North" sends the stored values and area "Y North" sends -1.0. The
                // match is a plain, case-sensitive substring test.
                if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(subscribeArea)) {
                    if (subscribeArea.contains(city)) {
                        intent.putExtra("longitude", longitude);
                        intent.putExtra("latitude", latitude);
                    } else {
                        // These fallbacks are put as the double -1.0, the same extra type that
                        // the matching branch puts under these keys.
                        intent.putExtra("longitude", -1.0);
                        intent.putExtra("latitude", -1.0);
                    }
                } else {
                    // An empty city or area cannot be matched, so it takes the same -1.0 fallback.
                    intent.putExtra("longitude", -1.0);
                    intent.putExtra("latitude", -1.0);
                }
                // The row's area, not the adapter's city, is sent as the search city.
                intent.putExtra("searchContent", subscribePost);
                intent.putExtra("city", subscribeArea);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_commentname)
        TextView tvCommentname;
        @Bind(R.id.tv_city)
        TextView tvCity;
        @Bind(R.id.rl_recomment)
        RelativeLayout rlRecomment;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
