/*
 * Shows an HR view of the user's companies: a header with the selected company's name, a web view
 * with that company's interview list, and a scan button. onCreate binds the views, then initView
 * fills the header and starts the company-list request. Every network reply comes back to the
 * single responseDataCallback, which tells requests apart by their what code and switches between
 * the progress bar, the error layout and the content layout. The first company is loaded by
 * default and the dropdown popup switches company. A scan result is either fetched again as data
 * or opened in a separate web page screen.
 */
package com.selnozo.cxp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.adapter.IamHrAdapter;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.InfoUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.view.MyListView;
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
 * 类：我是hr
 */

public class IamHrActivity extends BaseActivity {


	@Bind(R.id.iv_back)
    ImageView ivBack;
	@Bind(R.id.tv_title)
    TextView tvTitle;
	@Bind(R.id.iv_scan)
    ImageView ivScan;
	@Bind(R.id.hr_web)
    WebView hrWeb;
	@Bind(R.id.tv_companyname)
    TextView tvCompanyname;
	@Bind(R.id.iv_down)
    ImageView ivDown;
	@Bind(R.id.bt_refresh)
    Button btRefresh;
	@Bind(R.id.ll_loaderror)
    LinearLayout llLoaderror;
    @Bind(R.id.pb_hr)
    ProgressBar hrPb;
    @Bind(R.id.ll_showview)
    LinearLayout llShowview;//显示的布局

	/**
	 * Codes passed to DataUtils.loadData and returned by dataRequest.getWhat(); the shared
	 * callback uses them to tell replies apart, so they must stay distinct.
	 */
	private final static int TAG_IAMHR = 3;//我是HR
	private final int TAG_QRCODE = 1;//请求扫描二维码
	private final int TAG_QRCODEDATA = 2;//扫描二维码返回数据

	/**
	 * Id of the company last picked in the popup.
	 */
	private String compid;
	private PopupWindow popupWindow;

	/**
	 * Last interview-list URL loaded, either from the popup pick or from the first company in the
	 * TAG_IAMHR reply.
	 */
	private String companyUrl;

	private int requestCode;
	private int resultCode;
	private Intent data;

