/*
 * Settings screen with rows for account, privacy, notifications, cache and about; most rows open
 * another activity, while clear cache and log out open a confirmation dialog. onCreate binds the
 * views, fills the title, mobile, email and cache-size labels, then attaches one shared click
 * listener that dispatches on view id. Logging out deletes cache files, signs out of the chat SDK
 * on a background thread and queues logout and push-unbind requests through a GetDataQueue. Their
 * replies reach one callback, which tells them apart by a what code. Finally it clears the saved
 * token and restarts at LoginActivity. The email label is refreshed from the bind-email screen's
 * result, and the mobile label on every resume.
 */
package com.selnozo.cxp.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.CacheUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.InfoUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.util.Map;

public class SettingActivity extends BaseActivity {
	/**
	 * Holds this activity for use inside anonymous listeners, where this would mean the listener.
	 * It is set in onCreate before initView reads it.
	 */
	SettingActivity context;
	String TAG = SettingActivity.class.getSimpleName();
	@Bind(R.id.iv_back)
	ImageView ivBack;// 返回
	@Bind(R.id.tv_title)
	TextView tvTitle;// 标题
	@Bind(R.id.iv_scan)
	ImageView ivScan;// 二维码
	@Bind(R.id.set_mobile)
	RelativeLayout setMobile;// 绑定手机
	@Bind(R.id.set_email)
	RelativeLayout setEmail;// 绑定邮箱
	@Bind(R.id.set_gobind)
	TextView setbind;

	@Bind(R.id.set_password)
	RelativeLayout setPassword;// 修改密码
	@Bind(R.id.set_privacy)
	RelativeLayout setprivacy;// 隐私设置
	@Bind(R.id.set_messagenotify)
	RelativeLayout setmessagenotify;// 消息通知
	@Bind(R.id.set_wipecache)
	RelativeLayout setwipecache;// 清除缓存
	@Bind(R.id.set_clearcache)
	TextView setclearcache;

	@Bind(R.id.set_about)
	RelativeLayout setAbout;// 关于我们

	@Bind(R.id.set_outlogin)
	TextView setOutlogin;// 退出登录

	@Bind(R.id.tv_mobile)
	TextView tvMobile;

	/**
	 * Request queue created in initView and stopped in onDestroy. Both logout-time requests go
	 * through it.
	 */
	private GetDataQueue getDataQueue;

