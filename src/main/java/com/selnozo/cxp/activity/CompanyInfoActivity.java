/*
 * Shows one company's profile: a header filled from a company-info request, plus two tabs,
 * CompanyIntroduceFragment and RecruitFragment, swapped inside one container. initView reads the
 * company and location extras, hands the location to RecruitFragment as arguments, shows the first
 * tab, sends the request and watches the scroll view. The response callback fills the header and
 * passes the rest to CompanyIntroduceFragment through refreshDatas. setFragment keeps fragments
 * added and only shows or hides them, with currentFragment tracking the visible one.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.application.MyApplication;
import com.selnozo.cxp.fragment.CompanyIntroduceFragment;
import com.selnozo.cxp.fragment.RecruitFragment;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.view.MyScrollView;
import com.selnozo.cxp.view.ScrollViewListener;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompanyInfoActivity extends BaseActivity {
    /**
     * Request code for the company-info request, matched in the callback's switch.
     */
    private static final int INFO = 1;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_logo)
    ImageView ivLogo;
    @Bind(R.id.iv_attest)
    ImageView ivAttest;
    @Bind(R.id.tv_companyname)
    TextView tvCompanyname;
    @Bind(R.id.tv_nature)
    TextView tvNature;
    @Bind(R.id.tv_scale)
    TextView tvScale;
    @Bind(R.id.tv_business)
    TextView tvBusiness;
    @Bind(R.id.rg)
    RadioGroup rg;
    @Bind(R.id.scrollView)
    MyScrollView scrollView;
    @Bind(R.id.radiobutton1)
    RadioButton radiobutton1;
    @Bind(R.id.radiobutton2)
    RadioButton radiobutton2;
    @Bind(R.id.tv_gang1)
    TextView tvGang1;
    @Bind(R.id.tv_gang2)
    TextView tvGang2;

    private Dialog dialog;
    private GetDataQueue getDataQueue;
    private CompanyIntroduceFragment companyIntroduceFragment;
    private RecruitFragment recruitFragment;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    /**
     * The fragment last passed to setFragment, which is hidden when another one is shown. It is
     * null until the first call.
     */
    private Fragment currentFragment;

    /**
     * Kept from the intent so that the callback can hand them on to CompanyIntroduceFragment
     * together with the response data.
     */
    private String companyId, cityName, distance;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info);
        ButterKnife.bind(this);

        initView();
    }


    private void initView() {
        ivBack.setImageResource(R.drawable.pressed_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.setText("企业介绍");

        Intent intent = getIntent();
        companyId = intent.getStringExtra("companyId");
        // Missing coordinates arrive as -1 and are passed on unchanged in the bundle.
        double latitude = intent.getDoubleExtra("latitude", -1);
        double longitude = intent.getDoubleExtra("longitude", -1);
        cityName = intent.getStringExtra("cityName");
        distance = intent.getStringExtra("distance");


        companyIntroduceFragment = new CompanyIntroduceFragment();
        recruitFragment = new RecruitFragment();
        //招聘信息需要用到的数据
        Bundle bundle = new Bundle();
        bundle.putString("companyId", companyId);
        bundle.putDouble("latitude", latitude);
        bundle.putDouble("longitude", longitude);

        // Arguments are set here, before the fragment is ever added, because a fragment's
        // arguments have to be in place before it is attached. CompanyIntroduceFragment gets no
        // arguments and receives its data later through refreshDatas.
        recruitFragment.setArguments(bundle);

        // The manager must be assigned before setFragment, which begins its transactions from it.
        manager = this.getSupportFragmentManager();
        // Starts on the first tab with nothing to hide, since currentFragment is still null.
        setFragment(companyIntroduceFragment);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Ids other than the two buttons are ignored.
                switch (id) {
                    case R.id.radiobutton1:
                        setFragment(companyIntroduceFragment);
                        break;
                    case R.id.radiobutton2:
                        setFragment(recruitFragment);
                        break;

                }
            }
        });


        // The callback closes this dialog at its end, whatever the response.
        dialog= DialogUtils.showLoadingDialog(this);
        Map<String, String> map = BaseMapUtils.getMap(this);
        map.put("companyId", companyId);

        getDataQueue = DataUtils.loadData(this, GetDataConfing.COMPANYINFO, map, INFO, responseDataCallback);


        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
                // True when the scroll reaches the bottom, because the furthest offset is content
                // height minus viewport height. With content 2000 px tall in an 800 px view, this
                // fires at y = 1200. Only then, and only while the second tab is checked, is
                // RecruitFragment asked to load data.
                if (y==scrollView.getChildAt(0).getHeight() - scrollView.getHeight()){
                    if (radiobutton2.isChecked()){
                        recruitFragment.loadData();
                    }
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue held by the company-info request once the activity is gone.
        if (getDataQueue != null) {
            getDataQueue.requestQueue.stop();
        }
    }

    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(context);
            } else {
                String json = dataRequest.getResponseData();
                if (json != null && json.length() != 0) {
                    switch (dataRequest.getWhat()) {
                        case INFO:
                            LogUtils.logD("test", json);
                            List<JsonMap<String, Object>> data = JsonParseHelper.getJsonMap_List_JsonMap(json, "data");
                            // Only the first entry of the data array is used. An entry that is
                            // null or empty changes nothing and shows no message.
                            if (data!=null&&data.size()>0){
                                JsonMap<String, Object> jsonMap = data.get(0);
                                if (jsonMap!=null&&jsonMap.size()>0){
                                    String logoPath = jsonMap.getStringNoNull("logoPath");
                                    ImageLoader imageLoader = ImageLoader.getInstance();
                                    imageLoader.displayImage(logoPath, ivLogo, MyApplication.getDefaultCompany());


                                    // Four icons: 0, 1 and 2 each have their own, and any other
                                    // value falls to the last one.
                                    int verifyStatus = jsonMap.getInt("verifyStatus");
                                    if (verifyStatus==0){
                                        ivAttest.setImageResource(R.mipmap.wait_for);
                                    }else if (verifyStatus==1){
                                        ivAttest.setImageResource(R.mipmap.userd_comfirm);
                                    }else if (verifyStatus==2){
                                        ivAttest.setImageResource(R.mipmap.fail_pass);
                                    }else {
                                        ivAttest.setImageResource(R.mipmap.no_pass);
                                    }


                                    String fullName = jsonMap.getStringNoNull("fullName");
                                    tvCompanyname.setText(fullName);

                                    String industryName = jsonMap.getStringNoNull("industryName");
                                    tvNature.setText(industryName);

                                    String scaleName = jsonMap.getStringNoNull("scaleName");
                                    tvScale.setText(scaleName);

                                    String runTypeName = jsonMap.getStringNoNull("runTypeName");
                                    tvBusiness.setText(runTypeName);

                                    // tvGang1 is hidden when either industryName or scaleName is
                                    // empty, and tvGang2 when runTypeName is empty. This
                                    // activity's code does not make them visible again.
                                    if (TextUtils.isEmpty(industryName)||TextUtils.isEmpty(scaleName)){
                                        tvGang1.setVisibility(View.GONE);
                                    }
                                    if (TextUtils.isEmpty(runTypeName)){
                                        tvGang2.setVisibility(View.GONE);
                                    }

                                    String longDesc = jsonMap.getStringNoNull("longDesc","暂无信息");

                                    String address = jsonMap.getStringNoNull("address");

                                    List<JsonMap<String, Object>> environmentFiles = jsonMap.getList_JsonMap("environmentFiles");
                                    ArrayList<String> urls = new ArrayList<>();
                                    // Collects each entry's fileUrl in array order. A missing or
                                    // empty environmentFiles gives an empty list rather than null.
                                    if (environmentFiles!=null&&environmentFiles.size()>0){
                                        for (int i=0;i<environmentFiles.size();i++){
                                            String fileUrl = environmentFiles.get(i).getStringNoNull("fileUrl");
                                            urls.add(fileUrl);
                                        }
                                    }

                                    // CompanyIntroduceFragment receives the parsed text, image
                                    // urls and address together with distance, cityName and
                                    // companyId from the intent.
                                    companyIntroduceFragment.refreshDatas(longDesc,urls,address,distance,cityName,companyId);

                                }

                            }else {
                                // With no data entries, the top-level msg field of the response is
                                // shown as a short toast.
                                JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(json);
                                String msg=jsonMap.getStringNoNull("msg");
                                ToastUtils.showToastShort(context,msg);
                            }

                            break;
                        default:
                            break;
                    }
                }
            }

            // Runs for every outcome, including a network error or an empty body, so the loading
            // dialog does not outlive the response.
            dialog.dismiss();
        }


    };

    /**
     * Fragments stay added once shown, so switching tabs only toggles visibility and each fragment
     * keeps its views and state. A null fragment is ignored.
     */
    private void setFragment(Fragment fragment){
        if (fragment!=null){
            transaction = manager.beginTransaction();
            if (fragment.isAdded()){
                transaction.show(fragment);
            }else {
                // A fragment that is not yet added goes into R.id.framelayout the first time it is
                // selected.
                transaction.add(R.id.framelayout,fragment);
            }
            if(currentFragment!=null){
                transaction.hide(currentFragment);
            }
            // A new transaction is begun on every call because a committed transaction cannot be
            // reused.
            transaction.commit();
            // Recorded after commit so that the next switch hides this fragment.
            currentFragment=fragment;
        }


    }



}
