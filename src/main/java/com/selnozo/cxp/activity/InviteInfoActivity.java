/*
 * Shows one interview invitation, fetched by a candidateId passed in the intent, and lets the user
 * accept it, reject it with a chosen reason, or open a transit route to the interview address. All
 * three server calls go through DataUtils.loadData with the same responseDataCallback, and the
 * request code TAG_INFO, TAG_GO or TAG_NO tells the callback which response it is handling. A
 * location client started in onCreate keeps the latest fix in lat/lng, and the route request reads
 * it later. onDestroy stops the held request queue and the location client.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.selnozo.cxp.R;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DateUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.view.AlertView;
import com.selnozo.cxp.view.OnItemClickListener;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class InviteInfoActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_position)
    TextView tvPosition;
    @Bind(R.id.tv_company)
    TextView tvCompany;
    @Bind(R.id.tv_people)
    TextView tvPeople;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_notice)
    TextView tvNotice;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.layout_address)
    LinearLayout layoutAddress;
    @Bind(R.id.btn_go)
    Button btnGo;
    @Bind(R.id.btn_no)
    Button btnNo;
    /**
     * 接口请求调度类
     */
    private GetDataQueue getDataQueue;
    /**
     * 请求等待dialog
     */
    private Dialog dialog;


    /**
     * Request codes that the shared callback compares against dataRequest.getWhat(), so the three
     * values must stay distinct.
     */
    private final int TAG_INFO = 1;
    private final int TAG_GO = 2;
    private final int TAG_NO = 3;
    /**
     * Read once in initView and sent as "candidateId" with every request. It is null if the intent
     * lacks the extra.
     */
    private String candidateId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_info);
        // Binding must come before initLocation and initView, because initView immediately uses
        // the bound views. The location client starts first so that a fix can arrive before the
        // user taps the address.
        ButterKnife.bind(this);
        // 初始化定位
        initLocation();
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        ivBack.setImageResource(R.drawable.pressed_back);
        tvTitle.setText("面试邀请");
        ivBack.setOnClickListener(this);
        btnGo.setOnClickListener(this);
        btnNo.setOnClickListener(this);
        layoutAddress.setOnClickListener(this);


        candidateId = getIntent().getStringExtra("candidateId");

        // A missing extra gives 0, which leaves both buttons active. Only status 3 (already
        // rejected) hides the accept button and disables the reject button.
        int inviteStatus = getIntent().getIntExtra("inviteStatus",0);
        if (inviteStatus == 3){
            // 3:已经拒绝
            btnGo.setVisibility(View.GONE);
            btnNo.setText("已拒绝");
            btnNo.setEnabled(false);
        }


        // 显示dialog
        dialog = DialogUtils.showLoadingDialog(context);

        // The request parameters are the common base map plus candidateId. The loading dialog
        // opened just above is dismissed at the end of responseDataCallback.onFinish.
        Map<String, String> map = BaseMapUtils.getMap(context);
        map.put("candidateId",candidateId);

        // Each loadData call replaces the held queue, so onDestroy stops whichever queue was
        // stored last.
        getDataQueue = DataUtils.loadData(context, GetDataConfing.INVITEINFO,
                map, TAG_INFO, responseDataCallback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // 返回
                back();
                break;
            case R.id.btn_go:
                // 去上班

                // 显示dialog
                dialog = DialogUtils.showLoadingDialog(context);

                // 请求接受面试邀请接口
                Map<String, String> map2 = BaseMapUtils.getMap(context);
                // Accepting sends status "1" with isAccept "true". Rejecting sends the same status
                // with isAccept "false" and a reason.
                map2.put("candidateId",candidateId);
                map2.put("status","1");
                map2.put("isAccept","true");

                getDataQueue = DataUtils.loadData(context, GetDataConfing.ACCEPTINTERVIEW,
                        map2, TAG_GO, responseDataCallback);

                break;
            case R.id.btn_no:
                // 拒绝
                showGiveupPop();
                break;
            case R.id.layout_address:
                // 查看路径

                String address = tvAddress.getText().toString();
                // The address text stays empty until the info response fills it, or if the server
                // sent none. In that case a toast is shown and no route is opened.
                if (TextUtils.isEmpty(address)){
                    ToastUtils.showToastShort(InviteInfoActivity.this,"未获取到该公司地址");
                    return;
                }
                startRoutePlanTransit(address);
                break;
        }
    }

    /**
     * 拒绝面试邀请pop
     */
    private void showGiveupPop() {
        // The chosen text itself is sent to the server as the reason. For example, tapping item 2
        // sends reasons[2], "职位不符".
        final String[] reasons = new String[]{"薪资不满意", "工作地点不符", "职位不符", "我已经找到工作了"};
        alertView = new AlertView("请选择理由", null, "取消", null,
                reasons, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Position -1 is treated as the cancel entry and only closes the sheet. Any other
                // position indexes into reasons.
                if (position == -1) {
                    alertView.dismiss();
                } else {

                    Map<String, String> map2 = BaseMapUtils.getMap(context);
                    map2.put("candidateId",candidateId);
                    map2.put("status","1");
                    map2.put("isAccept","false");
                    map2.put("reason",reasons[position]);

                    getDataQueue = DataUtils.loadData(context, GetDataConfing.ACCEPTINTERVIEW,
                            map2, TAG_NO, responseDataCallback);



                }
            }
        });
        alertView.show();
    }





    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The back key first closes the reason sheet if it is showing, and otherwise leaves like
        // the back arrow. Returning true in both cases stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 如果Pop正在显示
            if (alertView != null && alertView.isShowing()) {
                alertView.dismiss();
            } else {
                back();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Result code 20 with an empty intent is reported to the caller on every exit path: the back
     * arrow, the back key, and a successful accept or reject.
     */
    public void back() {
        Intent intent = new Intent();
        setResult(20, intent);
        finish();
    }


    /**
     * 接口请求结果回调
     */
    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        // A network error only shows the error. An empty body does nothing. Otherwise the request
        // code picks the branch, and the loading dialog is dismissed after any of these outcomes.
        @Override
        public void onFinish(DataRequest dataRequest) {
            if (dataRequest.isNetError()) {
                // 网络错误
                ShowGetDataError.showNetError(context);
            } else {
                // 请求成功
                String json = dataRequest.getResponseData();

                if (json == null || json.length() == 0) {
                    //  获取数据失败，msg在最外层，json为空
                } else {


                    if (dataRequest.getWhat() == TAG_INFO) {
                        LogUtils.logD("zq", json);

                        // Only the first element of the "data" list is shown. A null or empty list
                        // leaves every view as it was.
                        List<JsonMap<String, Object>> whiteMaps = JsonParseHelper.getJsonMap_List_JsonMap(json, "data");
                        if (whiteMaps != null && whiteMaps.size() > 0) {
                            JsonMap<String, Object> map = whiteMaps.get(0);


                            String interviewTime = map.getStringNoNull("interviewTime");
                            // interviewTime is a millisecond timestamp; an invitation without one
                            // leaves the time blank. The output looks like "2017年03月05日 14:30".
                            if (!TextUtils.isEmpty(interviewTime)) {
                                // For example, a timestamp that falls on 5 March 2017 at 14:30
                                // local time is displayed as "2017年03月05日 14:30".
                                String time = DateUtils.dateFormat("yyyy年MM月dd日 HH:mm", new Date(Long.parseLong(interviewTime)));
                                tvTime.setText(time);
                            }

                            String postName = map.getStringNoNull("postName");
                            tvPosition.setText(postName);

                            String companyName = map.getStringNoNull("companyName");
                            tvCompany.setText(companyName);

                            String contactName = map.getStringNoNull("contactName");
                            String contactPhone = map.getStringNoNull("contactPhone");
                            // Name and phone share one view, separated by four spaces, as in "name
                            // phone".
                            tvPeople.setText(contactName + "    " + contactPhone);

                            String needCarry = map.getStringNoNull("needCarry");
                            tvNotice.setText(needCarry);

                            String interviewAddr = map.getStringNoNull("interviewAddr");
                            tvAddress.setText(interviewAddr);
                        }

                    } else if (dataRequest.getWhat() == TAG_GO) {
                        // 接受邀请
                        LogUtils.logD("zq", json);
                        // The server's msg is toasted whatever the code. Only code 0 counts as
                        // success and closes the screen through back().
                        JsonMap<String, Object> whitesMap = JsonParseHelper.getJsonMap(json);

                        String msg = whitesMap.getStringNoNull("msg");
                        ToastUtils.showToastShort(context, msg);
                        int code = whitesMap.getInt("code");
                        if (code == 0) {
                            back();
                        }


                    } else if (dataRequest.getWhat() == TAG_NO) {
                        // 拒绝邀请
                        LogUtils.logD("zq", json);
                        // Handled the same way as acceptance: msg is always toasted, and code 0
                        // closes the screen.
                        JsonMap<String, Object> whitesMap = JsonParseHelper.getJsonMap(json);

                        String msg = whitesMap.getStringNoNull("msg");
                        ToastUtils.showToastShort(context, msg);
                        int code = whitesMap.getInt("code");
                        if (code == 0) {
                            back();
                        }
                    }
                }
            }
            // Runs after every branch, including a network error and an empty body, so the loading
            // dialog opened for the request is always closed here.
            dialog.dismiss();
        }
    };


    /**
     * 结束请求调度类，停止接口请求
     */
    @Override
    protected void onDestroy() {
        // Stopping the queue and the location client keeps callbacks from running and the location
        // client from updating after the screen is gone.
        super.onDestroy();
        if (getDataQueue != null) {
            getDataQueue.requestQueue.stop();
        }
        if (mLocClient != null) {
            mLocClient.stop();
        }
    }


    /**
     * Both stay 0 until the first fix arrives. startRoutePlanTransit treats 0,0 as having no fix.
     */
    private double lat;
    private double lng;
    private LocationClient mLocClient;
    private AlertView alertView;

    /**
     * 初始化定位
     */
    private void initLocation() {
        // Fixes are requested in bd09ll coordinates, the coordinate type set just below, and are
        // later passed as the route start point.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null fix is ignored, so the previous coordinates are kept.
                if (location != null) {
                    lat = location.getLatitude();
                    lng = location.getLongitude();
                }
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        mLocClient.setLocOption(option);
        mLocClient.start();
    }


    /**
     * The route starts at the last stored fix, or at the map app's own position if none arrived,
     * and ends at the address text. It uses the recommended transit plan.
     */
    public void startRoutePlanTransit(String endName) {

        // 起点为当前定位经纬度，终点为地址名称
        LatLng ptStart = lat == 0 && lng == 0 ? null : new LatLng(lat, lng);
        // For example, with lat and lng both 0, the start point is null and the map app chooses
        // its own start. The end is given only by name, not by coordinates.
        RouteParaOption para = new RouteParaOption()
                .startPoint(ptStart)
                .endName(endName)
                .busStrategyType(RouteParaOption.EBusStrategyType.bus_recommend_way);

        try {
            BaiduMapRoutePlan.openBaiduMapTransitRoute(para, this);

        } catch (Exception e) {
            // This branch is reached when opening the transit route throws. The dialog then offers
            // to get the latest map app through OpenClientUtil when the user confirms.
            e.printStackTrace();
            DialogUtils.showDialog(InviteInfoActivity.this, "提示", "您尚未安装百度地图app或app版本过低，点击确认安装？", new DialogUtils.ConfirmCallback() {
                @Override
                public void confirm(DialogInterface dialog, int which) {
                    OpenClientUtil.getLatestBaiduMapApp(context);
                }
            });
        }
    }

}
