/*
 * Searches for users by phone number or name and lists the matches. The screen opens with the
 * searchContent intent extra in the query box and runs a search at once; later searches run when
 * the user presses the keyboard's search action or Enter. Each search posts the query through
 * DataUtils.loadData. The callback parses the data array of the JSON response and shows only
 * entries whose friendStatus is 1 or 2, while a clear button appears whenever the box holds text
 * and empties it.
 */
package com.selnozo.cxp.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import com.selnozo.cxp.adapter.SearchFriendsAdapter;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchFriendsActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_friendlists)
    ListView listview;
    @Bind(R.id.et_query)
    EditText etQuery;
    @Bind(R.id.ib_search_clear)
    ImageButton ibSearchClear;
    /**
     * Looked up in initView and used only to hide the keyboard after the query is cleared.
     */
    protected InputMethodManager inputMethodManager;
    private static final int TAG_SEARCHRESULT=0;
    private SearchFriendsAdapter adapter;
    private List<String> mLists=new ArrayList<>();
    /**
     * Replaced by each parsed response, so it holds the unfiltered results of the latest search.
     */
    private List<JsonMap<String, Object>> mFriendLists=new ArrayList<>();
    private String searchContent;
    private GetDataQueue getDataQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_friends);
        ButterKnife.bind(this);
        initView();
        // initView must run first, because it attaches the text listener that initData's setText
        // relies on.
        initData();
        initListener();
    }

    private void initView() {
        inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        ivBack.setImageResource(R.drawable.pressed_back);
        tvTitle.setText("好友搜索");

        //输入关键字查询
        initQuery();
    }

    private void initData() {
        searchContent = getIntent().getStringExtra("searchContent");
        // Setting the text fires the listener from initQuery, which shows the clear button and
        // installs the search action listener when the extra is non-empty.
        etQuery.setText(searchContent);
        getData();
    }
    //获取数据
    private void getData() {
        // An empty query sends nothing and leaves the current list unchanged.
        if(!TextUtils.isEmpty(etQuery.getText().toString())){
            mFriendLists.clear();
            Map<String, String> map = BaseMapUtils.getMap(context);
            map.put("mobileOrName",etQuery.getText().toString());
            // Each search replaces getDataQueue with the queue returned by loadData, so onDestroy
            // stops only the last one.
            getDataQueue= DataUtils.loadData(context, GetDataConfing.SEARCHFRIENDS, map, TAG_SEARCHRESULT, responseDataCallback);
            LogUtils.logD("ssssssss----getData--", "搜索陌生人");
        }
    }
    private ResponseDataCallback responseDataCallback=new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            // Network errors and empty bodies are ignored, leaving the previous list on screen.
            if(!dataRequest.isNetError()){
                String data = dataRequest.getResponseData();
                LogUtils.logD("ssssssss----data--", data);
                if(data != null && data.length()>0){
                    if(dataRequest.what == TAG_SEARCHRESULT){
                        mFriendLists = JsonParseHelper.getJsonMap_List_JsonMap(data, "data");
                        if (mFriendLists != null){
                            setAdapter(mFriendLists);
                        }
                    }
                }
            }
        }
    };

    /**
     * Builds a new filtered list and a new adapter for each result. For example, entries with
     * friendStatus 1, 0 and 2 yield a two-row list, and an empty or fully filtered result leaves
     * the list view empty.
     */
    private void setAdapter(List<JsonMap<String,Object>> list) {
        List<JsonMap<String, Object>> showLists = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            int friendStatus = list.get(i).getInt("friendStatus");
            if (1 == friendStatus || 2 == friendStatus) {
                showLists.add(list.get(i));
            }
        }
        adapter=new SearchFriendsAdapter(context,showLists);
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    private void initListener() {
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                // Clearing the text hides the clear button through the text listener before the
                // screen closes.
                etQuery.getText().clear();
                finish();
                break;
        }
    }


    /**
     * 输入关键字查询
     */
    private void initQuery() {
        // 搜索框中文字改变的监听
        etQuery.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Non-empty text shows the clear button and installs the editor action listener
                // again; each call replaces the earlier listener, so only one is active.
                if (s.length() > 0) {
                    ibSearchClear.setVisibility(View.VISIBLE);
                    showQueryResult();

                } else {
                    ibSearchClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 清空按钮的点击监听
        ibSearchClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text makes the text listener hide this button, and the keyboard is
                // then hidden as well.
                etQuery.getText().clear();
                hideSoftKeyboard();
            }
        });
    }

    // 展示关键字查询的信息
    private void showQueryResult() {
        etQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {

                // The action id covers keyboards with a search key, and the Enter check covers key
                // events, which arrive with a non-null event. Returning true consumes the action
                // so it goes no further.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                        || (event != null
                        && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    //此处可处理查询内容
                    getData();
                    return true;
                }
                return false;
            }

        });
    }
    protected void hideSoftKeyboard() {
        // The keyboard is hidden only when the window's soft input mode differs from
        // SOFT_INPUT_STATE_HIDDEN and some view has focus, because the focused view's window token
        // is needed.
        if (context.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (context.getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(context
                                .getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getDataQueue stays null if no search was ever sent, for example when the screen opened
        // with an empty query.
        if(getDataQueue!=null){
            getDataQueue.requestQueue.stop();
        }
    }
}
