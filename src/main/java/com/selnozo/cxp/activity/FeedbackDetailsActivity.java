/*
 * Shows one job feedback entry: header data passed in the Intent plus a feedback list loaded from
 * the server. The entry is marked as read when the user leaves. onCreate binds the views, installs
 * an empty adapter, reads the extras and fills the header, then requests the list tagged
 * TAG_FEEDBACKDETAILS. Leaving by the back icon or the back key sends a second request, tagged
 * TAG_MARKREAD, with the entry id. Both requests share responseDataCallback, which branches on the
 * tag, and the getDataQueue field, which each new request overwrites.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.adapter.FeedbackDetailsAdapter;
import com.selnozo.cxp.application.MyApplication;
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
import com.selnozo.cxp.volleyUtils.ShowGetDataError;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 反馈详情
 */
public class FeedbackDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request tags compared with dataRequest.what in the callback, to tell the mark-as-read reply
     * from the details reply.
     */
    private static final int TAG_MARKREAD = 1;
    private static final int TAG_FEEDBACKDETAILS = 0;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_company)
    TextView tvCompany;
    @Bind(R.id.lv_feedback)
    ListView lvFeedback;
    @Bind(R.id.tv_postname)
    TextView tvPostname;
    private Dialog dialog;
    private GetDataQueue getDataQueue;//网络请求类
    private FeedbackDetailsAdapter adapter;

    private String id;
    private String userId;
    private String cvNo;
    private String postId;
    private String createDate;
    private String companyName;
    private String postName;
    private String logoImgUrl;
    private List<JsonMap<String, Object>> mDataLists;//集合

    private ImageLoader loader;
    @Bind(R.id.iv_company)
    ImageView ivCompany;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_details);
        ButterKnife.bind(this);
        // Initialised before initView, so the first adapter is built on an empty list rather than
        // on null.
        mDataLists = new ArrayList<>();

        initView();
        initData();
        initListener();
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
    }

    private void initView() {
        ivBack.setImageResource(R.drawable.pressed_back);
        tvTitle.setText("反馈详情");
        setAdapter(mDataLists);
    }

    private void setAdapter(List<JsonMap<String, Object>> mDataLists) {
        adapter = new FeedbackDetailsAdapter(context, mDataLists);
        lvFeedback.setAdapter(adapter);
        adapter.notifyDataSetChanged();//刷新适配器
    }

    private void initData() {
        // getDataFromIntent must run first, because the request uses the userId, cvNo and postId
        // that it stores.
        getDataFromIntent();
        getDataFromUrl();
    }

    private void getDataFromUrl() {
        dialog = DialogUtils.showLoadingDialog(context);//显示加载框
        Map<String, String> map = BaseMapUtils.getMap(context);
        map.put("userId", userId);
        map.put("cvNo", cvNo);
        map.put("postId", postId);
        getDataQueue = DataUtils.loadData(context, GetDataConfing.messageFeedbackDetails, map, TAG_FEEDBACKDETAILS, responseDataCallback);

    }

    //从前一个页面获取数据
    private void getDataFromIntent() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        userId = intent.getStringExtra("userId");
        cvNo = intent.getStringExtra("cvNo");
        postId = intent.getStringExtra("postId");
        createDate = intent.getStringExtra("createDate");
        companyName = intent.getStringExtra("companyName");
        postName = intent.getStringExtra("postName");
        logoImgUrl = intent.getStringExtra("logoImgUrl");

        setPostData();

    }

    private void setPostData() {
        loader = ImageLoader.getInstance();
        loader.displayImage(logoImgUrl, ivCompany, MyApplication.getDefaultCompany());
        tvPostname.setText(postName);
        tvCompany.setText(companyName);
        // createDate must be a millisecond timestamp string; a missing or non-numeric extra makes
        // Long.parseLong throw NumberFormatException here, during onCreate.
        String dateFormat = DateUtils.dateFormat("yyyy-MM-dd", new Date(Long.parseLong(createDate)));
        tvTime.setText(dateFormat);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // finish() only schedules the closing, so markMessage still runs and sends the
                // mark request.
                finish();
                markMessage();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)//返回键点击监听
        {
            // The back key marks the message and then lets super.onKeyDown carry out the normal
            // back handling.
            markMessage();//标记信息
        }
        return super.onKeyDown(keyCode, event);
    }

    private void markMessage() {
        Map<String, String> map = BaseMapUtils.getMap(context);
        map.put("id", id);
        // Replaces getDataQueue, so onDestroy stops the queue of this mark request rather than
        // that of the details request.
        getDataQueue = DataUtils.loadData(context, GetDataConfing.feedbackMark, map, TAG_MARKREAD, responseDataCallback);
    }

    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {

        @Override
        public void onFinish(DataRequest dataRequest) {
            if (dataRequest.isNetError()) {//网络错误
                ShowGetDataError.showNetError(FeedbackDetailsActivity.this);
                if (dialog != null) {
                    dialog.dismiss();
                }
            } else {
                String data = dataRequest.getResponseData();
                LogUtils.logD("FeedbackDetailsActivity----data===", data);
                if (data != null && data.length() > 0) {
                    if (dataRequest.what == TAG_FEEDBACKDETAILS) {
                        dialog.dismiss();
                        // The parsed list replaces mDataLists before the check, so a missing data
                        // array leaves the field null while the adapter keeps showing the previous
                        // list.
                        mDataLists = JsonParseHelper.getJsonMap_List_JsonMap(data, "data");
                        if (mDataLists != null && mDataLists.size() > 0) {
                            // A new adapter is created for each non-empty result instead of the
                            // existing one being updated.
                            setAdapter(mDataLists);
                        }
                    } else if (dataRequest.what == TAG_MARKREAD) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(data);
                        int code = jsonMap.getInt("code");
                        // Only code 0 counts as success, and success is only logged; the views do
                        // not change either way.
                        if (code == 0) {
                            LogUtils.logD("FeedbackDetailsActivity--markcode", "标记成功");
                        }

                    }
                }
                // This final dismiss covers responses that are empty or that match neither tag.
                if (dialog != null) {
                    dialog.dismiss();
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
