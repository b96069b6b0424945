/*
 * Fills the job-listing rows, with each JsonMap item supplying the company logo, position name,
 * publish address, update date and salary range. A row click opens PositionInfoActivity with the
 * posting's id. The latitude and longitude given at construction are sent along with every click.
 * Row views are reused through ViewHolder, whose fields ButterKnife binds.
 */
package com.selnozo.cxp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.PositionInfoActivity;
import com.selnozo.cxp.application.MyApplication;
import com.selnozo.cxp.utils.DateUtils;
import com.selnozo.cxp.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

/**
 * 招聘信息 适配器
 */
public class RecruitAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> {

    private ImageLoader imageLoader;
    private double latitude;
    private double longitude;


    public RecruitAdapter(Context context, List<JsonMap<String, Object>> list, double latitude, double longitude) {
        super(context, list);
        this.latitude = latitude;
        this.longitude = longitude;
        // Uses the shared ImageLoader singleton, which must be configured before displayImage is
        // called.
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_recruit, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        JsonMap<String, Object> map = list.get(position);
        // Each item must contain a "companyDetail" map. Its logo path is loaded asynchronously
        // into the circle image with the options from MyApplication.getDefaultCompany().
        String logo = map.getJsonMap("companyDetail").getStringNoNull("logoPath");
        imageLoader.displayImage(logo, viewHolder.ivLogo, MyApplication.getDefaultCompany());

        String postName = map.getStringNoNull("postName");
        viewHolder.tvPosition.setText(postName);


        String publishAddr = map.getStringNoNull("publishAddr");
        viewHolder.tvCity.setText(publishAddr);

        String updateDate = map.getStringNoNull("updateDate");
        // updateDate is parsed as epoch milliseconds, so a non-numeric value throws
        // NumberFormatException. The result is shown as year-month-day.
        String format = DateUtils.dateFormat("yyyy-MM-dd", new Date(Long.parseLong(updateDate)));
        viewHolder.tvDate.setText(format);


        String salaryRangeName = map.getStringNoNull("salaryRangeName");
        // The raw salary range name is passed through StringUtils.parseIncome before display.
        viewHolder.tvIncome.setText(StringUtils.parseIncome(salaryRangeName));


        final String publishId = map.getStringNoNull("id");
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PositionInfoActivity.class);
                intent.putExtra("id", publishId);
                // Coordinates are sent as strings (31.2 becomes "31.2"), so the receiving activity
                // must read them with getStringExtra.
                intent.putExtra("latitude",""+latitude);
                intent.putExtra("longitude",""+longitude);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_logo)
        CircleImageView ivLogo;
        @Bind(R.id.tv_position)
        TextView tvPosition;
        @Bind(R.id.tv_city)
        TextView tvCity;
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.tv_income)
        TextView tvIncome;
        @Bind(R.id.layout)
        LinearLayout layout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
