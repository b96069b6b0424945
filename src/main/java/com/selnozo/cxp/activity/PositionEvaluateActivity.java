/*
 * Lists evaluations for one company post a page at a time, with pull-to-refresh and load-more.
 * initView reads the companyId and postId extras, puts the adapter over the list with an empty
 * view, and asks for the first page. Every request goes through addData, which sends the current
 * page number with the two ids. responseDataCallback then parses the "data" array and passes it to
 * the adapter along with the page number. Both refresh and load-more share currentpage: it is set
 * or advanced before a request and stepped back when a later page fails.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.selnozo.cxp.R;
import com.selnozo.cxp.adapter.PositionEvaluateAdapter;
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

public class PositionEvaluateActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.can_content_view)
    ListView lv;
    @Bind(R.id.refresh)
    CanRefreshLayout refresh;
    @Bind(R.id.ll_loadnull)
    RelativeLayout llLoadnull;

    /**
     * Pages start at 1; a refresh resets to 1 and a load-more increments before its request.
     */
    private int currentpage = 1;
    /**
     * Replaced by each parsed response; the adapter is built over this initial empty instance.
     */
    private List<JsonMap<String, Object>> list = new ArrayList<>();
    private Dialog dialog;
    private PositionEvaluateAdapter adapter;
    private String companyId;
    private String postId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_evaluate);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        Intent intent = getIntent();
        companyId = intent.getStringExtra("companyId");
        postId = intent.getStringExtra("postId");
        LogUtils.logD("test",companyId);
        LogUtils.logD("test",postId);
        ivBack.setImageResource(R.drawable.pressed_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("职位评价");
        adapter = new PositionEvaluateAdapter(context, list);
        lv.setAdapter(adapter);
        // With no rows the list shows llLoadnull instead.
        lv.setEmptyView(llLoadnull);
        refresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Turns load-more back on, since an earlier empty page may have switched it off.
                currentpage = 1;
                refresh.setLoadMoreEnabled(true);
                addData();
                refresh.refreshComplete();
            }
        });
        refresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request so that addData sends the next page; from 2 it asks
                // for 3, and a failed reply brings it back to 2.
                currentpage++;
                addData();
                refresh.loadMoreComplete();
            }
        });
        addData();
    }

    /**
     * Request tag passed to loadData and matched in onFinish through getWhat.
     */
    private final int EVALUATE = 1;

    private void addData() {
        // Each request gets a new loading dialog, stored in the field that onFinish dismisses.
        dialog = DialogUtils.showLoadingDialog(context);
        // Starts from the common parameter map from BaseMapUtils, then adds the ids and the page
        // as strings.
        Map<String, String> map = BaseMapUtils.getMap(context);
        map.put("companyId", companyId);
        map.put("postId", postId);
        map.put("currentpage", currentpage + "");
        // The returned queue is kept so that onDestroy can stop it.
        getDataQueue = DataUtils.loadData(context, GetDataConfing.COMPANYEVALUATE, map, EVALUATE, responseDataCallback);
    }

    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(context);
                // Only load-more pages are rolled back; page 1 stays 1, so the next request asks
                // for the first page again.
                if (currentpage > 1) {
                    currentpage--;
                }
            } else {
                String json = dataRequest.getResponseData();
                // A null or empty body only gives a load-more's page back; the dialog below is still closed.
                if (json != null && json.length() != 0) {
                    switch (dataRequest.getWhat()) {
                        case EVALUATE:
                            LogUtils.logD("test", json);
                            list = JsonParseHelper.getJsonMap_List_JsonMap(json,"data");
                            // An empty or missing page means no more data, so load-more is turned
                            // off; an empty first page clears the adapter, otherwise it is left as it was.
                            if (list == null || list.size() == 0) {
                                refresh.setLoadMoreEnabled(false);
                                if (currentpage == 1) {
                                    adapter.refreshDatas(new ArrayList<JsonMap<String, Object>>(), currentpage);
                                }
                            } else {
                                adapter.refreshDatas(list, currentpage);
                            }
                            break;
                    }
                } else if (currentpage > 1) {
                    currentpage--;
                }
            }
            dialog.dismiss();
        }
    };
    /**
     * Queue of the most recent request; it is null until addData first runs.
     */
    private GetDataQueue getDataQueue;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getDataQueue != null) {
            // Stops the queue of the latest request when the screen is destroyed; the null check
            // covers a screen that never made a request.
            getDataQueue.requestQueue.stop();
        }
    }
}
