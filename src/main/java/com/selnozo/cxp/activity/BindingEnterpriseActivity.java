/*
 * Screen that binds the user to an enterprise account. The user enters an account and password,
 * then taps the iv_scan view, which acts as the submit button. getData_Eprelationbind checks both
 * fields and posts the account with the encrypted password. responseDataCallback shows the
 * server's msg; on code 0 it saves the account and password, opens IamHrActivity and finishes. The
 * dialog field is set before each request and dismissed in the callback, and onDestroy stops the
 * queue.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.InfoUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.PasswordUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.view.ClearEditText;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;

import java.util.Map;

/*绑定企业*/
public class BindingEnterpriseActivity extends BaseActivity {

	@Bind(R.id.iv_back)
	ImageView ivBack;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	/**
	 * Here iv_scan is the bind action; initListener sends its clicks to getData_Eprelationbind.
	 */
	@Bind(R.id.iv_scan)
	TextView ivScan;
	@Bind(R.id.et_accountnum)
	ClearEditText etAccountnum;// 账号
	@Bind(R.id.et_password)
	ClearEditText etPassword;//密码
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding_enterprise);
		// This must follow setContentView so the ids resolve; initView and initListener use the
		// bound fields right after.
		ButterKnife.bind(this);
		initView();
		initListener();
	}

	private void initListener() {
		ivBack.setOnClickListener(listener);
		ivScan.setOnClickListener(listener); //绑定
	}
	private void initView() {
		// The queue must exist before initListener enables the bind click that uses it.
		getDataQueue = new GetDataQueue(context);
		ivBack.setImageResource(R.drawable.pressed_back);
	}
	private View.OnClickListener listener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_back:               //返回按钮
				BindingEnterpriseActivity.this.finish(); 
				break;
			case R.id.iv_scan:  //点击绑定账号  请求后台
				getData_Eprelationbind();    //数据传输
				break;

			default:
				break;
			}
		}
		
	} ;
	private Dialog dialog;
	/**
	 * The callback matches this value against getWhat() to route the response.
	 */
	private final static int what_Eprelationbind = 10001;
	private GetDataQueue getDataQueue;
	
	private void getData_Eprelationbind() {    //数据传输的方法
		String account = etAccountnum.getText().toString();  //获取账号
		String password = etPassword.getText().toString();  //获取密码
		// The account is checked before the password, so when both are empty only the username
		// message appears and no request is sent.
		if (account.equals("")) {
			ToastUtils.showToastShort(context, "用户名不能为空");
		} else if (password.equals("")) {
			ToastUtils.showToastShort(context, "密码不能为空");
		} else {
			dialog = DialogUtils.showLoadingDialog(context);
			Map<String, String> map = BaseMapUtils.getMap(context);
			map.put("account", account);      //数据
			// Only the password goes through PasswordUtils.encrypt; the account is sent as typed.
			map.put("password", PasswordUtils.encrypt(password));
			DataRequest dataRequest = new DataRequest();
			dataRequest.setWhat(what_Eprelationbind);       //请求id作为判断相应回调方法的唯一参数。
			dataRequest.setResponseDataCallback(responseDataCallback); //请求的响应回调对象
			//请求后台
			getDataQueue.addDataRequest(dataRequest, GetDataConfing.EprelationBind, map);
		}
	}
 

	private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {

		@Override
		public void onFinish(DataRequest dataRequest) {
			// Dismissed before any branch, so the loading dialog closes on network errors and
			// empty bodies too.
			dialog.dismiss();

			LogUtils.logD("BindingEnterpriseActivity", dataRequest.getResponseData());
			if (dataRequest.isNetError()) { //网络错误
				ShowGetDataError.showNetError(context);
			} else {
				String data = dataRequest.getResponseData();
				if (data != null && data.length() > 0) {
					if (dataRequest.getWhat() == what_Eprelationbind) {
						JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(data);
						ToastUtils.showToastShort(context, jsonMap.getStringNoNull("msg"));
						// Any code other than 0 shows msg and leaves the user on this screen to
						// try again.
						int code = jsonMap.getInt("code");
						if(code == 0){
							// Both values are read from the fields when the response arrives, and
							// the password is stored as typed, not in the encrypted form that was
							// sent.
							InfoUtils.saveUserCompanyAccount(context, etAccountnum.getText().toString()); 
							InfoUtils.saveUserCompanyAccountPassWord(context, etPassword.getText().toString()); 
						
							// On success the flow moves to IamHrActivity and this screen finishes,
							// so Back does not return here.
							Intent intentHr = new Intent(context,IamHrActivity.class);
							startActivity(intentHr);
							finish();
						}
					}
				}

			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check guards a destroy that happens before initView has created the queue.
		if (getDataQueue != null) {
			getDataQueue.requestQueue.stop();
		}
	}
}
