/*
 * Screen for buying gold oranges. The user types a count, and a text watcher turns it into a yuan
 * price at 10 oranges per yuan and shows it. The next button opens a bottom popup for choosing a
 * payment method. Its pay button submits an order request through GetDataQueue. The response
 * callback reads trade_id and starts Alipay through AlipayUtils, which reports back to mHandler;
 * mHandler toasts the result and closes the screen on success. orangesnum, paymoney and PayType
 * are shared between the watcher, the popup listener and the callbacks, so the amount and method
 * in force at response time are the ones used.
 */
package com.selnozo.cxp.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;
import aym.util.log.Log;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnozo.cxp.PayUtils.PayResult;
import com.selnozo.cxp.PayUtils.Util;
import com.selnozo.cxp.R;
import com.selnozo.cxp.utils.AlipayUtils;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PurchaseGlodOrangesActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView      ivBack;

    @Bind(R.id.tv_title)
    TextView       tvTitle;

    @Bind(R.id.iv_scan)
    ImageView      ivScan;

    @Bind(R.id.pur_input)
    EditText       purInput;

    @Bind(R.id.pur_money)
    TextView       purMoney;

    @Bind(R.id.btn_next)
    Button         btnNext;

    private PopupWindow     popupWindow;
    private View            contentView;
    private LinearLayout    goldoranges;
    private LinearLayout    zhifubao;
    private LinearLayout    wechat;
    private TextView        money;
    private Button          agree;
    private ImageView       btn_orange;
    private ImageView       btn_zhifubao;
    private ImageView       btn_wechat;
    private ImageView       closepop;

    /**
     * Raw text of the count field, kept by the watcher; the empty default makes the next button
     * refuse to open the popup.
     */
    private String          orangesnum  = "";
    /**
     * Price in yuan, the count divided by 10; it is sent to the server and to Alipay.
     */
    private double          paymoney;
    /**
     * Selection icons in the order orange, Alipay, WeChat, so each index equals the PayType value
     * that setButton highlights; showPop fills it and the popup's dismiss listener empties it.
     */
    List<ImageView>         btnlist     = new ArrayList<ImageView>();


    private Dialog          dialog;
    private GetDataQueue    getDataQueue;

    /**
     * Tag put on the order request so the shared callback can tell its response apart.
     */
    private static final int what_zhifu = 2;
    /**
     * 0 = gold oranges, 1 = Alipay, 2 = WeChat; the default of 1 means pressing pay without
     * choosing takes the Alipay path.
     */
    private int              PayType     = 1;

    private IWXAPI          api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // it; initView then uses the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_glod_oranges);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化设置
     */
    private void initView() {
        ivBack.setImageResource(R.drawable.pressed_back);
        tvTitle.setText("金橙购买");
        // Created once per screen; onDestroy stops its request queue.
        getDataQueue = new GetDataQueue(context);
        // 监听输入金额
        purInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, typing "25" stores "25" and sets paymoney to 2.5.
                orangesnum = s.toString();
                if (orangesnum != null && orangesnum.length() > 0) {
                    paymoney = (Double.parseDouble(orangesnum)) / 10;
                }

                // Keeps the cursor at the end of the text after each change.
                purInput.setSelection(orangesnum.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the price with two decimals, e.g. count 25 gives "2.50" and count 5 gives
                // "0.50"; an empty field blanks the price.
                if (!orangesnum.equals("")) {
                    Double amount = Double.parseDouble(orangesnum);
                    purMoney.setText("" + new DecimalFormat("##0.00").format(amount / 10));//1元等于10金橙
                    purInput.setSelection(orangesnum.length());
                } else {
                    purMoney.setText("");
                }
            }
        });
    }

    @OnClick({ R.id.iv_back, R.id.tv_title, R.id.btn_next })
    public void onClick(View view) {
        // tv_title is routed here by the binder but has no case, so tapping it does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.btn_next:
                // The popup opens only for a non-empty count other than "0".
                if (!TextUtils.isEmpty(orangesnum) && !orangesnum.equals("0")) {
                    // The keyboard is hidden first so it does not cover the bottom popup.
                    closeInputMethod();
                    showPop(btnNext);
                } else {
                    ToastUtils.showToastShort(context, "请填写你要充值的数量");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 弹出框
     */
    private void showPop(View view) {
        // Dismissing an old popup runs its dismiss listener, which restores brightness and empties
        // btnlist before the list is refilled below.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        // The popup layout is inflated anew each time, so all popup fields point at fresh views.
        contentView = View.inflate(context, R.layout.item_purchase_pop, null);
        goldoranges = (LinearLayout) contentView.findViewById(R.id.pur_orange_layout);
        zhifubao    = (LinearLayout) contentView.findViewById(R.id.pur_zhifubao_layout);
        wechat      = (LinearLayout) contentView.findViewById(R.id.pur_weichat_layout);
        money       = (TextView) contentView.findViewById(R.id.pur_pop_money);
        agree       = (Button) contentView.findViewById(R.id.btn_agree);
        btn_orange  = (ImageView) contentView.findViewById(R.id.pur_goldorange);
        btn_zhifubao= (ImageView) contentView.findViewById(R.id.pur_zhifubao);
        btn_wechat  = (ImageView) contentView.findViewById(R.id.pur_wechat);
        closepop    = (ImageView) contentView.findViewById(R.id.close_pop);

        // The price is re-read from the purMoney text, e.g. "2.50" becomes "2.50元" here and on the
        // pay button.
        money.setText("" + new DecimalFormat("##0.00").format(Float.parseFloat(purMoney.getText().toString())) + "元");
        agree.setText("立即支付" + new DecimalFormat("##0.00").format(Float.parseFloat(purMoney.getText().toString())) + "元");
        // The add order fixes the index to PayType mapping used by setButton.
        btnlist.add(btn_orange);
        btnlist.add(btn_zhifubao);
        btnlist.add(btn_wechat);

        //监听弹出选择框
        goldoranges.setOnClickListener(listener);
        zhifubao.setOnClickListener(listener);
        wechat.setOnClickListener(listener);
        closepop.setOnClickListener(listener);
        agree.setOnClickListener(listener);

        // Full width, content height and focusable, so the popup takes input while it is shown.
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.anim.in_translate_top);
        popupWindow.setOutsideTouchable(true);
        // Alpha is zero, so the background is fully transparent; a background drawable lets
        // outside touches dismiss the popup.
        ColorDrawable cd = new ColorDrawable(0x000000);
        popupWindow.setBackgroundDrawable(cd);
        // Dims the screen to 40% while the popup is up; the dismiss listener sets it back to full.
        DialogUtils.darkenBackgroud(context, 0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                DialogUtils.darkenBackgroud(context, 1f);
                btnlist.clear();
            }
        });

        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shared by the popup's three method rows, its close icon and its pay button.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pur_orange_layout://支付方式 金橙支付
                    // Each method row records its PayType and highlights the matching icon.
                    PayType = 0;
                    setButton(0);
                    break;
                case R.id.pur_zhifubao_layout://支付方式 支付宝支付
                    PayType = 1;
                    setButton(1);
                    break;
                case R.id.pur_weichat_layout://支付方式  微信支付
                    PayType = 2;
                    setButton(2);
                    break;
                case R.id.close_pop:
                    popupWindow.dismiss();
                    break;
                case R.id.btn_agree:
                    // Acts on the method last chosen.
                    switch (PayType) {
                        case 1:
                            // The popup is closed before the request starts; the loading dialog
                            // from getData_zhifu then covers the screen.
                            if (paymoney > 0) {
                                closeInputMethod();
                                popupWindow.dismiss();
                                // The Alipay order is requested with payType 1 and the memo text.
                                getData_zhifu(paymoney, 1, "支付宝支付");
                            } else {
                                ToastUtils.showToastShort(context, "请输入充值金橙数目大于零");
                            }
                            break;
                        case 2:
                            // The WeChat choice only shows a toast.
                            ToastUtils.showToastShort(context, "此功能尚未开通，敬请期待");
                            break;
                    }

                    break;

                default:

                    break;
            }
        }
    };

    /**
     * Handles the order response: it reads the first entry under "data" and, for Alipay, starts
     * payment with its trade_id.
     */
    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {

        @Override
        public void onFinish(DataRequest dataRequest) {
            // Closes the loading dialog that getData_zhifu opened, whether or not the request
            // failed.
            dialog.dismiss();

            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(context);
            } else {
                LogUtils.logD("PurchaseGlodOrangesActivity", dataRequest.getResponseData());
                String responseData = dataRequest.getResponseData();
                if (responseData != null && responseData.length() > 0) {
                    if (dataRequest.getWhat() == what_zhifu) {//充值金橙  提交申请
                        List<JsonMap<String, Object>> resultCodeList = JsonParseHelper.getJsonMap_List_JsonMap(responseData, "data");

                        if (resultCodeList != null && resultCodeList.size() > 0) {
                            String trade_id   = resultCodeList.get(0).getStringNoNull("trade_id");
                            // Uses PayType as it stands when the response arrives.
                            switch (PayType) {
                                case 1:
                                    if (trade_id != null && trade_id.length() > 0 && paymoney > 0) {
                                        AlipayUtils alipayUtils = new AlipayUtils(context, trade_id, mHandler);
                                        // Subject, description and amount: for paymoney 2.5 the
                                        // description carries "25.0" and the amount is "2.5".
                                        alipayUtils.zhiFuBaoPay("金橙", "金橙" + paymoney * 10 + "个", "" + paymoney);
                                    }
                                    break;
                                case 2:
                                    ToastUtils.showToastShort(context, "此功能尚未开通，敬请期待");
                                    break;
                            }
                        }

                    }
                }
            }

        }
    };


    /**
     * Receives the Alipay outcome on the main thread; it is handed to AlipayUtils when payment
     * starts.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // What 1 carries the result string in msg.obj, which PayResult splits into
                    // status and result.
                    PayResult   payResult = new PayResult((String) msg.obj);

                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String      result      = payResult.getResult();
                    String      resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                        // The screen closes only on success; a pending or failed payment leaves
                        // the user on it.
                        finish();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the request queue's dispatching when the screen is destroyed.
        getDataQueue.requestQueue.stop();
    }

    /**
     * 获取金橙充值提现申请
     *
     * @param chargeCashNum 数量
     */
    private void getData_zhifu(double chargeCashNum, int payType, String memo) {

        // Stored in a field so the response callback can dismiss it.
        dialog = DialogUtils.showLoadingDialog(context);
        // Starts from the common parameters that BaseMapUtils supplies for this context.
        Map<String, String> params = BaseMapUtils.getMap(context);
        DataRequest dataRequest = new DataRequest();
        params.put("chargeCashNum", chargeCashNum + "");
        params.put("payType", payType + "");
        params.put("memo", memo);
        dataRequest.setWhat(what_zhifu);
        dataRequest.setResponseDataCallback(responseDataCallback);
        getDataQueue.addDataRequest(dataRequest, GetDataConfing.ZHIFUPAYFOR, params);


    }

    /**
     * 设置支付类型选择
     */
    private void setButton(int value) {
        for (int i = 0; i < btnlist.size(); i++) {
            if (i == value) {
                btnlist.get(i).setImageResource(R.mipmap.icon_zhifu_choose);
            } else {
                btnlist.get(i).setImageResource(R.mipmap.icon_zhifu_no_choose);
            }
        }

    }


    /**
     * 关闭键盘
     */
    public void closeInputMethod() {
        // Any exception is swallowed, including the one thrown when no view has focus, so the call
        // then simply does nothing.
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {

        }

    }

    private void weChatPay() {
        String url = "http://wxpay.weixin.qq.com/pub_v2/app/app_pay.php?plat=android";
        Toast.makeText(context, "获取订单中...", Toast.LENGTH_SHORT).show();
        try {
            byte[] buf = Util.httpGet(url);
            if (buf != null && buf.length > 0) {
                String content = new String(buf);
                Log.e("get server pay params:", content);
                JSONObject json = new JSONObject(content);
            } else {
                Log.d("PAY_GET", "服务器请求错误");
                Toast.makeText(context, "服务器请求错误", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("PAY_GET", "异常：" + e.getMessage());
            Toast.makeText(context, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}
