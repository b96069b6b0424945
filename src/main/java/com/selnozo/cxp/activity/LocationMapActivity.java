/*
 * Shows the address passed in the intent and a Baidu map centred on the user's own position, which
 * a location client finds once and then stops. The fix is kept in lat and lng, which the route
 * button uses as the start point; until a fix arrives both are 0 and no start point is given. The
 * map view is passed the activity's resume, pause and destroy calls, since it needs them to manage
 * its own resources.
 */
package com.selnozo.cxp.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.selnozo.cxp.R;
import com.selnozo.cxp.utils.DialogUtils;

/**
 * A company's address (extras "address" and "city") with the user's position on the map, and
 * "路线" handing transit directions from that position to the address to the Baidu Maps app.
 */
public class LocationMapActivity extends BaseActivity implements View.OnClickListener {

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    private String address;
    private double lat;
    private double lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_map);
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("公司地址");
        address = getIntent().getStringExtra("address");
        // The city is shown before the address only when it is given and the address does not
        // already start with it: city "上海" and address "上海市某路" show as is, while address "某路"
        // shows as "上海 某路".
        String city = getIntent().getStringExtra("city");
        ((TextView) findViewById(R.id.tv_address)).setText(
                TextUtils.isEmpty(city) || address.startsWith(city) ? address : city + " " + address);
        findViewById(R.id.tv_route).setOnClickListener(this);
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // Needed before setMyLocationData can draw the user's position on the map.
        mBaiduMap.setMyLocationEnabled(true);
        initLocation();
    }

    private void initLocation() {
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // mMapView is null after onDestroy, so a fix that arrives late is dropped.
                if (location == null || mMapView == null) {
                    return;
                }
                lat = location.getLatitude();
                lng = location.getLongitude();
                mBaiduMap.setMyLocationData(new MyLocationData.Builder()
                        .accuracy(location.getRadius()).latitude(lat).longitude(lng).build());
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                        new MapStatus.Builder().target(new LatLng(lat, lng)).zoom(14.0f).build()));
                // One fix is enough: the client stops after centring the map at zoom 14, and the
                // position is never updated again.
                mLocClient.stop();
            }
        });
        LocationClientOption option = new LocationClientOption();
        // GPS is allowed, and coordinates come in the bd09ll system so the fix lines up with the
        // Baidu map.
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_route:
                startRoutePlanTransit(address);
                break;
            default:
                break;
        }
    }

    /** Transit directions from the current fix (none before it arrives) to the address, in the Baidu Maps app. */
    private void startRoutePlanTransit(String endName) {
        // A position of exactly 0,0 stands for no fix yet, so the start point is left null.
        RouteParaOption para = new RouteParaOption()
                .startPoint(lat == 0 && lng == 0 ? null : new LatLng(lat, lng))
                .endName(endName)
                .busStrategyType(RouteParaOption.EBusStrategyType.bus_recommend_way);
        try {
            // Throws when the Maps app is missing or too old; the dialog then offers to fetch it.
            BaiduMapRoutePlan.openBaiduMapTransitRoute(para, this);
        } catch (Exception e) {
            DialogUtils.showDialog(this, "提示", "您尚未安装百度地图app或app版本过低，点击确认安装？", new DialogUtils.ConfirmCallback() {
                @Override
                public void confirm(DialogInterface dialog, int which) {
                    OpenClientUtil.getLatestBaiduMapApp(context);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        // The map view is told of each lifecycle step before the activity handles it in resume and
        // pause.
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
        // Stops location, turns off the position layer and destroys the map before the superclass;
        // the nulled mMapView makes the listener drop any later fix.
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }
}
