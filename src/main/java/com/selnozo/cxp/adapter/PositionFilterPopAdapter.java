/*
 * Fills each row of a filter popup list from one JSON map, showing the option name and a tick
 * beside the chosen option. The number given at construction picks which of four filters the list
 * serves. It decides the shared-preferences key that holds the chosen row index and whether the
 * name goes through the income formatter. Rows reuse recycled views through a holder kept in each
 * view's tag.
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

public class PositionFilterPopAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> {

    /**
     * Filter index 0 to 3; any other value matches no branch in getView, so the name is not set
     * and the tick stays hidden.
     */
    private final int number;

    public PositionFilterPopAdapter(Context context, List<JsonMap<String, Object>> list, int number) {
        super(context, list);
        this.number = number;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_position_filter, null);

            mViewHolder = new ViewHolder(convertView);

            convertView.setTag(mViewHolder);
        } else {

            mViewHolder = (ViewHolder) convertView.getTag();
        }

        JsonMap<String, Object> map = list.get(position);

        String gencodeName = map.getStringNoNull("gencodeName");

        // Hidden first because a recycled view may still show the tick from its last row;
        // INVISIBLE rather than GONE keeps the tick's layout space.
        mViewHolder.ivChoose.setVisibility(View.INVISIBLE);

        // The stored index defaults to 0, so with nothing saved the first row is ticked; with 2
        // saved under this filter's key, only the row at position 2 shows the tick.
        if (number == 0) {
            mViewHolder.tvPostname.setText(StringUtils.parseIncome(gencodeName));
            int mPosition = SharedPreferencesUtils.getInt(context, "PositionFilterPosition0", 0);
            if (position == mPosition) {
                mViewHolder.ivChoose.setVisibility(View.VISIBLE);
            }
        } else if (1 == number) {
            // Filters 1 to 3 show the raw name and differ only in their key.
            mViewHolder.tvPostname.setText(gencodeName);
            int mPosition = SharedPreferencesUtils.getInt(context, "PositionFilterPosition1", 0);
            if (position == mPosition) {
                mViewHolder.ivChoose.setVisibility(View.VISIBLE);
            }
        } else if (2 == number) {
            mViewHolder.tvPostname.setText(gencodeName);
            int mPosition = SharedPreferencesUtils.getInt(context, "PositionFilterPosition2", 0);
            if (position == mPosition) {
                mViewHolder.ivChoose.setVisibility(View.VISIBLE);
            }
        } else if (3 == number) {
            mViewHolder.tvPostname.setText(gencodeName);
            int mPosition = SharedPreferencesUtils.getInt(context, "PositionFilterPosition3", 0);
            if (position == mPosition) {
                mViewHolder.ivChoose.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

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
