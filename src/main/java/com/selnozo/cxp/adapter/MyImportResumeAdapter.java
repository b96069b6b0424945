/*
 * Feeds a ListView with one row per import-channel entry, each a JsonMap read by key. getView
 * inflates or reuses a row, picks an icon from the channelName value, and shows the channel name
 * and the account name. It also makes the row's clickable area start LoginRecruitmentNetActivity
 * with that entry as JSON. refrash can swap in a new list, and the count and the rows then read
 * that list.
 */
package com.selnozo.cxp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.LoginRecruitmentNetActivity;

import java.util.List;

public class MyImportResumeAdapter extends BaseAdapter{

    private List<JsonMap<String, Object>> datas;
    private Context context;
    /**
     * Reassigned on every getView call, so it only points at the holder of the row bound last.
     */
    public ViewHolder holder;

    public MyImportResumeAdapter(Context context,List<JsonMap<String, Object>> datas) {
        this.context = context;
        this.datas = datas;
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
     * Keeps the given list reference rather than a copy; notifyDataSetChanged makes the ListView
     * call getCount and getView again.
     */
    public void refrash(List<JsonMap<String, Object>> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row gets its holder stored as the view tag, and a recycled convertView already
        // carries the holder from its first inflation.
        if(convertView==null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_importresume,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only four exact channel names map to icons; any other value sets no icon here.
        if (datas.get(position).getStringNoNull("channelName").equals("51job")){
            holder.itemImportresumeIcon.setImageResource(R.mipmap.icon_fiveonejob);
        }else if(datas.get(position).getStringNoNull("channelName").equals("智联")){
            holder.itemImportresumeIcon.setImageResource(R.mipmap.icon_lieping);
        }else if(datas.get(position).getStringNoNull("channelName").equals("诚信互通")){
            holder.itemImportresumeIcon.setImageResource(R.mipmap.icon_chengxinpin);
        }else if(datas.get(position).getStringNoNull("channelName").equals("58同城")){
            holder.itemImportresumeIcon.setImageResource(R.mipmap.icon_58tongcheng);
        }
        holder.itemImportresume51job.setText(datas.get(position).getStringNoNull("channelName"));
        String stringNoNull = datas.get(position).getStringNoNull("channelAcctName");
        // An empty account name falls through to the prompt text.
        if (stringNoNull != null && stringNoNull.length()>0){
            holder.itemImportresumeName.setText(stringNoNull);
        }else {
            holder.itemImportresumeName.setText("未添加账号，请添加");
        }
        // The position travels on the view's tag and is read back at click time, giving the index
        // of the entry whose JSON is sent.
        holder.myresume51job.setTag(position);
        holder.myresume51job.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LoginRecruitmentNetActivity.class);
                intent.putExtra("title",datas.get((int)v.getTag()).toJson());
                context.startActivity(intent);
            }
        });
        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.item_importresume_icon)
        ImageView itemImportresumeIcon;
        @Bind(R.id.item_importresume_name)
        TextView itemImportresumeName;
        @Bind(R.id.item_importresume_51job)
        TextView itemImportresume51job;
        @Bind(R.id.myresume_51job)
        RelativeLayout myresume51job;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
