/*
 * Backs an expandable list of friend groups. Each group is a JsonMap whose persChatAccountVoList
 * holds the member JsonMaps. Group rows show the group name with a member count and an expand
 * indicator. Child rows reuse a ViewHolder, show the member's nickname and avatar, and store their
 * group and child positions in a tag. A tap on a child name parses that tag back into positions
 * and opens FriendsDetailinfoActivity for that member.
 */
package com.selnozo.cxp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.FriendsDetailinfoActivity;
import com.selnozo.cxp.application.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

//分组列表的适配器，每组下是成员账号
public class MyGroupExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Group JsonMaps. Each one must hold persChatAccountVoList, because counts, children and
     * clicks all read it by that key.
     */
    private List<JsonMap<String, Object>> groups;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Overwritten by each getChildView call and used only inside that call.
     */
    private ViewHolder holder;
    private ImageLoader loader;

    public MyGroupExpandableAdapter(Context context, List<JsonMap<String, Object>> groups) {
        this.context = context;
        this.groups = groups;
        loader = ImageLoader.getInstance();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The member list is fetched from the group map on every call rather than cached.
        return groups.get(groupPosition).getList_JsonMap("persChatAccountVoList").size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getList_JsonMap("persChatAccountVoList").get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are reported as unstable and identify nothing across
        // data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group rows are inflated fresh on each call; convertView is not reused.
        View view = inflater.inflate(R.layout.parent_item, null);
        TextView parent_tv = (TextView) view.findViewById(R.id.parent_tv);
        ImageView img = (ImageView) view.findViewById(R.id.group_zhishi);
        JsonMap<String, Object> jsonMap = groups.get(groupPosition);
        // For a group named Team with 3 members, the text reads Team(3).
        parent_tv.setText(jsonMap.getStringNoNull("groupName") + "(" + jsonMap.getList_JsonMap("persChatAccountVoList").size() + ")");
        if (isExpanded) {
            img.setImageResource(R.mipmap.icon_friends_done);
        } else {
            img.setImageResource(R.mipmap.icon_friends_left);
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView ==null){
            convertView = inflater.inflate(R.layout.child_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // These lookups set the same views that the holder already bound, so the fields stay valid
        // for recycled rows as well.
        holder.childTv = (TextView) convertView.findViewById(R.id.child_tv);
        holder.head = (CircleImageView) convertView.findViewById(R.id.head);
        JsonMap<String, Object> d = (JsonMap<String, Object>) groups.get(groupPosition).getList_JsonMap("persChatAccountVoList").get(childPosition);
        holder.childTv.setText(((JsonMap<String, Object>) groups.get(groupPosition).getList_JsonMap("persChatAccountVoList").get(childPosition)).getStringNoNull("nickname"));
        // 以“组位置-子位置”作为标签，点击时据此找回对应成员
        holder.childTv.setTag(groupPosition + "-" + childPosition);

        // With an empty headUrl the loader is still called, so a recycled row drops the picture it
        // showed before.
        if (!TextUtils.isEmpty(d.getStringNoNull("headUrl"))) {
            loader.displayImage(d.getStringNoNull("headUrl"), holder.head, MyApplication.getDefaultUerHead());
        } else {
            loader.displayImage(null, holder.head, MyApplication.getDefaultUerHead());
        }

        // The listener reads the positions from the tag at click time instead of capturing them,
        // then looks the member up in the current groups list.
        holder.childTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Integer> list = StringToList((String) v.getTag());
                JsonMap<String, Object> jsonMap = (JsonMap<String, Object>)groups.get(list.get(0)).getList_JsonMap("persChatAccountVoList").get(list.get(1));

                Intent intent = new Intent(context, FriendsDetailinfoActivity.class);
                intent.putExtra("userId", jsonMap.getStringNoNull("username"));
                intent.putExtra("objId", jsonMap.getStringNoNull("objId"));
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are reported as not selectable; member taps are handled by the name view's
        // listener in getChildView.
        return false;
    }

    /**
     * Splits a tag on '-' and parses each part, so "2-5" gives [2, 5]. A part that is not an
     * integer makes parseInt throw NumberFormatException.
     */
    private List<Integer> StringToList(String str) {
        List<Integer> list = new ArrayList<Integer>();
        String[] g = str.split("-");
        for (int i = 0; i < g.length; i++) {
            list.add(Integer.parseInt(g[i]));
        }
        return list;
    }

    static class ViewHolder {
        @Bind(R.id.head)
        CircleImageView head;
        @Bind(R.id.child_tv)
        TextView childTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }
}
