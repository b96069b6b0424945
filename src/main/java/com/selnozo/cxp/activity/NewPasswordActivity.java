/*
 * Screen where the user sets a new password, using a verification code and mobile number passed in
 * as intent extras. Tapping finish checks the typed text is non-empty and passes
 * StringUtils.isPassWord, then queues a findpassword request tagged what_Newpassword on
 * getDataQueue. The shared callback dismisses the loading dialog, toasts the server's msg, and on
 * code 0 saves the password, sets result 110 and closes the screen. onDestroy stops the queue
 * created in initView.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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

public class NewPasswordActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.btn_finish)
    Button btnFinish;

    private String code;
    private String mobile;
    private Dialog dialog;

    private GetDataQueue getDataQueue;
    /**
     * Tag set on the request and compared in responseDataCallback to recognise this response.
     */
    private static final int what_Newpassword = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_password);

        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ivBack.setImageResource(R.drawable.pressed_back);
        // Created here so it exists before any click can queue a request; onDestroy stops its
        // requestQueue without a null check.
        getDataQueue = new GetDataQueue(context);

        ivBack.setOnClickListener(this);
        tvTitle.setText("输入新密码");
        btnFinish.setOnClickListener(this);

        // Read once at startup; if an extra is missing the field stays null and that null goes
        // into the request map as is.
        code = getIntent().getStringExtra("code");
        mobile = getIntent().getStringExtra("mobile");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_finish:
                String ps = etPassword.getText().toString();
                // Empty input shows a toast and sends nothing; non-empty input must also pass
                // isPassWord, else a format toast is shown instead.
                if (ps != null && !ps.equals("")) {
                    if (StringUtils.isPassWord(ps)) {
                        //提交新密码
                        getData_GetnewPW();

                    } else {
                        ToastUtils.showToastLong(context, "密码格式不正确！");
                    }
                } else {
                    ToastUtils.showToastLong(context, "密码不能为空！");
                }
                break;
        }
    }

    private void getData_GetnewPW() {
        // Kept in a field because the callback, which runs later, is what dismisses it.
        dialog = DialogUtils.showLoadingDialog(context);
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("verifycode", code);
        // Only the encrypted form goes to the server. The plain text stays in the field and is
        // what gets saved locally, as its salted digest, on success.
        params.put("newpassword", PasswordUtils.encrypt(etPassword.getText().toString()));

        DataRequest dataRequest = new DataRequest();
        dataRequest.setWhat(what_Newpassword);
        dataRequest.setResponseDataCallback(responseDataCallback);
        getDataQueue.addDataRequest(dataRequest, GetDataConfing.findpassword, params);
    }

    /**
     * One callback instance serves every request queued from this screen; requests are told apart
     * by their what tag.
     */
    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            // Dismissed first so the dialog closes on a network error, an empty body, or any
            // response code.
            dialog.dismiss();
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(context);
            } else {
                LogUtils.logD("NewPasswordActivity",dataRequest.getResponseData());
                String responseData = dataRequest.getResponseData();
                // An empty or null body only closes the dialog; no toast, no save.
                if (responseData!=null&&responseData.length()>0){
                    if (dataRequest.getWhat() == what_Newpassword) {
                        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(dataRequest.getResponseData());
                        // The server's msg is shown for both success and failure codes.
                        ToastUtils.showToastShort(context, jsonMap.getStringNoNull("msg"));
                        // Only code 0 counts as success; any other code leaves the screen open so
                        // the user can try again.
                        if (jsonMap.getInt("code") == 0) {
                            // The field is read again at response time, so whatever text it holds
                            // now is what gets saved.
                            InfoUtils.saveUserPassWord(context,etPassword.getText().toString());
                            Intent intent = new Intent(context, LoginActivity.class);
                            // Result code 110 tells the calling screen the reset succeeded; the
                            // intent names LoginActivity but is only passed back as result data.
                            setResult(110, intent);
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
        getDataQueue.requestQueue.stop();
    }
}
