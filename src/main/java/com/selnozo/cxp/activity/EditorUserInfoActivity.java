/*
 * Shows the user's personal details for verification and lets the user change residence, position
 * and company before confirming. On start it requests the stored details, and the shared
 * responseDataCallback fills the text views and keeps the record id, telling the load apart from
 * the update by the request's what code. Each of the three editable rows opens
 * InputYourInfoActivity with request code 90 and a flag of 1, 2 or 3, and the result code echoes
 * that flag to pick which view gets the returned text. The agree button is enabled only while the
 * agreement box is checked, and it sends the update carrying the saved id.
 */
package com.selnozo.cxp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnozo.cxp.R;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.StringUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;

import java.util.List;
import java.util.Map;

public class EditorUserInfoActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_scan)
    ImageView ivScan;
    @Bind(R.id.editor_mobile)
    TextView editorMobile;
    @Bind(R.id.editor_name)
    TextView editorName;
    @Bind(R.id.editor_sex)
    TextView editorSex;
    @Bind(R.id.editor_Idcard)
    TextView editorIdcard;
    @Bind(R.id.editor_location)
    TextView editorLocation;
    @Bind(R.id.editor_position)
    TextView editorPosition;
    @Bind(R.id.editor_company)
    TextView editorCompany;
    @Bind(R.id.btn_agree)
    TextView agree;
    @Bind(R.id.editer_xieyi_box)
    CheckBox box;
    /**
     * Request codes that responseDataCallback uses to tell the load response from the update
     * response.
     */
    private static final int what_UserInfo2 = 2;
    private static final int what_GetCertinfoupdate = 112;
    private GetDataQueue getDataQueue;
    /**
     * Record id taken from the first item of the load response; it stays null until that response
     * arrives, and getData_update sends it as it is.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_user_info);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ivBack.setImageResource(R.drawable.pressed_back);
        tvTitle.setText("个人信息验证");
        getDataQueue = new GetDataQueue(context);
        getData_GetCode();
        // Only changes of the box toggle the button, so until the first change agree keeps
        // whatever enabled state the layout gives it.
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    agree.setEnabled(true);
                } else {
                    agree.setEnabled(false);
                }
            }
        });
    }


    /**
     * 获取就业状态信息
     */
    private void getData_GetCode() {
        Map<String, String> map = BaseMapUtils.getMap(context);
        DataRequest dataRequest = new DataRequest();
        dataRequest.setWhat(what_UserInfo2);
        dataRequest.setResponseDataCallback(responseDataCallback);
        getDataQueue.addDataRequest(dataRequest, GetDataConfing.GetCertinfo2, map);
    }

    /**
     * 修改就业状态信息
     */
    private void getData_update() {
        Map<String, String> map = BaseMapUtils.getMap(context);
        // Only the three editable fields plus id are sent; name, mobile, sex and ID card are shown
        // but not posted back.
        map.put("id", id);
        map.put("companyName",editorCompany.getText().toString());
        map.put("position", editorPosition.getText().toString());
        map.put("residency", editorLocation.getText().toString());
        DataRequest dataRequest = new DataRequest();
        dataRequest.setWhat(what_GetCertinfoupdate);
        dataRequest.setResponseDataCallback(responseDataCallback);
        getDataQueue.addDataRequest(dataRequest, GetDataConfing.GetCertinfoupdate, map);
    }

    /**
     * One callback serves both requests: a network error only shows the shared error message,
     * otherwise the body is parsed and dispatched on getWhat().
     */
    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(context);
            } else {
                String responseText = dataRequest.getResponseData();
                JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(responseText);
                // Any response with code 1, whether load or update, shows its msg here before the
                // branches below run.
                if (jsonMap.getInt("code") == 1) {
                    ToastUtils.showToastShort(context, jsonMap.getStringNoNull("msg"));
                }
                LogUtils.logD("EditorUserInfoActivity", responseText);
                if (responseText != null && responseText.length() > 0) {
                    if (dataRequest.getWhat() == what_UserInfo2) {
                        // Only the first element of the data array is used; an empty or missing
                        // array leaves the views and id unchanged.
                        List<JsonMap<String, Object>> data = JsonParseHelper.getJsonMap_List_JsonMap(dataRequest.getResponseData(), "data");
                        if (data != null && data.size() > 0) {
                            JsonMap<String, Object> userInfoID = data.get(0);
                            editorName.setText(userInfoID.getStringNoNull("userName"));
                            editorMobile.setText(userInfoID.getStringNoNull("mobile"));
                            editorIdcard.setText(StringUtils.DealIDcard(userInfoID.getStringNoNull("idCard")));
                            // A missing sex defaults to 0, so anything other than 1, an absent
                            // value included, displays 女.
                            if (userInfoID.getInt("sex", 0) == 1) {
                                editorSex.setText("男");
                            } else {
                                editorSex.setText("女");
                            }
                            editorPosition.setText(userInfoID.getStringNoNull("position"));
                            editorLocation.setText(userInfoID.getStringNoNull("residency"));
                            editorCompany.setText(userInfoID.getStringNoNull("companyName"));
                            id = userInfoID.getStringNoNull("id");
                        }
                    }
                    if (dataRequest.getWhat() == what_GetCertinfoupdate) {
                        JsonMap<String, Object> titleInfo = JsonParseHelper.getJsonMap(responseText);
                        ToastUtils.showToastShort(context, titleInfo.getStringNoNull("msg"));
                        // The screen closes only on code 0; any other code leaves the edits in
                        // place so the user can try again.
                        if (jsonMap.getInt("code") == 0) {
                            finish();
                        }
                    }
                }
            }
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getDataQueue is created in initView, so this relies on onCreate having completed.
        getDataQueue.requestQueue.stop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 90 comes from the three row clicks, and the result code picks the field:
        // for example, a result of 2 writes the info extra into editorPosition. Any other result
        // code, such as a plain cancel (0), changes nothing.
        if (requestCode == 90) {
            switch (resultCode) {
                case 1:
                    editorLocation.setText(data.getStringExtra("info"));
                    break;
                case 2:
                    editorPosition.setText(data.getStringExtra("info"));
                    break;
                case 3:
                    editorCompany.setText(data.getStringExtra("info"));
                    break;
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.editor_location_l, R.id.editor_position_l, R.id.editor_company_l, R.id.btn_agree, R.id.editer_xieyi})
    public void onClick(android.view.View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.editor_location_l://居住地点
                String Location = editorLocation.getText().toString();
                intent.setClass(context, InputYourInfoActivity.class);
                // Every row passes its current text under the same position key; only flag tells
                // InputYourInfoActivity which field it edits.
                intent.putExtra("flag", 1);
                intent.putExtra("position", Location);
                startActivityForResult(intent, 90);
                break;
            case R.id.editor_position_l://输入您的职位
                String postName = editorPosition.getText().toString();
                intent.setClass(context, InputYourInfoActivity.class);
                intent.putExtra("flag", 2);
                intent.putExtra("position", postName);
                startActivityForResult(intent, 90);
                break;
            case R.id.editor_company_l://输入公司名称
                String company = editorCompany.getText().toString();
                intent.setClass(context, InputYourInfoActivity.class);
                intent.putExtra("flag", 3);
                intent.putExtra("position", company);
                startActivityForResult(intent, 90);
                break;
            case R.id.btn_agree://填写完毕
               getData_update();
                break;

        }
    }
}
