/*
 * Shows a group's notice and lets the group owner edit and submit it. onCreate reads the group id,
 * an owner flag and the current text from the Intent. Only for owners does tv_text become a
 * toggle, and its label carries the mode: 编辑 opens the EditText, while 完成 checks the input and
 * posts it with request code CHANGE_NOTICE. responseDataCallback dismisses the loading dialog and,
 * on code 0, makes the new text current and returns to view mode. Leaving through either back path
 * sets RESULT_OK and finishes.
 */
package com.selnozo.cxp.huanxinActivity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;
import com.hyphenate.easeui.ui.EaseBaseActivity;

import java.util.Map;

public class GroupDescriptionActivity extends EaseBaseActivity implements View.OnClickListener {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_text)
    TextView tvText;
    @Bind(R.id.tv_description)
    TextView tvDescription;
    @Bind(R.id.et_description)
    EditText etDescription;
    /**
     * id is sent as the "id" parameter. groupDescription holds the last accepted text, and
     * newDescription holds the text submitted but not yet confirmed.
     */
    private String id;
    private Dialog dialog;
    private String groupDescription;
    private String newDescription;
    /**
     * Passed to loadData and compared with getWhat, so the callback only parses responses to the
     * notice change.
     */
    private static final int CHANGE_NOTICE = 1;
    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            // The dialog is dismissed before any other handling, so neither a network error nor an
            // empty response leaves it showing. The null check covers a callback that runs with no
            // dialog ever opened.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(GroupDescriptionActivity.this);
            } else {
                String json = dataRequest.getResponseData();
                if (!TextUtils.isEmpty(json)) {
                    if (dataRequest.getWhat() == CHANGE_NOTICE) {
                        LogUtils.logD("zq", json);
                        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(json);
                        int code = jsonMap.getInt("code");
                        String msg = jsonMap.getStringNoNull("msg");
                        // The server's msg is shown for every code, but only code 0 changes the
                        // screen. On failure the editor and the 完成 label stay, so the user can
                        // resubmit.
                        ToastUtils.showToastShort(GroupDescriptionActivity.this, msg);
                        if (code == 0) {
                            etDescription.setVisibility(View.GONE);
                            tvDescription.setVisibility(View.VISIBLE);
                            tvDescription.setText(newDescription);
                            // groupDescription changes only on success, so a later edit starts
                            // from the last accepted text.
                            groupDescription = newDescription;
                            // Resetting the label is what puts onClick back in view mode, because
                            // the label is the only mode state it checks.
                            tvText.setText("编辑");
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_description);
        ButterKnife.bind(this);
        ivBack.setImageResource(R.drawable.pressed_back);
        ivBack.setOnClickListener(this);
        tvTitle.setText("群公告");

        id = getIntent().getStringExtra("id");
        // A missing extra defaults to false, so tv_text gets no listener and the screen stays
        // read-only.
        boolean isGroupOwner = getIntent().getBooleanExtra("isGroupOwner", false);
        groupDescription = getIntent().getStringExtra("groupDescription");
        if (isGroupOwner) {
            tvText.setText("编辑");
            tvText.setOnClickListener(this);
        }
        // With a null or empty notice, tvDescription keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(groupDescription)) {
            tvDescription.setText(groupDescription);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.tv_text:
                // Any label other than 编辑, in practice 完成, is treated as submit.
                if (tvText.getText().toString().equals("编辑")) {
                    tvText.setText("完成");
                    // With no stored notice, the editor keeps whatever text it already held.
                    if (!TextUtils.isEmpty(groupDescription)) {
                        etDescription.setText(groupDescription);
                    }
                    tvDescription.setVisibility(View.GONE);
                    etDescription.setVisibility(View.VISIBLE);
                } else {
                    newDescription = etDescription.getText().toString();
                    // Empty input is rejected with a toast and no request, and the screen stays in
                    // edit mode.
                    if (TextUtils.isEmpty(newDescription)) {
                        ToastUtils.showToastShort(this, "请输入群公告的内容");
                        return;
                    }
                    // The dialog is kept in a field so that responseDataCallback can dismiss it.
                    dialog = DialogUtils.showLoadingDialog(this);
                    Map<String, String> map = BaseMapUtils.getMap(this);
                    map.put("id",id);
                    map.put("notice",newDescription);
                    DataUtils.loadData(this, GetDataConfing.CHANGEGROUPINFO, map, CHANGE_NOTICE, responseDataCallback);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        // After back() has finished the activity, the key event is still passed on to the
        // superclass.
        return super.onKeyDown(keyCode, event);
    }

    private void back(){
        // RESULT_OK is set whether or not the notice changed, so the caller cannot tell the two
        // apart from the result code.
        setResult(RESULT_OK);
        finish();
    }
}
