/*
 * Lists the friend-request notices and lets the user answer those still waiting. getView binds
 * each row by the notice's status. A waiting notice gets accept and decline controls, and both
 * lead to answer. answer runs the chat-service call on a background thread, then on the UI thread
 * records the new status on the notice and in its database row and redraws the list. The set of
 * notices with an answer in flight is touched only on the UI thread.
 */
package com.selnozo.cxp.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.selnozo.cxp.R;
import com.selnozo.cxp.db.InviteMessgeDao;
import com.selnozo.cxp.huanxinutils.InviteMessage;
import com.selnozo.cxp.huanxinutils.InviteMessage.InviteMesageStatus;
import com.selnozo.cxp.utils.ToastUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The friend-request notices: a request not yet answered gets 同意 and 拒绝; the answer goes to
 * the chat service and the notice keeps it.
 */
public class NewFriendsMsgAdapter extends ArrayAdapter<InviteMessage> {

    /**
     * The context must be an Activity, because the cast fails otherwise. It is kept for
     * runOnUiThread, which brings worker results back to the UI.
     */
    private final Activity activity;
    private final InviteMessgeDao messgeDao;
    /**
     * Notices whose answer is in flight. Each is added in answer and removed on the UI thread
     * after success or failure.
     */
    private final Set<InviteMessage> pending = new HashSet<InviteMessage>();

    public NewFriendsMsgAdapter(Context context, int textViewResourceId, List<InviteMessage> objects) {
        super(context, textViewResourceId, objects);
        activity = (Activity) context;
        messgeDao = new InviteMessgeDao(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_apply_notice, null);
        }
        ImageView ivUser = (ImageView) convertView.findViewById(R.id.iv_user);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tvReason = (TextView) convertView.findViewById(R.id.tv_reason);
        TextView tvState = (TextView) convertView.findViewById(R.id.tv_state);
        TextView tvRefuse = (TextView) convertView.findViewById(R.id.tv_refuse);
        final InviteMessage msg = getItem(position);
        EaseUserUtils.setUserNick(msg.getFrom(), tvName);
        EaseUserUtils.setUserAvatar(getContext(), msg.getFrom(), ivUser);
        // Rows are recycled, so the listener, the enabled state and the decline button are reset
        // to the passive state first. Only the waiting case turns them back on.
        tvState.setOnClickListener(null);
        tvState.setEnabled(false);
        tvRefuse.setVisibility(View.GONE);
        switch (msg.getStatus()) {
            // Only a request not yet answered gets a working accept control and a visible decline
            // control.
            case BEINVITEED:
                tvReason.setText(msg.getReason());
                tvState.setText("同意");
                tvState.setEnabled(true);
                tvState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        answer(msg, true);
                    }
                });
                tvRefuse.setVisibility(View.VISIBLE);
                tvRefuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        answer(msg, false);
                    }
                });
                break;
            // Requests this user has already answered show the requester's reason beside a fixed
            // answer label, with no active control.
            case AGREED:
                tvReason.setText(msg.getReason());
                tvState.setText("已同意");
                break;
            case REFUSED:
                tvReason.setText(msg.getReason());
                tvState.setText("已拒绝");
                break;
            // The other side accepted this user's request, so no reason is shown and the state
            // label is left empty.
            case BEAGREED:
                tvReason.setText("已同意你的好友请求");
                tvState.setText("");
                break;
            // Any other status, including a refusal by the other side, falls here and shows the
            // refused text.
            default:
                tvReason.setText("拒绝了你的好友请求");
                tvState.setText("");
                break;
        }
        return convertView;
    }

    /** Accepts or declines on a worker thread; the notice then shows the answer. */
    private void answer(final InviteMessage msg, final boolean accept) {
        // A second tap while the first answer is still running finds the notice already in the set
        // and does nothing. This keeps the chat service from receiving the same answer twice.
        if (!pending.add(msg)) {
            return;
        }
        // The chat-service calls run off the UI thread; everything that touches views or the
        // adapter is posted back afterwards.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (accept) {
                        EMClient.getInstance().contactManager().acceptInvitation(msg.getFrom());
                    } else {
                        EMClient.getInstance().contactManager().declineInvitation(msg.getFrom());
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing the in-flight mark first lets the redrawn row, which is now
                            // passive, stand on its own.
                            pending.remove(msg);
                            msg.setStatus(accept ? InviteMesageStatus.AGREED : InviteMesageStatus.REFUSED);
                            ContentValues values = new ContentValues();
                            // The status is stored as its enum ordinal, the same form that
                            // InviteMessgeDao.getMessagesList maps back through values().
                            values.put(InviteMessgeDao.COLUMN_NAME_STATUS, msg.getStatus().ordinal());
                            messgeDao.updateMessage(msg.getId(), values);
                            notifyDataSetChanged();
                        }
                    });
                } catch (final HyphenateException e) {
                    // On failure the notice keeps its waiting status and leaves the in-flight set,
                    // so the user can tap again. The toast shows the service's message.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pending.remove(msg);
                            ToastUtils.showToastShort(activity, (accept ? "同意失败:" : "拒绝失败:") + e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }
}
