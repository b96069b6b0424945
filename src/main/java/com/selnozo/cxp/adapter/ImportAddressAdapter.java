/*
 * Shows imported contacts as rows grouped under letter headers, each with an avatar, a name and a
 * state button driven by the row's friendStatus. getView reuses the holder kept in the view tag,
 * asks the two section methods whether the row is the first of its initial, and wires the button
 * either to the verification screen or to a confirm dialog that sends an SMS invitation. Every
 * invitation is tagged TAG_SMSINVITE and answered through the one shared responseDataCallback,
 * which only shows toasts.
 */
package com.selnozo.cxp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.FriendsDetailinfoActivity;
import com.selnozo.cxp.activity.SendVerifyActivity;
import com.selnozo.cxp.application.MyApplication;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class ImportAddressAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> implements SectionIndexer {
    private ImageLoader loader = ImageLoader.getInstance();
    /**
     * Request tag passed to DataUtils.loadData and matched against DataRequest.what in the
     * callback.
     */
    private final static int TAG_SMSINVITE = 0;

    public ImportAddressAdapter(Context context, List<JsonMap<String, Object>> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup par) {
        // A new view gets its holder stored as the tag; a recycled view hands back that same
        // holder, skipping the id lookups.
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_pohone, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        JsonMap<String, Object> json = list.get(position);
        String group = json.getStringNoNull("group");
        final String nickname = json.getStringNoNull("nickname");
        final String username = json.getStringNoNull("username");
        final String mobile = json.getStringNoNull("mobile");
        int friendStatus = json.getInt("friendStatus");
        String headUrl = json.getStringNoNull("headUrl");
        // Section is a character code: for groups A, A, B at rows 0 to 2, row 2 gets 66,
        // getPositionForSection(66) returns 2 and the B header shows, while row 1 gets 65, the
        // search returns 0 and the header is hidden.
        int section = getSectionForPosition(position);
//如果当前位置等于该分类首字母的Char的位置，说明当前位置的Group一定与前一个Group不同，则显示view, 并且显示首字母为group
        if (position == getPositionForSection(section)) {
            vh.tvLetter.setVisibility(View.VISIBLE);
            vh.tvLetter.setText(group);
        } else {
            vh.tvLetter.setVisibility(View.GONE);
        }
        // Each branch sets its own text, enabled state, colour and background, because the holder
        // may come from a row in a different state.
        if (1 == friendStatus) {// 已添加
            vh.btState.setText("已添加");
            vh.btState.setEnabled(false);
            // Removing the background here is why the add and invite branches put the green
            // selector back explicitly.
            vh.btState.setBackground(null);
            vh.btState.setTextColor(context.getResources().getColor(
                    R.color.black_shallow));

        } else if (2 == friendStatus) {// 添加
            vh.btState.setText("添加");
            vh.btState.setEnabled(true);
            vh.btState.setTextColor(context.getResources().getColor(
                    R.color.white));
            vh.btState.setBackground(context.getResources().getDrawable(R.drawable.selector_button_green_confirm));
            // A fresh listener per bind captures this row's username and opens SendVerifyActivity
            // with it under the userName extra.
            vh.btState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,
                            SendVerifyActivity.class);
                    intent.putExtra("userName", username);
                    context.startActivity(intent);
                }
            });

        } else if (3 == friendStatus
                || 4 == friendStatus) {// 邀请
            // Statuses 3 and 4 share the invite button and the same confirm dialog.
            vh.btState.setText("邀请");
            vh.btState.setEnabled(true);
            vh.btState.setTextColor(context.getResources().getColor(
                    R.color.white));
            vh.btState.setBackground(context.getResources().getDrawable(R.drawable.selector_button_green_confirm));
            vh.btState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires the adapter to be built with an Activity context; the
                    // dialog helper hands its cancel, confirm and message views to confirm, which
                    // labels them and attaches the handlers below.
                    DialogUtils.showLoginAgainDialog((Activity) context, new DialogUtils.LoginoutCallback() {
                        @Override
                        public void confirm(final DialogInterface dialog, TextView cancle, TextView comfirm, TextView content) {
                            cancle.setText("取消");
                            comfirm.setText("确定");
                            content.setText(nickname + "还不是诚信聘的用户，邀请TA加入？");
                            cancle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                }
                            });
                            comfirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The invite request is the common parameter map from
                                    // BaseMapUtils plus this row's mobile, sent to SMSINVITE under
                                    // TAG_SMSINVITE.
                                    Map<String, String> map = BaseMapUtils.getMap(context);
                                    map.put("mobile", mobile);
                                    DataUtils.loadData(context, GetDataConfing.SMSINVITE, map, TAG_SMSINVITE, responseDataCallback);

                                    // The dialog closes right after loadData is called, before any
                                    // reply; the outcome appears only as a toast from
                                    // responseDataCallback.
                                    dialog.cancel();
                                }
                            });

                        }
                    });

                }
            });
        }

        // Set on every bind so a recycled row opens the detail screen for its current username,
        // passed as userId; rows without a username ignore the tap.
        vh.llUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(username)) {
                    Intent intenet = new Intent(context, FriendsDetailinfoActivity.class);
                    intenet.putExtra("userId", username);
                    context.startActivity(intenet);
                }
            }
        });

        // Contacts without a nickname are shown by their mobile number.
        if (!TextUtils.isEmpty(nickname)) {
            vh.tvName.setText(nickname);
        } else {
            vh.tvName.setText(mobile);
        }

        // The avatar loads asynchronously with the application's default display options.
        loader.displayImage(headUrl, vh.ivUser, MyApplication.getDefaultOption());
        return convertView;
    }

    /**
     * Empty responses are filtered out. The TAG_SMSINVITE case shows the invite toast on code 0,
     * and a failure toast on another code or a network error; the row's button stays the same.
     */
    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            if (!dataRequest.isNetError()) {
                String response = dataRequest.getResponseData();
                if (response != null && response.length() > 0) {
                    // Only TAG_SMSINVITE is handled; replies with any other tag are ignored.
                    switch (dataRequest.what) {
                        case TAG_SMSINVITE:
                            if (JsonParseHelper.getJsonMap(response).getInt("code") == 0) {
                                ToastUtils.showToastShort(context, "已通知该用户加入诚信聘");
                            } else {
                                ToastUtils.showToastShort(context, "邀请失败");
                            }
                            break;
                    }
                }
            } else if (dataRequest.what == TAG_SMSINVITE) {
                // On a network error the body is not read; invite requests get the failure toast
                // directly.
                ToastUtils.showToastShort(context, "邀请失败");
            }
        }
    };

    static class ViewHolder {
        @Bind(R.id.iv_user)
        ImageView ivUser;
        @Bind(R.id.tv_letter)
        TextView tvLetter;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.bt_state)
        Button btState;
        @Bind(R.id.ll_user)
        LinearLayout llUser;
        ViewHolder(View view) {
            // Binding runs once per inflated row and fails if the layout lacks any of the five
            // ids.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * No section label array is supplied; sections here are raw character codes, not indexes into
     * an array.
     */
    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Finds the first row, in list order, whose upper-cased group initial equals sectionIndex,
     * scanning from the top on every call; for 66 and groups A, B, B it returns 1.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getStringNoNull("group");
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        // Reached when no group starts with that character, for example 90 when the list has no Z
        // group.
        return -1;
    }

    /**
     * Returning the char as an int lets getView pass it straight to getPositionForSection; group b
     * gives 66.
     */
    @Override
    public int getSectionForPosition(int position) {
        // Returns the first char of the upper-cased group, and throws on an empty group.
        return list.get(position).getStringNoNull("group").toUpperCase().charAt(0);
    }
}
