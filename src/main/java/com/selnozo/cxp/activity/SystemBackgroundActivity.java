/*
 * Shows one system message and, when that message carries a background-survey request, takes the
 * user's accept or refuse decision. Intent extras supply `messageId`, `refId` and `refStatus`. On
 * start, the activity requests the message details and fills the title, time and content.
 * `refStatus` then decides whether the ID-card form is shown or a disabled status button replaces
 * it. Accept, refuse, mark-as-read and detail requests all return through the single
 * `mResponseCallback`, which branches on the request tag. It updates the same views and dismisses
 * the shared loading `dialog`.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DateUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.IdcardUtil;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 类描述：调查问卷详情进入的——系统消息界面
 */
public class SystemBackgroundActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.systemdetails_tv_title)
    TextView systemdetailsTvTitle;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.et_idcard)
    EditText etIdcard;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.cb_select)
    CheckBox cbSelect;
    @Bind(R.id.tv_agreement)
    TextView tvAgreement;
    @Bind(R.id.bt_agree)
    Button btAgree;
    @Bind(R.id.bt_refuse)
    Button btRefuse;
    @Bind(R.id.ll_decision)
    LinearLayout llDecision;
    /**
     * This panel holds the ID-card, name and agreement inputs. It is hidden as soon as any
     * decision state is shown.
     */
    @Bind(R.id.ll_showinfo)
    LinearLayout llShowinfo;
    /**
     * The status button is only ever shown disabled, with the decision or expiry text on it.
     */
    @Bind(R.id.bt_state)
    Button btState;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.bt_refresh)
    Button btRefresh;
    @Bind(R.id.ll_loaderror)
    LinearLayout llLoaderror;
    /**
     * Holds the parsed `data` array from the latest details response. `setData` reads only its
     * first element.
     */
    private List<JsonMap<String, Object>> mList = new ArrayList<>();
    /**
     * The loading dialog is created only by `getDataFromUrl`. Every callback branch dismisses it
     * if it is non-null.
     */
    private Dialog dialog;
    /**
     * Keeps the queue from the latest details or accept request so `onDestroy` can stop it. Refuse
     * and mark requests are not stored here.
     */
    private GetDataQueue mGetDataQueue1;
    /**
     * The delayed reload posted by `refresh` runs through this handler. `onDestroy` clears it.
     */
    private Handler mHandler = new Handler();
    private String messageId;
    private String title;
    private String createDate;
    private String formatTime;
    private String content;
    /**
     * Defaults to 0 when the extra is missing. 0 shows the form, 1 means accepted, 2 refused, 3
     * expired. Any other value leaves the layout as inflated.
     */
    private int refStatus;
    private String surveyId;
    private String idCard;
    private String name;
    /**
     * These request tags come back as `response.what` and select the branch in `onFinish`. They
     * must stay distinct.
     */
    private static final int TAG_MARKMESSAGE = 0;    //标记消息
    private static final int TAG_MESSAGEDETAILS = 1;//获取消息details
    private static final int TAG_BGSURVEY_AGREE = 2;//接受或者拒绝
    private static final int TAG_BGSURVEY_REFUSE = 3;//接受或者拒绝

    //创建一个接口回调,实现数据的获取
    private ResponseDataCallback mResponseCallback = new ResponseDataCallback() {
        // A branch runs only for a non-null, non-empty body. An empty body changes no view and
        // only dismisses the dialog at the end.
        @Override
        public void onFinish(DataRequest response) {
            if (!response.isNetError()) {
                String resposeData_background = response.getResponseData();
                if (resposeData_background != null && resposeData_background.length() > 0) {
                    // For details, a non-empty `data` list swaps the error layout for the content.
                    // A missing or empty list shows the error layout.
                    if (response.what == TAG_MESSAGEDETAILS) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        //获取data对应的JsonMap<String, Object>的集合
                        mList = JsonParseHelper.getJsonMap_List_JsonMap(resposeData_background, "data");
                        if (mList != null && mList.size() > 0) {
                            llLoaderror.setVisibility(View.GONE);
                            llContent.setVisibility(View.VISIBLE);
                            setData(mList);
                        } else {
                            llLoaderror.setVisibility(View.VISIBLE);
                            llContent.setVisibility(View.GONE);
                        }
                    } else if (response.what == TAG_BGSURVEY_AGREE) {
                        LogUtils.logD("SystemBackgroundActivity------data----接受", resposeData_background);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        JsonMap jm=JsonParseHelper.getJsonMap(resposeData_background);
                        // `code` 0 means the server accepted the decision. The form is then
                        // replaced by the disabled "accepted" button, just as when `refStatus` is
                        // 1.
                        if (jm.getInt("code")==0){
                            //按钮变请求文字
                            btAgree();
                        }  else  {
                            ToastUtils.showToastShort(context,"操作失败");
                        }
                    } else if (response.what == TAG_BGSURVEY_REFUSE) {
                        LogUtils.logD("SystemBackgroundActivity------data----拒绝", resposeData_background);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        JsonMap jm=JsonParseHelper.getJsonMap(resposeData_background);
                        if (jm.getInt("code")==0){
                            //按钮变请求文字
                            btRefuse();
                        }  else  {
                            ToastUtils.showToastShort(context,"操作失败");
                        }
                    } else if (response.getWhat() == TAG_MARKMESSAGE) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        JsonMap jm=JsonParseHelper.getJsonMap(resposeData_background);
                        if (jm.getInt("code") == 0) {
                            LogUtils.logD("SystemNormalActivity--markcode", "标记成功");
                        }
                    }
                }
            } else {
                // A network error on any request, including accept, refuse or mark, switches to
                // the load-error layout.
                llLoaderror.setVisibility(View.VISIBLE);
                llContent.setVisibility(View.GONE);
                if (dialog != null) {
                    dialog.dismiss();
                }
                LogUtils.logD("SystemBackgroundActivity------网络错误", "网络错误");
            }
            // This final dismiss covers every path, including an empty body and the mark branch.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_background);
        // Binding must come before `initView` and `initListener`, because both use the bound
        // fields. `initData` reads the intent before it requests details with `messageId`.
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tvTitle.setText("消息详情");
        ivBack.setImageResource(R.drawable.pressed_back);
        // The agreement name is wrapped in `<u>` so it renders underlined. Tapping it opens
        // `AgreementActivity`.
        tvAgreement.setText(Html.fromHtml("<u>" + "《诚信互通认证协议》" + "</u>"));
    }

    private void initData() {
        getDataFromIntent();
        getDataFromUrl();
    }

    //获取跳转过来的数据
    private void getDataFromIntent() {
        Intent intent = getIntent();
        messageId = intent.getStringExtra("messageId");
        surveyId = intent.getStringExtra("refId");
        // `refId` is stored as `surveyId` and sent with both accept and refuse.
        refStatus = intent.getIntExtra("refStatus", 0);

    }

