/*
 * Shows the user's followed list page by page in a pull-to-refresh ListView. onResume and the
 * refresh and load-more listeners all call Postfavlist, which sends the current page number
 * through DataUtils.loadData. responseDataCallback parses the "data" array of each reply and
 * passes it to setAdapter, which hands the rows and the page number to FocusOnAdapter. currentpage
 * is shared state: refresh sets it to 1, load-more increments it, and a failed or empty reply for
 * a later page steps it back. The ll_loadnull layout is the list's empty view.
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
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.canyinghao.canrefresh.classic.FooterRefreshView;
import com.selnozo.cxp.R;
import com.selnozo.cxp.adapter.FocusOnAdapter;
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
 * 我的关注
 */

public class FocusOnResumeActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_scan)
    ImageView ivScan;
    @Bind(R.id.can_refresh_header)
    ClassicRefreshView canRefreshHeader;
    @Bind(R.id.can_refresh_footer)
    FooterRefreshView canRefreshFooter;
    @Bind(R.id.can_content_view)
    ListView canContentView;
    @Bind(R.id.refresh)
    CanRefreshLayout refresh;

    private Dialog dialog;
    private GetDataQueue getDataQueue;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    @Bind(R.id.ll_loadnull)
    RelativeLayout llLoadnull;

    /**
     * One-based page number sent as "currentpage" with each request.
     */
    private int currentpage = 1;
    private FocusOnAdapter adapter;
    /**
     * responseDataCallback replaces this reference with each parsed page.
     */
    private List<JsonMap<String, Object>> list = new ArrayList<JsonMap<String, Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus_on_resume);
        ButterKnife.bind(this);
        initListView();
        initListener();

    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListView() {
        ivBack.setImageResource(R.drawable.pressed_back);
        tvTitle.setText("我的关注");

        adapter = new FocusOnAdapter(context, list);
        canContentView.setAdapter(adapter);
        canContentView.setEmptyView(llLoadnull);

        refresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Starts over at page 1 and re-enables load-more, which setAdapter turns off after
                // an empty page. refreshComplete runs as soon as the request is queued, not when
                // the reply arrives.
                currentpage = 1;
                refresh.setLoadMoreEnabled(true);
                Postfavlist();
                refresh.refreshComplete();
            }
        });

        refresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Requests the next page. If that page fails or comes back as an empty string,
                // responseDataCallback steps currentpage back.
                currentpage++;
                Postfavlist();
                refresh.loadMoreComplete();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume using whatever page currentpage holds at that moment.
        Postfavlist();
    }

    /**
     * Tag for the list request; it shares its name with the method below.
     */
    private final int Postfavlist = 1000;
    /**
     * 获取关注列表
     */
    private void Postfavlist() {
        // The previous load's queue is stopped below, so its dialog would never be dismissed.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = DialogUtils.showLoadingDialog(context);
        Map<String, String> map = BaseMapUtils.getMap(context);
        map.put("currentpage", "" + currentpage);
        // Each load builds a new queue. The previous one is stopped before this reference is
        // replaced, so onDestroy stops the only one still running.
        if (getDataQueue != null) {
            getDataQueue.requestQueue.stop();
        }
        getDataQueue = DataUtils.loadData(context, GetDataConfing.Postfavlist, map, Postfavlist, responseDataCallback);
    }


    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {

            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(context);
                // For example, if page 3 fails, currentpage goes back to 2, so the next load-more
                // asks for page 3 again. Page 1 is never stepped below 1.
                if (currentpage > 1) {
                    currentpage--;
                }
            } else {
                String json = dataRequest.getResponseData();
                if (json != null && json.length() != 0 && dataRequest.getWhat() == Postfavlist) {
                    LogUtils.logD("test", json);
                    list = JsonParseHelper.getJsonMap_List_JsonMap(json, "data");

                    setAdapter(list);
                } else if ((json == null || json.length() == 0) && dataRequest.getWhat() == Postfavlist && currentpage > 1) {
                    currentpage--;
                }
            }

            // The dialog is dismissed after every branch, including a network error.
            dialog.dismiss();
        }
    };

    private void setAdapter(List<JsonMap<String, Object>> list) {
        // A null or empty page disables load-more. On page 1 it also clears the adapter's rows.
        if (list != null && list.size() > 0) {
            // A non-empty page goes to the adapter together with its page number.
            adapter.refreshDatas(list, currentpage);
        } else {
            if (currentpage == 1) {
                adapter.refreshDatas(new ArrayList<JsonMap<String, Object>>(), currentpage);
            }
            refresh.setLoadMoreEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Stops the queue from the latest load; each earlier queue was already stopped when
        // Postfavlist replaced it.
        if (getDataQueue != null) {
            getDataQueue.requestQueue.stop();
        }
    }
}
