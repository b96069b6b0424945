/*
 * Inner list adapter for one day's finished interviews, showing the post, company, an evaluated or
 * not-evaluated label and the status name. A tap opens AInterviewInfoActivity with the candidate
 * id and the evaluated flag, and expects a result. A long tap on entries with interviewStatus 4
 * offers a delete popup that sends the candidate id to the fragment at index 1 of
 * FragmentCollector.fragments.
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
import com.selnozo.cxp.activity.AInterviewInfoActivity;
import com.selnozo.cxp.fragment.AlreadyFragment;
import com.selnozo.cxp.utils.FragmentCollector;
import com.selnozo.cxp.utils.PopupWindowUtils;

import java.util.List;

public class AlreadyInterviewItemAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> {

    public AlreadyInterviewItemAdapter(Context context, List<JsonMap<String, Object>> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (v == null) {
            v = inflater.inflate(R.layout.item_list_interview_already, null);
            viewHolder = new ViewHolder(v);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }
        JsonMap<String, Object> map = list.get(i);
        //职位
        String postName = map.getStringNoNull("postName");
        viewHolder.tvPosition.setText(postName);
        //公司
        String companyName = map.getStringNoNull("companyName");
        viewHolder.tvCompany.setText(companyName);
        //是否评价
        int evalCompStatus = map.getInt("evalCompStatus");
        final boolean isEvaluate;
        // Only 0 counts as not evaluated; any other evalCompStatus, such as 1 or 2, counts as
        // evaluated.
        if (evalCompStatus == 0) {
            isEvaluate = false;
        } else {
            isEvaluate = true;
        }
        if (isEvaluate) {
            viewHolder.tvEvaluate.setText("已评价");
        } else {
            viewHolder.tvEvaluate.setText("未评价");
        }
        //状态
        String statusName = map.getStringNoNull("statusName");
        viewHolder.tvResult.setText(statusName);
        // Read into final locals so the listeners below capture this entry's values, since the row
        // itself is reused for other entries.
        final String candidateId = map.getStringNoNull("candidateId");
        final int interviewStatus = map.getInt("interviewStatus");

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast in the call below needs context to be an Activity, and request code 10
                // returns to that Activity's onActivityResult.
                Intent intent = new Intent(context, AInterviewInfoActivity.class);
                intent.putExtra("candidateId", candidateId);
                intent.putExtra("isEvaluate", isEvaluate);
                ((Activity) context).startActivityForResult(intent, 10);
            }
        });

        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Other statuses get no popup, but the long press is still consumed by returning
                // true, so the tap listener does not run.
                if (interviewStatus == 4) {
                    //删除
                    PopupWindowUtils.showDeletePop(context, v, new PopupWindowUtils.DeleteCallback() {
                        @Override
                        public void delete() {
                            // Expects an AlreadyFragment at index 1 of FragmentCollector.fragments
                            // when the deletion is confirmed; anything else there fails the cast.
                            AlreadyFragment alreadyFragment = (AlreadyFragment) FragmentCollector.fragments.get(1);
                            alreadyFragment.deleteData(candidateId);
                        }
                    });
                }
                return true;
            }
        });

        return v;
    }

    static class ViewHolder {
        @Bind(R.id.tv_position)
        TextView tvPosition;
        @Bind(R.id.tv_evaluate)
        TextView tvEvaluate;
        @Bind(R.id.tv_company)
        TextView tvCompany;
        @Bind(R.id.tv_result)
        TextView tvResult;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
