/*
 * Lets the user tick contacts from a friend list fetched from the server, either to create a new
 * private group or to add members to the group named by a "groupId" intent extra. initView
 * requests the list with TAG_GETLIST, and responseDataCallback rebuilds PickContactAdapter from
 * the reply. The adapter keeps one checked flag per row and mirrors newly ticked usernames into
 * selector, which a horizontal strip shows; a tap in the strip unticks the row. On confirm,
 * newGroup gathers the ticked non-members and either creates the group with the chat SDK and
 * registers it on the server with TAG_CREATEGROUP, or hands the usernames back to the caller.
 */
package com.selnozo.cxp.huanxinActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.adapter.MyRecycleAdapter;
import com.selnozo.cxp.adapter.SimpleBaseAdapter;
import com.selnozo.cxp.application.MyApplication;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.view.SideBar;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupPickContactsActivity extends EaseBaseActivity implements View.OnClickListener {
    @Bind(R.id.iv_back)
    ImageView    ivBack;
    @Bind(R.id.tv_title)
    TextView     tvTitle;
    @Bind(R.id.tv_text)
    TextView     tvText;
    @Bind(R.id.lv)
    ListView     listView;
    @Bind(R.id.sidrbar)
    SideBar      sideBar;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.tv_dialog)
    TextView     tvDialog;

    /**
     * Contact rows from the friend-list reply. The whole list is replaced when the reply arrives,
     * and it is indexed in step with the adapter's isCheckedArray.
     */
    private List<JsonMap<String, Object>> alluserList = new ArrayList<>();
    /**
     * Usernames ticked in this session that are not already group members, in the order they were
     * ticked and without duplicates; the horizontal strip is refreshed from it.
     */
    private List<String>                  selector    = new ArrayList<>();
    private String[]                      members;
    /**
     * Loading dialog. Each show replaces this reference, and closeDialog dismisses whichever
     * dialog it holds at that moment.
     */
    private Dialog                        dialog;
    private PickContactAdapter            contactAdapter;
    /**
     * Usernames already in the group, or an empty list when a new group is being created. initView
     * makes sure it is non-null before any adapter reads it.
     */
    private List<String>                  existMembers;
    protected    boolean isCreatingNewGroup;// 是创建新群聊
    /**
     * Request codes passed to DataUtils.loadData. responseDataCallback compares getWhat() against
     * 1 and 2 to tell the two replies apart.
     */
    private final int TAG_GETLIST   = 1;
    private final int TAG_CREATEGROUP =2;
    private MyRecycleAdapter myRecycleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_group_pick_contacts);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The order of steps matters here: existMembers is settled before any adapter is built,
     * because getView and the checkbox listener call contains on it.
     */
    private void initView() {

        ivBack.setImageResource(R.drawable.pressed_back);
        ivBack.setOnClickListener(this);
        tvTitle.setText("添加联系人");
        tvText.setText("确认");
        tvText.setOnClickListener(this);

        String groupId = getIntent().getStringExtra("groupId");
        // With no "groupId" extra, a new group is being created. Otherwise the group's current
        // members are read from the local group manager, so those rows show ticked with the gray
        // checkbox drawable.
        if (groupId == null) {
            isCreatingNewGroup = true;
        } else {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
            existMembers = group.getMembers();
            LogUtils.logD("zq", "增加群成员" + groupId);
        }
        if (existMembers == null) {
            existMembers = new ArrayList<String>();
        }
        contactAdapter = new PickContactAdapter(this, alluserList);
        //设置适配器
        listView.setAdapter(contactAdapter);
        dialog = DialogUtils.showLoadingDialog(this);
        Map<String, String> map = BaseMapUtils.getMap(this);
        DataUtils.loadData(this, GetDataConfing.getfriendlist, map, TAG_GETLIST, responseDataCallback);

        sideBar.setTextView(tvDialog);

        //设置右侧[A-Z]快速导航栏触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = contactAdapter.getPositionForSection(s.charAt(0));
                // The section is the character code of s's first character. For example, touching
                // "B" gives 66, and the list jumps to the first row whose upper-cased group starts
                // with B. A result of -1 means no row has that letter, so the list stays where it
                // is.
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });

        //listview的点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
                // Toggling the row's checkbox fires the listener set in getView, so tapping the
                // row updates isCheckedArray, selector and the strip in the same way as tapping
                // the box.
                checkBox.toggle();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置水平方向展示
        recyclerview.setLayoutManager(linearLayoutManager);
        myRecycleAdapter = new MyRecycleAdapter(this, new ArrayList<String>());
        recyclerview.setAdapter(myRecycleAdapter);

        myRecycleAdapter.setOnItemClickListener(new MyRecycleAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String data) {
                // Scans every row for the tapped username. List children exist only for rows on
                // screen, so i minus the first visible position gives the child index, and
                // getChildAt returns null for a row that is off screen.
                for (int i = 0; i < alluserList.size(); i++) {
                    if(alluserList.get(i).getStringNoNull("username").equals(data)){
                        // 列表子View只包含可见的item
                        View child = listView.getChildAt(i - listView.getFirstVisiblePosition());
                        // For a visible row, toggling a ticked box lets its listener clear the
                        // flag, remove the name and refresh the strip. For an off-screen row those
                        // three updates are done here by hand, and getView restores the box from
                        // isCheckedArray when the row scrolls back into view.
                        if (child != null) {
                            CheckBox checkbox = (CheckBox) child.findViewById(R.id.checkbox);
                            if (checkbox.isChecked()){
                                checkbox.toggle();
                            }
                        } else if (contactAdapter.isCheckedArray[i]) {
                            contactAdapter.isCheckedArray[i] = false;
                            selector.remove(data);
                            myRecycleAdapter.refreshData(selector);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            //返回
            case R.id.iv_back:
                finish();
                break;
            //新建群聊
            case R.id.tv_text:
                newGroup();
                break;
            default:
                break;
        }

    }


    /**
     * "确认"按钮点击事件, 创建群组或添加群成员
     */
    public void newGroup() {
        // 获取item的点击状态，是否选中
        members = getToBeAddMembers().toArray(new String[] {});
        // An empty pick goes to the toast below, including one where only existing members are
        // ticked. For example, ticking A and B when B is already in the group gives members = {A}.
        if (members != null && members.length > 0) {
            dialog = DialogUtils.showLoadingDialog(this);
            LogUtils.logD("zq", "选中的群成员数量==" + members.length);
            // 创建者不在选人...add操作
            if (isCreatingNewGroup) {
                // 创建群组
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // Creating the group and posting it to the server both run on a new
                        // thread, off the UI thread. The loading dialog stays up until
                        // responseDataCallback or the catch block below closes it.
                        try {
                            // 创建群组
                            EMGroupManager.EMGroupOptions option = new EMGroupManager.EMGroupOptions();
                            option.maxUsers = 500;// 群组的最多用户数量是500

                            String nickName = EaseUserUtils.getUserInfo(EMClient.getInstance().getCurrentUser()).getNick();
                            LogUtils.logD("zq","111111"+nickName);
                            String reason = nickName + "邀请你加入群聊";
                            option.style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite;// 创建可以邀请群成员的私有群
                            EMGroup group = EMClient.getInstance().groupManager().createGroup("群聊", "", members, reason, option);
                            Map<String, String> map = BaseMapUtils.getMap(GroupPickContactsActivity.this);
                            map.put("groupId", group.getGroupId());
                            map.put("groupName", group.getGroupName());
                            map.put("type", "1"); //0：公开的 1：私密的
                            map.put("notice", group.getDescription());
                            DataUtils.loadData(GroupPickContactsActivity.this, GetDataConfing.CREATEGROUP, map, TAG_CREATEGROUP, responseDataCallback);
                        } catch (final HyphenateException e) {
                            // A failure in the SDK call is reported on the UI thread, because
                            // dialogs and toasts must be touched there. No server request is made
                            // in that case.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    closeDialog();
                                    ToastUtils.showToastShort(GroupPickContactsActivity.this, "创建群组失败");
                                    LogUtils.logD("zq", e.toString());
                                }
                            });
                        }
                    }
                }).start();
            } else {
                // Adding to an existing group sends no request from here. The dialog that was just
                // shown is closed, and the picked usernames go back to the caller in the "members"
                // extra with RESULT_OK.
                closeDialog();
                // 添加群成员...add操作
                setResult(RESULT_OK, new Intent().putExtra("members", members));
                finish();
            }
        } else {
            ToastUtils.showToastShort(this,"请选择群成员");
        }
    }


    /**
     * Shared by both requests and run once for each reply. It closes the loading dialog before
     * anything else, then tells the two replies apart by getWhat().
     */
    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            closeDialog();
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(GroupPickContactsActivity.this);
            } else {
                String json = dataRequest.getResponseData();
                if (json != null && json.length() > 0) {
                    // What 1 is TAG_GETLIST. The "data" array replaces alluserList, and a
                    // non-empty list gets a fresh adapter, so isCheckedArray matches the new rows
                    // and every box starts unticked except those of existing members.
                    if (dataRequest.getWhat() == 1) {
                        LogUtils.logD("zq", json);
                        alluserList = JsonParseHelper.getJsonMap_List_JsonMap(json, "data");
                        if (alluserList!=null && alluserList.size()>0){
                            contactAdapter = new PickContactAdapter(GroupPickContactsActivity.this, alluserList);
                            //设置适配器
                            listView.setAdapter(contactAdapter);
                        }
                    } else if (dataRequest.getWhat() == 2) {
                        LogUtils.logD("zq", json);
                    }
                }
            }

            // A create-group reply toasts success and finishes the screen only when the request
            // succeeded with a non-empty response.
            if (dataRequest.getWhat() ==2 && !dataRequest.isNetError()
                    && dataRequest.getResponseData() != null && dataRequest.getResponseData().length() > 0){
                ToastUtils.showToastShort(GroupPickContactsActivity.this,"创建成功");
                setResult(RESULT_OK);
                finish();
            }
        }
    };

    /**
     * Holds one row's views. They are bound once per inflated row and kept as the row view's tag,
     * so recycled rows skip the lookups by id.
     */
    static class ViewHolder {
        @Bind(R.id.tv_header)
        TextView tvHeader;
        @Bind(R.id.checkbox)
        CheckBox checkbox;
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.tv_nick_name)
        TextView tvNickName;
        ViewHolder(View convertView){
            ButterKnife.bind(this,convertView);
        }
    }

    /**
     * An inner class, because rows read and write the activity's existMembers, selector and strip
     * adapter. isCheckedArray holds one flag per position and is sized once in the constructor, so
     * the adapter has to be rebuilt whenever the list is replaced, as the TAG_GETLIST reply does.
     */
    public class PickContactAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> implements SectionIndexer {

        private ImageLoader imageLoader;
        private boolean[]   isCheckedArray;

        public PickContactAdapter(Context context, List<JsonMap<String, Object>> list) {
            super(context, list);
            isCheckedArray = new boolean[list.size()];
            imageLoader = ImageLoader.getInstance();
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.em_row_contact_with_checkbox,
                        null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // A header shows only on the first row of its letter. With groups "a", "A", "b": row 0
            // gives section 65 and getPositionForSection(65) is 0, so it shows "a"; row 1 also
            // maps to 0 and hides its header; row 2 shows "b". Headers mark sections only when
            // rows sharing a letter are adjacent.
            int section = getSectionForPosition(position);
            if (position == getPositionForSection(section)) {
                viewHolder.tvHeader.setVisibility(View.VISIBLE);
                viewHolder.tvHeader.setText(list.get(position).getStringNoNull("group"));
            } else {
                viewHolder.tvHeader.setVisibility(View.GONE);
            }
            final JsonMap<String, Object> userMap = list.get(position);
            final String username = userMap.getStringNoNull("username");
            final String nickname = userMap.getStringNoNull("nickname");
            viewHolder.tvNickName.setText(nickname);
            final String headUrl = userMap.getStringNoNull("headUrl");
            imageLoader.displayImage(headUrl, viewHolder.ivIcon, MyApplication.getDefaultOption());

            if (viewHolder.checkbox != null) {
                // //已经群成员CheckBox显示灰色
                if (existMembers != null && existMembers.contains(username)) {
                    viewHolder.checkbox
                            .setButtonDrawable(R.drawable.em_checkbox_bg_gray_selector);
                } else {// 未在群内的联系人显示普通checkBox
                    viewHolder.checkbox
                            .setButtonDrawable(R.drawable.em_checkbox_bg_selector);
                }
                // The listener is attached before the box state is set below. So when restoring a
                // recycled box changes its state, this listener runs with this row's username and
                // position.
                final ViewHolder holder = viewHolder;
                viewHolder.checkbox
                        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Existing members are forced back to ticked, so they can't be
                                // unticked and they never enter selector.
                                if (existMembers.contains(username)) {
                                    isChecked = true;
                                    holder.checkbox.setChecked(true);
                                }
                                isCheckedArray[position] = isChecked;
                                if (!existMembers.contains(username)) {
                                    if (isChecked) {
                                        LogUtils.logD("zq", "添加" + username);
                                        // The contains check keeps a name out of selector a second
                                        // time when a restore or a repeated tick checks it again.
                                        boolean add = !selector.contains(username) && selector.add(username);
                                        LogUtils.logD("zq", "添加" + add);
                                    } else {
                                        LogUtils.logD("zq", "移除" + username);
                                        boolean remove = selector.remove(username);
                                        LogUtils.logD("zq", "移除" + remove);
                                    }
                                    LogUtils.logD("zq", "+++++" + selector.size());
                                    myRecycleAdapter.refreshData(selector);
                                }
                            }
                        });

                //根据isCheckArray来设置checkbox的选中状况
                if (existMembers.contains(username)) {
                    // Existing members are always ticked and flagged. Other rows take their state
                    // from isCheckedArray, so ticks survive scrolling and view reuse.
                    viewHolder.checkbox.setChecked(true);
                    isCheckedArray[position] = true;
                } else {
                    viewHolder.checkbox.setChecked(isCheckedArray[position]);
                }
            }

            return convertView;
        }


        @Override
        public Object[] getSections() {
            return null;
        }

        @Override
        public int getPositionForSection(int section) {
            // A linear scan that returns the first row whose upper-cased group starts with the
            // section's character, or -1 when no row does. Every row's group must be non-empty,
            // because charAt(0) is read.
            for (int i = 0; i < getCount(); i++) {
                String sortStr = list.get(i).getStringNoNull("group");
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }

            return -1;
        }

        @Override
        public int getSectionForPosition(int position) {
            // Returns the upper-cased first character, matching getPositionForSection.
            return list.get(position).getStringNoNull("group").toUpperCase().charAt(0);
        }
    }

    /**
     * 获取选中且不在群内的成员用户名
     */
    private List<String> getToBeAddMembers() {
        List<String> members = new ArrayList<String>();
        // Walks isCheckedArray in step with alluserList, which relies on the adapter having been
        // built from the current alluserList. Members come out in list order, not in the order
        // they were ticked, and existing members are left out even though they are flagged as
        // ticked.
        int length = contactAdapter.isCheckedArray.length;

        for (int i = 0; i < length; i++) {
            String username = alluserList.get(i).getStringNoNull("username");
            if (contactAdapter.isCheckedArray[i] && !existMembers.contains(username)) {
                members.add(username);
            }
        }
        return members;
    }

    private void closeDialog() {
        // Does nothing when there is no dialog or it is already hidden, so every path can call it
        // without checking first.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
