/*
 * Shows one system message about a training and lets the user accept or refuse it. On creation it
 * reads messageId, refId and refStatus from the launching intent and then fetches the message
 * details. The shared responseDataCallback tells the details, sign-up and read-mark replies apart
 * by their request tag. The details fill the title, time and content views, and refStatus then
 * chooses between the accept/refuse buttons and a disabled state button. Accept sends a sign-up
 * request, refuse opens RefuseReasonActivity for a result, and leaving by the back icon or back
 * key first sends a request that marks the message read.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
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

public class SystemTrainActivity extends BaseActivity implements View.OnClickListener {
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
    @Bind(R.id.bt_agree)
    Button btAgree;
    @Bind(R.id.bt_refuse)
    Button btRefuse;
    @Bind(R.id.ll_decision)
    LinearLayout llDecision;
    @Bind(R.id.bt_state)
    Button btState;
    @Bind(R.id.tv_agree_describe)
    TextView tvAgreeDescribe;
    @Bind(R.id.ll_already)
    LinearLayout llAlready;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.bt_refresh)
    Button btRefresh;
    @Bind(R.id.ll_loaderror)
    LinearLayout llLoaderror;
    /**
     * Rows parsed from the "data" field of the details reply; setData reads only the first row.
     */
    private List<JsonMap<String, Object>> mList = new ArrayList<>();
    /**
     * Taken from the intent and sent with both the details request and the read-mark request.
     */
    private String messageId;
    //三个请求标记，传值用
    private final static int TAG_MARKMESSAGE = 0;
    /**
     * Each tag is passed as the request's what value and compared in responseDataCallback, so the
     * three values must stay distinct for each reply to reach its own branch.
     */
    private final static int TAG_MESSAGEDETAILS = 1;
    private final static int TAG_SINGUP = 2;
    /**
     * Holds the queue of the latest details or sign-up load; markMessage starts its request
     * without storing the queue here.
     */
    private GetDataQueue getDataQueue;
    private String formatTime;
    private String title;
    private String createDate;
    private String content;

    //培训ID,培训状态
    private String refId;
    /**
     * Defaults to 0 when the intent lacks the extra, which shows the accept/refuse row. The values
     * 1, 2 and 3 select the accepted, refused and expired displays, and any other value leaves
     * both rows hidden.
     */
    private int refStatus;

    /**
     * Order matters: binding needs the layout set, initView and the listeners need the bound
     * views, and initData starts the network load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_train);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    /**
     * The decision row and the state row both start hidden; setData reveals one of them once the
     * details arrive.
     */
    private void initView() {
        tvTitle.setText("消息详情");
        ivBack.setImageResource(R.drawable.pressed_back);
        llDecision.setVisibility(View.GONE);
        llAlready.setVisibility(View.GONE);
    }

    /**
     * Created on the first load by getDetailsData or agree and re-shown for later requests, so
     * only one loading dialog instance is kept.
     */
    private Dialog dialog;

    /**
     * The intent extras are read first because the details request sends messageId.
     */
    private void initData() {
        getDataFromIntent();
        getDetailsData();
    }

    /**
     * An absent string extra leaves messageId or refId null.
     */
    private void getDataFromIntent() {
        Intent intent = getIntent();
        messageId = intent.getStringExtra("messageId");
        refId = intent.getStringExtra("refId");
        refStatus = intent.getIntExtra("refStatus", 0);
    }

    private void getDetailsData() {
        // A retry from refresh comes back here, so the existing dialog is re-shown instead of a
        // second one being created.
        if (dialog == null) {
            dialog = DialogUtils.showLoadingDialog(context);
        } else if (!dialog.isShowing()) {
            dialog.show();
        }
        Map<String, String> map = BaseMapUtils.getMap(context);
        map.put("messageId", messageId);
        // Replaces any earlier queue reference; the reply reaches responseDataCallback with what
        // set to TAG_MESSAGEDETAILS.
        getDataQueue = DataUtils.loadData(context, GetDataConfing.messageDetails, map, TAG_MESSAGEDETAILS, responseDataCallback);

    }

    /**
     * Single handler for all three requests. A network error on any tag shows the load-error panel
     * and hides the content; otherwise non-empty replies are dispatched by their what tag.
     */
    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            if (dataRequest.isNetError()) {
                llLoaderror.setVisibility(View.VISIBLE);
                llContent.setVisibility(View.GONE);
                //网络出现问题
                if (dialog != null) {
                    dialog.dismiss();
                }
            } else {
                String data = dataRequest.getResponseData();
                // A null or empty reply body skips every branch and changes nothing on screen.
                if (data != null && data.length() > 0) {
                    if (dataRequest.what == TAG_MESSAGEDETAILS) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        LogUtils.logD("SystemTrainActivity----train---data", data);
                        // Details count as loaded only when "data" yields at least one row; a
                        // missing or empty list shows the load-error panel instead.
                        mList = JsonParseHelper.getJsonMap_List_JsonMap(data, "data");
                        if (mList != null && mList.size() > 0) {
                            llLoaderror.setVisibility(View.GONE);
                            llContent.setVisibility(View.VISIBLE);
                            setData(mList);
                        } else {
                            llLoaderror.setVisibility(View.VISIBLE);
                            llContent.setVisibility(View.GONE);
                        }
                    } else if (dataRequest.getWhat() == TAG_SINGUP) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        LogUtils.logD("SystemTrainActivity----train---接受", data);
                        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(data);
                        // Sign-up code 0 switches straight to the accepted display without
                        // reloading the details.
                        if (jsonMap.getInt("code") == 0) {
                            btAgree();
                        } else {
                            ToastUtils.showToastShort(context, "操作失败");
                        }
                    } else if (dataRequest.getWhat() == TAG_MARKMESSAGE) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(data);
                        // The read-mark reply only logs on code 0; any other code is ignored,
                        // since this request is sent as the user leaves the page.
                        int code = jsonMap.getInt("code");
                        if (code == 0) {
                            LogUtils.logD("ssssssss----train-----markcode", "标记成功");
                        }
                    }
                }
            }


        }
    };


    /**
     * Removing pending handler callbacks keeps a delayed refresh from calling getDetailsData after
     * the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (getDataQueue != null) {
            // Each load replaces getDataQueue, so this stops only the queue of the most recent
            // request; the read-mark queue is not kept.
            getDataQueue.requestQueue.stop();
        }
    }

    private String isRead;

    /**
     * Reads only the first row. createDate goes through Long.parseLong into new Date, so it is
     * read as milliseconds since the epoch, and a non-numeric value throws NumberFormatException.
     */
    private void setData(List<JsonMap<String, Object>> mList) {
        title = mList.get(0).getStringNoNull("title");
        createDate = mList.get(0).getStringNoNull("createDate");
        content = mList.get(0).getStringNoNull("content");
        isRead = mList.get(0).getStringNoNull("isread");
        LogUtils.logD("ssssssss----train----mList==", mList.toString());
        formatTime = DateUtils.dateFormat("yyyy年MM月dd日 HH:mm", new Date(Long.parseLong(createDate)));
        systemdetailsTvTitle.setText(title);
        tvTime.setText(formatTime);
        tvContent.setText(content);

        LogUtils.logD("SystemTrainActivity----refStatus", refStatus + "");

        // refStatus comes from the intent, not from the reply, so the state shown is the one the
        // launching screen passed.
        if (refStatus == 0) {
            llDecision.setVisibility(View.VISIBLE);
        } else if (1 == refStatus) {
            btAgree();
        } else if (2 == refStatus) {
            btRefuse();
        } else if (3 == refStatus) {
            outOfData();
        }

    }


    private void initListener() {
        ivBack.setOnClickListener(this);
        btAgree.setOnClickListener(this);
        btRefuse.setOnClickListener(this);
        btRefresh.setOnClickListener(this);
    }

    /**
     * The back icon sends the read-mark request and finishes at once, without waiting for the
     * reply.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                markMessage();
                finish();
                break;
            case R.id.bt_agree:
                agree();
                break;
            case R.id.bt_refuse:
                refuse();
                break;
            case R.id.bt_refresh:
                refresh();
                break;
        }
    }

    /**
     * Matched in onActivityResult to recognise the result from the refusal screen.
     */
    private static final int REQUEST_REFUSE = 51;

    /**
     * Passes refId as trainId. The refused display appears only when that screen returns result
     * code 52 with a non-null intent.
     */
    private void refuse() {
        Intent intent = new Intent(context, RefuseReasonActivity.class);
        intent.putExtra("trainId", refId);
        startActivityForResult(intent, REQUEST_REFUSE);
    }

    //点击接受
    private void agree() {
        if (dialog == null) {
            dialog = DialogUtils.showLoadingDialog(context);
        } else if (!dialog.isShowing()) {
            dialog.show();
        }
        // Sends trainId with isSignUp "true"; the display changes only after a reply with code 0.
        Map<String, String> map = BaseMapUtils.getMap(context);
        map.put("trainId", refId);
        map.put("isSignUp", "true");
        getDataQueue = DataUtils.loadData(context, GetDataConfing.TRAININFO_SIGNUP, map, TAG_SINGUP, responseDataCallback);
    }

    //已接受的显示
    private void btAgree() {
        // The three state displays share these steps: hide the decision row and show a disabled
        // state button with its label. Only the accepted display also shows the description text.
        llDecision.setVisibility(View.GONE);
        llAlready.setVisibility(View.VISIBLE);
        btState.setVisibility(View.VISIBLE);
        btState.setEnabled(false);
        btState.setText("已接受");
        btState.setTextColor(context.getResources().getColor(R.color.black_shallow));
        tvAgreeDescribe.setVisibility(View.VISIBLE);
    }

    //已拒绝的显示
    private void btRefuse() {
        llDecision.setVisibility(View.GONE);
        llAlready.setVisibility(View.VISIBLE);
        btState.setVisibility(View.VISIBLE);
        btState.setEnabled(false);
        btState.setText("已拒绝");
        btState.setTextColor(context.getResources().getColor(R.color.black_shallow));
        tvAgreeDescribe.setVisibility(View.GONE);
    }

    //已过期的显示
    private void outOfData() {
        llDecision.setVisibility(View.GONE);
        llAlready.setVisibility(View.VISIBLE);
        btState.setVisibility(View.VISIBLE);
        btState.setEnabled(false);
        btState.setText("已过期");
        btState.setTextColor(context.getResources().getColor(R.color.black_shallow));
        tvAgreeDescribe.setVisibility(View.GONE);
    }

    /**
     * Sends the read-mark request on the back key, then returns the result of the default
     * handling, which closes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            markMessage();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends isRead "1" for messageId; the reply comes back through responseDataCallback as
     * TAG_MARKMESSAGE.
     */
    private void markMessage() {
        Map<String, String> map = BaseMapUtils.getMap(context);
        map.put("messageId", messageId);
        map.put("isRead", "1");
        DataUtils.loadData(context, GetDataConfing.messageMark, map, TAG_MARKMESSAGE, responseDataCallback);
    }

    /**
     * Created with the activity on the main thread, so the delayed retry runs on the main thread
     * and can touch views.
     */
    private final Handler handler = new Handler();

    /**
     * Hides the error panel at once and reloads the details 2000 ms later. Two taps queue two
     * reloads.
     */
    private void refresh() {
        llLoaderror.setVisibility(View.GONE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getDetailsData();
            }
        }, 2000);
    }


    /**
     * Acts only when data is non-null and the result pairs REQUEST_REFUSE with result code 52. Any
     * other combination leaves the display unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            data.getIntExtra("code", 0);
            //请求码与结果码
            if (requestCode == REQUEST_REFUSE && resultCode == 52) {
                btRefuse();
            }
        }
    }
}