	private GetDataQueue getDataQueue;
	/**
	 * Companies from the TAG_IAMHR reply. The list starts empty and is replaced as a whole on each
	 * reply, and every reader guards against both null and empty.
	 */
	private List<JsonMap<String, Object>> mCompanyLists = new ArrayList<JsonMap<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activty_iamhr);
		// Must run after setContentView so the generated binder can find the views, and before
		// initView, which uses them.
		ButterKnife.bind(this);

		initView();
		initListener();
	}

    /**
     * 初始化view
     */
	private void initView() {
		ivBack.setImageResource(R.drawable.pressed_back);//设置后退按钮的图片
		tvTitle.setText("我是HR");
        initData();
	}

    private void initData() {
        getData();
        showWebView();
    }

    private void getData() {
        // Only starts the request; the company list arrives later in responseDataCallback under
        // TAG_IAMHR. The returned queue is kept so onDestroy can stop it.
        getDataQueue = DataUtils.loadData(context, GetDataConfing.iamHR, BaseMapUtils.getMap(context), TAG_IAMHR, responseDataCallback);
    }

    private void showWebView() {
        WebSettings webSettings = hrWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        // Loads a company page only if mCompanyLists already has entries; otherwise the TAG_IAMHR
        // branch of the callback loads the first company once the list arrives.
        if (mCompanyLists != null && mCompanyLists.size() > 0) {
            JsonMap<String, Object> jsonMap = mCompanyLists.get(0);
            conficid = jsonMap.getStringNoNull("companyId");
            String conficCompanyName = jsonMap.getStringNoNull("companyName");
            String conficUrl = "http://m.hrapp.example/hrapp/interview/list?uid=" + InfoUtils.getUserId(context) + "&compid=" + conficid ;
            hrWeb.loadUrl(conficUrl);
            //默认加载第一个公司的需求
            tvCompanyname.setText(conficCompanyName);
        }
        hrWeb.setWebViewClient(new webViewClient());
    }


    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Back first walks the web view's history and closes the screen only when there is
            // none left. Returning true marks the key as handled in both cases, while any other
            // key gets the default handling.
            if (hrWeb.canGoBack()) {
				hrWeb.goBack();
			} else {
				finish();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

    /**
     * 初始化监听事件
     */
	private void initListener() {
		ivBack.setOnClickListener(listener);
		ivScan.setOnClickListener(listener);
		ivDown.setOnClickListener(listener);
		btRefresh.setOnClickListener(listener);
	}

    //    重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every followed link in this same WebView and returns true, so the system does
            // not hand it to another browser.
            view.loadUrl(url);
            return true;
        }
    }

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back://后退键
                    finish();
                    break;

                case R.id.iv_scan://扫描二维码
                    // Opens the scan screen with request code 100, which onActivityResult matches
                    // to handle the result.
                    Intent intent = new Intent(context, EnterpriseAccountActivity.class);
                    // 请求扫描二维码
                    startActivityForResult(intent, 100);
                    break;

                case R.id.iv_down://下拉框
                    showCompany(v);
                    break;

                case R.id.bt_refresh://刷新按钮
                    refresh();
                    break;
            }
        }

    };

    private String conficid;
    private final Handler refreshHandler = new Handler();
    /**
     * Hides the error layout and shows the progress bar right away, then repeats the company-list
     * request two seconds later; onDestroy removes a runnable that is still pending.
     */
    private void refresh() {
        llLoaderror.setVisibility(View.GONE);
        hrPb.setVisibility(View.VISIBLE);

        refreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        }, 2000);

    }

    /**
     *  弹出pop选择要查看的公司
     * @param view
     */
    private void showCompany(View view) {
        // Only one popup exists at a time: an old one is dismissed and dropped before a fresh one
        // is inflated.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        View contentView = View.inflate(context, R.layout.iamhr_popupwindow, null);
        //弹出布局的宽度为屏幕宽度
        int width = getResources().getDisplayMetrics().widthPixels;
        //弹出布局的高度为屏幕高度的25%
        int height = getResources().getDisplayMetrics().heightPixels;
        // Rounds a quarter of the screen height to the nearest pixel. A 1922 px screen gives
        // 0.25*1922 + 0.5 = 481; a 1920 px screen gives 480.5, which the cast cuts to 480.
        int popHeight = (int) ((0.25 * height) + 0.5);

        MyListView listView = (MyListView) contentView.findViewById(R.id.lv_pop);
        // With no companies, the list gets no adapter and the popup opens empty.
        if (mCompanyLists != null && mCompanyLists.size() > 0) {
            IamHrAdapter adapter = new IamHrAdapter(context, mCompanyLists);
            listView.setAdapter(adapter);
        }

        popupWindow = new PopupWindow(contentView, width, popHeight, true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // position indexes the same list the adapter was built from, so each row and its
                // company match as long as mCompanyLists is not replaced while the popup is open.
                JsonMap<String, Object> jsonMap = mCompanyLists.get(position);
                compid = jsonMap.getStringNoNull("companyId");
                String companyName = jsonMap.getStringNoNull("companyName");
                tvCompanyname.setText(companyName);
                companyUrl = "http://m.hrapp.example/hrapp/interview/list?uid=" + InfoUtils.getUserId(context) + "&compid=" + compid;
                LogUtils.logD("companyUrl",companyUrl);
                hrWeb.loadUrl(companyUrl);
            }
        });

        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        popupWindow.showAsDropDown(view);

    }

    /**
     * 获取扫描二维码activity返回的数据
     * @param requestCode
     * @param resultCode
     * @param data
     */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the scan request (code 100) is handled. Result 200 carries the scanned text in the
		// "result" extra, which must pass isServerUrl before it is requested under TAG_QRCODE.
		// Results 201 and 202 both close this screen.
		if (requestCode == 100) {
			switch (resultCode) {
			case 200://扫描结果
				String result = data.getStringExtra("result");
				if (!GetDataConfing.isServerUrl(result)) {
					ToastUtils.showToastShort(context, "未解析到地址");
					break;
				}
				getDataQueue = DataUtils.loadData(this, result, BaseMapUtils.getMap(context), TAG_QRCODE, responseDataCallback);
				break;
			case 201:
				finish();
				break;
			case 202:
				finish();
				break;
			}
		}
	}

	private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {

		@Override
		public void onFinish(DataRequest dataRequest) {
			// A network error or an empty body shows the error layout with the refresh button and
			// hides the progress bar and the content. A non-empty body first switches to the
			// content layout and is then handled by its request code.
			if (dataRequest.isNetError()) {

				ShowGetDataError.showNetError(IamHrActivity.this);
                llLoaderror.setVisibility(View.VISIBLE);
                hrPb.setVisibility(View.GONE);
                llShowview.setVisibility(View.GONE);
			}else{
				String json = dataRequest.getResponseData();
                if (json == null || json.length() == 0) {
                    llLoaderror.setVisibility(View.VISIBLE);
                    llShowview.setVisibility(View.GONE);
                    hrPb.setVisibility(View.GONE);
                } else {
                    hrPb.setVisibility(View.GONE);
                    llLoaderror.setVisibility(View.GONE);
                    llShowview.setVisibility(View.VISIBLE);
                    if (dataRequest.getWhat() == TAG_QRCODE) {//扫描二维码返回数据
                        LogUtils.logD("test", json);
                        List<JsonMap<String, Object>> data = JsonParseHelper.getJsonMap_List_JsonMap(json, "data");
                        if (data != null && data.size() > 0) {

                            // Only the first entry of "data" is used. Openmode "a" fetches its url
                            // under TAG_QRCODEDATA, "b" opens the url in WebViewActivity, and any
                            // other mode does nothing.
                            String openmode = data.get(0).getStringNoNull("openmode");
                            String url = data.get(0).getStringNoNull("url");
                            if (openmode.equals("a")) {
                                getDataQueue = DataUtils.loadData(context, url, BaseMapUtils.getMap(context), TAG_QRCODEDATA, responseDataCallback);
                            } else if (openmode.equals("b")) {
                                Intent intent = new Intent(context, WebViewActivity.class);
                                intent.putExtra("url", url);
                                startActivity(intent);
                            }
                        }
                    } else if (dataRequest.getWhat() == TAG_QRCODEDATA) {
                        LogUtils.logD("test", json);
                        // The reply's "msg" field is shown as a short toast.
                        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(json);
                        String msg = jsonMap.getStringNoNull("msg");
                        ToastUtils.showToastShort(context, msg);
                    } else if (dataRequest.getWhat() == TAG_IAMHR) {
                        // Replaces the company list, then shows the first company's name and loads
                        // its interview page, the same default that showWebView applies when the
                        // list is already filled.
                        mCompanyLists = JsonParseHelper.getJsonMap_List_JsonMap(json, "data");
                        LogUtils.logD("IamHrActivity----mCompanyLists===", String.valueOf(mCompanyLists));
                        if (mCompanyLists != null && mCompanyLists.size() > 0) {
                            tvCompanyname.setText(mCompanyLists.get(0).getStringNoNull("companyName"));
                            companyUrl = "http://m.hrapp.example/hrapp/interview/list?uid=" + InfoUtils.getUserId(context) + "&compid=" + mCompanyLists.get(0).getStringNoNull("companyId");
                            hrWeb.loadUrl(companyUrl);
                        }
                    }
                }
			}
		}
	};

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending refresh so getData does not run after destroy; only the queue from the
        // most recent loadData call is stopped.
        refreshHandler.removeCallbacksAndMessages(null);
        if (getDataQueue != null) {
            getDataQueue.requestQueue.stop();
        }
    }
}
