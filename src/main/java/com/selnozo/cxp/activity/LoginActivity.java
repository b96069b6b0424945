/*
 * Login screen that checks the phone and password, posts them to the login endpoint, and on
 * success stores the account data and signs in to the chat client. One shared callback handles two
 * requests, told apart by their tag: the login reply and a follow-up QUERYPOST request that is
 * fired after a successful login. MainActivity is opened as soon as login succeeds, but this
 * activity finishes only when the QUERYPOST reply arrives. The four drawable fields are shared
 * scratch state for initView and initEditText.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.huanxinutils.DemoHelper;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.InfoUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.PasswordUtils;
import com.selnozo.cxp.utils.SharedPreferencesUtils;
import com.selnozo.cxp.utils.StringUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.tv_forget)
    TextView tvForget;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    /**
     * Request tags compared against getWhat() in the shared callback; the two values must differ
     * or the replies would be handled by the wrong branch.
     */
    private final int TAG_LOGIN = 1;
    private GetDataQueue getDataQueue;
    private static final int POSITION_QUERYPOST = 10;
    /**
     * Preferences key under which the QUERYPOST outcome is stored as 0 or 1.
     */
    private static final String TAG_POSTCODE = "postcode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Stores an empty session at each start, so any session present afterwards comes from a
        // fresh login reply.
        InfoUtils.saveUserSession(context, "");
        btnLogin.setOnClickListener(this);
        tvForget.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        // Prefills the phone with the mobile number saved by the last successful login.
        etPhone.setText(InfoUtils.getUserMobile(context));
        // getCompoundDrawables returns left, top, right, bottom at indices 0 to 3, which is why
        // top is read from index 1 and right from index 2.
        left = etPhone.getCompoundDrawables()[0];
        right = etPhone.getCompoundDrawables()[2];
        top = etPhone.getCompoundDrawables()[1];
        bottom = etPhone.getCompoundDrawables()[3];
        // With no prefilled number the right-hand icon is hidden by passing null for it; otherwise
        // all four drawables are put back.
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            etPhone.setCompoundDrawablesWithIntrinsicBounds(left, top, null, bottom);
        } else {
            if (right == null) {
                right = etPhone.getCompoundDrawables()[2];
            }
            etPhone.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }


    }

    /**
     * 输入框为空时隐藏右侧图标，否则显示
     *
     * @param editText
     */
    private void initEditText(EditText editText) {
        // Writes into the same four fields initView uses, so those fields always hold the
        // drawables of whichever EditText was processed last.
        left = editText.getCompoundDrawables()[0];
        right = editText.getCompoundDrawables()[2];
        top = editText.getCompoundDrawables()[1];
        bottom = editText.getCompoundDrawables()[3];
        if (TextUtils.isEmpty(editText.getText().toString())) {
            editText.setCompoundDrawablesWithIntrinsicBounds(left, top, null, bottom);
        } else {
            editText.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the login button triggers a request; the other two views pass a target activity
        // class to jumpTo.
        switch (v.getId()) {
            case R.id.btn_login:
                judge();
                break;
            case R.id.tv_forget:
                jumpTo(this, FindPassWordAvtivity.class);
                break;
            case R.id.tv_register:
                jumpTo(this, RegisterActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 登录环信
     */
    private void LoginHuanxin(String account, String password) {
        // The login is asynchronous; the nickname is read from storage when onSuccess runs, not
        // when the login is started.
        EMClient.getInstance().login(account, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Stores 0 for a successful chat login and 1 for a failed one.
                InfoUtils.saveHuanXinLoginState(context, 0);
                LogUtils.logD("Huanxin", "环信登录成功");
                // 加载所有群组和会话到内存
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                EMClient.getInstance().updateCurrentUserNick(InfoUtils.getUserNickName(context));
            }

            @Override
            public void onError(int i, String s) {
                InfoUtils.saveHuanXinLoginState(context, 1);
                LogUtils.logD("Huanxin", "登录聊天服务器失败==" + s);
            }

            @Override
            public void onProgress(int i, String s) {
            }
        });
    }

    /**
     * Created in judge and dismissed at the start of every callback, including the QUERYPOST
     * reply.
     */
    private Dialog dialog;

    // 获取输入框里的值并效验
    private void judge() {
        // Checks run in a fixed order and stop at the first failure: empty phone, empty password,
        // phone format, password format. With both fields empty only the empty-phone toast is
        // shown.
        String phoneNO = etPhone.getText().toString();
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(phoneNO)) {
            ToastUtils.showToastShort(this, "手机号不能为空");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showToastShort(this, "密码不能为空");
        } else if (!StringUtils.isPhoneNumber(phoneNO)) {
            ToastUtils.showToastShort(this, "请输入正确的手机号");
        } else if (!StringUtils.isPassWord(password)) {
            ToastUtils.showToastShort(this, "请输入6-18位密码");
        } else {
            dialog = DialogUtils.showLoadingDialog(context);
            Map<String, String> map = new HashMap<>();
            map.put("mobile", phoneNO);
            // Only the encrypted form of the password goes into the request map.
            map.put("password", PasswordUtils.encrypt(password));
            LogUtils.logD("TTTTTTTTTTT", GetDataConfing.LOGIN);
            // Kept in a field so onDestroy can stop the queue when the activity is destroyed.
            getDataQueue = DataUtils.loadData(this, GetDataConfing.LOGIN, map, TAG_LOGIN,
                    responseDataCallback);
        }
    }

    /**
     * 处理请求返回的数据
     */
    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            // A network error shows the error and stores nothing. An empty body is ignored.
            dialog.dismiss();
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(LoginActivity.this);
            } else {
                String json = dataRequest.getResponseData();
                if (!TextUtils.isEmpty(json)) {
                    if (dataRequest.getWhat() == TAG_LOGIN) {
                        JsonMap loginmap = JsonParseHelper.getJsonMap(json);
                        // The message and session are saved whatever the reply's code is, so a
                        // rejected login still shows the server message.
                        ToastUtils.showToastShort(context, loginmap.getStringNoNull("msg"));
                        InfoUtils.saveUserSession(context, loginmap.getStringNoNull("extra"));
                        Gson gson = new Gson();
                        // "data" is expected to be a JSON array of at least two elements: a token
                        // string and a user object. Example: ["t1", {...}] stores "t1" as the
                        // token, then the object's own "token" replaces it once the code check
                        // passes.
                        List list = gson.fromJson(loginmap.get("data").toString(),
                                List.class);
                        if (list != null && list.size() > 1) {
                            InfoUtils.saveUserToke(context, list.get(0).toString());
                            JsonMap<String, Object> data = gson.fromJson(
                                    list.get(1).toString(), JsonMap.class);
                            // Only code 0 together with a non-empty user object counts as success;
                            // otherwise the screen stays open with the toast shown.
                            if (loginmap.getInt("code") == 0 && data != null && data.size() > 0) {
                                LoginHuanxin(data.getStringNoNull("username"), data.getStringNoNull("password"));
                                InfoUtils.saveUserToke(context, data.getStringNoNull("token"));
                                InfoUtils.saveUserPassWord(context, etPassword.getText().toString());
                                InfoUtils.saveUserMobile(context, etPhone.getText().toString());

                                // Falls back to the typed phone number when the reply has no
                                // nickname, so a stored nickname is never empty.
                                if (data.getStringNoNull("nickname") != null && data.getStringNoNull("nickname").length() > 0) {
                                    InfoUtils.saveUserNickName(context,
                                            data.getStringNoNull("nickname"));
                                } else {
                                    InfoUtils.saveUserNickName(context,
                                            etPhone.getText().toString());
                                }
                                InfoUtils.saveHuanXinAcc(context, data.getStringNoNull("username"));
                                InfoUtils.saveHuanXinPas(context, data.getStringNoNull("password"));
                                DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(data.getStringNoNull("nickname"));
                                DemoHelper.getInstance().setCurrentUserName(data.getStringNoNull("username"));
                                // Starts the QUERYPOST request before opening MainActivity; its
                                // reply, not this one, finishes the activity.
                                getAddressAndPost();
                                jumpTo(context, MainActivity.class);
                            }

                        }

                    } else if (dataRequest.getWhat() == POSITION_QUERYPOST) {
                        JsonMap jsonMap = JsonParseHelper.getJsonMap(json);
                        // Code 0 stores 0 under the postcode key; any other code stores 1.
                        if (jsonMap.getInt("code") == 0) {
                            SharedPreferencesUtils
                                    .saveInt(context,
                                            TAG_POSTCODE,
                                            0);
                        } else {
                            SharedPreferencesUtils.saveInt(context,
                                    TAG_POSTCODE,
                                    1);
                        }
                    }
                }
            }
            // Placed outside the error and empty-body checks, so the activity finishes after the
            // QUERYPOST reply even on network failure. A login reply never finishes it.
            if (dataRequest.getWhat() == POSITION_QUERYPOST) {
                finish();
            }
        }
    };
    private Drawable left;
    private Drawable right;
    private Drawable top;
    private Drawable bottom;

    /**
     * 请求 QUERYPOST，结果保存到 postcode
     */
    private void getAddressAndPost() {
        // Sends only the base map with no extra fields. It replaces getDataQueue, so onDestroy
        // stops this request's queue.
        Map<String, String> map = BaseMapUtils.getMap(context);
        getDataQueue = DataUtils.loadData(context,
                GetDataConfing.QUERYPOST, map, POSITION_QUERYPOST,
                responseDataCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue exists only once a request has been sent, hence the null check.
        if (getDataQueue != null) {
            getDataQueue.requestQueue.stop();
        }
    }
}
