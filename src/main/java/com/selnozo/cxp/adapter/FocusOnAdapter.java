/*
 * Lists the positions the user follows, one row per position. Each row shows the post name, the
 * salary text passed through StringUtils.parseIncome, the company name and the publishing address,
 * all read from one JSON map. Rows are recycled through convertView.
 */
package com.selnozo.cxp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnozo.cxp.R;
import com.selnozo.cxp.utils.StringUtils;
import com.selnozo.cxp.volleyUtils.JsonMap;

import java.util.List;

/**
 * The followed positions: one row per position, with its name, salary, company and place.
 */
public class FocusOnAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> {

    public FocusOnAdapter(Context context, List<JsonMap<String, Object>> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against the parent without attaching lets the row keep the layout
            // parameters it declares, while the list view stays in charge of adding it.
            convertView = inflater.inflate(R.layout.item_focus_on, parent, false);
        }
        // A recycled row is filled again from scratch, so every field is set each time.
        JsonMap<String, Object> map = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_positionname)).setText(map.getStringNoNull("postName"));
        ((TextView) convertView.findViewById(R.id.tv_salaryrange))
                .setText(StringUtils.parseIncome(map.getStringNoNull("salaryRangeName")));
        ((TextView) convertView.findViewById(R.id.tv_companyname)).setText(map.getStringNoNull("companyName"));
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(map.getStringNoNull("publishAddr"));
        return convertView;
    }
}
