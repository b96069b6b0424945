/*
 * Shows the user's colleagues fetched from the server, with a letter side bar to jump through the
 * list and a search box that filters by nickname or mobile. onCreate binds views, wires the side
 * bar and search box, then starts the request. The response callback parses the "data" array into
 * mGetAllLists and installs a new adapter. Each text change rebuilds searchList from mGetAllLists
 * and installs another adapter, and the keyboard search action shows searchList again. The request
 * queue is stopped in onDestroy.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.adapter.ImportWorkmateAdapter;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.view.SideBar;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 导入同事：
 */

public class ImportWorkmateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.ib_search_clear)
    ImageButton ibSearchClear;
    @Bind(R.id.lv_impost)
    ListView listview;
    @Bind(R.id.tv_dialog)
    TextView tvDialog;
    @Bind(R.id.sidrbar)
    SideBar sidrbar;
    @Bind(R.id.et_query)
    EditText etQuery;

    /**
     * mGetAllLists is the full server list and is replaced as a whole by the callback. searchList
     * is a single reused list that is cleared and refilled on every text change.
     */
    private List<JsonMap<String, Object>> mGetAllLists = new ArrayList<JsonMap<String, Object>>();
    private List<JsonMap<String, Object>> searchList = new ArrayList<JsonMap<String, Object>>();

    //标签
    private static final int TAG_GETFRIENDSFROMCOLLEAGUE = 0;
    //队列
    private GetDataQueue getDataQueue;
    //dialog
    private Dialog dialog;

    protected InputMethodManager inputMethodManager;
    /**
     * The adapter stays null until the first setAdapter call, so side-bar touches before the data
     * arrives do nothing.
     */
    private ImportWorkmateAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_workmate);
        // Binding must follow setContentView so the ids resolve, and it must precede initView,
        // which uses the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        ivBack.setImageResource(R.drawable.pressed_back);
        tvTitle.setText("我的同事");
        sidrbar.setTextView(tvDialog);
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (adapter != null) {
                    // 该字母首次出现的位置
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        listview.setSelection(position);
                    }
                }
            }
        });
        initQuery();
    }

    private void initData() {
        getData();
    }

    //获取同事列表
    private void getData() {
        // The dialog is kept in a field so the response callback can dismiss it.
        dialog = DialogUtils.showLoadingDialog(context);
        Map<String, String> map = BaseMapUtils.getMap(context);
        // The queue is kept so onDestroy can stop it. The reply goes to responseDataCallback
        // tagged with TAG_GETFRIENDSFROMCOLLEAGUE.
        getDataQueue = DataUtils.loadData(context, GetDataConfing.GETFRIENDSFROMCOLLEAGUE, map, TAG_GETFRIENDSFROMCOLLEAGUE, responseDataCallback);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //消除队列
        if (getDataQueue != null)
            getDataQueue.requestQueue.stop();
    }

    /*
    获取数据的后回掉
     */
    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            //判断是否有网络
            if (dataRequest.isNetError()) {
                if (null != dialog) {
                    dialog.dismiss();
                }
            } else {
                String data = dataRequest.getResponseData();
                LogUtils.logD("wwwwwwwwwwwww----data--", data);
                // A null or empty body skips parsing. The dialog is still closed by the check at
                // the end of onFinish.
                if (null != data && data.length() > 0) {
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                    // dataRequest.what carries the tag passed to loadData, which routes the reply
                    // to its handler.
                    switch (dataRequest.what) {
                        case TAG_GETFRIENDSFROMCOLLEAGUE://获取同事接口的回调
                            // Each parsed map is read later by the search filter through its
                            // "nickname" and "mobile" keys. A null result leaves the adapter
                            // unchanged.
                            mGetAllLists = JsonParseHelper.getJsonMap_List_JsonMap(data, "data");
                            if (mGetAllLists != null)
                               setAdapter(mGetAllLists);
                            break;
                    }
                }
            }
            // This runs on every path, which covers the branches above that do not dismiss, such
            // as an empty body.
            if (dialog != null) {
                dialog.dismiss();
            }

        }
    };

    /**
     * A new adapter is built on each call, and the side bar always asks whichever adapter is
     * current, so its letter positions follow the list on screen.
     */
    private void setAdapter(List<JsonMap<String, Object>> datas){
        adapter = new ImportWorkmateAdapter(context, datas);
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void initListener() {
        ivBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void initQuery() {
        etQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the box holds text.
                if (s.length() > 0){
                    ibSearchClear.setVisibility(View.VISIBLE);
                }else {
                    ibSearchClear.setVisibility(View.INVISIBLE);
                }
                // Filtering needs the full list, so typing before the data arrives changes
                // nothing.
                if (mGetAllLists != null && mGetAllLists.size() > 0){
                    searchList.clear();
                    for (int i = 0; i < mGetAllLists.size(); i++){
                        String s1 = mGetAllLists.get(i).getStringNoNull("nickname");
                        String s2 = mGetAllLists.get(i).getStringNoNull("mobile");
                        // This is a case-sensitive substring match on either field. For example,
                        // "138" keeps anyone whose mobile contains 138. Empty text matches every
                        // entry, so clearing the box shows the full list again.
                        if (s1.contains(s) || s2.contains(s)){
                            searchList.add(mGetAllLists.get(i));
                        }
                    }
                    setAdapter(searchList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after onTextChanged, so it receives the already filtered searchList.
                showQueryResult(searchList);
            }
        });
        ibSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with empty input, which restores the full
                // list.
                etQuery.getText().clear();
                hideSoftKeyboard();
            }
        });
    }

    /**
     * The list passed in is the shared searchList, so the search key shows its contents at the
     * moment of the key press. Each call replaces the previous editor-action listener.
     */
    private void showQueryResult( final List<JsonMap<String, Object>> list) {

        etQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // This reacts to the keyboard's search action or to an Enter key event. Returning
                // true consumes the event; any other action falls through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    setAdapter(list);
                    return true;
                }
                return false;
            }
        });

    }

    protected void hideSoftKeyboard() {
        // The keyboard is hidden only when the window's input mode is not already the hidden state
        // and some view holds focus, because its window token is required.
        if (context.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (context.getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(context
                                .getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
