/*
 * Shows the health-check rows of an entry invitation from two parallel arrays. Row i shows
 * names[i] beside infos[i]. The count follows names, so infos must be at least as long as names.
 */
package com.selnozo.cxp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnozo.cxp.R;

/**
 * The health-check rows of an entry invitation: label i beside value i of two parallel arrays.
 */
public class PhysicalBaseAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final String[] names;
    private final String[] infos;

    public PhysicalBaseAdapter(Context context, String[] names, String[] infos) {
        this.inflater = LayoutInflater.from(context);
        this.names = names;
        this.infos = infos;
    }

    @Override
    public int getCount() {
        // A row exists for each label. If infos were shorter, getView would fail at the first
        // missing value.
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        // The item of a row is its value, not its label.
        return infos[position];
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row id, since the arrays carry no ids of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_physical, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(names[position]);
        ((TextView) convertView.findViewById(R.id.tv_info)).setText(infos[position]);
        return convertView;
    }
}
