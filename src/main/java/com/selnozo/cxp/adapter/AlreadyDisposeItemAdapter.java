/*
 * Inner list adapter for one day's entries under AlreadyDisposeBaseAdapter. Each row shows the
 * join time as hours and minutes, a countdown when the parent day is today, and the post, company
 * and status text. A tap opens EntryInfoActivity for the candidate and expects a result. A long
 * tap on entries with joinStatus 2 offers a delete popup that sends the candidate id to the
 * fragment at index 2 of FragmentCollector.fragments.
 */
package com.selnozo.cxp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.EntryInfoActivity;
import com.selnozo.cxp.fragment.ChildAlreadyDisposeFragment;
import com.selnozo.cxp.utils.DateUtils;
import com.selnozo.cxp.utils.FragmentCollector;
import com.selnozo.cxp.utils.PopupWindowUtils;

import java.util.Date;
import java.util.List;

/**
 * 通过面试，已直接处理
 */

public class AlreadyDisposeItemAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> {

    /**
     * Set by the parent adapter, and the remaining-time view is shown only when it is true.
     */
    private boolean isToday;
    public AlreadyDisposeItemAdapter(Context context, List<JsonMap<String, Object>> list,boolean isToday) {
        super(context, list);
        this.isToday = isToday;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (v == null) {
            v = inflater.inflate(R.layout.item_wait_dispose, null);
            viewHolder = new ViewHolder(v);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }
        JsonMap<String, Object> map = list.get(i);
        //时间
        String joinTime = map.getStringNoNull("joinTime");
        // joinTime is epoch milliseconds held as text, and a value that is not a number makes
        // Long.parseLong throw NumberFormatException.
        String date = DateUtils.dateFormat("HH:mm", new Date(Long.parseLong(joinTime)));
        viewHolder.tvDate.setText(date);
        // Each branch sets visibility itself, because a reused row keeps whatever state its
        // previous entry left.
        if (isToday) {
            //有剩余时间
            viewHolder.tvResidueTime.setVisibility(View.VISIBLE);
            // Milliseconds left until the join time; zero or a negative value means the time has
            // passed and the countdown is hidden.
            long l = Long.parseLong(joinTime) - System.currentTimeMillis();
            if (l > 0) {
                // Whole minutes, rounded down. For example, 5,400,000 ms gives 90, which the
                // branch below shows as 1 h 30 min, while 59,999 ms gives 0 and shows as 0 min.
                int min = (int) (l/1000/60);
                if (min < 60) {
                    viewHolder.tvResidueTime.setText("还剩余" + min + "分");
                } else {
                    int h = min / 60;
                    int s = min % 60;
                    viewHolder.tvResidueTime.setText("还剩余" + h + "时" + s + "分");
                }
            }else{
                viewHolder.tvResidueTime.setVisibility(View.GONE);
            }
        } else {
            //无剩余时间
            viewHolder.tvResidueTime.setVisibility(View.GONE);
        }
        //职位
        String postName = map.getStringNoNull("postName");
        viewHolder.tvPosition.setText(postName);
        //公司
        String companyName = map.getStringNoNull("companyName");
        viewHolder.tvCompany.setText(companyName);
        viewHolder.tvAddress.setVisibility(View.GONE);
        //状态
        final String statusName = map.getStringNoNull("statusName");
        viewHolder.tvState.setText(statusName);
        final String candidateId = map.getStringNoNull("candidateId");
        final int joinStatus = map.getInt("joinStatus");
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivityForResult below needs context to be an Activity, or the cast throws
                // ClassCastException; request code 10 returns to that Activity's onActivityResult.
                Intent intent = new Intent(context, EntryInfoActivity.class);
                intent.putExtra("wa",2);
                intent.putExtra("candidateId",candidateId);
                intent.putExtra("joinStatus", joinStatus);
                intent.putExtra("statusName",statusName);
                ((Activity)context).startActivityForResult(intent,10);
            }
        });

        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only joinStatus 2 entries can be deleted. Returning true in every case consumes
                // the long press, so the tap listener does not fire as well.
                if (joinStatus == 2) {
                    PopupWindowUtils.showDeletePop(context, v, new PopupWindowUtils.DeleteCallback() {
                        @Override
                        public void delete() {
                            // Relies on FragmentCollector.fragments holding a
                            // ChildAlreadyDisposeFragment at index 2 when the delete is confirmed;
                            // anything else there fails the cast.
                            ChildAlreadyDisposeFragment fragment = (ChildAlreadyDisposeFragment) FragmentCollector.fragments.get(2);
                            fragment.deleteData(candidateId);
                        }
                    });
                }
                return true;
            }
        });
        return v;
    }

    static class ViewHolder {
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.tv_residue)
        TextView tvResidueTime;
        @Bind(R.id.tv_position)
        TextView tvPosition;
        @Bind(R.id.tv_company)
        TextView tvCompany;
        @Bind(R.id.tv_address)
        TextView tvAddress;
        @Bind(R.id.tv_state)
        TextView tvState;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
