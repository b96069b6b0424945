/*
 * Screen where a user picks an expected post and city, then moves on to the main screen. onCreate
 * binds the views, shows the default city, wires the click handlers and starts a one-shot location
 * request. The location result fills in the city and coordinates unless the user has already
 * chosen a city. The post and city pickers report back through onActivityResult, which updates the
 * shown text, the category id and the coordinates. send checks these values, sets the first-in
 * preference, posts the choice and opens MainActivity with the same values.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.selnozo.cxp.R;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;

import java.util.Map;

/**
 * 介绍下自己页面
 */
public class IntroduceYourselfActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Request codes for the post and city pickers, matched again in onActivityResult.
     */
    private static final int TAG_POST = 30;
    private static final int TAG_ADDRESS = 31;

    private static final int TAG_SAVE = 32;
    /**
     * Passed to loadData as the request tag and switched on in responseDataCallback.
     */
    private static final int TAG_SAVEPOST = 0;
    //判断是不是第一次进app
    private static final String SHAREDPREFERENCES_NAME = "first_pref";


    @Bind(R.id.tv_post)
    TextView tvPost;

    @Bind(R.id.ll_post)
    LinearLayout llPost;

    @Bind(R.id.tv_address)
    TextView tvAddress;

    @Bind(R.id.ll_address)
    LinearLayout llAddress;

    @Bind(R.id.bt_send)
    Button btSend;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    private Dialog dialog;
    /**
     * Starts as the default city and is replaced by the located city, with 市 removed, once
     * location succeeds.
     */
    private String mCurrentCity="上海";
    /**
     * Set from the city picker; once it is non-empty, later location results no longer overwrite
     * the shown city or the coordinates.
     */
    private String mChooseCity;
    /**
     * Set only from the post picker's "id" extra; send will not proceed while it is empty, even if
     * tvPost shows text.
     */
    private String mPostCategroyId;
    private String mPostName;
    //百度地图定位
    private LocationClient mLocationClient;
    /**
     * -1 means the coordinates are unknown; they reach MainActivity unchanged if neither location
     * nor the picker supplies values.
     */
    private double latitude=-1;
    private double longitude=-1;
    //内存回收
    private GetDataQueue getDataQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce_yourself);
        ButterKnife.bind(this);
        // initView writes to the bound views, so ButterKnife.bind must run first; location starts
        // last, once the listeners and views are ready.
        initView();
        initData();
        initListener();
        initLocation();
    }

    private void initView() {
        tvTitle.setText("介绍下自己");
        // The field starts as 上海, so on creation the address always shows that default until
        // replaced.
        if (!TextUtils.isEmpty(mCurrentCity)) {
            tvAddress.setText(mCurrentCity);
        }
    }

    private void initData() {

    }

    private void initListener() {
        llPost.setOnClickListener(this);
        llAddress.setOnClickListener(this);
        btSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_post:
                jumpToPostCategoryActivity();
                break;
            case R.id.ll_address:
                jumpToAddressActivity();
                break;
            case R.id.bt_send:
                send();
                break;
        }
    }

    /**
     * Both the post text and the category id must be non-empty, and so must the city text. For
     * example, if a post is shown but the picker returned no id, only the toast appears.
     */
    private void send() {
        String postName = tvPost.getText().toString();
        String city = tvAddress.getText().toString();
        if (TextUtils.isEmpty(postName)|| TextUtils.isEmpty(mPostCategroyId)||TextUtils.isEmpty(city)|| TextUtils.isEmpty(mPostCategroyId)) {
            ToastUtils.showToastShort(context,"必须填写期待职位、期待城市");
        } else {
            //网络请求存数据
            dialog = DialogUtils.showLoadingDialog(context);
            // Marks the first run as done before the request is sent, whatever the server answers.
            isFirstIn();
            Map<String, String> map = BaseMapUtils.getMap(context);
            map.put("postName",mPostName);
            map.put("city",city);
            // The response arrives later in responseDataCallback; this method starts MainActivity
            // and finishes without waiting for it.
            getDataQueue = DataUtils.loadData(context, GetDataConfing.SAVEPOST, map, TAG_SAVEPOST, responseDataCallback);
            Intent intent = new Intent(context,MainActivity.class);
            intent.putExtra("postName",postName);
            intent.putExtra("postId",mPostCategroyId);
            intent.putExtra("city",city);
            intent.putExtra("longitude",longitude);
            intent.putExtra("latitude",latitude);
            startActivity(intent);
            this.finish();
        }
    }

    private void isFirstIn() {
        // Writes to the private first_pref file; commit writes synchronously.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHAREDPREFERENCES_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isFirstIn", true);
        editor.commit();
    }

    private void jumpToPostCategoryActivity() {
        String postName = tvPost.getText().toString();
        Intent intent = new Intent(context,PostCategoryActivity.class);
        // Sends the current choice so the picker can show it, or empty strings when nothing has
        // been chosen.
        if (TextUtils.isEmpty(postName)) {
            intent.putExtra("position","");
            intent.putExtra("positionid","");
        } else {
            intent.putExtra("position",postName);
            intent.putExtra("positionid",mPostCategroyId);
        }
        startActivityForResult(intent, TAG_POST);
    }

    private void jumpToAddressActivity() {
        Intent intent = new Intent(context,AddressActivity.class);
        intent.putExtra("city",mCurrentCity);
        startActivityForResult(intent, TAG_ADDRESS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 90 from the post picker is accepted. If either the name or the id is
        // empty, the shown post is cleared and send stays blocked.
        if (requestCode == TAG_POST && resultCode == 90) {
            mPostName = data.getStringExtra("postName");
            mPostCategroyId = data.getStringExtra("id");
            if (TextUtils.isEmpty(mPostName)|| TextUtils.isEmpty(mPostCategroyId)) {
                tvPost.setText("");
            } else {
                tvPost.setText(mPostName);
                tvPost.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == TAG_ADDRESS && resultCode == 50) {
            // An empty city extra falls back to the current city and leaves mChooseCity as it was.
            if (TextUtils.isEmpty(data.getStringExtra("city"))) {
                tvAddress.setText(mCurrentCity);
            } else {
                mChooseCity = data.getStringExtra("city");
                if (!TextUtils.isEmpty(mChooseCity)) {
                    tvAddress.setText(mChooseCity);
                } else {
                    tvAddress.setText(mCurrentCity);
                }
            }

            //获取选中城市的经纬度
            longitude = data.getDoubleExtra("longitude",-1);
            latitude = data.getDoubleExtra("latitude",-1);

        }
    }

    //定位
    private void initLocation() {
        mLocationClient = new LocationClient(context);
        // The listener stops the client after its first result, so later fixes are not delivered
        // through it.
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (!TextUtils.isEmpty(location.getCity())) {
                    // replace removes every 市 in the name, so 上海市 becomes 上海.
                    mCurrentCity = location.getCity().replace("市", "");
                }
                // When location fails, the default is shown only if the user has not picked a
                // city; mCurrentCity keeps its earlier value.
                if (TextUtils.isEmpty(location.getCity())) {
                    //定位失败
                    if (TextUtils.isEmpty(mChooseCity)) {
                        tvAddress.setText("上海");
                    }
                    ToastUtils.showToastShort(context,"定位失败");
                } else {
                    // Located coordinates are kept only when no city was chosen, so they stay
                    // paired with the displayed city.
                    if (TextUtils.isEmpty(mChooseCity)) {
                        tvAddress.setText(mCurrentCity);
                        //经纬度
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    }
                    ToastUtils.showToastShort(context,"您的当前位置为：" + mCurrentCity);
                }

                // 只获取一次就关闭定位服务
                if (mLocationClient != null && mLocationClient.isStarted()) {
                    mLocationClient.stop();
                }
            }

        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setServiceName("com.baidu.location.service_v2.9");
        option.setAddrType("all");//返回的定位结果包含地址信息
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系：gcj02—国测局加密的坐标；bd09ll—百度加密的坐标
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//定位模式：Battery_Saving=低功耗模式；Device_Sensors=仅设备(Gps)模式；Hight_Accuracy=高精度模式
        option.setPriority(1); // 设置定位优先级
        option.disableCache(true);
        mLocationClient.setLocOption(option);
        //开始定位
        mLocationClient.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the request queue created in send, if a request was made.
        if (getDataQueue!= null) {
            getDataQueue.requestQueue.stop();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Covers the case where the activity closes before any location result has stopped the
        // client.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
    }
    /**
     * Dismisses the loading dialog whether or not the request hit a network error; the
     * TAG_SAVEPOST branch does nothing with the response body.
     */
    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            if (!dataRequest.isNetError()) {
                String data = dataRequest.getResponseData();

                if (null != data && data.length() > 0) {
                    switch (dataRequest.what) {
                        case TAG_SAVEPOST:

                            break;

                        default:
                            break;
                    }
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            } else {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    };

}
