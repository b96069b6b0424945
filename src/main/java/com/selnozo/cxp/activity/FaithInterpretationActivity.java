/*
 * Shows a fixed five-axis spider-web chart and a line chart of trust values fetched from the
 * server. onCreate binds the views, sends the request tagged Trustgettrustrecord, fills the spider
 * chart and the title, and wires the back icon. It then draws the line chart from six zeros as a
 * placeholder. When the response arrives, responseDataCallback reads trustValue from each element
 * of the data array and redraws the line chart through initViewLineview. The dialog and
 * getDataQueue fields are shared by the request, the callback and onDestroy.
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
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.TitleValueEntity;
import com.selnozo.cxp.view.LineView;
import com.selnozo.cxp.view.SpiderWebChart;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FaithInterpretationActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_scan)
    ImageView ivScan;
    @Bind(R.id.SpiderWebChart)
    SpiderWebChart SpiderWebChart;
    @Bind(R.id.lineview)
    LineView lineview;
    private Dialog dialog;
    private GetDataQueue getDataQueue;
    /**
     * Tag sent with the request and compared with getWhat(), so the callback only parses its own
     * response.
     */
    private static final int Trustgettrustrecord = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faith_interpretation);
        // ButterKnife.bind must run before the steps below, because each of them uses the bound
        // view fields.
        ButterKnife.bind(this);
        getData_Trustgettrustrecord();
        initSpiderWebChart();
        initlistener();

        float[] values = {0, 0, 0, 0, 0, 0};
        initViewLineview(values);

    }

    private void getData_Trustgettrustrecord() {
        dialog = DialogUtils.showLoadingDialog(context);
        Map<String, String> map = BaseMapUtils.getMap(context);
        // Asks for six records, matching the six positions labelled on the line chart.
        map.put("count", "6");
        getDataQueue = DataUtils.loadData(context, GetDataConfing.Trustgettrustrecord, map, Trustgettrustrecord, responseDataCallback);
    }


    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            // Dismissed first, so the loading dialog closes whatever the outcome.
            dialog.dismiss();

            LogUtils.logD("FaithInterpretationActivity", dataRequest.getResponseData());

            if (dataRequest.isNetError()) {//网络错误
                ShowGetDataError.showNetError(context);
            } else {
                String responseData = dataRequest.getResponseData();
                if (responseData != null && responseData.length() > 0) {
                    if (dataRequest.getWhat() == Trustgettrustrecord) {
                        List<JsonMap<String, Object>> data = JsonParseHelper.getJsonMap_List_JsonMap(responseData, "data");
                        // An empty or missing data array leaves the zero placeholder chart in
                        // place.
                        if (data != null && data.size() > 0) {
                            float[] num = new float[data.size()];
                            for (int i = 0; i < data.size(); i++) {
                                JsonMap<String, Object> json = data.get(i);
                                // A missing trustValue becomes 0, and the chart plots it as 0.
                                num[i] = json.getFloat("trustValue", 0);
                            }
                            initViewLineview(num);


                        }

                    }

                }
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getDataQueue != null) {
            getDataQueue.requestQueue.stop();
        }
    }

    /**
     * 蜘蛛图的填充
     */
    private void initSpiderWebChart() {
        ivBack.setImageResource(R.drawable.pressed_back);//返回键的部分设置
        tvTitle.setText("诚信值解读");
        // Each entry pairs a label with a value; the number in each label repeats the value beside
        // it.
        List<TitleValueEntity> data1 = new ArrayList<>();
        data1.add(new TitleValueEntity("职场行为(5)", 5));
        data1.add(new TitleValueEntity("忠诚度(5)", 5));
        data1.add(new TitleValueEntity("履约能力(9)", 9));
        data1.add(new TitleValueEntity("职场态度(6)", 6));
        data1.add(new TitleValueEntity("社会行为(6)", 6));

        List<List<TitleValueEntity>> data = new ArrayList<>();
        data.add(data1);
        SpiderWebChart.setData(data);
        SpiderWebChart.setLatitudeNum(5);

    }

    /**
     * 画线的填充
     */
    private void initViewLineview(float[] values) {
        ArrayList<ArrayList<Integer>> dataLists = new ArrayList<>();
        ArrayList<String> strList = new ArrayList<>();
        // The bottom labels are always 1 to 6, whatever the length of values.
        for (int x = 0; x < 6; x++) {
            strList.add("" + (x + 1));
        }
        lineview.setBottomTextList(strList);
        ArrayList<Integer> dataList = new ArrayList<>();
        ArrayList<Float> originaLists = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            float value = values[i];
            String saleNmt = "" + DealInteger(value);
            double parsed = Double.parseDouble(saleNmt.toString());
            // Values that scale to 0 or below are plotted as 0, and their original value is also
            // recorded as 0. For example, 80 scales to 20 and keeps 80, while 2 scales to 0
            // (75*2/100/3 = 0.5, truncated) and is stored as 0.0.
            if ((int) parsed > 0) {
                dataList.add((int) parsed);
                originaLists.add(value);
            } else {
                dataList.add(0);
                originaLists.add(0.0f);

            }

        }
        dataLists.add(dataList);

        ArrayList<Integer> dataList1 = new ArrayList<>();
        ArrayList<Float> originaLists1 = new ArrayList<>();
        // The second series is a constant 100 at six points, drawn alongside the scaled trust
        // values.
        for (int d = 0; d < 6; d++) {
            dataList1.add(100);
            originaLists1.add(100.0f);
        }
        dataLists.add(dataList1);


        // Original values are kept per series in the same order as dataLists: trust values first,
        // then the constant 100 series.
        ArrayList<ArrayList<Float>> originalDataLists = new ArrayList<>();
        originalDataLists.add(originaLists);
        originalDataLists.add(originaLists1);
        lineview.setOriginaDatalListsList(originalDataLists);

        List<String> years = new ArrayList<>();
        years.add("2016");
        years.add("2016");
        lineview.addYears(years);
        lineview.setYearTexts("2016", "2016");
        lineview.setDataList(dataLists);


    }

    /**
     * Scales a value by 75/100/3, which is a quarter, truncating toward zero: 80 gives 20, 10
     * gives 2 (2.5 truncated), and 3 gives 0 (0.75 truncated).
     */
    private int DealInteger(float i) {

        int num = (int) (75 * i / 100 / (float) 3);
        return num;
    }

    private void initlistener() {
        ivBack.setOnClickListener(listener);
    }

    /**
     * Only the back icon is registered with this listener, so the switch has a single case, which
     * closes the screen.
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
