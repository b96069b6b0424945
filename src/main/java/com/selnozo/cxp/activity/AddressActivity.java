/*
 * City picker that returns an expected work city, together with coordinates when the city matches
 * the device's location. onCreate binds the views and puts a header above an alphabetical list;
 * the header holds the located city and a grid of hot cities. It then loads the city list from the
 * CITYLIST endpoint and starts locating the device. The network callback fills the sorted list and
 * copies cities flagged isHot into the grid. The location listener stores the city name with 市
 * removed, along with the coordinates, and passes them to the adapter. A grid tap or going back
 * sets result code 50 with city, longitude and latitude; the coordinates are -1 unless the located
 * name contains the chosen city.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.selnozo.cxp.R;
import com.selnozo.cxp.adapter.SortAdapter;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.view.SideBar;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv)
    ListView sortListView;
    @Bind(R.id.dialog)
    TextView dialog;
    @Bind(R.id.sidrbar)
    SideBar sideBar;
    /**
     * Backing list handed to SortAdapter; the network callback refreshes the adapter through
     * refreshDatas.
     */
    private List<JsonMap<String, Object>> SourceDateList = new ArrayList<JsonMap<String, Object>>();
    private SortAdapter adapter;
    private GetDataQueue getDataQueue;
    private static final int CITYLIST = 1;
    /**
     * gridViewAdapter wraps this same list, so adding names and then calling notifyDataSetChanged
     * updates the grid.
     */
    private List<String> hotCity = new ArrayList<String>();
    private ArrayAdapter<String> gridViewAdapter;
    private Dialog loadingDialog;
    private LocationClient mLocationClient;
    /**
     * Stays "" until a location arrives; while it is empty, results carry -1.0 coordinates.
     */
    private String mLocationName = "";
    private double latitude = -1;
    private double longitude = -1;
    private TextView tvCity;
    /**
     * City passed in by the caller; deliverData prefers it unless the located name contains it.
     */
    private String mCityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // Runs after initView, so only deliverData uses this value.
        mCityName = intent.getStringExtra("city");
    }

    private void initView() {
        ivBack.setImageResource(R.drawable.pressed_back);
        ivBack.setOnClickListener(this);
        tvTitle.setText("期望工作地区");

        sideBar.setTextView(dialog);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    // Row 0 of the ListView is the header, so adapter position p is list row p+1.
                    sortListView.setSelection(position + 1);     //listView中有headerView
                }

            }
        });

        View view = LayoutInflater.from(context).inflate(R.layout.item_list_city_header, null);
        GridView gridView = (GridView) view.findViewById(R.id.gridview);
        gridViewAdapter = new ArrayAdapter<>(context, R.layout.item_gridview_textview_city, R.id.tv_city, hotCity);
        gridView.setAdapter(gridViewAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Real coordinates go with the tapped city only when a location exists and its
                // name contains that city; otherwise both are -1.0.
                if (TextUtils.isEmpty(mLocationName)) {
                    intent.putExtra("longitude", -1.0);
                    intent.putExtra("latitude", -1.0);
                } else {
                    if (mLocationName.contains(hotCity.get(position))) {
                        intent.putExtra("longitude", longitude);
                        intent.putExtra("latitude", latitude);
                    } else {
                        intent.putExtra("longitude", -1.0);
                        intent.putExtra("latitude", -1.0);
                    }
                }
                intent.putExtra("city", hotCity.get(position));
                // 50 is the result code AddPostIntensionActivity checks for an address result.
                setResult(50, intent);
                finish();
            }
        });
        tvCity = (TextView) view.findViewById(R.id.tv_city);
        TextView tvAgain = (TextView) view.findViewById(R.id.tv_again);
        tvAgain.setOnClickListener(this);
        // The header is added before setAdapter, which older ListView versions require.
        sortListView.addHeaderView(view);

        adapter = new SortAdapter(this, SourceDateList);
        // 将城市、经度、纬度传入adapter
        adapter.getLocation(mLocationName, longitude, latitude);
        sortListView.setAdapter(adapter);
        loadingDialog = DialogUtils.showLoadingDialog(this);
        // The loading dialog is dismissed in responseDataCallback whatever the outcome.
        getDataQueue = DataUtils.loadData(this, GetDataConfing.CITYLIST, BaseMapUtils.getMap(this), CITYLIST, responseDataCallback);
        // initLocation must run before start() because it creates mLocationClient.
        initLocation();        // 定位功能

        mLocationClient.start();


    }

    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(context);
            } else {
                String data = dataRequest.getResponseData();
                // Only a non-empty CITYLIST reply changes anything; otherwise both lists stay as
                // they were.
                if (data != null && data.length() != 0 && dataRequest.getWhat() == CITYLIST) {
                    LogUtils.logD("test", data);
                    List<JsonMap<String, Object>> cityMaps = JsonParseHelper.getJsonMap_List_JsonMap(
                            data, "data");
                    adapter.refreshDatas(cityMaps, 1);
                    for (int i = 0; i < cityMaps.size(); i++) {
                        JsonMap<String, Object> cityMap = cityMaps.get(i);
                        // A hot city also stays in the sorted list; it is added to the grid as
                        // well.
                        if (cityMap.getBoolean("isHot")) {
                            hotCity.add(cityMap.getStringNoNull("name"));
                        }
                    }
                    gridViewAdapter.notifyDataSetChanged();
                }
            }

            // Dismissed on every path, including a network error.
            loadingDialog.dismiss();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getDataQueue != null) {
            getDataQueue.requestQueue.stop();
        }
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_back:
                deliverData();
                finish();
                break;
            case R.id.tv_again:
                // The listener stops the client after each fix, so every tap on tv_again yields
                // one new fix.
                if (!mLocationClient.isStarted()) {
                    mLocationClient.start();
                }
                break;
            default:

                break;
        }


    }

    private void initLocation() {
        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // 上海市 becomes 上海, a plain name that can be compared by contains() with the list's
                // names.
                if (bdLocation != null && bdLocation.getCity() != null) {
                    mLocationName = bdLocation.getCity().replace("市", "");
                }
                if (TextUtils.isEmpty(mLocationName)) {
                    ToastUtils.showToastShort(context, "定位失败");
                } else {
                    tvCity.setText(mLocationName);
                    ToastUtils.showToastShort(context, "您的当前位置为：" + mLocationName);
                }
                // The coordinates are taken even when getCity() was null, as long as a location
                // object arrived.
                if (bdLocation != null) {
                    latitude = bdLocation.getLatitude();
                    longitude = bdLocation.getLongitude();
                }
                adapter.getLocation(mLocationName, longitude, latitude);

                // Stopping here limits each start() to a single fix.
                if (mLocationClient != null && mLocationClient.isStarted()) {
                    mLocationClient.stop();
                }
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setServiceName("com.baidu.location.service_v2.9");
        option.setAddrType("all");//设置定位结果包含地址信息
        option.setCoorType("bd09ll");//设置返回经纬度坐标类型
        //设置高精度定位
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置定位优先级
        option.setPriority(1);
        //不使用缓存定位
        option.disableCache(true);
        mLocationClient.setLocOption(option);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set before the default handling finishes the activity.
        if (keyCode == (KeyEvent.KEYCODE_BACK)) {
            deliverData();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Passed city empty and no location gives 上海 with -1.0; no passed city but a location gives
     * the located name and coordinates; a passed city without a location, or one the located name
     * does not contain, gives the passed city with -1.0; otherwise the located name and
     * coordinates.
     */
    private void deliverData() {
        Intent intent = new Intent();
        if (TextUtils.isEmpty(mCityName)) {
            if (TextUtils.isEmpty(mLocationName)) {
                intent.putExtra("city", "上海");
                intent.putExtra("longitude", -1.0);
                intent.putExtra("latitude", -1.0);
            } else {
                intent.putExtra("city", mLocationName);
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
            }
        } else {
            if (TextUtils.isEmpty(mLocationName)) {
                intent.putExtra("city", mCityName);
                intent.putExtra("longitude", -1.0);
                intent.putExtra("latitude", -1.0);
            } else {
                if (mLocationName.contains(mCityName)) {
                    intent.putExtra("city", mLocationName);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("latitude", latitude);
                } else {
                    intent.putExtra("city", mCityName);
                    intent.putExtra("longitude", -1.0);
                    intent.putExtra("latitude", -1.0);
                }
            }
        }

        // Sets the result without finishing; both callers finish the activity afterwards.
        setResult(50, intent);

    }
}
