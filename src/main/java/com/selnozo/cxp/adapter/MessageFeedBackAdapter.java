/*
 * Shows application feedback entries. Each row has a company logo, post name, creation day,
 * company name and a status image, and its text turns grey once the entry is read. Tapping the row
 * opens FeedbackDetailsActivity with the entry's identifiers and display fields. Each ViewHolder
 * saves the text colors its views had when inflated, so a recycled row that showed a read entry
 * can get its colors back for an unread one. Logos load through the shared Universal Image Loader
 * instance.
 */
package com.selnozo.cxp.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.FeedbackDetailsActivity;
import com.selnozo.cxp.application.MyApplication;
import com.selnozo.cxp.utils.DateUtils;
import com.selnozo.cxp.volleyUtils.JsonMap;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.List;

/**
 * Description:  反馈
 */
public class MessageFeedBackAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> {
    /**
     * Process-wide ImageLoader singleton. Universal Image Loader requires it to be configured
     * before displayImage is called.
     */
    private ImageLoader loader = ImageLoader.getInstance();

    public MessageFeedBackAdapter(Context context, List<JsonMap<String, Object>> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_list_feedback, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        JsonMap<String, Object> jsonMap = list.get(position);

        // Fields used by the click listener are final so that the anonymous listener can capture
        // them.
        final String id = jsonMap.getStringNoNull("id");
        final String userId = jsonMap.getStringNoNull("userId");
        final String cvNo = jsonMap.getStringNoNull("cvNo");
        final String postId = jsonMap.getStringNoNull("postId");
        int feedStatus = jsonMap.getInt("feedStatus");
        jsonMap.getInt("salaryType");
        jsonMap.getStringNoNull("salaryRange");
        final String createDate = jsonMap.getStringNoNull("createDate");
        final String companyName = jsonMap.getStringNoNull("companyName");
        final String postName = jsonMap.getStringNoNull("postName");
        final String logoImgUrl = jsonMap.getStringNoNull("logoImgUrl");
        // isRead 1 paints all five text views in system_readed, and any other value restores the
        // colors saved in the holder. Both branches are needed because a recycled row keeps
        // whatever color the previous entry set.
        int isRead = jsonMap.getInt("isRead");
        if (1 == isRead) {
            holder.feedbackTvBoss.setTextColor(context.getResources().getColor(R.color.system_readed));
            holder.feedbackTvTime.setTextColor(context.getResources().getColor(R.color.system_readed));
            holder.feedbackTvCompany.setTextColor(context.getResources().getColor(R.color.system_readed));
            holder.feedbackTvMoneyType.setTextColor(context.getResources().getColor(R.color.system_readed));
            holder.feedbackTvMoney.setTextColor(context.getResources().getColor(R.color.system_readed));
        } else {
            holder.feedbackTvBoss.setTextColor(holder.bossColors);
            holder.feedbackTvTime.setTextColor(holder.timeColors);
            holder.feedbackTvCompany.setTextColor(holder.companyColors);
            holder.feedbackTvMoneyType.setTextColor(holder.moneyTypeColors);
            holder.feedbackTvMoney.setTextColor(holder.moneyColors);
        }

        // createDate is parsed as epoch milliseconds, so an empty or non-numeric value makes
        // Long.parseLong throw NumberFormatException.
        String time = DateUtils.dateFormat("yyyy-MM-dd", new Date(Long.parseLong(createDate)));
        loader.displayImage(logoImgUrl, holder.feedbackIvCompany, MyApplication.getDefaultCompany());
        holder.feedbackTvBoss.setText(postName);
        holder.feedbackTvTime.setText(time);
        holder.feedbackTvCompany.setText(companyName);
        // The salary views are always hidden with INVISIBLE, which keeps their space in the
        // layout, while the status image is always shown.
        holder.feedbackTvMoneyType.setVisibility(View.INVISIBLE);
        holder.feedbackTvMoney.setVisibility(View.INVISIBLE);
        holder.feedbackIvType.setVisibility(View.VISIBLE);
        // feedStatus values 1 to 8 each pick one status image. Any other value sets no image, so a
        // recycled row keeps the image of the entry it showed before.
        if (1 == feedStatus) {
            holder.feedbackIvType.setImageResource(R.mipmap.feedback_deliversuccess);
        } else if (2 == feedStatus) {
            holder.feedbackIvType.setImageResource(R.mipmap.feedback_looked);
        } else if (3 == feedStatus) {
            holder.feedbackIvType.setImageResource(R.mipmap.feedback_interviewinvitation);
        } else if (4 == feedStatus) {
            holder.feedbackIvType.setImageResource(R.mipmap.feedback_inappropriate);
        } else if (5 == feedStatus) {
            holder.feedbackIvType.setImageResource(R.mipmap.feedback_overinvitation);
        } else if (6 == feedStatus) {
            holder.feedbackIvType.setImageResource(R.mipmap.feedback_evaluated);
        } else if (7 == feedStatus) {
            holder.feedbackIvType.setImageResource(R.mipmap.feedback_enteryinvitation);
        } else if (8 == feedStatus) {
            holder.feedbackIvType.setImageResource(R.mipmap.feedback_alreadyentery);
        }

        // 点击跳转到详情页面
        holder.rlFeedback.setOnClickListener(new View.OnClickListener() {

            // The listener is replaced on every bind, so it opens the entry now shown. createDate
            // is passed raw, not as the formatted day.
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, FeedbackDetailsActivity.class);

                intent.putExtra("id", id);
                intent.putExtra("userId", userId);
                intent.putExtra("cvNo", cvNo);
                intent.putExtra("postId", postId);
                intent.putExtra("createDate", createDate);
                intent.putExtra("companyName", companyName);
                intent.putExtra("postName", postName);
                intent.putExtra("logoImgUrl", logoImgUrl);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.feedback_iv_company)
        ImageView feedbackIvCompany;
        @Bind(R.id.feedback_tv_boss)
        TextView feedbackTvBoss;
        @Bind(R.id.feedback_tv_time)
        TextView feedbackTvTime;
        @Bind(R.id.feedback_tv_company)
        TextView feedbackTvCompany;
        @Bind(R.id.feedback_tv_moneytype)
        TextView feedbackTvMoneyType;
        @Bind(R.id.feedback_tv_money)
        TextView feedbackTvMoney;
        @Bind(R.id.feedback_iv_type)
        ImageView feedbackIvType;
        @Bind(R.id.rl_feedback)
        RelativeLayout rlFeedback;
        /**
         * Default text colors, saved right after binding before getView can change them, and
         * restored whenever the entry is unread.
         */
        ColorStateList bossColors;
        ColorStateList timeColors;
        ColorStateList companyColors;
        ColorStateList moneyTypeColors;
        ColorStateList moneyColors;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            bossColors = feedbackTvBoss.getTextColors();
            timeColors = feedbackTvTime.getTextColors();
            companyColors = feedbackTvCompany.getTextColors();
            moneyTypeColors = feedbackTvMoneyType.getTextColors();
            moneyColors = feedbackTvMoney.getTextColors();
        }
    }
}
