/*
 * Feeds rows to a list view. getView inflates item_list_interface only for a new row, caches its
 * views in a ViewHolder kept in the view's tag, and then fills them. The inflater, context and
 * list used here come from SimpleBaseAdapter.
 */
package com.selnozo.cxp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.PositionInfoActivity;

import java.util.List;

public class MessageInterfaceAdapter extends SimpleBaseAdapter {

    public MessageInterfaceAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled convertView already carries its holder in its tag, so only a new row pays for
        // inflation and view lookup.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_interface, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every row gets the same fixed image, post name, date, company and state icon; neither
        // position nor the list contents are read.
        holder.ivCompany.setImageResource(R.mipmap.company_default);
        holder.tvPostname.setText("Android工程师");
        holder.tvTime.setText("2016-3-7");
        holder.tvCompany.setText("示例企业");
        holder.ivState.setImageResource(R.mipmap.feedback_enteryinvitation);
        // A tap anywhere on the row opens PositionInfoActivity with no extras. The listener is
        // replaced each time the row is bound.
        holder.rlInterface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PositionInfoActivity.class);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_company)
        ImageView ivCompany;
        @Bind(R.id.tv_postname)
        TextView tvPostname;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_company)
        TextView tvCompany;
        @Bind(R.id.iv_state)
        ImageView ivState;
        @Bind(R.id.rl_interface)
        RelativeLayout rlInterface;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
