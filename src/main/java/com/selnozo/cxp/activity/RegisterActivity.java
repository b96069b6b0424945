/*
 * Runs the phone-number registration screen: the user enters a phone number, requests a
 * verification code, types the code and a password, and submits. Both network calls go through one
 * GetDataQueue and report back to a single shared callback, which tells them apart by the
 * request's what value. A successful code request starts a Runnable on the Handler that counts the
 * send-code button down once per second. A successful registration stores the phone number and
 * password through InfoUtils and closes the screen, and the register button is enabled only while
 * the agreement checkbox is checked.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

public class RegisterActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.btn_post_code)
    Button btnPostCode;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.cb)
    CheckBox cb;
    @Bind(R.id.tv_agreement)
    TextView tvAgreement;
    @Bind(R.id.btn_register)
    Button btnRegister;

    /**
     * Created in initView and reused for both requests; onDestroy stops its request queue.
     */
    private GetDataQueue getDataQueue;
    /**
     * Holds the loading dialog opened most recently; the callback dismisses it first thing, so
     * each request opens one before being queued.
     */
    private Dialog dialog;

    /**
     * Seconds left on the resend countdown; it is static, so the value belongs to the class rather
     * than to one screen. It is reset to 60 on each valid code request and decremented by the
     * runnable.
     */
    private static int i=60;//时间
    private Handler handler=new Handler();
    /**
     * Delay in milliseconds between countdown ticks, also used as the wait before the first tick
     * after a successful code request.
     */
    private int TIME=1000;//1秒

    /**
     * Request tags passed to setWhat so the shared callback can tell the code response from the
     * registration response.
     */
    private final static int what_Mobilevc =1;//获取手机验证码
    private final static int what_CheckRegister =2;//注册(验证Code)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // Binding must come before initView, which uses the bound fields.
        initView();
    }

    private void initView() {

        getDataQueue = new GetDataQueue(context);
        ivBack.setImageResource(R.drawable.pressed_back);
        ivBack.setOnClickListener(this);
        tvTitle.setText("注册");

        btnPostCode.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        btnRegister.setOnClickListener(this);

        // Checking the agreement box enables registration and unchecking disables it; the button's
        // starting state is not set here.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    btnRegister.setEnabled(true);
                }else{
                    btnRegister.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            // An empty field and an invalid number each show a toast. A valid number resets the
            // countdown to 60 and makes the button untappable until the request fails or the
            // countdown ends.
            case R.id.btn_post_code: {
                String String_zhenghao = etPhone.getText().toString();
                if(String_zhenghao != null && !String_zhenghao.equals("")){
                    if(StringUtils.isPhoneNumber(String_zhenghao)) {
                        i = 60;
                        btnPostCode.setClickable(false);
                        getData_GetCode();
                    }else{
                        ToastUtils.showToastShort(context, "手机号输入错误，请重新输入");
                    }
                }else{
                    ToastUtils.showToastShort(context, "手机号不能为空");
                }
                break;
            }
            case R.id.tv_agreement:
                jumpTo(context, AgreementActivity.class);
                break;

            // Checks run in order (both fields non-empty, then phone format, then password
            // format), and only the first failing rule is reported. The verification code field is
            // not checked and is sent as typed.
            case R.id.btn_register: {
                String String_password = etPassword.getText().toString();
                String String_zhenghao = etPhone.getText().toString();
                if (String_zhenghao != null && !String_zhenghao.equals("") && String_password != null && !String_password.equals("")) {
                    if (StringUtils.isPhoneNumber(String_zhenghao)) {
                        if (StringUtils.isPassWord(String_password)) {
                            getData_PraiseForum();
                        } else {
                            ToastUtils.showToastLong(context, "密码格式不正确！");
                        }
                    } else {
                        ToastUtils.showToastLong(context, "账号格式不正确！");
                    }
                } else {
                    ToastUtils.showToastLong(context, "账号和密码不能为空!");
                }
                break;
            }
        }
    }


    /**
     * On a network error, or an empty body for the code request, the send-code button becomes
     * tappable again so the user can retry. Otherwise the msg field of the JSON body is shown, and
     * a code of 0 counts as success.
     */
    private ResponseDataCallback responseDataCallback=new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            dialog.dismiss();
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(context);
                if (dataRequest.getWhat() == what_Mobilevc) {
                    btnPostCode.setClickable(true);
                }
            } else {
                LogUtils.logD("RegisterActivity", dataRequest.getResponseData());
                String data = dataRequest.getResponseData();
                if (data != null && data.length() > 0) {
                    // On success, the password and phone number are read again from the fields at
                    // response time, saved, and the screen returns to the previous one.
                    if(dataRequest.getWhat() == what_CheckRegister){//注册登陆-（判断后跳转）
                        JsonMap<String, Object> jsonMap_register = JsonParseHelper.getJsonMap(dataRequest.getResponseData());
                        ToastUtils.showToastShort(context, jsonMap_register.getStringNoNull("msg"));
                        if(jsonMap_register.getInt("code") == 0){
                            //保存登录用户信息
                            InfoUtils.saveUserPassWord(context, etPassword.getText().toString());
                            InfoUtils.saveUserMobile(context, etPhone.getText().toString());
                            finish();
                        }
                    }else if(dataRequest.getWhat() == what_Mobilevc){//获取手机验证码
                        JsonMap<String, Object> jsonMap_register = JsonParseHelper.getJsonMap(dataRequest.getResponseData());
                        ToastUtils.showToastShort(context, jsonMap_register.getStringNoNull("msg"));
                        if (jsonMap_register.getInt("code") == 0){
                            // Starts the countdown one second later; the button stays untappable
                            // until the runnable finishes.
                            handler.postDelayed(runnable, TIME);
                        } else{
                            btnPostCode.setClickable(true);
                        }
                    }
                } else if (dataRequest.getWhat() == what_Mobilevc) {
                    btnPostCode.setClickable(true);
                }
            }
        }
    };

    /**
     * 修改界面上TextView显示内容
     */
    private Runnable runnable=new Runnable(){
        // Each tick reposts itself before updating the label, so the chain continues until i drops
        // below zero. Starting from 60, the first tick shows 60s and leaves 59, and the tick
        // showing 0s leaves -1. The next tick restores the button, turns it green and sets i to 0,
        // about 62 seconds after the code request succeeded.
        public void run(){
            try{
                if(i<0){
                    btnPostCode.setText("再次发送");
                    btnPostCode.setClickable(true);
                    btnPostCode.setBackgroundResource(R.drawable.selector_button_green);
                    i=0;
                }else{
                    handler.postDelayed(this, TIME);
                    btnPostCode.setText(Integer.toString(i--)+"s后重发");
                    btnPostCode.setBackgroundResource(R.drawable.selector_button_gray);
                    btnPostCode.setClickable(false);
                }
            }catch (Exception e){
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };



    //GetData ///////////////////

    private void getData_GetCode() {// 获取手机验证码
        // The phone number is appended to the configured URL, and an empty parameter map is sent.
        dialog =DialogUtils.showLoadingDialog(context);
        Map<String, String> map = new HashMap();
        DataRequest dataRequest = new DataRequest();
        dataRequest.setWhat(what_Mobilevc);
        dataRequest.setResponseDataCallback(responseDataCallback);
        getDataQueue.addDataRequest(dataRequest, GetDataConfing.getregistermobilevc + etPhone.getText().toString(), map);
    }
    private void getData_PraiseForum() {//注册
        dialog =DialogUtils.showLoadingDialog(context);
        Map<String, String> params = new HashMap<>();
        params.put("verifycode", etCode.getText().toString());//手机注册验证码
        params.put("mobile", etPhone.getText().toString());//手机号
        // Only the password goes through PasswordUtils.encrypt; the code and phone number are sent
        // as typed.
        params.put("password", PasswordUtils.encrypt(etPassword.getText().toString()));//密码
        DataRequest dataRequest = new DataRequest();
        dataRequest.setWhat(what_CheckRegister);
        dataRequest.setResponseDataCallback(responseDataCallback);
        getDataQueue.addDataRequest(dataRequest, GetDataConfing.REGISTER, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the runnable keeps a running countdown from touching the button after the
        // screen is gone; the queue is then stopped.
        handler.removeCallbacks(runnable);
        getDataQueue.requestQueue.stop();
    }







}
