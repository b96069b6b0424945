/*
 * Shows a company's job posts, one page per request. initListView reads companyId and coordinates
 * from the arguments, builds the adapter with them and requests page 1. loadData, called from
 * outside, requests the next page only if the last response had rows. The callback passes each
 * page's rows and page number to the adapter. A network error or an empty body moves currentpage
 * back so the same page can be asked for again. The request queue is paused and resumed with the
 * fragment.
 */
package com.selnozo.cxp.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.adapter.RecruitAdapter;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.view.MyListView;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 招聘页
 */
public class RecruitFragment extends BaseFragment {
    @Bind(R.id.lv)
    MyListView lv;
    /**
     * 当前页数
     */
    private int currentpage = 1;
    /**
     * ListView的 数据源
     */
    private List<JsonMap<String, Object>> data = new ArrayList<>();
    /**
     * ListView的 适配器
     */
    private RecruitAdapter adapter;

    /**
     * The "what" value of the page request. The callback acts only on responses carrying it.
     */
    private static final int TAG = 1;
    /**
     * 获取数据的 字段
     */
    private GetDataQueue getDataQueue;
    /**
     * 接收 数据的存储字段
     */
    private String companyId;
    /**
     * 提示框
     */
    private Dialog dialog;
    /**
     * 看是否获取到数据，没有则不再添加数据
     */
    private boolean hasData;
    /**
     * 请求队列是否在 onPause 中被停止
     */
    private boolean queueStopped;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recruit, null);
        ButterKnife.bind(this, view);
        initListView();
        return view;
    }

    private void initListView() {
        //获取数据源
        Bundle bundle = getArguments();
        // Requires arguments holding companyId. A missing latitude or longitude becomes -1.
        companyId = bundle.getString("companyId");
        double latitude = bundle.getDouble("latitude", -1);
        double longitude = bundle.getDouble("longitude", -1);

        //适配器初始化
        adapter = new RecruitAdapter(getActivity(), data, latitude, longitude);
        // The adapter starts with the empty list. Rows arrive later through refreshDatas.
        lv.setAdapter(adapter);
        //给ListView添加数据
        addData();

    }

    /**
     * Shows the loading dialog, which every path of the callback dismisses.
     */
    private void addData() {

        //显示 提示框
        dialog = DialogUtils.showLoadingDialog(getActivity());
        /**
         * 公司职位页
         */
        Map<String, String> map = BaseMapUtils.getMap(getActivity());
        map.put("companyId", companyId);
        // The page number is sent as a decimal string.
        map.put("currentpage", "" + currentpage);

        getDataQueue = DataUtils.loadData(getActivity(), GetDataConfing.positionPost, map, TAG, responseDataCallback);
    }

    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(getActivity());
                // Page 1 is never rolled back. For example, a failed page 3 sets currentpage to 2,
                // and the next loadData asks for 3 again.
                if (dataRequest.getWhat() == TAG && currentpage > 1) {
                    currentpage--;
                }
                dialog.dismiss();
            } else {
                String json = dataRequest.getResponseData();

                if (null != json && json.length() != 0 && dataRequest.getWhat() == TAG) {
                    LogUtils.logD("test", json);
                    // Replaces the field with this page's rows only.
                    data = JsonParseHelper.getJsonMap_List_JsonMap(json, "data");
                    // An empty "data" array sets hasData to false without a rollback, so further
                    // loadData calls do nothing.
                    if (data != null && data.size() > 0) {
                        //刷新 ListView
                        adapter.refreshDatas(data, currentpage);
                        hasData = true;
                    } else {
                        hasData = false;
                    }
                } else if ((null == json || json.length() == 0) && dataRequest.getWhat() == TAG && currentpage > 1) {
                    currentpage--;
                }
                dialog.dismiss();
            }

        }
    };

    /**
     * Does nothing until a response with rows has set hasData. The page is incremented before the
     * request, for example from 1 to 2.
     */
    public void loadData() {
        if (hasData) {
            currentpage++;
            addData();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only a queue that onPause stopped. Clearing the flag makes a repeated resume a
        // no-op.
        if (queueStopped && getDataQueue != null) {
            getDataQueue.requestQueue.start();
        }
        queueStopped = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getDataQueue != null) {
            getDataQueue.requestQueue.stop();
            queueStopped = true;
        }
    }
}
