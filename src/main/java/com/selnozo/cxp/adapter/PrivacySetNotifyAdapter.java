/*
 * Shows the company suggestions under the privacy screen's search box. Each row shows one
 * companyName from the suggestion maps.
 */
package com.selnozo.cxp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnozo.cxp.R;
import com.selnozo.cxp.volleyUtils.JsonMap;

import java.util.List;

/**
 * Company-name suggestions under the privacy screen's search box: one row per company, its name.
 */
public class PrivacySetNotifyAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> {

    public PrivacySetNotifyAdapter(Context context, List<JsonMap<String, Object>> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row keeps its declared layout parameters from the parent, but the list view does
            // the attaching.
            convertView = inflater.inflate(R.layout.item_privacy_company, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_company_name))
                .setText(list.get(position).getStringNoNull("companyName"));
        return convertView;
    }
}
