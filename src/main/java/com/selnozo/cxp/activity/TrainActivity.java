/*
 * Shows a paged list of training entries, either the user's own or all of them, as chosen by the
 * "isMine" intent extra that sets the title and request URL. onCreate binds the views, then
 * initListView wires up the back button, adapter, pull-to-refresh and load-more, shows a loading
 * dialog and requests page 1. addData sends the base parameters plus currentpage, and
 * responseDataCallback dismisses the dialog, rolls the page back on failure and hands each parsed
 * page to the adapter. The listeners and the callback share currentpage, data and getDataQueue,
 * and onDestroy stops the held request queue.
 */
package com.selnozo.cxp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.selnozo.cxp.R;
import com.selnozo.cxp.adapter.TrainAdapter;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 培训
 */
public class TrainActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.can_content_view)
    ListView listView;
    @Bind(R.id.refresh)
    CanRefreshLayout refresh;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;

    private TrainAdapter trainAdapter;
    /**
     * One-based page index: load-more raises it before requesting, refresh resets it to 1, and the
     * callback lowers it again when a later page fails.
     */
    private int currentpage=1;
    /**
     * The callback reassigns this to each newly parsed page, so after the first response it holds
     * only the latest page's rows.
     */
    private List<JsonMap<String,Object>> data=new ArrayList<>();
    private Dialog dialog;
    private GetDataQueue getDataQueue;
    /**
     * Passed to loadData as the request code and matched against dataRequest.getWhat() to route
     * the response.
     */
    private final int TRAINLIST=1;
    /**
     * Set in initListView before the first addData; every request posts to this URL.
     */
    private String url="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train);
        // Must run before initListView, which dereferences the bound views.
        ButterKnife.bind(this);

        initListView();

    }

    private void initListView() {
        boolean isMine=getIntent().getBooleanExtra("isMine",false);


        if(isMine) {
            tvTitle.setText("我的培训");
            url=GetDataConfing.MYTRAINLIST;
        }else{
            tvTitle.setText("培训");
            url=GetDataConfing.TRAINLIST;
        }
        ivBack.setImageResource(R.drawable.pressed_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The list shows ivEmpty whenever the adapter has no rows.
        listView.setEmptyView(ivEmpty);
        trainAdapter = new TrainAdapter(this, data,isMine);
        listView.setAdapter(trainAdapter);

        refresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Restarting at page 1 also re-enables load-more, which an empty page may have
                // switched off.
                currentpage = 1;
                refresh.setLoadMoreEnabled(true);
                addData();
                // The indicator is closed as soon as the request is queued, not when the response
                // arrives.
                refresh.refreshComplete(); // 执行完成
            }
        });
        refresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Example: with pages 1 and 2 loaded, this makes currentpage 3 and requests page
                // 3; on a network error the callback sets it back to 2.
                currentpage++;
                addData();

                refresh.loadMoreComplete(); // 执行完成
            }
        });

        // The dialog is shown only for the initial load; the callback dismisses it if it is still
        // showing.
        dialog=DialogUtils.showLoadingDialog(this);
        addData();
    }



    /**
     * 获取数据
     */
    private void addData() {
        Map<String, String> map= BaseMapUtils.getMap(this);
        map.put("currentPage",currentpage+ "");
        // The queue is kept so onDestroy can stop it; each call replaces the previous reference.
        getDataQueue= DataUtils.loadData(this, url,map,TRAINLIST,responseDataCallback);
    }
    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {

        @Override
        public void onFinish(DataRequest dataRequest) {

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();//关闭dialog

            }

            if (dataRequest.isNetError()) {

                ShowGetDataError.showNetError(context);
                // A failed load-more gives its page back so the next load-more asks for it again.
                if (currentpage > 1) {
                    currentpage--;
                }

            } else {

                String json = dataRequest.getResponseData();
                // An empty response body leaves the list unchanged and gives a load-more's page back.
                if (!TextUtils.isEmpty(json)) {

                 int what=dataRequest.getWhat();
                  if(what==TRAINLIST) {

                      LogUtils.logD("zq",json);
                      data= JsonParseHelper.getJsonMap_List_JsonMap(json,"data");
                      // A null or empty page disables load-more until the next refresh, and
                      // currentpage stays on that page number.
                      if (data == null || data.size() < 1) {
                          data = new ArrayList();
                          refresh.setLoadMoreEnabled(false);
                      }

                      // The adapter receives the page number along with that page's rows.
                      trainAdapter.refreshDatas(data,currentpage);
                    }
                } else if (currentpage > 1) {
                    currentpage--;
                }

            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only the queue from the most recent addData call is stopped.
        if (getDataQueue != null)
            getDataQueue.requestQueue.stop();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A child activity started with request code 0 that returns RESULT_OK triggers a reload of
        // the current page number, unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {

                addData();

            }
        }


    }
}
