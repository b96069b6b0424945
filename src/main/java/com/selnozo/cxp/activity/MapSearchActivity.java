/*
 * Shows job postings near a map position for a chosen city and post name. onCreate binds the
 * views, starts the location client, installs the map listeners, reads the city, post name and id
 * from the launching Intent, and wires the click handlers. Each location fix and each finished map
 * move stores latitude and longitude and calls getDataFromUrl, which clears the map and sends a
 * request. The response callback stores the result list and places one numbered marker per result.
 * Tapping a marker opens the list in a bottom popup, and the edit button opens a screen whose
 * returned city and post name replace the current ones before a new search.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.content.Intent;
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
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.selnozo.cxp.R;
import com.selnozo.cxp.adapter.MapSearchPopAdapter;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.SharedPreferencesUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Latitude and longitude are fields shared by the location listener, the map listeners and
 * backToLocation, so whichever of these ran last decides the coordinates of the next search.
 */
public class MapSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the edit screen; onActivityResult acts only on results that carry this
     * code.
     */
    private static final int REQUEST_EDIT = 17;
    /**
     * Custom result code sent back to the caller by setDataBack, together with the shown city and
     * post name.
     */
    private static final int TAG_SAVE = 18;
    /**
     * Tag passed to DataUtils.loadData and checked again in the callback, so only responses to
     * this request are parsed.
     */
    private static final int MAPSEARCH_POST = 0;

    /**
     * Starts at -1.0, the same value getDataFromUrl sends when it does not pass the real position;
     * overwritten by each location fix, map move and backToLocation.
     */
    private double latitude = -1.0d;// 纬度
    private double longitude = -1.0d;// 经度
    private String mQueryCityName;
    private int mScreenWidth;
    private int mScreenHeight;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.bmapView)
    MapView mMapView;
    @Bind(R.id.iv_refresh)
    ImageView ivRefresh;
    @Bind(R.id.iv_fixedposition)
    ImageView ivFixedposition;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_postname)
    TextView tvPostname;
    @Bind(R.id.tv_edit)
    TextView tvEdit;
    private BitmapDescriptor mCurrentMarker;
    private BaiduMap mBaiduMap;
    private UiSettings uiSettings;
    private LatLng point;
    private Dialog dialog;
    private List<String> slist = new ArrayList<String>();
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private String mPostName;
    private ViewGroup.LayoutParams params;
    /**
     * Set to false by the first location fix, so only that fix animates the camera to the user at
     * zoom 14.
     */
    boolean isFirstLoc = true;// 是否第一次定位
    private LocationClient mLocationClient;
    /**
     * Registered with the location client in initLocation and called for every fix.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private int height;
    /**
     * Last position reported by the location client, kept apart from latitude and longitude, which
     * map moves overwrite; backToLocation returns here.
     */
    private LatLng locationPoint;

    /**
     * Results of the last parsed response; replaced on each response and read by the marker popup.
     */
    private List<JsonMap<String, Object>> mMapSearchLists = new ArrayList<>();
    BitmapDescriptor point1 = BitmapDescriptorFactory
            .fromResource(R.mipmap.img_point1);
    BitmapDescriptor point2 = BitmapDescriptorFactory
            .fromResource(R.mipmap.img_point2);
    BitmapDescriptor point3 = BitmapDescriptorFactory
            .fromResource(R.mipmap.img_point3);
    BitmapDescriptor point4 = BitmapDescriptorFactory
            .fromResource(R.mipmap.img_point4);
    BitmapDescriptor point5 = BitmapDescriptorFactory
            .fromResource(R.mipmap.img_point5);
    BitmapDescriptor point6 = BitmapDescriptorFactory
            .fromResource(R.mipmap.img_point6);
    BitmapDescriptor point7 = BitmapDescriptorFactory
            .fromResource(R.mipmap.img_point7);
    BitmapDescriptor point8 = BitmapDescriptorFactory
            .fromResource(R.mipmap.img_point8);
    BitmapDescriptor point9 = BitmapDescriptorFactory
            .fromResource(R.mipmap.img_point9);
    BitmapDescriptor point10 = BitmapDescriptorFactory
            .fromResource(R.mipmap.img_point10);


    /**
     * Marker icons indexed by result position in setMarker: the first result gets img_point1, the
     * second img_point2, and so on up to ten.
     */
    private BitmapDescriptor[] image = { point1, point2, point3, point4, point5,
            point6, point7, point8, point9,point10};
    private PopupWindow popupWindow;
    private List<String> mExceptDataLists;
    private String mExceptpostName;
    /**
     * City from the latest location fix with the 市 suffix removed, so it can be compared with the
     * queried city name.
     */
    private String mCruuentCity;
    private String mEditId;

    /**
     * ButterKnife.bind must come first because every later step uses the bound views; initData
     * fills the post name label that getDataFromUrl checks before it sends anything.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search);
        ButterKnife.bind(this);
        initView();
        initMap();
        initData();
        initListener();
    }

    private void initView() {
        ivBack.setImageResource(R.drawable.pressed_back);
        tvTitle.setText("地图搜索");
        getWindowWidthAndHeight();
    }

    private void initData() {
        getDataFromIntent();
    }

    /**
     * The labels are set only when both the city and the post name are non-empty; if the post name
     * label ends up empty, getDataFromUrl shows a toast instead of searching.
     */
    private void getDataFromIntent() {
        Intent intent = getIntent();
        mQueryCityName = intent.getStringExtra("city");
        mPostName = intent.getStringExtra("postName");
        mEditId = intent.getStringExtra("id");
        if (!TextUtils.isEmpty(mQueryCityName)&&!TextUtils.isEmpty(mPostName)) {
            tvAddress.setText(mQueryCityName);
            tvPostname.setText(mPostName);
        }

    }

    private void initMap() {
        initLocation();
        initMapListener();
        hideIcon();
    }

    /**
     * Sets up the map's location layer and starts the location client; fixes arrive later through
     * MyLocationListenner. The options ask for high-accuracy, GPS-first fixes in bd09ll
     * coordinates with address data, which is where location.getCity() comes from.
     */
    private void initLocation() {
        mBaiduMap = mMapView.getMap();
        uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setZoomGesturesEnabled(true);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // ----定位
        mLocationClient = new LocationClient(context); // 声明LocationClient类
        mLocationClient.registerLocationListener(myListener); // 注册监听函数
        // 设定地图样式
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 定义Marker坐标点
        point = new LatLng(latitude, longitude);
        // 构建Marker图标
        mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.mipmap.img_map_point);
        mCurrentMode = com.baidu.mapapi.map.MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap
                .setMyLocationConfigeration(new MyLocationConfiguration(
                        mCurrentMode, true, null));
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setServiceName("com.baidu.location.service_v2.9");
        option.setAddrType("all"); // 返回的定位结果包含地址信息
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setPriority(LocationClientOption.GpsFirst);
        option.disableCache(true); // 禁止启用缓存定位
        mLocationClient.setLocOption(option);
        // Starts delivering fixes; onDestroy stops the client again.
        mLocationClient.start();
    }

    // ---------BaiduMap-------------------
    private void initMapListener() {
        // -----------------点击地图的监听(点击时移动到该地点)
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            // A tap on the map only recenters it on the tapped point and does not call
            // getDataFromUrl itself.
            @Override
            public void onMapClick(LatLng point) {
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                        .newLatLng(point);
                // ----------在移动地图状态的时候调用
                mBaiduMap.setMapStatus(mMapStatusUpdate);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }

        });
        // -----------地图状态改变
        // ------当停止移动地图的时候获取一次数据
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            // When a move or zoom ends, the map centre becomes the search position and a new
            // search runs. Example: dragging the map to (31.2, 121.5) sets latitude 31.2 and
            // longitude 121.5, which getDataFromUrl sends if the located city matches the queried
            // city.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                LatLng point = mapStatus.target;
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                        .newLatLng(point);
                mBaiduMap.setMapStatus(mMapStatusUpdate);
                latitude = point.latitude;
                longitude = point.longitude;
                getDataFromUrl();
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

        });
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            // Recenters on the tapped marker and, when results exist, opens the popup listing all
            // results rather than only this marker's; returning true consumes the click.
            @Override
            public boolean onMarkerClick(Marker marker) {
                LatLng point = marker.getPosition();
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                        .newLatLng(point);
                mBaiduMap.setMapStatus(mMapStatusUpdate);
                if (mMapSearchLists != null && mMapSearchLists.size() > 0) {
                    showCompany(mMapSearchLists);
                }
                return true;
            }
        });

    }

    /**
     * 定位监听
     */

    public class MyLocationListenner implements BDLocationListener {

        /**
         * Updates the location layer, animates to the first fix, remembers the fix in
         * locationPoint and searches again, so every later fix also sends a request.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            MyLocationData locData = null;
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // A fix without a city keeps the previously stored city.
            if (!TextUtils.isEmpty(location.getCity())) {
                mCruuentCity = location.getCity().replace("市", "");
            }
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(latitude)
                    .longitude(longitude).build();
            mBaiduMap.setMyLocationData(locData);

            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(latitude, longitude);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(14.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                        .newMapStatus(builder.build()));
            }
            locationPoint = new LatLng(latitude, longitude);
            getDataFromUrl();
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    // -----------------从网络获取数据
    private void getDataFromUrl() {
        // Clearing removes the markers of the previous search before the new results arrive.
        if (mBaiduMap != null) {
            mBaiduMap.clear();
        }
        // The post name label is the search keyword; when it is empty no request is sent and a
        // toast is shown instead.
        if (!TextUtils.isEmpty(tvPostname.getText().toString())) {
            Map<String, String> map = BaseMapUtils.getMap(context);
            // The real position is sent only when the located city contains the queried city;
            // otherwise both coordinates go out as -1.0. Example: located 上海 with query 上海 sends
            // the current coordinates, while query 北京 sends -1.0 and -1.0.
            if (TextUtils.isEmpty(mCruuentCity)) {
                map.put("longitude", "-1.0");
                map.put("latitude", "-1.0");
                LogUtils.logD("vvvvvvv-----定位失败查询到的城市名和当前定位的城市名一样longitude", "-1.0");
            } else {
                if (mCruuentCity.contains(mQueryCityName)) {
                    map.put("longitude", longitude + "");
                    map.put("latitude", latitude + "");
                    LogUtils.logD("vvvvvvv-----定位成功查询到的城市名和当前定位的城市名一样longitude", longitude + "");
                } else {
                    map.put("longitude", "-1.0");
                    map.put("latitude", "-1.0");
                    LogUtils.logD("vvvvvvv-----查询到的城市名和当前定位的城市名不一样longitude", "-1.0");
                }
            }
            map.put("postName", tvPostname.getText().toString());
            map.put("distance", "5000");
            // The answer arrives asynchronously in responseDataCallback, tagged with
            // MAPSEARCH_POST.
            DataUtils.loadData(context, GetDataConfing.positionPost, map, MAPSEARCH_POST, responseDataCallback);
        } else {
            ToastUtils.showToastShort(context, "职位获取失败");
        }
    }

    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            // Network errors and empty bodies leave the old list and the already cleared map as
            // they are; only a parsed but empty list shows the failure toast.
            if (!dataRequest.isNetError()) {
                String data = dataRequest.getResponseData();
                LogUtils.logD("dddddd------data", data);
                if (data != null && data.length() > 0 && dataRequest.getWhat() == MAPSEARCH_POST) {
                    // The list under the data key replaces the stored results even when it is
                    // empty, and an empty list keeps the marker popup closed.
                    mMapSearchLists = JsonParseHelper.getJsonMap_List_JsonMap(data,
                            "data");
                    LogUtils.logD("zzzzzz-----mMapSearchLists", mMapSearchLists.toString());
                    if (mMapSearchLists != null && mMapSearchLists.size() > 0) {
                        setMarker(mMapSearchLists);
                    } else {
                        ToastUtils.showToastShort(context, "职位获取失败");
                    }
                }

            }
        }
    };


    /**
     * Adds one draggable marker with a grow animation per result, reading longitude and latitude
     * from each entry; the icon is chosen by the entry's position. The point field ends up holding
     * the last result's position.
     */
    private void setMarker(List<JsonMap<String, Object>> lists) {
        for (int i = 0; i < lists.size(); i++) {
            JsonMap<String, Object> data = lists.get(i);
            double longitude = data.getDouble("longitude");
            double latitude = data.getDouble("latitude");
            point = new LatLng(latitude, longitude);
            MarkerOptions ooA = new MarkerOptions().position(point)
                    .icon(image[i])
                    .draggable(true);
            // 生长动画
            ooA.animateType(MarkerOptions.MarkerAnimateType.grow);
            mBaiduMap.addOverlay(ooA);
        }
    }

    /**
     * Chooses the post name label using the index and name saved in shared preferences. The saved
     * index is used only while it is below the size of mExceptDataLists and its entry equals the
     * saved name; otherwise the first entry is shown and the saved index is reset to 0. Example:
     * saved index 2 and name X with entry 2 equal to X shows X; if entry 2 is Y, entry 0 is shown.
     */
    private void setExceptPost(List<String> lists) {
        int index = SharedPreferencesUtils.getInt(context, "MapExceptPostPosition", 0);
        String mapExceptPostName = SharedPreferencesUtils.getString(context, "MapExceptPostname", "");
        if (lists != null && lists.size() > 0) {
            if (index < mExceptDataLists.size()) {
                mExceptpostName = lists.get(index).toString();
                if (!TextUtils.isEmpty(mExceptpostName)) {
                    if (!TextUtils.isEmpty(mapExceptPostName)) {
                        if (mExceptpostName.equals(mapExceptPostName)) {
                            tvPostname.setText(mapExceptPostName);
                        } else {
                            tvPostname.setText(lists.get(0).toString());
                            SharedPreferencesUtils.saveInt(context, "MapExceptPostPosition", 0);
                        }
                    } else {
                        tvPostname.setText(lists.get(0).toString());
                        SharedPreferencesUtils.saveInt(context, "MapExceptPostPosition", 0);
                    }
                } else {
                    // An empty entry at the saved index, like a null or empty list below, clears
                    // the label.
                    tvPostname.setText("");
                }
            } else {
                tvPostname.setText(lists.get(0).toString());
                SharedPreferencesUtils.saveInt(context, "MapExceptPostPosition", 0);
            }
        } else {
            tvPostname.setText("");
        }
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
        ivFixedposition.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
    }

    /**
     * Back sends the shown city and post name to the caller and closes the screen; refresh
     * searches again at the current coordinates; the locate button returns to the last fix and
     * searches there; edit opens the edit screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                resetLocation();
                break;
            case R.id.iv_refresh:
                getDataFromUrl();
                break;
            case R.id.iv_fixedposition:
                getOriginalData();
                break;
            case R.id.tv_edit:
                jumpToEditPostIntension();
                break;
            default:
                break;
        }
    }

    /**
     * Passes state 1 with the current id, city and post name; the edit screen's answer comes back
     * through onActivityResult with REQUEST_EDIT.
     */
    private void jumpToEditPostIntension() {
        Intent intent = new Intent(context, EditPostIntensionActivity.class);
        intent.putExtra("state", 1);
        intent.putExtra("id", mEditId);
        intent.putExtra("city", tvAddress.getText().toString());
        intent.putExtra("postName", tvPostname.getText().toString());
        startActivityForResult(intent, REQUEST_EDIT);

    }

    /**
     * The result has to be set before finish() so the caller receives it.
     */
    private void resetLocation() {
        backToLocation();
        setDataBack();
        finish();
    }

    private void getOriginalData() {
        backToLocation();
        getDataFromUrl();
    }

    private void backToLocation() {
        // 尚未定位成功时没有可返回的位置
        if (locationPoint == null) {
            return;
        }
        // Restores the search coordinates as well as the camera, so a following getDataFromUrl
        // searches around the user instead of the last moved-to position.
        latitude = locationPoint.latitude;
        longitude = locationPoint.longitude;
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newLatLng(locationPoint);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * 隐藏放大缩小图标
     */
    private void hideIcon() {
        // Hides the first ZoomControls child of the map view; zoom gestures stay enabled through
        // the UiSettings set up in initLocation.
        int count = mMapView.getChildCount();
        View zoom = null;
        for (int i = 0; i < count; i++) {
            View child = mMapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                zoom = child;
                break;
            }
        }
        zoom.setVisibility(View.GONE);
    }

    private void showCompany(List<JsonMap<String, Object>> lists) {
        // A new popup is built on every call and any previous one is dismissed first, so at most
        // one is shown.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        View inflate = View.inflate(context,
                R.layout.pop_mapsearch_company, null);

        View headview = View.inflate(context, R.layout.item_mapsearch_headview, null);

        int width = mScreenWidth;
        // The cap is 40% of the screen height, rounded: on a 1920-pixel screen, 1920 * 0.4 + 0.5 =
        // 768.5 gives 768.
        int height = (int) (mScreenHeight * 0.4 + 0.5);
        ListView lvPop = (ListView) inflate.findViewById(R.id.lv_pop);
        // 给ListView赋值
        if (lists != null && lists.size() > 0) {
            MapSearchPopAdapter adapter = new MapSearchPopAdapter(
                    context, lists, mCruuentCity);
            lvPop.addHeaderView(headview);
            lvPop.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Measures every row and stores the summed height in params, which the cap below
            // reads.
            setListViewHeightBasedOnChildren(lvPop);

        }
        // The popup takes the list's full measured height unless that exceeds the cap. Example:
        // rows totalling 1000 pixels on a 1920-pixel screen give a 768-pixel popup, while 500
        // pixels stay at 500.
        if (params.height > height) {
            this.height = height;
        } else {
            this.height = params.height;
        }
        // Created focusable, so the popup takes input until it is dismissed.
        popupWindow = new PopupWindow(inflate, width, this.height, true);
        lvPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A tap on any row only closes the popup.
                popupWindow.dismiss();
            }

        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        // The list view only supplies a window to attach to; Gravity.BOTTOM places the popup at
        // the bottom of the screen.
        popupWindow.showAtLocation(lvPop, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancelled result that carries data from the edit screen is used. The labels take
        // both values as soon as either one is non-empty, even if the other is empty; then the
        // view returns to the user's position and searches again.
        if (data != null) {
            if (requestCode == REQUEST_EDIT && resultCode == RESULT_CANCELED) {
                mQueryCityName = data.getStringExtra("city");
                mPostName = data.getStringExtra("postName");
                if (!TextUtils.isEmpty(mQueryCityName)||!TextUtils.isEmpty(mPostName)) {
                    tvAddress.setText(mQueryCityName);
                    tvPostname.setText(mPostName);
                }
                getOriginalData();
            }
        }
    }

    // 判断键盘的回退键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下键盘上返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The result is set before super handles the back key and closes the activity, so the
            // caller receives the shown city and post name.
            backToLocation();
            setDataBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the labels' current text rather than the fields, so the caller gets what is on screen.
     */
    private void setDataBack() {
        Intent intent = new Intent();
        intent.putExtra("city", tvAddress.getText().toString());
        intent.putExtra("postName", tvPostname.getText().toString());
        setResult(TAG_SAVE, intent);
    }

    /**
     * The MapView has to follow the activity lifecycle, so each lifecycle callback is forwarded to
     * it.
     */
    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Location updates stop before the map is destroyed, and the null mMapView afterwards
        // makes the listener drop any late fix.
        mLocationClient.stop(); // 退出时销毁定位
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }


    /**
     * 获取窗口的宽高
     */
    private void getWindowWidthAndHeight() {
        // Screen size in pixels, read once from initView and used later to size the popup.
        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        mScreenWidth = metric.widthPixels; // 屏幕宽度（像素）
        mScreenHeight = metric.heightPixels; // 屏幕高度（像素）
    }

    /**
     * 动态设置listview的高度
     *
     * @param listView
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        //获取ListView子项
        ListAdapter listAdapter = listView.getAdapter();

        // Without an adapter nothing is measured and params keeps its previous value.
        if (listAdapter == null) {
            return;
        }

        int totalAdapterHeight = 0;
        View item = null;
        //将listview的子view都测量一下，得出总高度
        for (int index = 0; index < listAdapter.getCount(); index++) {
            // Each row is created fresh and measured with unspecified size (0, 0), so it reports
            // its natural height.
            item = listAdapter.getView(index, null, listView);
            if (item != null) {
                //测量
                item.measure(0, 0);
                totalAdapterHeight += item.getMeasuredHeight();
            }

        }
        params = listView.getLayoutParams();
        // Adds one divider between each pair of rows. Example: 5 rows of 100 pixels with 2-pixel
        // dividers give 500 + 2 * 4 = 508. The header counts as a row because a ListView with a
        // header returns a wrapping adapter that includes it.
        params.height = totalAdapterHeight + listView.getDividerHeight()
                * (listAdapter.getCount() - 1);
        listView.setLayoutParams(params);

    }
}
