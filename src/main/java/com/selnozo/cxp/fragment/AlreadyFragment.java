/*
 * Shows a paged server list in a pull-to-refresh ListView, with an image in its place when there
 * are no rows. The request goes to INTERVIEWLIST with type 3, sorted by candidateUpdateDate.
 * addData requests the page held in currentpage. onResume, pull-to-refresh, load-more, a
 * successful delete and an activity result of 10/20 all call it. Every list and delete response
 * arrives in the one responseDataCallback, which routes by the request's what tag. currentpage is
 * the shared state: load-more raises it before sending, failures lower it again, and refresh, a
 * successful delete and the 10/20 result reset it to 1. The pending request queue is stopped in
 * onPause.
 */
package com.selnozo.cxp.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.selnozo.cxp.adapter.AlreadyInterviewBaseAdapter;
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

public class AlreadyFragment extends BaseFragment {

    /**
     * The three views are bound in onCreateView and nulled in onDestroyView, so they are null
     * outside that window.
     */
    @Bind(R.id.can_content_view)
    ListView lv;
    @Bind(R.id.refresh)
    CanRefreshLayout refresh;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    /**
     * A 1-based page number. Every decrement first checks > 1, so it never drops below 1.
     */
    private int currentpage = 1;
    private List<JsonMap<String,Object>> list = new ArrayList<JsonMap<String,Object>>();//json解析得到结果list
    private AlreadyInterviewBaseAdapter adapter;
    /**
     * Both tags are passed as the request's what value and read back with getWhat() to tell the
     * responses apart.
     */
    private final int TAG_REQUEST = 1;//listview请求数据
    private final int TAG_DELETE = 2;//删除数据
    /**
     * Holds the queue returned by the latest request so that onPause can stop it.
     */
    private GetDataQueue getDataQueue;
    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(activity);
                // A list request that had advanced the page gives it back. A failure on page 3
                // returns currentpage to 2, while page 1 stays 1.
                if (dataRequest.getWhat() == TAG_REQUEST && currentpage > 1) {
                    currentpage--;
                }
            }else {
                String json = dataRequest.getResponseData();
                // A null or empty body is dropped without any message; a list load gives its page back.
                if (json != null && json.length() != 0) {
                    if (dataRequest.getWhat() == TAG_REQUEST) {
                        LogUtils.logD("test", json);
                        // Reads the array under "data" into a list of maps.
                        list = JsonParseHelper.getJsonMap_List_JsonMap(json,"data");
                        // An empty page turns load-more off until a refresh or a result-20 reload.
                        if (list == null || list.size() < 1) {
                            list = new ArrayList<JsonMap<String,Object>>();
                            refresh.setLoadMoreEnabled(false);
                        }
                        // The page number goes to the adapter together with the rows.
                        adapter.refreshDatas(list,currentpage);
                    }else if (dataRequest.getWhat() == TAG_DELETE) {
                        LogUtils.logD("zq", json);
                        JsonMap<String,Object> jsonMap  = JsonParseHelper.getJsonMap(json);
                        // The server's msg is shown whatever the code is. Only code 0 reloads from
                        // page 1.
                        ToastUtils.showToastShort(activity,jsonMap.getStringNoNull("msg"));
                        int code = jsonMap.getInt("code");
                        if (code == 0) {//删除成功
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_already, null);
        // Binds lv, refresh and ivEmpty, which initListView needs right after.
        ButterKnife.bind(this, view);
        initListView();
        return view;
    }

    /**
     * 初始化ListView
     */
    private void initListView() {
        // The ListView shows ivEmpty instead when the adapter has no rows.
        lv.setEmptyView(ivEmpty);
        // The adapter starts with this same empty list. Later pages reach it through refreshDatas.
        adapter = new AlreadyInterviewBaseAdapter(activity,list);
        lv.setAdapter(adapter);
        refresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts again at page 1 and re-enables load-more, which an empty page may have
                // turned off.
                currentpage = 1;
                refresh.setLoadMoreEnabled(true);
                addData();
                refresh.refreshComplete();
            }
        });
        refresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Advanced before the request. A network error or an empty response steps it back.
                currentpage++;
                addData();
                refresh.loadMoreComplete();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume with the current page. After loading page 3, for example, it
        // asks for page 3 again.
        addData();
    }

    /**
     * 加载数据
     */
    private void  addData(){
        // BaseMapUtils supplies the common parameters. The list query adds the sort field,
        // orderType 1, type 3 and the page as a decimal string, such as "2".
        Map<String,String> map = BaseMapUtils.getMap(activity);
        map.put("orderField","candidateUpdateDate");
        map.put("orderType","1");
        map.put("type","3");
        map.put("currentpage",""+currentpage);
        getDataQueue = DataUtils.loadData(activity, GetDataConfing.INTERVIEWLIST,map,TAG_REQUEST,responseDataCallback);
    }

    /**
     * 删除数据
     *
     * @param candidateId 员工编号
     */
    public void deleteData(String candidateId) {
        Map<String,String> map = BaseMapUtils.getMap(activity);
        map.put("candidateId",candidateId);
        // Sends the candidateId with tag 2, so the result comes back through the delete branch of
        // the shared callback.
        getDataQueue = DataUtils.loadData(activity, GetDataConfing.INTERVIEWDELETE,map,TAG_DELETE,responseDataCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair requestCode 10 with resultCode 20 reloads. refresh is checked because the
        // view may already be unbound.
        if (requestCode == 10 && resultCode == 20) {
            currentpage = 1;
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
            // Stops the latest request's queue whenever the fragment is paused.
            getDataQueue.requestQueue.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views. Any later use of them sees null.
        ButterKnife.unbind(this);
    }
}
