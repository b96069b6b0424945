/*
 * Lets a signed-in user switch the account's mobile number through two server requests. Tapping
 * the code button checks the typed number and asks the server for a verification code; on a code-0
 * reply the handler starts a once-per-second countdown on that button. Tapping save posts the
 * number and the code; on a code-0 reply the number is stored locally and a dialog forces a fresh
 * login. Both requests share one callback, which tells them apart by their what tag and dismisses
 * the loading dialog held in dialog.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

import java.util.HashMap;
import java.util.Map;

/**
 * 修改手机号
 */
public class ChangeMoblieNumActivity extends BaseActivity{
	@Bind(R.id.iv_back)
	ImageView ivBack;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.iv_scan)
	ImageView ivScan;
	@Bind(R.id.moblie_num)
	EditText moblieNum;
	@Bind(R.id.moblie_ed_code)
	EditText moblieEdCode;
	@Bind(R.id.moblie_getcode)
	TextView moblieGetcode;
	@Bind(R.id.moblie_tv_num)
	TextView moblieTvNum;
	@Bind(R.id.moblie_save)
	TextView moblieSave;

    /**
     * Seconds left before a new code may be requested. It is static, so its value is shared by
     * every instance of this activity, and it is reset to 60 each time a code is requested.
     */
    private static int i=60;                         //计数倒计时
    private Handler handler=new Handler();
    private int TIME=1000;
    
	
	/**
	 * Tags set on each DataRequest so the shared callback can tell the save reply from the code
	 * reply.
	 */
	private static final int what_changemobile = 1;       // 修改手机号请求  1
	private static final int what_getmobilecode = 2;       // 获取验证码请求  2
	
	private GetDataQueue getDataQueue;
	private Dialog dialog;
	
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_back:                            //      返回按钮
				finish();
				break;
			case R.id.moblie_getcode:
				String num = moblieNum.getText().toString();
				if(num == null || num.equals("")) {
					ToastUtils.showToastShort(context, "请输入手机号码");
					return;
				}else if(!StringUtils.isPhoneNumber(num)) {
					ToastUtils.showToastShort(context, "手机号输入错误，请重新输入");
					return;
				}
				// Disabling the button here blocks repeated taps while the request is pending.
				// Every failure branch in the callback turns it back on.
				i = 60;
				moblieGetcode.setClickable(false);
				getData_Mobilecode();                     // 获取验证码
				break;
			case R.id.moblie_save:										// 点击保存
				getData_Mobilevc();										// 修改手机号
				break;

			default:
				break;
			}
		}
	};

	// ================================================================
	// 修改手机号-------------------------> responeseData(倒计时)
	// ================================================================
	private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
		@Override
		public void onFinish(DataRequest dataRequest) {
			// Runs for both request types; the dialog field points at the most recently shown
			// loading dialog.
			dialog.dismiss();
			LogUtils.logD("ChangeMoblieNumActivity", dataRequest.getResponseData());
			if(dataRequest.isNetError()){
				ShowGetDataError.showNetError(context);                                // 提示网络错误
				// Only the code request disables a button, so only it needs re-enabling after a
				// network error.
				if (dataRequest.getWhat() == what_getmobilecode) moblieGetcode.setClickable(true);
			}else{
				JsonMap<String, Object> map;
				String responseData = dataRequest.getResponseData();
				if(responseData!=null && responseData.length()>0){
					if (dataRequest.getWhat() == what_changemobile) {               // 修改手机号 -----------------> 1
						map = JsonParseHelper.getJsonMap(dataRequest.getResponseData());
						ToastUtils.showToastLong(context, map.getStringNoNull("msg"));
						// The msg text is shown whatever the outcome; only code 0 counts as
						// success.
						if(map.getInt("code") == 0) {				// 修改手机号成功
							// Saves the number still in the field. This is the one that was
							// posted, unless it was edited while the request was in flight.
							InfoUtils.saveUserMobile(context, moblieNum.getText().toString());
							showDialog();
						}
					}else if (dataRequest.getWhat() == what_getmobilecode) {        // 获取验证码请求 -----------------> 2
						map = JsonParseHelper.getJsonMap(dataRequest.getResponseData());
						ToastUtils.showToastLong(context, map.getStringNoNull("msg"));
						if(map.getInt("code") == 0) {
							// The first tick runs one second later. The countdown itself keeps the
							// button disabled until it ends.
							handler.postDelayed(runnable,TIME);
						}else{
							moblieGetcode.setClickable(true);
						}
					}
				}else if (dataRequest.getWhat() == what_getmobilecode) {
					moblieGetcode.setClickable(true);
				}
			}
		}
	};
    /* 
     * 倒计时
     */   
    private Runnable runnable=new Runnable() {  
          
        @Override  
        public void run() {  
           try {
               // Trace from i = 60: the ticks show 60s down to 0s, leaving i at -1 after 61 ticks.
               // The 62nd tick, about 62 seconds after success, restores the button and stops
               // reposting.
               if(i<0){  
            	   moblieGetcode.setText("再次发送");         				//倒计时结束后显示出点击重新发送验证码 
            	   moblieGetcode.setClickable(true);
            	   moblieGetcode.setBackgroundResource(R.drawable.selector_button_green);
                   // Leaves i at 0 instead of -1; the next code request sets it back to 60 anyway.
                   i=0;  
               }  
               else{  
                   // Reposting before the view updates keeps the countdown going even if an update
                   // throws, because the catch below swallows the exception.
                   handler.postDelayed(this,TIME);  
                   moblieGetcode.setText(Integer.toString(i--)+"s后重发");    //更新剩余时间  
                   moblieGetcode.setBackgroundResource(R.drawable.selector_button_gray);
                   moblieGetcode.setClickable(false);
               }  
           } catch (Exception e) {
               e.printStackTrace();
               System.out.println("exception...");
           }
        }  
        
    };


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changemoblienum);
		ButterKnife.bind(this);
		initView();
		initListener();
	}

	private void initView() {
		ivBack.setImageResource(R.drawable.pressed_back);
		tvTitle.setText("修改手机号");
		getDataQueue = new GetDataQueue(context);			// 实例化获取数据方法 ----> getDataqueue
	}

	private void initListener() {
		ivBack.setOnClickListener(listener);
		moblieGetcode.setOnClickListener(listener);
		moblieSave.setOnClickListener(listener);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	// ==========================================================================
	// 获取验证码-------------------------------------------> ResposeData
	// ==========================================================================
	private void getData_Mobilecode() {
		dialog = DialogUtils.showLoadingDialog(context);
		
		// The code request carries the number in the URL after the getmobilecode base, so this
		// parameter map stays empty.
		Map<String, String> map = new HashMap<String, String>();
		
		DataRequest dataRequest = new DataRequest();          				 // 实例化数据请求类 ----> dataRequest
		dataRequest.setWhat(what_getmobilecode);                             // 设置获取验证码请求  ------> 2
		dataRequest.setResponseDataCallback(responseDataCallback);
		getDataQueue.addDataRequest(dataRequest, GetDataConfing.getmobilecode+moblieNum.getText().toString(), map);
		
	}
	
	// ==================================================================================
	// 提交手机号和验证码-------------------------------------------> ResponseData
	// ==================================================================================
	private void getData_Mobilevc() {
		dialog = DialogUtils.showLoadingDialog(context);			    // 数据请求时提示dialog
		// Starts from the common parameters that BaseMapUtils builds for this context and adds the
		// code and the new number.
		Map<String, String> map = BaseMapUtils.getMap(context);
		map.put("verifycode", moblieEdCode.getText().toString());
		map.put("mobile", moblieNum.getText().toString());
		
		DataRequest dataRequest = new DataRequest();          				 // 实例化数据请求类 ----> dataRequest
		dataRequest.setWhat(what_changemobile);                              // 设置修改手机号请求  ------> 1
		dataRequest.setResponseDataCallback(responseDataCallback);
		getDataQueue.addDataRequest(dataRequest, GetDataConfing.changemobile, map);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (getDataQueue != null)getDataQueue.requestQueue.stop();                        // ---->退出时停止申请数据
		// Removing pending posts stops the countdown from updating views of a destroyed activity.
		// The static i keeps its last value.
		handler.removeCallbacks(runnable);
	}
	
	/**
	 * 更改手机号提示框
	 */
	private void showDialog() {
		// The stored token is overwritten before the dialog appears, so it is cleared even if the
		// user never taps confirm.
		InfoUtils.saveUserToke(context, "");
		DialogUtils.showForcedLoginout(context, new DialogUtils.FouceLoginoutCallback() {
			@Override
			public void confirm(DialogInterface dialog, TextView notify, TextView comfirm, TextView title) {
			    notify.setText("更新手机号成功，请重新登录");
			    comfirm.setOnClickListener(new View.OnClickListener() {
			        @Override
			        public void onClick(View v) {
			            Intent intent = new Intent(context, LoginActivity.class);
			            // NEW_TASK with CLEAR_TASK starts the login screen in a fresh task and
			            // removes every activity of the old one, so back cannot return here.
			            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			            context.startActivity(intent);
			        }
			    });
			}
		});
	}


}
