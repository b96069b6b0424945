/*
 * Lists the user's resumes, reloading them from the server each time the screen resumes, and shows
 * an empty-state image when the list is empty or the request fails. The import button opens a
 * popup whose entries either start the import screen or ask the server to sync resumes, after
 * which the list is reloaded. Row actions from the adapter delete a resume or make it the default.
 * Every request reports to one callback, which first dismisses the loading dialog and then
 * branches on the request code; delete, set-default and sync responses all end in a fresh list
 * request.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.adapter.MyResumeAdapter;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DialogUtils;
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

public class MyResumeActivity extends BaseActivity {

    @Bind(R.id.myresume_back)
    ImageView myresumeBack;
    @Bind(R.id.myresume_import)
    ImageView myresumeImport;
    @Bind(R.id.no_resume)
    ImageView noresume;
    @Bind(R.id.myresume_lv)
    ListView myresumeLv;
    /**
     * Current loading dialog; onFinish dismisses it for every response, so it must already hold a
     * dialog when any request finishes.
     */
    private Dialog dialog;
    /**
     * Request codes that responseDataCallback uses to route each response.
     */
    private static final int what_ResumeList = 1;
    private static final int what_DelectResumeItem = 2;
    private static final int what_MatchMakerSync = 3;

    private GetDataQueue getDataQueue;
    private PopupWindow popupWindow;//弹窗
    private TextView blueplu;
    private TextView reflesh;
    private MyResumeAdapter adapter;
    /**
     * Latest list from the server; the adapter callback resolves positions against this field, so
     * they refer to the last loaded list.
     */
    private List<JsonMap<String, Object>> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myresume);
        ButterKnife.bind(this);
        // One queue serves every request of this activity and is stopped in onDestroy.
        getDataQueue = new GetDataQueue(context);
        setListener();//返回和弹窗的点击事件

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views through the generated binder.
        ButterKnife.unbind(this);
        getDataQueue.requestQueue.stop();
        System.gc();
    }

    private void setListener() {
        myresumeBack.setOnClickListener(listener);
        myresumeImport.setOnClickListener(listener);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.myresume_back:
                    finish();
                    break;
                case R.id.myresume_import://弹窗
                    showCompany(myresumeImport);
                    break;
                // The popup's two entries share this listener; each closes the popup before
                // acting.
                case R.id.blueplu:
                    popupWindow.dismiss();
                    startActivity(new Intent(context, ImportResumeActivity.class));
                    break;
                case R.id.reflesh:
                    popupWindow.dismiss();
                    getData_MatchMakerSync();
                    break;
            }
        }
    };
    /**
     * 处理请求的返回数据
     */
    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            // Dismissed before anything else, so the loading dialog closes on success and on error
            // alike.
            dialog.dismiss();
            LogUtils.logD("MyResumeActivity", dataRequest.getResponseData());
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(context);
                // A network error shows the empty-state image.
                noresume.setVisibility(View.VISIBLE);
            } else {
                String json = dataRequest.getResponseData();
                if (json != null && json.length() > 0) {

                    if (dataRequest.getWhat() == what_ResumeList) {
                        // The list is read from "data". If it is null or empty, the empty-state
                        // image is shown and the adapter is emptied.
                        datas = JsonParseHelper.getJsonMap_List_JsonMap(json, "data");
                        if (datas != null && datas.size() > 0) {
                            noresume.setVisibility(View.GONE);
                            setAdapter();//设置适配器
                        } else {
                            noresume.setVisibility(View.VISIBLE);
                            if (adapter != null) {
                                // Emptying the existing adapter removes rows left from an earlier
                                // load; when no adapter exists yet there are no rows to remove.
                                adapter.refrash(new ArrayList<JsonMap<String, Object>>());
                            }
                        }
                    } else if (dataRequest.getWhat() == what_DelectResumeItem) {
                        // After a delete or set-default response the list is fetched again; the
                        // response body is not inspected.
                        getData_ResumeList();
                    }else if (dataRequest.getWhat() == what_MatchMakerSync){
                        // The sync result message is shown, then the list is reloaded whatever the
                        // code.
                        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(json);
                        ToastUtils.showToastShort(context
                                , jsonMap.getStringNoNull("msg"));
                        getData_ResumeList();
                    }
                }
            }
        }
    };

    //同步简历
    private void getData_MatchMakerSync() {
        dialog = DialogUtils.showLoadingDialog(context);
        Map<String, String> map = BaseMapUtils.getMap(context);
        DataRequest dataRequest = new DataRequest();
        dataRequest.setWhat(what_MatchMakerSync);
        dataRequest.setResponseDataCallback(responseDataCallback);
        getDataQueue.addDataRequest(dataRequest,GetDataConfing.ResumeSync,map);
    }

    //读取简历列表
    private void getData_ResumeList() {
        // Closes any dialog still showing before the field is replaced, because the callback only
        // ever dismisses the dialog held in the field.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = DialogUtils.showLoadingDialog(context);
        DataRequest dataRequest = new DataRequest();
        Map<String, String> map = BaseMapUtils.getMap(context);
        dataRequest.setWhat(what_ResumeList);
        dataRequest.setResponseDataCallback(responseDataCallback);
        getDataQueue.addDataRequest(dataRequest, GetDataConfing.ResumeList, map);
    }

    //删除选定简历（flag为0）或设为默认简历
    private void getData_DelectResumeItem(int flag, String resumeId) {
        // No loading dialog is opened here; the callback dismisses whatever dialog the field
        // already holds, normally the one from the last list load.
        Map<String, String> map = BaseMapUtils.getMap(context);
        map.put("resumeId", resumeId);
        DataRequest dataRequest = new DataRequest();
        dataRequest.setWhat(what_DelectResumeItem);
        dataRequest.setResponseDataCallback(responseDataCallback);
        // flag 0 selects the delete endpoint and any other value selects set-default; both reply
        // under what_DelectResumeItem.
        if (flag == 0) {
            getDataQueue.addDataRequest(dataRequest, GetDataConfing.DelectResumeItem, map);
        } else {
            getDataQueue.addDataRequest(dataRequest, GetDataConfing.SetdefaultResumeItem, map);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also refreshes the list on return from ImportResumeActivity.
        getData_ResumeList();
    }

    /**
     * 弹出弹窗
     *
     * @param v
     */
    private void showCompany(View v) {

        // Any earlier popup is dismissed and dropped, so only one is open at a time.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        View view = View.inflate(context, R.layout.resumepop_more, null);
        blueplu = (TextView) view.findViewById(R.id.blueplu);
        reflesh = (TextView) view.findViewById(R.id.reflesh);

        blueplu.setOnClickListener(listener);
        reflesh.setOnClickListener(listener);

        // The last constructor argument makes the popup focusable.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // 设置的是点击Dialog外部消失  需要设置背景、透明0
        ColorDrawable cd = new ColorDrawable(0x000000);
        popupWindow.setBackgroundDrawable(cd);

        // Passes 0.4 to darkenBackgroud while the popup is open; the dismiss listener below passes
        // 1 back, however the popup is closed.
        DialogUtils.darkenBackgroud(context, 0.4f);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DialogUtils.darkenBackgroud(context, 1f);
            }
        });
        // Anchored below the import button, shifted 5 pixels left and 5 pixels down.
        popupWindow.showAsDropDown(v, -5, 5);
    }

    private void setAdapter() {
        // The adapter is created once; later loads hand the new list to refrash.
        if (adapter == null) {
            adapter = new MyResumeAdapter(context, datas, new MyResumeAdapter.Callback() {
                @Override
                public void sendPosition(int flag, int position) {
                    // Checks the position against the current list before reading its id, so
                    // positions outside the list are ignored.
                    if (datas != null && position >= 0 && position < datas.size()) {
                        getData_DelectResumeItem(flag, datas.get(position).getStringNoNull("id"));
                    }
                }
            });
            myresumeLv.setAdapter(adapter);
        } else {
            adapter.refrash(datas);
        }
    }
}
