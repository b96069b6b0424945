/*
 * Screen for saving the account credentials of one recruitment channel, described by a JSON string
 * passed in the "title" extra. The save control sends the channel id, the username and the
 * encrypted password to ResumeFromSave, and a reply with code 0 closes the screen. For the channel
 * named "智联", any other code starts a 60-second countdown that keeps the control disabled. The
 * countdown lives in a static counter driven by a Handler; onDestroy saves the remaining seconds
 * and a timestamp, and the next open resumes from them.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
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
import com.selnozo.cxp.utils.PasswordUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;

import java.util.Map;

/**
 * 招聘渠道账号登录页面
 */
public class LoginRecruitmentNetActivity extends BaseActivity {

    private static final int what_ResumeFromeSave = 2;

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Declared as a TextView and used as the save button, showing either "保存" or the countdown.
     */
    @Bind(R.id.iv_scan)
    TextView ivScan;
    @Bind(R.id.net_acount)
    EditText netAcount;
    @Bind(R.id.net_password)
    EditText netPassword;
    private GetDataQueue getDataQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruitmentnet);
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initListener() {
        ivBack.setOnClickListener(listener);
        ivScan.setOnClickListener(listener);
    }

    private void initView() {
        // Created before any request, so onDestroy can stop it without a null check.
        getDataQueue = new GetDataQueue(context);
        ivBack.setImageResource(R.drawable.pressed_back);
        String str = getIntent().getStringExtra("title");
        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(str);
        // May be empty, in which case the request leaves out "id".
        Id = jsonMap.getStringNoNull("channelAcctId");
        channelid = jsonMap.getStringNoNull("id");
        tvTitle.setText(jsonMap.getStringNoNull("channelName"));
        netAcount.setText(jsonMap.getStringNoNull("channelAcctName"));
        if (jsonMap.getStringNoNull("channelName").equals("智联")) {
            // A non-zero saved time means a countdown was cut short earlier. Example: 40 s were
            // left and 15 s have passed since, so i = 40 - 15 = 25 and the label resumes at 25s.
            // After more than 40 s, i is negative and the first tick restores "保存".
            if (InfoUtils.getCrrTime(context) != 0) {
                // 继续上次未结束的倒计时
                i = InfoUtils.getResumeTime(context)
                        - (int) ((System.currentTimeMillis() - InfoUtils
                        .getCrrTime(context)) / 1000);
                // The first tick runs after TIME milliseconds.
                handler.postDelayed(runnable, TIME);
            } else {
                ivScan.setText("保存");
            }
        } else {
            ivScan.setText("保存");
        }
    }

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.iv_scan:
                    // Disabled before the request so it cannot be sent twice. Every failure path
                    // below turns it back on, except a "智联" rejection, which leaves it to the
                    // countdown.
                    ivScan.setClickable(false);
                    getData_ResumeFromeSave();
                    break;
            }
        }
    };

    private Handler handler = new Handler();
    private int TIME = 1000;
    private String Id = "";
    private String channelid = "";

    /**
     * 逛逛 绑定 或者 重新刷新简历
     */
    private void getData_ResumeFromeSave() {
        if (netAcount.getText().toString().equals("")) {
            ToastUtils.showToastShort(context, "用户名不能为空");
            ivScan.setClickable(true);
        } else if (netPassword.getText().toString().equals("")) {
            ToastUtils.showToastShort(context, "密码不能为空");
            ivScan.setClickable(true);
        } else {
            dialog = DialogUtils.showLoadingDialog(context);
            Map<String, String> map = BaseMapUtils.getMap(context);
            // An account id is sent only when the extra supplied one.
            if (!Id.equals("")) {
                map.put("id", Id);
            }
            map.put("channelId", channelid);
            map.put("username", netAcount.getText().toString());
            map.put("password", PasswordUtils.encrypt(netPassword.getText().toString()));
            DataRequest dataRequest = new DataRequest();
            dataRequest.setWhat(what_ResumeFromeSave);
            dataRequest.setResponseDataCallback(responseDataCallback);
            // The tag is set on the DataRequest itself before queuing, and the callback matches on
            // it.
            getDataQueue.addDataRequest(dataRequest, GetDataConfing.ResumeFromSave, map);
        }
    }

    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {

        @Override
        public void onFinish(DataRequest dataRequest) {
            // Network errors and empty bodies only re-enable the control.
            dialog.dismiss();
            LogUtils.logD("LoginRecruitmentNetActivity", dataRequest.getResponseData());
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(context);
                ivScan.setClickable(true);
            } else {
                String str = dataRequest.getResponseData();
                if (str == null || str.length() <= 0) {
                    ivScan.setClickable(true);
                } else {
                    if (dataRequest.getWhat() == what_ResumeFromeSave) {
                        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(str);
                        ToastUtils.showToastShort(context, jsonMap.getStringNoNull("msg"));
                        LogUtils.logD("what_ResumeFromeSave", str);
                        // Chooses the branch by the title text, which initView took from
                        // channelName.
                        if (tvTitle.getText().toString().equals("智联")) {
                            if (jsonMap.getInt("code") == 0) {
                                finish();
                            } else {
                                // Restarts the countdown at 60 s and keeps the control disabled
                                // until it runs out.
                                i = 60;
                                ivScan.setClickable(false);
                                handler.postDelayed(runnable, TIME);
                            }
                        } else {
                            // Other channels can retry at once; they close only on code 0.
                            ivScan.setClickable(true);
                            if (jsonMap.getInt("code") == 0) {
                                finish();
                            }
                        }
                    }
                }

            }
        }
    };
    /**
     * Static, so the value outlives the activity and is shared by all its instances.
     */
    private static int i = 60;
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            try {
                // A negative value ends the loop. It restores the button, sets i to 0 and does not
                // post again.
                if (i < 0) {
                    ivScan.setText("保存");
                    ivScan.setClickable(true);
                    ivScan.setBackgroundResource(R.drawable.selector_button_green);
                    i = 0;
                } else {
                    // Reposts first, then shows i and decrements it. Starting at 60, the labels
                    // run from 60s down to 0s, and the next tick restores "保存".
                    handler.postDelayed(this, TIME);
                    ivScan.setText(Integer.toString(i--) + "s后重试");
                    ivScan.setBackgroundResource(R.drawable.selector_button_gray);
                    ivScan.setClickable(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };
    private Dialog dialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue created in initView so no reply arrives after destroy.
        getDataQueue.requestQueue.stop();
        // Saves only a countdown that is under way. At 60 (not started) or 0 (finished) nothing is
        // stored.
        if (i < 60 && i > 0) {
            InfoUtils.saveResumeTime(context, i);
            InfoUtils.saveCrrTime(context, System.currentTimeMillis());
        }
        // Removes the pending tick so it cannot touch views after destroy.
        handler.removeCallbacks(runnable);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
