/*
 * Shows a paged list of job posts for one city and post name and lets the user narrow it with four
 * filters. On creation it requests the saved city and post name and the filter options, and the
 * first reply fills the header and triggers the post query. A one-shot location fix supplies the
 * current city and coordinates. Every network reply goes through one shared callback that
 * dispatches on the request code, caches filter and post data in shared preferences and falls back
 * on those caches on network errors. Filter picks, refresh, load-more and results from the edit
 * and map-search screens change the query state and rerun getPostData.
 */
package com.selnozo.cxp.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.EditPostIntensionActivity;
import com.selnozo.cxp.activity.MapSearchActivity;
import com.selnozo.cxp.activity.MineActivity;
import com.selnozo.cxp.activity.SearchPositionActivity;
import com.selnozo.cxp.activity.WebViewActivity;
import com.selnozo.cxp.adapter.PositionFilterPopAdapter;
import com.selnozo.cxp.adapter.PositionPostAdapter;
import com.selnozo.cxp.application.MyApplication;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.InfoUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.SharedPreferencesUtils;
import com.selnozo.cxp.utils.StringUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.view.AlertView;
import com.selnozo.cxp.view.MyListView;
import com.selnozo.cxp.view.OnItemClickListener;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zbar.lib.CaptureActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the header icons and filter bars registered in initListener,
 * routing by view id in onClick.
 */
public class PositionFragment extends BaseFragment implements View.OnClickListener{
    @Bind(R.id.rl_salary)
    RelativeLayout rlSalary;
    @Bind(R.id.rl_experience)
    RelativeLayout rlExperience;
    @Bind(R.id.rl_education)
    RelativeLayout rlEducation;
    @Bind(R.id.rl_distance)
    RelativeLayout rlDistance;
    @Bind(R.id.tv_salary)
    TextView       tvSalary;
    @Bind(R.id.tv_experience)
    TextView       tvExperience;
    @Bind(R.id.tv_education)
    TextView       tvEducation;
    @Bind(R.id.tv_distance)
    TextView       tvDistance;
    @Bind(R.id.iv_postdata_empty)
    ImageView      ivPostdataEmpty;
    /**
     * Bound from the can_content_view id; initView sets ivPostdataEmpty as its empty view.
     */
    @Bind(R.id.can_content_view)
    ListView       lv;
    @Bind(R.id.refresh)
    CanRefreshLayout   refresh;
    @Bind(R.id.iv_back)
    CircleImageView    ivBack;
    @Bind(R.id.tv_title)
    TextView           tvTitle;
    @Bind(R.id.iv_scan)
    ImageView          ivScan;
    @Bind(R.id.tv_address)
    TextView           tvAddress;
    @Bind(R.id.tv_postname)
    TextView           tvPostname;
    @Bind(R.id.tv_edit)
    TextView           tvEdit;

    /**
     * Request codes passed to DataUtils.loadData and read back from the DataRequest in
     * responseDataCallback to tell replies apart, so they must stay distinct from each other.
     */
    private static final int POSITION_FILTER = 11;
    private static final int POSITION_POST   = 12;
    private static final int POSITION_EXCEPT   = 13;
    private static final int TAG_QRCODE   = 14;
    private static final int TAG_QRCODEDATA   = 15;
    private static final int POSITION_QUERYPOST   = 16;
    private static final int REQUEST_MAPSEARCH   = 17;
    /**
     * Activity request codes; onActivityResult pairs each with a specific result code from its
     * screen.
     */
    private static final int REQUEST_QRCODE = 40;
    private static final int REQUEST_EDIT = 1;

    /**
     * Current filter values sent with every post query: the three ids go out as numbers and the
     * distance as a string. resetPostData restores exactly these defaults, so the two places must
     * change together.
     */
    private int salaryRangeId = 54000;
    private int workExpId     = 52001;
    private int degreeId      = 53000;
    private String rangeValue        = "-1";

    /**
     * Holds the queue of the most recent request only; onPause stops and onResume restarts that
     * one queue.
     */
    private GetDataQueue                          getDataQueue;
    private Dialog                                dialog;
    private List<String>                          slist              =new ArrayList<>();
    private List<Map<String,Object>>              mMoreLists         = new ArrayList<>();//弹出更多对话框
    /**
     * Filled by getFilterLists from the filter reply grouped by code; onClick opens a picker only
     * once the matching list is non-empty.
     */
    private List<JsonMap<String,Object>>          mSalaryLists      = new ArrayList<>();// 筛选薪资数据集合
    private List<JsonMap<String,Object>>          mExperienceLists      = new ArrayList<>();// 筛选经验数据集合
    private List<JsonMap<String,Object>>          mEducationLists      = new ArrayList<>();// 筛选学历数据集合
    private List<JsonMap<String,Object>>          mDistanceLists      = new ArrayList<>();// 筛选距离数据集合
    private List<String> mExceptPostLists          = new ArrayList<>();
    /**
     * Replaced by each post reply and handed to the adapter through refreshDatas.
     */
    private List<JsonMap<String, Object>> mPostDataLists = new ArrayList<>();
    private List<String>         mExceptDataLists         = new ArrayList<>();
    private List<JsonMap<String,Object>>          mFilterDataList          = new ArrayList<>();// 筛选数据集合

