/*
 * Adapter whose rows show an interview time, a name and an evaluation line. A tap on the row's
 * LinearLayout opens InterviewDetailsActivity without passing any extras.
 */
package com.selnozo.cxp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.InterviewDetailsActivity;

import java.util.List;

public class BusinessItemAdapter extends SimpleBaseAdapter {

    private final boolean isToday;

    public BusinessItemAdapter(Context context, List list,boolean isToday) {
        super(context, list);
        this.isToday = isToday;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // The row is inflated once, and the holder is stored in its tag so reused rows skip the
        // view lookups.
        if (v == null) {
            v = inflater.inflate(R.layout.item_list_interview_company, null);
            viewHolder = new ViewHolder(v);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }
        viewHolder.interviewTime.setText("10:30 AM");
        viewHolder.interviewName.setText("张三");
        int index = 0;
        if(index == 0) {
            viewHolder.isEvaluate.setText("[面试结束请一定要评价哦。]");
        }else{
            viewHolder.isEvaluate.setText("已评价");
        }
        //点击跳转面试详情
        viewHolder.businessLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, InterviewDetailsActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an
                // Activity, and this adapter accepts any Context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        return v;
    }

    static class ViewHolder {
        @Bind(R.id.company_list_tv_time)
        TextView interviewTime;
        @Bind(R.id.company_list_tv_interviewname)
        TextView interviewName;
        @Bind(R.id.company_list_tv_isevaluate)
        TextView isEvaluate;
        @Bind(R.id.company_ll)
        LinearLayout businessLl;           //注意点击事件

        /**
         * ButterKnife.bind fills the annotated fields through
         * BusinessItemAdapter$ViewHolder$$ViewBinder.
         */
        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
