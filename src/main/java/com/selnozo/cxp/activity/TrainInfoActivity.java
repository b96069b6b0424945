/*
 * Shows one training's details and drives the actions around it: sign-up, check-in code,
 * evaluation, payment and attachment download. onCreate binds the views and initView sets
 * listeners and starts the first load. Every request goes through DataUtils.loadData with a
 * request code, and the single responseDataCallback tells replies apart by that code. For the
 * user's own training the reply decides which buttons and labels show. It also stores signUpId and
 * checkinQrcode, which the pay, QR and evaluate actions need later. The attachment and purchase
 * popups share popupWindow and send their clicks back into onClick, and Alipay results come back
 * through mHandler.
 */
package com.selnozo.cxp.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.PayUtils.PayResult;
import com.selnozo.cxp.R;
import com.selnozo.cxp.adapter.PopFileAdapter;
import com.selnozo.cxp.utils.AlipayUtils;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.Confing;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DateUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.IntentUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class TrainInfoActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_text)
    TextView tvText;
    @Bind(R.id.tv_topic)
    TextView tvTopic;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.tv_company)
    TextView tvCompany;
    @Bind(R.id.tv_people)
    TextView tvPeople;
    @Bind(R.id.tv_address)
    TextView tvAddress;

    /**
     * Which of these four buttons is visible is decided by the own-training reply. hideAllViews
     * resets them first.
     */
    @Bind(R.id.btn_apply)
    Button btnApply;
    @Bind(R.id.btn_my_code)
    Button btnMyCode;
    @Bind(R.id.btn_already)
    Button btnAlready;
    @Bind(R.id.btn_evaluate)
    Button btnEvaluate;

    @Bind(R.id.tv_show_code)
    TextView tvShowCode;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_go)
    TextView tvGo;
    @Bind(R.id.tv_already)
    TextView tvAlready;

    @Bind(R.id.tv_evaluate_time)
    TextView tvEvaluateTime;
    @Bind(R.id.layout_evaluate)
    LinearLayout layoutEvaluate;
    @Bind(R.id.tv_evaluate)
    TextView tvEvaluate;

    /**
     * 购买弹出框中的按钮
     */
    private List<ImageView> btnlist = new ArrayList<ImageView>();
    /**
     * 支付方式
     */
    private int payWay;
    /**
     * Comes from the "trainId" intent extra. It is sent with the detail request and the sign-up
     * request, and passed on to EvaluateActivity.
     */
    private String trainId;
    /**
     * Set only from the own-training (TRAININFO) reply, so it stays null until that reply arrives.
     * pay and the evaluate screen both send it.
     */
    private String signUpId;
    private String companyId;

    //签到二维码
    private String checkinQrcode;
    /**
     * Price in 金橙, filled by setData from either detail reply. The amount in yuan is this value
     * divided by 10, for example 50.0 gives 5.0.
     */
    private double trainPrice;
    /**
     * Read from the "isMine" extra. It picks the endpoint and request code in addData and decides
     * in initView whether price and apply are shown.
     */
    private boolean isMine;

    /**
     * Request codes passed to DataUtils.loadData. onFinish compares them with getWhat to tell the
     * replies apart.
     */
    private final int TRAININFO = 0;//我的培训详情
    private final int TRAININFO2 = 1;//其他培训详情
    private final int JOIN = 2;//参加培训
    private final int TRAININFO_PAY = 3;//购买详情

    /**
     * Holds the queue of whichever request was started last. onDestroy stops it.
     */
    private GetDataQueue getDataQueue;
    /**
     * Loading dialog, replaced each time a request starts and dismissed when onFinish runs.
     */
    private Dialog dialog;
    /**
     * Shared by the attachment popup and the purchase popup. It refers to the one shown most
     * recently, which is the one the close and pay buttons dismiss.
     */
    private PopupWindow popupWindow;

    /**
     * Replaced by each own-training reply. showFileListPop hands this same list to the adapter and
     * indexes it on item click.
     */
    private List<JsonMap<String, Object>> sysFileVoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView and before initView, because initView
        // uses the bound fields at once.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_info);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ivBack.setImageResource(R.drawable.pressed_back);
        ivBack.setOnClickListener(this);
        tvTitle.setText("详情");
        tvText.setOnClickListener(this);
        btnApply.setOnClickListener(this);
        btnMyCode.setOnClickListener(this);
        btnEvaluate.setOnClickListener(this);
        tvShowCode.setOnClickListener(this);
        tvGo.setOnClickListener(this);

        // Setting a WebViewClient makes links load inside this WebView instead of being handed to
        // another app. The chrome client handles page dialogs and progress.
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webview.getSettings();
        // 设置支持javascript
        webSettings.setJavaScriptEnabled(true);
        // 默认不显示缩放工具
        webSettings.setBuiltInZoomControls(false);
        LogUtils.logD("编码格式", "Default Encoding = " + webSettings.getDefaultTextEncodingName());

        // trainId and isMine must be read before addData, which sends them.
        trainId = getIntent().getStringExtra("trainId");
        isMine = getIntent().getBooleanExtra("isMine", false);

        LogUtils.logD("zq", "------" + trainId);
        // The loading dialog is shown before the request starts. onFinish dismisses it whether the
        // request succeeds or fails.
        dialog = DialogUtils.showLoadingDialog(this);
        addData();

        // For someone else's training, price and apply stay visible from here on, since that reply
        // path never calls hideAllViews. For the user's own training they remain hidden until the
        // reply's state logic shows them.
        if (!isMine) {
            tvPrice.setVisibility(View.VISIBLE);
            btnApply.setVisibility(View.VISIBLE);
        }
    }

    private void addData() {
        // Base parameters plus trainId. With isMine true this asks GetDataConfing.TRAININFO under
        // code TRAININFO, otherwise TRAININFO2 under code TRAININFO2. It is called again after a
        // 金橙 payment, after a successful evaluation and after the QR dialog closes, to refresh the
        // screen.
        Map<String, String> map = BaseMapUtils.getMap(this);
        map.put("trainId", trainId);
        getDataQueue = DataUtils.loadData(this, isMine ? GetDataConfing.TRAININFO : GetDataConfing.TRAININFO2, map, isMine ? TRAININFO : TRAININFO2, responseDataCallback);
    }

    @Override
    public void onClick(View v) {
        // Handles both the activity's own views and the purchase popup's views, because showPop
        // registers this activity as their click listener.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_text://显示文件列表
                showFileListPop();
                break;

            // The pay button inside the purchase popup. With trainPrice 50, 金橙 sends price 50.0
            // with payType "0", and Alipay sends 5.0 with payType "1". WeChat only shows a toast
            // and sends nothing. The popup is dismissed in every case.
            case R.id.btn_agree:
                if (payWay == 0) {//金橙
                    pay(trainPrice, "0");
                } else if (payWay == 1) {//支付宝
                    pay(trainPrice / 10, "1");

                } else if (payWay == 2) {//微信
                    ToastUtils.showToastShort(context, "此功能尚未开通，敬请期待");
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;

            case R.id.btn_apply://我要参加
                // Sign-up request with isSignUp "true". Its reply is handled under the JOIN code.
                dialog = DialogUtils.showLoadingDialog(this);
                Map<String, String> map = BaseMapUtils.getMap(this);
                map.put("trainId", trainId);
                map.put("isSignUp", "true");
                getDataQueue = DataUtils.loadData(this, GetDataConfing.TRAININFO_SIGNUP, map, JOIN, responseDataCallback);
                break;
            case R.id.btn_my_code:
                // Shows checkinQrcode, which is only set by the own-training reply. Closing the
                // dialog reloads the details, so a check-in made by scanning it updates the
                // buttons.
                AlertDialog alertDialog = DialogUtils.showQrcodeDialog(this, checkinQrcode, "展示培训码签到");
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {//刷新数据
                        addData();
                    }
                });
                break;
            case R.id.btn_evaluate: //评论
                Intent intent = new Intent(this, EvaluateActivity.class);
                intent.putExtra("trainId", trainId);
                intent.putExtra("signUpId", signUpId);
                // Request code 0 is the one onActivityResult checks before refreshing.
                startActivityForResult(intent, 0);
                break;

            case R.id.tv_go:
                // Resets the method to 金橙 (0) each time the purchase popup opens, so an earlier
                // choice does not carry over.
                payWay = 0;
                showPop();
                break;

            /**
             * 这块是购买框的事件
             */
            case R.id.close_pop://关闭弹出框
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;

            case R.id.pur_orange_layout:
                // The three method rows store the choice through setButton as 0, 1 or 2. These
                // match the order of the images in btnlist.
                setButton(0);
                break;

            case R.id.pur_zhifubao_layout:
                setButton(1);
                break;

            case R.id.pur_weichat_layout:
                setButton(2);
                break;

            default:
                break;
        }
    }

    //支付
    private void pay(double price, String payType) {
        // Shows the loading dialog for the payment request. onFinish dismisses it.
        dialog = DialogUtils.showLoadingDialog(context);
        Map<String, String> map = BaseMapUtils.getMap(this);
        map.put("signUpId", signUpId);
        // The double is turned into text by concatenation, so 5.0 is sent as "5.0".
        map.put("price", price + "");
        map.put("payType", payType);
        map.put("subject", "商品信息");
        map.put("describe", "描述");
        // The reply comes back under TRAININFO_PAY, where payWay is read again. A change to payWay
        // before the reply arrives would change how the reply is handled.
        getDataQueue = DataUtils.loadData(this, GetDataConfing.TRAINPAY, map, TRAININFO_PAY, responseDataCallback);
    }

    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            // The dialog is dismissed first, so it closes on network errors and empty replies as
            // well.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(TrainInfoActivity.this.context);
            } else {
                String json = dataRequest.getResponseData();
                // An empty response body is ignored without any message.
                if (!TextUtils.isEmpty(json)) {
                    if (dataRequest.getWhat() == TRAININFO) {//我的培训详情
                        LogUtils.logD("zq", json);
                        List<JsonMap<String, Object>> data = JsonParseHelper.getJsonMap_List_JsonMap(json, "data");
                        if (data != null && data.size() > 0) {
                            // Only the first element of "data" is used.
                            JsonMap<String, Object> trainInfo = data.get(0);
                            setData(trainInfo);

                            signUpId = trainInfo.getStringNoNull("signUpId");
                            companyId = trainInfo.getStringNoNull("companyId");
                            checkinQrcode = trainInfo.getStringNoNull("checkinQrcode");

                            // Every state view is reset before the flags are applied, so a refresh
                            // does not leave a button from the previous state on screen.
                            hideAllViews();

                            boolean isFree = trainInfo.getBoolean("isFree", false);
                            boolean payStatus = trainInfo.getBoolean("payStatus", false);
                            // tvAlready and tvGo are decided here. The check-in block below never
                            // touches them, and only the payDeadline check can hide them again.
                            if (isFree || payStatus) {//已购买或免费
                                tvAlready.setVisibility(View.VISIBLE);
                                tvGo.setVisibility(View.GONE);
                            } else {
                                tvAlready.setVisibility(View.GONE);
                                tvGo.setVisibility(View.VISIBLE);
                            }

                            //1.先判断是否签到
                            boolean checkinStatus = trainInfo.getBoolean("checkinStatus", false);
                            //2.判断是否评论
                            boolean evalStatus = trainInfo.getBoolean("evalStatus", false);
                            //3.判断是否结课
                            int trainStatus = trainInfo.getInt("trainStatus");

                            // Checked in, finished (trainStatus 2) and evaluated shows the
                            // evaluation. Finished but not evaluated shows the evaluate button.
                            // Checked in but not finished shows btnAlready. Not checked in shows
                            // the QR button. tvPrice is made visible on every path.
                            if (checkinStatus) {//已签到
                                if (trainStatus == 2) {//已结课
                                    if (evalStatus) {//已评论
                                        // Shows the evalDeadline timestamp, read as epoch
                                        // milliseconds and formatted as yyyy/MM/dd.
                                        tvEvaluateTime.setText(DateUtils.dateFormat("yyyy/MM/dd", new Date(Long.parseLong(trainInfo.getStringNoNull("evalDeadline")))));
                                        tvEvaluate.setText(trainInfo.getStringNoNull("evalContext"));
                                        layoutEvaluate.setVisibility(View.VISIBLE);
                                        tvEvaluate.setVisibility(View.VISIBLE);
                                        tvPrice.setVisibility(View.VISIBLE);
                                    } else {//未评论
                                        tvShowCode.setText("培训结束后请给予我们评价支持");
                                        tvShowCode.setVisibility(View.VISIBLE);
                                        btnEvaluate.setVisibility(View.VISIBLE);
                                        tvPrice.setVisibility(View.VISIBLE);
                                    }
                                } else {//未结课
                                    btnAlready.setVisibility(View.VISIBLE);
                                    tvShowCode.setText("培训结束后请给予我们评价支持");
                                    tvShowCode.setVisibility(View.VISIBLE);
                                    tvPrice.setVisibility(View.VISIBLE);
                                }
                            } else {//未签到
                                btnMyCode.setVisibility(View.VISIBLE);
                                tvShowCode.setVisibility(View.VISIBLE);
                                tvPrice.setVisibility(View.VISIBLE);
                            }

                            //判断是否过了支付时间
                            if (System.currentTimeMillis() > Long.parseLong(trainInfo.getStringNoNull("payDeadline"))) {
                                tvPrice.setVisibility(View.GONE);
                                tvGo.setVisibility(View.GONE);
                                tvAlready.setVisibility(View.GONE);
                                LogUtils.logD("zq", "=======过了支付时间");
                            }

                            //判断是否过了评论时间
                            if (System.currentTimeMillis() > Long.parseLong(trainInfo.getStringNoNull("evalDeadline"))) {
                                LogUtils.logD("zq", "=======过了评论时间");
                                btnEvaluate.setVisibility(View.GONE);
                            }

                            sysFileVoList = trainInfo.getList_JsonMap("sysFileVoList");
                            long trainStartTime = Long.parseLong(trainInfo.getStringNoNull("trainStartTime"));
                            // The attachment label appears only when the list is non-empty, the
                            // training has started and the user has checked in. For example, 3
                            // files give "附件(3)"; otherwise the label is emptied.
                            if (sysFileVoList != null && sysFileVoList.size() > 0 && System.currentTimeMillis() > trainStartTime && checkinStatus) {
                                tvText.setText("附件(" + sysFileVoList.size() + ")");
                            } else {
                                tvText.setText("");
                            }

                        }
                    } else if (dataRequest.getWhat() == TRAININFO2) {//其他培训详情
                        LogUtils.logD("zq", json);
                        List<JsonMap<String, Object>> data = JsonParseHelper.getJsonMap_List_JsonMap(json, "data");
                        if (data != null && data.size() > 0) {
                            JsonMap<String, Object> trainInfo = data.get(0);
                            // Only the common fields are filled. Visibility stays as initView left
                            // it.
                            setData(trainInfo);
                        }
                    } else if (dataRequest.getWhat() == JOIN) {//参加培训
                        LogUtils.logD("zq", json);
                        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(json);
                        // The server's msg is toasted whatever the code. Code 0 returns RESULT_OK
                        // to the caller and closes this screen.
                        ToastUtils.showToastShort(context, jsonMap.getStringNoNull("msg"));
                        if (jsonMap.getInt("code") == 0) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    } else if (dataRequest.getWhat() == TRAININFO_PAY) {//购买
                        LogUtils.logD("zq", json);
                        // Branches on payWay as it is when the reply arrives.
                        if (payWay == 0) {//金橙
                            JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(json);
                            ToastUtils.showToastShort(context, jsonMap.getStringNoNull("msg"));
                            if (jsonMap.getInt("code") == 0) {
                                // A successful 金橙 payment reloads the details, so payStatus now
                                // shows tvAlready instead of tvGo.
                                addData();
                            }
                        } else if (payWay == 1) {//支付宝
                            List<JsonMap<String, Object>> data = JsonParseHelper.getJsonMap_List_JsonMap(json, "data");
                            if (data != null && data.size() > 0) {
                                // The trade_id from the first data element goes to AlipayUtils
                                // together with mHandler. The amount, trainPrice / 10, matches the
                                // price sent in pay.
                                String orderId = data.get(0).getStringNoNull("trade_id");
                                AlipayUtils alipayUtils = new AlipayUtils(context, orderId, mHandler);
                                alipayUtils.zhiFuBaoPay("商品名", "商品信息", trainPrice / 10 + "");
                            }
                        } else if (payWay == 2) {//微信

                        }
                    }
                }
            }

        }
    };

    private void hideAllViews() {
        // Resets the ten views the state logic toggles. The title, topic, time and other info
        // labels are left alone.
        btnApply.setVisibility(View.GONE);
        btnMyCode.setVisibility(View.GONE);
        btnAlready.setVisibility(View.GONE);
        btnEvaluate.setVisibility(View.GONE);
        tvShowCode.setVisibility(View.GONE);
        tvPrice.setVisibility(View.GONE);
        tvGo.setVisibility(View.GONE);
        tvAlready.setVisibility(View.GONE);
        layoutEvaluate.setVisibility(View.GONE);
        tvEvaluate.setVisibility(View.GONE);
    }

    private void setData(JsonMap<String, Object> trainInfo) {
        // Fills the fields common to both detail replies and sets trainPrice, which later pay and
        // popup amounts use.
        tvTopic.setText(trainInfo.getStringNoNull("title"));
        long trainStartTime = Long.parseLong(trainInfo.getStringNoNull("trainStartTime"));
        long trainEndTime = Long.parseLong(trainInfo.getStringNoNull("trainEndTime"));
        //如果是同一天的
        if (DateUtils.dateFormat("yyyy/MM/dd", new Date(trainStartTime)).equals(DateUtils.dateFormat("yyyy/MM/dd", new Date(trainEndTime)))) {
            tvTime.setText(DateUtils.dateFormat("yyyy/MM/dd HH:mm", new Date(trainStartTime)) + " - " + DateUtils.dateFormat("HH:mm", new Date(trainEndTime)));
        } else {
            tvTime.setText(DateUtils.dateFormat("yyyy/MM/dd HH:mm", new Date(trainStartTime)) + " - " + DateUtils.dateFormat("yyyy/MM/dd HH:mm", new Date(trainEndTime)));
        }
        // For example, a count of 12 shows "(12人已报名)".
        tvCount.setText("(" + trainInfo.getInt("count") + "人已报名)");
        // The charset is given inside the MIME type, and the encoding argument is null.
        webview.loadData(trainInfo.getStringNoNull("trainContent"), "text/html; charset=UTF-8", null);
        tvCompany.setText("讲课机构：" + trainInfo.getStringNoNull("companyName"));
        tvPeople.setText("讲师：" + trainInfo.getStringNoNull("lecturer"));
        tvAddress.setText("地址：" + trainInfo.getStringNoNull("trainAddress"));
        trainPrice = trainInfo.getDouble("trainPrice", 0.0);
        // For example, trainPrice 50.0 shows "50.0金橙（¥5.0/人）".
        tvPrice.setText(trainPrice + "金橙（¥" + trainPrice / 10 + "/人）");
    }

    /**
     * 参考资料列表
     */
    private void showFileListPop() {
        // A new popup and adapter are built on each call, from the current sysFileVoList.
        View view = LayoutInflater.from(this).inflate(R.layout.item_pop_listview, null);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        PopFileAdapter popFileAdapter = new PopFileAdapter(this, sysFileVoList);
        listView.setAdapter(popFileAdapter);

        //点击下载文件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter was given.
                final JsonMap<String, Object> fileInfo = sysFileVoList.get(position);
                final String fileName = fileInfo.getStringNoNull("fileName");
                final String fileUrl = fileInfo.getStringNoNull("fileUrl");
                final String format = fileInfo.getStringNoNull("format");

                // The download runs on a new thread, because Android does not allow network I/O on
                // the main thread.
                new Thread(new Runnable() {
                    public void run() {
                        InputStream is = null;
                        OutputStream os = null;
                        try {
                            // 创建文件
                            File file = resolveDownloadFile(fileName);
                            URL url = new URL(fileUrl);
                            HttpURLConnection con = (HttpURLConnection) url.openConnection();
                            is = con.getInputStream();
                            os = new FileOutputStream(file);
                            // Copies in 4 KB chunks until read returns -1 at the end of the
                            // stream.
                            byte[] buff = new byte[1024 * 4];
                            int len = -1;
                            while ((len = is.read(buff)) != -1) {
                                os.write(buff, 0, len);
                                os.flush();
                            }
                            // Reached only after the whole copy succeeds. Any exception skips
                            // opening the file.
                            IntentUtils.startIntent(context, fileName, format);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // Both streams are closed here on success or failure. An error while
                            // closing is only printed.
                            try {
                                if (is != null) {
                                    is.close();
                                }
                                if (os != null) {
                                    os.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();

                // The popup closes right away while the download continues on its thread.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Half the screen width in pixels.
        popupWindow.setWidth(getResources().getDisplayMetrics().widthPixels / 2);
        popupWindow.setOutsideTouchable(true);//点击外部可以关闭pop
        // A transparent background drawable together with setOutsideTouchable lets a tap outside
        // dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Dims the activity to 0.4 while the popup is open. onDismiss restores it to 1.
        DialogUtils.darkenBackgroud(context, 0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DialogUtils.darkenBackgroud(context, 1f);
            }
        });
        popupWindow.showAsDropDown(tvText, 0, 0);
    }

    /**
     * 下载文件的本地路径，须位于下载目录之内
     */
    private static File resolveDownloadFile(String fileName) throws IOException {
        // Canonical paths are compared so that ".." segments are resolved first. With productPath
        // "/d/dl/" and name "../a.pdf", the path becomes "/d/a.pdf". That lacks the prefix
        // "/d/dl/", so an IOException is thrown.
        File file = new File(Confing.productPath + fileName);
        // Appending a placeholder name and taking the parent gives the directory where
        // productPath-prefixed files land. If there is no parent, the root separator is used.
        File base = new File(Confing.productPath + "_").getCanonicalFile().getParentFile();
        String basePath = base == null ? File.separator : base.getPath();
        // The trailing separator keeps a sibling such as "/d/dlx/" from matching the prefix
        // "/d/dl".
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        return file;
    }

    /**
     * 购买弹出框
     * 购买事件
     */
    private void showPop() {
        // Builds a fresh purchase popup. Its rows, close image and pay button all report to
        // onClick.
        View contentView = View.inflate(context, R.layout.item_purchase_pop, null);
        LinearLayout goldoranges = (LinearLayout) contentView.findViewById(R.id.pur_orange_layout);
        goldoranges.setVisibility(View.VISIBLE);
        LinearLayout zhifubao = (LinearLayout) contentView.findViewById(R.id.pur_zhifubao_layout);
        LinearLayout wechat = (LinearLayout) contentView.findViewById(R.id.pur_weichat_layout);
        TextView money = (TextView) contentView.findViewById(R.id.pur_pop_money);
        Button agree = (Button) contentView.findViewById(R.id.btn_agree);

        ImageView btn_orange = (ImageView) contentView.findViewById(R.id.pur_goldorange);
        ImageView btn_zhifubao = (ImageView) contentView.findViewById(R.id.pur_zhifubao);
        btn_zhifubao.setImageResource(R.mipmap.icon_zhifu_no_choose);
        ImageView btn_wechat = (ImageView) contentView.findViewById(R.id.pur_wechat);
        ImageView closepop = (ImageView) contentView.findViewById(R.id.close_pop);

        // Amounts are shown in yuan. For example, trainPrice 50.0 shows "立即支付5.0元".
        agree.setText("立即支付" + trainPrice / 10 + "元");
        money.setText("" + trainPrice / 10 + "元");
        // The order 0 金橙, 1 Alipay, 2 WeChat matches the payWay codes. onDismiss clears the list,
        // so the next popup starts again with exactly these three.
        btnlist.add(btn_orange);
        btnlist.add(btn_zhifubao);
        btnlist.add(btn_wechat);

        goldoranges.setOnClickListener(this);
        zhifubao.setOnClickListener(this);
        wechat.setOnClickListener(this);
        closepop.setOnClickListener(this);
        agree.setOnClickListener(this);

        // The last argument makes the popup focusable, so it takes touch and key input while open.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.anim.in_translate_top);
        popupWindow.setOutsideTouchable(true);//点击外部可以关闭pop
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        DialogUtils.darkenBackgroud(context, 0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DialogUtils.darkenBackgroud(context, 1f);
                btnlist.clear();
            }
        });
        // ivBack only supplies the window. The popup sits at the bottom of the screen.
        popupWindow.showAtLocation(ivBack, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 选取购买弹出框中的支付方式
     *
     * @param index
     */
    private void setButton(int index) {
        // Stores the choice and marks only that index as chosen. For example, index 1 selects
        // Alipay and unmarks the other two.
        payWay = index;
        for (int i = 0; i < btnlist.size(); i++) {
            if (i == index) {
                btnlist.get(i).setImageResource(R.mipmap.icon_zhifu_choose);
            } else {
                btnlist.get(i).setImageResource(R.mipmap.icon_zhifu_no_choose);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the evaluate screen. Only a RESULT_OK return reloads the details.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            addData();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://支付交易
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为"9000"则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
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
        // Stops the queue of the last request started. It is null if no request was ever made.
        if (getDataQueue != null) {
            getDataQueue.requestQueue.stop();
        }
    }

}
