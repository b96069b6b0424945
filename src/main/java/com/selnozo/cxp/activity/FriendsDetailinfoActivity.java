/*
 * Shows another user's profile card and chooses what the card offers based on whether that user is
 * in the current account's friend list. Each onResume fetches the friend list. The shared callback
 * then looks for the passed id among the entries' usernames. On a match it keeps that entry's
 * group and account fields and requests details by the entry's userId; otherwise it requests
 * details using the id as an account. Either detail response fills the card through
 * setData_Friendinfo, which also caches the trust status and QR URL that the click handlers read
 * later.
 */
package com.selnozo.cxp.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnozo.cxp.R;
import com.selnozo.cxp.application.MyApplication;
import com.selnozo.cxp.huanxinActivity.ChatActivity;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.InfoUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Map;

/**
 * 好友
 */
public class FriendsDetailinfoActivity extends BaseActivity
{
    /**
     * Request tags checked in responseDataCallback.onFinish. All four requests share that one
     * callback, so each value must stay distinct.
     */
    private static final int what_getFriendsList = 1234;// 请求好友列表
    private static final int what_Nickname = 11111;// 根据accounts获取好友详情信息
    private static final int what_cxpId = 11112;// 根据userId获取好友详情信息
    private static final int what_TrusttransSave = 11113;
    @Bind(R.id.friends_back)
    ImageView friendsBack;

    @Bind(R.id.friends_user_icon)
    CircleImageView friendsUserIcon;

    @Bind(R.id.friends_name)
    TextView friendsName;

    @Bind(R.id.friends_position_loc)
    TextView friendsPositionLoc;

    @Bind(R.id.chengdu_num)
    TextView chengduNum;

    @Bind(R.id.friends_chengdu)
    LinearLayout friendsChengdu;

    @Bind(R.id.friends_integritycode)
    LinearLayout friendsIntegritycode;

    @Bind(R.id.friends_sendmsg)
    TextView friendsSendmsg;

    @Bind(R.id.friends_more)
    TextView friends_more;

    /**
     * Gender icons drawn to the right of the name. Their bounds are set once in initView because
     * setCompoundDrawables only draws drawables whose bounds are already set.
     */
    private Drawable boy;

    private Drawable gril;

    private ImageLoader loader;

    /**
     * Holds whichever dialog is current: the loading dialog of the latest request or the apply
     * dialog from ShowDialog. onFinish dismisses whatever it holds when a response arrives.
     */
    private Dialog dialog;

    /**
     * Value of the "userId" extra. It is matched against each friend entry's "username", sent as
     * "accounts" for a non-friend, and passed on to the chat, add-friend and more-options screens.
     */
    private String SendMsgToFriendName = "";

    /**
     * Replaced by the queue that DataUtils.loadData returns in getFriendsList. The follow-up
     * detail and trust requests are added to that replacement.
     */
    private GetDataQueue getDataQueue;

    /**
     * Friend-list entry of the shown user, set only when a match is found. ShowDialog reads its
     * userId for the trust request.
     */
    private JsonMap<String, Object> jsonMap;

    private int FriendsPosition;

    /**
     * Filled from the matched friend entry and forwarded to FriendMoreOpertionActivity. For a
     * non-friend, groupId and groupName stay empty and accountId stays null.
     */
    private String accountId, groupId = "", groupName = "";

    private String trustQrcodeUrl;

    /**
     * Starts from the optional "objId" extra and is overwritten by the matched friend entry's
     * value.
     */
    private String objId = "";

    /**
     * Cached from the detail response, or 3 when that field is missing. onClick uses it to decide
     * which trust action a tap may trigger.
     */
    private int trustTransStatus;

    private String friendStatusName;

    private int friendStatus;

