/*
 * Shows the user's integrity score and links to related screens. onCreate inflates the layout,
 * binds views, prepares the up and down trend arrows, and starts one score request tagged
 * Trustgetscore. A loading dialog is shown while it runs. The callback dismisses that dialog,
 * takes the first record of the response's "data" list, and writes its score, date and trend to
 * the text views and arc bar. A shared click listener finishes the screen or opens other
 * activities, and onDestroy stops the request queue.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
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
import com.selnozo.cxp.view.ColorArcProgressBar;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class CreditAccountActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_scan)
    ImageView ivScan;  // 扫一扫
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.bar2)
    ColorArcProgressBar integrityPc;  // 诚信度

    @Bind(R.id.integrity_score)
    TextView integrityScore;  // 诚信度评分
    @Bind(R.id.integrity_time)
    TextView integrityTime;   // 诚信度上次更新时间

    @Bind(R.id.integrity_rank)
    TextView integrityRank;  // 我的信用排名

    @Bind(R.id.integrity_trend)
    TextView integrityTrend;  // 解读诚信

    @Bind(R.id.integrity_code)
    ImageView integritycode;  // 二维码

    @Bind(R.id.integrity_improve)
    TextView integrityImprove;   // 提升诚信

    /**
     * Both arrows get their bounds in initView, before the callback can attach one of them to
     * integrityScore.
     */
    Drawable up, down;  // 诚信度评分右边的箭头

    /**
     * Half the screen width in pixels, using integer division, so a 1080-pixel-wide screen gives
     * 540.
     */
    private int widthPixels;

    /**
     * Starts as an empty map and is replaced by the first record of the response list when one
     * arrives.
     */
    private JsonMap<String, Object> trustInfo = new JsonMap<String, Object>();
    private Dialog dialog;  // 加载时弹出的对话框
    private GetDataQueue getDataQueue;
    /**
     * Request tag passed to loadData and matched again through getWhat in the callback's switch.
     */
    private static final int Trustgetscore = 122;
    private static final int mAnimDuration = 3000;  // 百分比进度条动画时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_account);
        // Must run before initView, because every @Bind field stays null until this call fills it.
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        ivBack.setImageResource(R.drawable.pressed_back);
        tvTitle.setText("诚信账户");
        Resources res = getResources();
        widthPixels = res.getDisplayMetrics().widthPixels / 2;

        up = ContextCompat.getDrawable(context, R.mipmap.icon_up);  // 诚信度评分趋势 上升
        down = ContextCompat.getDrawable(context, R.mipmap.icon_down);  // 诚信度评分趋势	 下降

        // 设置图标的位置以及大小
        up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
        down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());

        // The request is sent from inside initView, so it starts before initListener attaches the
        // click handlers.
        getData_Trustgetscore();  // 调接口
    }

    /**
     * 监听
     */
    private void initListener() {
        ivBack.setOnClickListener(listener);
        integrityRank.setOnClickListener(listener);  // 诚信排名
        integrityTrend.setOnClickListener(listener);  // 解读诚信
        integrityImprove.setOnClickListener(listener);  // 提升诚信排名
        integritycode.setOnClickListener(listener);  // 二维码
    }

    /**
     * 获取数据
     */
    private void getData_Trustgetscore() {
        // The dialog is kept in a field because the callback dismisses it later, and the callback
        // assumes it is non-null.
        dialog = DialogUtils.showLoadingDialog(context);
        Map<String, String> map = BaseMapUtils.getMap(context);
        // The returned queue is kept so onDestroy can stop it.
        getDataQueue = DataUtils.loadData(context, GetDataConfing.Trustgetscore, map, Trustgetscore, responseDataCallback);
    }

    /**
     * 返回数据
     */
    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            // Dismissed first, so the dialog closes on network errors, empty replies and
            // successful replies alike.
            dialog.dismiss();
            LogUtils.logD("CreditAccountActivity", dataRequest.getResponseData());
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(context);
            } else {
                String data = dataRequest.getResponseData();
                // A null or empty response body is ignored without any message to the user.
                if (data != null && data.length() > 0) {
                    switch (dataRequest.getWhat()) {
                        case Trustgetscore:
                            JsonMap<String, Object> headMap = JsonParseHelper.getJsonMap(data);

                            // 解析成集合
                            List<JsonMap<String, Object>> trustInfoList = headMap.getList_JsonMap("data");
                            // A missing or empty "data" list counts as failure, and the server's
                            // "msg" text is shown in a toast instead.
                            if (trustInfoList != null && trustInfoList.size() > 0) {
                                trustInfo = trustInfoList.get(0);
                                // "##0.00" always gives at least one integer digit and exactly two
                                // decimals: 85.5 becomes "85.50", and a missing trustValue falls
                                // back to 0 and shows "0.00".
                                integrityScore.setText(new DecimalFormat("##0.00").format(trustInfo.getFloat("trustValue", 0)) + "");
                                integrityTime.setText(DateUtils.getDatedian_yyyy_MM_dd(trustInfo.getStringNoNull("createDate")));  // 转换时间格式

                                // Only -1 and 1 pick an arrow. Any other value, including a
                                // missing scoreTrend read as 0, removes the arrow.
                                if (trustInfo.getInt("scoreTrend", 0) == -1) {  // -1 趋势下降
                                    integrityScore.setCompoundDrawables(null, null, down, null);
                                } else if (trustInfo.getInt("scoreTrend", 0) == 1) {  // 1 趋势上升
                                    integrityScore.setCompoundDrawables(null, null, up, null);
                                } else {
                                    integrityScore.setCompoundDrawables(null, null, null, null);  //  0 保持不变
                                }

                                // The arc bar shows the same trustValue as the score text, with
                                // the same default of 0.
                                integrityPc.setCurrentValues(trustInfo.getFloat("trustValue", 0));

                            } else {
                                String msg = headMap.getStringNoNull("msg");  // 未获取成功的描述
                                ToastUtils.showToastShort(context, msg);
                            }
                            break;
                    }
                }
            }
        }
    };

    /**
     * 监听集合
     */
    public View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each case matches one of the five views registered in initListener. Clicks from any
            // other view do nothing.
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;

                case R.id.integrity_code:  // 二维码
                    jumpTo(context, MyIntegrityCodeActivity2.class);  // 我的诚信码
                    // Called right after starting the code screen so the custom top-slide
                    // animation replaces the default transition.
                    overridePendingTransition(R.anim.in_translate_top, R.anim.translate_top);
                    break;

                case R.id.integrity_rank:  // 我的信用排名
                    // Opens the rank screen with no extras.
                    Intent intent = new Intent(context, MyIntegrityRankActivity.class);
                    startActivity(intent);
                    break;

                case R.id.integrity_trend:  // 解读诚信
                    jumpTo(context, FaithInterpretationActivity.class);
                    break;

                case R.id.integrity_improve:  // 提升诚信排名
                    jumpTo(context, PromoteIntegrityActivity.class);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue exists only once getData_Trustgetscore has run. Stopping it keeps queued
        // requests from being dispatched after the screen is gone.
        if (getDataQueue != null) {
            getDataQueue.requestQueue.stop();
        }
    }
}
