/*
 * Shows a paged list of delivery feedback entries with pull-to-refresh and pull-up loading.
 * getData posts the current page number with the base request parameters under tag
 * TAG_MESSAGEFEEDBACK. responseDataCallback parses the response's "data" array and passes it with
 * the page number to MessageFeedBackAdapter. currentpage is shared between the refresh listeners,
 * which set or advance it before each request, and the callback, which steps it back when a later
 * page fails or comes back unusable. The adapter must exist before any response arrives, since the
 * callback reads its count.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.selnozo.cxp.R;
import com.selnozo.cxp.adapter.MessageFeedBackAdapter;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageFeedbackActivity extends BaseActivity implements View.OnClickListener {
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
    private Dialog dialog;
    private String refreshTime;
    /**
     * Request tag passed to loadData and read back as dataRequest.what, so the callback can match
     * this response.
     */
    private final static int TAG_MESSAGEFEEDBACK = 0;
    private PopupWindow popupWindow;
    private MessageFeedBackAdapter adapter;
    private List<Map<String, Object>> mListFilter;
    /**
     * Starts empty and is handed to the adapter once; afterwards each response replaces it with
     * the parsed page, which reaches the screen through refreshDatas rather than through this
     * reference.
     */
    private List<JsonMap<String, Object>> mDataLists = new ArrayList<>();
    /**
     * One-based page number sent with every request; raised before a load-more request and lowered
     * again when that page fails, so it falls back to the last page that loaded.
     */
    private int currentpage = 1;
    private GetDataQueue getDataQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_feedback);
        // Binding must come before initView, which uses the bound views, and initView before
        // initData, because the response callback reads adapter.getCount().
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        ivBack.setImageResource(R.drawable.pressed_back);
        tvTitle.setText("投递反馈");
        setAdapter(mDataLists);
        lv.setEmptyView(ivEmpty);
        refresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over at page 1 and turns load-more back on, since an earlier
                // empty page may have switched it off.
                currentpage = 1;
                refresh.setLoadMoreEnabled(true);
                getData();
                refresh.refreshComplete();
            }
        });
        refresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances before the request; if that page fails the callback steps back, e.g.
                // page 3 failing returns to 2, so the next pull asks for 3 again.
                currentpage += 1;
                getData();
                refresh.loadMoreComplete();
            }
        });
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
    }

    private void initData() {
        getData();
    }

    private void getData() {
        // Each call shows a fresh loading dialog and keeps only the latest one in dialog, which
        // the callback dismisses.
        dialog = DialogUtils.showLoadingDialog(context);
        Map<String, String> map = BaseMapUtils.getMap(context);
        map.put("currentpage",""+currentpage);
        // The returned queue is kept so onDestroy can stop it; only the most recent call's queue
        // is held.
        getDataQueue = DataUtils.loadData(context, GetDataConfing.messageFeedback, map, TAG_MESSAGEFEEDBACK, responseDataCallback);
    }

    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {

        @Override
        public void onFinish(DataRequest dataRequest) {

            // On a network error the list container is hidden when no rows are shown, and the
            // loading dialog is closed.
            if (dataRequest.isNetError()) {
                // Hides the refresh container only when nothing is listed yet, so rows from
                // earlier pages stay visible after a failed load-more.
                if (adapter.getCount() == 0) {
                    refresh.setVisibility(View.GONE);
                }
                // Undoes the page advance made in onLoadMore; page 1 is never lowered.
                if (currentpage > 1) {
                    currentpage -= 1;
                }
                if (dialog!=null) {
                    dialog.dismiss();
                }
            } else {
                String data = dataRequest.getResponseData();

                if (data != null && data.length() > 0) {

                    switch (dataRequest.what) {

                        case TAG_MESSAGEFEEDBACK:
                            if (dialog!=null) {
                                dialog.dismiss();
                            }
                            // Takes the "data" array of the response as a list of maps; when this
                            // is null the page is treated as not loaded.
                            mDataLists = JsonParseHelper.getJsonMap_List_JsonMap(data, "data");
                            if (mDataLists != null) {
                                refresh.setVisibility(View.VISIBLE);
                                // Hands the parsed rows to the adapter together with the page they
                                // belong to.
                                adapter.refreshDatas(mDataLists, currentpage);
                                if (mDataLists.size() <= 0) {//设置没有数据时不显示上拉加载
                                    refresh.setLoadMoreEnabled(false);
                                    // Hides the whole container only when the first page is empty;
                                    // an empty later page leaves earlier rows showing.
                                    if (currentpage==1) {
                                        refresh.setVisibility(View.GONE);
                                    }
                                }
                            } else if (currentpage > 1) {
                                currentpage -= 1;
                            }
                            break;
                    }
                } else if (currentpage > 1) {
                    // An empty or missing response body counts as a failed page, so a load-more
                    // advance is undone here too.
                    currentpage -= 1;
                }
                if (dialog!=null) {
                    dialog.dismiss();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getDataQueue!=null) {
            // Stops the queue held from the latest loadData call once the activity is destroyed;
            // queues from earlier calls are not referenced here.
            getDataQueue.requestQueue.stop();
        }
    }

    private void setAdapter(List<JsonMap<String, Object>> lists) {
        // Creates and attaches the adapter on the first call only; later calls just notify it, so
        // the list passed then is ignored.
        if (adapter == null) {
            adapter = new MessageFeedBackAdapter(context, lists);
            lv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    //投递反馈筛选框的数据
    private List<Map<String, Object>> getPopData() {
        mListFilter = new ArrayList<>();

        Map<String, Object> map = new HashMap<>();
        map.put("title", "已投递");
        mListFilter.add(map);

        Map<String, Object> map2 = new HashMap<>();
        map2.put("title", "已查看");
        mListFilter.add(map2);

        Map<String, Object> map3 = new HashMap<>();
        map3.put("title", "面试邀请");
        mListFilter.add(map3);

        Map<String, Object> map4 = new HashMap<>();
        map4.put("title", "入职邀请");
        mListFilter.add(map4);

        Map<String, Object> map5 = new HashMap<>();
        map5.put("title", "暂不合适");
        mListFilter.add(map5);
        return mListFilter;
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
        }
    }

    private void showPopupWindow(View view) {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        //设置contentView
        View contentView = View.inflate(getApplicationContext(), R.layout.message_popupwindow, null);
        int width = getResources().getDisplayMetrics().widthPixels;
        int popWidth = (int) (width * 0.5 + 0.5);
        popupWindow = new PopupWindow(contentView, popWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        ListView listView = (ListView) contentView.findViewById(R.id.pop_lv_message);
        SimpleAdapter adapter = new SimpleAdapter(MessageFeedbackActivity.this, getPopData(), R.layout.message_popupwindow_item,
                new String[]{"title"}, new int[]{R.id.message_pop_tv});
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String s = (String) mListFilter.get(position).get("title");
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        popupWindow.showAsDropDown(view);
    }
}
