/*
 * Shows the user's chat groups in a refreshable, searchable list and lets the user join a group
 * from a scanned QR code or start a new one. refresh() rereads each group from the Hyphenate
 * server on a worker thread. Then, on the UI thread, it replaces grouplist and copies it into
 * searchList, the list the adapter shows. Search text narrows searchList from grouplist, and
 * clearing the text refreshes everything. A scan result runs through two chained requests, told
 * apart by TAG_QRCODE and TAG_QRCODEDATA, that end in a web page or a group join. onResume,
 * pull-to-refresh and group change events all call refresh().
 */
package com.selnozo.cxp.huanxinActivity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.WebViewActivity;
import com.selnozo.cxp.adapter.GroupAdapter;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.StringUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.view.ClearEditText;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.exceptions.HyphenateException;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class GroupsActivity extends EaseBaseActivity implements View.OnClickListener{
    private GetDataQueue getDataQueue;
    private GroupAdapter groupAdapter;
    /**
     * Full set of groups from the last completed refresh; the search filter reads from it.
     */
    protected List<EMGroup> grouplist = new ArrayList<EMGroup>();

    /**
     * The list handed to every GroupAdapter created here, so it is what the screen shows;
     * filtering and refresh both clear and refill it in place.
     */
    private List<EMGroup> searchList = new ArrayList<>();

    /**
     * Set to the newest instance in onCreate and set to null in onDestroy.
     */
    public static GroupsActivity instance;

    /**
     * Loading dialog shown when the scanned address is requested; onFinish dismisses it for either
     * request.
     */
    private Dialog dialog;

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_text)
    TextView tvText;
    @Bind(R.id.et_search)
    ClearEditText etSearch;
    @Bind(R.id.can_content_view)
    ListView groupListView;
    @Bind(R.id.refresh)
    CanRefreshLayout refresh;

    private PopupWindow popupWindow;

    /**
     * The what codes sent with the two scan requests. onFinish branches on them to tell the lookup
     * of the scanned address apart from the follow-up request it triggers.
     */
    private static final int TAG_QRCODE = 1;
    private static final int TAG_QRCODEDATA = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_fragment_groups);

        ButterKnife.bind(this);
        instance = this;

        ivBack.setImageResource(R.drawable.pressed_back);
        ivBack.setOnClickListener(this);
        tvTitle.setText("我的群聊");
        tvText.setText("添加");
        tvText.setOnClickListener(this);

        groupAdapter = new GroupAdapter(this, searchList);
        groupListView.setAdapter(groupAdapter);
        // Only pull-down refresh is used; loading more is turned off.
        refresh.setLoadMoreEnabled(false);
        refresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // getJoinedGroupsFromServer is a blocking network call, so it runs off the UI
                // thread. On success refresh() rereads each group's details; on failure
                // requestError() shows a toast and ends the spinner.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                            refresh();
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                            requestError();
                        }
                    }
                }.start();
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box does a full reload from the server rather than just copying
                // grouplist back into searchList.
                if (TextUtils.isEmpty(s)) {
                    refresh();
                } else {
                    // With no loaded groups the filter does nothing, and the list keeps what it
                    // showed before.
                    if (grouplist != null && grouplist.size() > 0) {
                        searchList.clear();
                        for (int i = 0; i < grouplist.size(); i++) {
                            String groupName = grouplist.get(i).getGroupName();
                            // Case-sensitive substring match on the group name. With groups 'Team
                            // A' and 'Family', typing 'Team' leaves only 'Team A', and typing
                            // 'team' leaves none.
                            if (groupName.contains(s)) {
                                searchList.add(grouplist.get(i));
                            }
                        }

                        LogUtils.logD("zq", "=====" + searchList.size());
                        for (int i = 0; i < searchList.size(); i++) {
                            LogUtils.logD("zq", searchList.get(i).getGroupName());
                        }

                        // A fresh adapter over the same searchList replaces the old one, instead
                        // of a call to notifyDataSetChanged.
                        groupAdapter = new GroupAdapter(GroupsActivity.this, searchList);
                        groupListView.setAdapter(groupAdapter);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Registered here and removed in onDestroy; the events that matter call refreshUI().
        EMClient.getInstance().groupManager().addGroupChangeListener(groupChangeListener);
    }

    // Reloads the details of every known group from the server and rebuilds the list.
    private synchronized void refresh() {

        // Each getGroupFromServer call blocks on the network, so the whole loop runs on a new
        // thread. The lock from synchronized is held only while that thread is started, not while
        // it runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<EMGroup> allGroups = EMClient.getInstance().groupManager().getAllGroups();
                final List<EMGroup> newGroups = new ArrayList<EMGroup>();
                if (allGroups != null) {
                    for (int i = 0; i < allGroups.size(); i++) {
                        EMGroup emGroup;
                        try {
                            // A group that fails to load is left out of newGroups and triggers
                            // requestError(), once per failing group, while the loop goes on with
                            // the rest.
                            emGroup = EMClient.getInstance().groupManager().getGroupFromServer(allGroups.get(i).getGroupId());
                            newGroups.add(emGroup);
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                            requestError();
                        }

                    }
                }
                    // grouplist, searchList and the adapter change only on the UI thread, after
                    // the whole loop ends, so the list switches to the new set in one step.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            grouplist.clear();
                            grouplist.addAll(newGroups);
                            searchList.clear();
                            searchList.addAll(grouplist);
                            groupAdapter = new GroupAdapter(GroupsActivity.this, searchList);
                            groupListView.setAdapter(groupAdapter);
                            groupAdapter.notifyDataSetChanged();
                            // Guards against the bound field being null, which unbind sets it to.
                            if (refresh != null) {
                                refresh.refreshComplete();
                            }
                        }
                    });

            }
        }).start();

    }

    /**
     * Can be called from any thread: it posts the failure toast and stops the refresh spinner on
     * the UI thread.
     */
    private void requestError() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToastShort(GroupsActivity.this, "获取群聊列表失败");
                if (refresh != null) {
                    refresh.refreshComplete();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The popup's two items share this listener with the back button and the add label. The
        // popup is closed before either item starts another activity.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_text:
                showPopupWindow();
                break;
            case R.id.tv_scan:
                closePop();
                // Request code 0 is the one onActivityResult checks for the scan result.
                startActivityForResult(new Intent(this, CaptureActivity.class), 0);
                break;
            case R.id.tv_newgroup:
                closePop();
                startActivity(new Intent(this, GroupPickContactsActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 0 together with result code 200 is handled; any other result, such as
        // a cancelled scan, is ignored.
        if (requestCode == 0 && resultCode == 200) {
            String result = data.getStringExtra("result");
            // Text that GetDataConfing.isServerUrl rejects only gets a toast. Otherwise the
            // address is requested with '&scin=i' appended, so a scanned "U" becomes "U&scin=i",
            // sent with the what code TAG_QRCODE.
            if (!GetDataConfing.isServerUrl(result)) {
                ToastUtils.showToastShort(this, "未解析到地址");
            } else {
                LogUtils.logD("zq", "二维码拿到的网址：" + result);
                dialog = DialogUtils.showLoadingDialog(this);
                getDataQueue = DataUtils.loadData(this, result + "&scin=i", BaseMapUtils.getMap(this), TAG_QRCODE, responseDataCallback);
            }

        }
    }

    /**
     * Builds a new popup each time the add label is tapped and shows it just below that label.
     */
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_add, null);
        TextView tvScan = (TextView) contentView.findViewById(R.id.tv_scan);
        TextView tvNewGroup = (TextView) contentView.findViewById(R.id.tv_newgroup);
        tvScan.setOnClickListener(this);
        tvNewGroup.setOnClickListener(this);
        // The true argument makes the popup focusable. Together with outside touches and the
        // transparent background set just after, this lets a tap outside the popup close it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // darkenBackgroud gets 0.4 on show and 1 in the dismiss listener, so the change is undone
        // however the popup closes.
        DialogUtils.darkenBackgroud(GroupsActivity.this, 0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DialogUtils.darkenBackgroud(GroupsActivity.this, 1f);
            }
        });
        popupWindow.showAsDropDown(tvText, 0, 0);
    }

    /**
     * Does nothing if the popup was never built or is already closed.
     */
    private void closePop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Handles both scan requests. The loading dialog is dismissed first in every case; then
     * network errors, empty bodies and the two what codes are told apart.
     */
    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {

        @Override
        public void onFinish(DataRequest dataRequest) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(GroupsActivity.this);
            } else {
                String data = dataRequest.getResponseData();
                if (data != null && data.length() > 0) {
                    if (dataRequest.getWhat() == TAG_QRCODE) {
                        LogUtils.logD("zq", data);
                        // Only the first entry of the data array is used.
                        List<JsonMap<String, Object>> scanDataLists = JsonParseHelper.getJsonMap_List_JsonMap(data, "data");
                        if (scanDataLists != null && scanDataLists.size() > 0) {
                            String openmode = scanDataLists.get(0).getStringNoNull("openmode");
                            String url = scanDataLists.get(0).getStringNoNull("url");
                            // openmode 'a' chains a second request to the returned url with code
                            // TAG_QRCODEDATA. 'b' opens that url in WebViewActivity. Any other
                            // value does nothing.
                            if (openmode.equals("a")) {
                                LogUtils.logD("zq", "qqqqqqqqqqq");
                                LogUtils.logD("zq", url);
                                getDataQueue = DataUtils.loadData(GroupsActivity.this, url, BaseMapUtils.getMap(GroupsActivity.this), TAG_QRCODEDATA, responseDataCallback);
                            } else if (openmode.equals("b")) {
                                Intent intent = new Intent(GroupsActivity.this, WebViewActivity.class);
                                intent.putExtra("url", url);
                                startActivity(intent);
                            }
                        }
                    }else if (dataRequest.getWhat() == TAG_QRCODEDATA){
                        LogUtils.logD("zq", "zzzzzzzzzzzzzz");
                        LogUtils.logD("zq", data);
                        JsonMap<String,Object> jsonMap = JsonParseHelper.getJsonMap(data);
                        // Only a reply whose extra field is 'groupId' leads to a join; any other
                        // reply shows its msg field as a toast.
                        if (jsonMap.getStringNoNull("extra").equals("groupId")){
                            Object object = jsonMap.get("data");
                            // The group id is the data field's text after it passes through
                            // StringUtils.replaceJson.
                            final String groupId = StringUtils.replaceJson(object.toString());
                            LogUtils.logD("zq", "groupId======"+groupId);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // joinGroup blocks on the network, so it runs on its own
                                        // thread. The list refresh and both toasts are posted back
                                        // to the UI thread.
                                        EMClient.getInstance().groupManager().joinGroup(groupId);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                refresh();
                                                ToastUtils.showToastShort(GroupsActivity.this, "添加成功");
                                            }
                                        });
                                    } catch (final HyphenateException e) {
                                        e.printStackTrace();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils.showToastShort(GroupsActivity.this, "添加失败");
                                                LogUtils.logD("zq", "添加失败:"+e.toString()+"=="+e.getErrorCode());
                                            }
                                        });
                                    }
                                }
                            }).start();
                        }else{
                            String msg = jsonMap.getStringNoNull("msg");
                            ToastUtils.showToastShort(GroupsActivity.this, msg);
                        }
                    }

                }
            }
        }
    };

    @Override
    public void onResume() {
        // Reloads on every return to the screen, so changes made while another screen was on top
        // are picked up.
        refresh();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // getDataQueue holds only the queue from the latest scan request and is null if no scan
        // request was sent. Stopping it halts that queue once the activity is gone.
        super.onDestroy();
        instance = null;
        EMClient.getInstance().groupManager().removeGroupChangeListener(groupChangeListener);
        if (getDataQueue != null) {
            getDataQueue.requestQueue.stop();
        }
    }

    /**
     * Only accepted invitations, accepted applications, removal, group destruction and
     * auto-accepted invitations reload the list; the other events are ignored.
     */
    private EMGroupChangeListener groupChangeListener = new EMGroupChangeListener() {
        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {

        }

        @Override
        public void onInvitationDeclined(String groupId, String invitee, String reason) {

        }

        @Override
        public void onInvitationAccpted(String groupId, String invitee, String reason) {
            refreshUI();
            LogUtils.logD("zq", "群组邀请被接受");
        }

        @Override
        public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {

        }

        @Override
        public void onApplicationAccept(String groupId, String groupName, String accepter) {
            refreshUI();
        }

        @Override
        public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {

        }

        @Override
        public void onUserRemoved(String groupId, String groupName) {
            refreshUI();
        }

        @Override
        public void onGroupDestroy(String groupId, String groupName) {
            refreshUI();
        }

        @Override
        public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
            LogUtils.logD("zq", "自动同意加入群组");
            refreshUI();
        }

    };

    /**
     * Posts refresh() to the UI thread, so listener callbacks start it from there whatever thread
     * they arrive on. refresh() itself then moves the server work to a new thread.
     */
    private void refreshUI() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }


}
