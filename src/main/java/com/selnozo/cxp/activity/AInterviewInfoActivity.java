/*
 * Shows one interview's details for the candidate id passed in the starting intent, and lets the
 * user post an evaluation once. onCreate picks the read-only evaluation view or the input form
 * from the isEvaluate extra, then addData requests the details, while the submit button sends a
 * second request. Both requests share one callback, which routes each response by its what tag,
 * and each request replaces the loading dialog that the callback dismisses. Back, by key or icon,
 * finishes with result code 20.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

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

public class AInterviewInfoActivity extends BaseActivity implements
		View.OnClickListener {

	@Bind(R.id.iv_back)
	ImageView ivBack;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.iv_scan)
	ImageView ivScan;
	@Bind(R.id.tv_result)
	TextView tvResult;
	@Bind(R.id.tv_position)
	TextView tvPosition;
	@Bind(R.id.tv_company)
	TextView tvCompany;
	@Bind(R.id.tv_time)
	TextView tvTime;
	@Bind(R.id.tv_people)
	TextView tvPeople;
	@Bind(R.id.et)
	EditText et;
	@Bind(R.id.cb)
	CheckBox cb;
	@Bind(R.id.tv_evaluate_anonymity)
	TextView tvEvaluateAnonymity;
	@Bind(R.id.btn_ok)
	Button btnOk;
	@Bind(R.id.tv_evaluate)
	TextView tvEvaluate;
	@Bind(R.id.tv_anonymity)
	TextView tvAnonymity;
	@Bind(R.id.scrollView)
	ScrollView scrollView;
	@Bind(R.id.bt_refresh)
	Button btRefresh;
	@Bind(R.id.ll_loaderror)
	LinearLayout llLoaderror;
	@Bind(R.id.tv_notice)
	TextView tvNotice;

	private String candidateId;
	private boolean isEvaluate;
	/**
	 * Request tags passed as what to loadData; the shared callback compares getWhat against them
	 * to tell a details response from an evaluation response.
	 */
	private final int TAG_INFO = 1;
	private final int TAG_EVALUATE = 2;
	private GetDataQueue getDataQueue;
	/**
	 * Text captured from the input when the evaluation is sent; the success branch displays it
	 * after the form has been hidden.
	 */
	private String evalContent;
	/**
	 * Anonymity choice at send time; on success an unchecked choice hides the anonymity label.
	 */
	private boolean checked;
	/**
	 * Loading dialog of the latest request; the callback dismisses whatever this field holds when
	 * a response arrives.
	 */
	private Dialog dialog;

	// 获取数据的回调接口
	private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {

		@Override
		public void onFinish(DataRequest dataRequest) {
			// On a network failure the details area is swapped for the error layout, whose refresh
			// button calls addData again.
			if (dataRequest.isNetError()) {
				// 网络异常
				ShowGetDataError.showNetError(AInterviewInfoActivity.this);
				scrollView.setVisibility(View.GONE);
				llLoaderror.setVisibility(View.VISIBLE);
			} else {
				// 正常返回数据
				final String json = dataRequest.getResponseData();
				// An empty body changes nothing on screen; only the dialog is dismissed below.
				if (json == null || json.length() == 0) {
				} else {

					if (dataRequest.getWhat() == TAG_INFO) {
						LogUtils.logD("test", json);
						List<JsonMap<String, Object>> list = JsonParseHelper
								.getJsonMap_List_JsonMap(json, "data");
						// Only the first element of the data array is used; an empty or absent
						// array leaves the views as they were.
						if (list == null || list.size() == 0) {

						} else {
							// 有数据
							JsonMap<String, Object> jm = list.get(0);
							scrollView.setVisibility(View.VISIBLE);
							llLoaderror.setVisibility(View.GONE);

							// 设置显示
							String statusName = jm.getStringNoNull("statusName");
							tvResult.setText(statusName);
							String postName = jm.getStringNoNull("postName");
							tvPosition.setText(postName);
							String companyName = jm
									.getStringNoNull("companyName");
							tvCompany.setText(companyName);
							// interviewTime must be a decimal count of milliseconds, since
							// Long.parseLong accepts nothing else; the Date is then shown as
							// month, day, hour and minute.
							String time = jm.getStringNoNull("interviewTime");
							String date = DateUtils.dateFormat("MM月dd日 HH:mm",
									new Date(Long.parseLong(time)));
							tvTime.setText(date);
							String contactName = jm
									.getStringNoNull("contactName");
							String contactPhone = jm
									.getStringNoNull("contactPhone");
							tvPeople.setText(contactName + "    " + contactPhone);
							String needCarry = jm
									.getStringNoNull("needCarry");
							tvNotice.setText(needCarry);

							// For an already evaluated interview the saved text comes from the
							// nested intervieweeEvalVo object; the local evalContent here shadows
							// the field of the same name.
							if (isEvaluate) {
								JsonMap<String, Object> intervieweeEvalVo = jm
										.getJsonMap("intervieweeEvalVo");
								String evalContent = intervieweeEvalVo
										.getStringNoNull("evalContent");
								tvEvaluate.setText(evalContent);
							}
						}

					} else if (dataRequest.getWhat() == TAG_EVALUATE) {
						LogUtils.logD("test", json);
						JsonMap<String, Object> jm = JsonParseHelper
								.getJsonMap(json);
						int code = jm.getInt("code");
						// A code of 0 means the evaluation was stored; the form then switches to
						// the read-only view showing the submitted text.
						if (code == 0) {
							ToastUtils.showToastShort(
									AInterviewInfoActivity.this, "评论成功");
							evaluated();
							tvEvaluate.setText(evalContent);
							if (!checked) {
								tvAnonymity.setVisibility(View.GONE);
							}
						} else {
							ToastUtils.showToastShort(
									AInterviewInfoActivity.this, "评论失败");
						}
					}
				}
			}
			// Reached on every path through the callback, including network errors and empty
			// bodies, so the loading dialog closes after any finished request.
			dialog.dismiss();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ainterview_info);
		ButterKnife.bind(this);

		// 初始化显示
		ivBack.setImageResource(R.drawable.pressed_back);
		tvTitle.setText("面试详情");
		ivBack.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		btRefresh.setOnClickListener(this);

		// 获取请求参数
		Intent intent = getIntent();
		candidateId = intent.getStringExtra("candidateId");
		// The extra defaults to false, so a caller that omits it gets the input form.
		isEvaluate = intent.getBooleanExtra("isEvaluate", false);

		// 如果评论过了
		if (isEvaluate) {
			evaluated();
		} else {
			tvEvaluate.setVisibility(View.GONE);
			tvAnonymity.setVisibility(View.GONE);
			et.setVisibility(View.VISIBLE);
			cb.setVisibility(View.VISIBLE);
			tvEvaluateAnonymity.setVisibility(View.VISIBLE);
			btnOk.setVisibility(View.VISIBLE);
		}

		// 添加数据
		addData();
	}

	/**
	 * Switches to read-only mode: shows the evaluation and anonymity labels and hides the input
	 * box, checkbox, its label and the submit button; used at start and after a successful post.
	 */
	private void evaluated() {
		tvEvaluate.setVisibility(View.VISIBLE);
		tvAnonymity.setVisibility(View.VISIBLE);
		et.setVisibility(View.GONE);
		cb.setVisibility(View.GONE);
		tvEvaluateAnonymity.setVisibility(View.GONE);
		btnOk.setVisibility(View.GONE);
	}

	/**
	 * Shows the loading dialog and requests details for candidateId with TAG_INFO; called from
	 * onCreate and the refresh button, each call replacing getDataQueue and dialog.
	 */
	private void addData() {
		dialog = DialogUtils.showLoadingDialog(this);
		// 获取通用的Map对象
		Map<String, String> map = BaseMapUtils.getMap(context);
		// 添加其他参数和值
		map.put("candidateId", candidateId);

		// 请求数据
		getDataQueue = DataUtils.loadData(this, GetDataConfing.AINTERVIEWINFO,
				map, TAG_INFO, responseDataCallback);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			back();
			break;
		case R.id.btn_ok:
			evalContent = et.getText().toString();
			// TextUtils.isEmpty rejects only null and zero-length text, so input of just spaces is
			// still sent.
			if (TextUtils.isEmpty(evalContent)) {
				ToastUtils.showToastShort(AInterviewInfoActivity.this,
						"评论的内容不能为空");
			} else {
				checked = cb.isChecked();
				Map<String, String> map = BaseMapUtils.getMap(context);
				// 添加其他参数和值
				map.put("candidateId", candidateId);
				map.put("evalContent", evalContent);
				// The server receives the checkbox as a flag string: checked gives "1", unchecked
				// "0".
				map.put("isAnonymous", checked ? "1" : "0");
				dialog = DialogUtils.showLoadingDialog(this);
				getDataQueue = DataUtils.loadData(this,
						GetDataConfing.AINTERVIEWEVALUATE, map, TAG_EVALUATE,
						responseDataCallback);
			}
			break;
		case R.id.bt_refresh:
			addData();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (getDataQueue != null) {
			// Stops the request queue of the latest load when the activity goes away.
			getDataQueue.requestQueue.stop();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hardware back on key down goes through back so it returns the same result as the back
		// icon.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			back();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	public void back() {
		Intent intent = new Intent();
		// Result code 20 with an empty intent is sent for both exits.
		this.setResult(20, intent);
		this.finish();
	}
}
