/*
 * Shows a paged invite list that loads from the server and reloads on pull, load more, resume and
 * a returned activity result. Each load sends the shared base params plus sort order, type 1 and
 * currentpage to the interview list endpoint, and deletes go to the delete endpoint. One callback
 * handles both kinds of reply, told apart by tags 1 and 2. When a page load fails, it moves
 * currentpage back so the number matches what is shown.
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
import com.selnozo.cxp.adapter.InviteBaseAdapter;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：<br></br>邀约
 */
public class ChildInviteFragment extends BaseFragment {
    @Bind(R.id.can_content_view)
    ListView lv;
    @Bind(R.id.refresh)
    CanRefreshLayout refresh;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    /**
     * One-based page number sent with each list request. Load more raises it; refresh, a result-20
     * return and a successful delete reset it to 1.
     */
    private int currentpage = 1;
    /**
     * The adapter is built on this list, but each reply replaces the reference and passes the new
     * rows to refreshDatas.
     */
    private List<JsonMap<String, Object>> list = new ArrayList<JsonMap<String, Object>>();
    private InviteBaseAdapter adapter;
    private GetDataQueue getDataQueue;

    /**
     * Request ids echoed back through getWhat, so the shared callback can tell a list page from a
     * delete.
     */
    private final int TAG_REQUEST = 1, TAG_DELETE = 2;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_child_invite, null);
        ButterKnife.bind(this, v);

        initListView();
        return v;
    }

    private void initListView() {
        // ivEmpty is shown in place of the list while the adapter has no rows.
        lv.setEmptyView(ivEmpty);
        adapter = new InviteBaseAdapter(activity, list);
        lv.setAdapter(adapter);

        refresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentpage = 1;
                refresh.setLoadMoreEnabled(true);
                addData();
                // The refresh indicator ends as soon as the request is queued, not when the reply
                // arrives.
                refresh.refreshComplete();
            }
        });
        refresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request, and the callback lowers it on a network
                // error or an empty body. For example, page 2 becomes 3, then falls back to 2 on
                // failure.
                currentpage++;
                addData();
                refresh.loadMoreComplete();

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads currentpage on every resume, including the first, since onResume follows
        // onCreateView.
        addData();
    }

    private void addData() {
        Map<String, String> params = BaseMapUtils.getMap(activity);
        params.put("orderField", "interviewCreateDate");
        params.put("orderType", "1");
        params.put("type", "1");
        params.put("currentpage", currentpage + "");

        getDataQueue = DataUtils.loadData(activity, GetDataConfing.INTERVIEWLIST, params, TAG_REQUEST, responseDataCallback);
    }

    /**
     * Asks the server to delete one candidate; the callback toasts the reply's msg and reloads
     * from page 1 when code is 0.
     */
    public void deleteData(String candidateId) {
        Map<String, String> params = BaseMapUtils.getMap(activity);
        params.put("candidateId", candidateId);
        getDataQueue = DataUtils.loadData(activity, GetDataConfing.INTERVIEWDELETE, params, TAG_DELETE, responseDataCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with result code 20 restarts at page 1. refresh is null-checked
        // because the view may not be bound when this arrives.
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
                // Only list loads give a page back, and never below 1, so a failed refresh stays
                // on page 1.
                if (dataRequest.getWhat() == TAG_REQUEST && currentpage > 1) {
                    currentpage--;
                }
            } else {
                String json = dataRequest.getResponseData();
                // A null or empty body is ignored for both tags, except that a list load gives its page back.
                if (json != null && json.length() != 0) {
                    if (dataRequest.getWhat() == TAG_REQUEST) {
                        LogUtils.logD("zq", json);

                        list = JsonParseHelper.getJsonMap_List_JsonMap(json, "data");

                        // A missing or empty "data" array becomes an empty list and disables load
                        // more. For example, if page 3 returns no rows, paging stops until the
                        // next pull to refresh or result-20 reload.
                        if (list == null || list.size() < 1) {
                            list = new ArrayList<JsonMap<String, Object>>();
                            refresh.setLoadMoreEnabled(false);
                        }

                        adapter.refreshDatas(list, currentpage);
                    } else if (dataRequest.getWhat() == TAG_DELETE) {
                        LogUtils.logD("zq", json);
                        JsonMap<String, Object> map = JsonParseHelper.getJsonMap(json);
                        ToastUtils.showToastShort(activity, map.getStringNoNull("msg"));

                        int code = map.getInt("code");
                        // Load more is left as it was here; only pull to refresh and a result-20
                        // return re-enable it.
                        if (code == 0) {
                            currentpage = 1;
                            addData();
                        }
                    }
                } else if (dataRequest.getWhat() == TAG_REQUEST && currentpage > 1) {
                    currentpage--;
                }


            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getDataQueue != null) {
            // Stops the request queue held by the most recent load; onResume later starts a new
            // one.
            getDataQueue.requestQueue.stop();
        }
    }

}
