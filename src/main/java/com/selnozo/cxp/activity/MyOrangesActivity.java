/*
 * Shows an account's two balances and a paged list of entries, with pull-to-refresh and load-more
 * on a ListView. onCreate binds the views, creates the request queue and wires the listeners.
 * onResume and each refresh or load-more gesture call getData_Balance, which shows a loading
 * dialog and queues a request carrying currentpage. The callback closes the dialog, fills the
 * balance texts and orangenum from the first "data" element, and passes its entry list to
 * setData_Myoranges for the adapter. verifyStatus, read from the launching intent, decides where
 * the withdraw button leads.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.canyinghao.canrefresh.classic.FooterRefreshView;
import com.selnozo.cxp.R;
import com.selnozo.cxp.adapter.MyOrangeListAdapter;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyOrangesActivity extends BaseActivity {

	/**
	 * Request tag; the callback's switch uses it to pick how to parse the reply.
	 */
	private static final int what_Balance = 1;
	private GetDataQueue getDataQueue;  // 请求队列
	private Dialog dialog;
	/**
	 * Reset to 1 on refresh and incremented on load-more, then sent as the "currentpage" parameter
	 * and handed to the adapter with each page.
	 */
	private int currentpage = 1;    // 当前页
	private List<JsonMap<String, Object>> data = new ArrayList<>();
	private MyOrangeListAdapter adapter;


	@Bind(R.id.myoranges_goldorange)
	TextView myjinoranges_num;  //金桔个数
	@Bind(R.id.myoranges_yinorange)
	TextView myyinoranges_num;   //银桔个数
	@Bind(R.id.iv_back)
	ImageView ivBack;     //返回按钮
	@Bind(R.id.tv_title)
	TextView tvTitle;   // 标题
	@Bind(R.id.iv_scan)
	ImageView ivScan;
	@Bind(R.id.iv_scan2)
	ImageView ivScan2;
	@Bind(R.id.ssss)
	LinearLayout ssss;

	@Bind(R.id.can_refresh_header)
	ClassicRefreshView canRefreshHeader;
	@Bind(R.id.can_refresh_footer)
	FooterRefreshView canRefreshFooter;
	@Bind(R.id.can_content_view)
	ListView canContentView;
	@Bind(R.id.refresh)
	CanRefreshLayout refresh;
	private String refreshTime;
	@Bind(R.id.iv_empty)
	ImageView ivEmpty;
	@Bind(R.id.ll_loadnull)
	RelativeLayout llLoadnull;
	@Bind(R.id.myoranges_order)
	TextView myoranges_order;                  // 我要购买橙子
	@Bind(R.id.myoranges_withdraw)
	TextView myoranges_withdraw;

	/**
	 * Static, so all instances share it; initTitleView overwrites it on every creation.
	 */
	private static int verifyStatus = 0;  //认证状态

	// 点击事件
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId())
			{
				case R.id.iv_back:  //返回按钮
					finish();
					break;
				case R.id.iv_scan:    // 查看关于橙子说明
					Intent intent = new Intent(context, AboutOrangesActivity.class);
					startActivity(intent);
					break;
				case R.id.iv_scan2:
					Intent intent2 = new Intent(context, AboutOrangesActivity.class);
					startActivity(intent2);
					break;
				case R.id.myoranges_order:  //我要购买橙子
					Intent intent3 = new Intent(context, PurchaseGlodOrangesActivity.class);
					startActivity(intent3);
					break;
				case R.id.myoranges_withdraw:
					// Only status 4 opens the withdraw screen. Any other value, including the
					// default 1, opens the certification screen instead.
					if(verifyStatus==4){    // 认证通过
						Intent intent4 = new Intent(context, WithDrawActivity.class);
						Bundle bundle = new Bundle();
						// orangenum stays 0.0 until the first reply has been parsed.
						bundle.putDouble("num", orangenum);
						intent4.putExtras(bundle);
						startActivity(intent4);
					}else{
						Intent intent5 = new Intent(context, Cash_CertificationActivity.class);
						startActivity(intent5);
					}
					break;
			}
		}
	};

	// 响应数据
	private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
		@Override
		public void onFinish(DataRequest dataRequest) {
			// The dialog is dismissed before the error check, so it closes on network failures
			// too.
			dialog.dismiss();
			if(dataRequest.isNetError()){
				ShowGetDataError.showNetError(context);
			}else {
				String json = dataRequest.getResponseData();
				// A null or empty reply is dropped without any message to the user.
				if (json != null && json.length() > 0)
				{
					LogUtils.logD("MyOrangesActivity",json);
					switch (dataRequest.getWhat())
					{
						case what_Balance:
							List<JsonMap<String, Object>> list = JsonParseHelper.
									getJsonMap_List_JsonMap(dataRequest.getResponseData(), "data");
							// Only the first element of "data" is read; an empty list leaves the
							// balances and the list unchanged.
							if (list != null && list.size() > 0)
							{
								orangenum = Double.parseDouble(list.get(0).
										getStringNoNull("balanceCash"));      // 现金个数
								myjinoranges_num.setText(list.get(0).
										getStringNoNull("balancePtCashAva"));   //金橙
								myyinoranges_num.setText(list.get(0).
										getStringNoNull("balancePtNocashAva"));        //银橙
								// This may be null; setData_Myoranges treats null like an empty
								// page.
								data = list.get(0).getList_JsonMap("billTransAccountVoList");
								setData_Myoranges(data);
							}
							break;
					}
				}
			}

		}
	};
	private double orangenum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myoranges);
		ButterKnife.bind(this);
		getDataQueue = new GetDataQueue(context);
		initTitleView();
		initOnclick();
	}

	// 控件相关设置
	private void initTitleView() {
		// Falls back to 1 when the intent has no "verifyStatus" extra.
		verifyStatus = getIntent().getIntExtra("verifyStatus",1);
		adapter = new MyOrangeListAdapter(context, data);
		canContentView.setAdapter(adapter);
		canContentView.setEmptyView(llLoadnull);
		// 下拉刷新
		refresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh()
			{
				// refreshComplete is called right after the request is queued, not from the
				// callback.
				currentpage = 1;
				// Turns load-more back on, since setData_Myoranges turns it off after an empty
				// page.
				refresh.setLoadMoreEnabled(true);  //下拉刷新开启上拉
				getData_Balance();
				refresh.refreshComplete();
			}
		});
		// 加载更多
		refresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
			@Override
			public void onLoadMore()
			{
				// The page number goes up before the request. For example, page 1 becomes 2 and
				// "2" is sent. If that page is empty, load-more is disabled and currentpage stays
				// at 2 until a refresh resets it.
				currentpage = currentpage + 1;
				getData_Balance(); // 获取更多数据
				refresh.loadMoreComplete();
			}
		});

		ivBack.setImageResource(R.drawable.pressed_back);
		tvTitle.setText("我的账户");
	}

	// 初始化点击事件
	private void initOnclick() {
		ivBack.setOnClickListener(listener);
		myjinoranges_num.setOnClickListener(listener);
		ivScan.setOnClickListener(listener);
		ivScan2.setOnClickListener(listener);
		myoranges_order.setOnClickListener(listener);
		myoranges_withdraw.setOnClickListener(listener);
	}

	/*
   获取橙子个数
    */
	private void getData_Balance() {
		// Any dialog still showing is closed before its reference is replaced, because the
		// callback can dismiss only the dialog this field holds.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = DialogUtils.showLoadingDialog(context);
		Map<String, String> params = BaseMapUtils.getMap(context);
		params.put("currentpage",currentpage+"");
		DataRequest dataRequest = new DataRequest();
		dataRequest.setWhat(what_Balance);
		dataRequest.setResponseDataCallback(responseDataCallback);
		getDataQueue.addDataRequest(dataRequest, GetDataConfing.getdetail, params);
	}
	/*
   显示橙子明目
    */
	private void setData_Myoranges(List<JsonMap<String, Object>> jsonDatas) {
		// On an empty page the adapter is left alone, so the rows already shown stay, and no
		// further pages are requested.
		if (jsonDatas == null || jsonDatas.size() == 0)
		{
			refresh.setLoadMoreEnabled(false);
		}else{
			adapter.refreshDatas(jsonDatas,currentpage);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, including the first display. currentpage is not reset here, so
		// this asks for whichever page was requested last.
		getData_Balance();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue so it sends no further requests after the activity is destroyed.
		getDataQueue.requestQueue.stop();       // 关闭消息队列
	}
}