    private PositionPostAdapter        positionPostAdapter;
    private PopupWindow                popupWindow;
    private LocationClient             mLocationClient;   // 定位客户端
    /**
     * City from the location fix with the suffix character removed; it stays null until a fix
     * arrives, which getPostData treats as having no location.
     */
    private String                     mCurrentCity;
    private String                     mChooseCity;
    private String                     mExceptId;
    /**
     * City and post name of the saved search, set by setExcept or by results from the edit and
     * map-search screens.
     */
    private String                     mQueryCityName;
    private String                     mPostName;

    private int                        mScreenWidth;
    private int                        mScreenHeight;
    private ViewGroup.LayoutParams     params;// popupWindow布局属性
    private int                        height;// popupWindow高度
    /**
     * Page sent with each post query. It starts at 1, is advanced by load-more, is reset to 1 by
     * refresh and every filter change, and is stepped back when a later page fails.
     */
    private int                        currentpage        = 1;
    /**
     * Both coordinates stay -1 until the location fix arrives; getPostData sends the real values
     * only when the located city contains the queried one.
     */
    private double                     latitude           = -1;
    private double                     longitude          = -1;
    private boolean                    queueStopped;// 请求队列是否在 onPause 中被停止

    /**
     * Compared with the stored JOBFILTERSVALUE in getFilterData to choose between cached and fresh
     * filter options.
     */
    private String currentValue = "1";// 当前版本号
   private int currentReusme = -1;
    private List<String>               resumeLists;

    private ImageLoader loader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: views must be bound before initView touches them, and initView
        // creates the adapter that the location callback later updates. The image loader is set
        // here because onResume, which runs after this, uses it.
        View view = inflater.inflate(R.layout.fragment_position,null);

        ButterKnife.bind(this, view);
        initView();
        initData();
        initListener();
        initLocation();
        getWindowWidthAndHeight();

