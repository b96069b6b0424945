/*
 * Shows the details of one chat group, named by the "groupId" intent extra: a grid of members, the
 * group name and owner, whether a notice is set, a message-block switch, and an exit or dissolve
 * button depending on whether the current user owns the group. onCreate reads the group from the
 * chat SDK's local cache and finishes at once if it is absent. Otherwise initView wires up the
 * clicks, registers a group change listener, and sends two server requests (member profiles and
 * group info). Both answers come back through the shared responseDataCallback and are told apart
 * by their request code. SDK calls that change or reload the group run on background threads and
 * post their UI work back with runOnUiThread. refreshMembers re-reads the cached group object to
 * redraw the grid and the header.
 */
package com.selnozo.cxp.huanxinActivity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.FriendsDetailinfoActivity;
import com.selnozo.cxp.adapter.SimpleBaseAdapter;
import com.selnozo.cxp.application.MyApplication;
import com.selnozo.cxp.db.UserDao;
import com.selnozo.cxp.huanxinutils.DemoHelper;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.view.AlertView;
import com.selnozo.cxp.view.MyGridView;
import com.selnozo.cxp.view.OnItemClickListener;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.domain.DbHelper;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.domain.UserEntity;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.NetUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupDetailsActivity extends EaseBaseActivity implements View.OnClickListener {
    private static final String TAG = "GroupDetailsActivity";
    /**
     * Request codes for startActivityForResult, checked in onActivityResult; they are separate
     * from the request codes below, even where the numbers match.
     */
    private static final int REQUEST_CODE_ADD_USER = 0;
    private static final int REQUEST_CODE_ALL_MEMBER = 1;
    private static final int REQUEST_CHANGE_GROUP_NOTICE = 2;
    private static final int REQUEST_CODE_EDIT_GROUPNAME = 5;

    /**
     * Request codes passed to DataUtils.loadData and returned by dataRequest.getWhat(), so the
     * shared callback knows which response it is handling.
     */
    private static final int GROUP_MEMBERS = 1;
    private static final int GROUP_INFO = 2;
    private static final int DELETE_GROUP = 3;

    private String groupId;
    /**
     * The cached SDK group object; refreshMembers and updateGroup read its name, members and owner
     * from this reference instead of looking the group up again by id.
     */
    private EMGroup group;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.gridview)
    MyGridView userGridview;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.layout_all)
    LinearLayout layoutAll;
    @Bind(R.id.tv_group_name)
    TextView tvGroupName;
    @Bind(R.id.layout_group_name)
    LinearLayout layoutGroupName;
    @Bind(R.id.tv_group_owner)
    TextView tvGroupOwner;
    @Bind(R.id.layout_qrcode)
    LinearLayout layoutQrcode;
    @Bind(R.id.tv_description)
    TextView tvDescription;
    @Bind(R.id.layout_description)
    LinearLayout layoutDescription;
    @Bind(R.id.switch_btn)
    EaseSwitchButton switchButton;
    @Bind(R.id.layout_switch_block_groupmsg)
    LinearLayout layoutSwitchBlockGroupmsg;
    @Bind(R.id.btn_exit_grp)
    Button btnExitGrp;
    @Bind(R.id.btn_exitdel_grp)
    Button btnExitdelGrp;
    @Bind(R.id.tv_clear)
    TextView tvClear;

    private GridAdapter adapter;
    private String groupName;
    private Dialog dialog;
    private boolean isGroupOwner;
    private GroupChangeListener groupChangeListener;
    /**
     * Holds the live activity from onCreate until onDestroy; request calls and loading dialogs use
     * it as their context.
     */
    public static GroupDetailsActivity instance;

    /**
     * Server-side record id of the group, set from the GROUP_INFO response; it is not the SDK
     * groupId. It is sent with the rename, notice and delete flows and stays null until that
     * response arrives.
     */
    private String id;
    private String notice;
    private String qrcodeUrl;

    /**
     * The usernames the grid adapter shows; refreshMembers replaces it with a new list instead of
     * clearing it.
     */
    private ArrayList<String> members = new ArrayList<>();

    /**
     * Local database that stores the fetched member profiles; getView looks them up by username to
     * show nicknames.
     */
    DbHelper huanxinhelper;

    /**
     * The confirmation dialog shown last (clear history, exit or dissolve), kept so the back key
     * and the cancel choice can dismiss it.
     */
    private AlertView exitAlertView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // get group id
        groupId = getIntent().getStringExtra("groupId");
        // The group may be unknown to the local cache. In that case the activity finishes before
        // any layout is set, and the return keeps initView from reading a null group.
        group = EMClient.getInstance().groupManager().getGroup(groupId);
        huanxinhelper = DbHelper.getInstance(this);
        if (group == null) {
            finish();
            return;
        }
        setContentView(R.layout.em_activity_group_details);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout; instance is set before initView because initView uses it as the context for
        // dialogs and requests.
        ButterKnife.bind(this);
        instance = this;
        initView();
    }

    private void initView() {
        LogUtils.logD("zq", "groupName==" + group.getGroupName() + "-----groupId==" + groupId);
        // The owner gets the rename click, the dissolve button and no block switch; any other
        // member gets only the exit button.
        isGroupOwner = EMClient.getInstance().getCurrentUser().equals(group.getOwner());
        // if current user is owner of group
        if (isGroupOwner) {
            layoutGroupName.setOnClickListener(this);
            btnExitGrp.setVisibility(View.GONE);
            btnExitdelGrp.setVisibility(View.VISIBLE);
            btnExitdelGrp.setOnClickListener(this);
            layoutSwitchBlockGroupmsg.setVisibility(View.GONE);
        } else {
            btnExitGrp.setVisibility(View.VISIBLE);
            btnExitdelGrp.setVisibility(View.GONE);
            btnExitGrp.setOnClickListener(this);
        }

        //返回
        ivBack.setImageResource(R.drawable.pressed_back);
        ivBack.setOnClickListener(this);
        groupName = group.getGroupName();
        // The title carries the affiliation count in brackets, for example a group named Team with
        // 5 affiliations shows "Team(5)", and the count label shows "(5)".
        tvTitle.setText(groupName + "(" + group.getAffiliationsCount() + ")");
        tvCount.setText("(" + group.getAffiliationsCount() + ")");
        tvGroupName.setText(groupName);
        layoutAll.setOnClickListener(this);
        layoutQrcode.setOnClickListener(this);
        layoutDescription.setOnClickListener(this);
        layoutSwitchBlockGroupmsg.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        groupChangeListener = new GroupChangeListener();
        EMClient.getInstance().groupManager().addGroupChangeListener(groupChangeListener);
        // The field keeps its own copy of the members for the adapter, while this local list is
        // only used to build the profile request below.
        this.members.addAll(group.getMembers());
        List<String> members = group.getMembers();
        // Profiles are requested only for a non-empty member list; with no members no
        // GROUP_MEMBERS response arrives, so the adapter stays null until one does.
        if (members != null && members.size() > 0) {
            dialog = DialogUtils.showLoadingDialog(instance);
            Map<String, String> map = BaseMapUtils.getMap(instance);
            // The accounts parameter is the usernames joined with "@", for example "a@b@c".
            map.put("accounts", ListToStr(members));
            DataUtils.loadData(instance, GetDataConfing.getfriendbyaccounts, map, GROUP_MEMBERS, responseDataCallback);
        }
        //获取群信息
        getGroupInfo();

        // touching the grid leaves delete mode
        userGridview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press that lands while delete mode is on only leaves delete mode: returning
                // true consumes it, so the tap does not also reach a cell; every other event
                // returns false and the grid handles it as usual.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (adapter != null && adapter.isInDeleteMode) {
                            adapter.isInDeleteMode = false;
                            adapter.notifyDataSetChanged();
                            return true;
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Sends this group's SDK id to the group-info endpoint; the GROUP_INFO branch of the shared
     * callback reads the answer. It runs again after the notice has been edited.
     */
    private void getGroupInfo() {
        Map<String, String> map = BaseMapUtils.getMap(instance);
        map.put("groupId", groupId);
        DataUtils.loadData(instance, GetDataConfing.GROUPINFO, map, GROUP_INFO, responseDataCallback);
    }

    /**
     * Shared by the member, group-info and delete requests. Each call first closes the loading
     * dialog, then either reports a network error or routes a non-empty response body by its
     * request code.
     */
    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {

        @Override
        public void onFinish(DataRequest dataRequest) {
            //关闭dialog
            closeDialog();
            //判断网络
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(instance);
            } else {
                //获取数据
                String json = dataRequest.getResponseData();
                if (!TextUtils.isEmpty(json)) {
                    //好友成员，查找成功
                    if (dataRequest.getWhat() == GROUP_MEMBERS) {
                        LogUtils.logD("zq", json);
                        // Each entry of the "data" array becomes two objects: an EaseUser for the
                        // SDK contact cache and the contact database, and a UserEntity for the
                        // local database. Both take the mobile number as the nickname when the
                        // nickname is empty.
                        List<JsonMap<String, Object>> list = JsonParseHelper.getJsonMap_List_JsonMap(json, "data");
                        DemoHelper helper = DemoHelper.getInstance();
                        List<UserEntity> userEntities = new ArrayList<>();
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                UserEntity entity = new UserEntity();
                                JsonMap<String, Object> userinfo = list.get(i);
                                EaseUser easeUser = new EaseUser(userinfo.getStringNoNull("username"));
                                entity.setUsername(userinfo.getStringNoNull("username"));
                                easeUser.setAvatar(userinfo.getStringNoNull("headUrl"));
                                entity.setHeadurl(userinfo.getStringNoNull("headUrl"));
                                //如果昵称为空则显示手机号
                                if (TextUtils.isEmpty(userinfo.getStringNoNull("nickname"))) {
                                    easeUser.setNick(userinfo.getStringNoNull("mobile"));
                                    entity.setNickname(userinfo.getStringNoNull("mobile"));
                                } else {
                                    easeUser.setNick(userinfo.getStringNoNull("nickname"));
                                    entity.setNickname(userinfo.getStringNoNull("nickname"));
                                }
                                userEntities.add(entity);
                                helper.getContactList();
                                helper.contactList.put(list.get(i).getStringNoNull("username"), easeUser);

                                //保存联系人到db
                                UserDao dao = new UserDao(MyApplication.getInstance());
                                List<EaseUser> users = new ArrayList<>();
                                users.add(easeUser);
                                dao.saveContactList(users);
                                helper.getModel().setContactSynced(true);

                                helper.notifyContactsSyncListener(true);
                            }
                            //成员添加到本地
                            huanxinhelper.saveAll(userEntities);
                            //更新群信息
                            updateGroup();
                        }
                        // show group members
                        adapter = new GridAdapter(instance, members);
                        userGridview.setAdapter(adapter);
                        EaseUserUtils.setUserNick(group.getOwner(), tvGroupOwner);
                    } else if (dataRequest.getWhat() == GROUP_INFO) {
                        LogUtils.logD("zq", json);
                        List<JsonMap<String, Object>> data = JsonParseHelper.getJsonMap_List_JsonMap(json, "data");
                        // Only the first entry of "data" is read; its id, qrcodeUrl and notice are
                        // kept for the rename, QR code and notice screens.
                        if (data != null && data.size() > 0) {
                            JsonMap<String, Object> groupInfo = data.get(0);
                            id = groupInfo.getStringNoNull("id");
                            qrcodeUrl = groupInfo.getStringNoNull("qrcodeUrl");
                            notice = groupInfo.getStringNoNull("notice");
                            // The notice label shows one of two fixed texts, depending only on
                            // whether the notice is empty; the text itself is shown on the notice
                            // screen.
                            if (TextUtils.isEmpty(notice)) {
                                tvDescription.setText("未设置");
                            } else {
                                tvDescription.setText("有新公告");
                            }
                        }
                    } else if (dataRequest.getWhat() == DELETE_GROUP) {
                        LogUtils.logD("zq", json);
                    }
                }
            }

            // This check sits outside the network-error and empty-body tests, so once a dissolve
            // reaches this point the screen closes with RESULT_OK, and the open chat screen with
            // it, whatever the server answered.
            if (dataRequest.getWhat() == DELETE_GROUP) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK);//退出成功
                        finish();
                        if (ChatActivity.activityInstance != null) {
                            ChatActivity.activityInstance.finish();
                        }
                    }
                });
            }
        }
    };

    /**
     * 把成员列表用"@"拼接成字符串
     */
    private String ListToStr(List<String> strs) {

        String str = "";
        for (int i = 0; i < strs.size(); i++) {
            if (i != strs.size() - 1) {
                str += strs.get(i) + "@";
            } else {
                str += strs.get(i);
            }
        }
        return str;
    }

    /**
     * 群组成员gridadapter
     */
    private class GridAdapter extends SimpleBaseAdapter<String> {

        /**
         * While true, member cells show a delete badge and remove the tapped member, and the add
         * and remove cells are hidden. A tap on the remove cell sets it; a touch on the grid or a
         * successful removal clears it.
         */
        public boolean isInDeleteMode;

        public GridAdapter(Context context, List<String> list) {
            super(context, list);
            isInDeleteMode = false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled cells keep the visibility and badge state of their last use, so every
            // branch below sets visibility again for its own kind of cell.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.em_grid, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (position == getCount() - 1) {
                holder.tvName.setText("");
                holder.ivAvatar.setImageResource(R.drawable.em_smiley_minus_btn);
                // if current user is not group admin, hide remove button
                if (!group.getOwner().equals(EMClient.getInstance().getCurrentUser())) {
                    convertView.setVisibility(View.INVISIBLE);
                } else { // show "-" button
                    if (isInDeleteMode) {
                        // when it is in delete mode, hide "-" button 隐藏图标键
                        convertView.setVisibility(View.INVISIBLE);
                    } else {
                        convertView.setVisibility(View.VISIBLE);
                        holder.badgeDelete.setVisibility(View.GONE);/*隐藏删除按钮*/
                    }
                    holder.buttonAvatar.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            isInDeleteMode = true;
                            notifyDataSetChanged();
                        }
                    });
                }
            } else if (position == getCount() - 2) {// add button
                holder.tvName.setText("");
                holder.ivAvatar.setImageResource(R.drawable.em_smiley_add_btn);
                // if the group does not allow invites and current user is not the owner, hide add
                // button
                if (!group.isAllowInvites() && !isGroupOwner) {
                    convertView.setVisibility(View.INVISIBLE);
                } else {
                    if (isInDeleteMode) {
                        // when it is in delete mode, hide add button
                        convertView.setVisibility(View.INVISIBLE);
                    } else {
                        convertView.setVisibility(View.VISIBLE);
                        holder.badgeDelete.setVisibility(View.GONE);
                    }
                    holder.buttonAvatar.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            startActivityForResult(
                                    (new Intent(GroupDetailsActivity.this, GroupPickContactsActivity.class).putExtra("groupId", groupId)), REQUEST_CODE_ADD_USER);
                        }
                    });
                }
            } else {// normal group members
                final String username = list.get(position);
                convertView.setVisibility(View.VISIBLE);
                holder.buttonAvatar.setVisibility(View.VISIBLE);
                // A profile saved by the members response supplies the nickname; otherwise the
                // name comes from EaseUserUtils. The avatar comes from EaseUserUtils in both
                // cases.
                Object o = huanxinhelper.searchOne(UserEntity.class, username);
                if (o != null) {
                    UserEntity userEntity = (UserEntity) o;
                    holder.tvName.setText(userEntity.getNickname());
                    EaseUserUtils.setUserAvatar(context, username, holder.ivAvatar);
                } else {
                    EaseUserUtils.setUserNick(username, holder.tvName);
                    EaseUserUtils.setUserAvatar(context, username, holder.ivAvatar);
                }
                if (isInDeleteMode) {
                    holder.badgeDelete.setVisibility(View.VISIBLE);/*显示删除*/
                } else {
                    holder.badgeDelete.setVisibility(View.GONE);
                }
                holder.buttonAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In delete mode a tap removes the member, except the current user, and
                        // only when a network is available; outside delete mode it opens that
                        // user's detail screen.
                        if (isInDeleteMode) {
                            // current user cannot remove himself
                            if (EMClient.getInstance().getCurrentUser().equals(username)) {
                                ToastUtils.showToastShort(GroupDetailsActivity.this, "不能删除自己");
                                return;
                            }
                            if (!NetUtils.hasNetwork(getApplicationContext())) {
                                Toast.makeText(getApplicationContext(), "网络连接不可用，请检查网络", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // delete selected member
                            deleteMembersFromGroup(username);
                        } else {
                            // 正常情况下点击user，进入用户详情
                            startActivity((new Intent(GroupDetailsActivity.this, FriendsDetailinfoActivity.class).putExtra("userId", username)));
                        }
                    }

                    /**
                     * delete member from group
                     *
                     * @param username
                     */
                    protected void deleteMembersFromGroup(final String username) {
                        // The dialog cannot be closed by touching outside it. The removal runs on
                        // a background thread, and on success delete mode ends and the grid and
                        // header are redrawn from the cached group.
                        final ProgressDialog deleteDialog = new ProgressDialog(GroupDetailsActivity.this);
                        deleteDialog.setMessage("正在移除...");
                        deleteDialog.setCanceledOnTouchOutside(false);
                        deleteDialog.show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // 删除被选中的成员
                                    EMClient.getInstance().groupManager().removeUserFromGroup(groupId, username);
                                    isInDeleteMode = false;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            deleteDialog.dismiss();
                                            refreshMembers();
                                        }
                                    });
                                } catch (final Exception e) {
                                    deleteDialog.dismiss();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showToastShort(getApplicationContext(), "删除失败");
                                            LogUtils.logD("zq", "删除失败:" + e.getMessage());
                                        }
                                    });
                                }

                            }
                        }).start();
                    }
                });
            }
            return convertView;
        }

        @Override
        public int getCount() {
            // Adds the add and remove cells to the member count; the last two positions in getView
            // depend on this.
            return super.getCount() + 2;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.layout_all:
                Intent allMemberIntent = new Intent(this, GroupAllmemberActivity.class);
                allMemberIntent.putExtra("isGroupOwner", isGroupOwner);
                allMemberIntent.putExtra("groupId", groupId);
                startActivityForResult(allMemberIntent, REQUEST_CODE_ALL_MEMBER);
                break;
            // This click is only registered for the owner in initView; the check repeats here and
            // shows a toast otherwise.
            case R.id.layout_group_name:
                if (isGroupOwner) {
                    Intent changeGroupNameIntent = new Intent(this, EditActivity.class);
                    // The editor receives both the server record id and the SDK groupId, plus the
                    // current name; a RESULT_OK return leads to refreshMembers.
                    changeGroupNameIntent.putExtra("id", id);
                    changeGroupNameIntent.putExtra("groupName", group.getGroupName());
                    changeGroupNameIntent.putExtra("groupId", groupId);
                    startActivityForResult(changeGroupNameIntent, REQUEST_CODE_EDIT_GROUPNAME);
                } else {
                    ToastUtils.showToastShort(this, "只有群主才能修改群名称");
                }
                break;
            case R.id.layout_qrcode:
                Intent qrIntent = new Intent(this, GroupQrcodeActivity.class);
                qrIntent.putExtra("groupName", groupName);
                qrIntent.putExtra("qrcodeUrl", qrcodeUrl);
                startActivity(qrIntent);
                break;
            case R.id.layout_description:
                Intent desIntent = new Intent(this, GroupDescriptionActivity.class);
                desIntent.putExtra("id", id);
                desIntent.putExtra("isGroupOwner", isGroupOwner);
                // An empty or null notice is sent as "", so the notice screen never receives null.
                desIntent.putExtra("groupDescription", (TextUtils.isEmpty(notice)) ? "" : notice);
                startActivityForResult(desIntent, REQUEST_CHANGE_GROUP_NOTICE);
                break;
            case R.id.layout_switch_block_groupmsg:
                toggleBlockGroup();
                break;
            case R.id.tv_clear://清除群消息
                // The AlertView reports -1 for the cancel button and the index of the button
                // otherwise; here any index other than -1 means confirm. The dialog is kept in
                // exitAlertView so the back key can dismiss it.
                exitAlertView = new AlertView("清除聊天记录", "确定清空此群的聊天记录吗？", "取消", null, new String[]{"确定"}, this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == -1) {
                            //取消
                            cancleAlertView();
                        } else {
                            //确定清除
                            clearGroupHistory();
                        }

                    }
                }).setCancelable(true);
                exitAlertView.show();
                break;
            case R.id.btn_exit_grp://退出群
                exitAlertView = new AlertView("退出群聊", "退出后，将不再接收此群聊信息", "取消", null, new String[]{"确定"}, this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == -1) {
                            //取消退出
                            cancleAlertView();
                        } else {
                            //确定退出
                            exitGrop();
                        }

                    }
                }).setCancelable(true);
                exitAlertView.show();
                break;
            case R.id.btn_exitdel_grp://解散群
                exitAlertView = new AlertView("解散群聊", "退出后，此群将被解散", "取消", null, new String[]{"确定"}, this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == -1) {
                            //取消退出
                            cancleAlertView();
                        } else {
                            //确定退出
                            deleteGrop();
                        }

                    }
                }).setCancelable(true);
                exitAlertView.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK answers are handled. Added users come as a "members" string array. A
        // return from the member list or the rename screen redraws from the cached group, and a
        // notice change asks the server for the group info again.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ADD_USER:
                    String[] newmembers = data.getStringArrayExtra("members");
                    if (newmembers != null && newmembers.length > 0) {
                        addMembersToGroup(newmembers);
                    }
                    break;
                case REQUEST_CODE_ALL_MEMBER:
                    refreshMembers();
                    break;
                case REQUEST_CHANGE_GROUP_NOTICE:
                    getGroupInfo();
                    break;
                case REQUEST_CODE_EDIT_GROUPNAME:
                    refreshMembers();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads only the cached group object and does not fetch from the server. A missing adapter,
     * before the members response has arrived, is skipped, while the header labels are still
     * updated.
     */
    private void refreshMembers() {
        members = new ArrayList<>();
        members.addAll(group.getMembers());
        if (adapter != null) {
            adapter.refreshDatas(members, 1);
        }
        tvTitle.setText(group.getGroupName() + "(" + group.getAffiliationsCount() + ")");
        tvCount.setText("(" + group.getAffiliationsCount() + ")");
        tvGroupName.setText(group.getGroupName());
    }

    /**
     * 清空群聊天记录
     */
    private void clearGroupHistory() {
        // The conversation can be absent for a group with no local history; the success toast
        // shows either way.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(group.getGroupId(), EMConversation.EMConversationType.GroupChat);
        if (conversation != null) {
            conversation.clearAllMessages();
        }
        ToastUtils.showToastShort(this, "历史记录清除成功");
    }

    /**
     * 退出群组
     */
    private void exitGrop() {
        // Leaves the group on a background thread. On success it returns RESULT_OK and also closes
        // the chat screen if one is open; on failure it logs and shows a toast.
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMClient.getInstance().groupManager().leaveGroup(groupId);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            setResult(RESULT_OK);//退出成功
                            finish();
                            if (ChatActivity.activityInstance != null) {
                                ChatActivity.activityInstance.finish();
                            }
                        }
                    });
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            LogUtils.logD("zq", "退出群聊失败" + e.getMessage());
                            ToastUtils.showToastShort(GroupDetailsActivity.this, "退出群聊失败");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 删除群组
     */
    private void deleteGrop() {
        // The SDK group is destroyed first, and only after that succeeds is the server record
        // deleted by id. The DELETE_GROUP callback then closes the dialog and the screen. If the
        // SDK call fails, the dialog closes and a toast reports it.
        dialog = DialogUtils.showLoadingDialog(instance);
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMClient.getInstance().groupManager().destroyGroup(groupId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //发送网络请求删除服务器
                            Map<String, String> map = BaseMapUtils.getMap(instance);
                            map.put("id", id);
                            DataUtils.loadData(instance, GetDataConfing.DELETEGROUP, map, DELETE_GROUP, responseDataCallback);
                        }
                    });
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            closeDialog();
                            ToastUtils.showToastShort(getApplicationContext(), "解散群聊失败");
                            LogUtils.logD("zq", "解散群聊失败:" + e.getMessage());

                        }
                    });
                }
            }
        }).start();
    }

    private void addMembersToGroup(final String[] newmembers) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // The owner adds users directly; anyone else can only send invitations, with a
                    // null reason. In both cases the grid is redrawn from the cached group
                    // afterwards, and the listener redraws it again when an invitation is
                    // accepted.
                    if (isGroupOwner) { // if current user is the group admin, add members directly
                        EMClient.getInstance().groupManager().addUsersToGroup(groupId, newmembers);
                    } else {// if not the admin, send a invitation
                        EMClient.getInstance().groupManager().inviteUser(groupId, newmembers, null);
                    }
                    runOnUiThread(new Runnable() {
                        public void run() {
                            refreshMembers();
                        }
                    });
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), "添加群成员失败", Toast.LENGTH_SHORT).show();
                            LogUtils.logD("zq", "添加群成员失败:" + e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * 群屏蔽、解除群屏蔽
     */
    private void toggleBlockGroup() {
        // The switch's current state picks the call: an open switch unblocks and a closed one
        // blocks. The switch flips only after the SDK call succeeds, so a failure leaves it
        // unchanged and shows a toast.
        if (switchButton.isSwitchOpen()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        EMClient.getInstance().groupManager().unblockGroupMessage(groupId);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                switchButton.closeSwitch();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "解除群屏蔽失败，请检查网络或稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }).start();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        EMClient.getInstance().groupManager().blockGroupMessage(groupId);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                switchButton.openSwitch();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "群屏蔽失败，请检查网络或稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * Asks the server for the group, then on the UI thread redraws the members and header, chooses
     * the exit or dissolve button by ownership again, and sets the block switch from the group's
     * blocked flag. A failure is only logged, and the screen keeps its current state.
     */
    protected void updateGroup() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            tvTitle.setText(group.getGroupName() + "(" + group.getAffiliationsCount() + ")");
                            refreshMembers();
                            if (EMClient.getInstance().getCurrentUser().equals(group.getOwner())) {
                                btnExitGrp.setVisibility(View.GONE);
                                btnExitdelGrp.setVisibility(View.VISIBLE);
                            } else {
                                btnExitGrp.setVisibility(View.VISIBLE);
                                btnExitdelGrp.setVisibility(View.GONE);
                            }

                            EMLog.d(TAG, "group msg is blocked:" + group.isMsgBlocked());
                            if (group.isMsgBlocked()) {
                                switchButton.openSwitch();
                            } else {
                                switchButton.closeSwitch();
                            }
                        }
                    });

                } catch (Exception e) {
                    LogUtils.logD("zq", "异常");
                }

            }
        }).start();
    }

    /**
     * Returns RESULT_OK without the "groupName" extra that back() adds.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is null when onCreate finished early for an unknown group, so the check
        // skips removal in that case.
        if (groupChangeListener != null) {
            EMClient.getInstance().groupManager().removeGroupChangeListener(groupChangeListener);
        }
        instance = null;
    }

    /**
     * Holds one grid cell's views; it is stored as the cell's tag so recycled cells reuse it
     * without binding again.
     */
    static class ViewHolder {
        @Bind(R.id.iv_avatar)
        ImageView ivAvatar;
        @Bind(R.id.badge_delete)
        ImageView badgeDelete;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.button_avatar)
        LinearLayout buttonAvatar;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Only invitation-accepted, user-removed and group-destroyed events have bodies. An accepted
     * invitation redraws on the UI thread; the other two close this screen, but only when the
     * event's groupId matches this screen's group.
     */
    private class GroupChangeListener implements EMGroupChangeListener {

        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {

        }

        @Override
        public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {

        }

        @Override
        public void onApplicationAccept(String groupId, String groupName, String accepter) {

        }

        @Override
        public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {

        }

        @Override
        public void onInvitationAccpted(String groupId, String inviter, String reason) {
            runOnUiThread(new Runnable() {
                public void run() {
                    refreshMembers();
                }
            });

        }

        @Override
        public void onInvitationDeclined(String groupId, String invitee, String reason) {

        }

        @Override
        public void onUserRemoved(String groupId, String groupName) {
            //group被移除后需要返回到之前页面
            if (GroupDetailsActivity.this.groupId.equals(groupId)) {
                finish();
            }
        }

        @Override
        public void onGroupDestroy(String groupId, String groupName) {
            // 群组解散
            if (GroupDetailsActivity.this.groupId.equals(groupId)) {
                finish();
            }
        }


        @Override
        public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {

        }

    }

    /**
     * 监听键盘事件(返回键)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Only the first back key event (repeat count 0) is handled here: it dismisses an open
        // confirmation dialog, or otherwise returns via back(). It reports the event as consumed
        // either way; repeats and other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (exitAlertView != null && exitAlertView.isShowing()) {
                exitAlertView.dismiss();

            } else {
                back();
            }

            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Dismisses the confirmation dialog only if it exists and is showing, so a repeated cancel
     * does nothing.
     */
    private void cancleAlertView() {
        if (exitAlertView != null && exitAlertView.isShowing()) {
            exitAlertView.dismiss();
        }
    }

    /**
     * Hands the current group name back to the caller with RESULT_OK, so the caller can pick up a
     * rename.
     */
    private void back() {
        setResult(RESULT_OK, new Intent().putExtra("groupName", group.getGroupName()));
        finish();
    }

    /**
     * The shared loading dialog is only assigned when a member load or a dissolve starts, so this
     * tolerates a null or already closed dialog.
     */
    private void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
