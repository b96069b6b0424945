/*
 * Lets a user change the account password. Tapping next checks both fields locally, including
 * matching the old entry against the stored password. It then posts both passwords, each passed
 * through PasswordUtils.encrypt, with the common request parameters. A code-0 reply stores the new
 * password and closes the screen; the loading dialog is dismissed by the callback and, if still
 * showing, on destroy.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.selnozo.cxp.utils.StringUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;

import java.util.Map;

public class ChangePassWordActivity extends BaseActivity {
	@Bind(R.id.iv_back)
	ImageView ivBack;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.iv_scan)
	ImageView ivScan;
	@Bind(R.id.change_password_oldnum)
	EditText changePasswordOldnum;
	@Bind(R.id.change_password_newnum)
	EditText changePasswordNewnum;
	@Bind(R.id.change_password_next)
	TextView changePasswordNext;

	/**
	 * Tag on the DataRequest that the callback checks before parsing the reply.
	 */
	private static final int what_changepassword = 1;      // 修改密码请求         1

	private GetDataQueue getDataQueue;
	private Dialog dialog;

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.change_password_next:                       // 点击下一步按键
				String oldps = changePasswordOldnum.getText().toString();
				String newps = changePasswordNewnum.getText().toString();
				// The checks run in this order and stop at the first failure with a toast, so no
				// request is sent unless all of them pass.
				if(oldps == null || oldps.equals("")) {
					ToastUtils.showToastShort(context, "旧密码为空");
					return;
				}
				if(newps == null || newps.equals("")) {
					ToastUtils.showToastShort(context, "新密码为空");
					return;
				}
				// StringUtils.isPassWord decides what counts as a valid new password; the toast
				// text names a length of 6 to 18.
				if(!StringUtils.isPassWord(newps)) {
					ToastUtils.showToastShort(context, "新密码错误（6-18位）");
					return;
				}
				if(oldps.equals(newps)) {
					ToastUtils.showToastShort(context, "新密码不能与旧密码相同");
					return;
				}
				// The old password is compared with the stored one here, so a wrong entry is
				// rejected without a network round trip.
				if(!PasswordUtils.matches(oldps, InfoUtils.getUserPassWord(context))) {
					ToastUtils.showToastShort(context, "旧密码输入有误");
					return;
				}
				getData_ChangePw();          								// 获取修改密码请求
				break;
			default:
				break;
			}
		}
	};

	private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
		@Override
		public void onFinish(DataRequest dataRequest) {
			dialog.dismiss();
			LogUtils.logD("ChangePassWordActivity", dataRequest.getResponseData());
			if(dataRequest.isNetError()){
				// A network error leaves the screen open with both fields as typed, so the user
				// can tap next again.
				ShowGetDataError.showNetError(context);
			}else{
				String responseData = dataRequest.getResponseData();
				if(responseData!=null && responseData.length()>0){
					if(dataRequest.getWhat() == what_changepassword) {           // 修改密码请求
						JsonMap<String, Object> map = JsonParseHelper.getJsonMap(dataRequest.getResponseData());
						ToastUtils.showToastLong(context, map.getStringNoNull("msg"));
						// Only code 0 stores the new password and closes the screen; other codes
						// just show msg.
						if(map.getInt("code") == 0) {
							// Reads the field again. It still holds the value that was sent,
							// unless it was edited during the request.
							InfoUtils.saveUserPassWord(context, changePasswordNewnum.getText().toString());
							finish();
						}
					}
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepassword);
		ButterKnife.bind(this);
		initView();
		initListener();
	}

	private void initView() {
		getDataQueue = new GetDataQueue(context);
		ivBack.setImageResource(R.drawable.pressed_back);
		tvTitle.setText("修改密码");
	}

	private void initListener() {
		ivBack.setOnClickListener(listener);
		changePasswordNext.setOnClickListener(listener);
	}

	// =================================================================
	// 修改密码-----------------------------------------> ResponseData
	// =================================================================
	private void getData_ChangePw() {
		dialog = DialogUtils.showLoadingDialog(context);
		Map<String, String> map = BaseMapUtils.getMap(context);
		map.put("password", PasswordUtils.encrypt(changePasswordOldnum.getText().toString()));
		map.put("newpassword", PasswordUtils.encrypt(changePasswordNewnum.getText().toString()));

		DataRequest dataRequest = new DataRequest();
		dataRequest.setWhat(what_changepassword);
		dataRequest.setResponseDataCallback(responseDataCallback);
		getDataQueue.addDataRequest(dataRequest, GetDataConfing.changepassword, map);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (getDataQueue != null)getDataQueue.requestQueue.stop();
		// Dismissing a still-showing loading dialog here keeps it from outliving its activity when
		// the screen closes mid-request.
		if (dialog != null && dialog.isShowing()) dialog.dismiss();
	}

}
