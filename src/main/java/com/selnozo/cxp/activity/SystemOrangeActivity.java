/*
 * Shows one system message in detail and lets the user accept or decline the request it carries.
 * onCreate binds views, reads the message id, sender id, reference id and a status from the
 * intent, and requests the message details. Every server reply comes back through the single
 * responseDataCallback, which tells requests apart by their numeric tag. The status picks what is
 * shown: decision buttons, the sender's profile with an agreed label, a refused label or an
 * expired label. Accepting or declining posts to one update endpoint and then moves the view to
 * the matching state, and leaving by the back icon or back key first sends a mark-as-read request.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.application.MyApplication;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DateUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class SystemOrangeActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.systemdetails_tv_title)
    TextView systemdetailsTvTitle;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.bt_refresh)
    Button btRefresh;
    @Bind(R.id.ll_loaderror)
    LinearLayout llLoaderror;
    @Bind(R.id.bt_agree)
    Button btAgree;
    @Bind(R.id.bt_refuse)
    Button btRefuse;
    @Bind(R.id.ll_decision)
    LinearLayout llDecision;
    @Bind(R.id.iv_user)
    ImageView ivUser;
    @Bind(R.id.tv_user)
    TextView tvUser;
    @Bind(R.id.ll_showuser)
    LinearLayout llShowuser;
    @Bind(R.id.bt_state)
    Button btState;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    private Dialog dialog;
    private GetDataQueue getDataQueue;
    /**
     * Request tags: each loadData call carries one of these, and onFinish compares
     * dataRequest.what against them to decide how to read the reply.
     */
    private static final int TAG_MARKMESSAGE = 0;
    private String messageId;
    private static final int TAG_MESSAGEDETAILS = 1;
    private static final int TAG_SendOrangeTrue = 2;
    private static final int TAG_SendOrangeFalse = 3;
    private static final int TAG_GETFRIENDBYID = 4;
    private String title;//标题
    private String createDate;//时间
    private String formatTime;//格式化后的时间
    private String content;//消息内容
    /**
     * Read from the intent with 0 as the default. setData maps 0 to the decision buttons, 1 to
     * agreed, 2 to refused and 3 to expired; any other value leaves all of those panels hidden.
     */
    private int refStatus;//消息状态
    private String refId;
    private String fromUserid;
    private String isRead;//消息查看状态
    private List<JsonMap<String, Object>> mList;
    private ImageLoader loader;
    /**
     * Filled only after the sender's profile loads; until then tapping the avatar does nothing.
     */
    private String username;//用户的username

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_orange);
        // Binding must follow setContentView and come before initView, because initView uses the
        // fields it fills and they are null before it.
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tvTitle.setText("消息详情");
        ivBack.setImageResource(R.drawable.pressed_back);
        // All result panels start hidden; the details reply together with refStatus decides which
        // one becomes visible.
        llDecision.setVisibility(View.GONE);
        llShowuser.setVisibility(View.GONE);
        btState.setVisibility(View.GONE);
        llLoaderror.setVisibility(View.GONE);
    }

    private void initData() {
        getDataFromIntent();
        getDetailsData();
    }

    /**
     * 获取intent传递的数据
     */
    private void getDataFromIntent() {
        Intent intent = getIntent();
        messageId = intent.getStringExtra("messageId");
        fromUserid = intent.getStringExtra("fromUserid");
        refId = intent.getStringExtra("refId");
        // A missing refStatus extra yields 0, which shows the accept and refuse buttons.
        refStatus = intent.getIntExtra("refStatus", 0);
    }

    /**
     * 获取消息详情
     */
    private void getDetailsData() {
        // With no message id nothing is requested and no loading dialog appears, so the title,
        // time and content are never filled.
        if (!TextUtils.isEmpty(messageId)) {
            // A new dialog is created whenever none is currently showing.
            if (dialog == null || !dialog.isShowing()) {
                dialog = DialogUtils.showLoadingDialog(context);
            }
            Map<String, String> map = BaseMapUtils.getMap(context);
            map.put("messageId", messageId);
            // The returned queue is kept so onDestroy can stop it.
            getDataQueue = DataUtils.loadData(context, GetDataConfing.messageDetails, map, TAG_MESSAGEDETAILS, responseDataCallback);
        }
    }

    /**
     * 设置数据
     * @param mList 数据
     */
    private void setData(List<JsonMap<String, Object>> mList) {
        // Only the first entry is read; onFinish calls this only with a non-empty list.
        title = mList.get(0).getStringNoNull("title");
        createDate = mList.get(0).getStringNoNull("createDate");
        content = mList.get(0).getStringNoNull("content");
        isRead = mList.get(0).getStringNoNull("isread");
        LogUtils.logD("SystemOrangeActivity--mList==", mList.toString());
        // createDate is parsed as epoch milliseconds, so a non-numeric value throws
        // NumberFormatException. An empty value skips the time and leaves tvTime unchanged.
        if (!TextUtils.isEmpty(createDate)) {
            formatTime = DateUtils.dateFormat("MM月dd日 HH:mm", new Date(Long.parseLong(createDate)));
            tvTime.setText(formatTime);
        }
        systemdetailsTvTitle.setText(title);
        tvContent.setText(content);
        // State 1 does not switch the view directly: it first fetches the sender's profile, and
        // the agreed label appears only once that reply contains a user.
        if (refStatus == 0) {
            llDecision.setVisibility(View.VISIBLE);
        } else if (1 == refStatus) {
            getUserData();
        } else if (2 == refStatus) {
            btRefuse();
        } else if (3 == refStatus) {
            outOfData();
        }
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        btRefresh.setOnClickListener(this);
        btAgree.setOnClickListener(this);
        btRefuse.setOnClickListener(this);
        ivUser.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The read mark is sent before finish, so it goes out even though the screen
                // closes at once; its reply only logs success.
                markMessage();
               finish();
                break;
            case R.id.bt_agree:
                agree();
                break;
            case R.id.bt_refuse:
                refuse();
                break;
            case R.id.iv_user:
                jumpToUser();
                break;
            case R.id.bt_refresh:
                refresh();
                break;
            default:
                break;
        }
    }

    /**
     * 同意
     */
    private void agree() {
        // A loading dialog is created only if none is already showing, so repeated taps reuse the
        // same one; the update reply dismisses it.
        if (dialog == null || !dialog.isShowing()) {
            dialog = DialogUtils.showLoadingDialog(context);
        }
        sendOrangeStatus("true", TAG_SendOrangeTrue);
    }

    /**
     * 拒绝
     */
    private void refuse() {
        if (dialog == null || !dialog.isShowing()) {
            dialog = DialogUtils.showLoadingDialog(context);
        }
        sendOrangeStatus("false", TAG_SendOrangeFalse);
    }

    /**
     * 过期状态
     */
    private void outOfData() {
        llDecision.setVisibility(View.GONE);
        llShowuser.setVisibility(View.GONE);
        btState.setVisibility(View.VISIBLE);
        btState.setEnabled(false);
        btState.setText("已过时");
        btState.setTextColor(context.getResources().getColor(R.color.black_shallow));
    }

    /**
     * 发送接口
     */
    private void sendOrangeStatus(String isAccept, int tag) {
        // Both choices call the same GetTrusttransUpdate endpoint with refId and an isAccept
        // string of "true" or "false". Only the tag differs, which lets onFinish pick the next
        // state. A tag other than TAG_SendOrangeTrue or TAG_SendOrangeFalse sends nothing.
        Map<String, String> map = BaseMapUtils.getMap(context);
        map.put("refId", refId);
        map.put("isAccept", isAccept);
        if (tag == TAG_SendOrangeTrue) {
            getDataQueue = DataUtils.loadData(context, GetDataConfing.GetTrusttransUpdate, map, TAG_SendOrangeTrue, responseDataCallback);
        } else if (tag == TAG_SendOrangeFalse) {
            getDataQueue = DataUtils.loadData(context, GetDataConfing.GetTrusttransUpdate, map, TAG_SendOrangeFalse, responseDataCallback);
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserData() {
        // The guard checks messageId, while the request itself sends fromUserid as targetId.
        if (!TextUtils.isEmpty(messageId)) {
            Map<String, String> mapUser = BaseMapUtils.getMap(context);
            mapUser.put("targetId", fromUserid);
            getDataQueue = DataUtils.loadData(context, GetDataConfing.Getfriendbyid, mapUser, TAG_GETFRIENDBYID, responseDataCallback);
        }
    }

    /**
     * 设置用户数据
     */
    private void setUserData(List<JsonMap<String, Object>> list) {
        // Only the first user is used; onFinish passes a non-empty list.
        JsonMap<String, Object> jsonMap = list.get(0);
        String headUrl = jsonMap.getStringNoNull("headUrl");
        String nickname = jsonMap.getStringNoNull("nickname");
        username = jsonMap.getStringNoNull("username");
        loader = ImageLoader.getInstance();
        loader.displayImage(headUrl, ivUser, MyApplication.getDefaultUerHead());
        // An empty nickname leaves tvUser with whatever text it already had.
        if (!TextUtils.isEmpty(nickname)) {
            tvUser.setText(nickname);
        }
        // The agreed state is reached only here, after the profile has loaded. This happens both
        // for status 1 from the intent and after a successful accept.
        btAgree();
    }

    /**
     * Agreed state: the decision buttons are hidden, the profile row is shown, and a disabled
     * status label is displayed.
     */
    private void btAgree() {
        llDecision.setVisibility(View.GONE);
        llShowuser.setVisibility(View.VISIBLE);
        btState.setVisibility(View.VISIBLE);
        btState.setEnabled(false);
        btState.setText("已同意");
        btState.setTextColor(context.getResources().getColor(R.color.black_shallow));
    }

    /**
     * Refused state: unlike btAgree, the profile row stays hidden.
     */
    private void btRefuse() {
        llDecision.setVisibility(View.GONE);
        llShowuser.setVisibility(View.GONE);
        btState.setVisibility(View.VISIBLE);
        btState.setEnabled(false);
        btState.setText("已拒绝");
        btState.setTextColor(context.getResources().getColor(R.color.black_shallow));
    }

    /**
     * 跳转到用户信息页面
     */
    private void jumpToUser() {
        if (!TextUtils.isEmpty(username)) {
            Intent intent = new Intent(context, FriendsDetailinfoActivity.class);
            // The username is passed under the "userId" key.
            intent.putExtra("userId", username);
            context.startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key marks the message read; the call to super still runs so the default
        // back handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            markMessage();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 标记消息为已读
     */
    private void markMessage() {
        Map<String, String> map = BaseMapUtils.getMap(context);
        map.put("messageId", messageId);
        map.put("isRead", "1");
        // The reply, tagged TAG_MARKMESSAGE, only logs a success code and changes no view.
        DataUtils.loadData(context, GetDataConfing.messageMark, map, TAG_MARKMESSAGE, responseDataCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending callbacks keeps a queued refresh from calling getDetailsData after the
        // activity is destroyed.
        refreshHandler.removeCallbacksAndMessages(null);
        // getDataQueue is replaced by every loadData call except mark-as-read, so this stops only
        // the queue of the most recent other request.
        if (getDataQueue != null) {
            getDataQueue.requestQueue.stop();
        }
    }
    /**
     * 接口回调
     */
    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {

        @Override
        public void onFinish(DataRequest dataRequest) {
            // A network error shows the reload panel and hides the content for every request tag,
            // including the mark-as-read and update requests.
            if (dataRequest.isNetError()) {
                llLoaderror.setVisibility(View.VISIBLE);
                llContent.setVisibility(View.GONE);
                if (dialog != null) {
                    dialog.dismiss();
                }
            } else {
                String data = dataRequest.getResponseData();
                LogUtils.logD("SystemOrangeActivity------data", data);
                // A null or empty body matches no branch, so a loading dialog that is showing
                // stays open.
                if (!(data == null || data.length() <= 0)) {

                    /**
                     * 消息详情返回值
                     */
                    if (dataRequest.what == TAG_MESSAGEDETAILS) {
                        LogUtils.logD("SystemOrangeActivity------data----details", data);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // The details arrive as a list under the "data" key; an empty or missing
                        // list shows the reload panel instead of the content.
                        mList = JsonParseHelper.getJsonMap_List_JsonMap(data, "data");
                        if (mList != null && mList.size() > 0) {
                            llLoaderror.setVisibility(View.GONE);
                            llContent.setVisibility(View.VISIBLE);
                            setData(mList);
                        } else {
                            llLoaderror.setVisibility(View.VISIBLE);
                            llContent.setVisibility(View.GONE);
                        }
                        /**
                         * 发送同意返回值
                         */
                    } else if (dataRequest.what == TAG_SendOrangeTrue) {
                        LogUtils.logD("SystemOrangeActivity------data----SendOrangeTrue", data);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(data);
                        // Code 0 counts as success. On success the profile is fetched without a
                        // new loading dialog, and that reply switches the view to the agreed
                        // state.
                        if (jsonMap.getInt("code") == 0) {
                            getUserData();
                        } else {
                            ToastUtils.showToastShort(context, "操作失败");
                        }
                        /**
                         * 发送拒绝返回值
                         */
                    } else if (dataRequest.what == TAG_SendOrangeFalse) {
                        LogUtils.logD("SystemOrangeActivity------data----SendOrangeFalse", data);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(data);
                        // On success the refused state is shown at once. Any other code leaves the
                        // decision buttons in place so the user can choose again.
                        if (jsonMap.getInt("code") == 0) {
                            btRefuse();
                        } else {
                            ToastUtils.showToastShort(context, "操作失败");
                        }
                        /**
                         * 获取用户信息的接口返回值
                         */
                    } else if (dataRequest.what == TAG_GETFRIENDBYID) {
                        LogUtils.logD("SystemOrangeActivity------data----GETFRIENDBYID", data);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        List<JsonMap<String, Object>> list = JsonParseHelper.getJsonMap_List_JsonMap(data, "data");
                        // An empty user list leaves the current panels unchanged, so the agreed
                        // label is not shown.
                        if (list != null && list.size() > 0) {
                            setUserData(list);
                        }
                        /**
                         * 标记消息为已读接口返回值
                         */
                    } else if (dataRequest.what == TAG_MARKMESSAGE) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        JsonMap<String, Object> mapJson = JsonParseHelper.getJsonMap(data);
                        int markcode = mapJson.getInt("code");
                        if (markcode == 0) {
                            LogUtils.logD("SystemOrangeActivity--markcode", "标记成功");
                        }
                    }
                }
            }
        }
    };

    /**
     * Created with the activity instance, even though it is declared after the callback; the
     * no-argument Handler posts to the looper of the creating thread.
     */
    private final Handler refreshHandler = new Handler();

    /**
     * 重新加载
     */
    private void refresh() {
        // The reload panel is hidden at once and the details are requested again after 2 * 1000 =
        // 2000 ms. Each tap posts its own delayed run, so quick repeated taps send several detail
        // requests.
        llLoaderror.setVisibility(View.GONE);
        refreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getDetailsData();
            }
        }, 2 * 1000);
    }

}
