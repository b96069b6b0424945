/*
 * Lists all members of a chat group and lets the group owner remove members by swiping. onCreate
 * looks up the group by the intent's groupId and finishes at once if the client has no such group.
 * Otherwise it copies the member names into a list and sets an adapter on either the swipe list
 * (owner) or the plain list (others). A removal runs the blocking Hyphenate call on a background
 * thread, then rebuilds the adapter from the group's members on the UI thread. A group-change
 * listener registered in onCreate and removed in onDestroy closes the screen when the user is
 * removed or the group is dissolved.
 */
package com.selnozo.cxp.huanxinActivity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.selnozo.cxp.R;
import com.selnozo.cxp.adapter.GroupAllmemberAdapter;
import com.selnozo.cxp.utils.DimensUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.ui.EaseBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GroupAllmemberActivity extends EaseBaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.swipeMenuListView)
    SwipeMenuListView swipeMenuListView;
    @Bind(R.id.listview)
    ListView listview;

    /**
     * Starts empty and is filled in onCreate. After each removal it is replaced with the group's
     * own member list, so click positions index whichever list the adapter was last built from.
     */
    private List<String> members=new ArrayList<>();
    private String groupId;
    private EMGroup group;
    private GroupAllmemberAdapter allmemberAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId=getIntent().getStringExtra("groupId");
        group= EMClient.getInstance().groupManager().getGroup(groupId);
        // Finishing here skips the layout, the view binding and the listener registration.
        if (group == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_group_allmember);
        ButterKnife.bind(this);

        ivBack.setImageResource(R.drawable.pressed_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        tvTitle.setText("全部成员");

        // Defaults to false, so a missing extra gives the read-only plain list.
        boolean isGroupOwner = getIntent().getBooleanExtra("isGroupOwner",false);

        members.addAll(group.getMembers());
        // members is never null here. With zero members, neither list gets an adapter.
        if(members!=null&&members.size()>0){
            allmemberAdapter=new GroupAllmemberAdapter(this,members);
            if (isGroupOwner){
                swipeMenuListView.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
                swipeMenuListView.setAdapter(allmemberAdapter);
                SwipeMenuCreator swipeMenuCreator=new SwipeMenuCreator() {
                    @Override
                    public void create(SwipeMenu menu) {
                         createItem(menu);
                    }
                };
                swipeMenuListView.setMenuCreator(swipeMenuCreator);
                swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                        // Compares the signed-in user's name with the name at the clicked row, so
                        // the owner cannot remove themselves this way.
                        if (EMClient.getInstance().getCurrentUser().equals(members.get(position))) {
                            ToastUtils.showToastShort(GroupAllmemberActivity.this, "不能删除自己");
                        } else {
                            deleteMembersFromGroup(members.get(position));
                        }
                        return false;
                    }
                });
            }else {
                //普通成员 隐藏排除
                listview.setAdapter(allmemberAdapter);
            }
        }


        EMClient.getInstance().groupManager().addGroupChangeListener(groupChangeListener);
    }

    private void createItem(SwipeMenu menu) {
        //only add a delete
        SwipeMenuItem deleteItem = new SwipeMenuItem(
                this);
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                0x3F, 0x25)));
        // The 80 dp width is converted to pixels for the device's screen density.
        deleteItem.setWidth(DimensUtils.dip2px(this, 80));
        deleteItem.setTitle("删除");
        deleteItem.setTitleColor(Color.WHITE);
        deleteItem.setTitleSize(20);
        menu.addMenuItem(deleteItem);
    }

    protected void deleteMembersFromGroup(final String username) {
        final ProgressDialog deleteDialog = new ProgressDialog(this);
        deleteDialog.setMessage("正在移除...");
        // Touches outside the dialog do not dismiss it while the removal is in progress.
        deleteDialog.setCanceledOnTouchOutside(false);
        deleteDialog.show();
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Blocking call, so it runs off the main thread. Any exception skips to the
                    // catch block and the list stays unchanged.
                    EMClient.getInstance().groupManager().removeUserFromGroup(groupId, username);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            deleteDialog.dismiss();
                            ToastUtils.showToastShort(GroupAllmemberActivity.this, "删除成功");
                            // Rereads the members from the group object, so the removed user no
                            // longer appears once the new adapter is set.
                            members = group.getMembers();
                            allmemberAdapter=new GroupAllmemberAdapter(GroupAllmemberActivity.this,members);
                            swipeMenuListView.setAdapter(allmemberAdapter);
                        }
                    });
                } catch (final Exception e) {
                    deleteDialog.dismiss();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ToastUtils.showToastShort(GroupAllmemberActivity.this, "删除失败:" + e.getMessage());
                        }
                    });

                }
            }
        }).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, back() sets RESULT_OK and finishes, and the event is then still passed
        // on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        // RESULT_OK is returned whether or not any member was removed.
        setResult(RESULT_OK);
        finish();

    }

    @Override
    protected void onDestroy() {
        // The listener is removed before super.onDestroy, so group events no longer reach this
        // activity once it is gone.
        EMClient.getInstance().groupManager().removeGroupChangeListener(groupChangeListener);
        super.onDestroy();
    }

    private EMGroupChangeListener groupChangeListener = new EMGroupChangeListener(){
        @Override
        public void onInvitationReceived(String groupId,String groupName,String inviter,String reason) {

        }

        @Override
        public void onApplicationAccept(String groupId,String groupName,String accepter) {

        }

        @Override
        public void onApplicationReceived(String groupId,String groupName,String applyer,String reason) {
        }

        @Override
        public void onInvitationAccpted(String groupId, String inviter, String reason) {

        }

        @Override
        public void onInvitationDeclined(String groupId, String invitee, String reason) {
        }

        @Override
        public void onUserRemoved(final String groupId, final String groupName) {
            // Events for other groups are ignored. For this group, the toast and finish run on the
            // UI thread through runOnUiThread.
            if (!GroupAllmemberActivity.this.groupId.equals(groupId)) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToastShort(GroupAllmemberActivity.this, "您已被移出" + groupName);
                    finish();
                }
            });
        }

        @Override
        public void onGroupDestroy(final String groupId, final String groupName) {
            // Same groupId filter as onUserRemoved, so only the dissolution of this screen's group
            // closes it.
            if (!GroupAllmemberActivity.this.groupId.equals(groupId)) {
                return;
            }
            // 群被解散
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToastShort(GroupAllmemberActivity.this, groupName + "被解散");
                    finish();
                }
            });

        }

        @Override
        public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
        }

        @Override
        public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {

        }

    };

}
