/*
 * Shows a paged list of job posts that match a search term passed in the Intent, with four filters
 * (salary, experience, education, distance) that narrow the query. onCreate binds the views,
 * resets the filters, reads the Intent and attaches an empty adapter. It then issues two requests
 * that share one callback: the filter options, taken from a SharedPreferences cache when possible,
 * and the first page of posts. The callback routes each response by its request code, splitting
 * the filter options into four lists and passing each post page to the adapter. Choosing a filter
 * or pulling to refresh sets the page back to 1 and queries again.
 */
package com.selnozo.cxp.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.selnozo.cxp.R;
import com.selnozo.cxp.adapter.PositionPostAdapter;
import com.selnozo.cxp.adapter.ResultPositionFilterAdapter;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.SharedPreferencesUtils;
import com.selnozo.cxp.utils.StringUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.view.AlertView;
import com.selnozo.cxp.view.MyListView;
import com.selnozo.cxp.view.OnItemClickListener;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchPositionResult extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_salary)
    RelativeLayout rlSalary;
    @Bind(R.id.rl_experience)
    RelativeLayout rlExperience;
    @Bind(R.id.rl_education)
    RelativeLayout rlEducation;
    @Bind(R.id.rl_distance)
    RelativeLayout rlDistance;
    @Bind(R.id.can_content_view)
    ListView lv;
    @Bind(R.id.refresh)
    CanRefreshLayout refresh;
    @Bind(R.id.iv_postdata_empty)
    ImageView ivPostdataEmpty;
    @Bind(R.id.tv_salary)
    TextView tvSalary;
    @Bind(R.id.tv_experience)
    TextView tvExperience;
    @Bind(R.id.tv_education)
    TextView tvEducation;
    @Bind(R.id.tv_distance)
    TextView tvDistance;

    /**
     * Request codes passed to DataUtils.loadData and read back as dataRequest.what in
     * responseDataCallback, so the callback can tell a filter response from a post page.
     */
    private static final int POSITION_FILTER = 21;
    private static final int POSITION_SEARCHRESULT = 20;
    private GetDataQueue getDataQueue;
    private List<String> slist = new ArrayList<>();
    private List<JsonMap<String, Object>> mFilterDataList = new ArrayList<>();
    private List<JsonMap<String, Object>> mPostDataLists = new ArrayList<>();
    private List<JsonMap<String, Object>> mSalaryLists = new ArrayList<>();
    private List<JsonMap<String, Object>> mExperienceLists = new ArrayList<>();
    private List<JsonMap<String, Object>> mEducationLists = new ArrayList<>();
    private List<JsonMap<String, Object>> mDistanceLists = new ArrayList<>();
    private PositionPostAdapter positionPostAdapter;
    /**
     * The 1-based page sent with every post query. Refreshing and changing a filter set it back to
     * 1, and load-more adds one.
     */
    private int currentpage = 1;
    /**
     * -1 marks a missing coordinate, both as the Intent default and in resetParameter.
     */
    private double latitude = -1, longitude = -1;
    private Dialog dialog;
    /**
     * currentValue starts at "1" on each new activity. getFilterData compares it with the stored
     * JOBFILTERSVALUE preference to choose between the cache and the network.
     */
    private String currentValue = "1", refreshTime;
    private PopupWindow popupWindow;
    private String searchContent = "", mPostCategoryName = "";
    private String mPostCategroyId;
    private String city = "";
    private int mScreenWidth, mScreenHeight;
    private ViewGroup.LayoutParams params;
    private int height;
    /**
     * The current filter choices, sent with every query. They are static, so they outlive this
     * activity, and resetParameter restores these defaults on create and on both ways back.
     * Salary, experience and education hold an option's id; distance holds the option's
     * gencodeValue.
     */
    private static int salaryRange = 54000, workExp = 52001, degree = 53000;
    private static String range = "-1";
    private AlertView alertView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_position_result);
        ButterKnife.bind(this);

        // The order matters. initView runs resetParameter, whose getPostData call does nothing yet
        // because searchContent is still empty. initData then reads the Intent and issues the
        // first real query.
        initView();
        initData();
        initListener();

    }


    private void initData() {
        getDataFromIntent();
        // The adapter is created before any data arrives, using the empty list plus the location
        // and city just read from the Intent. Later pages reach it through refreshDatas.
        setPostData(mPostDataLists);
        getDataFromUrl();
        getWindowWidthAndHeight();

    }

    private void initView() {
        ivBack.setImageResource(R.drawable.pressed_back);
        tvTitle.setText("搜索结果");
        resetParameter();
        lv.setEmptyView(ivPostdataEmpty);
        refresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is re-enabled here because an empty page disables it. refreshComplete
                // is called right after the request is sent, without waiting for the response.
                currentpage = 1;
                refresh.setLoadMoreEnabled(true);
                getPostData();
                refresh.refreshComplete();
            }
        });

        refresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {

            public void onLoadMore() {
                // The page is advanced before the request, so when the callback runs, currentpage
                // is the page that was just requested.
                currentpage = currentpage + 1;
                getPostData();
                refresh.loadMoreComplete();
            }
        });
    }

    private void setPostData(List<JsonMap<String, Object>> mPostDataLists) {
        positionPostAdapter = new PositionPostAdapter(context, mPostDataLists, longitude, latitude, city);
        lv.setAdapter(positionPostAdapter);
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        rlSalary.setOnClickListener(this);
        rlExperience.setOnClickListener(this);
        rlEducation.setOnClickListener(this);
        rlDistance.setOnClickListener(this);
    }


    private void getDataFromUrl() {
        // 获取筛选条件
        getFilterData();
        // 获取控件中数据
        getPostData();

    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        // A missing extra leaves city, searchContent or the category fields null and the
        // coordinates at -1. An empty searchContent blocks every later query.
        city = intent.getStringExtra("city");
        searchContent = intent.getStringExtra("searchContent");// 搜索内容
        mPostCategoryName = intent.getStringExtra("mPostCategoryName");// 职位类别
        mPostCategroyId = intent.getStringExtra("postCategroyId");
        longitude = intent.getDoubleExtra("longitude", -1);
        latitude = intent.getDoubleExtra("latitude", -1);

    }


    /**
     * 根据搜索内容和职位类别id查询搜索结果
     */
    private void getPostData() {
        // Without a search term, no request is made and no dialog is shown.
        if (!TextUtils.isEmpty(searchContent)) {

            // The loading dialog is created once and reused; the callback only dismisses it.
            if (dialog == null) {
                dialog = DialogUtils.showLoadingDialog(context);
            }
            Map<String, String> map = BaseMapUtils.getMap(context);
            // A missing city falls back to a fixed default city name.
            if (TextUtils.isEmpty(city)) {
                map.put("city", "上海");
            } else {
                map.put("city", city);
            }
            map.put("postName", searchContent);
            map.put("id", mPostCategroyId);
            map.put("currentpage", "" + currentpage);
            map.put("salaryRange", "" + salaryRange);
            map.put("workExp", "" + workExp);
            map.put("degree", "" + degree);
            map.put("range", range);
            map.put("longitude", "" + longitude);
            map.put("latitude", "" + latitude);

            // Only the queue of the latest request is kept in getDataQueue, and that is the one
            // onDestroy stops.
            getDataQueue = DataUtils.loadData(context, GetDataConfing.positionPost, map, POSITION_SEARCHRESULT, responseDataCallback);
        }
    }

    /**
     * 获取筛选条件
     */
    private void getFilterData() {

        String jobfiltersvalue = SharedPreferencesUtils.getString(context, "JOBFILTERSVALUE", "");
        // Example: if JOBFILTERSVALUE is stored as "1", the cached options are used. With any
        // other value, including the empty default, the options are fetched and currentValue takes
        // the stored value. That assignment only affects later calls on this same instance.
        if (currentValue.equals(jobfiltersvalue)) {
            cacheFilterData();
        } else {
            Map<String, String> map = BaseMapUtils.getMap(context);
            getDataQueue = DataUtils.loadData(context, GetDataConfing.positionFilter, map, POSITION_FILTER, responseDataCallback);
            currentValue = jobfiltersvalue;
        }
    }

    /**
     * 缓存筛选条件数据
     */

    private void cacheFilterData() {
        // Reads the raw response that the callback saved and takes its data array. If the cache is
        // missing or empty, the options are fetched from the network instead.
        List<JsonMap<String, Object>> filterDataLists = JsonParseHelper.getJsonMap_List_JsonMap(SharedPreferencesUtils.getString(context, "SearchResultFilterData", ""), "data");
        if (filterDataLists != null && filterDataLists.size() > 0) {
            getFilterLists(filterDataLists);
        } else {

            Map<String, String> map = BaseMapUtils.getMap(context);
            getDataQueue = DataUtils.loadData(context, GetDataConfing.positionFilter, map, POSITION_FILTER, responseDataCallback);
        }
    }

    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            // On a network error the dialog is closed and the list hidden. The page counter is not
            // rolled back.
            if (dataRequest.isNetError()) {// 网络请求异常

                if (dialog != null)
                    dialog.dismiss();

                lv.setVisibility(View.GONE);

            } else {// 请求成功
                String data = dataRequest.getResponseData();
                if (data != null && data.length() > 0) {
                    // Filter options are cached as the raw response text only when their data
                    // array is non-empty, so an empty answer never replaces a good cache.
                    if (dataRequest.what == POSITION_FILTER) {
                        mFilterDataList = JsonParseHelper.getJsonMap_List_JsonMap(data, "data");
                        if (mFilterDataList != null && mFilterDataList.size() > 0) {
                            SharedPreferencesUtils.saveString(context, "SearchResultFilterData", data);
                            getFilterLists(mFilterDataList);
                        }
                    } else if (dataRequest.what == POSITION_SEARCHRESULT) {
                        if (dialog != null)
                            dialog.dismiss();

                        mPostDataLists = JsonParseHelper.getJsonMap_List_JsonMap(data, "data");
                        LogUtils.logD("ssss-------mPostDataLists",mPostDataLists.toString());
                        if (mPostDataLists != null) {

                            // The refresh layout is shown again here because an empty first page
                            // hides it.
                            refresh.setVisibility(View.VISIBLE);
                            positionPostAdapter.refreshDatas(mPostDataLists, currentpage);
                            // An empty page ends paging by disabling load-more. If it is page 1,
                            // no post matched at all, so the whole refresh layout is hidden as
                            // well. Example: a filter with no matches sets currentpage to 1 and
                            // gets zero rows, and the layout stays hidden until a later query
                            // returns rows.
                            if (mPostDataLists.size() <= 0)// 当数据返回为0时
                            {

                                refresh.setLoadMoreEnabled(false);

                                if (currentpage == 1) {

                                    refresh.setVisibility(View.GONE);// 隐藏刷新控件

                                }

                            }


                        }

                    }
                } else {// 返回数据为空

                    // A response with no body hides the list in the same way as a network error.
                    lv.setVisibility(View.GONE);
                    if (dialog != null)
                        dialog.dismiss();

                }


            }


        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the queue from the most recent load is stopped, since each load replaces
        // getDataQueue.
        if (getDataQueue != null) getDataQueue.requestQueue.stop();// 取消请求

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The filters are reset before finishing because they are static and would
                // otherwise carry over into the next search.
                resetParameter();
                finish();
                break;

            case R.id.rl_salary://薪资
                // Each filter opens only after its option list has arrived; until then a loading
                // toast is shown. The last argument chooses the sheet title and which query field
                // the choice sets.
                if (mSalaryLists != null && mSalaryLists.size() > 0) {
                    showNewFilterPopupwindow(ListTOstr(mSalaryLists), mSalaryLists, 0);

                } else {
                    ToastUtils.showToastShort(context, "正在为您加载数据...");// 弹出提示
                }

                break;

            case R.id.rl_experience:// 经验
                if (mExperienceLists != null && mExperienceLists.size() > 0) {
                    showNewFilterPopupwindow(ListTOstr(mExperienceLists), mExperienceLists, 1);
                } else {
                    ToastUtils.showToastShort(context, "正在为您加载数据...");// 弹出提示
                }

                break;

            case R.id.rl_education: // 学历
                if (mEducationLists != null && mEducationLists.size() > 0) {
                    showNewFilterPopupwindow(ListTOstr(mEducationLists), mEducationLists, 2);

                } else {
                    ToastUtils.showToastShort(context, "正在为您加载数据...");// 弹出提示
                }

                break;
            case R.id.rl_distance: // 距离
                if (mDistanceLists != null && mDistanceLists.size() > 0) {
                    showNewFilterPopupwindow(ListTOstr(mDistanceLists), mDistanceLists, 3);

                } else {
                    ToastUtils.showToastShort(context, "正在为您加载数据...");// 弹出提示
                }
                break;
        }

    }

    /**
     * Restores the static filters, the page and the coordinates, resets the four filter headers to
     * their default labels, and queries again. While searchContent is empty, that query is
     * skipped.
     */
    private void resetParameter() {
        salaryRange = 54000;
        workExp = 52001;
        degree = 53000;
        range = "-1";
        currentpage = 1;
        latitude = -1;
        longitude = -1;
        tvSalary.setText("薪资");
        tvExperience.setText("经验");
        tvEducation.setText("学历");
        tvDistance.setText("距离");
        getPostData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key resets the filters just as the on-screen back button does, and the
        // default key handling still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetParameter();
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * 取筛选条件中的薪资，经验，学历，距离
     */
    private void getFilterLists(List<JsonMap<String, Object>> mFilterDataList) {

        // The split runs only while at least one of the four lists is empty, so once all four hold
        // options, later filter responses are ignored. Items are sorted by their code field, and
        // items with any other code are dropped.
        if (mSalaryLists.size() <= 0 || mExperienceLists.size() <= 0 || mEducationLists.size() <= 0 || mDistanceLists.size() <= 0) {

            for (int i = 0; i < mFilterDataList.size(); i++) {
                String code = mFilterDataList.get(i).getStringNoNull("code");

                if ("salary".equals(code)) {

                    mSalaryLists.add(mFilterDataList.get(i));

                } else if ("working.years".equals(code)) {


                    mExperienceLists.add(mFilterDataList.get(i));

                } else if ("educational.status".equals(code)) {


                    mEducationLists.add(mFilterDataList.get(i));

                } else if ("range".equals(code)) {

                    mDistanceLists.add(mFilterDataList.get(i));

                }


            }

        }


    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showNewFilterPopupwindow(String[] s, final List<JsonMap<String, Object>> lists, int state) {

        if (state == 0) {
            // Salary labels go through StringConversion both in the sheet and in the header; the
            // other three headers show gencodeName unchanged.
            alertView = new AlertView("薪资范围", null, "取消", null, s, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {

                    // A position of -1 only closes the sheet. Any other position indexes lists
                    // directly, which works because ListTOstr built the labels in the same order.
                    if (position != -1) {
                        tvSalary.setText(StringConversion(lists.get(position).getStringNoNull("gencodeName")));
                        salaryRange = lists.get(position).getInt("id");
                        currentpage = 1;
                        getPostData();
                    } else {
                        alertView.dismiss();
                    }

                }
            });
        } else if (state == 1) {
            alertView = new AlertView("经验范围", null, "取消", null, s, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position != -1) {
                        tvExperience.setText(lists.get(position).getStringNoNull("gencodeName"));
                        workExp = lists.get(position).getInt("id");
                        currentpage = 1;
                        getPostData();
                    } else {
                        alertView.dismiss();
                    }
                }
            });
        } else if (state == 2) {
            alertView = new AlertView("学历范围", null, "取消", null, s, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position != -1) {
                        tvEducation.setText(lists.get(position).getStringNoNull("gencodeName"));
                        degree = lists.get(position).getInt("id");
                        currentpage = 1;
                        getPostData();
                    } else {
                        alertView.dismiss();
                    }
                }
            });
        }
        if (state == 3) {
            alertView = new AlertView("距离范围", null, "取消", null, s, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position != -1) {
                        tvDistance.setText(lists.get(position).getStringNoNull("gencodeName"));
                        // Distance sends the option's gencodeValue as range, while the other
                        // filters send the option's numeric id.
                        range = lists.get(position).getStringNoNull("gencodeValue");
                        currentpage = 1;
                        getPostData();
                    } else {
                        alertView.dismiss();
                    }
                }
            });
        }

        // alertView is a field, so the cancel branches dismiss whichever sheet was built last.
        alertView.show();

    }

    /**
     * 展示筛选弹出框
     */
    private void showFilterPopupWindow(View view, final int number, final List<JsonMap<String, Object>> lists) {

        // Only one popup exists at a time; any open popup is closed and dropped before a new one
        // is built.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        View contentView = View.inflate(context, R.layout.pop_positionfilter, null);
        int width = mScreenWidth;
        // Half the screen height, rounded. Example: a 1920 px screen gives (int)(960 + 0.5) = 960.
        int halfHeight = (int) (mScreenHeight * 0.5 + 0.5);


        MyListView pop_lv = (MyListView) contentView.findViewById(R.id.pop_lv);

        if (lists != null && lists.size() > 0) {

            ResultPositionFilterAdapter popAdapter = new ResultPositionFilterAdapter(context, lists, number);
            pop_lv.setAdapter(popAdapter);
            popAdapter.notifyDataSetChanged();
            setListViewHeightBasedOnChildren(pop_lv);
        }

        // The popup is as tall as the measured list but capped at half the screen. On the 1920 px
        // screen, a 1200 px list gets 960 and a 600 px list keeps 600. params is the field set by
        // setListViewHeightBasedOnChildren, so the list must have been measured here or on an
        // earlier call.
        if (params.height > halfHeight) {
            height = halfHeight;
        } else {
            height = params.height;
        }

        popupWindow = new PopupWindow(contentView, width, height, true);
        pop_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The popup closes first. The tapped row's id, or its gencodeValue for distance,
                // then becomes the filter, and the row position is saved under a separate key for
                // each filter number.
                popupWindow.dismiss();

                int filterId = lists.get(position).getInt("id");
                String gencodeValue = lists.get(position).getStringNoNull("gencodeValue");

                if (number == 0) {
                    SharedPreferencesUtils.saveInt(context, "ResultFilterPosition0", position);
                    salaryRange = filterId;

                } else if (number == 1) {
                    SharedPreferencesUtils.saveInt(context, "ResultFilterPosition1", position);
                    workExp = filterId;

                } else if (number == 2) {
                    SharedPreferencesUtils.saveInt(context, "ResultFilterPosition2", position);
                    degree = filterId;

                } else if (number == 3) {
                    SharedPreferencesUtils.saveInt(context, "ResultFilterPosition3", position);
                    range = gencodeValue;
                }
                // Any filter change restarts paging from page 1.
                currentpage = 1;
                getPostData();

            }
        });

        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Makes the list as tall as all of its rows together. Each row is built and measured with both
     * specs set to 0, which is the unspecified mode, and the heights are summed with the dividers
     * between rows. Example: three 100 px rows with a 2 px divider give 300 + 2 × 2 = 304. The
     * resulting params are kept in the field for showFilterPopupWindow.
     */
    private void setListViewHeightBasedOnChildren(MyListView listView) {

        ListAdapter mAdapter = listView.getAdapter();

        if (mAdapter != null) {

            int totalHeight = 0;

            for (int i = 0; i < mAdapter.getCount(); i++) {

                View mView = mAdapter.getView(i, null, listView);

                mView.measure(0, 0);

                totalHeight += mView.getMeasuredHeight();

            }

            params = listView.getLayoutParams();

            params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));

            listView.setLayoutParams(params);

        }

    }

    /**
     * 获取屏幕宽高
     */
    private void getWindowWidthAndHeight() {

        DisplayMetrics metric = new DisplayMetrics();

        // The screen size in pixels sets the filter popup's width and its height cap.
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);

        mScreenWidth = metric.widthPixels; // 屏幕宽度（像素）

        mScreenHeight = metric.heightPixels; // 屏幕高度（像素）

        float density = metric.density; // 屏幕密度

        int densityDpi = metric.densityDpi; // 屏幕密度DPI

    }

    /**
     * 取各筛选项的显示名称
     */
    private String[] ListTOstr(List<JsonMap<String, Object>> data) {
        // One label per option, index for index. An empty list would give an empty array, but the
        // click handlers only call this with non-empty lists.
        String[] str = new String[data.size()];
        for (int j = 0; j < data.size(); j++) {
            str[j] = StringConversion(data.get(j).getStringNoNull("gencodeName"));
        }
        return str;
    }

    /**
     * 将数字中的0000替换为0k，否则将000替换为k；区间两端分别转换
     */
    private String StringConversion(String string) {
        String s = "";
        // A range is split on the hyphen and each end converted separately, so "A-B" becomes
        // parseIncome(A) + "-" + parseIncome(B). Only the first two parts are used, and each part
        // holds no hyphen, so the recursion goes one level deep.
        if (string.contains("-")) {
            String[] str = string.split("-");
            s = StringConversion(str[0]) + "-" + StringConversion(str[1]);
        } else {
            s = StringUtils.parseIncome(string);
        }
        return s;
    }
}
