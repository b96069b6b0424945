/*
 * Fills the HR company drop-down with one row per company the account may view. Each row shows
 * only that company's companyName.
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
 * The companies an HR account may look at, one name per row of the company drop-down.
 */
public class IamHrAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> {

    public IamHrAdapter(Context context, List<JsonMap<String, Object>> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row keeps its view; only the name text is set again.
            convertView = inflater.inflate(R.layout.item_iamhr_company, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_company_name))
                .setText(list.get(position).getStringNoNull("companyName"));
        return convertView;
    }
}
