/*
 * Screen where the signed-in user binds an email address. onCreate inflates the layout, binds the
 * views and creates the request queue. The send button checks the text, then getData_changeemail
 * posts it with the user name through getDataQueue. responseDataCallback shows the server's
 * message and, on code 0, passes the new address back to the caller and closes the screen. The
 * request and its callback share the loading dialog field, and onDestroy stops the queue.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.content.Intent;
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
import com.selnozo.cxp.utils.StringUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;

import java.util.Map;

/**
 * 更换邮箱
 */
public class BindEmailActivity extends BaseActivity {
	


		@Bind(R.id.iv_back)
		ImageView ivBack;
		@Bind(R.id.tv_title)
		TextView tvTitle;
		@Bind(R.id.iv_scan)
		ImageView ivScan;
		@Bind(R.id.bind_email_ed)
		EditText bindEmailEd;
		@Bind(R.id.bind_mistake)
		TextView bindMistake;
		@Bind(R.id.bind_oversend)
		TextView bindOversend;
		private int Flag;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_bindemail);
			// This must follow setContentView, because binding looks up the ids in the inflated
			// layout; initView and initListener then use the bound fields.
			ButterKnife.bind(this);
			initView();
			initListener();
		}
		
		private void initView() {
			ivBack.setImageResource(R.drawable.pressed_back);
			tvTitle.setText("绑定邮箱");
			// The queue is created before initListener attaches the click handler, so it exists
			// before any click can reach getData_changeemail.
			getDataQueue = new GetDataQueue(context);
		}
		
		private void initListener() {
			ivBack.setOnClickListener(listener);
			bindOversend.setOnClickListener(listener);
		}

private Dialog dialog;

/**
 * The callback compares dataRequest.getWhat() with this tag to recognise the response to this
 * request.
 */
private final static int what_changeemail = 2;
private GetDataQueue getDataQueue;
private View.OnClickListener listener = new View.OnClickListener() {
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.bind_oversend:
			String email = bindEmailEd.getText().toString();
			// Checks run in order: '' shows the empty message, 'abc' fails isEmail and shows the
			// format message, and only a well-formed address sends a request.
			if(email == null || email.equals("")){
				ToastUtils.showToastLong(context, "邮箱不能为空!");
			}else if (!StringUtils.isEmail(email)) {
				ToastUtils.showToastLong(context, "邮箱格式不正确!");
			}else {
				getData_changeemail();
			}
			break;
		default:
			break;
		}
	}
};

private void getData_changeemail() {
	// The dialog is kept in a field because responseDataCallback dismisses it when the request
	// finishes.
	dialog = DialogUtils.showLoadingDialog(context);
	Map<String, String> params = BaseMapUtils.getMap(context);
	DataRequest dataRequest = new DataRequest();
	params.put("email", bindEmailEd.getText().toString());
	params.put("name", InfoUtils.getUserName(context));
	dataRequest.setWhat(what_changeemail);
	dataRequest.setResponseDataCallback(responseDataCallback);
	getDataQueue.addDataRequest(dataRequest, GetDataConfing.changeemail, params);
}
private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
	@Override
	public void onFinish(DataRequest dataRequest) {
		// Dismissing first closes the loading dialog on every outcome, including network errors
		// and empty bodies.
		dialog.dismiss();
		if (dataRequest.isNetError()) {
			ShowGetDataError.showNetError(context);
		}else{
			LogUtils.logD("MineActivity", dataRequest.getResponseData());
			String data=dataRequest.getResponseData();
			// An empty or null body is ignored without a message, and the screen stays open.
			if (data!=null&&data.length()>0) {
				if (dataRequest.getWhat()==what_changeemail) {
					JsonMap<String,Object> jsonMap=JsonParseHelper.getJsonMap(dataRequest.getResponseData());
					ToastUtils.showToastLong(context, jsonMap.getStringNoNull("msg"));
					// Only code 0 counts as success; any other code shows msg and leaves the
					// screen open.
					int code = jsonMap.getInt("code");
					if(code == 0){
						Intent intent = new Intent(context,SettingActivity.class);
						intent.putExtra("email", bindEmailEd.getText().toString());
						// The launching screen receives result code 121 with the email extra,
						// which is read from the field again when the response arrives.
						setResult(121, intent);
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
	// The null check covers a destroy that happens before initView has created the queue.
	if (getDataQueue!=null) {
		getDataQueue.requestQueue.stop();
	}
}
}