	/**
	 * These what codes tag each request so the shared responseDataCallback can tell the replies
	 * apart. The two values must stay distinct.
	 */
	private static final int what_OutLogin = 1;
	private static final int what_unbindpush = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		ButterKnife.bind(this);
		context = this;
		initView();
		initListener();
	}

	private void initView() {

		ivBack.setImageResource(R.drawable.pressed_back);
		tvTitle.setText("设置");

		getDataQueue = new GetDataQueue(context);
		getIntent().getStringExtra("mobile");
		String email = getIntent().getStringExtra("email");

		tvMobile.setText(InfoUtils.getUserMobile(context));
		setbind.setText(email);
		// 缓存文件大小
		if (CacheUtils.getFileSize().equals(".00B")) {
			// When CacheUtils reports the size as .00B, with no leading digit, the label shows
			// 0.00B instead. Any other string is shown as returned.
			setclearcache.setText("0.00B");

		} else {
			setclearcache.setText(CacheUtils.getFileSize());
		}
	}

	private void initListener() {
		ivBack.setOnClickListener(Listener);
		setMobile.setOnClickListener(Listener);
		setEmail.setOnClickListener(Listener);
		setPassword.setOnClickListener(Listener);
		setprivacy.setOnClickListener(Listener);
		setmessagenotify.setOnClickListener(Listener);
		setwipecache.setOnClickListener(Listener);
		setAbout.setOnClickListener(Listener);
		setOutlogin.setOnClickListener(Listener);

	}

	/**
	 * Field initializers run when the activity object is constructed, before onCreate. This
	 * listener therefore already exists when initListener attaches it to nine views.
	 */
	private View.OnClickListener Listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.set_mobile:
				jumpTo(context, InputPassWordActivity.class);
				break;
			case R.id.set_email:// 邮箱绑定
				Intent intent = new Intent(context, BindEmailActivity.class);
				// Request code 121 ties this launch to onActivityResult, which updates the email
				// label only when the result code is also 121.
				startActivityForResult(intent, 121);
				break;

			case R.id.set_password:// 修改登录密码
				jumpTo(context, ChangePassWordActivity.class);
				break;
			case R.id.set_privacy:
				jumpTo(context, PrivacySettingActivity.class);
				break;
			case R.id.set_messagenotify:
				jumpTo(context, NotificationActivity.class);
				break;
			case R.id.set_wipecache:
				ClearCache();

				break;
			case R.id.set_about:
				jumpTo(context, AboutUsActivity.class);
				break;
			case R.id.set_outlogin:

				// The dialog helper passes its buttons to this callback, which installs their
				// handlers. Cancel only dismisses the dialog; confirm runs the full logout
				// sequence.
				DialogUtils.showLoginAgainDialog(context,
						new DialogUtils.LoginoutCallback() {
							@Override
							public void confirm(final DialogInterface dialog,
									TextView cancle, TextView comfirm,
									TextView content) {
								cancle.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}
								});
								comfirm.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
										// 清除缓存
										CacheUtils.deleteFolderFile(
												CacheUtils.filepath, false);
										outHuanxin();
										getData_Outlogin();
										UpDataForService();// 解除绑定
										// Storing an empty token marks the user as signed out
										// locally. This happens whether or not the two server
										// requests succeed.
										InfoUtils.saveUserToke(context, "");

										Intent intentout = new Intent(context,
												LoginActivity.class);
										// CLEAR_TASK together with NEW_TASK empties the existing
										// task, so pressing back on the login screen cannot return
										// to settings.
										intentout
												.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
														| Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(intentout);
										finish();
									}
								});
							}
						});

				break;

			}

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 121. The returned "email" extra then replaces the label text that was
		// set from the launching intent.
		if (requestCode == 121 && resultCode == 121) {
			setbind.setText(data.getStringExtra("email"));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void outHuanxin() {
		// The logout call is started from a new thread and reports through its callback, whose
		// outcome is only logged. The logout sequence carries on without waiting for it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				EMClient.getInstance().logout(true, new EMCallBack() {
					@Override
					public void onSuccess() {
						LogUtils.logD("logout", "退出成功");
					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(int code, String message) {
						LogUtils.logD("logout", "退出失败==" + message);
					}
				});
			}
		}).start();
	}

	/**
	 * Sends the push-unbind request with the common parameter map from BaseMapUtils. It is tagged
	 * what_unbindpush so the callback logs the reply under that name.
	 */
	private void UpDataForService() {
		Map<String, String> map = BaseMapUtils.getMap(context);

		DataRequest dataRequest = new DataRequest();
		dataRequest.setWhat(what_unbindpush);
		dataRequest.setResponseDataCallback(responseDataCallback);
		getDataQueue
				.addDataRequest(dataRequest, GetDataConfing.unbindpush, map);

	}

	/**
	 * Same pattern as UpDataForService, but for the OUTLOGIN endpoint and tagged what_OutLogin.
	 */
	private void getData_Outlogin() {

		Map<String, String> map = BaseMapUtils.getMap(context);

		DataRequest dataToekn = new DataRequest();
		dataToekn.setWhat(what_OutLogin);
		dataToekn.setResponseDataCallback(responseDataCallback);
		getDataQueue.addDataRequest(dataToekn, GetDataConfing.OUTLOGIN, map);

	}

	/**
	 * Single handler for both requests. Every reply is logged, and a network error shows the
	 * shared error message. Otherwise the what code picks the tag the body is logged under.
	 */
	private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {

		@Override
		public void onFinish(DataRequest dataRequest) {
			LogUtils.logD(TAG, dataRequest.getResponseData());
			if (dataRequest.isNetError()) {
				ShowGetDataError.showNetError(context);

			} else {
				if (dataRequest.getWhat() == what_unbindpush) {
					LogUtils.logD("what_unbindpush", dataRequest
							.getResponseData());

				} else if (dataRequest.getWhat() == what_OutLogin) {
					LogUtils.logD("what_OutLogin", dataRequest.getResponseData());

				}

			}
		}
	};

	private void ClearCache() {
		// Reuses the logout dialog but relabels its message and buttons for cache clearing before
		// attaching the handlers.
		DialogUtils.showLoginAgainDialog(context, new DialogUtils.LoginoutCallback() {
			@Override
			public void confirm(final DialogInterface dialog, TextView cancle,
					TextView comfirm, TextView content) {
				cancle.setText("暂不清除");
				comfirm.setText("立即清除");
				content.setText("是否清除缓存内容？");

				cancle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}

				});
				comfirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Deletes the files under CacheUtils.filepath, then sets the label
						// straight to 0.00B without measuring the size again.
						CacheUtils.deleteFolderFile(CacheUtils.filepath, false);
						setclearcache.setText("0.00B");

						dialog.cancel();
					}
				});
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// getDataQueue is assigned only in initView, so this check skips stopping a queue that was
		// never created.
		if (getDataQueue != null) {
			getDataQueue.requestQueue.stop();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reading the stored mobile number on each resume updates the label after a screen
		// opened from here returns.
		tvMobile.setText(InfoUtils.getUserMobile(context));

	}

}
