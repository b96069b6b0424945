/*
 * Shows one message's title, time and content, fetched by the id passed in the intent, and reports
 * the message as read when the user leaves. onCreate binds the views, reads messageId, starts the
 * details request behind a loading dialog and only then sets the click listeners. The details
 * request and the read-mark request share one callback, which tells their responses apart by the
 * request's tag: 0 for details, 1 for the mark. A network error or an empty list shows the error
 * panel. Its refresh button hides the panel and reloads after two seconds, and onDestroy cancels
 * pending reloads and stops the details queue.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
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
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class SystemDetailsActivity extends BaseActivity implements View.OnClickListener {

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
    @Bind(R.id.bt_refresh)
    Button btRefresh;
    @Bind(R.id.ll_loaderror)
    LinearLayout llLoaderror;
    @Bind(R.id.bt_agree)
    Button btAgree;
    @Bind(R.id.bt_refuse)
    Button btRefuse;
    @Bind(R.id.ll_decision)
    LinearLayout llDecision;
    @Bind(R.id.iv_user)
    ImageView ivUser;
    @Bind(R.id.tv_user)
    TextView tvUser;
    @Bind(R.id.ll_showuser)
    LinearLayout llShowuser;
    @Bind(R.id.bt_state)
    Button btState;
    @Bind(R.id.ll_content)
    Button llContent;
    /**
     * Read once from the intent extra "messageId", and null if the extra is absent. It is sent as
     * the messageId parameter of both the details and the mark request.
     */
    private String messageId;
    /**
     * Replaced on each getDataFromUrl call. The callback dismisses whichever dialog is current at
     * that moment.
     */
    private Dialog dialog;
    private GetDataQueue getDataQueue;
    private List<JsonMap<String, Object>> mList;
    private String title;
    private String createDate;
    private String content;
    private String isRead;
    private String formatTime;
    /**
     * These tags are passed to DataUtils.loadData and read back from the finished DataRequest, so
     * the single callback can route each response.
     */
    private static final int TAG_MESSAGEDETAILS = 0;
    private static final int TAG_MARKMESSAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_details);
        // Must follow setContentView so that the ids resolve, and must precede initView, which
        // writes to tvTitle and ivBack.
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tvTitle.setText("消息详情");
        ivBack.setImageResource(R.drawable.pressed_back);
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        btRefresh.setOnClickListener(this);

    }


    private void initData() {
        getDataFromIntent();
        getDataFromUrl();
    }

    private void getDataFromIntent() {
        messageId = getIntent().getStringExtra("messageId");

    }

    private void getDataFromUrl() {
        // A new dialog is shown on each load, including every reload from refresh.
        dialog = DialogUtils.showLoadingDialog(context);
        Map<String, String> map = BaseMapUtils.getMap(context);
        map.put("messageId", messageId);
        // Builds the parameters from BaseMapUtils' map for this context plus messageId. The
        // returned queue is kept so onDestroy can stop it.
        getDataQueue = DataUtils.loadData(context, GetDataConfing.messageDetails, map, TAG_MESSAGEDETAILS, responseDataCallback);
    }

    /**
     * Handles both request kinds. A network error only reveals the error panel. Non-empty data is
     * routed by tag. Empty or null data changes no view and only reaches the final dismiss.
     */
    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {

            if (dataRequest.isNetError()) {
                llLoaderror.setVisibility(View.VISIBLE);
                if (dialog != null) {
                    dialog.dismiss();
                }
            } else {
                String data = dataRequest.getResponseData();
                if (data != null && data.length() > 0) {
                    if (dataRequest.what == TAG_MESSAGEDETAILS) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Reads the "data" entry as a list of maps. A null or empty result counts
                        // as a failed load and shows the error panel.
                        mList = JsonParseHelper.getJsonMap_List_JsonMap(data, "data");
                        if (mList != null && mList.size() > 0) {
                            llLoaderror.setVisibility(View.GONE);
                            setData(mList);
                        } else {
                            llLoaderror.setVisibility(View.VISIBLE);
                        }

                    } else if (dataRequest.getWhat() == TAG_MARKMESSAGE) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(data);
                        // A code of 0 is only logged. Any other code is ignored, and the screen
                        // does not change for either result.
                        int code = jsonMap.getInt("code");
                        if (code == 0) {
                            LogUtils.logD("SystemDetailsActivity--markcode", "标记成功");

                        }


                    }

                }
            }
            // Runs on every path, so the dialog is also dismissed when the response data is empty.
            // It repeats dismiss on a dialog that may already be closed.
            if (dialog != null) {
                dialog.dismiss();
            }

        }
    };


    /**
     * Uses only the first element of the list. createDate must be a string of decimal digits
     * giving epoch milliseconds, because Long.parseLong throws on anything else and the exception
     * is not caught here. The pattern omits the year, so 3 March at 09:05 local time shows as
     * "03月03日 09:05".
     */
    private void setData(List<JsonMap<String, Object>> mList) {

        title = mList.get(0).getStringNoNull("title");
        createDate = mList.get(0).getStringNoNull("createDate");
        content = mList.get(0).getStringNoNull("content");
        isRead = mList.get(0).getStringNoNull("isread");

        LogUtils.logD("SystemDetailsActivity--mList==", mList.toString());
        //转化为一个long值
        long timeMill = Long.parseLong(createDate);
        //转化为一个日期
        Date date = new Date(timeMill);
        //转化为字符串
        formatTime = DateUtils.dateFormat("MM月dd日 HH:mm", date);

        systemdetailsTvTitle.setText(title);
        tvTime.setText(formatTime);
        tvContent.setText(content);
    }

    @Override
    public void onClick(View v) {
        // The back icon first queues the read mark and then finishes. The mark's response may
        // therefore arrive after the screen is gone.
        switch (v.getId()) {
            case R.id.iv_back:
                markMessage();
                finish();
                break;
            case R.id.bt_refresh://刷新
                refresh();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key also sends the mark, and then super handles the key as usual. This
        // keeps the read report on both ways out of the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            markMessage();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends isRead "1" for this message under TAG_MARKMESSAGE. Its queue is not kept in
     * getDataQueue, so onDestroy does not stop it.
     */
    private void markMessage() {
        Map<String, String> map = BaseMapUtils.getMap(context);
        map.put("messageId", messageId);
        map.put("isRead", "1");
        DataUtils.loadData(context, GetDataConfing.messageMark, map, TAG_MARKMESSAGE, responseDataCallback);

    }

    /**
     * Created while the activity is constructed, so the posted reloads run on that thread's
     * looper.
     */
    private final Handler refreshHandler = new Handler();

    //重新加载数据
    private void refresh() {
        // Hides the error panel at once. Each tap posts its own delayed reload, so repeated taps
        // within two seconds each start a request.
        llLoaderror.setVisibility(View.GONE);
        refreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getDataFromUrl();
            }
        }, 2000);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending reload, so none can call getDataFromUrl on a destroyed activity.
        refreshHandler.removeCallbacksAndMessages(null);
        // Stops only the queue from the latest details request.
        if (getDataQueue != null) {
            getDataQueue.requestQueue.stop();
        }
    }
}
