/*
 * Runs a withdrawal screen where the user turns oranges into a cash amount at ten oranges per
 * unit, requests a verification code for the stored mobile number, and submits a withdrawal
 * request. onCreate binds the views through ButterKnife, then initTitleView seeds the balance yue
 * from the launching intent, and initOnclick routes every button to one shared click listener.
 * Both network requests go through getDataQueue and come back to responseDataCallback, which tells
 * them apart by their what code. A successful code request starts runnable, which reposts itself
 * once a second to drive the resend countdown. The static fields yue, payoff and countdown are
 * shared by every instance of the activity.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 提现页面
 */
public class WithDrawActivity extends BaseActivity {
    //申请提现
    private static final int what_applywithdrawdeposit = 1;
    //获取提现验证码
    private static final int what_withdrawcode = 2;
    //记录余额
    private static double yue = 0;
    //支付方式设置
    private static int payoff = 1;

    //倒计时
    private static Handler handler = new Handler();
    /**
     * Seconds left before a new code can be requested. It is reset to 60 on each code click and
     * decremented by runnable, which treats a negative value as finished.
     */
    private static int countdown = 60;

    //复制
    private ClipboardManager cmb;
    /**
     * Holds the latest contents of the orange count field, captured in onTextChanged so that
     * afterTextChanged can parse it.
     */
    private String text;
    private ClipData clipData;

    /**
     * Loading dialog of whichever request was started last; responseDataCallback dismisses it when
     * a response arrives.
     */
    private Dialog dialog;


    @Bind(R.id.withdraw_name)
    TextView withdraw_name;// 姓名


    @Bind(R.id.layout_name)
    LinearLayout layoutname;// 真实姓名布局

    @Bind(R.id.withdraw_tishi)
    LinearLayout wechattishi;// 温馨提示布局

