/*
 * Shows one interview's details for a candidate id passed in the intent and lets the user act on
 * it: start it (Go), change the time, give up, call the contact, open transit directions or show a
 * QR code. Every network call goes through DataUtils.loadData with a tag, and the one
 * responseDataCallback branches on that tag to fill the views, show a toast or finish. Details are
 * fetched again on each onResume and whenever the QR dialog closes, so companyName, contactPhone
 * and qrcodeUrl hold the values from the latest response. A location client started in onCreate
 * keeps lat and lng current for route planning, and onDestroy stops it together with the last
 * request queue.
 */
package com.selnozo.cxp.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DateUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 代面试页
 */
public class WInterviewInfoActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Request tags passed to loadData and read back through getWhat() in the callback to tell
	 * info, go and cancel responses apart, so they must stay distinct.
	 */
	private final int TAG_INFO = 1;
	private final int TAG_GO = 2;
	private final int TAG_CANCEL = 3;
	
	@Bind(R.id.iv_back) 				ImageView ivBack;
	@Bind(R.id.tv_title) 				TextView tvTitle;
	@Bind(R.id.iv_scan) 				ImageView ivScan;
	@Bind(R.id.layout_interviewcode) 	LinearLayout layoutInterviewcode;	//面试通验证码
	@Bind(R.id.tv_position) 			TextView tvPosition;
	@Bind(R.id.tv_company) 				TextView tvCompany;
	@Bind(R.id.tv_time) 				TextView tvTime;
	@Bind(R.id.tv_people) 				TextView tvPeople;
	@Bind(R.id.tv_notice) 				TextView tvNotice;
	@Bind(R.id.tv_address) 				TextView tvAddress;
	@Bind(R.id.layout_address) 			LinearLayout layoutAddress;
	@Bind(R.id.btn_go) 					Button btnGo;
	@Bind(R.id.btn_change) 				Button btnChange;
	@Bind(R.id.btn_giveup) 				Button btnGiveup;
	@Bind(R.id.scrollView) 				ScrollView scrollView;
	@Bind(R.id.ll_loaderror) 			LinearLayout llLoaderror;
	@Bind(R.id.bt_refresh) 				Button btRefresh;
	
	/**清单id**/
	private String candidateId;
	/**
	 * Holds the queue of the most recent request only. Each new load overwrites it, and onDestroy
	 * stops just this one.
	 */
	private GetDataQueue getDataQueue;
	private LayoutInflater inflater;
	/**
	 * Loading dialog of the current request, dismissed when any response arrives.
	 */
	private Dialog dialog;
	/**
	 * Updated by the location listener. Until the first fix arrives both stay 0.0, and route
	 * planning is then handed over without a start point.
	 */
	private double lat;
	private double lng;
	/**百度地图定位服务**/
	private LocationClient mLocClient;
	/**联系人手机号码**/
	private String contactPhone;
	/**
	 * Hint dialog built by showHint. The confirm and call buttons cancel it after they act.
	 */
	private AlertDialog alertDialog;
	/**
	 * Interview time in epoch milliseconds from the last info response, forwarded to
	 * ChangeTimeActivity.
	 */
	private long interviewTime;
	private String companyName;
	private String qrcodeUrl;
	private AlertDialog qrcodeDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_winterview_info);
		// Views must be bound before initView registers listeners on them. Location starts first
		// so a fix may already exist by the time the user taps the address.
		ButterKnife.bind(this);
		initLocation();
		initView();
	}

	private void initView() {
		inflater = LayoutInflater.from(this);
		ivBack.setImageResource(R.drawable.pressed_back);
		ivBack.setOnClickListener(this);
		tvTitle.setText("面试详情");
		layoutInterviewcode.setOnClickListener(this);
		btnGo.setOnClickListener(this);
		btnChange.setOnClickListener(this);
		btnGiveup.setOnClickListener(this);
		layoutAddress.setOnClickListener(this);
		btRefresh.setOnClickListener(this);
		// Details are not loaded here: onResume runs after onCreate and calls requestData. If the
		// extra is absent, candidateId stays null and is sent as such.
		candidateId = getIntent().getStringExtra("candidateId");
		
	}
	
	private void requestData(){
		// Dismisses any loading dialog still showing before the reference is replaced, since the
		// callback can only dismiss the one held in dialog.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = DialogUtils.showLoadingDialog(this);
		getDataQueue = DataUtils.loadData(this, GetDataConfing.AINTERVIEWINFO, getMap(), TAG_INFO, responseDataCallback);
	}

	private Map<String, String> getMap() {
		// Starts from the base parameters from BaseMapUtils and adds candidateId. The give-up
		// branch in onClick builds the same map itself and also adds companyName.
		Map<String, String> map = BaseMapUtils.getMap(context);
		map.put("candidateId", candidateId);
		return map;
	}
	
	@Override
	public void onClick(View v) {
		// Handles both this activity's views and the buttons of the hint dialog inflated in
		// showHint, which register this same listener. Ids not listed fall to default and do
		// nothing.
		switch (v.getId()) {
		case R.id.iv_back:
			back();
			break;
		case R.id.btn_change:
			showHint(true);
			break;
		case R.id.btn_go:
			// The go response only shows the server's msg as a toast.
			dialog = DialogUtils.showLoadingDialog(this);
			getDataQueue = DataUtils.loadData(this, GetDataConfing.AINTERVIEWGO, getMap(), TAG_GO, responseDataCallback);
			break;
		case R.id.btn_giveup:
			showHint(false);
			break;
		case R.id.layout_address:
			// 路线导航
			String address = tvAddress.getText().toString();
			// An empty address means the info response had none or has not arrived yet, so
			// navigation is skipped and a toast is shown instead.
			if(TextUtils.isEmpty(address)){
				ToastUtils.showToastShort(this, "未获取到该公司地址");
				return;
			}
			startRoutePlanTransit(address);
			break;
		case R.id.btn_confirm_change:// 确定变更时间
			// Passes the current candidate, time and company to the change screen. When the user
			// comes back, onResume reloads the details.
			Intent intent = new Intent(this, ChangeTimeActivity.class);
			intent.putExtra("candidateId", candidateId);
			intent.putExtra("interviewTime", interviewTime);
			intent.putExtra("companyName", companyName);
			startActivity(intent);
			alertDialog.cancel();
			break;
		case R.id.btn_confirm_giveup:// 确定放弃面试
			dialog = DialogUtils.showLoadingDialog(this);
			Map<String, String> map = BaseMapUtils.getMap(context);
			map.put("candidateId", candidateId);
			map.put("companyName", companyName);
			// If the response carries code 0, the callback finishes this activity.
			getDataQueue = DataUtils.loadData(this, GetDataConfing.AINTERVIEWCANCEL, map, TAG_CANCEL, responseDataCallback);
			alertDialog.cancel();
			break;
		case R.id.btn_call:// 拨打电话
			// With no phone number the method returns before cancelling, so the hint dialog stays
			// open.
			if(TextUtils.isEmpty(contactPhone)){
				ToastUtils.showToastShort(this, "手机号为空");
				return;
			}
			Intent phoneIntent=new Intent(); 
            // ACTION_CALL dials directly instead of opening the dialer, so the app must hold the
            // CALL_PHONE permission for this activity start to succeed.
            phoneIntent.setAction("android.intent.action.CALL"); 
            phoneIntent.setData(Uri.parse("tel:"+contactPhone)); 
            startActivity(phoneIntent);
			alertDialog.cancel();
			break;
		case R.id.layout_interviewcode:// 点击面试码出现二维码
			qrcodeDialog = DialogUtils.showQrcodeDialog(context,qrcodeUrl,"扫一扫上面的二维码，确认面试");
			// Closing the QR dialog reloads the details, so a scan that changed the status shows
			// up at once.
			qrcodeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					LogUtils.logD("zq", "llllllllllll");
					requestData();
				}
			});
			break;
		case R.id.bt_refresh:
			// Retry from the load-error layout. The callback hides that layout again only when the
			// info response has a non-empty data list.
			dialog = DialogUtils.showLoadingDialog(this);
			getDataQueue = DataUtils.loadData(WInterviewInfoActivity.this, GetDataConfing.AINTERVIEWINFO, getMap(), TAG_INFO, responseDataCallback);
			break;
		default:
			break;
		}
	}
	
	/** 
	 * onResume 
	 */
	@Override  
	protected void onResume() {  
	    super.onResume();
	    // Loading here rather than in onCreate refreshes the page every time it returns to the
	    // foreground, including after ChangeTimeActivity or the dialer.
	    requestData();
	}
	
	private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {

		@Override
		public void onFinish(DataRequest dataRequest) {
			// Dismissed first on every response, whether it failed or not.
			if(dialog != null && dialog.isShowing()){
				dialog.dismiss();
			}
			// A network error swaps the details for the error layout whatever the tag, so a failed
			// go or cancel also hides the details until a refresh succeeds.
			if(dataRequest.isNetError()){
				ShowGetDataError.showNetError(WInterviewInfoActivity.this);
				
				scrollView.setVisibility(View.GONE);
				llLoaderror.setVisibility(View.VISIBLE);
				
			}else{
				if(ivBack == null){// 页面已销毁时不再处理
					return;
				}
				// An empty response body is ignored and leaves the views as they were.
				String json = dataRequest.getResponseData();
				if (!TextUtils.isEmpty(json)) {
					if(dataRequest.getWhat() == TAG_INFO){// 面试信息
						LogUtils.logD("test", json);
						// Only the first element of the data array is used. A missing or empty
						// list leaves the visibility of the details and error layouts unchanged.
						List<JsonMap<String, Object>> list = JsonParseHelper.getJsonMap_List_JsonMap(json, "data");
						if (list != null && list.size() != 0) {
							JsonMap<String, Object> data = list.get(0);
							
							scrollView.setVisibility(View.VISIBLE);
							llLoaderror.setVisibility(View.GONE);
							
							// 面试时间
							interviewTime = Long.parseLong(data.getStringNoNull("interviewTime"));
							String time = DateUtils.dateFormat("yyyy年MM月dd日 HH:mm", new Date(interviewTime));
							tvTime.setText(time);
							// 判断是go还是变更时间
							String dateFormat1 = DateUtils.dateFormat("yyyy年MM月dd日", new Date(interviewTime));
							String dateFormat2 = DateUtils.dateFormat("yyyy年MM月dd日", new Date());
							if (dateFormat1.equals(dateFormat2)) {// 当天
								btnChange.setVisibility(View.GONE);
								btnGo.setVisibility(View.VISIBLE);
							}else {// 不是当天
								btnGo.setVisibility(View.GONE);
								btnChange.setVisibility(View.VISIBLE);
							}
							// 职位
							String postName = data.getStringNoNull("postName");
							tvPosition.setText(postName);
							// 公司名
							companyName = data.getStringNoNull("companyName");
							tvCompany.setText(companyName);
							// 联系人姓名，联系人手机
							String contactName = data.getStringNoNull("contactName");
							contactPhone = data.getStringNoNull("contactPhone");
							tvPeople.setText(contactName + "    " + contactPhone);
							// 备注信息
							String needCarry = data.getStringNoNull("needCarry");
							tvNotice.setText(needCarry);
							
							String interviewAddr = data.getStringNoNull("interviewAddr");
							tvAddress.setText(interviewAddr);
							
							String statusName = data.getStringNoNull("statusName");
							// The in-progress status overrides the day check above: Go and Change
							// are both hidden, and the give-up button becomes a disabled label
							// showing the status.
							if(statusName.equals("面试中")){
								btnGo.setVisibility(View.GONE);
								btnChange.setVisibility(View.GONE);
								btnGiveup.setText(statusName);
								btnGiveup.setEnabled(false);
							}
							// Kept for the QR dialog. Before the first info response it is still
							// null.
							qrcodeUrl = data.getStringNoNull("qrcodeUrl");
						}
					}else if(dataRequest.getWhat() == TAG_GO){
						LogUtils.logD("test", json);
						JsonMap<String, Object> map = JsonParseHelper.getJsonMap(json);
						ToastUtils.showToastShort(context, map.getStringNoNull("msg"));
					}else if(dataRequest.getWhat() == TAG_CANCEL){
						LogUtils.logD("test", json);
						JsonMap<String, Object> map = JsonParseHelper.getJsonMap(json);
						ToastUtils.showToastShort(context, map.getStringNoNull("msg"));
						// Only code 0 closes the page. Any other code leaves it open with the
						// server's message shown.
						int code = map.getInt("code");
						if(code == 0){
							finish();
						}
					}
					
				}
			}
		}
	};
	
	/**
	 * 变更时间or放弃面试 提示框
	 */
	private void showHint(boolean isChange) {  
		// A new dialog view and AlertDialog are built on every call and replace alertDialog, so
		// the confirm handlers cancel the latest one.
		View view = inflater.inflate(R.layout.item_dialog_hint, null);
		TextView tvHint = (TextView) view.findViewById(R.id.tv_hint);
		Button btnCall = (Button) view.findViewById(R.id.btn_call);
		Button btnConfirmChange = (Button) view.findViewById(R.id.btn_confirm_change);
		Button btnConfirmGiveup = (Button) view.findViewById(R.id.btn_confirm_giveup);
		// One layout serves both cases: only the matching confirm button is made visible, while
		// the call button shows in both.
		if (isChange) {// 变更时间
			tvHint.setText(tvCompany.getText().toString() + "邀请您去面试，如果您不能在约定的时间参加面试，请在变更之前与hr沟通，并约定好变更时间。");
			btnConfirmGiveup.setVisibility(View.GONE);
			btnConfirmChange.setVisibility(View.VISIBLE);
		}else {// 放弃面试
			tvHint.setText(tvCompany.getText().toString() + "邀请您去面试，请在放弃面试之前与hr沟通，如果您再选择放弃面试，将影响您的诚信值。");
			btnConfirmChange.setVisibility(View.GONE);
			btnConfirmGiveup.setVisibility(View.VISIBLE);
		}
		btnCall.setOnClickListener(this);
		btnConfirmChange.setOnClickListener(this);
		btnConfirmGiveup.setOnClickListener(this);
		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setView(view);
		alertDialog.show();
	}
	
	/** 
	 * 按返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBack = false;
		// Back is consumed on key down: back() runs with its result code instead of the default
		// handling, and the key is not passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			back();
			isBack = true;
		}
		return isBack ? isBack : super.onKeyDown(keyCode, event);
	}
	
	public void back() {
		Intent intent = new Intent();
		// Every exit through back() reports result code 20 with an empty intent. Both the title
		// arrow and the hardware back key end up here.
		this.setResult(20, intent);
		finish();
	}
	
	/**
	 * 定位
	 */
	private void initLocation(){
		mLocClient = new LocationClient(this);
		// The listener only writes lat and lng. A null location is ignored, so the last known
		// position is kept.
		mLocClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location != null) {
					lat = location.getLatitude();
					lng = location.getLongitude();
				}
			}
		});
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		// bd09ll is the Baidu coordinate type, which matches the LatLng handed to Baidu route
		// planning.
		option.setCoorType("bd09ll"); //设置坐标类型
		mLocClient.setLocOption(option);
		mLocClient.start();
	}
	
	/**
	 * 路线导航
	 */
	public void startRoutePlanTransit(String endName) {
		// Exactly (0, 0), the value before any fix, is treated as no position. A real fix at that
		// point would be treated the same way.
		LatLng ptStart = lat == 0 && lng == 0 ? null : new LatLng(lat,lng);
		RouteParaOption para = new RouteParaOption().startPoint(ptStart).endName(endName).busStrategyType(RouteParaOption.EBusStrategyType.bus_recommend_way);
		try {
			BaiduMapRoutePlan.openBaiduMapTransitRoute(para, this);
		} catch (Exception e) {
			e.printStackTrace();
			DialogUtils.showDialog(this,"提示", "您尚未安装百度地图app或app版本过低，点击确认安装？", new DialogUtils.ConfirmCallback() {
				
				@Override
				public void confirm(DialogInterface dialog, int which) {
					OpenClientUtil.getLatestBaiduMapApp(context);
				}
			});
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops location updates and the dispatchers of the most recent request queue. Queues from
		// earlier requests are not touched.
		if(mLocClient != null){
			mLocClient.stop();
		}
		if(getDataQueue != null){
			getDataQueue.requestQueue.stop();
		}
	}
}
