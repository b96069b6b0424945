/*
 * Lists subscription entries, each showing post and area text, a delete icon and an on/off image
 * chosen from flags in its JsonMap. The adapter never changes those flags itself: taps report the
 * row position and the inverted flag to the Callbackforposition owner. Because getView reads only
 * datas, the owner must update the list and call refrash before the images change. Each clickable
 * view carries its row position as its tag, and tapping the text opens AddMatchResumeActivity with
 * the whole entry as a string.
 */
package com.selnozo.cxp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.AddMatchResumeActivity;

import java.util.List;

public class MatchResumeAdapter extends BaseAdapter {
    /**
     * Held by reference and not copied; refrash swaps in a different list.
     */
    private List<JsonMap<String, Object>> datas;
    private Context context;
    private Callbackforposition cb;

    public MatchResumeAdapter(Context context, List<JsonMap<String, Object>> datas, Callbackforposition cb) {
        this.context = context;
        this.datas = datas;
        this.cb = cb;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * notifyDataSetChanged makes the list view call getCount and getView again against the new
     * list.
     */
    public void refrash(List<JsonMap<String, Object>> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // holder is the single field declared at the end of the class and is overwritten for every
        // row. The listeners below never read it; they take the position from the clicked view's
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_matchresume, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Tags must be reset on every call because a recycled view still carries the position of
        // the row it showed before.
        holder.matchDelectIcon.setTag(position);
        holder.matchOffOn.setTag(position);
        holder.matchContext.setTag(position);
        holder.matchContext.setText(datas.get(position).getStringNoNull("subscribePost") + " ，"
                + datas.get(position).getStringNoNull("subscribeArea"));

        // select decides whether the icon is shown at all; change, checked next, decides which
        // image it shows.
        if (datas.get(position).getBoolean("select")) {
            holder.matchDelectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.matchDelectIcon.setVisibility(View.GONE);
        }

        // change true shows icon_circle and false shows icon_select.
        if (datas.get(position).getBoolean("change")) {
            holder.matchDelectIcon.setImageResource(R.mipmap.icon_circle);
        } else {
            holder.matchDelectIcon.setImageResource(R.mipmap.icon_select);
        }

        if (datas.get(position).getBoolean("subscribeStatus")) {
            holder.matchOffOn.setImageResource(R.mipmap.icon_on);
        } else {
            holder.matchOffOn.setImageResource(R.mipmap.icon_off);
        }

        holder.matchDelectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sendposition always fires before sendchangindex. The second call asks for the
                // inverse of the current change flag, so an entry with change true sends false.
                cb.sendposition((Integer) v.getTag());
                // 动态反转操作
                if (datas.get((Integer) v.getTag()).getBoolean("change")) {
                    cb.sendchangindex((Integer) v.getTag(), false);
                } else {
                    cb.sendchangindex((Integer) v.getTag(), true);
                }
            }
        });


        holder.matchOffOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 动态反转操作
                if (datas.get((Integer) v.getTag()).getBoolean("subscribeStatus")) {
                    cb.sendOffindex((Integer) v.getTag(), false);
                } else {
                    cb.sendOffindex((Integer) v.getTag(), true);
                }


            }
        });

        holder.matchContext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddMatchResumeActivity.class);
                // The receiving activity gets the entry's toString under data, with flag set to 1.
                intent.putExtra("data", datas.get((Integer) v.getTag()).toString());
                intent.putExtra("flag",1);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.match_delect_icon)
        ImageView matchDelectIcon;
        @Bind(R.id.match_context)
        TextView matchContext;
        @Bind(R.id.match_off_on)
        ImageView matchOffOn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Implemented by the adapter's owner. Each method receives a row position read from a view
     * tag, and two of them also get the requested new flag value.
     */
    public interface Callbackforposition {
        void sendposition(int position);

        void sendOffindex(int position, boolean isOff);

        void sendchangindex(int position, boolean isChange);

    }

    private ViewHolder holder;
}
