/*
 * Fills one day's list of interview invitations, showing company, post name and status for each
 * entry. A tap opens the invitation's detail screen for a result. A long press on an entry whose
 * inviteStatus is 3 shows a delete popup, and confirming it asks a ChildInviteFragment to delete
 * the entry. getView reuses row views through a holder stored as the view's tag.
 */
package com.selnozo.cxp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.InviteInfoActivity;
import com.selnozo.cxp.fragment.ChildInviteFragment;
import com.selnozo.cxp.utils.FragmentCollector;
import com.selnozo.cxp.utils.PopupWindowUtils;

import java.util.List;

/**
 * 面试邀请适配器
 */
public class InviteItemAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> {

    public InviteItemAdapter(Context context, List<JsonMap<String, Object>> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_invite, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final JsonMap<String, Object> map = list.get(position);
        String com = map.getStringNoNull("companyName");
        viewHolder.tvCompany.setText(com);
        String pos = map.getStringNoNull("postName");
        viewHolder.tvPosition.setText(pos);
        String state = map.getStringNoNull("statusName");
        viewHolder.tvState.setText(state);
        // Both values are final so the listeners, set again on every getView call, use this
        // position's entry even when the view is reused.
        final String candidateId = map.getStringNoNull("candidateId");
        final int inviteStatus = map.getInt("inviteStatus");
        // The listener is set on the whole row view and replaces the one from the row's last use.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets candidateId and inviteStatus, and is started for result
                // with request code 10. The context must therefore be an Activity.
                Intent intent = new Intent(context, InviteInfoActivity.class);
                intent.putExtra("candidateId", candidateId);
                intent.putExtra("inviteStatus", inviteStatus);
                ((Activity)context).startActivityForResult(intent, 10);
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 只有 inviteStatus 为 3 的条目可以删除
                if (inviteStatus == 3) {
                    PopupWindowUtils.showDeletePop(context, v, new PopupWindowUtils.DeleteCallback() {
                        @Override
                        public void delete() {
                            // The first fragment in FragmentCollector.fragments must be a
                            // ChildInviteFragment, otherwise the cast throws. Deletion is handed
                            // to it by candidateId.
                            ChildInviteFragment fragment = (ChildInviteFragment) FragmentCollector.fragments.get(0);
                            fragment.deleteData(candidateId);
                        }
                    });

                }
                // The long press is always consumed, even when no popup shows, so a long press
                // never also fires the row's click.
                return true;
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_company)
        TextView tvCompany;
        @Bind(R.id.tv_position)
        TextView tvPosition;
        @Bind(R.id.tv_state)
        TextView tvState;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
