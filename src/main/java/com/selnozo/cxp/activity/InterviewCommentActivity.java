/*
 * Lets a user rate one interviewee and send the rating to the server. getData reads the launching
 * Intent, and setData inflates one rating row into llRatingbar for each entry of the parsed
 * evaluation list, in list order. A radio group sets the offer advice and a drop-down popup sets
 * the salary type. submit checks that a comment and an advice are given, then sendData builds the
 * JSON "evaluate" parameter from these fields and the rating rows. The response callback shows the
 * server message and, on code 0, returns RESULTCODE_SUBMIT to the caller and closes.
 */
package com.selnozo.cxp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DimensUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonMapOrListJsonMap2JsonUtil;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterviewCommentActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.comment_tv_name)
    TextView commentTvName;
    @Bind(R.id.comment_tv_isarrive)
    TextView commentTvIsarrive;
    @Bind(R.id.comment_et_context)
    EditText commentEtContext;
    @Bind(R.id.comment_et_money)
    EditText commentEtMoney;
    @Bind(R.id.comment_tv_pulldown)
    TextView commentTvPulldown;
    @Bind(R.id.comment_submit)
    Button commentSubmit;
    @Bind(R.id.comment_rg)
    RadioGroup radioGroup;
    @Bind(R.id.ll_ratingbar)
    LinearLayout llRatingbar;
    @Bind(R.id.comment_rg_employ)
    RadioButton commentRgEmploy;
    @Bind(R.id.comment_rg_unemploy)
    RadioButton commentRgUnemploy;
    @Bind(R.id.comment_rg_temporary)
    RadioButton commentRgTemporary;

    private GetDataQueue getDataQueue;
    /**
     * Request tag passed to DataUtils.loadData and checked against dq.what in the callback, so
     * only responses to this request are handled.
     */
    private static final int TAG_INTERVIEWCOMMENTREQUEST = 0;
    /**
     * Result code set for the launching screen when the server accepts the comment.
     */
    private static final int RESULTCODE_SUBMIT = 10;
    private String roundId;//	面试轮次表主键
    private String evalScoreList;
    private String intervieweeName;
    private String showUp;
    private RatingBar rbEvalScore;
    private String offerAdvice;
    private String salaryAdvice;
    private String comment;
    /**
     * Parsed from the evalScoreList extra; entry i here matches the i-th row added to llRatingbar,
     * and sendData relies on that order.
     */
    private List<JsonMap<String, Object>> mRBList;
    private PopupWindow popupWindow;
    /**
     * Rebuilt by getPopData; the popup's item click reads the title from this list by position.
     */
    private List<Map<String, Object>> mListFilter; // 下拉popwindow列表数据List
    private String popTitle;
    private String salaryType;
    private RadioButton radioButton;
    /**
     * Text of the checked advice; it stays null until a radio button is checked, and submit uses
     * that to require a choice.
     */
    private String radioButtonContext;//radioButton的内容
    private int rbScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_comment);
        // Binding must follow setContentView so the ids exist, and must come before initView,
        // initData and initListener, which all use the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        commentSubmit.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(rgListener);
        commentTvPulldown.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.comment_tv_pulldown:
                showPopWindow(v);
                break;
            case R.id.comment_submit:
                submit();
                break;
        }
    }

    /**
     * 下拉popwindowview显示
     */
    private void showPopWindow(View view) {
        // Keeps one popup at a time: an earlier one is dismissed and dropped before a new one is
        // built.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        View contentView = View.inflate(getApplicationContext(), R.layout.message_popupwindow, null);
        // The popup width is fixed at 65 dp converted to pixels, not taken from the anchor's
        // width.
        int width = DimensUtils.dip2px(context, 65f);
        int popWidth = commentTvPulldown.getWidth();
        LogUtils.logD("pop----width",popWidth + "");
        // The last argument makes the popup focusable, so it takes touches while shown.
        popupWindow = new PopupWindow(contentView, width,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ListView listView = (ListView) contentView.findViewById(R.id.pop_lv_message);

        // getPopData runs here and replaces mListFilter, so the adapter and the click handler
        // below read the same two-title list.
        SimpleAdapter adapter = new SimpleAdapter(this, getPopData(), R.layout.message_popupwindow_item, new String[] { "title" }, new int[] { R.id.message_pop_tv });
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 gives "月薪" and 1 gives "年薪"; the pick is kept in popTitle for
                // sendData and shown on the anchor.
                popTitle = (String) mListFilter.get(position).get("title");
                commentTvPulldown.setText(popTitle);
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        popupWindow.showAsDropDown(view);
    }

    /**
     * 下拉下拉框数据
     */
    private List<Map<String, Object>> getPopData()
    {
        mListFilter = new ArrayList<>();
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("title", "月薪");
        mListFilter.add(map);

        map = new HashMap<String, Object>();

        map.put("title", "年薪");
        mListFilter.add(map);
        return mListFilter;
    }

    /**
     * 提交
     */
    private void submit() {
        // Both texts are read on every tap, so the latest edits are what gets sent.
        comment = commentEtContext.getText().toString();
        salaryAdvice = commentEtMoney.getText().toString();
        // An empty comment or no checked advice only shows a toast and sends nothing.
        if(TextUtils.isEmpty(comment)||TextUtils.isEmpty(radioButtonContext)){
            ToastUtils.showToastShort(getApplicationContext(),"请填写每项内容，谢谢！");
        }else{
            if(radioButton.equals(R.id.comment_rg_employ)){
                commentEtMoney.setKeyListener(null);
            }else{
                sendData();
            }
        }


    }



    RadioGroup.OnCheckedChangeListener rgListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // Reads the checked button from the group rather than from checkedId; its text marks
            // that an advice was chosen.
            radioButton = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
            radioButtonContext = radioButton.getText().toString();
            // Maps the three buttons to offerAdvice "1", "2" and "3" in the request.
            if (checkedId == commentRgEmploy.getId()) {
                offerAdvice = "1";

            } else if (checkedId == commentRgUnemploy.getId()) {
                offerAdvice = "2";

            } else if (checkedId ==commentRgTemporary.getId()) {
                offerAdvice = "3";

            }

        }
    };

    private void sendData() {

        // If popTitle matches neither title, salaryType keeps its earlier value, which is null
        // when nothing was ever picked.
        if("月薪".equals(popTitle)){
            salaryType = "1";
        }else if ("年薪".equals(popTitle)){
            salaryType = "2";
        }
        // BaseMapUtils supplies the base request parameters; only "evaluate" is added below.
        Map<String, String> map = BaseMapUtils.getMap(context);
        JsonMap<String,Object> jsonMap = new JsonMap<>();
        jsonMap.put("offerAdvice",offerAdvice);
        jsonMap.put("roundId",roundId);
        jsonMap.put("salaryAdvice",salaryAdvice);
        jsonMap.put("salaryType",salaryType);
        jsonMap.put("comment",comment);

        List<String> mStringList = new ArrayList<>();
        // Builds one JSON object per evaluation item, with its evalItemId and, when rows exist,
        // the whole-star value of the matching RatingBar; a rating of 3.5 becomes 3 through the
        // int cast.
        for (int i = 0;i < mRBList.size(); i++) {
            JsonMap<String,Object>  mjsonMap = new JsonMap<>();
            mjsonMap.put("evalItemId", mRBList.get(i).getStringNoNull("evalItemId"));

            if (llRatingbar != null && llRatingbar.getChildCount() > 0 ){
                // Row i belongs to mRBList entry i because setData added the rows in list order.
                View childAt = llRatingbar.getChildAt(i);
                RatingBar rb = (RatingBar) childAt.findViewById(R.id.rb_evalScore);
                int rating = (int) rb.getRating();
                mjsonMap.put("evalScore", rating);

            }
            String s = mjsonMap.toJson();
            mStringList.add(s);
        }
        // List.toString wraps the items in square brackets and separates them with ", ", so two
        // items give "[A, B]", which reads as a JSON array.
        String evalScores = mStringList.toString();
        jsonMap.put("evalScores", evalScores);
        String json = jsonMap.toJson();
        // Removes the quotes (and the escapes) that toJson put around that string, so it is sent as
        // an array. For example "evalScores":"[{..}]" becomes "evalScores":[{..}].
        String evaluate = json.replace("\"" + JsonMapOrListJsonMap2JsonUtil.escape(evalScores) + "\"", evalScores);
        LogUtils.logD("InterviewCommentActivity---sendData===", evaluate);

        map.put("evaluate" , evaluate);
        // The queue is kept so onDestroy can stop it.
        getDataQueue = DataUtils.loadData(context, GetDataConfing.companyComment, map, TAG_INTERVIEWCOMMENTREQUEST, responseDataCallback);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getDataQueue stays null until sendData runs, hence the check.
        if (getDataQueue != null) {
            getDataQueue.requestQueue.stop();
        }
    }

    /**
     * 处理数据的回调
     */
    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dq) {
            // On a network error only the error message is shown; the screen stays open.
            if (dq.isNetError()) {
                ShowGetDataError.showNetError(InterviewCommentActivity.this);
            } else {
                String responseData = dq.getResponseData();
                // Null or empty responses are ignored.
                if (responseData != null && responseData.length() > 0) {
                    if (dq.what == TAG_INTERVIEWCOMMENTREQUEST) {
                        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(responseData);
                        // The server's msg is shown whatever the code; only code 0 sets the result
                        // and closes.
                        ToastUtils.showToastLong(context, jsonMap.getStringNoNull("msg"));
                        int code = jsonMap.getInt("code");
                        if (code == 0) {
                            Intent intent = new Intent();
                            // The Intent carries no data; the caller sees only the result code.
                            setResult(RESULTCODE_SUBMIT, intent);
                            finish();
                        }
                    }
                }
            }
        }
    };

    private void initData() {
        // 获取传递过来的数据
        getData();
    }

    /**
     * 获取传递过来的数据
     */
    private void getData() {
        Intent intent = getIntent();
        roundId = intent.getStringExtra("roundId");
        evalScoreList = intent.getStringExtra("evalScoreList");
        intervieweeName = intent.getStringExtra("intervieweeName");
        showUp = intent.getStringExtra("showUp");
        mRBList = JsonParseHelper.getList_JsonMap(evalScoreList);
        setData();
        // Fills mListFilter before the popup is ever shown.
        getPopData();
    }

    private void setData() {
        commentTvName.setText(intervieweeName);
        // "0" shows 否 and "1" shows 是; any other value leaves the layout's text.
        if("0".equals(showUp)){
            commentTvIsarrive.setText("否");
        }else if("1".equals(showUp)){
            commentTvIsarrive.setText("是");
        }

        for (int i = 0; i < mRBList.size(); i++) {
            JsonMap<String, Object> jsonMap = mRBList.get(i);

            String itemName = jsonMap.getStringNoNull("itemName");
            String itemWeight = jsonMap.getStringNoNull("itemWeight");
            String evalItemId = jsonMap.getStringNoNull("evalItemId");
            // Inflated without a parent and then added to llRatingbar at the end of the loop, so
            // row i belongs to mRBList entry i.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_ratingbar, null);
            TextView tv_evalItemName = (TextView) view.findViewById(R.id.tv_evalItemName);
            TextView tv_itemWeight = (TextView) view.findViewById(R.id.tv_itemWeight);
            rbEvalScore = (RatingBar) view.findViewById(R.id.rb_evalScore);
            tv_evalItemName.setText(itemName);
            // For example, itemWeight 30 shows "权重占30%:".
            tv_itemWeight.setText("权重占" + itemWeight + "%:");
            llRatingbar.addView(view);
        }

    }

    private void initView() {
        ivBack.setImageResource(R.drawable.pressed_back);
        tvTitle.setText("面试详情");

    }
}
