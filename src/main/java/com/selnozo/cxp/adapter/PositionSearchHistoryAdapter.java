/*
 * Shows saved position searches in a list. Each stored entry is a bracketed string whose parts are
 * split on '+' into search text, category name, city and category id. getView reuses row views
 * through ViewHolder and shows the first three parts joined by spaces. It also sets a click
 * listener that opens SearchPositionResult with all four parts as extras.
 */
package com.selnozo.cxp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.SearchPositionResult;
import com.selnozo.cxp.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史 适配器
 */
public class PositionSearchHistoryAdapter extends SimpleBaseAdapter {

    public PositionSearchHistoryAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.searchhistory_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each entry must be non-empty and hold at least four '+'-separated parts. For example,
        // "[java+IT+Beijing+12]" yields java, IT, Beijing and 12 for the four values below.
        final String historyContext = list.get(position).toString().trim();
        List<String> strToList = StrToList(historyContext);
        final String searchContent = strToList.get(0);
        final String postCategory = strToList.get(1);
        final String city = strToList.get(2);
        final String postCategroyId = strToList.get(3);
        LogUtils.logD("ssssss-----hhhhhhh---postCategroyId", postCategroyId);

        holder.tvHistory.setText(strToList.get(0) + " "
                + strToList.get(1) + " "
                + strToList.get(2));

        // The listener captures this row's final values and replaces any earlier listener on the
        // view. A reused view therefore opens the search for the row it was last bound to.
        holder.rlHistoryitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                LogUtils.logD("ssssss-----hhhhhhh---position", position + "");
                LogUtils.logD("ssssss-----hhhhhhh---", searchContent + "---" + postCategory + "----" + city + "---" + postCategroyId);

                Intent intent = new Intent(context, SearchPositionResult.class);

                intent.putExtra("searchContent", searchContent);// 搜索的职位
                intent.putExtra("mPostCategoryName", postCategory);// 分类
                intent.putExtra("city", city);// 切换的城市

                intent.putExtra("postCategroyId", postCategroyId);// 分类ID

                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * 解析 sp中的String 到 List<String>
     */
    private List<String> StrToList(String str) {
        // Strips every '[' and ']' and then splits on a literal '+', which must be escaped because
        // split takes a regex. Empty or null input returns null instead of a list. split drops
        // trailing empty strings, so "a+b+" gives two parts.
        List<String> mShowLists = new ArrayList<>();

        if (TextUtils.isEmpty(str)) {
            mShowLists = null;
        } else {
            String[] s = str.replace("[", "").replace("]", "").split("\\+");

            if (s.length > 0) {
                for (int i = 0; i < s.length; i++) {
                    mShowLists.add(s[i]);
                }
            }
        }

        return mShowLists;
    }


    static class ViewHolder {
        @Bind(R.id.tv_history)
        TextView tvHistory;
        @Bind(R.id.rl_historyitem)
        RelativeLayout rlHistoryitem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
