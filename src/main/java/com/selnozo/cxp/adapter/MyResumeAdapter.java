/*
 * Lists a user's resumes, one JsonMap per row, showing a channel icon and label, the target
 * function and the account name. getView marks default resumes by swapping the delete area for a
 * selection label. It wires three clicks: one opens ResumeContentAvtivity for the resume, and two
 * actions are reported to the Callback with the row position. The adapter never edits its list
 * itself, and refrash swaps the list reference and redraws.
 */
package com.selnozo.cxp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.ResumeContentAvtivity;
import com.selnozo.cxp.utils.InfoUtils;
import com.selnozo.cxp.utils.SharedPreferencesUtils;

import java.util.List;

public class MyResumeAdapter extends BaseAdapter{

	private List<JsonMap<String, Object>> datas;
	private Context context;
	private Callback cb;
	/**
	 * Overwritten on each getView call, so it holds the holder of the last row drawn.
	 */
	public ViewHolder holder;
	
	public MyResumeAdapter(Context context,List<JsonMap<String, Object>> datas, Callback cb) {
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

	/** 刷新数据 */
	public void refrash(List<JsonMap<String, Object>> datas) {
		// Keeps the caller's list itself, so later edits to that list show after the next
		// notifyDataSetChanged.
		this.datas = datas;
		this.notifyDataSetChanged();
	}
	
	
	@SuppressLint("InflateParams")
	@SuppressWarnings("static-access")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_myresume, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The positions go on the tags of the three clickable views, so each listener looks up its
		// entry at click time.
		holder.MyresumeMoren.setTag(position);
		holder.myresumeDelete.setTag(position);
		holder.myresume51job.setTag(position);
		JsonMap<String, Object> jsonMap = datas.get(position);
		// Both branches set both views, because a recycled row may carry the other state. A
		// missing isDefault counts as false.
		if (jsonMap.getBoolean("isDefault",false)){
			holder.deleteLayout.setVisibility(holder.deleteLayout.GONE);
			holder.selectresume.setVisibility(holder.selectresume.VISIBLE);
		}else {
			holder.deleteLayout.setVisibility(holder.deleteLayout.VISIBLE);
			holder.selectresume.setVisibility(holder.selectresume.GONE);
		}
		// Each channelType id chooses an icon and a channel label. An unmatched id clears both.
		if (jsonMap.getStringNoNull("channelType").equals("681754345129250816")){
			holder.MyresumeIcon.setImageResource(R.mipmap.icon_fiveonejob);
			holder.yuanjiao51.setText("51job");
		}else if(jsonMap.getStringNoNull("channelType").equals("681853801153564672")){
			holder.MyresumeIcon.setImageResource(R.mipmap.icon_lieping);
			holder.yuanjiao51.setText("智联招聘");
		}else if(jsonMap.getStringNoNull("channelType").equals("696554158936555520")){
			holder.MyresumeIcon.setImageResource(R.mipmap.icon_honest);
			holder.yuanjiao51.setText("诚信互通");
		}else if(jsonMap.getStringNoNull("channelType").equals("681853801187119104")){
			holder.yuanjiao51.setText("赶集网");
			holder.MyresumeIcon.setImageResource(R.mipmap.icon_ganji);
		}else if(jsonMap.getStringNoNull("channelType").equals("681853801220673536")){
			holder.yuanjiao51.setText("58同城");
			holder.MyresumeIcon.setImageResource(R.mipmap.icon_58tc);
		}else {
			holder.MyresumeIcon.setImageDrawable(null);
			holder.yuanjiao51.setText("");
		}
		holder.MyresumeName.setText(jsonMap.getStringNoNull("targetFunction"));
		// channelAcctName gets a fallback text as the second argument, for entries without an
		// account name.
		holder.MyresumeEmail.setText(jsonMap.getStringNoNull("channelAcctName","无法获取账户名"));

		holder.myresume51job.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ResumeContentAvtivity.class);
				// Both extras come from the entry at the tagged position, read when the click
				// happens.
				intent.putExtra("resumeNo",datas.get((int)v.getTag()).getStringNoNull("resumeNo"));
				intent.putExtra("channelAcctId",datas.get((int)v.getTag()).getStringNoNull("channelAcctId"));
				context.startActivity(intent);
			}
		});
		holder.myresumeDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// which 0 reports the delete icon; the adapter itself removes nothing from datas.
				cb.sendPosition(0, (int)v.getTag());
			}
		});
		holder.MyresumeMoren.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// which 1 reports the default-choice click before the counter is touched.
				cb.sendPosition(1, (int)v.getTag());
				// The current change-resume counter is saved under DefaultResume first, and then
				// the counter is raised by one. With the counter at 3, DefaultResume becomes 3 and
				// the counter becomes 4.
				SharedPreferencesUtils.saveInt(context,"DefaultResume",InfoUtils.getChangeResume(context));
				InfoUtils.saveChangeResume(context, InfoUtils.getChangeResume(context)+1);
			}
		});
		return convertView;
	}
	static class ViewHolder {
		@Bind(R.id.item_myresume_icon)
		ImageView MyresumeIcon;
		@Bind(R.id.item_myresume_name)
		TextView MyresumeName;
		@Bind(R.id.item_myresume_email)
		TextView MyresumeEmail;
		@Bind(R.id.yuanjiao_51)
		TextView yuanjiao51;
		@Bind(R.id.myresume_moren)
		TextView MyresumeMoren;
		@Bind(R.id.delete_layout)
		LinearLayout deleteLayout;
		@Bind(R.id.myresume_51job)
		RelativeLayout myresume51job;
		@Bind(R.id.myresume_delete)
		ImageView myresumeDelete;
		@Bind(R.id.myresume_selectresume)
		TextView selectresume;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
	/**
	 * which is 0 for the delete icon and 1 for the MyresumeMoren view; position is the row index
	 * taken from the clicked view's tag.
	 */
	public interface Callback {
		public void sendPosition(int which, int position);
	}

}