    @Bind(R.id.iv_back)
    ImageView ivBack;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.iv_scan)
    ImageView ivScan;

    @Bind(R.id.withdraw_num)
    EditText withdrawNum;// 提现账户

    @Bind(R.id.withdraw_orangenum)
    EditText withdrawOrangenum;//提现橙子个数

    @Bind(R.id.withdraw_value)
    TextView withdrawValue;//提现多少元

    @Bind(R.id.withdraw_orangelift)
    TextView withdrawOrangelift;//剩余橙子

    @Bind(R.id.withdraw_moblienum)
    TextView withdrawMoblienum;//手机号

    @Bind(R.id.withdraw_code)
    EditText withdrawCode;//验证码

    @Bind(R.id.withdraw_getcode)
    TextView withdrawGetcode;//获取验证码

    @Bind(R.id.withdraw_withdraw)
    TextView withdrawWithdraw;//提现

    @Bind(R.id.withdraw_weixin)
    TextView weixin;// 微信支付

    @Bind(R.id.withdraw_zhifubao)
    TextView zhifubao;// 支付宝支付

    @Bind(R.id.withdraw_copy_tv)
    TextView withdraw_copy_tv;// 复制按钮

    private GetDataQueue getDataQueue;

    /**
     * Keeps the cash amount and the remaining balance in step with the orange count the user
     * types.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            text = arg0.toString();
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // A cleared field shows zero cash and the full balance.
            if (text.equals("")) {
                withdrawValue.setText("0");
                withdrawOrangelift.setText(yue + "");
            } else {
                Float num = Float.parseFloat(text);
                // Below the minimum, only a toast is shown and both result fields keep their
                // previous values. Example with yue 55: typing 5 shows the toast, while typing 30
                // shows 3.0 and 25.0.
                if (num < 10) {
                    ToastUtils.showToastShort(context, "一次最少提现10个橙子");
                } else if (num <= yue) {
                    withdrawValue.setText((num / 10.0) + "");
                    withdrawOrangelift.setText((yue - num) + "");
                } else {
                    // A count above the balance shows the whole balance as cash and nothing left;
                    // for example, typing 80 with yue 55 shows 5.5 and 0.
                    withdrawValue.setText((yue / 10) + "");
                    withdrawOrangelift.setText("0");
                }

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        // Must run after setContentView so the annotated fields are found in the inflated layout,
        // and before initTitleView, which uses them.
        ButterKnife.bind(this);
        initTitleView();
        initOnclick();
    }

    private void initTitleView() {
        cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        getDataQueue = new GetDataQueue(context);
        // The balance comes from the double extra "num" of the starting intent. payoff is reset to
        // 1 because, being static, it may still hold the choice made in an earlier instance.
        yue = getIntent().getExtras().getDouble("num");
        payoff = 1;
        ivBack.setImageResource(R.drawable.pressed_back);
        tvTitle.setText("提现");
        withdrawOrangenum.addTextChangedListener(watcher);
        withdrawOrangelift.setText(yue + "");
        // The initial cash shows the full balance divided by ten; for example, 55 oranges shows
        // 5.5.
        withdrawValue.setText((yue / 10) + "");
        withdrawMoblienum.setText(InfoUtils.getUserMobile(context));
        withdraw_copy_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        withdraw_copy_tv.getPaint().setAntiAlias(true);// 抗锯齿
    }

    private void initOnclick() {
        ivBack.setOnClickListener(listener);
        withdrawGetcode.setOnClickListener(listener);
        withdrawWithdraw.setOnClickListener(listener);
        weixin.setOnClickListener(listener);
        zhifubao.setOnClickListener(listener);
        withdraw_copy_tv.setOnClickListener(listener);
    }

    /**
     * One listener serves all six clickable views and dispatches on the view id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.withdraw_weixin:// 微信点击事件
                    // payoff 2 hides the name row, shows the tip layout and swaps the button
                    // styles. A later submit with this choice stops at the payoff check before any
                    // request is sent.
                    payoff = 2;
                    layoutname.setVisibility(View.GONE);// 影藏真实姓名
                    wechattishi.setVisibility(View.VISIBLE);// 显示提示
                    weixin.setTextColor(ContextCompat.getColor(context, R.color.white));
                    weixin.setBackgroundResource(R.drawable.view_weixin_shape);
                    zhifubao.setTextColor(ContextCompat.getColor(context, R.color.gray_line));
                    zhifubao.setBackgroundResource(R.drawable.view_zhifubao_shape);
                    ToastUtils.showToastShort(context, "此功能尚未开通，敬请期待");
                    break;
                case R.id.withdraw_zhifubao:// 支付宝点击事件
                    // payoff 1 is the default choice; it shows the name row, whose text is then
                    // sent as payName.
                    payoff = 1;
                    layoutname.setVisibility(View.VISIBLE);// 显示真实姓名
                    wechattishi.setVisibility(View.GONE);// 影藏提示信息
                    weixin.setTextColor(ContextCompat.getColor(context, R.color.gray_line));
                    weixin.setBackgroundResource(R.drawable.view_weixinchange_shape);
                    zhifubao.setTextColor(ContextCompat.getColor(context, R.color.white));
                    zhifubao.setBackgroundResource(R.drawable.view_zhifubaochange_shape);

                    break;
                case R.id.withdraw_copy_tv: // 复制按钮
                    // 创建一个新的文本clip对象
                    clipData = ClipData.newPlainText("text", "示例公众号");
                    // 把clip对象放在剪贴板中
                    cmb.setPrimaryClip(clipData);
                    ToastUtils.showToastShort(context, "已复制：示例公众号");
                    break;
                case R.id.withdraw_getcode://获取验证码
                    // The number is taken from the displayed text, which initTitleView filled from
                    // InfoUtils.
                    String mobile = withdrawMoblienum.getText().toString();
                    if (mobile != null && !mobile.equals("")) {
                        if (StringUtils.isPhoneNumber(mobile)) {
                            // Resetting the shared countdown and disabling the button before the
                            // request stops repeated taps from sending more code requests. The
                            // callback re-enables the button on failure.
                            countdown = 60;
                            withdrawGetcode.setClickable(false);// 获取验证码之后变为不可点击
                            getData_withdrawcode();
                        } else {
                            ToastUtils.showToastLong(context, "手机号格式不正确!");
                        }
                    } else {
                        ToastUtils.showToastLong(context, "请输入预留手机号!");
                    }
                    break;
                case R.id.withdraw_withdraw://提现
                    // Checks run in this order: code present, account present, count at least ten
                    // and a multiple of ten, payoff not 2, count within the balance. Example with
                    // yue 55: 25 fails the multiple check, 60 fails the balance check, and 50 is
                    // submitted.
                    String num = withdrawNum.getText().toString();
                    String orange = withdrawOrangenum.getText().toString();
                    double numOrange = 0;
                    // An empty count stays 0, which then fails the minimum check.
                    if (orange != null && orange.length() > 0) {
                        numOrange = Double.parseDouble(orange);
                    }

                    //验证码不能为空
                    if (TextUtils.isEmpty(withdrawCode.getText().toString())) {
                        ToastUtils.showToastShort(context, "请输入验证码");
                        return;
                    }

                    if (num != null && !num.equals("")) {
                        if (numOrange < 10 || numOrange % 10 != 0) {
                            ToastUtils.showToastLong(context, "橙子提现范围：最少10个且为10的整数倍");
                        } else {
                            //判断是否开通
                            if (payoff == 2)
                            {
                                ToastUtils.showToastShort(context, "此功能尚未开通，敬请期待");
                                return;
                            }

                            if (numOrange <= yue) {
                                getData_what_applywithdrawdeposit();
                            } else {
                                ToastUtils.showToastShort(context, "余额不足，请充值。");
                            }
                        }
                    } else {
                        ToastUtils.showToastLong(context, "请输入提现账户!");
                    }
                    break;
            }
        }

    };

    /**
     * 获取提现验证码
     */
    private void getData_withdrawcode() {
        // The code request carries the mobile number appended to the URL and sends an empty
        // parameter map.
        dialog = DialogUtils.showLoadingDialog(context);
        Map<String, String> map = new HashMap<String, String>();
        DataRequest dataRequest = new DataRequest();
        dataRequest.setWhat(what_withdrawcode);
        dataRequest.setResponseDataCallback(responseDataCallback);
        getDataQueue.addDataRequest(dataRequest, GetDataConfing.getwithdrawcode + withdrawMoblienum.getText().toString(), map);
    }

    /**
     * 申请提现
     */
    private void getData_what_applywithdrawdeposit() {
        dialog = DialogUtils.showLoadingDialog(context);
        // Parameters start from the map BaseMapUtils.getMap returns for this context; payType, the
        // count, the account, the mobile number and the code are added to it.
        Map<String, String> map = BaseMapUtils.getMap(context);
        map.put("payType", payoff + "");
        map.put("applyCashNum", withdrawOrangenum.getText().toString());
        map.put("bankAccount", withdrawNum.getText().toString());

        // payName is sent only for payoff 1, the choice that shows the name row.
        if (payoff == 1)
        {
            map.put("payName", withdraw_name.getText().toString());
        }

        //提交手机号和验证码
        map.put("mobile", withdrawMoblienum.getText().toString());
        map.put("verifycode", withdrawCode.getText().toString());

        DataRequest dataRequest = new DataRequest();
        dataRequest.setWhat(what_applywithdrawdeposit);
        dataRequest.setResponseDataCallback(responseDataCallback);
        getDataQueue.addDataRequest(dataRequest, GetDataConfing.applywithdrawdeposit, map);
    }

    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            // The dialog is dismissed first so that it closes on every outcome, including network
            // errors.
            dialog.dismiss();
            LogUtils.logD("WithDrawActivity", dataRequest.getResponseData());
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(context);
                // After a network error only the code button needs restoring, because the
                // withdrawal button is never disabled.
                if (dataRequest.getWhat() == what_withdrawcode) {
                    withdrawGetcode.setClickable(true);
                }
            } else {
                String responseData = dataRequest.getResponseData();
                // When the response is empty, neither branch runs, so nothing changes beyond the
                // dismissed dialog.
                if (responseData != null && responseData.length() > 0) {
                    if (dataRequest.getWhat() == what_applywithdrawdeposit) {
                        JsonMap<String, Object> map = JsonParseHelper.getJsonMap(dataRequest.getResponseData());
                        ToastUtils.showToastLong(context, map.getStringNoNull("msg"));
                        // Code 0 means success: the activity returns result code 12 with an empty
                        // intent and closes. Any other code leaves only the server's message
                        // toast.
                        if (map.getInt("code") == 0) {
                            Intent intent = new Intent();
                            setResult(12, intent);
                            finish();
                        }
                    } else if (dataRequest.getWhat() == what_withdrawcode) {
                        JsonMap<String, Object> map = JsonParseHelper.getJsonMap(dataRequest.getResponseData());
                        ToastUtils.showToastLong(context, map.getStringNoNull("msg"));
                        if (map.getInt("code") == 0) {
                            // The first tick runs one TIME after success and starts the countdown
                            // display.
                            handler.postDelayed(runnable, TIME);// 每秒执行一次runnable
                        } else {
                            withdrawGetcode.setClickable(true);
                        }
                    }
                }
            }
        }
    };

    /**
     * Interval between countdown ticks, in milliseconds.
     */
    private int TIME = 1000;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Example starting from 60: the ticks show 60s down to 0s, which leaves countdown
                // at -1. The next tick shows the resend label, re-enables the button and sets
                // countdown back to 0, about 62 seconds after the code request succeeded.
                if (countdown < 0) {
                    withdrawGetcode.setText("再次发送");
                    withdrawGetcode.setClickable(true);
                    withdrawGetcode.setBackgroundResource(R.drawable.selector_button_green);
                    countdown = 0;
                } else {
                    // Reposting before the view updates keeps the next tick scheduled even if a
                    // later line throws; the catch only logs.
                    handler.postDelayed(this, TIME);
                    withdrawGetcode.setText(Integer.toString(countdown--) + "s后重发");
                    withdrawGetcode.setBackgroundResource(R.drawable.selector_button_gray);
                    withdrawGetcode.setClickable(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending ticks stops runnable from touching this activity's views after it is
        // destroyed; otherwise the shared static handler would keep running it.
        handler.removeCallbacks(runnable);
        if (getDataQueue != null) {
            // Stops the request queue so that queued requests are no longer dispatched for this
            // activity.
            getDataQueue.requestQueue.stop();
        }
    }

}
