/*
 * Feeds a list of contacts to a list view that groups rows under letter headers and gives each row
 * a button that depends on the contact's friend status. getView reuses row views through a
 * tag-stored holder. It shows a header only on the first row of each group, by asking the
 * SectionIndexer methods below for the section and that section's first position. Clicking
 * "invite" opens a confirm dialog that posts an SMS invite request. The shared
 * responseDataCallback then shows a toast for the reply, matched by the TAG_SMSINVITE request tag.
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
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * 导入同事适配器
 */
public class ImportWorkmateAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> implements
        SectionIndexer {
    /**
     * Request tag passed to DataUtils.loadData and checked again in responseDataCallback, so only
     * invite replies get a toast.
     */
    private static final int TAG_SMSINVITE = 0;

    private ImageLoader loader;

    public ImportWorkmateAdapter(Context context, List<JsonMap<String, Object>> list) {
        super(context, list);
        loader = ImageLoader.getInstance();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled convertView already carries its holder as a tag, so inflating and binding
        // happen only once per row view.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_searchfriend, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JsonMap<String, Object> map = list.get(position);
        final String username = map.getStringNoNull("username");
        final String nickname = map.getStringNoNull("nickname");
        String companyName = map.getStringNoNull("companyName");
        final String mobile = map.getStringNoNull("mobile");
        String headUrl = map.getStringNoNull("headUrl");
        int friendStatus = map.getInt("friendStatus");// 好友状态 1：已添加 2：可添加 3、4：可邀请

        // 按名字首字符分组
        String firstWord = map.getStringNoNull("group");
        // Example with groups "A","A","B": row 1 gets section 65, whose first position is 0, so
        // its header is hidden; row 2 gets 66, whose first position is 2, so the header "B" shows.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {// 第一次出现该分类。
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(firstWord);
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        LogUtils.logD("aaaaaa-----我的同事---friendStatus", "" + friendStatus);
        // A recycled view keeps the last listener and background, so each enabled branch sets
        // text, colour, background and listener again.
        if (1 == friendStatus) {
            holder.btState.setText("已添加");
            holder.btState.setEnabled(false);
            // A contact who is already added gets a plain, disabled label rather than a green
            // button.
            holder.btState.setBackground(null);
            holder.btState.setTextColor(context.getResources().getColor(R.color.black_shallow));
        } else if (2 == friendStatus) {
            holder.btState.setText("添加");
            holder.btState.setEnabled(true);
            holder.btState.setTextColor(context.getResources().getColor(R.color.white));
            holder.btState.setBackground(context.getResources().getDrawable(R.drawable.selector_button_green_confirm));
            // username is final so the click listener sees this row's value even after the view is
            // reused for another row.
            holder.btState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent_send = new Intent(context,
                            SendVerifyActivity.class);
                    intent_send.putExtra("userName", username);
                    context.startActivity(intent_send);
                }
            });
        } else if (3 == friendStatus || 4 == friendStatus) {
            holder.btState.setText("邀请");
            holder.btState.setEnabled(true);
            holder.btState.setTextColor(context.getResources().getColor(R.color.white));
            holder.btState.setBackground(context.getResources().getDrawable(R.drawable.selector_button_green_confirm));
            holder.btState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context is cast to Activity, so this adapter must be built with an
                    // Activity context for the invite dialog to open.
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

                                    // The toast shows once the server replies.
                                    Map<String, String> params = BaseMapUtils.getMap(context);
                                    params.put("mobile", mobile);
                                    DataUtils.loadData(context,
                                            GetDataConfing.SMSINVITE, params,
                                            TAG_SMSINVITE, responseDataCallback);
                                    dialog.cancel();
                                }
                            });
                        }
                    });
                }
            });

        }

        // The whole row opens the contact's detail page, sending username under the key "userId";
        // rows with an empty username do nothing on click.
        holder.llUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(username)) {
                    Intent intent = new Intent(context,
                            FriendsDetailinfoActivity.class);
                    intent.putExtra("userId", username);
                    context.startActivity(intent);
                }
            }
        });
        holder.tvName.setText(nickname);
        holder.tvNum.setText(companyName);
        // The image loader fills the avatar from headUrl, using the app's default display options.
        loader.displayImage(headUrl, holder.ivUser, MyApplication.getDefaultOption());
        return convertView;
    }

    /**
     * Holds the six row widgets; ButterKnife fills them through the generated ViewBinder when the
     * holder is built.
     */
    static class ViewHolder {
        @Bind(R.id.tv_letter)
        TextView tvLetter;
        @Bind(R.id.iv_user)
        ImageView ivUser;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_num)
        TextView tvNum;
        @Bind(R.id.bt_state)
        Button btState;
        @Bind(R.id.ll_user)
        LinearLayout llUser;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * No section objects are given, so only the two position mappings below are used, by getView.
     */
    @Override
    public Object[] getSections() {
        return null;
    }

    // 是将当前的首字母转为int类型，遍历集合，返回当前首字母第一次出现的位置
    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear scan from the top, so the first matching row wins; each call costs one pass over
        // the list, and getView makes one call per row. The char is compared with sectionIndex as
        // its numeric code.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getStringNoNull("group");
            // Every row's group must be non-empty, since charAt(0) is read; upper-casing lets "a"
            // and "A" fall into the same section.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        // -1 means no row starts with that character; getView never compares a real position with
        // -1.
        return -1;
    }

    // 当前的位置返回对应数据的首字母
    @Override
    public int getSectionForPosition(int position) {
        // The section is the upper-cased first character's code, e.g. group "b" gives 66.
        String sortStr = list.get(position).getStringNoNull("group");
        return sortStr.toUpperCase().charAt(0);
    }

    /**
     * Shared by every invite click in this adapter; a network error shows the failure toast, but
     * only for the invite tag.
     */
    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            // Empty bodies and responses for other tags are ignored.
            if (!dataRequest.isNetError()) {
                String data = dataRequest.getResponseData();
                if (data != null && data.length() > 0
                        && dataRequest.what == TAG_SMSINVITE) {
                    JsonMap<String,Object> jsonMap = JsonParseHelper
                            .getJsonMap(data);
                    // A code of 0 in the reply's JSON counts as success; any other code, including
                    // a missing one read by getInt, shows "邀请失败".
                    int code = jsonMap.getInt("code");
                    if (code == 0) {// 返回成功
                        ToastUtils.showToastShort(context, "已通知该用户加入诚信聘");
                    } else {
                        ToastUtils.showToastShort(context, "邀请失败");
                    }
                }
            } else if (dataRequest.what == TAG_SMSINVITE) {
                ToastUtils.showToastShort(context, "邀请失败");
            }
        }
    };
}
