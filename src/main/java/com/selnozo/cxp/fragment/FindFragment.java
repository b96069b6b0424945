/*
 * Builds the discover screen: a paging banner of local images, a column list trimmed to two
 * entries, and a paged list of prospective coworkers that each tap on tvChange advances. Creating
 * the view fills the banner, attaches both adapters and loads the first friend page behind a
 * loading dialog. Each onResume restarts banner paging, reloads the column list and reloads the
 * user's avatar into ivBack. Both loads share responseDataCallback and are told apart by their
 * TRAINLIST or FRIENDLIST tag. getDataQueue always holds the queue from the latest load, and
 * onPause stops it.
 */
package com.selnozo.cxp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.MineActivity;
import com.selnozo.cxp.activity.TrainActivity;
import com.selnozo.cxp.adapter.FriendAdapter;
import com.selnozo.cxp.adapter.TrainAdapter;
import com.selnozo.cxp.application.MyApplication;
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 发现
 */
public class FindFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener {

    @Bind(R.id.iv_back)
    ImageView ivBack;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.convenientBanner)
    ConvenientBanner convenientBanner;//顶部广告栏控件

    @Bind(R.id.tv_more)
    TextView tvMore;

    @Bind(R.id.trainListView)
    MyListView trainListView;

    @Bind(R.id.tv_change)
    TextView tvChange;//准工友

    @Bind(R.id.friendListView)
    MyListView friendListView;

    @Bind(R.id.layout_train)
    LinearLayout layoutTrain;//专栏部分整体

    @Bind(R.id.layout_friend)
    LinearLayout layoutFriend;//准工友部分整体

    /**
     * Drawable ids shown by the banner. initView adds one entry, so the banner has a single page.
     */
    private List<Integer> localImages = new ArrayList<Integer>();

    private TrainAdapter trainAdapter;
    private FriendAdapter friendAdapter;
    /**
     * Friend page to request next. A tvChange tap increments it before loading, and an empty reply
     * resets it to 0 so the following tap asks for page 1 again.
     */
    private int currentPage = 1;

    private GetDataQueue getDataQueue;
    /**
     * Replaced by each loadFriendList call and dismissed at the end of every callback, whatever
     * the reply.
     */
    private Dialog loadingDialog;//加载动画
    private List<JsonMap<String, Object>> trainData = new ArrayList<JsonMap<String, Object>>();
    private List<JsonMap<String, Object>> friendData = new ArrayList<JsonMap<String, Object>>();
    private static final int TRAINLIST = 1;//招工-专栏
    private static final int FRIENDLIST = 2;//招工-准工友
    private ImageLoader loader;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_find, null);

        // Must run before initView, which uses the bound views.
        ButterKnife.bind(this, view);

        initView();

        return view;
    }

    private void initView() {
        tvTitle.setText("发现");
        ivBack.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        tvChange.setOnClickListener(this);

        //本地图片
        localImages.add(R.mipmap.icon_bannner1);

        //顶部广告栏初始化
        convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                // Each banner page gets its own holder, which creates its own ImageView in
                // createView.
                return new LocalImageHolderView();
            }
        }, localImages).setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                .setOnItemClickListener(this);

        //专栏
        trainAdapter = new TrainAdapter(activity, trainData, false);
        trainListView.setAdapter(trainAdapter);

        //准工友
        friendAdapter = new FriendAdapter(activity, friendData);
        friendListView.setAdapter(friendAdapter);

        // Only the friend list loads here. The column list loads in onResume, which follows view
        // creation.
        loadFriendList();
    }

    private void loadTrainList() {
        //加载专栏
        Map<String, String> trainMap = BaseMapUtils.getMap(activity);
        // The column list always asks for page 1, since at most its first two entries are shown.
        trainMap.put("currentPage", "1");
        getDataQueue = DataUtils.loadData(activity, GetDataConfing.TRAINLIST, trainMap, TRAINLIST, responseDataCallback);
    }

    private void loadFriendList() {
        // The dialog field is overwritten on each call, and the callback dismisses whichever
        // dialog it holds at that moment.
        loadingDialog = DialogUtils.showLoadingDialog(activity);
        Map<String, String> friendMap = BaseMapUtils.getMap(activity);
        friendMap.put("currentPage", currentPage + "");
        getDataQueue = DataUtils.loadData(activity, GetDataConfing.FRIENDLIST, friendMap, FRIENDLIST, responseDataCallback);

    }

    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            // A network error shows the shared error message. It then falls through to the dialog
            // dismissal below, as empty replies do.
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(activity);
            } else {
                String json = dataRequest.getResponseData();
                if (!TextUtils.isEmpty(json)) {
                    if (dataRequest.getWhat() == TRAINLIST) {
                        LogUtils.logD("zq", json);
                        trainData = JsonParseHelper.getJsonMap_List_JsonMap(json, "data");
                        // A null or empty column reply hides the whole column section and clears
                        // the adapter with an empty list. A reply with entries makes the section
                        // visible again.
                        if (trainData != null && trainData.size() > 0) {
                            layoutTrain.setVisibility(View.VISIBLE);
                            // More than two entries are cut to the first two, so a reply of five
                            // shows indices 0 and 1. Two or fewer are shown as received.
                            if (trainData.size() > 2) {
                                List<JsonMap<String, Object>> list = new ArrayList<JsonMap<String, Object>>();
                                for (int i = 0; i < 2; i++) {
                                    list.add(trainData.get(i));
                                }
                                trainAdapter.refreshDatas(list, 1);
                            } else {
                                trainAdapter.refreshDatas(trainData, 1);
                            }
                        } else {
                            layoutTrain.setVisibility(View.GONE);
                            List<JsonMap<String, Object>> list = new ArrayList<JsonMap<String, Object>>();
                            trainAdapter.refreshDatas(list, 1);
                        }

                    } else if (dataRequest.getWhat() == FRIENDLIST) {
                        LogUtils.logD("zq", json);
                        friendData = JsonParseHelper.getJsonMap_List_JsonMap(json, "data");
                        // An empty friend page leaves the current rows on screen and sets
                        // currentPage to 0. With pages 1 and 2 filled, the second tap requests
                        // page 3, gets nothing and resets the counter. The third tap then loads
                        // page 1.
                        if (friendData != null && friendData.size() > 0) {
                            friendAdapter.refreshDatas(friendData, 1);

                        } else {
                            currentPage = 0;
                        }
                    }
                }
            }
            // Runs for every reply, including errors and empty bodies, so the loading dialog never
            // outlives its request's callback.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Tapping the avatar shown in ivBack opens MineActivity.
                startActivity(new Intent(activity, MineActivity.class));
                break;
            case R.id.tv_more:
                // Opens the full column list with isMine set to false, the same flag passed to
                // trainAdapter.
                startActivity(new Intent(activity, TrainActivity.class).putExtra("isMine", false));
                break;
            case R.id.tv_change:
                //准工友
                currentPage = currentPage + 1;
                // The page counter is bumped first, so the first tap after creation requests page
                // 2.
                loadFriendList();
                break;
        }
    }

    /**
     * Banner page taps arrive here with the page position. The method takes no action on them.
     */
    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        convenientBanner.startTurning(2000);

        // Reloads the column list on every resume. Its reply also dismisses any loading dialog
        // still showing.
        loadTrainList();

        loader = ImageLoader.getInstance();
        // The avatar URL is read on each resume, so a changed icon appears when returning to this
        // screen. It loads with the default user-head display options.
        loader.displayImage(InfoUtils.getUserIconUrl(activity), ivBack, MyApplication.getDefaultUerHead());
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        convenientBanner.stopTurning();
        // Stops the queue of the most recent load. onResume does not restart it but issues a new
        // column request instead.
        if (getDataQueue != null) {
            getDataQueue.requestQueue.stop();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /*
    * 本地图片类
    * */
    public class LocalImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<Integer> {
        /**
         * Set in createView, so UpdateUI depends on createView having run first for this holder.
         * FIT_XY stretches each image to the banner's size.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Integer data) {
            // data is a drawable resource id taken from localImages.
            imageView.setImageResource(data);
        }
    }

    /*
    * 网络图片类
    * */
    public class NetworkImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<String> {
        /**
         * Follows the local holder's pattern, but UpdateUI treats data as an image URL and loads
         * it through ImageLoader with the default banner options.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            ImageLoader.getInstance().displayImage(data, imageView, MyApplication.getDefaultBanner());

        }
    }
}
