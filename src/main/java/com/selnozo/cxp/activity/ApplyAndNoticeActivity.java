/*
 * Shows locally stored friend invitations and notices, a search box that opens
 * SearchFriendsActivity, and buttons that open the address-list and workmate import screens.
 * onCreate binds the views, then runs initView, initData and initListener in that order; initView
 * fetches the InputMethodManager that hideSoftKeyboard later needs. Opening the screen loads the
 * stored messages into the list and resets the stored unread count to zero, so viewing the screen
 * also marks the notices as read.
 */
package com.selnozo.cxp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.adapter.NewFriendsMsgAdapter;
import com.selnozo.cxp.db.InviteMessgeDao;
import com.selnozo.cxp.huanxinutils.InviteMessage;

import java.util.List;

/**
 * 申请与通知
 */
public class ApplyAndNoticeActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_query)
    EditText etQuery;
    @Bind(R.id.ib_search_clear)
    ImageButton ibSearchClear;
    @Bind(R.id.bt_importaddresslist)
    Button btImportAddressList;
    @Bind(R.id.bt_importWorkmate)
    Button btImportWorkmate;
    @Bind(R.id.lv_notice)
    ListView listview;

    /**
     * Obtained in initView; hideSoftKeyboard relies on it being set.
     */
    protected InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_and_notice);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }


    private void initView(){
        inputMethodManager=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        ivBack.setImageResource(R.drawable.pressed_back);
        tvTitle.setText("申请与通知");
        initQuery();
    }

    /**搜索查找*/
    private void initQuery(){
        etQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear button is visible only while the box holds text; INVISIBLE keeps its
                // layout space.
                if(charSequence.length()>0){
                    ibSearchClear.setVisibility(View.VISIBLE);
                }else{
                    ibSearchClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keyboard search only works once this has fired, because the editor listener is
                // installed here; each later change installs a fresh listener in place of the
                // last.
                showQueryResult();
            }
        });
        ibSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text also fires the watcher, which hides this button again.
                etQuery.getText().clear();
                hideSoftKeyboard();
            }
        });
    }
    /**展示搜索结果*/
    private void showQueryResult(){
        etQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // event is null for IME actions, so it is checked before the key code is read;
                // returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {//点击搜索按钮调用
                    Intent it=new Intent(context,SearchFriendsActivity.class);
                    it.putExtra("searchContent",etQuery.getText().toString());
                    startActivity(it);
                    return true;
                }
                return false;
            }

        });

    }


    private void initData(){
        getNoticeData();
    }

    /**通知信息数据*/
    private void getNoticeData(){
        InviteMessgeDao dao=new InviteMessgeDao(context);
        List<InviteMessage> msgs=dao.getMessagesList();
        NewFriendsMsgAdapter adapter=new NewFriendsMsgAdapter(this,1,msgs);
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // 设置未读消息数为0
        dao.saveUnreadMessageCount(0);
    }

    private void initListener(){
        ivBack.setOnClickListener(this);
        btImportAddressList.setOnClickListener(this);
        btImportWorkmate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The clicks of all three views registered in initListener arrive here and are told apart
        // by view id.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_importaddresslist:
                Intent it=new Intent(context,ImportAddressListActivity.class);
                startActivity(it);
                break;
            case R.id.bt_importWorkmate:
                Intent it1=new Intent(context,ImportWorkmateActivity.class);
                startActivity(it1);
                break;
        }
    }

    protected void hideSoftKeyboard() {
        // Hiding is skipped when the window is already set to keep the keyboard hidden, and when
        // no view has focus, because the focused view's window token is needed.
        if (context.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (context .getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(context.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