    /**
     * Recomputed on every friend-list response. It is false until the first one arrives, so taps
     * before then take the non-friend paths.
     */
    private boolean IsFriends = false ;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 120 is the request code used to launch FriendMoreOpertionActivity. A result of 121 from
        // that screen closes this profile as well.
        if (requestCode == 120)
        {
            switch (resultCode)
            {
                case 121:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_detailinfo);
        // Binding must follow setContentView so the bound ids resolve in this layout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView()
    {
        getDataQueue = new GetDataQueue(context);

        boy = ContextCompat.getDrawable(context, R.mipmap.icon_friends_boy);
        gril = ContextCompat.getDrawable(context, R.mipmap.icon_friends_girl);
        boy.setBounds(0, 0, boy.getMinimumWidth(), boy.getMinimumHeight());
        gril.setBounds(0, 0, gril.getMinimumWidth(), gril.getMinimumHeight());

        loader = ImageLoader.getInstance();

        Intent intent = getIntent();

        // getStringExtra returns null when the extra is absent, replacing the empty default.
        SendMsgToFriendName = intent.getStringExtra("userId");

        // objId keeps its empty default unless the extra is non-empty.
        if (!TextUtils.isEmpty(intent.getStringExtra("objId")))
        {
            objId = intent.getStringExtra("objId");
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Running the lookup here rather than in onCreate refreshes friendship and trust state
        // each time the screen comes back to the foreground. That includes returning from the
        // chat, add-friend or more-options screens it starts.
        getFriendsList();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (getDataQueue != null)
        {
            // Stops the queue last assigned in getFriendsList, so requests still waiting on it are
            // not processed after the screen is gone.
            getDataQueue.requestQueue.stop();
        }
    }

    private void setData_Friendinfo(JsonMap<String, Object> json)
    {
        friendsName.setText(json.getStringNoNull("nickname"));

        String position = json.getStringNoNull("position");
        String residency = json.getStringNoNull("residency");

        // The four checks are mutually exclusive, so exactly one runs. Position "A" with an empty
        // residency shows "A", both set shows "A | B", and both empty clears the line.
        if (TextUtils.isEmpty(position) && TextUtils.isEmpty(residency))
        {
            friendsPositionLoc.setText("");
        }
        if (!TextUtils.isEmpty(position) && TextUtils.isEmpty(residency))
        {
            friendsPositionLoc.setText(position);
        }
        if (TextUtils.isEmpty(position) && !TextUtils.isEmpty(residency))
        {
            friendsPositionLoc.setText(residency);
        }

        if (!TextUtils.isEmpty(position) && !TextUtils.isEmpty(residency))
        {
            friendsPositionLoc.setText(position + " | " + residency);
        }

        loader.displayImage(json.getStringNoNull("headUrl"), friendsUserIcon, MyApplication.getBigDefaultUerHead());

        String trustValue = json.getStringNoNull("trustValue");

        trustQrcodeUrl = json.getStringNoNull("trustQrcodeUrl");

        // A missing status defaults to 3, the same default the switch below uses, so an absent
        // field behaves like the not-started case.
        trustTransStatus = json.getInt("trustTransStatus", 3);

        // IsFriends is already current here: both detail requests that lead to this method are
        // sent from the friend-list handler after it sets the flag.
        if(IsFriends)
        {
            switch (json.getInt("trustTransStatus", 3))
            {
                //诚度状态 0:待确认;1:互查中;2:暂停/被拒;3:未开启;
                case 0:
                    //待确认
                    chengduNum.setText("待确认");
                    break;

                case 1:
                    //互查中
                    chengduNum.setText(trustValue);
                    break;

                case 2:
                    //暂停/拒绝
                    chengduNum.setText("申请互查");
                    break;

                case 3:
                    //未开启
                    chengduNum.setText("申请互查");
                    break;
            }
            friendsSendmsg.setText("发消息");
            friends_more.setVisibility(View.VISIBLE);
        }else {
            chengduNum.setText("添加好友，可申请橙度互查");
            chengduNum.setTextColor(getResources().getColor(R.color.green_shallow));
            friendsSendmsg.setText("添加好友");
            friends_more.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(json.getStringNoNull("sex")))
        {
            friendsName.setCompoundDrawables(null, null, null, null);
        } else
        {
            // Any non-empty sex value other than "1" gets the girl icon.
            if (json.getStringNoNull("sex").equals("1"))
            {
                friendsName.setCompoundDrawables(null, null, boy, null);
            } else
            {
                friendsName.setCompoundDrawables(null, null, gril, null);
            }
        }


        // Runs after the friendship branch, and after onFinish has made the send button visible,
        // so it overrides both. When the profile's username is the logged-in chat account, neither
        // send nor more-options is shown.
        if (InfoUtils.getHuanXinAcc(context).equals(json.getStringNoNull("username")))
        {
            friendsSendmsg.setVisibility(View.GONE);
            friends_more.setVisibility(View.GONE);
        }

        friendStatusName = json.getStringNoNull("friendStatusName");

    }


    @OnClick({R.id.friends_back, R.id.friends_more, R.id.friends_chengdu, R.id.friends_integritycode, R.id.friends_sendmsg})
    public void onClick(View view)
    {
        Intent chatintent;
        switch (view.getId())
        {
            case R.id.friends_back:
                finish();
                break;

            case R.id.friends_more:
                // Passes along the ids gathered from the friend-list match. It is started for a
                // result so onActivityResult can close this screen when that one returns 121.
                Intent intent = new Intent(context, FriendMoreOpertionActivity.class);
                intent.putExtra("userId", SendMsgToFriendName);
                intent.putExtra("groupId", groupId);
                intent.putExtra("groupName", groupName);
                intent.putExtra("accountId", accountId);
                intent.putExtra("objId", objId);
                startActivityForResult(intent, 120);
                break;

            // Only a friend's statuses 2 and 3 open the apply dialog. Pending (0), active (1) and
            // a non-friend's card do nothing.
            case R.id.friends_chengdu:
                if(IsFriends && trustTransStatus != 1 && trustTransStatus != 0)
                {
                    ShowDialog();
                }
                break;

            case R.id.friends_integritycode:
                //查看诚度二维码
                if(trustTransStatus == 1)
                {
                    // Only an active trust (status 1) shows the QR code. Any other status makes
                    // this tap do nothing.
                    DialogUtils.showQrcodeDialog(context, trustQrcodeUrl, "");
                }
                break;

            case R.id.friends_sendmsg:
                // A friend opens a one-to-one chat (chatType 1) with the same id. Anyone else goes
                // to the add-friend verification screen, which receives the id as "userName".
                if(IsFriends)
                {
                    chatintent = new Intent(context, ChatActivity.class);
                    chatintent.putExtra("chatType", 1);
                    chatintent.putExtra("userId", SendMsgToFriendName);
                    startActivity(chatintent);
                }else {
                    //去添加好友
                    chatintent = new Intent(context,SendVerifyActivity.class);
                    chatintent.putExtra("userName",SendMsgToFriendName);
                    startActivity(chatintent);
                }
                break;
        }
    }

    private void getFriendsList()
    {
        // Closes a dialog still showing from an earlier request before the new loading dialog
        // replaces the reference. Without this, a repeated onResume would leave the old one open
        // with nothing holding it.
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
        dialog = DialogUtils.showLoadingDialog(context);
        Map<String, String> map = BaseMapUtils.getMap(context);
        // The returned queue replaces getDataQueue. The detail and trust requests queued later,
        // and the stop in onDestroy, all act on this queue.
        getDataQueue = DataUtils.loadData(context, GetDataConfing.getfriendlist, map, what_getFriendsList, responseDataCallback);
    }

    private void getData_Nickname(String account)
    {
        // The loading dialog shown here is dismissed by onFinish when the detail response returns.
        dialog = DialogUtils.showLoadingDialog(context);
        Map<String, String> params = BaseMapUtils.getMap(context);
        DataRequest dataRequest = new DataRequest();
        params.put("accounts", account);
        dataRequest.setWhat(what_Nickname);
        dataRequest.setResponseDataCallback(responseDataCallback);
        getDataQueue.addDataRequest(dataRequest, GetDataConfing.getfriendbyaccounts, params);
    }

    private void getData_cxpId(String targetId)
    {
        // Unlike getData_Nickname this shows no loading dialog. It is sent from onFinish right
        // after the friend-list loading dialog was dismissed.
        Map<String, String> params = BaseMapUtils.getMap(context);
        DataRequest dataRequest = new DataRequest();
        params.put("targetId", targetId);
        dataRequest.setWhat(what_cxpId);
        dataRequest.setResponseDataCallback(responseDataCallback);
        getDataQueue.addDataRequest(dataRequest, GetDataConfing.Getfriendbyid, params);
    }

    private ResponseDataCallback responseDataCallback = new ResponseDataCallback()
    {
        @Override
        public void onFinish(DataRequest dataRequest)
        {
            // Dismissed before anything else, so the loading dialog closes whether the request
            // failed or succeeded.
            if (dialog != null)
            {
                dialog.dismiss();
            }

            if (dataRequest.isNetError())
            {
                ShowGetDataError.showNetError(context);
            } else
            {
                LogUtils.logD("FriendsDetailinfoActivity", dataRequest.getResponseData());

                String responseData = dataRequest.getResponseData();
                // A null or empty body ends handling with no message to the user.
                if (responseData != null && responseData.length() > 0)
                {
                    if (dataRequest.getWhat() == what_cxpId)
                    {
                        LogUtils.logD("what_cxpId", responseData);
                        // Only the first entry of "data" fills the card. An empty or missing list
                        // hides the send button instead.
                        List<JsonMap<String, Object>> list = JsonParseHelper.getJsonMap_List_JsonMap(responseData, "data");
                        if (list != null && list.size() > 0)
                        {
                            friendsSendmsg.setVisibility(View.VISIBLE);
                            setData_Friendinfo(list.get(0));
                        } else
                        {
                            friendsSendmsg.setVisibility(View.GONE);
                        }
                    } else if (dataRequest.getWhat() == what_Nickname)
                    {
                        LogUtils.logD("what_Nickname", responseData);
                        List<JsonMap<String, Object>> datas = JsonParseHelper.getJsonMap_List_JsonMap(responseData, "data");
                        if (datas != null && datas.size() > 0)
                        {
                            friendsSendmsg.setVisibility(View.VISIBLE);
                            setData_Friendinfo(datas.get(0));
                        } else
                        {
                            friendsSendmsg.setVisibility(View.GONE);
                        }
                    } else if (dataRequest.getWhat() == what_TrusttransSave)
                    {
                        LogUtils.logD("what_TrusttransSave", responseData);
                        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(responseData);
                        // Only shows the server's "msg". The card keeps its current trust state
                        // until the friend list is fetched again.
                        ToastUtils.showToastShort(context, jsonMap.getStringNoNull("msg"));
                    } else if (dataRequest.getWhat() == what_getFriendsList)
                    {
                        LogUtils.logD("what_getFriendsList", responseData);
                        List<JsonMap<String, Object>> datas = JsonParseHelper.getJsonMap_List_JsonMap(responseData, "data");
                        IsFriends = false;
                        // The null check inside the loop condition lets a missing "data" list fall
                        // through with IsFriends false. For example, if the second of three
                        // entries has the matching username, FriendsPosition becomes 1 and the
                        // loop stops there.
                        for (int i = 0; datas != null && i < datas.size(); i++)
                        {
                            if (datas.get(i).getStringNoNull("username").equals(SendMsgToFriendName))
                            {
                                FriendsPosition = i;
                                IsFriends = true;
                                break;
                            }
                        }


                        // A friend is looked up by the matched entry's userId; anyone else by the
                        // passed id sent as an account. Both responses end in setData_Friendinfo.
                        if (IsFriends)
                        {
                            if (datas != null && datas.size() > 0)
                            {
                                jsonMap = datas.get(FriendsPosition);
                                groupId = jsonMap.getStringNoNull("groupId");
                                groupName = jsonMap.getStringNoNull("groupName");
                                accountId = jsonMap.getStringNoNull("accountId");
                                objId = jsonMap.getStringNoNull("objId");
                                getData_cxpId(jsonMap.getStringNoNull("userId"));
                            }
                        } else
                        {
                            getData_Nickname(SendMsgToFriendName);
                        }
                    }
                }
            }
        }
    };

    private void getData_what_TrusttransSave(String userId)
    {
        // The loading dialog replaces the apply dialog in the dialog field. The confirm handler
        // dismisses the apply dialog before calling this so it is not left open.
        dialog = DialogUtils.showLoadingDialog(context);
        Map<String, String> params = BaseMapUtils.getMap(context);
        DataRequest dataRequest = new DataRequest();
        params.put("targetUserid", userId);
        dataRequest.setWhat(what_TrusttransSave);
        dataRequest.setResponseDataCallback(responseDataCallback);
        getDataQueue.addDataRequest(dataRequest, GetDataConfing.GetTrusttransSave, params);
    }

    private void ShowDialog()
    {
        // The layout is inflated anew on each call. Cancel and confirm both close the dialog
        // through the dialog field.
        View view = LayoutInflater.from(context).inflate(R.layout.apply_chengdu, null);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        TextView comfirm = (TextView) view.findViewById(R.id.comfirm);
        comfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Reads the userId before dismissing and sending. jsonMap holds a friend entry
                // here because onClick opens this dialog only when IsFriends is true, which also
                // means a match set jsonMap.
                String id = jsonMap.getStringNoNull("userId");
                dialog.dismiss();
                getData_what_TrusttransSave(id);
            }
        });
        TextView content = (TextView) view.findViewById(R.id.content);
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(true);
        dialog.show();
        // Set after show() because an AlertDialog installs its own layout when it is first shown,
        // and that would replace a view set earlier.
        dialog.getWindow().setContentView(view);
    }


}
