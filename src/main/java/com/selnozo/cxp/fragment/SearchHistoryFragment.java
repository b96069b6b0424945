/*
 * Shows the saved position-search history as a list. When the view is created, initData reads one
 * stored string under the key SearchPositionHistoryData and splits it into entries. initView then
 * either fills the list through an adapter and adds a footer that clears the history, or shows the
 * no-history text. The view fields are bound before initData and initView run, and they are
 * released in onDestroyView.
 */
package com.selnozo.cxp.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.adapter.PositionSearchHistoryAdapter;
import com.selnozo.cxp.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryFragment extends BaseFragment{

    @Bind(R.id.lv_history)
    ListView lvHistory;
    @Bind(R.id.tv_nohistory)
    TextView tvNohistory;

    /**搜索记录*/
    private List<String> mHistoryAllLists=new ArrayList<>();
    /**查询记录-adapter*/
    private PositionSearchHistoryAdapter historyAdapter;
    private TextView tvMore;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_search_history, null);
        // Binding must come before initView, because initView uses lvHistory and tvNohistory
        // straight away.
        ButterKnife.bind(this, view);
        // initData must run before initView, since initView chooses its branch from
        // mHistoryAllLists.
        initData();
        initView();
        return view;
    }

    private void initData(){
        String mSPHistoryData = SharedPreferencesUtils.getString(activity,
                "SearchPositionHistoryData", "");
        // A missing or empty saved string leaves the list empty, and StrToList is never given
        // empty input, so it never returns null here.
        if (!TextUtils.isEmpty(mSPHistoryData)){
            mHistoryAllLists = StrToList(mSPHistoryData);
        }
    }

    private void initView(){
        if (mHistoryAllLists != null && mHistoryAllLists.size() > 0) {
            View footView = View.inflate(activity,R.layout.position_list_footview,null);
            tvMore = (TextView) footView.findViewById(R.id.tv_more);
            tvMore.setText("清空历史");
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click empties the in-memory list and the stored string, then refreshes
                    // the adapter with that same list, now holding no entries.
                    mHistoryAllLists.clear();
                    SharedPreferencesUtils.saveString(activity,
                            "SearchPositionHistoryData", "");
                    historyAdapter.refreshDatas(mHistoryAllLists, 1);
                    tvMore.setText("暂时没有搜索记录");
                    tvNohistory.setVisibility(View.GONE);
                }
            });
            historyAdapter = new PositionSearchHistoryAdapter(activity, mHistoryAllLists);
            // The footer is added before setAdapter, which older Android versions require for
            // footers to appear.
            lvHistory.addFooterView(footView);
            lvHistory.setAdapter(historyAdapter);
            historyAdapter.notifyDataSetChanged();
        } else {
            //没有历史记录，进行处理
            tvNohistory.setVisibility(View.VISIBLE);
        }

    }

    //解析history，string转list
    private List<String> StrToList(String historyData){
        List<String> mShowLists = new ArrayList<String>();
        if (TextUtils.isEmpty(historyData)){
            // On empty input this returns null rather than an empty list, so any caller must check
            // for null.
            mShowLists = null;
        } else {
            // Drops every bracket and splits on ", ", e.g. "[a, b]" gives "a" and "b", with items
            // trimmed. An entry containing ", " or a bracket comes back split or altered.
            String[] items = historyData.replace("[", "").replace("]", "").split(", ");
            if (items.length > 0){
                for (int i = 0; i < items.length; i++){
                    mShowLists.add(items[i].trim());
                }
            }
        }
        return mShowLists;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // unbind sets the bound view fields to null once the view is gone.
        ButterKnife.unbind(this);
    }

}
