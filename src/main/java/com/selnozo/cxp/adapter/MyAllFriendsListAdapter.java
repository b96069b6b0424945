/*
 * Lists friends from JsonMap records, showing an avatar loaded by the shared ImageLoader and the
 * nickname, or the mobile number when the nickname is empty. Tapping a name opens
 * FriendsDetailinfoActivity with the friend's username as userId, plus objId. refrash swaps in a
 * new list and redraws.
 */
package com.selnozo.cxp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.FriendsDetailinfoActivity;
import com.selnozo.cxp.application.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

// 好友列表的适配器，相当于联系人列表
public class MyAllFriendsListAdapter extends BaseAdapter {

    private Context context;
    private List<JsonMap<String, Object>> data;
    private LayoutInflater inflater;
    /**
     * Shared across calls: getView overwrites it each time and uses it only within that call.
     */
    private ViewHolder holder;
    private ImageLoader loader;

    public MyAllFriendsListAdapter(Context context, List<JsonMap<String, Object>> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
        loader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps the given list itself rather than a copy, then asks the attached list view to redraw.
     */
    public void refrash(List<JsonMap<String, Object>> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no row carries state
        // from a previous position.
        View view = inflater.inflate(R.layout.fragment_friends_all_item, null);
        holder = new ViewHolder(view);
        holder.Name = (TextView) view.findViewById(R.id.friends_username);
        holder.Icon = (CircleImageView) view.findViewById(R.id.friends_icon);
        String fileUrl = ((JsonMap<String, Object>) data.get(position)).getStringNoNull("headUrl");

        // With no headUrl the loader is not called, and the freshly inflated row keeps whatever
        // its layout shows.
        if (!TextUtils.isEmpty(fileUrl)) {
            loader.displayImage(((JsonMap<String, Object>) data.get(position)).getStringNoNull("headUrl"), holder.Icon
            , MyApplication.getDefaultUerHead());
        }

        //有一些联系人是没有填写昵称的，因此在联系人列表中显示的就是手机号
        if (TextUtils.isEmpty(((JsonMap<String, Object>) data.get(position)).getStringNoNull("nickname"))) {
            holder.Name.setText(((JsonMap<String, Object>) data.get(position)).getStringNoNull("mobile"));
        } else {
            holder.Name.setText(((JsonMap<String, Object>) data.get(position)).getStringNoNull("nickname"));
        }

        // The position is stored on the name view, so the listener reads it at click time and
        // indexes whatever list data holds then; tapping the third row looks up data.get(2).
        holder.Name.setTag(position);
        holder.Name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FriendsDetailinfoActivity.class);
                intent.putExtra("userId", data.get(((Integer) v.getTag()).intValue()).getStringNoNull("username"));
                intent.putExtra("objId", data.get(((Integer) v.getTag()).intValue()).getStringNoNull("objId"));
                context.startActivity(intent);
            }
        });

        return view;
    }

    static class ViewHolder {
        @Bind(R.id.friends_icon)
        CircleImageView Icon;
        @Bind(R.id.friends_username)
        TextView Name;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }
}
