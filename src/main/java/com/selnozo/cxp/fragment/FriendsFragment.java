/*
 * Runs the friends screen: a friends list and an expandable group list loaded from the app server,
 * a search box that passes queries to a search screen, and a popup menu for adding friends and
 * groups. Server requests go through getDataQueue, and every reply comes back to the single
 * responseDataCallback, which tells replies apart by their what code and fills the adapters or
 * caches user info locally. Hyphenate contact and group listeners are registered in initView and
 * removed in onDestroyView; their events are moved onto the UI thread with runOnUiThread to reload
 * lists, fetch nicknames or show the red dot on the requests entry.
 */
package com.selnozo.cxp.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.ApplyAndNoticeActivity;
import com.selnozo.cxp.activity.GroupsManagerActivity;
import com.selnozo.cxp.activity.ImportAddressListActivity;
import com.selnozo.cxp.activity.MineActivity;
import com.selnozo.cxp.activity.SearchMyFriendsActivity;
import com.selnozo.cxp.adapter.MyAllFriendsListAdapter;
import com.selnozo.cxp.adapter.MyGroupExpandableAdapter;
import com.selnozo.cxp.application.MyApplication;
import com.selnozo.cxp.db.InviteMessgeDao;
import com.selnozo.cxp.db.UserDao;
import com.selnozo.cxp.huanxinActivity.GroupsActivity;
import com.selnozo.cxp.huanxinutils.DemoHelper;
import com.selnozo.cxp.huanxinutils.InviteMessage;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.InfoUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.view.AlertView;
import com.selnozo.cxp.view.MyExpandListVeiw;
import com.selnozo.cxp.view.MyListView;
import com.selnozo.cxp.view.OnDismissListener;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.domain.DbHelper;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.domain.UserEntity;
import com.hyphenate.exceptions.HyphenateException;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 好友的fragment
 */
