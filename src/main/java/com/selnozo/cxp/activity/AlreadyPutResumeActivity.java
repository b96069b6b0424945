/*
 * Shows a paged, pull-to-refresh list of posted positions and passes the device's location to the
 * list adapter. onCreate binds the views and calls initView, which starts a one-shot Baidu
 * location request, builds the adapter with the default coordinates and loads page 1. Each load
 * goes through addData, which shows a loading dialog and queues a request; responseDataCallback
 * parses the reply, hands the page to the adapter and rolls currentpage back on failure.
 * currentpage is shared state: the refresh and load-more listeners change it before a request, and
 * the callback corrects it afterwards.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.canyinghao.canrefresh.classic.FooterRefreshView;
import com.selnozo.cxp.R;
import com.selnozo.cxp.adapter.PositionPostAdapter;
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
import com.selnozo.cxp.volleyUtils.ShowGetDataError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**已投递的岗位
 */
public class AlreadyPutResumeActivity extends BaseActivity {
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
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    @Bind(R.id.ll_loadnull)
    RelativeLayout llLoadnull;

    /**
     * Request tag checked in the callback's switch; a response carrying any other tag is ignored
     * apart from dismissing the dialog.
     */
    private static final int what_PublishList=1;//发布的职位列表
    /**
     * Replaced by the parsed page on every non-empty response, so it holds the latest page only,
     * not the whole list.
     */
    private List<JsonMap<String,Object>> datas=new ArrayList<>();
    /**
     * 1-based page number sent as currentpage; it is moved forward before a load-more request and
     * moved back by the callback when that request fails or returns an empty body.
     */
    private int currentpage=1;
    private PositionPostAdapter adapter;
    private String refreshTime;
    private Dialog dialog;
    private GetDataQueue getDataQueue;

    private LocationClient mLocationClient;//定位相关
    /**
     * -1 means no location fix yet; they stay -1 until the listener in initLocation reports one,
     * which also hands them on to the adapter.
     */
    private double latitude=-1,longitude=-1;//纬度，经度
    /**
     * Default city the adapter receives until a fix reports a non-empty city name.
     */
    private String city="上海市";//城市

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alreadyputresume);
        ButterKnife.bind(this);
        initView();
    }

    /**组件化*/
    private void initView(){
        initLocation();

        ivBack.setImageResource(R.drawable.pressed_back);
        tvTitle.setText("已投递的岗位");

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The adapter receives longitude, latitude and city as they are now; the location listener
        // hands on the fix when it comes.
        adapter=new PositionPostAdapter(context,datas,longitude,latitude,city);
        canContentView.setAdapter(adapter);
        canContentView.setEmptyView(llLoadnull);//当数据为空时，展示的试图

        refresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starting over from page 1 and re-enabling load-more undoes the state left by an
                // earlier empty page, which turns load-more off.
                currentpage=1;
                refresh.setLoadMoreEnabled(true);
                addData();
                // addData only queues the request, so the pull indicator closes at once and the
                // loading dialog covers the wait for the reply.
                refresh.refreshComplete();
            }
        });

        refresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Worked case: with pages 1 and 2 shown, this asks for page 3; if that request
                // fails, the callback returns currentpage to 2, so the next pull asks for page 3
                // again.
                currentpage++;
                addData();
                refresh.loadMoreComplete();
            }
        });

        addData();
    }


    /**
     * 初始化百度地图的定位
     */
    private void initLocation(){
        mLocationClient=new LocationClient(this);
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // The client is stopped at the end of this callback, so location is taken once per
                // activity start rather than tracked.
                latitude=location.getLatitude();
                longitude=location.getLongitude();
                // An empty city from the fix keeps the previous value, starting with the default.
                if(!TextUtils.isEmpty(location.getCity())){
                    city=location.getCity();
                }
                adapter.setLocation(longitude,latitude,city);
                if((mLocationClient!=null)&&(mLocationClient.isStarted())){
                    mLocationClient.stop();
                }
            }
        });

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);                                       // 打开gps
        option.setServiceName("com.baidu.location.service_v2.9");
        option.setAddrType("all");
        option.setCoorType("bd09ll");                               // 设置坐标类型
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setPriority(1);
        option.disableCache(true);
        mLocationClient.setLocOption(option);

        // Starting the client is the last step, after the listener and options are in place, so
        // the first fix uses these settings.
        mLocationClient.start();
    }

    /**获取数据*/
    private void addData(){
        // A new dialog is created on every call, and the callback dismisses whichever one is
        // stored in this field.
        dialog = DialogUtils.showLoadingDialog(context);

        // BaseMapUtils supplies the common request parameters; only the page number is added here.
        Map<String, String> map = BaseMapUtils.getMap(context);
        map.put("currentpage", currentpage + "");

        // The returned queue is kept so onDestroy can stop it.
        getDataQueue= DataUtils.loadData(context, GetDataConfing.PublishList, map, what_PublishList, responseDataCallback);
    }

    /**回调接口*/
    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(context);
                // Page 1 is never rolled back below 1; a failed later page steps back so it can be
                // requested again.
                if (currentpage > 1) {
                    currentpage--;
                }
            } else {
                String json = dataRequest.getResponseData();
                LogUtils.logD("AlreadyPutResumeActivity", json);
                if (json != null && json.length() > 0) {
                    switch (dataRequest.getWhat()) {
                        case what_PublishList:
                            datas = JsonParseHelper.getJsonMap_List_JsonMap(json, "data");
                            // A null or empty list is taken to mean there are no more pages.
                            if (datas != null && datas.size() != 0) {
                                adapter.refreshDatas(datas,currentpage);
                            } else {
                                if (currentpage == 1) {
                                    // On page 1 an empty list is passed explicitly so the adapter
                                    // drops old rows and the ListView shows llLoadnull through
                                    // setEmptyView.
                                    adapter.refreshDatas(new ArrayList<JsonMap<String, Object>>(), currentpage);
                                }
                                // Only a pull-to-refresh turns load-more back on.
                                refresh.setLoadMoreEnabled(false);
                            }
                            break;
                    }
                } else if (currentpage > 1) {
                    currentpage--;
                }
            }
            // Dismissed on every path, including errors and unknown request tags.
            dialog.dismiss();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(getDataQueue!=null){
            // Stops the queue returned by the most recent addData call.
            getDataQueue.requestQueue.stop();
        }
        // Covers the case where no fix arrived before the activity closed, which leaves the client
        // running.
        if((mLocationClient!=null)&&(mLocationClient.isStarted())){
            mLocationClient.stop();
        }
    }
}
