/*
 * Shows the linked enterprise account with its password masked, lists the companies tied to it,
 * and lets the user unbind the account or switch to another one. On start it fills in the account
 * text from InfoUtils and requests the company list; responseDataCallback then appends one text
 * row per company to a collapsible container. The unbind and change-account buttons both send the
 * same unbind request. changeflag, set just before sending, decides what happens on success:
 * finish with result 201, or open BindingEnterpriseActivity and finish with result 202.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.InfoUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;

import java.util.List;
import java.util.Map;

public class EnterpriseAccountActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_scan)
    TextView ivScan;
    @Bind(R.id.account_tv)
    TextView accountTv;
    @Bind(R.id.password_tv)
    TextView passwordTv;
    @Bind(R.id.all_company)
    TextView allCompany;
    @Bind(R.id.company_add)
    LinearLayout companyAdd;
    /**
     * Arrow icons for the company toggle. Their bounds are set in initView because
     * setCompoundDrawables draws a drawable at its own bounds, and with the default empty bounds
     * it would show nothing.
     */
    Drawable up;
    Drawable down;
    @Bind(R.id.unbinding)
    TextView unbinding;
    @Bind(R.id.change_account)
    TextView changeAccount;
    /**
     * true while the company list is collapsed; each tap on allCompany flips it and swaps the
     * arrow and the container's visibility.
     */
    private boolean flag = true;
    private Dialog dialog;
    /**
     * 0 means unbind only and 1 means unbind and then bind another account; the value is read when
     * the unbind response arrives.
     */
    private int changeflag = 0;//判断执行哪个按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_account);
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initListener() {
        allCompany.setOnClickListener(listener);
        ivBack.setOnClickListener(listener);
        unbinding.setOnClickListener(listener);
        changeAccount.setOnClickListener(listener);
    }

    private void initView() {
        ivBack.setImageResource(R.drawable.pressed_back);
        up = ContextCompat.getDrawable(context, R.mipmap.company_up);
        down = ContextCompat.getDrawable(context, R.mipmap.company_down);
        up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
        down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
        accountTv.setText(InfoUtils.getUserrCompanyAccount(context));
        // Only the length of the stored password is shown: 'abc12' becomes '*****'. The value read
        // from InfoUtils must be non-null because its length is taken.
        passwordTv.setText(rePlacedpassword(InfoUtils.getUserrCompanyAccountPassWord(context)));
        getDataQueue = new GetDataQueue(context);
        getData_EprelationCompanys();
    }

    /**
     * 密码全变成星号
     */
    private String rePlacedpassword(String password) {
        String s = "";
        // Builds the mask one character at a time; an empty password gives an empty string.
        for (int i = 0; i < password.length(); i++) {
            s += "*";
        }
        return s;
    }

    /**
     * 解绑定
     */
    private void getData_EprelationUnBind() {
        // The dialog from the latest unbind request is dismissed when that request's response
        // arrives, whatever its outcome.
        dialog = DialogUtils.showLoadingDialog(context);
        Map<String, String> map = BaseMapUtils.getMap(context);
        DataRequest dataRequest = new DataRequest();
        dataRequest.setWhat(what_EprelationUnBind);
        dataRequest.setResponseDataCallback(responseDataCallback);
        getDataQueue.addDataRequest(dataRequest, GetDataConfing.EprelationUnbind, map);
    }

    /**
     * 关联企业列表
     */
    private void getData_EprelationCompanys() {
        Map<String, String> map = BaseMapUtils.getMap(context);
        DataRequest dataRequest = new DataRequest();
        dataRequest.setWhat(what_EprelationCompanys);
        dataRequest.setResponseDataCallback(responseDataCallback);
        getDataQueue.addDataRequest(dataRequest, GetDataConfing.EprelationCompanys, map);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.all_company:
                    // The first tap expands the list with the up arrow and a visible container;
                    // the next tap collapses it with the down arrow and GONE, so the rows take no
                    // space.
                    if (flag) {
                        allCompany.setCompoundDrawables(null, null, up, null);
                        companyAdd.setVisibility(View.VISIBLE);
                        flag = false;
                    } else {
                        allCompany.setCompoundDrawables(null, null, down, null);
                        companyAdd.setVisibility(View.GONE);
                        flag = true;
                    }
                    break;
                case R.id.unbinding:
                    // Both buttons send the same request, so changeflag must be set first; a
                    // second tap before the response arrives overwrites it, and the latest value
                    // decides the outcome.
                    changeflag = 0;
                    getData_EprelationUnBind();
                    break;
                case R.id.change_account:
                    changeflag = 1;
                    getData_EprelationUnBind();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDataQueue.requestQueue.stop();
    }

    /**
     * what codes that identify the two requests in responseDataCallback.
     */
    private static final int what_EprelationUnBind = 1220;
    private static final int what_EprelationCompanys = 1120;
    private GetDataQueue getDataQueue;
    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            LogUtils.logD("LoginRecruitmentNetActivity", dataRequest.getResponseData());
            // Only the unbind request opens a loading dialog, so the company-list response must
            // not touch it.
            if (dataRequest.getWhat() == what_EprelationUnBind) {
                dialog.dismiss();
            }
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(context);
            } else {
                String responseText = dataRequest.getResponseData();
                if (responseText != null && responseText.length() > 0) {
                    if (dataRequest.getWhat() == what_EprelationUnBind) {
                        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(responseText);
                        // On code 0 the result code tells the caller what happened: 201 for a
                        // plain unbind, 202 after handing off to BindingEnterpriseActivity. Any
                        // other code just shows the server's msg and the screen stays open.
                        if (jsonMap.getInt("code") == 0) {
                            if (changeflag == 0) {
                                ToastUtils.showToastShort(context, jsonMap.getStringNoNull("msg"));
                                setResult(201);
                                finish();
                            } else {
                                ToastUtils.showToastShort(context, "已解除企业账号，请输入新的企业账号");
                                Intent changeintent = new Intent(context, BindingEnterpriseActivity.class);
                                startActivity(changeintent);
                                setResult(202);
                                finish();
                            }
                        } else {
                            ToastUtils.showToastShort(context, jsonMap.getStringNoNull("msg"));
                        }
                    }
                    if (dataRequest.getWhat() == what_EprelationCompanys) {
                        List<JsonMap<String, Object>> data = JsonParseHelper.getJsonMap_List_JsonMap(responseText, "data");
                        if (data != null && data.size() > 0) {
                            // The companies come from the first element of data, under companys;
                            // an empty data array leaves the container empty.
                            JsonMap<String, Object> stringObjectJsonMap = data.get(0);
                            List<JsonMap<String, Object>> companys = stringObjectJsonMap.getList_JsonMap("companys");
                            addLayout(companys);
                        }
                    }
                }
            }
        }
    };

    /**
     * Appends one black text row per company with 5 px of padding above and below; existing rows
     * are not removed, so each call adds to what is already shown.
     */
    private void addLayout(List<JsonMap<String, Object>> companys) {

        for (int i = 0; i < companys.size(); i++) {
            TextView tv = new TextView(context);
            tv.setPadding(0, 5, 0, 5);
            tv.setText(companys.get(i).getStringNoNull("companyName"));
            tv.setTextColor(Color.BLACK);
            companyAdd.addView(tv);
        }
    }
}
