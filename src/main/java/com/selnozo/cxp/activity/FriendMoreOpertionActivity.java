/*
 * Shows actions for one friend: moving the friend to another group and deleting the friend.
 * initView reads the friend's ids from the intent and fills the header and the current-group
 * label. onClick handles the back arrow and the group row, which opens ChooseGroupsActivity for
 * result, and the delete button. When the friend belongs to a group (an objId is given), a server
 * request removes the membership first, and the chat contact is deleted only if the server returns
 * code 0. Otherwise the contact is deleted straight away. A successful delete ends the screen with
 * result 121.
 */
package com.selnozo.cxp.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Map;

public class FriendMoreOpertionActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_scan)
    ImageView ivScan;
    @Bind(R.id.moreopertion_all)
    LinearLayout moreopertionAll;
    @Bind(R.id.friendoperation_delete)
    TextView friendoperationDelete;
    @Bind(R.id.group_name)
    TextView groupname;
    /**
     * userId is the chat contact to delete, and objId is sent to the server as the "id" parameter
     * of the group-removal request.
     */
    private String userId;
    private String groupId,groupName,nickname,accountId,objId;
    private GetDataQueue getDataQueue;
    /**
     * This tag is attached to the removal request so the shared callback can tell which request
     * finished.
     */
    private final int what_RemoveMemberFromGroup = 888;
    /**
     * Holds the loading dialog shown during the removal request, which the callback dismisses.
     */
    private Dialog dialog;

    /**
     * Request 100 is the group chooser opened from onClick. If it returns result 111, this screen
     * closes as well, so the user goes back past both screens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case  100:
                switch (resultCode) {
                    case 111:
                        finish();
                        break;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_more_opertion);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Must run after ButterKnife.bind, because it writes to the bound groupname, ivBack and
     * tvTitle views.
     */
    private void initView() {
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        groupId = intent.getStringExtra("groupId");
        groupName = intent.getStringExtra("groupName");
        accountId = intent.getStringExtra("accountId");
        objId = intent.getStringExtra("objId");
        getDataQueue = new GetDataQueue(context);
        // With no group name given, the label shows the fixed default text and groupId becomes "",
        // and these values are then passed on to the group chooser.
        if (TextUtils.isEmpty(groupName)){
            groupname.setText("全部");
            groupName = "全部" ;
            groupId = "";
        }else {
            groupname.setText(groupName);
        }
        ivBack.setImageResource(R.drawable.pressed_back);
        tvTitle.setText("更多");
    }

    @OnClick({R.id.iv_back, R.id.moreopertion_all, R.id.friendoperation_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.moreopertion_all:
                // Passes the current group and the friend's ids along. Request code 100 matches
                // the case handled in onActivityResult.
                startActivityForResult(new Intent(context, ChooseGroupsActivity.class).putExtra("groupName", groupName).putExtra("groupId", groupId).putExtra("accountId", accountId).putExtra("objId", objId), 100);
                break;
            case R.id.friendoperation_delete:
                // A non-empty objId means the friend is in a group, so the server removal goes
                // first, and the contact deletion waits for the callback.
                if (!TextUtils.isEmpty(objId)){
                    getData_RemoveMemberFromGroup(objId);
                }else {
                    try {
                        // If deleteContact throws HyphenateException, the screen stays open and
                        // shows a failure toast. On success, result 121 is set before finishing,
                        // which tells the caller the friend is gone.
                        EMClient.getInstance().contactManager().deleteContact(userId);
                        setResult(121);
                        context.finish();
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                        ToastUtils.showToastShort(context, "删除失败");
                    }
                }
                break;
        }
    }


    /**
     * Builds the shared base parameters and adds the membership id. The response comes back to
     * responseDataCallback, tagged with what_RemoveMemberFromGroup.
     */
    private void getData_RemoveMemberFromGroup(String id) {
        dialog = DialogUtils.showLoadingDialog(context);
        Map<String, String> params = BaseMapUtils.getMap(context);
        params.put("id", id);
        DataRequest dataRequest = new DataRequest();
        dataRequest.setWhat(what_RemoveMemberFromGroup);
        dataRequest.setResponseDataCallback(responseDataCallback);
        getDataQueue.addDataRequest(dataRequest, GetDataConfing.getRemoveMemberFromGroup, params);
    }

    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            // The loading dialog is dismissed first, so it closes on network errors, empty replies
            // and every other outcome.
            if (dialog != null) dialog.dismiss();
            if (!dataRequest.isNetError()) {
                String json = dataRequest.getResponseData();
                LogUtils.logD("ChooseGroupsActivity", json);
                if (!TextUtils.isEmpty(json)) {
                    switch (dataRequest.getWhat()) {
                        case what_RemoveMemberFromGroup:
                            LogUtils.logD("what_RemoveMemberFromGroup", json);
                            JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(json);
                            // The server's message is shown whether the removal succeeded or not.
                            ToastUtils.showToastShort(context, jsonMap.getStringNoNull("msg"));
                            // Only a code of 0 leads on to deleting the contact and closing the
                            // screen. Any other value leaves the screen open after the toast.
                            int code = jsonMap.getInt("code", 1);
                            if (code == 0) {
                                try {
                                    EMClient.getInstance().contactManager().deleteContact(userId);
                                    setResult(121);
                                    context.finish();
                                } catch (HyphenateException e) {
                                    e.printStackTrace();
                                    ToastUtils.showToastShort(context, "删除失败");
                                }
                            }
                            break;
                    }
                }
            } else {
                // The removal request failed at the network level, so nothing is deleted and the
                // screen stays open.
                ShowGetDataError.showNetError(context);
            }
        }
    };

    private void ShowDialog() {
                View view = LayoutInflater.from(context).inflate(R.layout.apply_chengdu, null);
                TextView cancel = (TextView) view.findViewById(R.id.cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showToastShort(context, "取消");
                        dialog.dismiss();
                    }
                });
                TextView comfirm = (TextView) view.findViewById(R.id.comfirm);
                comfirm.setText("确定");
                comfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                TextView content = (TextView) view.findViewById(R.id.content);
                content.setText("是否要删除次好友？");
                dialog = new AlertDialog.Builder(context).create();
                dialog.setCancelable(true);
                dialog.show();
                dialog.getWindow().setContentView(view);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the request queue when the screen is destroyed.
        getDataQueue.requestQueue.stop();
    }
}
