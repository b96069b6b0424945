/*
 * Shows each position's string as it is. The first seven positions use a green text colour, and
 * the cell at the 1-based position select is drawn in white on a green background.
 */
package com.selnozo.cxp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnozo.cxp.R;

import java.util.List;

/**
 * 日历
 */

public class CalendarAdapter extends SimpleBaseAdapter<String> {

    private int select;
    public CalendarAdapter(Context context, List<String> list,int select) {
        super(context, list);
        this.select = select;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_calendar, null);
        }
        TextView textView = (TextView) v.findViewById(R.id.tvtext);
        textView.setText(list.get(i));

        // Clears any background a reused cell kept from an earlier highlight.
        textView.setBackgroundResource(0);
        if (i < 7){
            textView.setTextColor(context.getResources().getColor(R.color.green_shallow));
        }else if (i+1 == select){
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(R.drawable.shape_corners_green);
        }else {
            textView.setTextColor(Color.BLACK);
        }
        return v;
    }
}
