/*
 * Lets the user send a free-text message to the server and closes the page on success. onCreate
 * binds the views, creates a request queue and attaches one click listener to the back icon and
 * the send text. Sending builds a DataRequest tagged what_ToldUs that carries the typed content
 * and adds it to the queue. responseDataCallback dismisses the loading dialog, then either reports
 * a network error or shows the server's msg and finishes when code is 0. onDestroy stops the
 * queue.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;

import java.util.Map;

/**
 * 告诉我们activity
 */
public class ToldUsActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_scan)
    ImageView ivScan;
    @Bind(R.id.toldus_ed)
    EditText toldusEd;
    @Bind(R.id.toldus_tv)
    TextView toldusTv;
    private GetDataQueue getDataQueue;
    /**
     * Replaced on every send; the callback dismisses the dialog created most recently.
     */
    private Dialog dialog;

    //请求码
    private static final int what_ToldUs = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toldus);
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initListener() {
        ivBack.setOnClickListener(listener);
        toldusTv.setOnClickListener(listener);
    }

    private void initView() {
        // The queue is created before any click can send, and it is the one onDestroy stops.
        getDataQueue = new GetDataQueue(context);
        ivBack.setImageResource(R.drawable.pressed_back);
        tvTitle.setText("告诉我们");

    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.toldus_tv:
                    // Exactly empty text sends nothing; whitespace-only text is not equal to ""
                    // and is sent.
                    if (toldusEd != null && !toldusEd.getText().toString().equals("")) {
                        getData_ToldUs();
                    }
                    break;
            }
        }
    };


    private void getData_ToldUs() {
        dialog = DialogUtils.showLoadingDialog(context);
        DataRequest dataRequest = new DataRequest();
        // The what tag lets the callback match the reply to this request.
        dataRequest.setWhat(what_ToldUs);
        dataRequest.setResponseDataCallback(responseDataCallback);
        Map<String, String> map = BaseMapUtils.getMap(context);
        map.put("content", toldusEd.getText().toString());
        getDataQueue.addDataRequest(dataRequest, GetDataConfing.ToldUs, map);
    }


    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            // Dismissed before any branch, so the dialog closes on a network error, an empty reply
            // or a success alike.
            dialog.dismiss();
            LogUtils.logD("ToldUsActivity", dataRequest.getResponseData());
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(context);
            } else {
                String data = dataRequest.getResponseData();
                // A null or empty body, or a reply carrying another tag, shows nothing further.
                if (data != null && data.length() > 0) {
                    if (dataRequest.getWhat() == what_ToldUs) {
                        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(data);
                        String msg = jsonMap.getStringNoNull("msg");
                        int code = jsonMap.getInt("code");
                        // Code 0 shows the server message and closes the page; any other code
                        // shows the server message and keeps the page open.
                        if (code == 0) {
                            ToastUtils.showToastShort(context, msg);
                            finish();
                        } else {
                            ToastUtils.showToastShort(context, msg);
                        }
                    }
                }
            }
        }
    };

    /**
     * Stops the queue created in initView, which is non-null once onCreate has run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getDataQueue != null) {
            getDataQueue.requestQueue.stop();
        }
    }


}
