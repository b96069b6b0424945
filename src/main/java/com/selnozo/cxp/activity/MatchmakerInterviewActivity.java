/*
 * Shows the user's matchmaker entries in a swipe list. A swipe deletes an entry, a row control
 * toggles its status, and a button opens the add screen. Each resume builds a new request queue
 * and reloads the list. All three request kinds share one callback, which tells them apart by
 * their what code. A successful status change or delete triggers a reload. The rows in datas are
 * shared with the swipe menu and adapter callbacks, which look them up by position, and dialog
 * holds the loading dialog that the callback dismisses.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.selnozo.cxp.R;
import com.selnozo.cxp.adapter.MatchResumeAdapter;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.DimensUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MatchmakerInterviewActivity extends BaseActivity {

    /**
     * These three fields are filled by the generated view binder when ButterKnife.bind runs in
     * onCreate.
     */
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.match_addresume)
    ImageView matchAddresume;
    @Bind(R.id.match_lv)
    SwipeMenuListView matchLv;
    /**
     * Holds the rows from the latest list response and is replaced whole on each load. Menu and
     * adapter callbacks index into it by list position, so they always read the current list.
     */
    private List<JsonMap<String, Object>> datas = new ArrayList<>();
    /**
     * Holds only the most recently shown loading dialog, and that is the one onFinish dismisses.
     */
    private Dialog dialog;
    private GetDataQueue getDataQueue;
    /**
     * These codes tag each request so the shared responseDataCallback can branch on getWhat().
     */
    private static final int what_MatchMakerList = 0x01;
    private static final int what_ChangeMatchMakerStatus = 0x02;
    private static final int what_DeleteChangeMatch = 0x03;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matchmakerinterview);
        // Binding must come before initListener, which sets listeners on the bound views.
        ButterKnife.bind(this);
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on every resume, so it also reloads after returning from the add
        // screen.
        initView();
    }

    private void initView() {

        ivBack.setImageResource(R.drawable.pressed_back);
        // A new queue is created before the list request that is queued on it.
        getDataQueue = new GetDataQueue(context);
        getData_MatchMakerList();
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.match_addresume:
                    Intent intent = new Intent(context, AddMatchResumeActivity.class);
                    intent.putExtra("flag", 0);
                    startActivity(intent);
                    break;

            }
        }
    };

    private void initListener() {
        ivBack.setOnClickListener(listener);
        matchAddresume.setOnClickListener(listener);
        // Every row gets the same swipe menu, holding one delete item.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                createItem(menu, "删除");
            }
        };
        matchLv.setMenuCreator(creator);
        matchLv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                // The menu has one item, so index is not checked. The row's id at this position is
                // sent for deletion. Returning false lets the list close the menu.
                getData_DeleteMatchMaker(datas.get(position).getStringNoNull("id"));
                return false;
            }
        });
    }


    /**
     * Builds one menu item with a red background, a width of 70 dp converted to pixels for the
     * screen density, and a white title of size 16.
     */
    private void createItem(SwipeMenu menu, String title) {

        SwipeMenuItem openItem = new SwipeMenuItem(
                getApplicationContext());
        // set item background
        openItem.setBackground(new ColorDrawable(Color.rgb(0xff, 0x3b,
                0x30)));
        openItem.setWidth(DimensUtils.dip2px(context, 70));
        // set item title
        openItem.setTitle(title);
        // set item title fontsize
        openItem.setTitleSize(16);
        // set item title font color
        openItem.setTitleColor(Color.WHITE);

        // add to menu
        menu.addMenuItem(openItem);


    }


    /**
     * The list request sends only the base parameters from BaseMapUtils, tagged
     * what_MatchMakerList.
     */
    private void getData_MatchMakerList() {
        dialog = DialogUtils.showLoadingDialog(context);
        Map<String, String> map = BaseMapUtils.getMap(context);

        DataRequest dataRequest = new DataRequest();
        dataRequest.setWhat(what_MatchMakerList);
        dataRequest.setResponseDataCallback(responseDataCallback);
        getDataQueue.addDataRequest(dataRequest, GetDataConfing.MatchMakerList, map);
    }

    /**
     * isSubscribe is sent as the string "true" or "false". A response code of 0 triggers a list
     * reload in the callback.
     */
    private void getData_ChangeMatchMakerStatus(String subscribeid, boolean isSubscribe) {
        dialog = DialogUtils.showLoadingDialog(context);
        Map<String, String> map = BaseMapUtils.getMap(context);
        map.put("subscribeId", subscribeid);
        map.put("isSubscribe", isSubscribe + "");

        DataRequest dataRequest = new DataRequest();
        dataRequest.setWhat(what_ChangeMatchMakerStatus);
        dataRequest.setResponseDataCallback(responseDataCallback);
        getDataQueue.addDataRequest(dataRequest, GetDataConfing.ChangeMatchMakerStatus, map);
    }

    private void getData_DeleteMatchMaker(String subscribeid) {
        // Spaces are stripped from the id before sending. For example, "12 34" is sent as "1234".
        subscribeid = subscribeid.replace(" ", "");
        dialog = DialogUtils.showLoadingDialog(context);
        Map<String, String> map = BaseMapUtils.getMap(context);
        map.put("subscribeIds", subscribeid);

        DataRequest dataRequest = new DataRequest();
        dataRequest.setWhat(what_DeleteChangeMatch);
        dataRequest.setResponseDataCallback(responseDataCallback);
        getDataQueue.addDataRequest(dataRequest, GetDataConfing.DeleteMatchMaker, map);
    }


    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {

        @Override
        public void onFinish(DataRequest dataRequest) {
            // The dialog is dismissed first, so it closes on network errors and on empty responses
            // too.
            dialog.dismiss();
            LogUtils.logD("MatchmakerInterviewActivity", dataRequest.getResponseData());
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(context);
            } else {
                String responseDate = dataRequest.getResponseData();
                // A null or empty response ends here with no toast and no reload.
                if (responseDate != null && responseDate.length() > 0) {
                    if (dataRequest.getWhat() == what_MatchMakerList) {
                        // The field is replaced, not filled in place, so the adapter callbacks
                        // then index into the new list.
                        datas = JsonParseHelper.getJsonMap_List_JsonMap(responseDate, "data");
                        // An empty list is shown too, so a deleted last entry leaves the screen.
                        initDatas();

                    } else if (dataRequest.getWhat() == what_ChangeMatchMakerStatus){
                        JsonMap<String, Object> map = JsonParseHelper.getJsonMap(responseDate);
                        // The server's msg is shown as a toast whatever the code, and only code 0
                        // leads to a reload.
                        ToastUtils.showToastShort(context,map.getStringNoNull("msg"));
                        if (map.getInt("code")==0){
                            getData_MatchMakerList();
                        }

                    }else if (dataRequest.getWhat() == what_DeleteChangeMatch){

                        JsonMap<String, Object> map = JsonParseHelper.getJsonMap(responseDate);
                        ToastUtils.showToastShort(context,map.getStringNoNull("msg"));
                        if (map.getInt("code")==0){
                            // After a successful delete the selected ids are cleared, because the
                            // reloaded list may no longer hold them.
                            in.clear();
                            getData_MatchMakerList();
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This stops the request queue of the GetDataQueue created by the latest onResume.
        getDataQueue.requestQueue.stop();
    }


    /**
     * The adapter is created on the first list response and reused after that.
     */
    private MatchResumeAdapter adapter;
    /**
     * Holds ids toggled by tapping rows. Tapping a row with id "7" adds "7", and tapping it again
     * removes it.
     */
    private List<String> in = new ArrayList<>();
    private void initDatas() {
        // The first load builds the adapter and attaches it to the list. Later loads only hand it
        // the new rows.
        if (adapter == null) {
            adapter = new MatchResumeAdapter(context, datas, new MatchResumeAdapter.Callbackforposition() {
                @Override
                public void sendposition(int position) {
                    // The redraw runs before the id toggle below, so it sees the in list as it was
                    // before this tap.
                    adapter.refrash(datas);
                    if (in.contains(datas.get(position).getStringNoNull("id"))){
                        in.remove(datas.get(position).getStringNoNull("id"));
                    }else {
                        in.add(datas.get(position).getStringNoNull("id"));
                    }


                }

                @Override
                public void sendchangindex(int position, boolean index) {
                    // The boolean is stored on the row under the key "change", and the refresh
                    // redraws the rows from it.
                    datas.get(position).put("change",index);
                    adapter.refrash(datas);
                }

                @Override
                public void sendOffindex(int position, boolean index) {
                    // The row's flag is passed as isSubscribe for that row's id.
                    getData_ChangeMatchMakerStatus(datas.get(position).getStringNoNull("id"),index);
                }
            });
            matchLv.setAdapter(adapter);
            adapter.refrash(datas);
        } else {
            adapter.refrash(datas);
        }

    }

}