public class FriendsFragment extends BaseFragment {
    /**
     * Filled by the generated binder in onCreateView and set back to null by ButterKnife.unbind in
     * onDestroyView, so code running after the view is destroyed must not touch them.
     */
    @Bind(R.id.iv_back) CircleImageView ivBack;
    @Bind(R.id.tv_text) TextView tvText;
    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.apply_notify_msg_flag) ImageView applyNotifyMsgFlag;
    @Bind(R.id.friends_apply_notify) LinearLayout friendsApplyNotify;
    @Bind(R.id.group_msg_flag) ImageView groupMsgFlag;
    @Bind(R.id.friends_groups) LinearLayout friendsGroups;
    @Bind(R.id.friends_phonecontenter) LinearLayout friendsPhonecontenter;
    @Bind(R.id.friends_all_tv) TextView friendsallTv;
    @Bind(R.id.allfriends_lv) MyListView allfriendsLv;
    @Bind(R.id.et_query) EditText etQuery;
    @Bind(R.id.ib_search_clear) ImageButton ibSearchClear;
    @Bind(R.id.group_zhishi) ImageView group_zhishi;
    private ImageLoader loader;
    private GetDataQueue getDataQueue;
    /**
     * True means the friends list is collapsed, so the next tap on the "all" label shows it; each
     * tap flips the flag.
     */
    private boolean ALL_FLAG = true;
    /**
     * Length of the query text after the latest edit. onTextChanged writes it and afterTextChanged
     * reads it to decide whether the clear button is shown.
     */
    private int size=0;
    //=============================== 开始枚举 ==========================================
    private final int what_getFriendsList = 999;//获取好友列表
    private static final int what_Nickname = 11111;//获取头像昵称
    private final int what_ChatGroupList = 2222;//获取群组列表
    private final int what_ChatGroupSave = 3333;//添加分组
    private final int what_DelFriendFromGroup = 101010;//从群组删除好友
    //=============================结束枚举=============================================
    // 找到类别ExpandableListView控件对应的对象
    MyExpandListVeiw exLv;
    /**
     * Replaced by a new adapter each time a group list arrives.
     */
    MyGroupExpandableAdapter adapter;
    //=============================== 回调，请求网络 ====================================
    //====================================================================================
    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            // On a network error only an error message is shown; no list or cache is touched.
            if (dataRequest.isNetError()) {
                //网络错误
                ShowGetDataError.showNetError(activity);
            } else {
                String json = dataRequest.getResponseData();
                LogUtils.logD("FriendsFragment", json);
                // An empty response body is ignored for every request type, including the delete
                // request, which then does not trigger a group refresh.
                if (!TextUtils.isEmpty(json)) {
                    if (dataRequest.getWhat() == what_getFriendsList) {// 好友列表
                        LogUtils.logD("what_getFriendsList", json);
                        List<JsonMap<String, Object>> data = JsonParseHelper.getJsonMap_List_JsonMap(json, "data");
                        // A missing or empty data array still resets the adapter with an empty
                        // list, so old rows are cleared and the label reads 全部(0).
                        if (data != null && data.size() > 0) {
                            setAdapter_friendlist(data);
                        } else {
                            List<JsonMap<String, Object>> data1 = new ArrayList<>();
                            setAdapter_friendlist(data1);
                        }
                    } else if (dataRequest.getWhat() == what_Nickname) {// 用户头像昵称保存信息
                        LogUtils.logD("what_Nickname", json);
                        List<JsonMap<String, Object>> data = JsonParseHelper.getJsonMap_List_JsonMap(json, "data");
                        // Nickname results are only cached locally; no list on screen is rebuilt.
                        if (data != null && data.size() > 0) {
                            UpData_UserFriendsInfo(data, 1);
                        }
                    } else if (dataRequest.getWhat() == what_ChatGroupList) {// 群组列表
                        LogUtils.logD("what_ChatGroupList", json);
                        List<JsonMap<String, Object>> data = JsonParseHelper.getJsonMap_List_JsonMap(json, "data");
                        // An empty group list leaves the previous adapter and its rows in place.
                        if (data != null && data.size() > 0) {
                            setAdapter_Grouplist(data);
                        }
                    } else if (dataRequest.getWhat() == what_ChatGroupSave) {// 添加分组提交
                        LogUtils.logD("what_ChatGroupSave", json);
                        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(json);
                        ToastUtils.showToastShort(activity, jsonMap.getStringNoNull("msg"));
                        // The server message is shown whatever the outcome. getInt defaults to 1,
                        // so a reply with no code counts as a failure and does not refresh the
                        // groups.
                        if (jsonMap.getInt("code", 1) == 0) {
                            getData_ChatGroupList();
                        }
                    } else if (dataRequest.getWhat() == what_DelFriendFromGroup) {//刷新群组
                        // The response body is not read; any non-empty reply just reloads the
                        // group list.
                        getData_ChatGroupList();
                    }
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friends, null);
        ButterKnife.bind(this, view);
        // The expandable group list has no bound field, so it is looked up by hand from the
        // inflated view.
        exLv = (MyExpandListVeiw) view.findViewById(R.id.allfriends_exlv);
        initView();
        return view;
    }

    protected void initView() {
        tvText.setText("添加");
        tvTitle.setText("好友");
        // The queue must exist before getData_ChatGroupList below, which adds to it.
        // getFriendsList later replaces this field with the queue returned by DataUtils.loadData.
        getDataQueue = new GetDataQueue(activity);
        huanxinhelper=DbHelper.getInstance(activity);
        InviteMessgeDao messgeDao = new InviteMessgeDao(activity);
        // The red dot on the requests entry is shown only when the local invite table holds unread
        // messages.
        if (messgeDao.getUnreadMessagesCount() > 0) {
            applyNotifyMsgFlag.setVisibility(View.VISIBLE);
        } else {
            applyNotifyMsgFlag.setVisibility(View.INVISIBLE);
        }
        getData_ChatGroupList();
        etQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isFlag=false;
                // Searches on the keyboard's search action or a hardware Enter key. Returning true
                // consumes the event, so other keys fall through to normal handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search();
                    isFlag=true;
                }
                return isFlag;
            }
        });
        etQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                size = s.length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (size == 0) {// 当输入框内字数为0时，把X按钮隐藏
                    ibSearchClear.setVisibility(View.INVISIBLE);
                } else {
                    ibSearchClear.setVisibility(View.VISIBLE);
                }
            }
        });
        // Paired with the removals in onDestroyView; each time the view is recreated, this method
        // registers the listeners again.
        EMClient.getInstance().contactManager().setContactListener(connectionListener);
        EMClient.getInstance().groupManager().addGroupChangeListener(groupChangeListener);
        getFriendsList(); //请求网络
    }

    //查询好友
    private void search() {
        String searchContext=etQuery.getText().toString().trim();
        // The query is trimmed first, so a query of only spaces counts as empty and just shows a
        // toast.
        if (TextUtils.isEmpty(searchContext)){
            ToastUtils.showToastShort(activity,"输入框为空，请输入");
        }else {
            closeInputMethod();
            // Clearing the field fires the text watcher, which sees a length of 0 and hides the
            // clear button.
            etQuery.setText("");
            Intent searchintent=new Intent(activity, SearchMyFriendsActivity.class);
            searchintent.putExtra("search",searchContext);
            startActivity(searchintent);
        }
    }

    /***
     * 好友请求 和群组通知 设置红点显示
     */
    public void ApplyAndNotify() {
        // Only ever sets the dot to visible; tapping the requests entry in onClick hides it again.
        applyNotifyMsgFlag.setVisibility(View.VISIBLE);
    }

    //===============================开始请求网络，获取好友列表==========================================
    private void getFriendsList() {
        Map<String, String> map = BaseMapUtils.getMap(activity);
        // Sends the request at once with the shared callback and keeps the returned queue for
        // later requests.
        getDataQueue = DataUtils.loadData(activity, GetDataConfing.getfriendlist, map, what_getFriendsList, responseDataCallback);
    }

    //网络请求，根据账号加载昵称和头像
    private void getData_Nickname(String accounts) {
        Map<String, String> params = BaseMapUtils.getMap(activity);
        DataRequest dataRequest = new DataRequest();
        // Takes a single account, or several joined with '@' by ListToStr when group members are
        // looked up.
        params.put("accounts", accounts);
        dataRequest.setWhat(what_Nickname);
        dataRequest.setResponseDataCallback(responseDataCallback);
        getDataQueue.addDataRequest(dataRequest, GetDataConfing.getfriendbyaccounts, params);
    }

    //网络请求，根据username从群组删除好友
    private void getData_DelFriendFromGroup(String username) {
        Map<String, String> params = BaseMapUtils.getMap(activity);
        DataRequest dataRequest = new DataRequest();
        params.put("username", username);
        dataRequest.setWhat(what_DelFriendFromGroup);
        dataRequest.setResponseDataCallback(responseDataCallback);
        getDataQueue.addDataRequest(dataRequest, GetDataConfing.getDelFriendFromGroup, params);
    }

    //网络请求，获取群组列表
    private void getData_ChatGroupList() {
        Map<String, String> params = BaseMapUtils.getMap(activity);
        DataRequest dataRequest = new DataRequest();
        dataRequest.setWhat(what_ChatGroupList);
        dataRequest.setResponseDataCallback(responseDataCallback);
        getDataQueue.addDataRequest(dataRequest, GetDataConfing.getChatGroupList, params);
    }

    //网络请求，添加分组
    private void getData_ChatGroupSave(String groupName, int type) {
        Map<String, String> params = BaseMapUtils.getMap(activity);
        DataRequest dataRequest = new DataRequest();
        dataRequest.setWhat(what_ChatGroupSave);
        params.put("groupName", groupName);
        // The numeric type is sent as its decimal string, for example 2 becomes "2".
        params.put("type", type + "");
        dataRequest.setResponseDataCallback(responseDataCallback);
        getDataQueue.addDataRequest(dataRequest, GetDataConfing.getChatGroupSave, params);
    }

    //=============== 开始加载数据 ===============
    private void setAdapter_friendlist(List<JsonMap<String, Object>> data) {
        // The label shows the row count, for example a list of 3 friends shows 全部(3).
        friendsallTv.setText("全部(" + data.size() + ")");
        // Friend details are cached locally before the adapter is built.
        UpData_UserFriendsInfo(data, 0);
        MyAllFriendsListAdapter adapter = new MyAllFriendsListAdapter(activity, data);
        allfriendsLv.setAdapter(adapter);
    }

    private void setAdapter_Grouplist(List<JsonMap<String, Object>> data) {
        adapter=new MyGroupExpandableAdapter(activity,data);
        exLv.setAdapter(adapter);
    }
    //===============加载好友集合数据本地化===============
    DbHelper huanxinhelper;
    /**
     * Caches user info in two stores. For each entry it writes an EaseUser through UserDao and
     * builds a UserEntity, then saves all the UserEntity objects at once through the Hyphenate
     * DbHelper and logs what that table holds.
     */
    private void UpData_UserFriendsInfo(List<JsonMap<String, Object>> data,int type){
        DemoHelper helper=DemoHelper.getInstance();
        List<UserEntity> userEntities=new ArrayList<>();
        for (int i=0;i<data.size();i++){
            UserEntity entity=new UserEntity();
            JsonMap<String, Object> userinfo = data.get(i);
            EaseUser easeUser=new EaseUser(userinfo.getStringNoNull("username"));
            entity.setUsername(userinfo.getStringNoNull("username"));
            easeUser.setAvatar(userinfo.getStringNoNull("headUrl"));//设置头像
            entity.setHeadurl(userinfo.getStringNoNull("headUrl"));
            // If the nickname is empty the mobile number is used as the display name in both
            // records.
            if (TextUtils.isEmpty(userinfo.getStringNoNull("nickname"))){
                easeUser.setNick(userinfo.getStringNoNull("mobile"));//设置昵称
                entity.setNickname(userinfo.getStringNoNull("mobile"));
            }else {
                easeUser.setNick(userinfo.getStringNoNull("nickname"));//设置昵称
                entity.setNickname(userinfo.getStringNoNull("nickname"));
            }
            userEntities.add(entity);
            helper.getContactList();
            // Each user is saved in its own one-element call, and the contact-synced flag and its
            // listeners fire once per user, so a list of 5 users notifies 5 times.
            UserDao dao = new UserDao(activity);
            List<EaseUser> users=new ArrayList<EaseUser>();
            users.add(easeUser);
            dao.saveContactList(users);
            helper.getModel().setContactSynced(true);
            helper.notifyContactsSyncListener(true);
        }
        huanxinhelper.saveAll(userEntities);
        List<UserEntity> list = huanxinhelper.search(UserEntity.class);
        if (list!=null && list.size()>0){
            for (int i=0;i<list.size();i++){
                LogUtils.logD("环信缓存数据",list.get(i).toString());
            }
        }
    }
    //新群组加入更改数据
    private void UpDataGroupMenbers(String groupId){
        // getGroupFromServer is a blocking server call made on the thread that delivered the group
        // event. On a HyphenateException the stack trace is printed and no nickname request is
        // sent.
        try {
            EMGroup group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
            final List<String> members=group.getMembers();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Member accounts are joined into one '@'-separated string so a single request
                    // fetches all their nicknames.
                    getData_Nickname(ListToStr(members));
                }
            });
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }
    //=============================结束请求网络相应================================

    //=============================开始环信消息回调================================
    //===============================开始方法============================================
    //改变好友请求和群通知的显示状态UI
    private void changUI() {
        // Moves the red-dot update onto the UI thread, because the contact and group callbacks
        // call it from their own thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                ApplyAndNotify();
            }
        });
    }
    //改变好友列表
    private void changFriendList() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                getFriendsList();
            }
        });
    }
    //我被T时，删除好友
    private void BeDelect(final String username) {
        // Sends the server-side group removal for the contact who deleted this user, on the UI
        // thread; the group list reloads when the reply arrives.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                getData_DelFriendFromGroup(username);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        loader = ImageLoader.getInstance();
        // The user's avatar is reloaded on every resume, so a changed picture shows up when the
        // screen is entered again.
        loader.displayImage(InfoUtils.getUserIconUrl(activity), ivBack, MyApplication.getDefaultUerHead());
        // Another screen can set this flag to ask for a group reload. Clearing it here means the
        // reload happens once per request.
        if(InfoUtils.getIsFrashFragment(activity)){
            getData_ChatGroupList();
            InfoUtils.setIsFrashFragment(activity,false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The SDK listeners are removed here, so Hyphenate events stop reaching this fragment once
        // its views are gone.
        EMClient.getInstance().contactManager().removeContactListener(connectionListener);
        EMClient.getInstance().groupManager().removeGroupChangeListener(groupChangeListener);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    //=============================结束环信消息回调==============================================
//===============================================================================================
    //下拉框和点击事件设置
    private TextView newfriends;
    private TextView newgroups;
    private TextView groupsManager;
    private PopupWindow popupWindow;
    private void showPOP(View view) {
        // Any popup still open is dismissed first, so only one menu is on screen at a time.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        View contentView = View.inflate(activity, R.layout.fragment_friends_pop_more, null);
        newfriends = (TextView) contentView.findViewById(R.id.newFriends);
        newgroups = (TextView) contentView.findViewById(R.id.newGroups);
        groupsManager= (TextView) contentView.findViewById(R.id.groupsManager);
        newfriends.setOnClickListener(listener);
        newgroups.setOnClickListener(listener);
        groupsManager.setOnClickListener(listener);
        // The final true makes the popup focusable, so it takes key and touch input while it is
        // open.
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // 0x000000 has zero alpha, so the background is fully transparent. It is set together with
        // setOutsideTouchable so that taps outside the popup close it.
        ColorDrawable cd = new ColorDrawable(0x000000);
        popupWindow.setBackgroundDrawable(cd);
        // Dims the window to 40% brightness while the menu is open; the dismiss listener restores
        // it to 1.0 however the popup closes.
        DialogUtils.darkenBackgroud(activity, 0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DialogUtils.darkenBackgroud(activity, 1.0f);
            }
        });
        popupWindow.showAsDropDown(view,-5,5);
    }
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // After handling any menu item the popup is closed, which also restores the background
            // brightness.
            switch (v.getId()) {
                case R.id.newFriends:
                    startActivity(new Intent(activity, ApplyAndNoticeActivity.class));
                    break;
                case R.id.newGroups:
                    ShowDialog();
                    break;
                case R.id.groupsManager:
                    startActivity(new Intent(activity, GroupsManagerActivity.class));
                    break;
            }
            popupWindow.dismiss();
        }
    };
    private AlertView mAlertViewExt;//窗口拓展例子
    private InputMethodManager imm;
    /**
     * Builds a fresh AlertView holding an input field each time it is shown. The confirm button
     * validates the name and submits it as type 2 through getData_ChatGroupSave; cancel and
     * dismiss both close the dialog, and dismissing it also hides the keyboard.
     */
    private void ShowDialog() {
        imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        mAlertViewExt = new AlertView(null, null, null,null, null, activity, AlertView.Style.Alert, null);
        ViewGroup extView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.new_group_pop, null);
        final EditText content=(EditText)extView.findViewById(R.id.content);
        TextView comfirm=(TextView)extView.findViewById(R.id.comfirm);
        TextView cancel=(TextView)extView.findViewById(R.id.cancel);
        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String groupName=content.getText().toString();
                // An empty name does nothing. Names longer than 5 characters get a toast, the
                // reserved name 全部 is refused as already existing, and only the remaining names
                // dismiss the dialog and are sent.
                if (!TextUtils.isEmpty(groupName)){
                    if (groupName.length()<=5){
                        if (!groupName.equals("全部")){
                            mAlertViewExt.dismiss();
                            getData_ChatGroupSave(groupName,2);
                        }else {
                            ToastUtils.showToastShort(activity,"分组已存在");
                        }
                    }else {
                        ToastUtils.showToastShort(activity,"请输入分组的名称");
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
            public void onFocusChange(View view, boolean hasFocus) {
                boolean open = false;
                // isActive reports whether the input method is active. Together with focus it
                // lifts the dialog by 120 so the keyboard does not cover the field.
                open = imm.isActive();//isOpen若返回true，则表示输入法打开

                if(open&&hasFocus){
                    mAlertViewExt.setMarginBottom(120);
                }else {
                    mAlertViewExt.setMarginBottom(0);
                }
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
    @OnClick({R.id.iv_back, R.id.tv_text, R.id.friends_apply_notify, R.id.friends_groups,R.id.friends_phonecontenter,R.id.friends_all_tv,R.id.et_query,R.id.ib_search_clear})
    public void onClick(View view) {
        // Receives taps on the eight views given listeners by the binder; et_query has no case, so
        // tapping the search box does nothing here.
        switch (view.getId()) {
            case R.id.iv_back:
                startActivity(new Intent(activity, MineActivity.class));
                break;
            case R.id.tv_text:
                showPOP(tvText);
                break;
            case R.id.friends_apply_notify:
                // The red dot is hidden before the requests screen opens, whatever the unread
                // count is.
                applyNotifyMsgFlag.setVisibility(View.INVISIBLE);
                startActivity(new Intent(activity, ApplyAndNoticeActivity.class));
                break;
            case R.id.friends_groups:
                startActivity(new Intent(activity, GroupsActivity.class));
                break;
            case R.id.friends_phonecontenter:
                startActivity(new Intent(activity, ImportAddressListActivity.class));
                break;
            case R.id.friends_all_tv:
                // The arrow image and the list visibility change together. GONE also frees the
                // list's space so the group list moves up.
                if (ALL_FLAG){
                    group_zhishi.setImageResource(R.mipmap.icon_friends_done);
                    allfriendsLv.setVisibility(View.VISIBLE);
                    ALL_FLAG=false;
                }else {
                    group_zhishi.setImageResource(R.mipmap.icon_friends_left);
                    allfriendsLv.setVisibility(View.GONE);
                    ALL_FLAG=true;
                }
                break;
            case R.id.ib_search_clear:
                etQuery.setText("");
                break;
        }
    }
    /***
     * 关闭输入法
     */
    public void closeInputMethod(){
        // hideSoftInputFromWindow needs the focused view's window token. When nothing has focus,
        // getCurrentFocus returns null and the exception is swallowed, so the call does nothing.
        try {
            ((InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity
                            .getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

        } catch (Exception e) {
        }
    }
    //===============================开始环信好友关系被改变的回调====================================
    private EMContactListener connectionListener = new EMContactListener() {

        @Override
        public void onContactAdded(String username) {
            LogUtils.logD("增加了联系人时回调此方法", username);
            // Reloads the whole friends list from the server instead of inserting the single new
            // contact.
            changFriendList();
        }

        @Override
        public void onContactDeleted(String username) {
            //被删除时回调此方法
            LogUtils.logD("被删除时回调此方法", username);
            // First asks the server to remove the contact from its groups, then reloads the
            // friends list; the two requests are independent.
            BeDelect(username);
            changFriendList();
        }


        @Override
        public void onContactInvited(final String username, String reason) {
            //收到好友邀请
            LogUtils.logD("收到好友邀请", username + "===" + reason);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Fetches the inviter's nickname and avatar so the cache can show them on the
                    // requests screen; the red dot is then set by changUI.
                    getData_Nickname(username);
                }
            });
            changUI();
        }


        @Override
        public void onContactAgreed(String username) {
            //好友请求被同意
            LogUtils.logD("好友请求被同意", username);
            changFriendList();
            InviteMessgeDao dao = new InviteMessgeDao(activity);
            List<InviteMessage> msgs = dao.getMessagesList();
            for (InviteMessage inviteMessage : msgs) {
                // Only invitations from this user that were marked as refused are changed to
                // agreed. The status is stored by its enum ordinal, so reordering
                // InviteMesageStatus would change the stored values.
                if (inviteMessage.getStatus() == InviteMessage.InviteMesageStatus.BEREFUSED
                        && inviteMessage.getFrom().equals(username)) {
                    inviteMessage.setStatus(InviteMessage.InviteMesageStatus.BEAGREED);
                    final ContentValues values = new ContentValues();
                    values.put("status", inviteMessage.getStatus().ordinal());
                    dao.updateMessage(inviteMessage.getId(), values);
                }
            }
            changUI();
        }

        @Override
        public void onContactRefused(final String username) {
            //好友请求被拒绝
            LogUtils.logD("好友请求被拒绝", username);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getData_Nickname(username);
                }
            });
            changUI();
        }
    };

    //=============================结束环信好友关系被改变的回调=====================================
    private EMGroupChangeListener groupChangeListener = new GroupChangeListener();

    /**
     * Every invitation and application event either reloads the group's member info, shows the red
     * dot, or both. onUserRemoved does nothing, and onGroupDestroy only logs.
     */
    private class GroupChangeListener implements EMGroupChangeListener {
        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
            // Fetches the group's members from the server and caches their nicknames before the
            // red dot is shown.
            UpDataGroupMenbers(groupId);
            changUI();
        }

        @Override
        public void onInvitationAccpted(String groupId, String invitee, String reason) {
            LogUtils.logD("群组邀请！！！！",groupId);
            UpDataGroupMenbers(groupId);
            changUI();
        }


        @Override
        public void onInvitationDeclined(String groupId, String invitee, String reason) {
            changUI();
        }

        @Override
        public void onUserRemoved(String groupId, String groupName) {

        }


        @Override
        public void onGroupDestroy(String groupId, String groupName) {
            LogUtils.logD("zq", "群组被创建者解散");
        }

        @Override
        public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
            changUI();
        }


        @Override
        public void onApplicationAccept(String groupId, String groupName, String accepter) {
            // Accepted and declined applications both refresh member info but leave the red dot
            // unchanged.
            UpDataGroupMenbers(groupId);
        }

        @Override
        public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
            UpDataGroupMenbers(groupId);
        }


        @Override
        public void onAutoAcceptInvitationFromGroup(String groupId, String groupName, String inviter) {
            changUI();
        }

    }
    //将List转换成所需的String
    private String ListToStr(List<String> strs) {
        // Joins the strings with '@' between them and none at the end, for example ["a","b","c"]
        // gives "a@b@c", one item gives just that item, and an empty list gives "".
        String str = "";
        for (int i = 0; i < strs.size(); i++) {
            if (i != (strs.size() - 1)) {
                str += strs.get(i) + "@";
            } else {
                str += strs.get(i);
            }
        }
        return str;
    }
}
