/*
 * Shows a paged list of system messages with pull-to-refresh, pull-up loading and a bottom popup
 * that marks every message read. getData posts the page number and category under
 * TAG_SYSTEMREQUEST, while setAllRead posts only the base parameters under TAG_MARKALLREAD. Both
 * answers reach responseDataCallback, which switches on the tag. Page responses are flattened by
 * changeMap2List and getList, which merge the "arr" arrays of all returned entries into one list
 * for the adapter. A successful mark-all-read resets paging and category and reloads the first
 * page, and isOnResume keeps onResume from repeating the load that onCreate already started.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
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
import com.selnozo.cxp.adapter.MessageSystemAdapter;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.ToastUtils;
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

public class MessageSystemActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_edit)
    TextView tvEdit;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    @Bind(R.id.can_content_view)
    ListView lv;
    @Bind(R.id.refresh)
    CanRefreshLayout refresh;
    private String refreshTime;
    private PopupWindow popupWindow;
    private MessageSystemAdapter adapter;
    private Dialog dialog;
    /**
     * Tags passed to loadData and returned as dataRequest.what; the shared callback branches on
     * them.
     */
    private final int TAG_SYSTEMREQUEST = 1;
    private final int TAG_MARKALLREAD = 2;
    private int currentpage = 1;
    /**
     * Sent with every list request; it starts at 1 and is set back to 1 after marking all read,
     * and nothing shown here changes it otherwise.
     */
    private int category = 1;
    /**
     * Set by initView during onCreate so the first onResume skips loading; cleared after every
     * onResume.
     */
    private boolean isOnResume;
    private GetDataQueue getDataQueue;
    private List<JsonMap<String, Object>> list_jsonMap = new ArrayList<>();
    /**
     * Empty list handed to the adapter at creation; each page response replaces this field without
     * changing the adapter's list.
     */
    private List<JsonMap<String, Object>> changeMap2List = new ArrayList<>();
    private List<JsonMap<String, Object>> mList;
    private ArrayList<Map<String, Object>> mEditLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_system);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //防止页面重复加载
        if (!isOnResume) {
            // Reloads whenever the activity returns to the front after the first time, using the
            // current page and category; e.g. returning while on page 3 requests page 3 again.
            getData();
        }
        isOnResume = false;
    }

    private void initView() {
        // Marks the coming first onResume as already covered by initData's request.
        isOnResume = true;
        ivBack.setImageResource(R.drawable.pressed_back);
        tvTitle.setText("系统消息");
        tvEdit.setText("编辑");
        setAdapter(changeMap2List);
        lv.setEmptyView(ivEmpty);
        refresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts over at page 1 and re-enables load-more, which an empty page may have
                // turned off.
                currentpage = 1;
                refresh.setLoadMoreEnabled(true);
                getData();
                refresh.refreshComplete();
            }
        });
        refresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances before requesting; the callback lowers it again if the page fails or
                // arrives with an empty body.
                currentpage += 1;
                getData();
                refresh.loadMoreComplete();
            }
        });
    }

    private void initData() {
        getData();
    }

    private void getData() {
        dialog = DialogUtils.showLoadingDialog(context);
        Map<String, String> map = BaseMapUtils.getMap(context);
        map.put("currentpage", "" + currentpage);
        map.put("category", "" + category);
        // Keeps only the latest queue for onDestroy; the loading dialog shown above is dismissed
        // by the callback.
        getDataQueue = DataUtils.loadData(context, GetDataConfing.systemMessgae, map, TAG_SYSTEMREQUEST, responseDataCallback);
    }

    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {

        @Override
        public void onFinish(DataRequest dataRequest) {

            if (dataRequest.isNetError()) {
                // Hides the refresh container only when no rows are listed, leaving earlier pages
                // on screen after a failed load-more.
                if (adapter.getCount() == 0) {
                    refresh.setVisibility(View.GONE);
                }
                // Only list requests undo a page advance; a failed mark-all-read leaves
                // currentpage alone.
                if (dataRequest.what == TAG_SYSTEMREQUEST && currentpage > 1) {
                    currentpage -= 1;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                LogUtils.logD("MessageSystemActivity----网络错误", "网络错误");
            } else {
                String data = dataRequest.getResponseData();
                LogUtils.logD("MessageSystemActivity----data===", data);
                if (data != null && data.length() > 0) {
                    switch (dataRequest.what) {

                        case TAG_SYSTEMREQUEST:
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // Flattens the entries' "arr" arrays into a single row list; a null
                            // result is treated as a failed page.
                            changeMap2List = changeMap2List(data);
                            if (changeMap2List != null) {
                                LogUtils.logD("MessageSystemActivity-----currentpage==", "" + currentpage);
                                refresh.setVisibility(View.VISIBLE);
                                adapter.refreshDatas(changeMap2List, currentpage);
                                if (changeMap2List.size() <= 0) {//设置没有数据时不显示上拉加载
                                    refresh.setLoadMoreEnabled(false);
                                    // Hides the whole container only for an empty first page; an
                                    // empty later page keeps earlier rows visible.
                                    if (currentpage == 1) {
                                        refresh.setVisibility(View.GONE);
                                    }
                                }
                            } else if (currentpage > 1) {
                                currentpage -= 1;
                            }
                            break;

                        case TAG_MARKALLREAD:
                            JsonMap<String, Object> detailJm = JsonParseHelper.getJsonMap(data);
                            // A code of 0 in the response is taken as success.
                            int code = detailJm.getInt("code");
                            if (code == 0) {
                                currentpage = 1;
                                category = 1;
                                ToastUtils.showToastShort(context, "标记成功");
                                // Reloads page 1 of category 1 so the new read state shows;
                                // returning here skips the dismiss below, which would otherwise
                                // close the loading dialog that getData just opened.
                                getData();
                                return;
                            } else {
                                ToastUtils.showToastShort(context, "标记失败");
                            }
                            break;
                    }
                } else if (dataRequest.what == TAG_SYSTEMREQUEST && currentpage > 1) {
                    // An empty or missing body for a list request counts as a failed page and
                    // undoes the advance.
                    currentpage -= 1;
                }
            }
            // Runs for every outcome except a successful mark-all-read, which returns early.
            if (dialog != null) {
                dialog.dismiss();
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getDataQueue!=null) {
            getDataQueue.requestQueue.stop();
        }
    }

    /**
     * Creates and attaches the adapter on the first call; later calls only notify it and ignore
     * the list passed in.
     */
    public void setAdapter(List<JsonMap<String, Object>> lists) {
        if (adapter == null) {
            adapter = new MessageSystemAdapter(context, lists);
            lv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private List<JsonMap<String, Object>> changeMap2List(String data) {
        // Example: data [{arr:[a,b]},{arr:[]},{arr:[c]}] gives the string [a,b,c], which is parsed
        // back into three maps; entries without an "arr" key add nothing.
        mList = JsonParseHelper.getJsonMap_List_JsonMap(data, "data");
        String listData = getList(mList);
        list_jsonMap = JsonParseHelper.getList_JsonMap(listData);
        return list_jsonMap;
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;

            case R.id.tv_edit:
                // Shows the cancel label while the popup is open; the dismiss listener and the
                // item click put the edit label back.
                tvEdit.setText("取消");
                showEdit(v);
                break;
        }
    }

    private void showEdit(View view) {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        //设置contentView
        View contentView = View.inflate(getApplicationContext(), R.layout.systemmessage_pop, null);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Full screen width and focusable, so a touch outside closes it and fires the dismiss
        // listener.
        popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        ListView listView = (ListView) contentView.findViewById(R.id.pop_lv_message);
        SimpleAdapter adapter = new SimpleAdapter(MessageSystemActivity.this, getPopData(), R.layout.system_popupwindow_item,
                new String[]{"title"}, new int[]{R.id.message_pop_tv});
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup list holds a single entry, so a click at any position sends the
                // mark-all-read request.
                setAllRead();
                popupWindow.dismiss();
                tvEdit.setText("编辑");
            }
        });
        popupWindow.setOutsideTouchable(true);
        // Called with 0.4 on opening and with 1 again from the dismiss listener, so every way of
        // closing the popup undoes this call.
        DialogUtils.darkenBackgroud(context, 0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvEdit.setText("编辑");
                DialogUtils.darkenBackgroud(context, 1f);
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private void setAllRead() {
        Map<String, String> map = BaseMapUtils.getMap(context);
        // No loading dialog is shown for this request; its answer arrives in the shared callback
        // under TAG_MARKALLREAD.
        getDataQueue = DataUtils.loadData(context, GetDataConfing.markallread, map, TAG_MARKALLREAD, responseDataCallback);
    }

    //系统消息编辑框的数据
    private List<Map<String, Object>> getPopData() {
        mEditLists = new ArrayList<>();

        Map<String, Object> map = new HashMap<>();
        map.put("title", "全部标记已读");
        mEditLists.add(map);
        return mEditLists;
    }

    /*将系统消息的arr数组,全部拿出来，然后，重新转成一个字符串*/
    public String getList(List<JsonMap<String, Object>> jmlist) {
        // Builds a JSON array text by stripping each "arr" value's outer brackets and joining the
        // remaining element text with commas.
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for (JsonMap<String, Object> jm : jmlist) {
            for (Map.Entry<String, Object> entry : jm.entrySet()) {
                if (entry.getKey().equals("arr")) {
                    // Relies on the value's string form being the array's JSON text; an "arr"
                    // value without surrounding brackets is appended unchanged.
                    String arr = entry.getValue().toString().trim();
                    if (arr.startsWith("[") && arr.endsWith("]")) {
                        arr = arr.substring(1, arr.length() - 1).trim();
                    }
                    // Skips empty arrays so no empty slots or double commas appear; if every array
                    // is empty the result is [].
                    if (arr.length() > 0) {
                        sb.append(arr + ",");
                    }
                }
            }
        }
        // 去掉末尾逗号；没有元素时保留 "["
        String s = (sb.length() > 1 ? sb.substring(0, sb.length() - 1) : sb.toString()) + "]";
        return s;
    }
}
