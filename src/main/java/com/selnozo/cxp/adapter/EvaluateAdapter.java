/*
 * Shows a list of evaluations: each row has the evaluator's avatar loaded through the shared
 * ImageLoader, the evaluator's name and the evaluation text, all read from a JSON map. Rows are
 * recycled through a ViewHolder kept in the view's tag. Each call overwrites every view the holder
 * owns, so no earlier row's data stays visible.
 */
package com.selnozo.cxp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

/**
 * 评价列表adapter
 */

public class EvaluateAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> {
    /**
     * The ImageLoader singleton is fetched once per adapter and serves every row.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public EvaluateAdapter(Context context, List<JsonMap<String, Object>> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_evaluate, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        JsonMap<String, Object> stringObjectJsonMap = list.get(position);
        String headPortraitPath = stringObjectJsonMap.getStringNoNull("headPortraitPath");
        // displayImage works asynchronously and is tied to the ImageView passed in, so a new
        // request on a recycled row's avatar takes over from the load started for that view's
        // earlier row.
        imageLoader.displayImage(headPortraitPath, viewHolder.ivIcon, MyApplication
                .getDefaultOption());
        String evalUserName = stringObjectJsonMap.getStringNoNull("evalUserName");
        // TextUtils.isEmpty covers both null and an empty string, so a row without an evaluator
        // name shows the anonymous label and is never blank.
        if (TextUtils.isEmpty(evalUserName)) {
            evalUserName = "匿名";
        }
        viewHolder.tvName.setText(evalUserName);
        String evalContent = stringObjectJsonMap.getStringNoNull("evalContent");
        viewHolder.tvContent.setText(evalContent);

        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.iv_icon)
        CircleImageView ivIcon;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_content)
        TextView tvContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
