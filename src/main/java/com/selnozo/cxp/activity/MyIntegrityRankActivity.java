/*
 * Shows the user's own rank, score and trend above a list of ranking entries, all from one server
 * request. onCreate binds the views and initView attaches the adapter to an empty list, then Query
 * sends the request behind a loading dialog. The callback dismisses the dialog, reads the first
 * data entry, fills the header from its person object and the user name masked by ReplaceString,
 * and hands its public list to the adapter. onDestroy stops the request queue.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.adapter.IntegrityRankAdapter;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.InfoUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.view.MyListView;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyIntegrityRankActivity extends BaseActivity {


    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_scan)
    ImageView ivScan;
    @Bind(R.id.rank_head)
    ImageView rankHead;
    @Bind(R.id.rank_name)
    TextView rankName;
    @Bind(R.id.rank_tv_num)
    TextView rankTvNum;
    @Bind(R.id.rank_tv_img)
    ImageView rankTvimg;
    @Bind(R.id.rank_grade)
    TextView rankGrade;
    @Bind(R.id.lv)
    MyListView lv;
    private IntegrityRankAdapter adapter;
    private Dialog dialog;
    /**
     * Passed to refreshDatas with every load; it starts at 1 and no code here changes it.
     */
    private int currentpage = 1;
    /**
     * Empty list given to the adapter at creation; the callback later replaces this field with the
     * server's list and passes the new list to refreshDatas.
     */
    private List<JsonMap<String, Object>> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_integrity_rank);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        ivBack.setImageResource(R.drawable.pressed_back);
        ivBack.setOnClickListener(listener);
        tvTitle.setText("我的排名");
        // The adapter is attached before Query so the list view has an adapter when the response
        // arrives.
        adapter = new IntegrityRankAdapter(context, list);
        lv.setAdapter(adapter);
        Query();
    }


    private void Query() {
        // Kept in a field because onFinish dismisses it without a null check, so this must run
        // before a response can arrive.
        dialog = DialogUtils.showLoadingDialog(context);
        Map<String, String> map = BaseMapUtils.getMap(context);
        // Sends the base parameters with TAG_INFO, which the callback checks before parsing.
        getDataQueue = DataUtils.loadData(context, GetDataConfing.QUERY, map, TAG_INFO, responseDataCallback);
    }

    private GetDataQueue getDataQueue;

    private final int TAG_INFO = 1;

    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            // Dismissed first so the dialog closes on network errors and empty bodies as well.
            dialog.dismiss();
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(context);
            } else {
                String json = dataRequest.getResponseData();
                if (json == null || json.length() == 0) {
                    return;
                }
                if (dataRequest.getWhat() == TAG_INFO) {
                    LogUtils.logD("zq", json);
                    // Only the first element of data is used; a null or empty list leaves the
                    // header and list unchanged.
                    List<JsonMap<String, Object>> o = JsonParseHelper.getJsonMap_List_JsonMap(json, "data");
                    if (o != null && o.size() > 0) {
                        JsonMap<String, Object> data = o.get(0);
                        JsonMap<String, Object> person = data.getJsonMap("person");
                        // The displayed name comes from InfoUtils and is masked by ReplaceString,
                        // not read from the response.
                        rankName.setText(ReplaceString(InfoUtils.getUserName(context)));
                        // When rank equals 9999999 a fixed text is shown instead of a number; any
                        // other value is printed, for example 12 becomes "12".
                        if (9999999 != person.getInt("rank")) {
                            rankTvNum.setText(person.getInt("rank", 0)+"");
                        } else {
                            rankTvNum.setText("暂无排名");
                        }

                        // trustValue defaults to 0 and is printed with two decimals and at least
                        // one integer digit, so 7.5 gives "7.50" and 0 gives "0.00".
                        rankGrade.setText(new DecimalFormat("##0.00").format(person.getFloat("trustValue", 0))+"");
                        // rankTrend of 1 shows the up icon, -1 the down icon, and any other value,
                        // including a missing one read as 0, shows the white color resource.
                        if (person.getInt("rankTrend", 0)==1) {

                            rankTvimg.setImageResource(R.mipmap.icon_up);
                        } else if (person.getInt("rankTrend", 0)==-1){
                            rankTvimg.setImageResource(R.mipmap.icon_down);
                        } else {
                            rankTvimg.setImageResource(R.color.white);
                        }
                        // The public entries replace the list field and go to the adapter with
                        // currentpage.
                        list = data.getList_JsonMap("public");
                        adapter.refreshDatas(list, currentpage);
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getDataQueue != null) {
            // Stops the request queue so pending requests are no longer dispatched after the
            // screen is destroyed.
            getDataQueue.requestQueue.stop();
        }
    }

    // Masks part of the user name for display.
    private String ReplaceString(String string) {
        // Masking acts on the trimmed name and only on lengths 3, 0 and 2: "abc" becomes "a*c", an
        // empty or all-space name becomes "***", "ab" becomes "a*", and a 1-character or
        // 4-or-more-character name is returned trimmed but unmasked.
        String name = string.trim();
        LogUtils.logD("stringasada", name + "==" + name.length());
        if (name.length() == 3) {
            name = name.substring(0, 1) + "*" + name.substring(2);
        } else if (name == null || name.equals("")) {
            name = "***";
        } else if (name.length() == 2) {
            name = name.substring(0, 1) + "*";
        }
        return name;
    }

    /**
     * Handles clicks by view id; only iv_back is matched, and it closes the screen.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
            }
        }
    };
}
