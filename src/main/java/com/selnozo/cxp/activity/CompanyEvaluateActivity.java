/*
 * Shows a company's evaluations in a list that pages from the server, with pull-to-refresh and
 * load-more. onCreate binds the views, wires both gestures to addData and issues the first
 * request. addData sends companyId and currentpage, and the shared callback turns each response
 * into an adapter update or rolls currentpage back. currentpage is the one piece of state that the
 * gestures, the request and the callback all read and change.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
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
import com.selnozo.cxp.adapter.EvaluateAdapter;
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

public class CompanyEvaluateActivity extends BaseActivity {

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


    private Dialog dialog;
    private GetDataQueue getDataQueue;
    /**
     * One-based page number sent with each request. A refresh resets it to 1, and load-more raises
     * it before asking.
     */
    private int currentpage = 1;
    private List<JsonMap<String, Object>> list = new ArrayList<>();//从网络获取的原始数据

    private EvaluateAdapter adapter;
    private String companyId;


    /**
     * Request code passed to loadData and matched in the callback's switch to recognise this page
     * request.
     */
    private final int TAG_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_evaluate);
        // Binding must follow setContentView because the views it looks up come from that layout,
        // and every view used below relies on it.
        ButterKnife.bind(this);

        ivBack.setImageResource(R.drawable.pressed_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.setText("公司评价");

        adapter = new EvaluateAdapter(this, list);
        lv.setAdapter(adapter);
        // With llLoadnull as the empty view, the list swaps to that layout whenever the adapter
        // reports no items.
        lv.setEmptyView(llLoadnull);

        refresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentpage = 1;
                // Turns load-more back on, since an empty page switches it off and a refresh
                // starts the paging over.
                refresh.setLoadMoreEnabled(true);
                addData();
                refresh.refreshComplete();
            }
        });

        refresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request so that addData sends the next page. The callback
                // lowers it again if that page fails or comes back blank.
                currentpage++;
                addData();
                refresh.loadMoreComplete();
            }
        });

        //请求数据的链接要用
        companyId = getIntent().getStringExtra("companyId");
        // companyId has to be read before this first request, because addData puts it into the
        // parameters.
        addData();
    }


    private void addData() {
        // A new loading dialog is shown for every request, and the callback dismisses it on each
        // path.
        dialog = DialogUtils.showLoadingDialog(this);
        Map<String, String> map = BaseMapUtils.getMap(this);
        map.put("companyId", companyId);
        map.put("currentpage", "" + currentpage);

        // The returned queue is kept so that onDestroy can stop it.
        getDataQueue = DataUtils.loadData(this, GetDataConfing.COMPANYEVALUATE, map, TAG_REQUEST, responseDataCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getDataQueue != null) {
            getDataQueue.requestQueue.stop();
        }
    }

    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(context);
                // A failed load-more gives its page back so the next load-more asks for it again.
                if (currentpage > 1) {
                    currentpage--;
                }
            } else {
                String json = dataRequest.getResponseData();
                if (json != null && json.length() != 0) {
                    switch (dataRequest.getWhat()) {
                        case TAG_REQUEST:
                            LogUtils.logD("test", json);
                            // The parsed page replaces the field list and goes to the adapter
                            // along with currentpage. A missing or empty "data" array is taken as
                            // the end of the pages and turns off load-more; an empty first page
                            // clears the adapter.
                            list = JsonParseHelper.getJsonMap_List_JsonMap(json, "data");
                            // For example, if page 3 comes back with an empty data array,
                            // load-more is switched off and currentpage stays at 3 until a refresh
                            // sets it to 1.
                            if (list == null || list.size() == 0) {
                                refresh.setLoadMoreEnabled(false);
                                if (currentpage == 1) {
                                    adapter.refreshDatas(new ArrayList<JsonMap<String, Object>>(), currentpage);
                                }
                            } else {
                                adapter.refreshDatas(list, currentpage);
                            }
                            break;
                        default:
                            break;
                    }
                } else if (currentpage > 1) {
                    currentpage--;
                }
            }
            // Reached on every outcome, including an unknown request code, so the loading dialog
            // is closed whatever the response.
            dialog.dismiss();
        }
    };
}
