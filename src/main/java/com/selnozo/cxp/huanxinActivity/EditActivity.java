/*
 * Lets the user rename a chat group. The intent supplies the group id, a record id and the current
 * name, and the edit field shows that name with a live length counter. Saving first renames the
 * group through the Hyphenate client on a background thread. Only if that succeeds does it post
 * the new name and record id to the app's server from the UI thread, while a loading dialog shows.
 * The server callback closes the dialog and, unless there was a network error, reports success,
 * sets RESULT_OK and finishes.
 */
package com.selnozo.cxp.huanxinActivity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Map;

public class EditActivity extends EaseBaseActivity implements View.OnClickListener{
    /**
     * Request code passed to DataUtils.loadData and matched against dataRequest.getWhat() in the
     * callback.
     */
    private static final int CHANGE_GROUPNAME=1;

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_text)
    TextView tvText;
    @Bind(R.id.edittext)
    EditText editText;
    @Bind(R.id.tv_count)
    TextView tvCount;
    private String groupId;
    private String newGroupName;
    private String id;

    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_edit);
        ButterKnife.bind(this);

        ivBack.setImageResource(R.drawable.pressed_back);
        ivBack.setOnClickListener(this);
        tvTitle.setText("群名称编辑");
        tvText.setText("保存");
        tvText.setOnClickListener(this);

        id=getIntent().getStringExtra("id");
        groupId=getIntent().getStringExtra("groupId");
        String groupName =getIntent().getStringExtra("groupName");
        if (groupName!=null) {
            editText.setText(groupName);
            // Places the cursor after the last character of the prefilled name.
            editText.setSelection(editText.length());
            // The counter shows the length over 5, e.g. "abc" gives "3/5". This code does not
            // itself stop longer input.
            tvCount.setText(groupName.length()+"/5");
        }
        LogUtils.logD("zq","groupName=="+groupName+"-----groupId=="+groupId);

        // The watcher is added after the initial setText, so that first text does not reach it.
        // That is why the counter is set by hand above.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvCount.setText(s.length()+"/5");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_text:
                changeGroupName();
                break;
        }
    }

    private void changeGroupName(){
        // Kept in a field so the background thread and the UI runnable both read the same name.
        newGroupName = editText.getText().toString();
        // An empty name only shows a toast; nothing is sent to Hyphenate or the server.
        if(TextUtils.isEmpty(newGroupName)){
            ToastUtils.showToastShort(this, "请输入群名称");
        }else{
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // A blocking network call, so it runs off the main thread. If it throws,
                        // the server request below is skipped.
                        EMClient.getInstance().groupManager().changeGroupName(groupId, newGroupName);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // The dialog is kept in a field so responseDataCallback can
                                // dismiss it.
                                dialog = DialogUtils.showLoadingDialog(EditActivity.this);//请稍等
                                Map<String, String> map = BaseMapUtils.getMap(EditActivity.this);
                                map.put("id", id);
                                map.put("groupName", newGroupName);
                                DataUtils.loadData(EditActivity.this, GetDataConfing.CHANGEGROUPINFO, map, CHANGE_GROUPNAME, responseDataCallback);
                            }
                        });
                    } catch (final HyphenateException e) {
                        e.printStackTrace();
                        // The failure toast is posted to the UI thread, since this catch block
                        // runs on the background thread.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                ToastUtils.showToastShort(getApplicationContext(), "改变群名称失败，请检查网络或稍后重试");
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * The dialog is dismissed on every outcome. The success toast, RESULT_OK and finish run only
     * when there was no net error; after a net error the screen stays open.
     */
    private ResponseDataCallback responseDataCallback=new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            if(dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }

            if (dataRequest.isNetError()){
                ShowGetDataError.showNetError(EditActivity.this);
                return;
            }else {
                String json=dataRequest.getResponseData();
                if (!TextUtils.isEmpty(json)){
                    // The response body is only logged; its content does not change what follows.
                    switch (dataRequest.getWhat()){
                        case CHANGE_GROUPNAME:
                            LogUtils.logD("zq", json);
                            break;
                    }
                }
            }
            ToastUtils.showToastShort(getApplicationContext(), "修改群名称成功");
            setResult(RESULT_OK);
            finish();
        }
    };
}
