/*
 * Provides a job-search form made of a keyword, a position category picked in
 * PostCategoryActivity, and a city picked in AddressActivity. A radio group below the form
 * switches the frame layout between a search-history fragment and an interview fragment. When a
 * search has all fields filled in, the fields are joined with "+" and appended to a history list,
 * which is saved to shared preferences as the list's toString; the result screen is then opened
 * with either coordinates or -1. onActivityResult updates the fields from each picker, and
 * returning from the results resets the address and shows a new history fragment.
 */
package com.selnozo.cxp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.fragment.PositionInterviewFragment;
import com.selnozo.cxp.fragment.SearchHistoryFragment;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.SharedPreferencesUtils;
import com.selnozo.cxp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑搜索关键词
 */
public class SearchPositionActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.tv_postname)
    TextView tvPostname;
    @Bind(R.id.rl_postcategory)
    RelativeLayout rlPostcategory;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.rl_address)
    RelativeLayout rlAddress;
    @Bind(R.id.bt_search)
    Button btSearch;
    @Bind(R.id.rb_searchhistory)
    RadioButton rbSearchhistory;
    @Bind(R.id.rb_interview)
    RadioButton rbInterview;
    @Bind(R.id.rg)
    RadioGroup rg;
    @Bind(R.id.framelayout)
    FrameLayout framelayout;
    /**
     * Set in initView before the first setFragment call, which depends on it.
     */
    private FragmentManager manager;
    private static final int POSITION_COMMENTLIST = 0;
    /**
     * A single instance is reused, so switching back to the interview tab shows the same fragment
     * again.
     */
    private PositionInterviewFragment interviewFragment;
    /**
     * The fragment shown now; the next setFragment call hides it.
     */
    private Fragment currentFragment;

    private String mPostCategoryName;
    private double longitude;
    private double latitude;
    private String mAddressName;
    private String mChooseCity;
    private String mPostCategroyId;
    /**
     * Loaded from preferences on creation and appended to on each successful search.
     */
    private List<String> mHistoryAllLists = new ArrayList<>();
    private FragmentTransaction transaction;
    private ViewGroup.LayoutParams params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_position);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        interviewFragment = new PositionInterviewFragment();
        manager = getSupportFragmentManager();
        // No fragment is current yet, so nothing gets hidden.
        setFragment(new SearchHistoryFragment());//默认显示搜索
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_searchhistory://搜索历史
                        // A new instance is created and added each time; the earlier one stays in
                        // the manager, hidden.
                        setFragment(new SearchHistoryFragment());
                        break;
                    case R.id.rb_interview://面试评价
                        setFragment(interviewFragment);
                        break;
                }
            }
        });

    }

    private void initData() {
        getData();
    }

    private void getData() {
        getHistoryData();
        getDataFromIntent();
    }

    private void getHistoryData() {
        // Uses the same key that searchPosition writes to. The default is null when nothing has
        // been saved.
        String mSPHistoryData = SharedPreferencesUtils.getString(context, "SearchPositionHistoryData", null);
        if (!TextUtils.isEmpty(mSPHistoryData)) {
            // StrToList returns null only for empty input, which this check rules out, so the list
            // stays non-null.
            mHistoryAllLists = StrToList(mSPHistoryData);
        }
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        mAddressName = intent.getStringExtra("mAddressName");//当前城市
        // The coordinates default to -1 when the extras are absent.
        longitude = intent.getDoubleExtra("longitude", -1);//当前经度
        latitude = intent.getDoubleExtra("latitude", -1);//当前纬度
        // With no address passed in, the text view keeps the text from the layout.
        if (!TextUtils.isEmpty(mAddressName)) {
            tvAddress.setText(mAddressName);
        }
    }

    /**
     * Shows the fragment if it is already added, otherwise adds it to the frame layout, then hides
     * the current fragment in the same transaction. A null argument does nothing.
     */
    private void setFragment(Fragment fragment) {
        if (fragment != null) {
            transaction = manager.beginTransaction();
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(R.id.framelayout, fragment);
            }
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.commit();
            currentFragment = fragment;
        }
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        btSearch.setOnClickListener(this);
        rlAddress.setOnClickListener(this);
        rlPostcategory.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_postcategory:// 跳转到具体的岗位实现页面，进行选择
                jumpToPostCategoryActivity();
                break;
            case R.id.rl_address:
                jumpToAddressActivity();
                break;
            case R.id.bt_search:
                searchPosition();
                break;
        }
    }

    private void jumpToAddressActivity() {
        Intent intent = new Intent(context, AddressActivity.class);
        intent.putExtra("city", tvAddress.getText().toString());
        // Request code 80 is matched in onActivityResult together with result code 50.
        startActivityForResult(intent, 80);
    }

    private void jumpToPostCategoryActivity() {
        String postName = tvPostname.getText().toString();
        Intent intent = new Intent(context, PostCategoryActivity.class);
        // With no category chosen yet, empty strings are sent for both extras, not a leftover id.
        if (TextUtils.isEmpty(postName)) {
            intent.putExtra("position", "");
            intent.putExtra("positionid", "");
        } else {
            intent.putExtra("position", postName);
            intent.putExtra("positionid", mPostCategroyId);
        }
        startActivityForResult(intent, 90);
    }

    /**
     * 搜索职位
     */
    private void searchPosition() {
        String searchContent = etSearch.getText().toString().trim();
        mPostCategoryName = tvPostname.getText().toString().trim();
        mChooseCity = tvAddress.getText().toString().trim();
        // The keyword, the category name and the category id are all required here. The id can
        // only come back from the category picker.
        if (TextUtils.isEmpty(searchContent) || TextUtils.isEmpty(mPostCategoryName) || TextUtils
                .isEmpty(mPostCategroyId)) {
            ToastUtils.showToastShort(context, "请输入职位名称和类别");
        } else {
            // This also requires a city, so with an empty city the method ends without a toast or
            // a search.
            if (!TextUtils.isEmpty(searchContent) && !TextUtils.isEmpty(mPostCategoryName) && !TextUtils.isEmpty
                    (mChooseCity) && !TextUtils.isEmpty(mPostCategroyId)) {
                // For example, keyword "java", category "Developer", city "Shenzhen" and id "12"
                // are stored as "java+Developer+Shenzhen+12".
                mHistoryAllLists.add(searchContent + "+" + mPostCategoryName + "+" + mChooseCity + "+" + mPostCategroyId);//搜索记录
                // Saved like "[a+b+c+1, d+e+f+2]". An entry containing a comma followed by a space
                // would be split into two when read back.
                SharedPreferencesUtils.saveString(context, "SearchPositionHistoryData", mHistoryAllLists.toString());
                jumpToSearchResult();
            }
        }
    }

    /**
     * 跳转到搜索结果界面
     */
    private void jumpToSearchResult() {
        // The keyword is read again from the box instead of being passed in.
        String searchContent = etSearch.getText().toString().trim();
        Intent intent = new Intent(this, SearchPositionResult.class);
        if (TextUtils.isEmpty(mChooseCity)) {
            intent.putExtra("longitude", longitude);
            intent.putExtra("latitude", latitude);
            intent.putExtra("city", mAddressName);
        } else {
            // If the chosen city is part of the located address, the device coordinates still
            // apply. Otherwise -1.0 is sent, as a double like the coordinates.
            boolean isCity = mAddressName.contains(mChooseCity);
            if (isCity) {
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                intent.putExtra("city", mAddressName);
            } else {
                intent.putExtra("longitude", -1.0);
                intent.putExtra("latitude", -1.0);
                intent.putExtra("city", mChooseCity);
            }

        }
        intent.putExtra("searchContent", searchContent);
        intent.putExtra("mPostCategroyName", mPostCategoryName);
        intent.putExtra("postCategroyId", mPostCategroyId);
        LogUtils.logD("fffff----2222----mPostCategroyId", "" + mPostCategroyId);
        // Request code 100 makes any result from this screen reset the form in onActivityResult.
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address picker reports success with result code 50.
        if (requestCode == 80 && resultCode == 50) {//选择地址之后
            if (!TextUtils.isEmpty(data.getStringExtra("city"))) {
                // Strips the character 市 ("city"), so a name that ends with it shows without the
                // suffix.
                mChooseCity = data.getStringExtra("city").replace("市", "");
                if (!TextUtils.isEmpty(mChooseCity)) {
                    tvAddress.setText(mChooseCity);
                } else {
                    tvAddress.setText(mAddressName);
                }
            } else {
                tvAddress.setText(mAddressName);
            }
            // The coordinates are replaced whenever this branch runs, even if no city came back,
            // and default to -1.
            longitude = data.getDoubleExtra("longitude", -1);
            latitude = data.getDoubleExtra("latitude", -1);
        } else if (requestCode == 90 && resultCode == 90) {//选择岗位类别
            // Both values are replaced even when empty, so an empty result also clears the earlier
            // id.
            mPostCategoryName = data.getStringExtra("postName");
            mPostCategroyId = data.getStringExtra("id");
            if (!TextUtils.isEmpty(mPostCategoryName) && !TextUtils.isEmpty(mPostCategroyId)) {
                tvPostname.setText(data.getStringExtra("postName"));
                tvPostname.setVisibility(View.VISIBLE);
            } else {
                tvPostname.setText("");
            }
        } else if (requestCode == 100) {//所有的返回重置
            tvAddress.setText(mAddressName);
            // Adds a new history fragment and hides the one currently shown.
            setFragment(new SearchHistoryFragment());//默认显示搜索
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Returns null for empty input and otherwise never null. For example, "[a, b]" gives ["a",
     * "b"], with items trimmed.
     */
    @SuppressWarnings("null")
    private List<String> StrToList(String str) {
        List<String> mShowLists = new ArrayList<>();
        String[] s;
        if (TextUtils.isEmpty(str)) {
            mShowLists = null;
        } else {
            // Removes every bracket, including any inside an entry.
            str = str.replace("[", "").replace("]", "");
            // ", " is the separator that List.toString puts between elements when the history is
            // saved.
            s = str.split(", ");
            if (s.length > 0) {
                for (int i = 0; i < s.length; i++) {
                    mShowLists.add(s[i].trim());
                }
            }
        }
        return mShowLists;
    }
}
