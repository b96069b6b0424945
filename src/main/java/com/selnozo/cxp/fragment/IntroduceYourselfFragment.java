/*
 * A form where the user picks an expected position and a city, then sends them to the server.
 * onCreateView binds the views, shows a default city, routes the clicks to onClick and starts a
 * one-shot location request. The location result fills in the city unless the user has already
 * picked one. Position and city come back from two picker activities through onActivityResult.
 * send posts the post name and the shown city, and on code 0 stores 0 under "postcode" and swaps
 * PositionFragment into the container. The send request's queue is stopped in onPause and started
 * in onResume.
 */
package com.selnozo.cxp.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.selnozo.cxp.activity.AddressActivity;
import com.selnozo.cxp.activity.PostCategoryActivity;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.SharedPreferencesUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;

import java.util.Map;

public class IntroduceYourselfFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request codes for the two pickers. onActivityResult pairs them with result codes 90 and 50.
     */
    private static final int TAG_POST = 30;
    private static final int TAG_ADDRESS = 31;
    private static final int TAG_SAVE = 32;
    /**
     * The "what" value of the save request, matched in the callback switch.
     */
    private static final int TAG_SAVEPOST = 0;
    /**
     * Preferences key that gets the value 0 after a successful save.
     */
    private static final String TAG_POSTCODE = "postcode";
    private static final String TAG_ISPSAVEPOST = "ispSavePost";
    @Bind(R.id.tv_title)
    TextView tvTitle;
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
    /**
     * City shown until a location fix arrives. A fix with a city replaces it, and it is also
     * passed to AddressActivity and used as the fallback when that picker returns no city.
     */
    private String mCurrentCity = "上海";

    private Dialog dialog;
    /**
     * Set only by the position picker. send posts this value, not the label text.
     */
    private String mPostName;
    /**
     * Picker id that is sent back to PositionCategoryActivity so the current choice is
     * preselected.
     */
    private String mPostCategroyId;
    /**
     * Non-empty once the user has picked a city. While set, location results no longer change the
     * city label or the coordinates.
     */
    private String mChooseCity;
    /**
     * Queue of the most recent send. It stays null until the first send.
     */
    private GetDataQueue getDataQueue;
    private LocationClient mLocationClient;
    /**
     * -1 means no coordinates yet. A located fix (while no city is picked) or an address result
     * overwrites both.
     */
    private double latitude = -1;
    /**
     * Overwritten by every address-picker result. It falls back to -1 when the extra is absent.
     */
    private double longitude = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_introduceyourself, null);
        // Binding must come first because every init step dereferences the bound views.
        // initLocation runs last, and its listener writes tvAddress.
        ButterKnife.bind(this, view);
        initView();
        initData();
        initListener();
        initLocation();
        return view;
    }

    private void initView() {
        tvTitle.setText("介绍下自己");
        // mCurrentCity still holds the default here, because no fix can have arrived yet.
        if (!TextUtils.isEmpty(mCurrentCity)) tvAddress.setText(mCurrentCity);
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
     * Validation reads the two labels. The request instead takes the post name from mPostName,
     * which onActivityResult sets together with tvPost. If either label is empty, a toast is shown
     * and nothing is sent.
     */
    private void send() {
        String postName = tvPost.getText().toString();
        String city = tvAddress.getText().toString();
        if (!TextUtils.isEmpty(postName) && !TextUtils.isEmpty(city)) {
            // The dialog is dismissed in responseDataCallback on both the error and the non-error
            // paths.
            dialog = DialogUtils.showLoadingDialog(activity);
            Map<String, String> map = BaseMapUtils.getMap(activity);
            map.put("postName", mPostName);
            map.put("city", city);
            // The returned queue is kept so onPause and onResume can stop and start it.
            getDataQueue = DataUtils.loadData(activity, GetDataConfing.SAVEPOST, map, TAG_SAVEPOST, responseDataCallback);
        } else {
            ToastUtils.showToastShort(activity, "必须填写期待职位、期待城市");
        }
    }

    /**
     * A network error only dismisses the dialog and toasts. Any other response is parsed only when
     * its body is non-empty and its what is TAG_SAVEPOST.
     */
    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            if (dataRequest.isNetError()) {
                if (dialog != null) dialog.dismiss();
                ToastUtils.showToastShort(activity, "网络错误");
            } else {
                String data = dataRequest.getResponseData();
                if (data != null && data.length() > 0) {
                    switch (dataRequest.what) {
                        case TAG_SAVEPOST:
                            // The server's "code" field decides the outcome. 0 means saved, and
                            // any other value shows the failure toast.
                            int code = JsonParseHelper.getJsonMap(data).getInt("code");
                            if (code == 0) {
                                SharedPreferencesUtils.saveInt(activity, TAG_POSTCODE, 0);
                                // This replaces the contents of R.id.framelayout with a new
                                // PositionFragment. That removes this fragment's view, so
                                // onDestroyView stops location.
                                getFragmentManager().beginTransaction().replace(R.id.framelayout, new PositionFragment()).commit();
                            } else {
                                ToastUtils.showToastShort(activity, "抱歉，发送失败，请稍后再试！");
                            }
                            break;
                    }
                }
                // Runs for every non-error response, including an empty body.
                if (dialog != null) dialog.dismiss();
            }
        }
    };

    private void jumpToPostCategoryActivity() {
        String postName = tvPost.getText().toString();
        Intent intent = new Intent(activity, PostCategoryActivity.class);
        // With no current choice, both extras are sent as empty strings rather than left out.
        if (TextUtils.isEmpty(postName)) {
            intent.putExtra("position", "");
            intent.putExtra("positionid", "");
        } else {
            intent.putExtra("position", postName);
            intent.putExtra("positionid", mPostCategroyId);
        }
        startActivityForResult(intent, TAG_POST);
    }

    private void jumpToAddressActivity() {
        Intent intent = new Intent(activity, AddressActivity.class);
        // Sends the located or default city, not the one the user picked.
        intent.putExtra("city", mCurrentCity);
        startActivityForResult(intent, TAG_ADDRESS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only for these request and result code pairs, 90 for position and 50
        // for address. Anything else is ignored.
        if (requestCode == TAG_POST && resultCode == 90) {
            mPostName = data.getStringExtra("postName");
            mPostCategroyId = data.getStringExtra("id");
            // Name and id must both be non-empty. Otherwise the label is cleared, so send refuses
            // even though mPostName already holds the new value.
            if (!TextUtils.isEmpty(mPostName) && !TextUtils.isEmpty(mPostCategroyId)) {
                tvPost.setText(mPostName);
                tvPost.setVisibility(View.VISIBLE);
            } else {
                tvPost.setText("");
            }
        } else if (requestCode == TAG_ADDRESS && resultCode == 50) {
            // An empty city leaves mChooseCity at its previous value and shows mCurrentCity
            // instead.
            if (!TextUtils.isEmpty(data.getStringExtra("city"))) {
                mChooseCity = data.getStringExtra("city");
                if (!TextUtils.isEmpty(mChooseCity)) {
                    tvAddress.setText(mChooseCity);
                } else {
                    tvAddress.setText(mCurrentCity);
                }
            } else {
                tvAddress.setText(mCurrentCity);
            }
            // The coordinates are taken from the result even when the city fell back to
            // mCurrentCity.
            longitude = data.getDoubleExtra("longitude", -1);
            latitude = data.getDoubleExtra("latitude", -1);
        }
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        //1、创建LocationClient类的一个实例
        mLocationClient = new LocationClient(activity);
        //2、注册监听函数来接收异步返回的定位结果，实现 BDLocationListener 接口
        BDLocationListener myListener = new BDLocationListener() {
            // Handles one fix and then stops the client, so location is requested once per view
            // creation.
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (!TextUtils.isEmpty(bdLocation.getCity())) {
                    // Every "市" is removed from the name. For example, "上海市" becomes "上海".
                    mCurrentCity = bdLocation.getCity().replace("市", "");
                }
                // A fix without a city is a failed fix. A city picked from AddressActivity is
                // never overwritten, nor are its coordinates.
                if (TextUtils.isEmpty(bdLocation.getCity())) {
                    // On a failed fix, the default city is written only if the user has not picked
                    // one. mCurrentCity and the coordinates stay unchanged.
                    if (TextUtils.isEmpty(mChooseCity)) {
                        tvAddress.setText("上海");
                    }
                    ToastUtils.showToastShort(activity, "定位失败");
                } else {
                    // The label and coordinates follow the fix only while no city is picked. The
                    // toast reports the located city either way.
                    if (TextUtils.isEmpty(mChooseCity)) {
                        tvAddress.setText(mCurrentCity);
                        latitude = bdLocation.getLatitude();
                        longitude = bdLocation.getLongitude();
                    }
                    ToastUtils.showToastShort(activity, "您的当前位置为：" + mCurrentCity);
                }
                if (mLocationClient != null && mLocationClient.isStarted()) {
                    mLocationClient.stop();
                }
            }
        };
        // The listener is registered before start so the first result has somewhere to go.
        mLocationClient.registerLocationListener(myListener);
        //3、设置定位参数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setServiceName("com.baidu.location.service_v2.9");
        // Asks for address details with the fix. The listener's city check reads them through
        // getCity.
        option.setAddrType("all");
        option.setCoorType("bd09ll");// 设置返回的定位结果坐标系
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setPriority(1);
        option.disableCache(true); // 不启用缓存定位
        mLocationClient.setLocOption(option);
        //4、开始locationClient，即开始定位SDK
        mLocationClient.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Before any send there is no queue, so pausing does nothing.
        if (getDataQueue != null)
            getDataQueue.requestQueue.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDataQueue != null)
            getDataQueue.requestQueue.start();
    }

    @Override
    public void onDestroyView() {
        // Stops location if the view goes away before a fix arrives, so a late result does not
        // reach the unbound views.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        super.onDestroyView();
    }
}
