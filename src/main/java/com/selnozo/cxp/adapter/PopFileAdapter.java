/*
 * Lists a training's attachments in the file pop-up. Each row shows one file's fileName from its
 * JSON map.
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
 * The attachments of a training in the file pop: one row per file, showing its fileName.
 */
public class PopFileAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> {

    public PopFileAdapter(Context context, List<JsonMap<String, Object>> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // New rows are inflated with no parent; a recycled row only gets its name set again.
            convertView = inflater.inflate(R.layout.item_list_pop_file, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_file_name)).setText(list.get(position).getStringNoNull("fileName"));
        return convertView;
    }
}
