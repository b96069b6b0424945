/*
 * Each addData call builds the signed-in parameter map with the current page and queues an
 * INTERVIEWLIST request. responseDataCallback picks its responses out by TAG_REQUEST and hands the
 * parsed data list and the page number to the adapter. currentpage is the shared state: a refresh
 * and result code 20 reset it to 1, load-more raises it, and failures roll it back. onResume
 * reloads the current page, and onPause stops the latest request queue.
 */
package com.selnozo.cxp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.selnozo.cxp.R;
import com.selnozo.cxp.adapter.WaitInterviewBaseAdapter;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 待邀: the accepted interviews still to come, a paged INTERVIEWLIST with type 2 grouped by day.
 * Pull-to-refresh restarts at page 1 and load-more moves to the next page; a row opens
 * WInterviewInfoActivity.
 */
public class WaitFragment extends BaseFragment {

    private ListView lv;
    private CanRefreshLayout refresh;
    private ImageView ivEmpty;

    /**
     * The page the last request asked for. It starts at 1, and the rollbacks in the callback never
     * take it below 1.
     */
    private int currentpage = 1;
    /**
     * Holds the last page parsed. The adapter is built on the first, empty instance and afterwards
     * gets new lists only through refreshDatas.
     */
    private List<JsonMap<String, Object>> list = new ArrayList<JsonMap<String, Object>>();
    private WaitInterviewBaseAdapter adapter;
    /**
     * Passed as the request's what and checked in onFinish, so only responses to addData are
     * handled.
     */
    private final int TAG_REQUEST = 1;
    private GetDataQueue getDataQueue;

    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(activity);
                // Rolls back a failed load-more so the next one asks for the same page again. A
                // failed request for page 3 leaves currentpage at 2, and the next load-more asks
                // for 3 again.
                if (dataRequest.getWhat() == TAG_REQUEST && currentpage > 1) {
                    currentpage--;
                }
            } else {
                String json = dataRequest.getResponseData();
                if (json != null && json.length() != 0 && dataRequest.getWhat() == TAG_REQUEST) {
                    LogUtils.logD("test", json);
                    list = JsonParseHelper.getJsonMap_List_JsonMap(json, "data");
                    // An empty page turns load-more off until the next pull-to-refresh or result-20 reload.
                    if (list == null || list.size() < 1) {
                        list = new ArrayList<JsonMap<String, Object>>();
                        refresh.setLoadMoreEnabled(false);
                    }
                    adapter.refreshDatas(list, currentpage);
                } else if ((json == null || json.length() == 0) && dataRequest.getWhat() == TAG_REQUEST && currentpage > 1) {
                    currentpage--;
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wait, null);
        lv = (ListView) view.findViewById(R.id.can_content_view);
        refresh = (CanRefreshLayout) view.findViewById(R.id.refresh);
        ivEmpty = (ImageView) view.findViewById(R.id.iv_empty);
        initListView();
        return view;
    }

    private void initListView() {
        // ivEmpty shows in place of the list while the adapter has no rows.
        lv.setEmptyView(ivEmpty);
        adapter = new WaitInterviewBaseAdapter(activity, list);
        lv.setAdapter(adapter);
        refresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentpage = 1;
                refresh.setLoadMoreEnabled(true);
                addData();
                // refreshComplete and loadMoreComplete run right after addData returns, not when
                // onFinish arrives.
                refresh.refreshComplete();
            }
        });
        refresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                currentpage++;
                addData();
                refresh.loadMoreComplete();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads currentpage as it stands. After pages 1 to 3 were loaded, coming back to this
        // screen asks for page 3 again, not page 1.
        addData();
    }

    private void addData() {
        Map<String, String> map = BaseMapUtils.getMap(activity);
        map.put("orderField", "interviewTime");
        map.put("orderType", "1");
        map.put("type", "2");
        map.put("currentpage", "" + currentpage);
        // Only the queue of the latest request is kept, for onPause to stop.
        getDataQueue = DataUtils.loadData(activity, GetDataConfing.INTERVIEWLIST, map, TAG_REQUEST, responseDataCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // WInterviewInfoActivity returns 20 when left by back.
        if (requestCode == 10 && resultCode == 20) {
            currentpage = 1;
            // refresh is null until onCreateView has run.
            if (refresh != null) {
                refresh.setLoadMoreEnabled(true);
            }
            addData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getDataQueue != null) {
            getDataQueue.requestQueue.stop();
        }
    }
}
