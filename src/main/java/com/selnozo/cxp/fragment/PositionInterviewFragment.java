/*
 * Fetches a match list from the server once per view creation and shows it in a list. onPause
 * stops the request queue and records that in queueStopped. onResume restarts the queue only when
 * that flag is set. The callback builds a fresh adapter only when the response's "data" array has
 * rows. Network errors show a message, and an empty result leaves the list as it was.
 */
package com.selnozo.cxp.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.adapter.PositionInterviewAdapter;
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

import java.util.List;
import java.util.Map;

/**
 * 职位面试者
 */
public class PositionInterviewFragment extends BaseFragment{
    /**
     * The "what" value of the list request, matched in the callback switch.
     */
    private static final int POSITION_INTERVIEW =0 ;
    @Bind(R.id.lv_history)
    ListView lvHistory;

    private GetDataQueue getDataQueue;
    /**
     * 请求队列是否在 onPause 中被停止
     */
    private boolean queueStopped;
    /**
     * Replaced on each response rather than appended to.
     */
    private List<JsonMap<String,Object>> mRecommentDataLists;
    private PositionInterviewAdapter adapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_history, null);
        ButterKnife.bind(this, view);

        initData();
        return view;
    }


    private void initData() {
        // 查询匹配列表
        Map<String ,String> map= BaseMapUtils.getMap(activity);
        // Sends only the base map, with no paging fields.
        getDataQueue = DataUtils.loadData(activity, GetDataConfing.MatchMakerList, map, POSITION_INTERVIEW, responseDataCallback);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Restarts only a queue that onPause stopped. Clearing the flag makes a repeated resume a
        // no-op.
        if (queueStopped && getDataQueue != null) {
            getDataQueue.requestQueue.start();
        }
        queueStopped = false;
    }

    @Override
    public void onPause(){
        super.onPause();
        if (getDataQueue != null) {
            getDataQueue.requestQueue.stop();
            queueStopped = true;
        }
    }

    private ResponseDataCallback responseDataCallback=new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            if(dataRequest.isNetError()){
                ShowGetDataError.showNetError(activity);
            }else{
                String data= dataRequest.getResponseData();
                if (data != null && data.length() > 0) {
                    switch (dataRequest.what){
                        case POSITION_INTERVIEW:
                            // Rows come from the "data" key. A null or empty list skips setView,
                            // so any earlier adapter stays in place.
                            mRecommentDataLists= JsonParseHelper.getJsonMap_List_JsonMap(data, "data");
                            if (mRecommentDataLists!=null&&mRecommentDataLists.size()>0){
                                setView(mRecommentDataLists);
                                LogUtils.logD("vvvvvvvvv",mRecommentDataLists.toString());
                            }

                            break;

                    }
                }


            }
        }
    };

    /**
     * A new adapter is built on each call instead of updating the existing one.
     */
    private void setView(List<JsonMap<String  ,Object>> list) {
        adapter=new PositionInterviewAdapter(activity,list);
        lvHistory.setAdapter(adapter);

    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Unbinding nulls lvHistory after the view is gone.
        ButterKnife.unbind(this);
    }
}
