/*
 * Fills each row of a job-post list from a JsonMap record: post, company, salary, publish date,
 * address, experience, education, distance, company logo and up to three welfare tags. Tapping a
 * row opens PositionInfoActivity with that post's id. getView reuses recycled rows through
 * ViewHolder, whose fields its ButterKnife binder fills. All rows share the location and city
 * fields, which are read only when a row is clicked, so setLocation changes what later clicks send
 * without redrawing. StrToList and setWelfare turn the welfareList value into tag views inside the
 * row's FlowLayout.
 */
package com.selnozo.cxp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.PositionInfoActivity;
import com.selnozo.cxp.application.MyApplication;
import com.selnozo.cxp.utils.DateUtils;
import com.selnozo.cxp.utils.DimensUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.StringUtils;
import com.selnozo.cxp.view.FlowLayout;
import com.selnozo.cxp.volleyUtils.JsonMap;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PositionPostAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> {

    private String cityName = "";
    /**
     * Points at the list parsed for the row being drawn. Every getView call resets it, either to
     * slist or to null.
     */
    private List<String> welfareLists;
    /**
     * Stays -1 until a caller supplies coordinates, and is sent unchanged with each row click.
     */
    private double latitude = -1;
    private double longitude = -1;
    /**
     * StrToList reuses this one list for every row, clearing and refilling it on each call, so its
     * contents belong only to the row drawn most recently.
     */
    private List<String> slist = new ArrayList<>();
    private ImageLoader loader;

    /**
     * The argument order is longitude before latitude, matching setLocation.
     * PositionRecommendAdapter's constructor instead takes the city first.
     */
    public PositionPostAdapter(Context context, List<JsonMap<String, Object>> list, double longitude, double latitude, String cityName) {
        super(context, list);
        this.longitude = longitude;
        this.latitude = latitude;
        this.cityName = cityName;
        loader = ImageLoader.getInstance();
    }

    public void setLocation(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * Updates all three values that row clicks send; the two-argument overload leaves cityName as
     * it was.
     */
    public void setLocation(double longitude, double latitude, String cityName) {
        setLocation(longitude, latitude);
        this.cityName = cityName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and bound once, then stored as its own tag. A recycled row takes
        // its holder back from the tag, so the find-and-cast work runs only on first inflation.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_position, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        JsonMap<String, Object> map = list.get(position);
        // id is final so the click listener below can capture this row's value.
        final String id = map.getStringNoNull("id");
        String companyName = map.getStringNoNull("companyName");
        String postName = map.getStringNoNull("postName");
        String publishAddr = map.getStringNoNull("publishAddr");
        String workExpName = map.getStringNoNull("workExpName");
        String degreeName = map.getStringNoNull("degreeName");
        String distance = map.getStringNoNull("distance");
        // The shown date comes from the updateDate key, which must hold epoch milliseconds as
        // text. Long.parseLong below throws NumberFormatException for an empty or non-numeric
        // value.
        String createDate = map.getStringNoNull("updateDate");
        String salaryRangeName = map.getStringNoNull("salaryRangeName");
        Object welfare = map.get("welfareList");
        // A missing welfareList and one whose text is the literal "null" both clear the tags, so a
        // row never shows the previous row's list.
        if (welfare != null && !"null".equals(welfare.toString())) {
            welfareLists = StrToList(welfare.toString());
            LogUtils.logD("pppppp-----welfareLists", welfareLists.toString());
        } else {
            welfareLists = null;
        }
        JsonMap<String, Object> companyDetail = map.getJsonMap("companyDetail");
        String inflateIcon = companyDetail.getStringNoNull("logoPath");    //获取公司logo路径
        // All three dates are compared as yyyy-MM-dd strings, so the time of day is ignored.
        // Yesterday is now minus 86,400,000 ms (24*60*60*1000L), and the long literal keeps the
        // product in long arithmetic.
        String dateFormat = DateUtils.dateFormat("yyyy-MM-dd", new Date(Long.parseLong(createDate)));
        String dateToday = DateUtils.dateFormat("yyyy-MM-dd", new Date(System.currentTimeMillis()));
        String dateYesterday = DateUtils.dateFormat("yyyy-MM-dd", new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000L));
        boolean isToday = dateFormat.equals(dateToday);
        boolean isYesterday = dateFormat.equals(dateYesterday);
        // Today and yesterday show an image badge and hide the text date; any other day shows the
        // formatted date as text. Each branch sets the visibility of both views because a recycled
        // row may carry the other state.
        if (isToday) {
            viewHolder.tvDate.setVisibility(View.GONE);
            viewHolder.ivDate.setVisibility(View.VISIBLE);
            viewHolder.ivDate.setImageResource(R.mipmap.img_today);
        } else {
            if (isYesterday) {
                viewHolder.tvDate.setVisibility(View.GONE);
                viewHolder.ivDate.setVisibility(View.VISIBLE);
                viewHolder.ivDate.setImageResource(R.mipmap.img_yesterday);
            } else {
                if (!isToday && !isYesterday) {
                    viewHolder.tvDate.setVisibility(View.VISIBLE);
                    viewHolder.ivDate.setVisibility(View.GONE);
                    viewHolder.tvDate.setText(dateFormat);
                }
            }
        }
        // Each optional field hides its text and its separator image together when empty, so no
        // separator is left beside a missing value.
        if (!TextUtils.isEmpty(publishAddr)) {
            viewHolder.tvAddress.setText(publishAddr);
            viewHolder.tvAddress.setVisibility(View.VISIBLE);
            viewHolder.ivAddressline.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvAddress.setVisibility(View.GONE);
            viewHolder.ivAddressline.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(workExpName)) {
            viewHolder.tvExperience.setText(workExpName);
            viewHolder.tvExperience.setVisibility(View.VISIBLE);
            viewHolder.ivExperienceline.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvExperience.setVisibility(View.GONE);
            viewHolder.ivExperienceline.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(degreeName)) {
            viewHolder.tvEducation.setText(degreeName);
            viewHolder.tvEducation.setVisibility(View.VISIBLE);
            viewHolder.ivEducationline.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvEducation.setVisibility(View.GONE);
            viewHolder.ivEducationline.setVisibility(View.GONE);
        }
        // The distance gets a kilometre suffix: "3.2" shows as "3.2公里".
        if (!TextUtils.isEmpty(distance)) {
            viewHolder.tvDistance.setText(distance + "公里");
            viewHolder.tvDistance.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvDistance.setVisibility(View.GONE);
            viewHolder.ivEducationline.setVisibility(View.GONE);
        }
        // The logo path comes from the nested companyDetail map, and
        // MyApplication.getDefaultCompany supplies the display options passed to the loader.
        loader.displayImage(inflateIcon, viewHolder.ivCompany, MyApplication.getDefaultCompany());
        viewHolder.tvPositionname.setText(postName);
        viewHolder.tvCompanyname.setText(companyName);
        viewHolder.tvSalaryRange.setText(StringUtils.parseIncome(salaryRangeName));
        // The clear must come first because a recycled row still holds the previous record's tags.
        // The 5 dp spacing is converted to pixels for the FlowLayout.
        viewHolder.flowLayout.removeAllViews();
        viewHolder.flowLayout.setHorizontalSpacing(DimensUtils.dip2px(context, 5));
        viewHolder.flowLayout.setVerticalSpacing(DimensUtils.dip2px(context, 5));
        // At most the first three entries are shown. A list of five fills indices 0 to 2, and a
        // list of two fills 0 and 1. setWelfare skips empty entries, but they still use up one of
        // the three slots.
        if (welfareLists != null && welfareLists.size() > 0) {
            if (welfareLists.size() > 3) {
                for (int i = 0; i < 3; i++)
                    setWelfare(viewHolder, welfareLists, i);
            } else if (welfareLists.size() <= 3 && welfareLists.size() > 0) {
                for (int i = 0; i < welfareLists.size(); i++)
                    setWelfare(viewHolder, welfareLists, i);
            }
        }
        // A new listener is set on each bind so the click sends this row's id. The coordinates and
        // city are read from the fields at the moment of the click.
        viewHolder.post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PositionInfoActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                intent.putExtra("cityName", cityName);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Builds one tag view per call and adds it to the row only when the entry is non-empty. Text
     * size 14 is in sp, while the padding of 5 is in raw pixels, unlike the 5 dp spacing.
     */
    private void setWelfare(ViewHolder viewHolder, List<String> welfareLists, int i) {
        String welfareContext = welfareLists.get(i);
        TextView textView = new TextView(context);
        if (!TextUtils.isEmpty(welfareContext)) {
            textView.setText(welfareContext);
            textView.setBackgroundResource(R.drawable.bg_position_treatment);
            textView.setTextColor(context.getResources().getColor(R.color.gray_background));
            textView.setTextSize(14);
            textView.setPadding(5, 0, 5, 0);
            viewHolder.flowLayout.addView(textView);
        }
    }

    // 将字符串形式的列表转化为List<String>
    private List<String> StrToList(String s) {
        // Removes every '[', ']' and '"' and then splits on commas, so ["a","b"] becomes a,b and
        // then [a, b]. Spaces after commas are kept: ["a", "b"] gives "a" and " b". An empty input
        // gives a list with one empty string.
        slist.clear();
        s = s.replace("[", "").replace("]", "").replace("\"", "");
        String[] strs = s.split(",");
        for (int i = 0; i < strs.length; i++)
            slist.add(strs[i]);
        return slist;

    }

    /**
     * Holds a row's widgets so the views are looked up only when the row is first inflated. The
     * fields are package-private so the binder in the same package can assign them.
     */
    static class ViewHolder {
        @Bind(R.id.iv_company)
        ImageView ivCompany;
        @Bind(R.id.tv_positionname)
        TextView tvPositionname;
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.iv_date)
        ImageView ivDate;
        @Bind(R.id.tv_address)
        TextView tvAddress;
        @Bind(R.id.tv_experience)
        TextView tvExperience;
        @Bind(R.id.tv_education)
        TextView tvEducation;
        @Bind(R.id.tv_distance)
        TextView tvDistance;
        @Bind(R.id.tv_companyname)
        TextView tvCompanyname;
        @Bind(R.id.tv_salaryrange)
        TextView tvSalaryRange;
        @Bind(R.id.flow_layout)
        FlowLayout flowLayout;
        @Bind(R.id.rl_post)
        RelativeLayout post;
        @Bind(R.id.iv_addressline)
        ImageView ivAddressline;
        @Bind(R.id.iv_experienceline)
        ImageView ivExperienceline;
        @Bind(R.id.iv_educationline)
        ImageView ivEducationline;


        /**
         * ButterKnife.bind fills every annotated field from view, and fails if any of the ids is
         * missing from item_list_position.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
