/*
 * Fills each row of an evaluation list from one JSON map, showing an avatar image, the evaluator's
 * name, a position name and the evaluation text. Rows reuse recycled views, and each view's tag
 * keeps a holder of bound views, so views are looked up only once per inflated row.
 */
package com.selnozo.cxp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.application.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PositionEvaluateAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> {

    /**
     * Shared image loader instance, fetched once in the constructor.
     */
    private ImageLoader imageLoader;

    public PositionEvaluateAdapter(Context context, List<JsonMap<String, Object>> list) {
        super(context, list);

        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A row is inflated and bound only when no recycled view is offered; otherwise the holder
        // in its tag is reused, so every field below must be set on every call.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_list_position_evaluate, null);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        JsonMap<String, Object> map = list.get(position);

        //头像
        String headPortraitPath = map.getStringNoNull("headPortraitPath");
        // Loads the image into the circular view asynchronously with the app's default display
        // options.
        imageLoader.displayImage(headPortraitPath, holder.ivIcon, MyApplication.getDefaultOption());


        //姓名
        String evalUserName = map.getStringNoNull("evalUserName");

        // A missing or empty name shows the fixed label 匿名 (anonymous) instead.
        if (TextUtils.isEmpty(evalUserName))
            evalUserName = "匿名";

        holder.tvName.setText(evalUserName);

        //职位
        String postName = map.getStringNoNull("postName");
        holder.tvPosition.setText(postName);

        //评价内容
        String evalContent = map.getStringNoNull("evalContent");
        holder.tvEvaluate.setText(evalContent);

        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.iv_icon)
        CircleImageView ivIcon;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_position)
        TextView tvPosition;
        @Bind(R.id.tv_evaluate)
        TextView tvEvaluate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
