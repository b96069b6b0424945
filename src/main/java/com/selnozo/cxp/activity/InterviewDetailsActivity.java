/*
 * Shows the details of one interview round and, once it has been evaluated, the interviewer's
 * evaluation. onCreate binds the views, then getData sends a details request keyed by the refId
 * intent extra. The shared responseDataCallback tells that reply apart from the read-mark reply by
 * its tag, and passes a non-empty data list to setData, which fills the texts and builds one
 * rating row per score item. The comment button opens InterviewCommentActivity with values setData
 * stored, and result code 10 from it triggers a reload. Pressing the back key sends a read-mark
 * for the same refId before the screen closes.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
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
import com.selnozo.cxp.volleyUtils.ShowGetDataError;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 查看面试评价
 */

public class InterviewDetailsActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.interview_tv_name)
    TextView interviewTvName;
    @Bind(R.id.interview_tv_job)
    TextView interviewTvJob;
    @Bind(R.id.interview_tv_company)
    TextView interviewTvCompany;
    @Bind(R.id.interview_tv_date)
    TextView interviewTvDate;
    @Bind(R.id.interview_tv_time)
    TextView interviewTvTime;
    @Bind(R.id.interview_tv_procedure)
    TextView interviewTvProcedure;
    @Bind(R.id.interview_tv_number)
    TextView interviewTvNumber;
    @Bind(R.id.interview_bt_comment)
    Button interviewBtComment;
    @Bind(R.id.commnet_tv_etcontext)
    TextView commnetTvEtcontext;
    @Bind(R.id.comment_tv_isemploy)
    TextView commentTvIsemploy;
    @Bind(R.id.comment_tv_moneyadvise)
    TextView commentTvMoneyadvise;
    @Bind(R.id.ll_commnet)
    LinearLayout llCommnet;
    @Bind(R.id.comment_tv_moneypop)
    TextView commentTvMoneypop;
    @Bind(R.id.bt_refresh)
    Button btRefresh;
    @Bind(R.id.ll_loaderror)
    LinearLayout llLoaderror;
    @Bind(R.id.tv_isarrive)
    TextView tvIsarrive;
    @Bind(R.id.ll_showcommnet)
    LinearLayout llShowcommnet;
    @Bind(R.id.ll_ratingbar)
    LinearLayout llRatingbar;
    @Bind(R.id.ll_showview)
    LinearLayout llShowview;
    @Bind(R.id.ll_loadnull)
    RelativeLayout llLoadnull;
    /**
     * Tags passed to DataUtils.loadData and read back from dataRequest.what, so the single
     * callback can tell the details reply (1) from the read-mark reply (2).
     */
    private static final int TAG_INTERVIEWDETAILSREQUEST = 1;
    private static final int TAG_MARKMESSAGE = 2;

    /**
     * Queue of the latest details request; getData stops it before issuing a new request.
     */
    private GetDataQueue getDataQueue;
    /**
     * Carries the delayed reload posted by refresh; onDestroy clears it.
     */
    private final Handler refreshHandler = new Handler();
    private String responseData;
    /**
     * Loading dialog from the latest getData call; every callback path dismisses this one,
     * including the read-mark reply's.
     */
    private Dialog dialog;
    /**
     * Read from the intent; sent as roundId in the details request and as messageId in the
     * read-mark request.
     */
    private String refId;
    private List<JsonMap<String, Object>> mList;
    private String isRead;
    /**
     * Set by setData from the first data item and forwarded to the comment screen; they are null
     * until the first successful load.
     */
    private String roundId;
    private String showUp;
    private String intervieweeName;

    /**
     * Starts empty, so the comment button sends "[]" if pressed before data arrives; setData
     * replaces it with the parsed list.
     */
    private List<JsonMap<String, Object>> evalScoreList = new ArrayList<>();
    /**
     * Request code for the comment screen; onActivityResult does not check it and reacts only to
     * result code 10.
     */
    private static final int REQUESTCODE_COMMENT = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_details);
        // Binding has to come before initView and initListener, which dereference the bound
        // fields.
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();

    }

    private void initView() {
        ivBack.setImageResource(R.drawable.pressed_back);
        tvTitle.setText("面试详情");
        // The evaluation section stays hidden until a details reply with at least one item
        // arrives.
        llShowcommnet.setVisibility(View.GONE);
    }

    private void initData() {
        getData();

    }

    private void getData() {
        // Each call opens a new loading dialog and overwrites the field, so the callback dismisses
        // only the newest one.
        dialog = DialogUtils.showLoadingDialog(context);
        Intent intent = getIntent();
         refId = intent.getStringExtra("refId");
        isRead = intent.getStringExtra("isread");

        LogUtils.logD("InterViewDetailsActivity---refId",refId);

        Map<String, String> map = BaseMapUtils.getMap(context);
        map.put("roundId", refId);
        // Stops the previous details queue before replacing it, so a reload from refresh or after
        // commenting does not leave the earlier queue dispatching.
        if (getDataQueue != null) {
            getDataQueue.requestQueue.stop();
        }
        getDataQueue = DataUtils.loadData(context, GetDataConfing.companyDetails,
                map, TAG_INTERVIEWDETAILSREQUEST, responseDataCallback);

    }


    private void initListener() {
        ivBack.setOnClickListener(this);
        btRefresh.setOnClickListener(this);
        interviewBtComment.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Goes through refresh, which waits two seconds before calling getData.
            case R.id.bt_refresh:
                refresh();
             break;
            case R.id.interview_bt_comment:
                /**
                 * 去评价
                 */
            Intent intent = new Intent(this,InterviewCommentActivity.class);
                // These extras come from the last setData; the score list is sent as its toString
                // text rather than as a structured extra.
                intent.putExtra("roundId",roundId);
                intent.putExtra("evalScoreList",evalScoreList.toString());
                intent.putExtra("intervieweeName",intervieweeName);
                intent.putExtra("showUp",showUp);
                startActivityForResult(intent,REQUESTCODE_COMMENT);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a non-null data intent with result code 10 counts as a submitted evaluation. The
        // visibility switch shows the evaluation block at once, and getData then reloads the saved
        // values.
        if (data != null && resultCode == 10) {
            interviewBtComment.setVisibility(View.GONE);
            llCommnet.setVisibility(View.VISIBLE);
            getData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {

        @Override
        public void onFinish(DataRequest dataRequest) {
            // On a network error the error layout replaces both the content and empty layouts, and
            // its refresh button is the way to retry.
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(InterviewDetailsActivity.this);
                dialog.dismiss();
                llShowview.setVisibility(View.GONE);
                llLoadnull.setVisibility(View.GONE);
                llLoaderror.setVisibility(View.VISIBLE);
            } else {
                responseData = dataRequest.getResponseData();

                LogUtils.logD("mmmmmmmm----InterviewDetailsActivity----data===", responseData);

                // A null or empty body skips both tag branches; the dismiss at the end still
                // closes the dialog.
                if (responseData != null && responseData.length() > 0) {
                    if (dataRequest.what == TAG_INTERVIEWDETAILSREQUEST) {
                        dialog.dismiss();

                      // Parses the "data" array; a missing or empty list shows the empty layout
                      // instead of the content.
                      mList = JsonParseHelper.getJsonMap_List_JsonMap(responseData, "data");
                       if(mList!=null&&mList.size()>0){
                           llShowview.setVisibility(View.VISIBLE);
                           llShowcommnet.setVisibility(View.VISIBLE);
                           setData(mList);

                       }else{
                           llLoadnull.setVisibility(View.VISIBLE);
                           llLoaderror.setVisibility(View.GONE);
                           llShowview.setVisibility(View.GONE);
                       }
                            }else if (dataRequest.getWhat() == TAG_MARKMESSAGE) {
                         dialog.dismiss();
                        // The read-mark reply is parsed as a single map to read its code field.
                        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(responseData);
                        int code = jsonMap.getInt("code");

                        if (code == 0) {
                            //请求成功

                        }

                    }

                }

            }
            // Runs on every path, so the dialog also closes when the body was empty or the tag
            // matched neither request; dismissing an already dismissed Dialog has no effect.
            dialog.dismiss();
        }
    };

    /**
     * Uses only the first list item. It reads the top-level fields and the nested
     * interviewerEvalVo map, and stores roundId, showUp, intervieweeName and evalScoreList for the
     * comment screen. It then picks between the button and the evaluation block by status and
     * fills the texts.
     */
    private void setData(List<JsonMap<String, Object>> mList) {
        if (mList != null && mList.size() > 0) {
            LogUtils.logD("InterviewDetailsActivity----mList", mList.toString());

             intervieweeName = mList.get(0).getStringNoNull("intervieweeName");
            String companyName = mList.get(0).getStringNoNull("companyName");
            String interviewDate = mList.get(0).getStringNoNull("interviewTime");
            String postName = mList.get(0).getStringNoNull("postName");
            String contactName = mList.get(0).getStringNoNull("contactName");
            int evalIntervieweeStatus = mList.get(0).getInt("evalIntervieweeStatus");
            roundId = mList.get(0).getStringNoNull("roundId");
           // The nested evaluation map is read whatever the status, so the reply is expected to
           // carry it even for a round that is not yet evaluated.
           JsonMap<String,Object> intervieweeEvalVo = mList.get(0).getJsonMap("interviewerEvalVo");

             showUp = intervieweeEvalVo.getStringNoNull("showUp");

            String comment = intervieweeEvalVo.getStringNoNull("comment");
            int offerAdvice = intervieweeEvalVo.getInt("offerAdvice");
            int salaryAdvice = intervieweeEvalVo.getInt("salaryAdvice");
            int salaryType = intervieweeEvalVo.getInt("salaryType");

             evalScoreList = intervieweeEvalVo.getList_JsonMap("evalScoreList");
            // Status 0 shows the comment button and hides the evaluation block; 1 does the reverse
            // and builds the score rows; any other value leaves both as they were.
            if(evalIntervieweeStatus==0){
                llCommnet.setVisibility(View.GONE);
                interviewBtComment.setVisibility(View.VISIBLE);
            }else if(evalIntervieweeStatus==1){
                llCommnet.setVisibility(View.VISIBLE);
                interviewBtComment.setVisibility(View.GONE);

                // Inflates one row per score item and appends it to llRatingbar; for example,
                // itemWeight "30" with evalScore 4 gives the label "权重占30%:" and a rating of 4.
                for (int i = 0; i <evalScoreList.size() ; i++) {
                    String evalItemName = evalScoreList.get(i).getStringNoNull("itemName");
                    String itemWeight = evalScoreList.get(i).getStringNoNull("itemWeight");
                    int evalScore = evalScoreList.get(i).getInt("evalScore");
                     LayoutInflater inflater = LayoutInflater.from(context);
                    // Inflated with no parent, so the row's root layout attributes are ignored and
                    // addView gives it default layout params.
                    View ratingbarView = inflater.inflate((R.layout.layout_ratingbar), null);
                    TextView tvEvalItemName = (TextView) ratingbarView.findViewById(R.id.tv_evalItemName);
                    TextView tvItemWeight = (TextView) ratingbarView.findViewById(R.id.tv_itemWeight);
                    RatingBar rbEvalScore = (RatingBar) ratingbarView.findViewById(R.id.rb_evalScore);
                    tvEvalItemName.setText(evalItemName);
                    tvItemWeight.setText("权重占"+itemWeight+"%:");
                    rbEvalScore.setRating(evalScore);
                    llRatingbar.addView(ratingbarView);

                }

            }


            // interviewTime is read as epoch milliseconds in text form, and the same instant
            // yields both the month-day and the hour:minute labels; a non-numeric value makes
            // Long.parseLong throw NumberFormatException.
            String formateDate = DateUtils.dateFormat("MM月dd日", new Date(Long.parseLong(interviewDate)));
            String formateTime = DateUtils.dateFormat("HH:mm", new Date(Long.parseLong(interviewDate)));
            interviewTvName.setText(intervieweeName);
            interviewTvJob.setText(postName);
            interviewTvCompany.setText(companyName);
            interviewTvDate.setText(formateDate);
            interviewTvTime.setText(formateTime);
            interviewTvNumber.setText(contactName);
            commnetTvEtcontext.setText(comment);
            // salaryAdvice is shown as a plain integer. salaryType sets the unit label, 1 monthly
            // and 2 yearly, and other values leave the label unchanged.
            commentTvMoneyadvise.setText(salaryAdvice+"");
            if (salaryType==1) {
                commentTvMoneypop.setText("月薪");
            } else if (salaryType == 2) {
                commentTvMoneypop.setText("年薪");
            }if("0".equals(showUp)){
                tvIsarrive.setText("否");
            }else if("1".equals(showUp)){

                tvIsarrive.setText("是");
            }
            // offerAdvice 1, 2 and 3 show hire, no hire and deferred hire; other values leave the
            // text untouched.
            if (1 == offerAdvice) {
                commentTvIsemploy.setText("录用");
            } else if (2 == offerAdvice) {
                commentTvIsemploy.setText("不录用");
            } else if (3 == offerAdvice) {
                commentTvIsemploy.setText("暂缓录用");
            }

        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key sends the read-mark, since the toolbar back icon finishes directly;
        // super then handles the key, which by default closes the activity.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            markMessage();
        }

    return super.onKeyDown(keyCode ,event);}

    /**
     * Sends the read flag through the same callback under tag 2; its queue is not stored.
     */
    private void markMessage() {
        Map<String, String> map = BaseMapUtils.getMap(context);
        map.put("messageId", refId);
        map.put("isRead", "1");

        DataUtils.loadData(context, GetDataConfing.messageMark,
                map, TAG_MARKMESSAGE, responseDataCallback);
    }


    private void refresh() {
        // Hides the error layout at once; the loading dialog appears only when getData runs two
        // seconds later.
        llLoaderror.setVisibility(View.GONE);
        refreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                getData();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending delayed reload so getData cannot run after the activity is destroyed.
        refreshHandler.removeCallbacksAndMessages(null);
        // getDataQueue holds only the most recent details request's queue; the read-mark queue is
        // not kept, so the mark still goes out.
        if (getDataQueue != null) {
            getDataQueue.requestQueue.stop();
        }
    }
}
