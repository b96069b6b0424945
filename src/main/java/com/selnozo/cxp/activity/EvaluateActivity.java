/*
 * Lets the user write an evaluation and submit it together with the trainId and signUpId received
 * in the launching Intent. onCreate binds the views, routes the back icon and the submit button to
 * onClick, and reads both ids. onClick checks the text, shows a loading dialog and sends the
 * request tagged EVALUATE. responseDataCallback dismisses the dialog and shows the server message;
 * on code 0 it returns RESULT_OK and closes the screen. The dialog and getDataQueue fields are
 * shared by these steps, and onDestroy stops the queue of the last request.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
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
 * 评价界面
 */
public class EvaluateActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.btn_submit)
    Button btnSubmit;

    private Dialog dialog;
    private GetDataQueue getDataQueue;
    private String trainId;
    private String signUpId;

    /**
     * Request tag passed to loadData and compared with getWhat() in the callback, so only the
     * response to this request is handled.
     */
    private final int EVALUATE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        ButterKnife.bind(this);

        ivBack.setImageResource(R.drawable.pressed_back);
        ivBack.setOnClickListener(this);
        tvTitle.setText("详情");

        btnSubmit.setOnClickListener(this);

        // getStringExtra returns null when the caller omitted an extra, and that null is put into
        // the request map unchanged.
        trainId = getIntent().getStringExtra("trainId");
        signUpId = getIntent().getStringExtra("signUpId");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                String content = et.getText().toString();
                // Empty input only shows a toast and sends nothing; whitespace-only text is not
                // empty, so it is submitted.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToastShort(this, "评价内容不能为空");
                } else {
                    dialog = DialogUtils.showLoadingDialog(this);//显示加载框
                    // Starts from the map returned by BaseMapUtils.getMap and adds the three
                    // evaluation fields to it.
                    Map<String, String> map = BaseMapUtils.getMap(this);
                    map.put("trainId", trainId);
                    map.put("signUpId", signUpId);
                    map.put("content", content);
                    LogUtils.logD("zq", "trainId==" + trainId + "--signUpId==" + signUpId + "--content==" + content);
                    getDataQueue = DataUtils.loadData(this, GetDataConfing.TRAININFO_EVALUATE, map, EVALUATE, responseDataCallback);
                }
                break;
        }
    }

    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {

        @Override
        public void onFinish(DataRequest dataRequest) {

            // Dismissed before any other check, so the loading dialog also closes on network
            // errors and on unmatched responses.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            if (dataRequest.isNetError()) {//网络错误
                ShowGetDataError.showNetError(context);
            } else {
                String json = dataRequest.getResponseData();
                if (!TextUtils.isEmpty(json) && dataRequest.getWhat() == EVALUATE) {
                    LogUtils.logD("zq", json);
                    JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(json);
                    ToastUtils.showToastShort(context, jsonMap.getStringNoNull("msg"));
                    int code = jsonMap.getInt("code");
                    // Only code 0 sets RESULT_OK and finishes. Any other code leaves the screen
                    // open with the typed text, so the user can resubmit after reading the toast.
                    if (code == 0) {
                        EvaluateActivity.this.setResult(RESULT_OK);
                        finish();
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getDataQueue != null) {
            getDataQueue.requestQueue.stop();
        }
    }
}
