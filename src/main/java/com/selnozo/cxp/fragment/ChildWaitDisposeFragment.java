/*
 * Shows a paged list loaded from the offer list endpoint with type 4, sorted by joinCreateDate.
 * Pull to refresh resets to page 1 and re-enables load more, and load more raises the page. Resume
 * and a result-20 return also reload. All replies reach one callback, which gives the adapter the
 * rows for the current page. A network error or empty body moves currentpage back one step, so the
 * next load more asks for that page again.
 */
package com.selnozo.cxp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.selnozo.cxp.R;
import com.selnozo.cxp.adapter.WaitDisposeBaseAdapter;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChildWaitDisposeFragment extends BaseFragment {
    @Bind(R.id.can_content_view)
    ListView lv;
    @Bind(R.id.refresh)
    CanRefreshLayout refresh;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;

    /**
     * Never lowered below 1 by the callback. For example, load more from page 1 asks for page 2,
     * and a network error returns it to 1.
     */
    private int currentpage = 1;//第几页
    private List<JsonMap<String, Object>> list = new ArrayList<>();
    private WaitDisposeBaseAdapter adapter;
    private GetDataQueue getDataQueue;

    /**
     * This fragment sends only list loads, so every request carries this tag.
     */
    private final int TAG_REQUEST = 1;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_wait_dispose, null);
        ButterKnife.bind(this, v);

        // Sets up the list, its empty view and the refresh and load-more listeners, which needs
        // the fields bound just above.
        inivListView();
        return v;
    }

    private void inivListView() {
        lv.setEmptyView(ivEmpty);
        adapter = new WaitDisposeBaseAdapter(activity, list);
        lv.setAdapter(adapter);

        refresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentpage = 1;
                refresh.setLoadMoreEnabled(true);
                addData();
                // Ends the refresh indicator straight after queuing, before any reply arrives.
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

        // The first load and every later resume reload currentpage rather than page 1.
        addData();
    }

    private void addData() {
        Map<String, String> params = BaseMapUtils.getMap(activity);
        params.put("orderField", "joinCreateDate");
        params.put("orderType", "1");
        params.put("type", "4");
        params.put("currentpage", currentpage + "");

        getDataQueue = DataUtils.loadData(activity, GetDataConfing.OFFERLIST, params, TAG_REQUEST, responseDataCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10 with result 20 restarts at page 1. refresh is null-checked because the view
        // may not be bound at that point.
        if (requestCode == 10 && resultCode == 20) {
            currentpage = 1;
            if (refresh != null) {
                refresh.setLoadMoreEnabled(true);
            }
            addData();
        }
    }

    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(activity);
                if (dataRequest.getWhat() == TAG_REQUEST && currentpage > 1) {
                    currentpage--;
                }
            } else {
                String json = dataRequest.getResponseData();
                if (json != null && json.length() != 0) {
                    if (dataRequest.getWhat() == TAG_REQUEST) {
                        LogUtils.logD("zq", json);

                        list = JsonParseHelper.getJsonMap_List_JsonMap(json, "data");

                        // A missing or empty data array clears the list and turns load more off
                        // until a refresh or result-20 reload turns it on again.
                        if (list == null || list.size() < 1) {
                            list = new ArrayList<>();
                            if (refresh != null) {
                                refresh.setLoadMoreEnabled(false);
                            }
                        }

                        adapter.refreshDatas(list, currentpage);
                    }
                } else if (dataRequest.getWhat() == TAG_REQUEST && currentpage > 1) {
                    // A null or empty body counts as a failed page, so its number is given back.
                    currentpage--;
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The queue is stopped only when the fragment is destroyed, not on pause as in the invite
        // list.
        if (getDataQueue != null) {
            getDataQueue.requestQueue.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