//获取网络请求的数据
    private void getDataFromUrl() {
        dialog = DialogUtils.showLoadingDialog(context);
        Map<String, String> map = BaseMapUtils.getMap(context);
        map.put("messageId", messageId);
        // The response arrives in `mResponseCallback` with tag `TAG_MESSAGEDETAILS`.
        mGetDataQueue1 = DataUtils.loadData(context, GetDataConfing.messageDetails, map, TAG_MESSAGEDETAILS, mResponseCallback);
    }

//获取数据并填充,并根据状态显示条目
    private void setData(List<JsonMap<String, Object>> mList) {

        // `getStringNoNull` is used for each field. Only the first message in the list is
        // displayed.
        title = mList.get(0).getStringNoNull("title");
        createDate = mList.get(0).getStringNoNull("createDate");
        content = mList.get(0).getStringNoNull("content");
        // `createDate` must be a decimal millisecond timestamp, because `Long.parseLong` feeds
        // `new Date(long)`. When it is empty, `formatTime` keeps its earlier value, which is null
        // on first load.
        if (!TextUtils.isEmpty(createDate)) {
            //格式化时间 ---Long.parseLong创建时间字符串转换为时间戳
           formatTime = DateUtils.dateFormat("yyyy年MM月dd日 HH:mm", new Date(Long.parseLong(createDate)));
        }
        systemdetailsTvTitle.setText(title);
        tvTime.setText(formatTime);
        tvContent.setText(content);
        LogUtils.logD("SystemBackgroundActivity------状态", "" + refStatus);
        // Only state 0 reveals the decision form. States 1 to 3 call the same helpers the server
        // responses use, so the screen looks identical either way.
        if (refStatus == 0) {
            llShowinfo.setVisibility(View.VISIBLE);
        } else if (1 == refStatus) {
            btAgree();
        } else if (2 == refStatus) {
            btRefuse();
        } else if (3 == refStatus) {
            outOfData();
        }
    }
//过期了
    private void outOfData() {
        // `outOfData`, `btAgree` and `btRefuse` differ only in the text on the disabled status
        // button.
        llShowinfo.setVisibility(View.GONE);
        btState.setVisibility(View.VISIBLE);
        btState.setEnabled(false);
        btState.setText("已过期");

    }
//同意
    private void btAgree() {
        llShowinfo.setVisibility(View.GONE);
        btState.setVisibility(View.VISIBLE);
        btState.setEnabled(false);
        btState.setText("已授权");
    }
