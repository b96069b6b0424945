/*
 * Shows one job posting's details and lets the user save it, apply to it, or open the company, map
 * and evaluation screens. onCreate binds the views, reads the posting id and the coordinates from
 * the starting Intent, and then sends a resume check and a detail request. All network replies
 * arrive in one shared callback, which branches on the request code. The detail reply fills the
 * views, stores the post, company and favourite ids, and then requests the first page of
 * evaluations. The click handlers reuse those stored ids, so saving, applying and opening the
 * company or evaluation screens rely on the detail reply having arrived first.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.adapter.PositionEvaluateAdapter;
import com.selnozo.cxp.application.MyApplication;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.StringUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.view.AlertView;
import com.selnozo.cxp.view.MyListView;
import com.selnozo.cxp.view.OnItemClickListener;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 职位信息界面
 */
public class PositionInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These codes are passed to DataUtils.loadData as the request's "what" value. The shared
     * callback compares dataRequest.getWhat() against them to choose a branch, so each code must
     * stay unique.
     */
    private static final int RESUME = 0;// 判断是否有简历
    private static final int TAG_INFO = 1;//获得所有的职位数据
    private static final int POST = 2;//职位投递
    private static final int COLLECT = 3;//职位收藏
    private static final int CANCEL = 4;//取消职位收藏
    private static final int EVALUATE = 5;//职位评价
    /**
     * Request parameters. The field is replaced with a fresh map from BaseMapUtils before each
     * request is built, so parameters from an earlier click do not carry over.
     */
    private Map<String, String> map;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_scan)
    ImageView ivScan;
    @Bind(R.id.tv_position)
    TextView tvPosition;
    @Bind(R.id.tv_income)
    TextView tvIncome;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.tv_experience)
    TextView tvExperience;
    @Bind(R.id.tv_education)
    TextView tvEducation;
    @Bind(R.id.tv_nature)
    TextView tvNature;
    @Bind(R.id.iv_logo)
    CircleImageView ivLogo;
    @Bind(R.id.tv_company)
    TextView tvCompany;
    @Bind(R.id.tv_company_nature)
    TextView tvCompanyNature;
    @Bind(R.id.tv_scale)
    TextView tvScale;
    @Bind(R.id.layout_company)
    LinearLayout layoutCompany;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_distance)
    TextView tvDistance;
    @Bind(R.id.layout_map)
    LinearLayout layoutMap;
    @Bind(R.id.tv_request)
    TextView tvRequest;
    @Bind(R.id.tv_aptitude)
    TextView tvAptitude;
    @Bind(R.id.btn_post)
    Button btnPost;
    @Bind(R.id.tv_gang)
    TextView tvGang;
    @Bind(R.id.lv)
    MyListView lv;
    @Bind(R.id.btn_more)
    Button btnMore;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Holds only the queue returned by the most recent loadData call. Each new request overwrites
     * it.
     */
    private GetDataQueue getDataQueue;
    /**
     * The loading dialog. Every reply in the callback dismisses it, whichever request that reply
     * belongs to.
     */
    private Dialog dialog;
    private PositionEvaluateAdapter adapter;

    //岗位中职业id
    private String id;
    //公司编号
    private String companyId;
    //职位名称
    private String postName;
    //岗位编号
    private String postId;
    //收藏岗位的id
    private String postFavId;
    //职位是否被收藏
    private boolean isFav;
    /**
     * Taken from the Intent with -1 as the default. The coordinates are sent as strings in the
     * detail request and passed on to CompanyInfoActivity.
     */
    private double latitude;
    private double longitude;
    private String cityName;
    //距离当前位置
    private String distance;
    //判断是否有简历
    private boolean haveResume;
    /**
     * Kept as a field so that both the item listener and onKeyDown can check whether the prompt is
     * showing and dismiss it.
     */
    private AlertView alertView;
    //职位评价
    private List<JsonMap<String, Object>> data = new ArrayList<>();
    /**
     * Shared by every request in this screen. On a network error it only shows the error message.
     * An empty or null body matches no branch. In both cases the dialog is still dismissed at the
     * end.
     */
    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(context);
            } else {
                String json = dataRequest.getResponseData();
                if (json != null && json.length() != 0) {
                    if (dataRequest.getWhat() == RESUME) {
                        LogUtils.logD("zq", json);
                        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(json);
                        String data = jsonMap.getStringNoNull("data");
                        data = StringUtils.replaceJson(data);
                        // The resume check reports no resume only when the cleaned "data" value is
                        // exactly "0". Any other value, including an empty one, counts as having a
                        // resume.
                        if ("0".equals(data)) {
                            haveResume = false;
                        } else {
                            haveResume = true;
                        }
                        LogUtils.logD("zq", "rrrrrrrrrr" + data);
                    } else if (dataRequest.getWhat() == TAG_INFO) {
                        LogUtils.logD("test", json);
                        // This local list shadows the data field; only its first element is read.
                        List<JsonMap<String, Object>> data = JsonParseHelper.getJsonMap_List_JsonMap(json, "data");
                        if (data != null && data.size() > 0) {
                            JsonMap<String, Object> jsonMap = data.get(0);
                            if (jsonMap != null && jsonMap.size() > 0) {
                                postName = jsonMap.getStringNoNull("postName");
                                tvPosition.setText(postName);
                                String salaryRangeName = jsonMap.getStringNoNull("salaryRangeName");
                                tvIncome.setText(StringUtils.parseIncome(salaryRangeName));
                                String publishAddr = jsonMap.getStringNoNull("publishAddr");
                                tvCity.setText(publishAddr);
                                String workExpName = jsonMap.getStringNoNull("workExpName");
                                tvExperience.setText(workExpName);
                                String degreeName = jsonMap.getStringNoNull("degreeName");
                                tvEducation.setText(degreeName);
                                String jobCategoryName = jsonMap.getStringNoNull("jobCategoryName");
                                tvNature.setText(jobCategoryName);
                                String logoPath = jsonMap.getStringNoNull("logoPath");
                                ImageLoader imageLoader = ImageLoader.getInstance();
                                imageLoader.displayImage(logoPath, ivLogo,
                                        MyApplication.getDefaultCompany());
                                String companyName = jsonMap.getStringNoNull("companyName");
                                tvCompany.setText(companyName);
                                // Industry and scale come from the nested companyDetail object,
                                // not from the top level of the posting.
                                JsonMap<String, Object> companyDetail = jsonMap.getJsonMap("companyDetail");
                                String industryName = companyDetail.getStringNoNull("industryName");
                                tvCompanyNature.setText(industryName);
                                String scaleName = companyDetail.getStringNoNull("scaleName");
                                tvScale.setText(scaleName);
                                // The tvGang label is hidden when either the industry or the scale
                                // is empty. Example: an industry of "IT" with an empty scale hides
                                // it.
                                if (TextUtils.isEmpty(industryName) || TextUtils.isEmpty(scaleName)) {
                                    tvGang.setVisibility(View.GONE);
                                }
                                String detailAddr = jsonMap.getStringNoNull("detailAddr");
                                tvAddress.setText(detailAddr);
                                // Stored in a field so the layout_company click can pass the same
                                // distance on to CompanyInfoActivity.
                                distance = jsonMap.getStringNoNull("distance");
                                if (TextUtils.isEmpty(distance))
                                    tvDistance.setText("未获取到距离");
                                else
                                    tvDistance.setText("距离" + distance + "公里");
                                String postRequire = jsonMap.getStringNoNull("postRequire");
                                tvRequest.setText(postRequire);
                                String postDuty = jsonMap.getStringNoNull("postDuty");
                                tvAptitude.setText(postDuty);
                                // A posting that the user has already applied to arrives with
                                // isDeliver true, so the apply button starts disabled.
                                boolean isDeliver = jsonMap.getBoolean("isDeliver");
                                if (isDeliver)
                                    btnPost.setEnabled(false);
                                // isFav decides whether the next iv_scan click cancels the save or
                                // saves the posting.
                                isFav = jsonMap.getBoolean("isFav");
                                if (isFav)
                                    ivScan.setImageResource(R.mipmap.collect_yes);
                                postId = jsonMap.getStringNoNull("id");
                                companyId = jsonMap.getStringNoNull("companyId");
                                // The cancel request needs postFavId. It starts with the value
                                // from this reply and is replaced by the COLLECT reply's "extra".
                                postFavId = jsonMap.getStringNoNull("postFavId");
                                // The evaluation request is chained here rather than in initData
                                // because it needs the companyId and postId that only this reply
                                // supplies.
                                map = BaseMapUtils.getMap(context);
                                LogUtils.logD("qqqqqqqqqq", companyId);
                                LogUtils.logD("qqqqqqqqqq", postId);
                                map.put("companyId", companyId);
                                map.put("postId", postId);
                                map.put("currentpage", "1");
                                getDataQueue = DataUtils.loadData(context,
                                        GetDataConfing.COMPANYEVALUATE, map, EVALUATE,
                                        responseDataCallback);
                            }
                        }
                    } else if (dataRequest.getWhat() == POST) {
                        //岗位投递
                        LogUtils.logD("test", json);
                        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(json);
                        // A code of 0 means the application succeeded. The server's msg is shown
                        // as a toast whether or not it succeeded.
                        int code = jsonMap.getInt("code");
                        String msg = jsonMap.getStringNoNull("msg");
                        ToastUtils.showToastShort(context, msg);
                        if (code == 0) {
                            btnPost.setEnabled(false);
                        }
                    } else if (dataRequest.getWhat() == COLLECT) {
                        //收藏岗位
                        LogUtils.logD("www", json);
                        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(json);
                        int code = jsonMap.getInt("code");
                        // postFavId is overwritten from "extra" before the code is checked, so a
                        // failed save also replaces the stored id.
                        postFavId = jsonMap.getStringNoNull("extra");
                        String msg = jsonMap.getStringNoNull("msg");
                        ToastUtils.showToastShort(context, msg);
                        if (code == 0) {
                            ivScan.setImageResource(R.mipmap.collect_yes);
                            isFav = true;
                        }
                    } else if (dataRequest.getWhat() == CANCEL) {
                        //取消职位收藏
                        LogUtils.logD("test", json);
                        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(json);
                        int code = jsonMap.getInt("code");
                        String msg = jsonMap.getStringNoNull("msg");
                        ToastUtils.showToastShort(context, msg);
                        if (code == 0) {
                            ivScan.setImageResource(R.mipmap.collect_no);
                            isFav = false;
                        }
                    } else if (dataRequest.getWhat() == EVALUATE) {
                        // Scrolls back to the top, so the screen opens at the posting details once
                        // the evaluations have filled in the list below them.
                        scrollView.smoothScrollTo(0, 0);
                        LogUtils.logD("test", json);
                        // Assigns the field, not a local, so the branch below can read the full
                        // list through PositionInfoActivity.this.data.
                        data = JsonParseHelper.getJsonMap_List_JsonMap(json, "data");
                        if (data == null || data.size() <= 0) {
                            btnMore.setVisibility(View.GONE);
                        } else {
                            // Fewer than six evaluations are all shown and the "more" button is
                            // hidden. With six or more, only the first five are shown and the
                            // button stays visible. Example: 8 evaluations show 5 and keep the
                            // button; 4 show all 4 and hide it.
                            if (data.size() < 6) {
                                btnMore.setVisibility(View.GONE);
                                adapter.refreshDatas(data, 1);
                            } else {
                                // A new local list shadows the field so the adapter receives only
                                // the first five items, while the field keeps the full list.
                                List<JsonMap<String, Object>> data = new ArrayList<>();
                                for (int i = 0; i < 5; i++) {
                                    data.add(PositionInfoActivity.this.data.get(i));
                                }
                                adapter.refreshDatas(data, 1);
                            }
                        }
                    }
                }
            }
            dialog.dismiss();
        }
    };

    /**
     * ButterKnife.bind must run before initView, because initView uses the bound views right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_info);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Reads the Intent extras here so that initData can send them in the detail request.
     */
    private void initView() {
        ivBack.setImageResource(R.drawable.pressed_back);
        ivScan.setImageResource(R.mipmap.collect_no);
        ivBack.setOnClickListener(this);
        ivScan.setOnClickListener(this);
        tvTitle.setText("职位详情");
        layoutCompany.setOnClickListener(this);
        layoutMap.setOnClickListener(this);
        btnPost.setOnClickListener(this);
        btnMore.setOnClickListener(this);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        latitude = intent.getDoubleExtra("latitude", -1);
        longitude = intent.getDoubleExtra("longitude", -1);
        cityName = intent.getStringExtra("cityName");
    }

    /**
     * Sends the resume check before the detail request. The dialog is created after the resume
     * check, so both replies, when they arrive, dismiss the same dialog.
     */
    private void initData() {
        haveResume();
        map = BaseMapUtils.getMap(this);
        map.put("publishId", id);
        map.put("latitude", latitude + "");
        map.put("longitude", longitude + "");
        dialog = DialogUtils.showLoadingDialog(this);
        getDataQueue = DataUtils.loadData(this, GetDataConfing.POSITIONINFO, map,
                TAG_INFO, responseDataCallback);
        // The adapter starts with the empty list. Rows appear only when the EVALUATE reply calls
        // refreshDatas.
        adapter = new PositionEvaluateAdapter(context, data);
        lv.setAdapter(adapter);
    }

    //判断是否已有简历
    private void haveResume() {
        getDataQueue = DataUtils.loadData(this, GetDataConfing.positionResume,
                BaseMapUtils.getMap(this), RESUME, responseDataCallback);
    }

    /**
     * Every click starts with a fresh base map, so only the parameters added in the chosen case
     * are sent.
     */
    @Override
    public void onClick(View v) {
        map = BaseMapUtils.getMap(this);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_scan:
                dialog = DialogUtils.showLoadingDialog(this);
                // Cancels the save using postFavId when the posting is saved. Otherwise it saves
                // the posting using postId and postName. The matching reply updates the icon and
                // isFav.
                if (isFav) {
                    //取消收藏
                    map.put("postFavId", postFavId);
                    getDataQueue = DataUtils.loadData(this, GetDataConfing.CANCELCOLLECT,
                            map, CANCEL, responseDataCallback);
                } else {
                    //收藏
                    map.put("postId", postId);
                    map.put("postName", postName);
                    getDataQueue = DataUtils.loadData(this, GetDataConfing.POSTCOLLECT,
                            map, COLLECT, responseDataCallback);
                }
                break;
            case R.id.layout_company:
                Intent companyIntent = new Intent(this, CompanyInfoActivity.class);
                companyIntent.putExtra("companyId", companyId);
                companyIntent.putExtra("latitude", latitude);
                companyIntent.putExtra("longitude", longitude);
                companyIntent.putExtra("cityName", cityName);
                companyIntent.putExtra("distance", distance);
                startActivity(companyIntent);
                break;
            case R.id.btn_more:
                Intent intent = new Intent(context, PositionEvaluateActivity.class);
                intent.putExtra("companyId", companyId);
                intent.putExtra("postId", postId);
                startActivity(intent);
                break;
            case R.id.btn_post:
                // Applies only when the last resume check found a resume. Otherwise it shows the
                // prompt that offers to import one.
                if (haveResume) {
                    map.put("postId", postId);
                    map.put("companyId", companyId);
                    map.put("postName", postName);
                    dialog = DialogUtils.showLoadingDialog(this);
                    getDataQueue = DataUtils.loadData(this, GetDataConfing.POSTRESUME,
                            map, POST, responseDataCallback);
                } else {
                    // In the listener, a position other than -1 opens ImportResumeActivity with
                    // request code 0. When that screen returns, onActivityResult runs the resume
                    // check again.
                    alertView = new AlertView("提示", "您还没有简历，不可以投递职位，请授权我们从前程无忧和智联招聘中导入您的简历",
                            "暂不投递", null, new String[]{"授权"}, this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (alertView != null && alertView.isShowing()) {
                                alertView.dismiss();
                            }
                            if (position != -1) {
                                startActivityForResult(new Intent(context, ImportResumeActivity.class), 0);
                            }
                        }
                    }).setCancelable(true);
                    alertView.show();
                }
                break;
            // Opens the map only when tvAddress already holds text from the detail reply. An empty
            // address shows a toast instead.
            case R.id.layout_map:
                String address = tvAddress.getText().toString();
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.showToastShort(this, "未获取到公司地址");
                } else {
                    Intent mapIntent = new Intent(this,
                            LocationMapActivity.class);
                    mapIntent.putExtra("address", address);
                    mapIntent.putExtra("city", cityName);
                    startActivity(mapIntent);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 belongs only to the resume import. The check runs again whatever the
        // resultCode, so haveResume follows the server's current answer.
        if (requestCode == 0) {
            haveResume();
        }
    }

    /**
     * While the prompt is showing, Back closes only the prompt and the key is consumed. Otherwise
     * the default handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && alertView != null && alertView.isShowing()) {
            alertView.dismiss();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Stops getDataQueue's request queue, which is the queue from the last loadData call.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getDataQueue != null)
            getDataQueue.requestQueue.stop();
    }
}
