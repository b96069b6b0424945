/*
 * Shows the entry details of one candidate, fetched from the server with the candidateId from the
 * launching intent, and lets the user accept or decline the offer, report a missed entry, open a
 * QR code or get a transit route to the address. onCreate binds the views, starts the location
 * client and calls inivView. inivView picks the buttons from the "wa" extra and then requests the
 * details. Every request goes through DataUtils.loadData with its own tag into the shared
 * responseDataCallback, which branches on getWhat. The loading dialog, the latest request queue,
 * qrcodeUrl and the last location fix are shared state that these methods read and overwrite.
 */
package com.selnozo.cxp.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.selnozo.cxp.adapter.PhysicalBaseAdapter;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DateUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.view.AlertView;
import com.selnozo.cxp.view.MyListView;
import com.selnozo.cxp.view.OnItemClickListener;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 入职详情界面
 */
public class EntryInfoActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.layout_interviewcode)
    LinearLayout layoutInterviewcode;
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
    @Bind(R.id.lv)
    MyListView lv;
    @Bind(R.id.btn_accept)
    Button btnAccept;
    @Bind(R.id.btn_giveup)
    Button btnGiveup;
    @Bind(R.id.tv_codeName)
    TextView tvCodeName;
    @Bind(R.id.tv_codeInfo)
    TextView tvCodeInfo;
    @Bind(R.id.btn_giveup2)
    Button btnGiveup2;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.tv_time_text)
    TextView tvTimeText;
    /**
     * Created again on each details response that has health-check data; it holds six label/value
     * rows.
     */
    private PhysicalBaseAdapter adapter;

    /**
     * Request tags that come back through getWhat and tell responseDataCallback which request
     * finished; they must stay distinct.
     */
    private final int TAG_INFO = 1;
    private final int TAG_ACCEPT = 2;
    private final int TAG_NOACCEPT = 3;
    private final int TAG_GIVEUP = 4;

    /**
     * Only the most recent queue is kept, so onDestroy stops just that one.
     */
    private GetDataQueue getDataQueue;
    /**
     * Loading dialog shown while a request is running; responseDataCallback dismisses it whatever
     * the result.
     */
    private Dialog dialog;
    private String candidateId;
    /**
     * Filled from the details response; until that arrives, the QR dialog is given whatever value
     * this field holds.
     */
    private String qrcodeUrl;
    private AlertDialog qrcodeDialog;

    /**
     * ButterKnife.bind has to run before inivView, because inivView dereferences the bound fields
     * straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_info);
        ButterKnife.bind(this);
        initLocation();
        inivView();
    }

    /**
     * Sets the static texts and click listeners, then chooses one of two button layouts from the
     * intent extras before loading the data.
     */
    private void inivView() {
        scrollView.smoothScrollTo(0, 0);
        ivBack.setImageResource(R.drawable.pressed_back);
        tvTitle.setText("入职详情");
        tvCodeName.setText("入职码");
        tvCodeInfo.setText("扫码确认已到达入职地点");
        tvTimeText.setText("入职时间");

        ivBack.setOnClickListener(this);
        layoutInterviewcode.setOnClickListener(this);
        layoutAddress.setOnClickListener(this);
        btnAccept.setOnClickListener(this);
        btnGiveup.setOnClickListener(this);
        btnGiveup2.setOnClickListener(this);

        Intent intent = getIntent();
        // If the extra is missing, wa defaults to 1, which shows the accept and decline buttons
        // and hides the QR-code row and the missed-entry button.
        int wa = intent.getIntExtra("wa", 1);
        candidateId = intent.getStringExtra("candidateId");
        if (wa == 1) {
            //只显示接受/拒绝按钮
            layoutInterviewcode.setVisibility(View.GONE);
            btnGiveup2.setVisibility(View.GONE);
        } else {
            //显示入职码和失约按钮
            btnAccept.setVisibility(View.GONE);
            btnGiveup.setVisibility(View.GONE);
            // A nonzero joinStatus turns the missed-entry button into a disabled label that shows
            // statusName. With 0 or no extra, the button stays active.
            int joinStatus = intent.getIntExtra("joinStatus", 0);
            if (joinStatus != 0) {
                String statusName = intent.getStringExtra("statusName");
                btnGiveup2.setText(statusName);
                btnGiveup2.setEnabled(false);
            }
        }
        addData();
    }

    /**
     * Runs at startup and again each time the QR-code dialog closes, replacing the dialog and
     * getDataQueue references each time.
     */
    private void addData() {
        dialog = DialogUtils.showLoadingDialog(context);
        Map<String, String> map = BaseMapUtils.getMap(context);
        map.put("candidateId", candidateId);
        getDataQueue = DataUtils.loadData(context,
                GetDataConfing.OFFERINFO, map, TAG_INFO, responseDataCallback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_accept:
                //接受offer
                dialog = DialogUtils.showLoadingDialog(context);
                Map<String, String> map = BaseMapUtils.getMap(context);
                map.put("candidateId", candidateId);
                // Accepting sends status "3" with isAccept "true". Declining in showGiveupPop
                // sends the same status with isAccept "false" and a reason.
                map.put("status", "3");
                map.put("isAccept", "true");
                getDataQueue = DataUtils.loadData(context,
                        GetDataConfing.ACCEPTOFFER, map, TAG_ACCEPT, responseDataCallback);
                break;
            case R.id.btn_giveup:
                //拒绝offer
                showGiveupPop(1);
                break;
            case R.id.btn_giveup2:
                //失约
                showGiveupPop(2);
                break;
            case R.id.layout_address:
                // The address is read back from the TextView, so it stays empty until the details
                // response has filled it in.
                String address = tvAddress.getText().toString();
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.showToastShort(this, "未获取到该公司地址");
                } else {
                    startRoutePlanTransit(address);
                }

                break;
            case R.id.layout_interviewcode:
                //入职码，关闭后刷新数据
                qrcodeDialog = DialogUtils.showQrcodeDialog(context, qrcodeUrl, "扫一扫上面的二维码，确认入职");
                // Closing the QR dialog reloads the details, so a scan confirmed on the server
                // shows up without leaving the screen.
                qrcodeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        addData();
                    }
                });
                break;
        }
    }

    /**
     * Kept in a field so the item listener can dismiss the sheet it belongs to.
     */
    private AlertView alertView;

    /**
     * Handles the responses of all four request types.
     */
    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(context);
            } else if (ivBack != null) {
                String json = dataRequest.getResponseData();
                // An empty or null body is ignored silently, with no toast.
                if (json != null && json.length() != 0) {
                    if (dataRequest.getWhat() == TAG_INFO) {
                        //岗位详情
                        LogUtils.logD("zq", json);
                        List<JsonMap<String, Object>> dataList = JsonParseHelper.getJsonMap_List_JsonMap(json, "data");
                        // Only the first element of the "data" array is used; an empty or missing
                        // array leaves the screen unchanged.
                        if (dataList != null && dataList.size() > 0) {
                            JsonMap<String, Object> dataMap = dataList.get(0);
                            String time = dataMap.getStringNoNull("joinTime");
                            // joinTime is read as a millisecond timestamp string and formatted to
                            // minutes. When it is empty, tvTime keeps its previous text.
                            if (!TextUtils.isEmpty(time)) {
                                Date date = new Date(Long.parseLong(time));
                                time = DateUtils.dateFormat("yyyy-MM-dd HH:mm", date);
                                tvTime.setText(time);
                            }
                            String joinPost = dataMap.getStringNoNull("joinPost");
                            tvPosition.setText(joinPost);
                            String companyName = dataMap.getStringNoNull("companyName");
                            tvCompany.setText(companyName);
                            String contactName = dataMap.getStringNoNull("contactName");
                            String contactPhone = dataMap.getStringNoNull("contactPhone");
                            // Name and phone share one line, separated by four spaces;
                            // getStringNoNull is used for both.
                            tvPeople.setText(contactName + "    " + contactPhone);
                            String needCarry = dataMap.getStringNoNull("needCarry");
                            tvNotice.setText(needCarry);
                            String joinAddr = dataMap.getStringNoNull("joinAddr");
                            tvAddress.setText(joinAddr);

                            qrcodeUrl = dataMap.getStringNoNull("qrcodeUrl");
                            JsonMap<String, Object> appHealthCheckVo = dataMap.getJsonMap("appHealthCheckVo");
                            // The list is filled only when a non-empty appHealthCheckVo object is
                            // present; otherwise lv keeps whatever adapter it had.
                            if (appHealthCheckVo != null && appHealthCheckVo.size() > 0) {
                                //体检信息
                                String hospitalName = appHealthCheckVo.getStringNoNull("hospitalName");
                                String fullAddr = appHealthCheckVo.getStringNoNull("fullAddr");
                                String checkItem = appHealthCheckVo.getStringNoNull("checkItem");
                                boolean isLimosis = appHealthCheckVo.getBoolean("isLimosis");
                                // The fasting flag is shown as 是 (yes) or 否 (no).
                                String isLimosisText = isLimosis ? "是" : "否";
                                String payTypeName = appHealthCheckVo.getStringNoNull("payTypeName");
                                String getTypeName = appHealthCheckVo.getStringNoNull("getTypeName");

                                // The two arrays are paired by index, so the label order must
                                // match the value order; six rows in all.
                                String[] nameStrings = new String[]{"体检医院：", "医院地址：", "体检项目：", "是否空腹：", "体检费用：", "体检报告："};
                                String[] infoStrings = new String[]{hospitalName, fullAddr, checkItem, isLimosisText, payTypeName, getTypeName};
                                adapter = new PhysicalBaseAdapter(context, nameStrings, infoStrings);
                                lv.setAdapter(adapter);
                            }
                        }
                    } else if (dataRequest.getWhat() == TAG_ACCEPT) {
                        //接受Offer
                        LogUtils.logD("zq", json);
                        acceptOrgiveup(json);
                    } else if (dataRequest.getWhat() == TAG_NOACCEPT) {
                        //拒绝Offer
                        LogUtils.logD("zq", json);
                        acceptOrgiveup(json);
                    } else if (dataRequest.getWhat() == TAG_GIVEUP) {
                        //失约
                        LogUtils.logD("zq", json);
                        acceptOrgiveup(json);
                    }
                }
            }
        }
    };

    /**
     * Shared by accept, decline and missed entry: it always shows the server's msg as a toast, and
     * only code 0 closes the screen.
     */
    private void acceptOrgiveup(String json) {
        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(json);
        String msg = jsonMap.getStringNoNull("msg");
        ToastUtils.showToastShort(context, msg);
        int code = jsonMap.getInt("code");
        if (code == 0) {
            finish();
        }
    }

    /**
     * state 1 declines the offer and sends status "3"; any other value reports a missed entry and
     * sends status "4". Both send the chosen reason text and isAccept "false".
     */
    private void showGiveupPop(final int state) {
        final String[] reasons = new String[]{"薪资不满意", "工作地点不符", "职位不符", "我已经找到工作了"};
        alertView = new AlertView("请选择理由", null, "取消", null, reasons,
                EntryInfoActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Position -1 comes from the sheet's cancel entry; any other position indexes into
                // reasons.
                if (position == -1) {
                    alertView.dismiss();
                } else {
                    Map<String, String> map = BaseMapUtils.getMap(context);
                    map.put("candidateId", candidateId);
                    map.put("isAccept", "false");
                    map.put("reason", reasons[position]);
                    if (state == 1) {
                        //拒绝Offer
                        map.put("status", "3");
                        getDataQueue = DataUtils.loadData(context,
                                GetDataConfing.ACCEPTOFFER, map, TAG_NOACCEPT, responseDataCallback);
                    } else {
                        //失约
                        map.put("status", "4");
                        getDataQueue = DataUtils.loadData(context,
                                GetDataConfing.ACCEPTOFFER, map, TAG_GIVEUP, responseDataCallback);
                    }
                }
            }
        });
        alertView.show();
    }

    /**
     * Stops the last request queue and the location client, so no callback or fix is delivered to
     * a finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getDataQueue != null) {
            getDataQueue.requestQueue.stop();
        }
        if (mLocClient != null) {
            mLocClient.stop();
        }
    }

    /**
     * Holds the latest fix. Both values stay 0 until the listener receives a location, and
     * startRoutePlanTransit treats 0,0 as having no fix yet.
     */
    private LocationClient mLocClient;
    private double lat;
    private double lng;

    /**
     * Requests GPS with bd09ll coordinates, the coordinate system the Baidu route plan expects,
     * and starts the client right away. Fixes then arrive on the listener, which writes lat and
     * lng.
     */
    private void initLocation() {
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation != null) {
                    lat = bdLocation.getLatitude();
                    lng = bdLocation.getLongitude();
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
     * 跳转到度娘导航(公交模式)
     *
     * @param endName 终点名称
     */
    public void startRoutePlanTransit(String endName) {
        // Without a fix the route has no start point, and the map app starts from its own.
        LatLng ptStart = lat == 0 && lng == 0 ? null : new LatLng(lat, lng);
        // Uses the recommended bus strategy and only the destination name, so the map app resolves
        // the address text on its own.
        RouteParaOption para = new RouteParaOption()
                .startPoint(ptStart)
                .endName(endName)
                .busStrategyType(RouteParaOption.EBusStrategyType.bus_recommend_way);
        // Opening fails when the Baidu Map app is missing or too old. In that case the user is
        // offered a dialog that leads to installing the latest version.
        try {
            BaiduMapRoutePlan.openBaiduMapTransitRoute(para, this);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showDialog(this, "提示", "您尚未安装百度地图app或app版本过低，点击确认安装？",
                    new DialogUtils.ConfirmCallback() {
                        @Override
                        public void confirm(DialogInterface dialog, int which) {
                            OpenClientUtil.getLatestBaiduMapApp(context);
                        }
                    });
        }
    }
}