        loader = ImageLoader.getInstance();
        return view;
    }

    private void initView() {
        tvTitle.setText("职位");
        setAdapter(mPostDataLists);
        resetFilterPosition();
        lv.setEmptyView(ivPostdataEmpty);
        // Pull-to-refresh reloads from page 1 and re-enables load-more, which an empty page may
        // have disabled. The indicator is closed right after the request is issued, not when the
        // reply arrives.
        refresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentpage = 1;
                refresh.setLoadMoreEnabled(true);
                getPostData();
                refresh.refreshComplete();
            }
        });
        refresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more asks for the next page; if that fails, onFinish steps currentpage back
                // so the next attempt asks for the same page.
                currentpage++;
                getPostData();
                refresh.loadMoreComplete();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the queue only if onPause stopped it; the flag is cleared either way.
        if (queueStopped && getDataQueue != null) {
            getDataQueue.requestQueue.start();
        }
        queueStopped = false;
        // Reloads the header avatar on every resume, so it shows the URL InfoUtils returns at that
        // moment.
        loader.displayImage(InfoUtils.getUserIconUrl(activity), ivBack, MyApplication.getDefaultUerHead());
    }

    private void initData() {
        getData();
    }

    /**
     * Starts both initial requests; their replies arrive separately through responseDataCallback,
     * in no fixed order.
     */
    private void getData() {
        getAddressAndPost();
        getFilterData();
    }

    // 获取城市和职位
    private void getAddressAndPost() {
        // The reply is dispatched under POSITION_QUERYPOST and handed to setExcept, which then
        // triggers the first post query.
        Map<String, String> map = BaseMapUtils.getMap(activity);
        getDataQueue = DataUtils.loadData(activity, GetDataConfing.QUERYPOST, map, POSITION_QUERYPOST,
                responseDataCallback);
    }

    // 获取筛选条件：版本号一样时用缓存，否则请求网络
    private void getFilterData() {
        // If the stored value equals currentValue, the cached options are used. Any other stored
        // value triggers a network fetch, after which currentValue holds that stored value.
        String jobfiltersvalue = SharedPreferencesUtils.getString(activity,"JOBFILTERSVALUE","");
        if(currentValue.equals(jobfiltersvalue)){//版本号一样
            cacheFilterData();
        }else{//版本号不一样，请求网络数据
            Map<String, String> map = BaseMapUtils.getMap(activity);
            getDataQueue = DataUtils.loadData(activity, GetDataConfing.positionFilter, map, POSITION_FILTER,
                    responseDataCallback);
            currentValue = jobfiltersvalue;
        }
    }

    private void getPostData() {
        // Does nothing while no post name is shown, so no list loads until setExcept or a returned
        // result fills tvPostname.
        if(!TextUtils.isEmpty(tvPostname.getText().toString())){
            dialog = DialogUtils.showLoadingDialog(activity);
            Map<String, String> map = BaseMapUtils.getMap(activity);
            // Chooses the city and coordinates. With no location fix, or when the located city
            // does not contain the queried city, it sends the queried city with -1.0 coordinates;
            // only when it does contain it are the located city and real coordinates sent. For
            // example, a located Hangzhou with a queried Hangzhou sends the fix, while a queried
            // Suzhou sends -1.0.
            if(TextUtils.isEmpty(mCurrentCity)){
                map.put("city",mQueryCityName);
                map.put("longitude","-1.0");
                map.put("latitude","-1.0");
                LogUtils.logD("pppppppp-----定位失败查询到的城市名和当前定位的城市名一样longitude",longitude+"");
            }else if(mCurrentCity.contains(mQueryCityName)){
                map.put("city",mCurrentCity);
                map.put("longitude",longitude+"");
                map.put("latitude",latitude+"");
                LogUtils.logD("pppppppp-----定位成功查询到的城市名和当前定位的城市名一样longitude",longitude+"");
            }else{
                map.put("city",mQueryCityName);
                map.put("longitude","-1.0");
                map.put("latitude","-1.0");
                LogUtils.logD("pppppppp-----查询到的城市名和当前定位的城市名不一样longitude",longitude+"");
                LogUtils.logD("pppppppp-----tvAddress",mQueryCityName);
                LogUtils.logD("pppppppp-----longitude","-1.0");
                LogUtils.logD("pppppppp-----latitude","-1.0");
            }
            // Every query carries all four filters and the page, so changing a filter value and
            // calling this is enough to reload.
            map.put("postName",tvPostname.getText().toString());
            map.put("currentpage",currentpage + "");
            map.put("salaryRange",salaryRangeId + "");
            map.put("workExp",workExpId + "");
            map.put("degree",degreeId + "");
            map.put("range",rangeValue);

            LogUtils.logD("pppppppp-----tvPostname",tvPostname.getText().toString());
            LogUtils.logD("pppppppp-----currentpage",currentpage + "");
            LogUtils.logD("pppppppp-----A",salaryRangeId + "");
            LogUtils.logD("pppppppp-----B",workExpId + "");
            LogUtils.logD("pppppppp-----C",degreeId + "");
            LogUtils.logD("pppppppp-----D",rangeValue);
            // The loading dialog opened above is dismissed in responseDataCallback.
            getDataQueue = DataUtils.loadData(activity, GetDataConfing.positionPost, map, POSITION_POST,
                    responseDataCallback);
        }

    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        rlSalary.setOnClickListener(this);
        rlExperience.setOnClickListener(this);
        rlEducation.setOnClickListener(this);
        rlDistance.setOnClickListener(this);
        ivScan.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A filter bar opens a picker only after its option list has arrived; until then a loading
        // toast is shown. The index passed to showNewFilterPopupwindow picks the sheet: salary 0,
        // experience 1, education 2, distance 3.
        switch (v.getId()) {
            case R.id.iv_back:
                startActivity(new Intent(activity, MineActivity.class));
                break;
            case R.id.iv_scan:
                showMorePopupWindow(v);
                break;
            case R.id.tv_edit:
                jumpToEditPostIntension();
                break;
            case R.id.rl_salary:
                if(mSalaryLists != null && mSalaryLists.size() > 0) {
                    showNewFilterPopupwindow(ListTOstr(mSalaryLists),mSalaryLists,0);
                } else {
                    ToastUtils.showToastShort(activity,"正在为您加载数据...");
                }
                break;
            case R.id.rl_experience:
                if(mExperienceLists != null && mExperienceLists.size() > 0){
                    showNewFilterPopupwindow(ListTOstr(mExperienceLists),mExperienceLists,1);
                }else {
                    ToastUtils.showToastShort(activity,"正在为您加载数据...");
                }
                break;
            case R.id.rl_education:
                if(mEducationLists != null && mEducationLists.size() > 0){
                    showNewFilterPopupwindow(ListTOstr(mEducationLists),mEducationLists,2);
                }else {
                    ToastUtils.showToastShort(activity,"正在为您加载数据...");
                }
                break;
            case R.id.rl_distance:
                if(mDistanceLists != null && mDistanceLists.size() > 0){
                    showNewFilterPopupwindow(ListTOstr(mDistanceLists),mDistanceLists,3);
                }else {
                    ToastUtils.showToastShort(activity,"正在为您加载数据...");
                }
                break;
            default:
                break;
        }

    }

    /**
     * Passes state 0 with the current id, city and post name; onActivityResult acts on the reply
     * only under REQUEST_EDIT with result code 0.
     */
    private void jumpToEditPostIntension() {
        Intent intent = new Intent(activity,EditPostIntensionActivity.class);
        intent.putExtra("state",0);
        intent.putExtra("id",mExceptId);
        intent.putExtra("city",tvAddress.getText().toString());
        intent.putExtra("postName",tvPostname.getText().toString());
        startActivityForResult(intent,REQUEST_EDIT);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops only the queue of the latest request and records that, so onResume restarts it.
        if(getDataQueue != null){
            getDataQueue.requestQueue.stop();
            queueStopped = true;
        }
    }

    /**
     * Reads only the first entry of the reply. The header is updated only when both city and post
     * name are non-empty, but getPostData runs regardless and returns early itself if no post name
     * is shown.
     */
    private void setExcept(List<JsonMap<String, Object>> exceptLists) {
        mExceptId = exceptLists.get(0).getStringNoNull("id");
        mQueryCityName = exceptLists.get(0).getStringNoNull("city");
        mPostName = exceptLists.get(0).getStringNoNull("postName");
        if(!TextUtils.isEmpty(mQueryCityName) && !TextUtils.isEmpty(mPostName)){
            tvAddress.setText(mQueryCityName);
            tvPostname.setText(mPostName);
        }
        getPostData();
    }

    /**
     * 当前版本号与网络上最新版本号相等时，加载缓存的过滤条件
     */
    private void cacheFilterData(){
        // Reads the raw reply saved under the positionFilter key; if it is missing or has no data,
        // it fetches from the network instead.
        List<JsonMap<String, Object>> filterDataLists = JsonParseHelper.getJsonMap_List_JsonMap(SharedPreferencesUtils.getString(activity,GetDataConfing.positionFilter,""), "data");
        if(filterDataLists != null && filterDataLists.size() > 0){
            getFilterLists(filterDataLists);
        }else{
            Map<String, String> map = BaseMapUtils.getMap(activity);
            getDataQueue = DataUtils.loadData(activity, GetDataConfing.positionFilter, map, POSITION_FILTER,
                    responseDataCallback);
        }
    }

    /**
     * Used on network errors: shows the last saved post reply, if it has entries, through a new
     * adapter; otherwise the list stays as it is.
     */
    private void cachePostData() {
        List<JsonMap<String, Object>> cachePostLists = JsonParseHelper.getJsonMap_List_JsonMap(SharedPreferencesUtils.getString(activity,GetDataConfing.positionPost,""), "data");
        if(cachePostLists != null && cachePostLists.size() > 0){
            setAdapter(cachePostLists);
        }
    }

    /**
     * Replaces positionPostAdapter, which the location callback and post replies then use. The
     * adapter is built with the coordinates and shown city at this moment, so later location
     * changes reach it only through setLocation.
     */
    private void setAdapter(List<JsonMap<String, Object>> postDataLists) {
        String cityname = tvAddress.getText().toString();
        positionPostAdapter = new PositionPostAdapter(activity, postDataLists,longitude,latitude,cityname);
        lv.setAdapter(positionPostAdapter);
    }

    private void getFilterLists(List<JsonMap<String,Object>> dataLists){
            // Rebuilds only when at least one of the four lists is empty, so a later call with
            // every list filled changes nothing. Entries are grouped by their code field, and any
            // other code is dropped. For example, codes salary, salary and range give two salary
            // entries and one distance entry; experience and education stay empty, so the next
            // call rebuilds all four.
            if(mSalaryLists.size() <= 0 || mExperienceLists.size() <= 0 || mEducationLists.size() <= 0 || mDistanceLists.size() <= 0){
                mSalaryLists.clear();
                mExperienceLists.clear();
                mEducationLists.clear();
                mDistanceLists.clear();
                for (int i = 0; i < dataLists.size(); i++) {
                    String code = dataLists.get(i).getStringNoNull("code");
                    if("salary".equals(code)){
                        mSalaryLists.add(dataLists.get(i));
                    }else if("working.years".equals(code)){
                        mExperienceLists.add(dataLists.get(i));
                    }else if("educational.status".equals(code)){
                        mEducationLists.add(dataLists.get(i));
                    }else if("range".equals(code)){
                        mDistanceLists.add(dataLists.get(i));
                    }
                }
            }
    }

    /**
     * Restores the same defaults as the field initializers, resets the bar labels and reloads from
     * page 1. The saved PositionFilterPosition values are not touched here.
     */
    private void resetPostData() {
        salaryRangeId = 54000;
        workExpId = 52001;
        degreeId = 53000;
        rangeValue = "-1";
        currentpage = 1;
        tvSalary.setText("薪资");
        tvExperience.setText("经验");
        tvEducation.setText("学历");
        tvDistance.setText("距离");
        getPostData();
    }

    /**
     * Zeroes the four saved picker positions that showFilterPopupWindow writes.
     */
    private void resetFilterPosition(){
        SharedPreferencesUtils.saveInt(activity, "PositionFilterPosition0", 0);
        SharedPreferencesUtils.saveInt(activity, "PositionFilterPosition1", 0);
        SharedPreferencesUtils.saveInt(activity, "PositionFilterPosition2", 0);
        SharedPreferencesUtils.saveInt(activity, "PositionFilterPosition3", 0);
    }

    private AlertView alertView;
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showNewFilterPopupwindow(String[] exceptArr,final List<JsonMap<String,Object>> dataLists,int listindex) {
        if(listindex == 0){
            alertView = new AlertView("薪资范围", null, "取消", null,
                    exceptArr
                    , activity, AlertView.Style.ActionSheet, new OnItemClickListener(){
                public void onItemClick(Object o,int position){
                    if(position != -1){
                        tvSalary.setText(StringConversion(dataLists.get(position).getStringNoNull("gencodeName")));
                        salaryRangeId = dataLists.get(position).getInt("id");
                        currentpage = 1;
                        getPostData();
                    } else {
                        alertView.dismiss();
                    }
                }
            });
        }else if(listindex == 1){
            alertView = new AlertView("经验范围", null, "取消", null,
                    exceptArr
                    , activity, AlertView.Style.ActionSheet, new OnItemClickListener(){
                public void onItemClick(Object o,int position){
                    if(position != -1){
                        tvExperience.setText(dataLists.get(position).getStringNoNull("gencodeName"));
                        workExpId = dataLists.get(position).getInt("id");
                        currentpage = 1;
                        getPostData();
                    } else {
                        alertView.dismiss();
                    }
                }
            });
        }else if(listindex == 2){
            alertView = new AlertView("学历范围", null, "取消", null,
                    exceptArr
                    , activity, AlertView.Style.ActionSheet, new OnItemClickListener(){
                public void onItemClick(Object o,int position){
                    if(position != -1){
                        tvEducation.setText(dataLists.get(position).getStringNoNull("gencodeName"));
                        degreeId = dataLists.get(position).getInt("id");
                        currentpage = 1;
                        getPostData();
                    } else {
                        alertView.dismiss();
                    }
                }
            });
        }
        // This is a separate if, but the listindex values are exclusive, so at most one of the
        // four branches builds a sheet.
        if(listindex == 3){
            alertView = new AlertView("距离范围", null, "取消", null,
                    exceptArr
                    , activity, AlertView.Style.ActionSheet, new OnItemClickListener(){
                public void onItemClick(Object o,int position){
                    if(position != -1){
                        tvDistance.setText(dataLists.get(position).getStringNoNull("gencodeName"));
                        rangeValue = dataLists.get(position).getStringNoNull("gencodeValue");
                        currentpage = 1;
                        getPostData();
                    } else {
                        alertView.dismiss();
                    }
                }
            });
        }

        // Shows whichever sheet was built above; onClick passes only indexes 0 to 3, and each of
        // them builds one.
        alertView.show();

    }

    /**
     * @function 右上角更多对话框
     * @param view
     */
    private void showMorePopupWindow(View view) {
        // Dismisses any open popup first, so only one is shown at a time.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        // 自定义View
        View contentView = View.inflate(activity, R.layout.pop_positionfilter,
                                        null);

        // 绑定控件
        MyListView lv = (MyListView) contentView.findViewById(R.id.pop_lv);
        // 设置适配器
        SimpleAdapter adapter = new SimpleAdapter(activity, getMorePop(), R.layout.item_position_more, new String[] {
                "img", "title"}, new int[] { R.id.iv_photo,R.id.tv_title});
        // The img and title keys from getMorePop map onto the icon and text views in each row.
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order in which getMorePop adds entries: 0 opens the
                // scanner, 1 the post search and 2 the map search.
                if(position == 0) {
                    Intent intent = new Intent(activity, CaptureActivity.class);
                    startActivityForResult(intent, REQUEST_QRCODE);
                } else if(position == 1) {
                    Intent intent = new Intent(activity, SearchPositionActivity.class);
                    String cityName = tvAddress.getText().toString();
                    // Falls back to a fixed default city when no city is shown yet.
                    if(TextUtils.isEmpty(cityName)){
                        intent.putExtra("mAddressName","上海");
                    }else{
                        intent.putExtra("mAddressName", cityName);
                    }
                    intent.putExtra("longitude",longitude);
                    intent.putExtra("latitude",latitude);
                    startActivity(intent);
                } else if(position == 2) {
                    Intent intent = new Intent(activity, MapSearchActivity.class);
                    intent.putExtra("id",mExceptId);
                    intent.putExtra("city",tvAddress.getText().toString());
                    intent.putExtra("postName",tvPostname.getText().toString());
                    startActivityForResult(intent,REQUEST_MAPSEARCH);
                }
                // Every choice closes the menu, and the dismiss listener then restores the
                // background.
                popupWindow.dismiss();

            }
        });

        // 创建PopupWindow对象
        int popWidth = (int)(mScreenWidth*0.3+0.5);
        // Width is 30% of the screen, rounded to nearest. For example, 1080 px gives 1080*0.3+0.5
        // = 324.5, which the cast turns into 324. The final true makes the popup focusable.
        popupWindow = new PopupWindow(contentView, popWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        // Dims the screen to 0.4 while the menu is open; the dismiss listener sets it back to 1.
        DialogUtils.darkenBackgroud(activity, 0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DialogUtils.darkenBackgroud(activity, 1f);
            }
        });
        popupWindow.showAsDropDown(ivScan);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results without an Intent are ignored, so a screen that returns no data leaves the list
        // unchanged.
        if(data != null){
            // The scanner replies with code 200 and the scanned text under result. Only addresses
            // accepted by GetDataConfing.isServerUrl are requested, with a fixed query parameter
            // appended, and the reply is handled under TAG_QRCODE.
            if(requestCode == REQUEST_QRCODE && resultCode == 200){
                String url = data.getStringExtra("result");
                if (!GetDataConfing.isServerUrl(url)) {
                    ToastUtils.showToastShort(activity,"未解析到地址");
                } else {
                    LogUtils.logD("zq", url);
                    getDataQueue = DataUtils.loadData(activity, url + "&scin=i", BaseMapUtils.getMap(activity), TAG_QRCODE,
                            responseDataCallback);
                }
            } else if(requestCode == REQUEST_EDIT && resultCode == 0) {
                // The edit screen replies with code 0 and the new city and post name. Unlike
                // setExcept, the header is updated when either value is non-empty; then every
                // filter is reset and page 1 is reloaded.
                mQueryCityName = data.getStringExtra("city");
                mPostName = data.getStringExtra("postName");
                if(!TextUtils.isEmpty(mQueryCityName) || !TextUtils.isEmpty(mPostName)){
                    tvAddress.setText(mQueryCityName);
                    tvPostname.setText(mPostName);
                }
                resetPostData();
            } else  if(requestCode == REQUEST_MAPSEARCH && resultCode == 18){
                mQueryCityName = data.getStringExtra("city");
                mPostName = data.getStringExtra("postName");
                if(!TextUtils.isEmpty(mQueryCityName) || !TextUtils.isEmpty(mPostName)){
                    tvAddress.setText(mQueryCityName);
                    tvPostname.setText(mPostName);
                }
                resetPostData();
            }

        }
    }

    /**
     * Builds a full-width list popup shown at the bottom of view, its height being the measured
     * list height capped at half the screen. For example, a 1920 px screen gives halfHeight 960,
     * so a list measuring 1200 px gets 960 and one measuring 400 px keeps 400. It reads params,
     * which only setListViewHeightBasedOnChildren assigns, so a list must have been measured by
     * this or an earlier call.
     */
    private void showFilterPopupWindow(View view, final int mark, final List<JsonMap<String,Object>> dataLists) {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        // 自定义View
        View contentView = View.inflate(activity, R.layout.pop_positionfilter,
                                        null);
        int width = mScreenWidth;
        int halfHeight = (int)(mScreenHeight*0.5+0.5);
        // 绑定控件
        MyListView popLv = (MyListView) contentView.findViewById(R.id.pop_lv);


        if (dataLists != null && dataLists.size() > 0) {
            PositionFilterPopAdapter popAdapter = new PositionFilterPopAdapter(activity, dataLists, mark);

            popLv.setAdapter(popAdapter);
            popAdapter.notifyDataSetChanged();
            setListViewHeightBasedOnChildren(popLv);
        }

       if(params.height > halfHeight){
           height = halfHeight;
       }else {
           height = params.height;
       }
        // 创建PopupWindow对象

        popupWindow = new PopupWindow(contentView, width, height, true);

        // A pick saves its row under the PositionFilterPosition key for mark and stores the id, or
        // gencodeValue for distance. It then reloads from page 1.
        popLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                int filterId = dataLists.get(position).getInt("id");
                String gencodeValue = dataLists.get(position).getStringNoNull("gencodeValue");
                if(mark == 0){
                    SharedPreferencesUtils.saveInt(activity, "PositionFilterPosition0", position);
                    salaryRangeId = filterId;
                }else if(mark == 1){
                    SharedPreferencesUtils.saveInt(activity, "PositionFilterPosition1", position);
                    workExpId = filterId;
                }else if(mark == 2){
                    SharedPreferencesUtils.saveInt(activity, "PositionFilterPosition2", position);
                    degreeId = filterId;
                }else if(mark == 3){
                    SharedPreferencesUtils.saveInt(activity, "PositionFilterPosition3", position);
                    rangeValue = gencodeValue;
                }
                currentpage = 1;
                getPostData();
            }
        });

        popupWindow.setBackgroundDrawable(getResources().getDrawable(
                R.color.white));
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sums the measured height of every row plus the dividers between rows, then assigns that to
     * the list's layout params, also kept in the params field for showFilterPopupWindow. For
     * example, three 100 px rows with 2 px dividers give 300 + 2*(3-1) = 304. Rows are measured
     * with unspecified size (0, 0), so each reports its natural height. The method returns without
     * change when the list has no adapter.
     */
    private void setListViewHeightBasedOnChildren(MyListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            if(listItem != null){
                // 计算子项View的宽高
                listItem.measure(0, 0);
                // 统计所有子项的总高度
                totalHeight += listItem.getMeasuredHeight();
            }

        }
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // 设置布局参数
        listView.setLayoutParams(params);
    }

    /**
     * Returns a new list on each call and also replaces mMoreLists. The order here fixes which
     * position each menu row has in the click handler of showMorePopupWindow.
     */
    private List<java.util.Map<String,Object>> getMorePop() {
        mMoreLists = new ArrayList<>();
        Map<String,Object> map = new HashMap<>();
        map.put("title", "扫一扫");
        map.put("img", R.mipmap.img_scan);
        mMoreLists.add(map);
        Map<String,Object> map2 = new HashMap<>();
        map2.put("title","职位搜索");
        map2.put("img",R.mipmap.img_search_pressed);
        mMoreLists.add(map2);
        Map<String,Object> map3 = new HashMap<>();
        map3.put("title","地图搜索");
        map3.put("img",R.mipmap.img_mapsearch);
        mMoreLists.add(map3);
        return mMoreLists;
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // Location is taken once: the listener stops the client after the first result.
        mLocationClient = new LocationClient(activity);
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // The city is kept only when non-empty, with the suffix character removed by
                // replace so it can be matched against mQueryCityName in getPostData. Coordinates
                // are stored either way and pushed into the current adapter, which initView
                // created earlier in onCreateView.
                if(!TextUtils.isEmpty(bdLocation.getCity())){
                    mCurrentCity = bdLocation.getCity().replace("市", "");
                }
                latitude = bdLocation.getLatitude();
                longitude = bdLocation.getLongitude();
                positionPostAdapter.setLocation(longitude, latitude);
                // 定位一次后停止
                if (mLocationClient != null && mLocationClient.isStarted()) {
                    mLocationClient.stop();
                }
            }
        });
        // 配置定位参数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setServiceName("com.baidu.location.service_v2.9");
        option.setAddrType("all"); // 设置定位结果包含地址信息
        option.setCoorType("bd09ll"); // 设置定位结果类型为百度经纬度坐标
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式为高精度模式
        option.setPriority(1); // 设置定位优先级：Gps优先
        option.disableCache(true); // 禁用缓存功能
        // The options are applied before start, so the first fix already uses them.
        mLocationClient.setLocOption(option);
        // 开启定位
        mLocationClient.start();
    }

    /**
     * 获取屏幕宽度与高度
     */
    private void getWindowWidthAndHeight() {
        // Stores the screen size in pixels, which the popups use for their width and height.
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        mScreenWidth = metric.widthPixels; // 屏幕宽度（像素）
        mScreenHeight = metric.heightPixels; // 屏幕高度（像素）
        float density = metric.density; // 屏幕密度
        int densityDpi = metric.densityDpi; // 屏幕密度DPI
    }

    /**
     * Strips square brackets and double quotes, splits on commas and skips empty parts; for
     * example, the text ["a","b",""] yields a and b. Parts are not trimmed, so a space after a
     * comma stays in the next item. It clears, fills and returns the shared slist, so a returned
     * list is overwritten by the next call.
     */
    private List<String> StrToList(String str){
        slist.clear();
        String s = str.replace("[","").trim();
        String s1 = s.replace("]","").trim();
        String s2 = s1.replace("\"","").trim();
        String[] s3 = s2.split(",");
        for(int i = 0; i<s3.length;i++){
            if(!TextUtils.isEmpty(s3[i])){
                slist.add(s3[i]);
            }
        }
        return slist;
    }

    /**
     * Produces the picker labels, one per entry and in the same order, each passed through
     * StringConversion.
     */
    private  String[] ListTOstr(List<JsonMap<String, Object>> data){
        String[] str = new String[data.size()];
        for (int j = 0; j < data.size(); j++) {
            str[j] = StringConversion(data.get(j).getStringNoNull("gencodeName"));
        }
        return str;
    }

    /**
     * Converts each side of a range separately: 1500-2000 splits into 1500 and 2000, each goes
     * through StringUtils.parseIncome, and the results are joined by a dash. Text without a dash
     * goes straight to parseIncome. Only the first two parts of a split are used.
     */
    private String StringConversion(String string){
    //1500-2000

        String s;
        if(string.contains("-")){
            String[] str = string.split("-");
            s = StringConversion(str[0]) + "-" + StringConversion(str[1]);
        }else{
            s = StringUtils.parseIncome(string);
        }
        return s;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops location in case no fix has arrived yet, then unbinds, so the view fields are null
        // after this.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        ButterKnife.unbind(this);
    }

    /**
     * Single handler for every request made here, dispatching on the request code given to
     * loadData.
     */
    private ResponseDataCallback responseDataCallback=new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            // On a network error it closes the loading dialog and steps back a failed page beyond
            // the first, so that load-more retries it. It then falls back to the cached filter
            // options and the cached post list.
            if (dataRequest.isNetError()) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (dataRequest.getWhat() == POSITION_POST && currentpage > 1) {
                    currentpage--;
                }
                List<JsonMap<String, Object>> filterDataLists = JsonParseHelper.getJsonMap_List_JsonMap(SharedPreferencesUtils.getString(activity,GetDataConfing.positionFilter,""), "data");
                if(filterDataLists != null && filterDataLists.size() > 0){
                    getFilterLists(filterDataLists);
                }
                cachePostData();
            } else {
                String data = dataRequest.getResponseData();
                if (data != null && data.length() > 0) {
                    // The raw reply is saved only if it contains data, so cacheFilterData and the
                    // error path read the last non-empty reply.
                    if (dataRequest.what == POSITION_FILTER) {//获取薪资、经验、学历、距离筛选条件
                        mFilterDataList = JsonParseHelper.getJsonMap_List_JsonMap(data, "data");
                        if(mFilterDataList != null && mFilterDataList.size() > 0) {
                            SharedPreferencesUtils.saveString(activity,GetDataConfing.positionFilter,data);
                            getFilterLists(mFilterDataList);
                        }
                    } else if (dataRequest.what == POSITION_QUERYPOST) {// 获取城市和职位
                        LogUtils.logD("yyyyyyyy-------data",data);
                        List<JsonMap<String, Object>> mExceptLists = JsonParseHelper.getJsonMap_List_JsonMap(data, "data");
                        if (mExceptLists != null && mExceptLists.size() > 0) {
                            setExcept(mExceptLists);
                        }
                    } else if (dataRequest.what == POSITION_POST) {// 获取职位列表
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        LogUtils.logD("ppppppp-------data",data);
                        mPostDataLists = JsonParseHelper.getJsonMap_List_JsonMap(data, "data");
                        LogUtils.logD("ppppppp-------mPostDataLists",String.valueOf(mPostDataLists));
                        // An empty page disables load-more, and an empty first page also hides the
                        // refresh layout. The raw reply is saved for cachePostData even when its
                        // list is empty.
                        if (mPostDataLists != null) {
                            refresh.setVisibility(View.VISIBLE);
                            positionPostAdapter.refreshDatas(mPostDataLists,currentpage);
                            SharedPreferencesUtils.saveString(activity,GetDataConfing.positionPost,data);
                            if (!(mPostDataLists.size() > 0)) {// 没有更多数据时，不可上滑加载
                                refresh.setLoadMoreEnabled(false);
                                if (currentpage == 1) {
                                    refresh.setVisibility(View.GONE);
                                }
                            }
                        }

                    } else if (dataRequest.getWhat() == TAG_QRCODE) {// 扫一扫
                        LogUtils.logD("zq", data);
                        List<JsonMap<String, Object>> scanDataLists = JsonParseHelper.getJsonMap_List_JsonMap(data,
                                                                                                              "data");

                        if (scanDataLists != null && scanDataLists.size() > 0) {

                            // Reads only the first entry. Openmode a issues a follow-up request at
                            // url, handled under TAG_QRCODEDATA; b opens url in WebViewActivity;
                            // any other value does nothing.
                            String openmode = scanDataLists.get(0).getStringNoNull("openmode");
                            String url = scanDataLists.get(0).getStringNoNull("url");

                            if (openmode.equals("a")) {// 调用接口
                                LogUtils.logD("zq", "qqqqqqqqqqq");
                                LogUtils.logD("zq", url);
                                getDataQueue = DataUtils.loadData(activity, url, BaseMapUtils.getMap(activity),
                                        TAG_QRCODEDATA, responseDataCallback);
                            } else if (openmode.equals("b")) {// 打开页面
                                Intent intent = new Intent(activity, WebViewActivity.class);
                                intent.putExtra("url", url);
                                startActivity(intent);
                            }
                        }
                    } else if (dataRequest.getWhat() == TAG_QRCODEDATA) {// 扫一扫接口
                        LogUtils.logD("zq", "zzzzzzzzzzzzzz");
                        LogUtils.logD("zq", data);
                        // Shows the reply's msg field as a toast.
                        String msg = JsonParseHelper.getJsonMap(data).getStringNoNull("msg");
                        ToastUtils.showToastShort(activity, msg);
                    }

                    // The dialog is dismissed after every non-empty reply, not only after post
                    // replies.
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                } else if (dataRequest.getWhat() == POSITION_POST && currentpage > 1) {
                    currentpage--;
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
            }

        }
    };

}
