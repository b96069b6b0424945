/*
 * Screen that sends a friend request, with an editable reason message, to the user named in the
 * launching intent. onCreate inflates the layout, binds the views, pre-fills the reason with the
 * current user's nickname, reads the target name and then attaches the click handler. Pressing
 * send runs addContact, which refuses a request to oneself and shows a progress dialog. It then
 * calls the chat SDK on a new thread and posts the outcome back to the UI thread, closing the
 * screen on success and staying open on failure.
 */
package com.selnozo.cxp.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.db.InviteMessgeDao;
import com.selnozo.cxp.huanxinutils.DemoHelper;
import com.selnozo.cxp.utils.ToastUtils;
import com.hyphenate.chat.EMClient;

public class SendVerifyActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_reason)
    EditText etReason;
    @Bind(R.id.bt_send)
    Button btSend;

    /**
     * Target username, read from the "userName" intent extra in initData.
     */
    private String userName;

    private InviteMessgeDao inviteMessgeDao;
    /**
     * A new dialog is created on each send attempt. Both the success and the failure callbacks
     * dismiss the instance held here.
     */
    private ProgressDialog progressDialog;

    /**
     * ButterKnife.bind must follow setContentView so the ids exist in the view tree. It must also
     * come before initView, which writes to the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_verify);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        ivBack.setImageResource(R.drawable.pressed_back);
        tvTitle.setText("添加验证");
        // The reason text starts as a greeting built from the current user's nickname, e.g.
        // nickname "abc" gives 我是abc，请求添加您为我的好友。. The user may edit it before sending.
        String myNickName = DemoHelper.getInstance().getUserProfileManager().getCurrentUserInfo().getNick();
        etReason.setText("我是" + myNickName + "，请求添加您为我的好友。");
    }

    private void initData() {
        userName = getIntent().getStringExtra("userName");

    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        btSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon and the send button are registered here, so any other id falls
        // through with no action.
        switch (v.getId()) {
            case R.id.iv_back:

                finish();
                break;
            case R.id.bt_send:
                addContact(v);
                break;
        }
    }

    /**
     * 点击进行添加好友
     */
    public void addContact(View view) {
        // Comparing against the logged-in account stops users from requesting themselves. The
        // method shows a short toast and returns before any dialog or thread is started.
        if (EMClient.getInstance().getCurrentUser().equals(userName)) {
            ToastUtils.showToastShort(context, "不能添加自己为好友!");
            return;
        }

        DemoHelper.getInstance().getContactList().remove(userName);
        if (DemoHelper.getInstance().getContactList().containsKey(userName)) {

            // 提示已在好友列表中(在黑名单列表里)，无需添加
            if (EMClient.getInstance().contactManager().getBlackListUsernames().contains(userName)) {
                ToastUtils.showToastShort(context, "对方已经在你的好友列表中了!");
                return;
            }
            ToastUtils.showToastShort(context, "对方已经是你的好友了!");
            return;
        }

        // The dialog cannot be dismissed by touching outside it. It stays up until one of the
        // UI-thread callbacks below closes it.
        progressDialog = new ProgressDialog(this);
        String stri = "正在发送请求";
        progressDialog.setMessage(stri);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // addContact contacts the chat server, so it runs on a separate thread to keep the UI
        // thread responsive.
        new Thread(new Runnable() {
            public void run() {
                try {

                    String s = etReason.getText().toString();
                    EMClient.getInstance().contactManager().addContact(userName, s);
                    // Dismissing the dialog, showing a toast and finishing all touch the UI. The
                    // result is therefore posted back with runOnUiThread instead of being handled
                    // on the worker thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            String s1 = "请求已经发出，等待对方验证！";

                            Toast.makeText(context, s1, Toast.LENGTH_SHORT).show();
                            // Finishing only on success leaves the screen open after a failure, so
                            // the user can retry with the same reason.
                            finish();
                        }
                    });
                } catch (Exception e) {
                    // Any exception from the request ends here, whatever its cause. The dialog
                    // closes and a failure toast shows, but the activity stays open.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            String s2 = "请求添加好友失败！";
                            Toast.makeText(context, s2, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }
}
