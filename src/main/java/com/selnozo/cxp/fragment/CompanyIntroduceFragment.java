/*
 * Shows one company's profile: its introduction, a row of workplace photos, the address and
 * distance, and up to two reviews. refreshDatas uses the bound views, so it must run after
 * onCreateView. It fills the text views and builds one tappable thumbnail per photo URL. It also
 * stores city and companyId for later clicks and starts the review request, whose reply is handled
 * in responseDataCallback. onPause stops that request's queue and onResume restarts it, while
 * onClick opens the map screen or the full review list using the stored fields.
 */
package com.selnozo.cxp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.CompanyEvaluateActivity;
import com.selnozo.cxp.activity.LocationMapActivity;
import com.selnozo.cxp.activity.PictureActivity;
import com.selnozo.cxp.adapter.EvaluateAdapter;
import com.selnozo.cxp.application.MyApplication;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DimensUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.view.MyListView;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 公司：企业->公司
 */
public class CompanyIntroduceFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.tv_introduce)
    TextView tvIntroduce;
    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.layout_picture)
    LinearLayout layoutPicture;
    @Bind(R.id.layout)
    LinearLayout layout;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_distance)
    TextView tvDistance;
    @Bind(R.id.layout_map)
    LinearLayout layoutMap;
    @Bind(R.id.lv)
    MyListView lv;
    @Bind(R.id.btn_more)
    Button btnMore;
    private static final int TAG_EVALUATE = 1;
    /**
     * Review rows for the adapter. responseDataCallback replaces this reference with each parsed
     * reply, which may be null.
     */
    private List<JsonMap<String, Object>> data = new ArrayList<JsonMap<String, Object>>();
    private EvaluateAdapter adapter;

    private GetDataQueue getDataQueue;
    /**
     * 请求队列是否在 onPause 中被停止
     */
    private boolean queueStopped;
    /**
     * Photo URLs from the latest refreshDatas call. Every thumbnail click listener reads this
     * field rather than a copy.
     */
    private ArrayList<String> urls;
    private String city;
    private String companyId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_introduce, null);
        // Must come before initView, which uses layoutMap, btnMore and lv, the fields that bind
        // sets.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        layoutMap.setOnClickListener(this);
        btnMore.setOnClickListener(this);

        // The adapter starts with the empty data list. Rows arrive later through
        // adapter.refreshDatas in responseDataCallback.
        adapter = new EvaluateAdapter(getActivity(), data);
        lv.setAdapter(adapter);


    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.layout_map:
                // The address is read back from the text view that refreshDatas fills. Until then
                // it is empty, and a toast is shown instead of opening the map.
                String address = tvAddress.getText().toString();
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.showToastShort(activity, "未获取到公司地址");
                    return;
                }
                intent.setClass(getActivity(), LocationMapActivity.class);
                intent.putExtra("address", address);
                intent.putExtra("city", city);
                break;
            case R.id.btn_more:
                intent.setClass(getActivity(), CompanyEvaluateActivity.class);
                intent.putExtra("companyId", companyId);

                break;
        }
        startActivity(intent);
    }

    public void refreshDatas(String introduce,
                             ArrayList<String> list,
                             String address,
                             String distance,
                             String city,
                             String companyId) {
        //公司简介
        tvIntroduce.setText(introduce);

        tvAddress.setText(address);

        // A null or empty distance shows a fixed placeholder. Otherwise the value is wrapped in a
        // kilometre label, so 3.2 is shown as 距离3.2公里.
        if (TextUtils.isEmpty(distance)) {
            tvDistance.setText("未获取到距离");
        } else {
            tvDistance.setText("距离" + distance + "公里");
        }

        this.city = city;
        this.companyId = companyId;

        //公司厂房/服务机构环境
        urls = list;

        // A null or empty URL list hides both the photo caption and its container instead of
        // leaving an empty row.
        if (urls != null && urls.size() > 0) {
            ImageLoader imageLoader = ImageLoader.getInstance();

            for (int i = 0; i < urls.size(); i++) {
                final ImageView imageView = new ImageView(getActivity());
                // Each thumbnail is an 80dp square, converted to pixels for the current screen
                // density.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimensUtils.dip2px(getActivity(), 80)
                        , DimensUtils.dip2px(getActivity(), 80));
                imageView.setLayoutParams(params);
                imageLoader.displayImage(urls.get(i), imageView, MyApplication.getDefaultCerTOption());
                layoutPicture.addView(imageView);
                // The tag holds the thumbnail's index so the click handler can tell
                // PictureActivity which photo to show first. With three URLs, the second thumbnail
                // carries 1.
                imageView.setTag(i);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, PictureActivity.class);
                        Bundle bundle = new Bundle();
                        // The whole URL list goes into the bundle so PictureActivity can page
                        // through every photo, starting from the tapped one.
                        bundle.putStringArrayList("urls", urls);
                        bundle.putInt("current", (Integer) imageView.getTag());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
        } else {
            tv.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
        }

        //获取评价列表
        Map<String, String> map = BaseMapUtils.getMap(getActivity());
        // Requests page 1 of this company's reviews. The reply returns to responseDataCallback
        // tagged TAG_EVALUATE. The returned queue is kept so onPause and onResume can stop and
        // restart it.
        map.put("companyId", companyId);
        map.put("currentpage", "1");
        getDataQueue = DataUtils.loadData(getActivity(), GetDataConfing.COMPANYEVALUATE, map, TAG_EVALUATE, responseDataCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only a queue that onPause stopped. A fragment that has not loaded reviews has
        // no queue, so nothing is started.
        if (queueStopped && getDataQueue != null) {
            getDataQueue.requestQueue.start();
        }
        queueStopped = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the review request queue and records that it did, so onResume knows to start it
        // again.
        if (getDataQueue != null) {
            getDataQueue.requestQueue.stop();
            queueStopped = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views through the view binder's unbind, which nulls every @Bind
        // field.
        ButterKnife.unbind(this);
    }

    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {

        @Override
        public void onFinish(DataRequest dataRequest) {
            // A network error only shows the shared error message. The review list and More button
            // stay as they were.
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(getActivity());
            } else {
                String json = dataRequest.getResponseData();
                // A null or empty reply is dropped before parsing, leaving the previous rows and
                // button state unchanged.
                if (json == null || json.length() == 0)
                    return;
                if (dataRequest.getWhat() == TAG_EVALUATE) {
                    LogUtils.logD("test", json);
                    data = JsonParseHelper.getJsonMap_List_JsonMap(json, "data");
                    if (data != null && data.size() > 0) {
                        //超过2条时只显示前2条
                        if (data.size() >= 3) {
                            // With three or more reviews, only the first two go to the adapter and
                            // btnMore stays visible to open the full list. The loop adds index 0,
                            // then adds index 1 and breaks because i is now above 0. So five
                            // reviews yield two rows.
                            List<JsonMap<String, Object>> data1 = new ArrayList<JsonMap<String, Object>>();
                            for (int i = 0; i < data.size(); i++) {
                                data1.add(data.get(i));
                                if (i > 0) {
                                    break;
                                }
                            }
                            adapter.refreshDatas(data1, 1);
                        } else {
                            // One or two reviews all fit on screen, so the More button is hidden.
                            btnMore.setVisibility(View.GONE);
                            adapter.refreshDatas(data, 1);
                        }
                    } else {
                        // A null or empty list hides the More button and leaves the adapter
                        // untouched.
                        btnMore.setVisibility(View.GONE);
                    }
                }
            }
        }
    };
}
