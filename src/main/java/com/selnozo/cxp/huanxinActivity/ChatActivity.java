/*
 * onCreate reads the chat type and target from the intent, opens or creates the matching
 * conversation, and registers messageListener, which stays until onDestroy. Every change funnels
 * into refresh, which marks the conversation read and hands its messages to the adapter. That
 * happens on resume, after a send finishes on a worker thread, and when an incoming message
 * belongs to this chat. The static activityInstance points at the live screen and is cleared only
 * by that same screen.
 */
package com.selnozo.cxp.huanxinActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.selnozo.cxp.R;
import com.selnozo.cxp.adapter.SimpleBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat with a friend (chatType 1, userId = the friend's chat username) or in a group
 * (chatType 2, userId = the group id, nickname = the group name): the conversation's messages
 * and a text box to send one. From a group chat the title bar opens GroupDetailsActivity.
 */
public class ChatActivity extends EaseBaseActivity implements View.OnClickListener {

    /** The chat screen while it lives; GroupDetailsActivity closes it after leaving a group. */
    public static ChatActivity activityInstance;

    /**
     * Matches the GroupDetailsActivity result in onActivityResult, which may carry a new group
     * name.
     */
    private static final int REQUEST_CODE_GROUP_DETAIL = 13;

    private TextView tvTitle;
    private EditText etMessage;
    private String toChatUsername;
    private boolean isGroup;
    private EMConversation conversation;
    private final List<EMMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityInstance = this;
        setContentView(R.layout.em_activity_chat);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setImageResource(R.drawable.pressed_back);
        ivBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvText = (TextView) findViewById(R.id.tv_text);
        etMessage = (EditText) findViewById(R.id.et_message);
        findViewById(R.id.btn_send).setOnClickListener(this);

        // Without the extra the chat is treated as one-to-one.
        isGroup = getIntent().getIntExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE)
                == EaseConstant.CHATTYPE_GROUP;
        toChatUsername = getIntent().getStringExtra(EaseConstant.EXTRA_USER_ID);
        if (isGroup) {
            tvTitle.setText(getIntent().getStringExtra("nickname"));
            tvText.setText("群信息");
            tvText.setOnClickListener(this);
        } else {
            EaseUserUtils.setUserNick(toChatUsername, tvTitle);
            tvText.setVisibility(View.GONE);
        }
        // The true argument creates the conversation when none exists yet, so conversation is
        // never null for a first chat.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                isGroup ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat,
                true);
        adapter = new MessageAdapter(messages);
        ((ListView) findViewById(R.id.lv_messages)).setAdapter(adapter);
        // Registered here and removed in onDestroy, so messages arriving while the screen is
        // paused still refresh the list.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        // Runs on every refresh, so messages shown here stop counting as unread.
        conversation.markAllMessagesAsRead();
        adapter.refreshDatas(conversation.getAllMessages(), 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_text:
                // For a group chat, toChatUsername is the group id.
                startActivityForResult(new Intent(this, GroupDetailsActivity.class).putExtra("groupId", toChatUsername),
                        REQUEST_CODE_GROUP_DETAIL);
                break;
            case R.id.btn_send:
                send(etMessage.getText().toString());
                break;
        }
    }

    private void send(String text) {
        // Whitespace-only input sends nothing. Other text goes out untrimmed, so " hi " keeps its
        // spaces.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        etMessage.setText("");
        final EMMessage message = EMMessage.createTxtSendMessage(text, toChatUsername);
        if (isGroup) {
            // createTxtSendMessage makes a one-to-one message; without this, the group id would be
            // addressed as a user.
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        // sendMessage runs off the main thread, and refresh goes back through runOnUiThread
        // because it works on the adapter.
        new Thread(new Runnable() {
            @Override
            public void run() {
                EMClient.getInstance().chatManager().sendMessage(message);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }
        }).start();
    }

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            for (EMMessage message : list) {
                // a group message is sent to the group, a 1:1 message comes from the peer
                if (toChatUsername.equals(isGroup ? message.getTo() : message.getFrom())) {
                    // The listener can be called off the main thread, so the refresh is posted to
                    // it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refresh();
                        }
                    });
                    // One refresh reloads the whole conversation, so the rest of the batch needs
                    // no check.
                    return;
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_GROUP_DETAIL && resultCode == RESULT_OK && data != null
                && data.getStringExtra("groupName") != null) {
            // The details screen returns the group's name, which replaces the title set from the
            // nickname extra.
            tvTitle.setText(data.getStringExtra("groupName"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        // A newer ChatActivity may already have replaced the reference. If chat A is opened and
        // then chat B, A's later onDestroy must leave B in place.
        if (activityInstance == this) {
            activityInstance = null;
        }
    }

    /** One message a row: the sender's nickname and the text. */
    private class MessageAdapter extends SimpleBaseAdapter<EMMessage> {
        MessageAdapter(List<EMMessage> list) {
            super(ChatActivity.this, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused through convertView. Each call overwrites both texts, leaving the
            // content empty for a message whose body is not text.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.em_row_message, null);
            }
            EMMessage message = list.get(position);
            // Sender names come through EaseUserUtils, the same lookup the one-to-one title uses.
            EaseUserUtils.setUserNick(message.getFrom(), (TextView) convertView.findViewById(R.id.tv_name));
            ((TextView) convertView.findViewById(R.id.tv_content))
                    .setText(message.getBody() instanceof EMTextMessageBody
                            ? ((EMTextMessageBody) message.getBody()).getMessage() : "");
            return convertView;
        }
    }
}
