/*
 * Shows a paged list of system messages of category 3, titled as interviewer notices, with
 * pull-to-refresh and load-more. currentpage is shared by the listeners and the callback. Refresh
 * resets it to 1, load-more increments it before requesting, and the callback steps it back when a
 * page fails or returns nothing. Each parsed page is handed to the adapter together with its page
 * number. An empty first page hides the refresh layout, and any empty page turns off load-more.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.selnozo.cxp.R;
import com.selnozo.cxp.adapter.MessageCompanyAdapter;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageCompanyActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    @Bind(R.id.can_content_view)
    ListView lv;
    @Bind(R.id.refresh)
    CanRefreshLayout refresh;

    private GetDataQueue getDataQueue;
    private Dialog dialog;
    /**
     * The page sent with each request starts at 1. After a failed load-more it is stepped back, so
     * the next load-more asks again for the same page. For example, moving from page 2 to 3 and
     * hitting a network error resets it to 2.
     */
    private int currentpage = 1;
    /**
     * This category value is sent with every request.
     */
    private int category = 3;
    /**
     * Tags the message request so the callback only parses responses carrying it.
     */
    private int TAG_COMPANYREQUEST = 0;
    private List<JsonMap<String, Object>> mList = new ArrayList<>();
    private MessageCompanyAdapter adapter;
    private String refreshTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_company);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // The adapter is created empty before any request, so the callback can always call
        // adapter.getCount().
        setAdapter(mList);
        ivBack.setImageResource(R.drawable.pressed_back);
        tvTitle.setText("面试官通知");
        // The empty image shows whenever the adapter has no rows.
        lv.setEmptyView(ivEmpty);
        refresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentpage = 1;
                // Load-more is turned back on here because an empty page turns it off.
                refresh.setLoadMoreEnabled(true);
                getData();
                // Refresh is marked complete as soon as the request is queued, not when its
                // response arrives.
                refresh.refreshComplete();
            }
        });
        refresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request, and the callback lowers it again if the
                // page fails.
                currentpage++;
                getData();
                refresh.loadMoreComplete();

            }
        });
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }

    private void initData() {
        getData();
    }

    private void getData() {
        dialog = DialogUtils.showLoadingDialog(context);
        Map<String, String> map = BaseMapUtils.getMap(context);
        map.put("currentpage", currentpage + "");
        map.put("category", category + "");
        // Each call replaces getDataQueue, and onDestroy stops the queue from the latest call.
        getDataQueue = DataUtils.loadData(context, GetDataConfing.systemMessgae, map, TAG_COMPANYREQUEST, responseDataCallback);
    }

    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            if (dataRequest.isNetError()) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // On a network error the refresh layout is hidden when no rows are shown.
                if (adapter.getCount() == 0) {
                    refresh.setVisibility(View.GONE);
                }
                // A failed page above 1 is stepped back so it can be retried. Page 1 is never
                // lowered.
                if (currentpage > 1) {
                    currentpage -= 1;
                }

            } else {
                String data = dataRequest.getResponseData();
                LogUtils.logD("mmmmmm----company--data--", data);
                if (null != data && data.length() > 0) {
                    if (dataRequest.what == TAG_COMPANYREQUEST) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        mList = JsonParseHelper.getJsonMap_List_JsonMap(data, "data");
                        if (mList != null) {
                            // The adapter gets the page number along with the parsed rows.
                            adapter.refreshDatas(mList, currentpage);
                            // no more pages: stop loading more, hide the list if the first page is empty
                            if (mList.size() == 0) {
                                refresh.setLoadMoreEnabled(false);
                                if (currentpage == 1) {
                                    refresh.setVisibility(View.GONE);
                                }

                            }
                        } else if (currentpage > 1) {
                            currentpage -= 1;
                        }


                    }

                } else if (currentpage > 1) {
                    currentpage -= 1;
                }
                // Dismissing here also covers responses whose tag did not match.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getDataQueue != null) {
            getDataQueue.requestQueue.stop();
        }

    }

    /**
     * Schedules getData after 2000 ms on a Handler bound to the calling thread's looper.
     * currentpage is not reset, so the current page is requested again.
     */
    private void refresh() {
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
               getData();
            }
        };
        handler.postDelayed(r, 2000);
    }

    /**
     * The first call creates the adapter and attaches it. Later calls only notify it of changes
     * and ignore the list argument.
     */
    private void setAdapter(List<JsonMap<String, Object>> list) {
        if (adapter == null) {
            adapter = new MessageCompanyAdapter(context, list);
            lv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