//拒绝
    private void btRefuse() {
        llShowinfo.setVisibility(View.GONE);
        btState.setVisibility(View.VISIBLE);
        btState.setEnabled(false);
        btState.setText("已拒绝");
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        btRefresh.setOnClickListener(this);
        btAgree.setOnClickListener(this);
        btRefuse.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Clicks on `iv_back`, `bt_agree`, `bt_refuse`, `tv_agreement` and `bt_refresh` are
        // registered in `initListener`. Any other id falls through the switch.
        switch (v.getId()) {
            //标记消息已读
            case R.id.iv_back:
                // The mark-read request is sent before `finish`. Its response still reaches the
                // callback.
                markMessage();
                finish();
                break;
            //接受
            case R.id.bt_agree:
                agree();
                break;
            //拒绝
            case R.id.bt_refuse:
                refuse();
                break;
            case R.id.tv_agreement:
                jumpTo(context, AgreementActivity.class);
                break;
            //重新加载
            case R.id.bt_refresh:
                refresh();
                break;
        }
    }

    //拒绝
    private void refuse() {
        //authorize参数
                    Map<String, String> map = BaseMapUtils.getMap(context);
                    // Refusing needs no name, ID card or agreement check. It sends only `surveyId`
                    // with `isAccept` set to "false" and shows no loading dialog.
                    map.put("surveyId", surveyId);
                    map.put("isAccept", "false");
                    LogUtils.logD("SystemBackgroundActivity----拒绝----surveyId", surveyId);
                    LogUtils.logD("SystemBackgroundActivity----拒绝----isAccept", "false");
                    DataUtils.loadData(context, GetDataConfing.BGSURVEY, map, TAG_BGSURVEY_REFUSE, mResponseCallback);
    }

//接受
    private void agree() {
        //身份证获取和判断
        idCard = etIdcard.getText().toString();
        name = etName.getText().toString();
        // Checks run in order: both fields non-empty, then ID-card format, then the agreement
        // checkbox. The first failing check shows its own toast and no request is sent.
        if (!TextUtils.isEmpty(idCard) && !TextUtils.isEmpty(name)) {
            //身份证 的编号判断规则
            IdcardUtil idcardUtil = new IdcardUtil();
            if (idcardUtil.isValidatedAllIdcard(idCard)) {//判断正确
                if (cbSelect.isChecked()) {
        //authorize参数
                    Map<String, String> map = BaseMapUtils.getMap(context);
                    map.put("surveyId", surveyId);
                    map.put("name", name);
                    map.put("idCard", idCard);
                    // `isAccept` is sent as the string "true", matching the "false" sent by
                    // `refuse`.
                    map.put("isAccept", "true");
                    LogUtils.logD("SystemBackgroundActivity----接受----surveyId", surveyId);
                    LogUtils.logD("SystemBackgroundActivity----接受----name", name);
                    LogUtils.logD("SystemBackgroundActivity----接受----idCard", idCard);
                    LogUtils.logD("SystemBackgroundActivity----接受----isAccept", "true");
                    mGetDataQueue1 = DataUtils.loadData(context, GetDataConfing.BGSURVEY, map, TAG_BGSURVEY_AGREE, mResponseCallback);
            }else {
                ToastUtils.showToastShort(context, "需要您同意《诚信互通用户使用协议》");
            }
        } else {
            ToastUtils.showToastShort(context, "身份证号码格式有问题");
        }
       }else {
           ToastUtils.showToastShort(context, "身份证号码和姓名不能为空");
        }
    }
//重新加载消息详情接口
    private void refresh() {
        // Only the error layout is hidden here. The content stays hidden until the reloaded
        // details arrive. After a 2000 ms delay, `getDataFromUrl` shows the dialog and requests
        // again.
        llLoaderror.setVisibility(View.GONE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getDataFromUrl();
            }
        }, 2000);
    }

    /*  监听返回按钮*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key marks the message read, just like the back arrow. The superclass call then
        // performs the normal back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            markMessage();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void markMessage() {
        Map<String, String> map1 = BaseMapUtils.getMap(context);
        map1.put("messageId", messageId);
        // `isRead` "1" marks the message as read. Its response only logs on `code` 0.
        map1.put("isRead", "1");
        DataUtils.loadData(context, GetDataConfing.messageMark, map1, TAG_MARKMESSAGE, mResponseCallback);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback, including a reload posted by `refresh`, so
        // it cannot run after destruction.
        mHandler.removeCallbacksAndMessages(null);
        if (mGetDataQueue1 != null) {
            mGetDataQueue1.requestQueue.stop();
        }
    }
}
