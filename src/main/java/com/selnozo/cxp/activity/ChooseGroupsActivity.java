/*
 * Lets the user put a friend into a different chat group. On start it reads the current group, the
 * friend's account id and a membership id from the intent, then loads the group list into a list
 * view. Tapping a group either adds the friend (when the current group name is '全部') or moves the
 * membership out of the current group. Tapping the all-row removes the friend from the current
 * group. A dialog creates a new group and reloads the list. Every request shares one callback that
 * picks its branch by request code and dismisses the one shared loading dialog. A successful add,
 * move or remove returns result 111 and closes the screen.
 */
package com.selnozo.cxp.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnozo.cxp.R;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.InfoUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.view.AlertView;
import com.selnozo.cxp.view.OnDismissListener;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChooseGroupsActivity extends BaseActivity {
    /**
     * Request codes stored on each DataRequest. The shared callback compares getWhat() against
     * them to choose a response branch, so each must stay distinct.
     */
    private final int what_ChatGroupList = 555;
    private final int what_AddMemberToGroup = 666;
    private final int what_ChatGroupMove = 777;
    private final int what_RemoveMemberFromGroup = 888;
    private final int what_ChatGroupSave = 999;
    @Bind(R.id.all_layout)
    LinearLayout allLayout;
    private GetDataQueue getDataQueue;
    /**
     * Id of the group the friend is in now. It is sent as sourceGroupId when moving.
     */
    private String groupId;
    private String groupName; //显示数据用的
    /**
     * Latest parsed group list. Row positions in the list view index straight into it, so it must
     * stay in the same order as datas.
     */
    private List<JsonMap<String, Object>> grouplist;
    /**
     * Holds only the most recent loading dialog. The callback dismisses whichever dialog is stored
     * here when any response arrives.
     */
    private Dialog dialog;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_scan)
    ImageView ivScan;
    @Bind(R.id.move_newGroup)
    TextView moveNewGroup;
    @Bind(R.id.move_lv)
    ListView moveLv;
    @Bind(R.id.txt_item_edit)
    TextView txtItemEdit;
    @Bind(R.id.addgroup_to_all)
    TextView addgroupToAll;
    private AlertView mAlertViewExt;
    private InputMethodManager imm;
    /**
     * Group names in the same order as grouplist. The adapter reads its count and its row texts
     * from this list.
     */
    private List<String> datas;
    private String contentstr;
    private String accountId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_groups);
        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getDataQueue = new GetDataQueue(context);
        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        groupName = intent.getStringExtra("groupName");
        //好友的accountId
        accountId = intent.getStringExtra("accountId");
        //删除用的id
        objId = intent.getStringExtra("objId");
        ivBack.setImageResource(R.drawable.pressed_back);
        tvTitle.setText("更换分组");
        InfoUtils.setIsFrashFragment(context, true);
        // The list request is sent at once. grouplist and datas stay null until its response
        // arrives.
        getData_ChatGroupList();
    }

    /**
     * Sends only the base parameters from BaseMapUtils. The callback then fills grouplist from the
     * 'data' array of the reply.
     */
    private void getData_ChatGroupList() {
        dialog = DialogUtils.showLoadingDialog(context);
        Map<String, String> params = BaseMapUtils.getMap(context);
        DataRequest dataRequest = new DataRequest();
        dataRequest.setWhat(what_ChatGroupList);
        dataRequest.setResponseDataCallback(responseDataCallback);
        getDataQueue.addDataRequest(dataRequest, GetDataConfing.getChatGroupList, params);
    }

    /**
     * Id of the friend's membership record. It is sent as objId when moving and as id when
     * removing.
     */
    private String objId;

    /**
     * Used when the current group is '全部'. There is no source group, so only the friend's
     * accountId and the chosen target id are sent.
     */
    private void getData_AddMemberToGroup(String accountId, String persGroupId) {
        dialog = DialogUtils.showLoadingDialog(context);
        Map<String, String> params = BaseMapUtils.getMap(context);
        params.put("accountId", accountId);
        params.put("persGroupId", persGroupId);
        DataRequest dataRequest = new DataRequest();
        dataRequest.setWhat(what_AddMemberToGroup);
        dataRequest.setResponseDataCallback(responseDataCallback);
        getDataQueue.addDataRequest(dataRequest, GetDataConfing.getAddMemberToGroup, params);
    }

    /**
     * Moves the membership record from sourceGroupId to targetGroupId in a single request.
     */
    private void getData_ChatGroupMove(String objId, String sourceGroupId, String targetGroupId) {
        dialog = DialogUtils.showLoadingDialog(context);
        Map<String, String> params = BaseMapUtils.getMap(context);
        params.put("objId", objId);
        params.put("sourceGroupId", sourceGroupId);
        params.put("targetGroupId", targetGroupId);
        DataRequest dataRequest = new DataRequest();
        dataRequest.setWhat(what_ChatGroupMove);
        dataRequest.setResponseDataCallback(responseDataCallback);
        getDataQueue.addDataRequest(dataRequest, GetDataConfing.getChatGroupMove, params);
    }

    //从一个分组删除一个人
    private void getData_RemoveMemberFromGroup(String objId) {
        dialog = DialogUtils.showLoadingDialog(context);
        Map<String, String> params = BaseMapUtils.getMap(context);
        params.put("id", objId);
        DataRequest dataRequest = new DataRequest();
        dataRequest.setWhat(what_RemoveMemberFromGroup);
        dataRequest.setResponseDataCallback(responseDataCallback);
        getDataQueue.addDataRequest(dataRequest, GetDataConfing.getRemoveMemberFromGroup, params);
    }

    /**
     * type is sent as text, so 2 becomes "2". The only caller, the new-group dialog, always passes
     * 2.
     */
    private void getData_ChatGroupSave(String groupName, int type) {
        dialog = DialogUtils.showLoadingDialog(context);
        Map<String, String> params = BaseMapUtils.getMap(context);
        DataRequest dataRequest = new DataRequest();
        dataRequest.setWhat(what_ChatGroupSave);
        params.put("groupName", groupName);
        params.put("type", "" + type);
        dataRequest.setResponseDataCallback(responseDataCallback);
        getDataQueue.addDataRequest(dataRequest, GetDataConfing.getChatGroupSave, params);
    }

    private int selectposition;
    //请求回调
    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            if (null != dialog) {
                dialog.dismiss();
            }
            // On a network error nothing is parsed and the screen stays open.
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(context);
            } else {
                String json = dataRequest.getResponseData();
                LogUtils.logD("ChooseGroupsActivity", json);
                // An empty body is ignored: no toast, no result and no reload.
                if (!TextUtils.isEmpty(json)) {
                    if (dataRequest.getWhat() == what_ChatGroupList) { //分组列表
                        grouplist = JsonParseHelper.getJsonMap_List_JsonMap(json, "data");
                        LogUtils.logD("what_ChatGroupList", json);
                        // With at least one group, the all-row becomes visible and clickable. With
                        // none, or with data that cannot be parsed, the row is hidden and the list
                        // keeps whatever adapter it already had.
                        if (null != grouplist && grouplist.size() > 0) {
                            allLayout.setVisibility(View.VISIBLE);
                            allLayout.setOnClickListener(listener);
                            setAdapter_GroupList(grouplist);
                        } else {
                            allLayout.setVisibility(View.GONE);
                        }
                    } else if (dataRequest.getWhat() == what_AddMemberToGroup) { //添加到分组
                        LogUtils.logD("what_AddMemberToGroup", json);
                        JsonMap<String, Object> map = JsonParseHelper.getJsonMap(json);
                        ToastUtils.showToastShort(context, map.getStringNoNull("msg"));
                        // code defaults to 1 when absent, so only an explicit 0 counts as success.
                        // On success, result 111 is set for the starting activity and the screen
                        // closes. On failure only the server's msg is shown.
                        if (map.getInt("code", 1) == 0) {
                            setResult(111);
                            finish();
                        }
                    } else if (dataRequest.getWhat() == what_ChatGroupMove) { //移动分组
                        LogUtils.logD("what_ChatGroupMove", json);
                        JsonMap<String, Object> map = JsonParseHelper.getJsonMap(json);
                        ToastUtils.showToastShort(context, map.getStringNoNull("msg"));
                        if (map.getInt("code", 1) == 0) {
                            setResult(111);
                            finish();
                        }
                    } else if (dataRequest.getWhat() == what_RemoveMemberFromGroup) { //从分组中移除
                        LogUtils.logD("what_RemoveMemberFromGroup", json);
                        JsonMap<String, Object> map = JsonParseHelper.getJsonMap(json);
                        ToastUtils.showToastShort(context, map.getStringNoNull("msg"));
                        if (map.getInt("code", 1) == 0) {
                            setResult(111);
                            finish();
                        }
                    } else if (dataRequest.getWhat() == what_ChatGroupSave) { //新建分组
                        LogUtils.logD("what_RemoveMemberFromGroup", json);
                        JsonMap<String, Object> map = JsonParseHelper.getJsonMap(json);
                        ToastUtils.showToastShort(context, map.getStringNoNull("msg"));
                        // Creating a group does not close the screen. A fresh list request is sent
                        // instead, which shows a new loading dialog, so the new group appears as a
                        // choice.
                        if (map.getInt("code", 1) == 0) {
                            getData_ChatGroupList();
                        }
                    }
                }

            }
        }
    };
    /**
     * Positions map straight into grouplist because datas was built from it in order. For example,
     * tapping row 2 sends the id of grouplist.get(2).
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectposition = position;
            // A current group named '全部' is treated as having no source group, so the add request
            // is used. Any other name moves the record out of groupId.
            if (groupName.equals("全部")) {
                getData_AddMemberToGroup(accountId, grouplist.get(position).getStringNoNull("id"));
            } else {
                getData_ChatGroupMove(objId, groupId, grouplist.get(position).getStringNoNull("id"));
            }
        }
    };
    /**
     * Attached to the all-row only after a non-empty list loads. When the current group already is
     * '全部', it only shows a toast.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (groupName.equals("全部")) {
                ToastUtils.showToastShort(context, "该好友已经在全部分组中");
            } else {
                getData_RemoveMemberFromGroup(objId);
            }
        }
    };

    /**
     * Rebuilds datas from the given list on each load. It then sets the same adapter instance
     * again, so the list re-reads datas.
     */
    private void setAdapter_GroupList(List<JsonMap<String, Object>> grouplist) {
        datas = new ArrayList<>();
        for (int i = 0; i < grouplist.size(); i++) {
            datas.add(grouplist.get(i).getStringNoNull("groupName"));
        }
        if (null != datas && datas.size() > 0) {
            moveLv.setAdapter(mAdapter);
            moveLv.setOnItemClickListener(itemClickListener);
        }
    }

    /**
     * Backed by datas rather than grouplist. getItemId returns the row position itself.
     */
    private BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CustomViewHolder cvh;
            // Rows are recycled. A row is inflated and its text view cached in the tag only when
            // convertView is null; otherwise the cached holder is reused.
            if (convertView == null) {
                cvh = new CustomViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_custom_addgroup, null);
                cvh.txtName = (TextView) convertView.findViewById(R.id.txt_item_edit);
                convertView.setTag(cvh);
            } else {
                cvh = (CustomViewHolder) convertView.getTag();
            }
            cvh.txtName.setText(datas.get(position));
            return convertView;
        }

        class CustomViewHolder {
            public TextView txtName;
        }
    };


    /**
     * Back closes the screen without setting a result. The new-group entry opens the name dialog.
     */
    @OnClick({R.id.iv_back, R.id.move_newGroup})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.move_newGroup:  //新建分组
                ShowDialog();
                break;
        }
    }

    /**
     * Builds a fresh AlertView on each call, containing a custom input layout. Confirm validates
     * the typed name before sending the save request.
     */
    private void ShowDialog() {
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mAlertViewExt = new AlertView(null, null, null, null, null, context, AlertView.Style.Alert, null);
        ViewGroup extView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.new_group_pop, null);
        final EditText content = (EditText) extView.findViewById(R.id.content);
        TextView comfirm = (TextView) extView.findViewById(R.id.comfirm);
        TextView cancel = (TextView) extView.findViewById(R.id.cancel);
        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String string = content.getText().toString();
                if (TextUtils.isEmpty(string)) {
                    ToastUtils.showToastShort(context, "请输入分组的名称");
                } else {
                    // Names longer than 5 characters are refused. For example, 'abcdef' (6) gets a
                    // toast and the dialog stays open. A name equal to '全部' is refused as already
                    // existing.
                    if (string.length() <= 5) {
                        if (!string.equals("全部")) {
                            getData_ChatGroupSave(string, 2);
                            // The dialog closes only after a valid name has been sent. Its dismiss
                            // listener then hides the keyboard.
                            mAlertViewExt.dismiss();
                        } else {
                            ToastUtils.showToastShort(context, "分组已存在");
                        }
                    } else {
                        ToastUtils.showToastShort(context, "分组的名称名称不能大于5");
                    }
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertViewExt.dismiss();
            }
        });
        content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Sets the dialog's bottom margin to 120 while the field has focus and the input
                // method is active, and back to 0 otherwise.
                boolean isOpen=imm.isActive();//isOpen若返回true，则表示输入法打开
                mAlertViewExt.setMarginBottom(isOpen && hasFocus ? 120 : 0);
            }
        });
        mAlertViewExt.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
               closeInputMethod();
            }
        });
        mAlertViewExt.setCancelable(true);
        mAlertViewExt.addExtView(extView);
        mAlertViewExt.show();
    }

    /**
     * 收起键盘
     */
    public void closeInputMethod() {
        // Any exception, such as no view holding focus, is caught and ignored, so this call does
        // not throw.
        try {
            InputMethodManager inputmethodmanager = (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputmethodmanager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue exists only once initView has run, hence the null check. Stopping it halts
        // further processing of queued requests after the screen closes.
        if (null != getDataQueue) {
            getDataQueue.requestQueue.stop();
        }
        LogUtils.logD("onDestroy", "你踩到我了!!!!");

    }
}
