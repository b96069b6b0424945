/*
 * Lists import sources from the server and reloads them on every onResume, so changes made on a
 * screen opened from a row show when the user comes back. The adapter starts empty in onCreate,
 * and each answer replaces its rows. Requests go out through DataUtils.loadData, whose returned
 * queue is kept and stopped in onDestroy.
 */
package com.selnozo.cxp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.cxp.R;
import com.selnozo.cxp.adapter.MyImportResumeAdapter;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;

import java.util.ArrayList;
import java.util.List;

/**
 * 导入简历: the job sites resumes can be imported from, each with the account bound to it. A row
 * opens LoginRecruitmentNetActivity for that site; the list reloads on return.
 */
public class ImportResumeActivity extends BaseActivity {

    private static final int what_ResumeFromList = 1;

    private GetDataQueue getDataQueue;
    private MyImportResumeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_importresume);
        ((TextView) findViewById(R.id.tv_title)).setText("导入简历");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created empty here so the list has an adapter before the first answer; onResume fills
        // it.
        adapter = new MyImportResumeAdapter(context, new ArrayList<JsonMap<String, Object>>());
        ((ListView) findViewById(R.id.importresume_lv)).setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first show, since onResume follows onCreate, so this is the only place the
        // list loads.
        getDataQueue = DataUtils.loadData(context, GetDataConfing.ResumeFromList, BaseMapUtils.getMap(context),
                what_ResumeFromList, responseDataCallback);
    }

    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(context);
            } else if (dataRequest.getWhat() == what_ResumeFromList) {
                List<JsonMap<String, Object>> datas =
                        JsonParseHelper.getJsonMap_List_JsonMap(dataRequest.getResponseData(), "data");
                adapter.refrash(datas);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if the screen is destroyed before its first onResume.
        if (getDataQueue != null) {
            getDataQueue.requestQueue.stop();
        }
    }
}
