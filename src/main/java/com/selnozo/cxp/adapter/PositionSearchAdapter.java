/*
 * Lists search-history entries, each shown as trimmed text with two tap targets. Tapping the text
 * runs the search again in SearchPositionResult for the adapter's city. Tapping tvImport opens
 * AddMatchResumeActivity with the entry as a subscription.
 */
package com.selnozo.cxp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.AddMatchResumeActivity;
import com.selnozo.cxp.activity.SearchPositionResult;

import java.util.List;

/**
 * Extends the raw SimpleBaseAdapter, so an item can be any object; getView uses only its toString
 * text.
 */
public class PositionSearchAdapter extends SimpleBaseAdapter {
    private final String city;

    public PositionSearchAdapter(Context context, List list, String city) {
        super(context, list);
        this.city = city;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.position_searchhistory_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Trimming means an entry like " Designer " is both shown and searched as "Designer".
        final String postName = list.get(position).toString().trim();
        viewHolder.tvContext.setText(postName);
        viewHolder.tvContext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchPositionResult.class);
                intent.putExtra("city", city);
                intent.putExtra("searchContent", postName);
                context.startActivity(intent);
            }
        });
        viewHolder.tvImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddMatchResumeActivity.class);
                // The data extra is built by plain concatenation: postName Designer gives
                // {subscribePost:Designer}. flag 1 goes along with it to the receiving activity.
                intent.putExtra("data", "{subscribePost:" + postName + "}");
                intent.putExtra("flag", 1);
                context.startActivity(intent);
            }
        });
        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.tv_context)
        TextView tvContext;
        @Bind(R.id.tv_import)
        TextView tvImport;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
