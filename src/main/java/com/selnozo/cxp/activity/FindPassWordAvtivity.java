/*
 * Lets a user reset a forgotten password by phone. One button asks the server to send a
 * verification code to the entered number, and another submits the number, the code and the new
 * password. Both requests go through one GetDataQueue and report to the same responseDataCallback,
 * which tells them apart by their what tag. A successful code request starts a Handler-driven
 * countdown on the send button through runnable, and a successful reset saves the new password
 * locally and closes the screen. onDestroy stops the queue and removes pending countdown ticks.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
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

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码
 */

public class FindPassWordAvtivity extends BaseActivity {

    private Handler handler = new Handler();
    /**
     * Delay in milliseconds before the first countdown tick and between each tick after it.
     */
    private int TIME = 1000;
    /**
     * Holds the loading dialog of the latest request. onFinish dismisses it unconditionally, so it
     * is assigned before each request is queued.
     */
    private Dialog dialog;
    /**
     * Static, so the counter is shared by all instances of this activity. The send-code click
     * resets it to 60 before each request.
     */
    private static int i = 60;//倒计时
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_scan)
    ImageView ivScan;
    @Bind(R.id.forgetpw_mobilenum)
    EditText mobilenum;
    @Bind(R.id.forgetpw_et_code)
    EditText et_code;
    @Bind(R.id.forgetpw_post_code)
    Button post_code;
    @Bind(R.id.forgetpw_next)
    Button next;
    @Bind(R.id.forgetpw_newpw)
    EditText forgetpwNewpw;


    /**
     * Request tags that responseDataCallback compares with getWhat to pick the matching response
     * branch.
     */
    private static final int what_FindPassword = 2;
    private static final int what_Newpassword = 3;
    private GetDataQueue getDataQueue;

    /**
     * One listener serves the back, next and send-code buttons and dispatches by view id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;

                case R.id.forgetpw_post_code:
                    String mmm = mobilenum.getText().toString();
                    if (mmm == null || mmm.equals("")) {
                        ToastUtils.showToastLong(context, "手机号不能为空");
                    } else {
                        if (StringUtils.isPhoneNumber(mmm)) {
                            i = 60;
                            // The button is locked before the request so repeated taps cannot send
                            // twice; a failed request or a non-zero reply code unlocks it again.
                            post_code.setClickable(false);
                            getData_GetCode();
                        } else {
                            ToastUtils.showToastLong(context, "手机号格式不正确");
                        }
                    }
                    break;

                // The checks run in a fixed order: all three fields non-empty, then phone format,
                // then code format, then password format. Only the first failing check shows a
                // toast, and in that case nothing is sent.
                case R.id.forgetpw_next:
                    String mm = mobilenum.getText().toString();
                    String code = et_code.getText().toString();
                    String ps = forgetpwNewpw.getText().toString();
                    if (mm == null || mm.equals("") || code == null || code.equals("") || ps == null || ps.equals("")) {
                        ToastUtils.showToastLong(context, "手机号、验证码或者新密码不能为空");
                    } else {
                        if (StringUtils.isPhoneNumber(mm)) {
                            if (StringUtils.isVerifyCode(code)) {
                                if (StringUtils.isPassWord(ps)) {
                                    getData_GetnewPW();
                                } else {
                                    ToastUtils.showToastLong(context, "密码格式不正确");
                                }
                            } else {
                                ToastUtils.showToastLong(context, "验证码格式不正确");
                            }
                        } else {
                            ToastUtils.showToastLong(context, "手机号格式不正确");
                        }
                    }
                    break;
            }
        }
    };


    /**
     * Handles both request types and dismisses the loading dialog first in every case. For a code
     * request, a network error, an empty reply or a non-zero code unlocks the send button again.
     */
    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            dialog.dismiss();
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(context);
                if (dataRequest.getWhat() == what_FindPassword) {
                    post_code.setClickable(true);
                }
            } else {
                LogUtils.logD("FindPassWordAvtivity", dataRequest.getResponseData());
                String responseData = dataRequest.getResponseData();
                if (responseData != null && responseData.length() > 0) {
                    if (dataRequest.getWhat() == what_FindPassword) {
                        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(dataRequest.getResponseData());

                        ToastUtils.showToastShort(context, jsonMap.getStringNoNull("msg"));
                        // Code 0 means the code was sent. The first countdown tick is posted one
                        // second later, and the button stays locked until the countdown ends.
                        if (jsonMap.getInt("code") == 0) {
                            handler.postDelayed(runnable, TIME); //每隔1s执行
                        } else {
                            post_code.setClickable(true);
                        }
                    } else if (dataRequest.getWhat() == what_Newpassword) {
                        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(dataRequest.getResponseData());

                        ToastUtils.showToastShort(context, jsonMap.getStringNoNull("msg"));
                        // Only on code 0 is the new password, read again as plain text from the
                        // field, saved locally and the screen closed. Any other code leaves the
                        // form as it was entered.
                        if (jsonMap.getInt("code") == 0) {
                            /**保存新密码**/
                            InfoUtils.saveUserPassWord(context,forgetpwNewpw.getText().toString());

                            finish();
                        }
                    }
                } else if (dataRequest.getWhat() == what_FindPassword) {
                    post_code.setClickable(true);
                }

            }
        }
    };

    /**
     * Each tick reposts itself and shows i before decrementing it. Starting from 60, the labels
     * run from "60s" down to "0s" over 61 ticks. On the next tick i is -1, so the tick does not
     * repost; it restores the green, clickable button and sets i to 0.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //handler自带方法实现定时器
            try {
                if (i < 0) {
                    post_code.setText("再次发送");
                    post_code.setClickable(true);
                    post_code.setBackgroundResource(R.drawable.selector_button_green);
                    i = 0;
                } else {
                    handler.postDelayed(this, TIME);
                    post_code.setText(Integer.toString(i--) + "s后重发");
                    post_code.setClickable(false);
                    post_code.setBackgroundResource(R.drawable.selector_button_gray);
                }
            } catch (Exception r) {
                r.printStackTrace();
                System.out.println("exception...");
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen only when a child activity started with request code 111 returns
        // result code 110.
        if (requestCode == 111 && resultCode == 110) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpasswordavtivity);
        ButterKnife.bind(this);
        initView();
        initViewListener();


    }

    private void initView() {
        ivBack.setImageResource(R.drawable.pressed_back);
        tvTitle.setText("找回密码");
        // The queue is created here, before any listener is attached, so both request methods can
        // rely on it being non-null.
        getDataQueue = new GetDataQueue(context);
    }

    private void initViewListener() {
        ivBack.setOnClickListener(listener);
        next.setOnClickListener(listener);
        post_code.setOnClickListener(listener);
    }

    /**
     * The phone number is appended to the getpwmobilevc address, and an empty parameter map is
     * passed.
     */
    private void getData_GetCode() {
        dialog = DialogUtils.showLoadingDialog(context);
        Map<String, String> map = new HashMap<>();
        DataRequest dataRequest = new DataRequest();
        dataRequest.setWhat(what_FindPassword);
        dataRequest.setResponseDataCallback(responseDataCallback);
        getDataQueue.addDataRequest(dataRequest, GetDataConfing.getpwmobilevc + mobilenum.getText().toString(), map);
    }

    private void getData_GetnewPW() {
        dialog = DialogUtils.showLoadingDialog(context);
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobilenum.getText().toString());
        params.put("verifycode", et_code.getText().toString());
        // The server receives the password as encrypted by PasswordUtils, while the success branch
        // stores the field's plain text.
        params.put("newpassword", PasswordUtils.encrypt(forgetpwNewpw.getText().toString()));
        DataRequest dataRequest = new DataRequest();
        dataRequest.setWhat(what_Newpassword);
        dataRequest.setResponseDataCallback(responseDataCallback);
        getDataQueue.addDataRequest(dataRequest, GetDataConfing.findpassword, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers and removes any pending countdown tick, so the runnable
        // stops reposting after the activity is gone.
        getDataQueue.requestQueue.stop();
        handler.removeCallbacks(runnable);
    }
}
