/*
 * Filters the user's friend list by a query typed into the search box. On creation the box is
 * filled from the "search" intent extra, a loading dialog is shown and the friend list is
 * requested; the callback stores the parsed "data" array in socendlist and then runs search.
 * search reads the box, shows a toast if it is empty, and otherwise hides the keyboard and appends
 * each friend whose nickname or mobile contains the text to searchdata, which the list view shows.
 * Pressing search or Enter clears searchdata first. The clear button empties the box, and a text
 * watcher hides the button while the box is empty.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnozo.cxp.R;
import com.selnozo.cxp.adapter.MyAllFriendsListAdapter;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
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

public class SearchMyFriendsActivity extends BaseActivity {

	@Bind(R.id.iv_back)
	ImageView ivBack;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.iv_scan)
	ImageView ivScan;
	@Bind(R.id.et_query)
	EditText etQuery;
	@Bind(R.id.ib_search_clear)
	ImageButton ibSearchClear;
	@Bind(R.id.allfriends_lv)
	ListView allfriendsLv;

	/**
	 * setAdapter_friendlist reads this field instead of taking the query as a parameter, so search
	 * must assign it first.
	 */
	private String searchstr;
	/**
	 * Written by onTextChanged and read by afterTextChanged, which runs after it for the same
	 * edit.
	 */
	private int size = 0;
	/**
	 * The matches being shown. The adapter is given this same list object.
	 */
	private List<JsonMap<String, Object>> searchdata = new ArrayList<JsonMap<String, Object>>();
	/**
	 * The full friend list from the server. It stays empty until the response arrives, so a search
	 * made before then finds nothing.
	 */
	private List<JsonMap<String, Object>> socendlist = new ArrayList<JsonMap<String, Object>>();

	private Dialog dialog;
	private GetDataQueue getDataQueue;
	/**
	 * Lets the shared callback tell this response apart from others by comparing it with getWhat.
	 */
	private final int what_getFriendsList = 999;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_my_friends);
		ButterKnife.bind(this);
		initView();

		getFriendsList();
	}

	private void getFriendsList() {
		dialog = DialogUtils.showLoadingDialog(context);
		Map<String, String> map = BaseMapUtils.getMap(context);
		// The queue is kept so onDestroy can stop it.
		getDataQueue = DataUtils.loadData(context, GetDataConfing.getfriendlist, map, what_getFriendsList, responseDataCallback);

	}

	private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {

		@Override
		public void onFinish(DataRequest dataRequest) {
			if (dialog != null) {
				dialog.dismiss();
			}
			// On a network error the method returns early and socendlist keeps its previous
			// contents.
			if (dataRequest.isNetError()) {
				ShowGetDataError.showNetError(context);
				return;
			}

			String json = dataRequest.getResponseData();
			LogUtils.logD("FriendsFragment", json);

			// An empty body is ignored, and no search runs.
			if (!TextUtils.isEmpty(json)) {
				if (dataRequest.getWhat() == what_getFriendsList) {
					LogUtils.logD("what_getFriendsList", json);
					// Replaces the whole list, then filters it with whatever text is in the box.
					socendlist = JsonParseHelper.getJsonMap_List_JsonMap(json, "data");
					search();
				}
			}

		}

	};

	private void initView() {
		ivBack.setImageResource(R.drawable.pressed_back);
		tvTitle.setText("查找我的好友");

		searchstr = getIntent().getStringExtra("search");
		etQuery.setText(searchstr);
		// This runs after setText but before the watcher is attached, so the button stays visible
		// even when the extra was null or empty, until the text next changes.
		ibSearchClear.setVisibility(View.VISIBLE);
		// 绑定监听
		etQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Accepts the keyboard's search action or an Enter key. event is null for plain
				// editor actions, hence the null check.
				if ((actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
					// Cleared so that results do not pile up across searches, because
					// setAdapter_friendlist only appends.
					searchdata.clear();
					search();
					// Returning true consumes the action. Any other action returns false and gets
					// the default handling.
					return true;
				}
				return false;
			}
		});
		etQuery.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps the length of the current text. afterTextChanged reads it
				// to show or hide the clear button.
				size = s.length();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (size == 0) {
					ibSearchClear.setVisibility(View.INVISIBLE);
				} else {
					ibSearchClear.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	private void search() {
		searchstr = etQuery.getText().toString();
		if (TextUtils.isEmpty(searchstr)) {
			ToastUtils.showToastShort(context, "输入框为空，请输入");
		} else {
			closeInputMethod();
			// Always filters the full list, not the previous results.
			setAdapter_friendlist(socendlist);
		}
	}

	private void setAdapter_friendlist(List<JsonMap<String, Object>> data) {
		for (int i = 0; i < data.size(); i++) {
			// String.indexOf gives a case-sensitive substring match. For example, query "an"
			// matches nickname "Dan" but not "DAN".
			if (data.get(i).getStringNoNull("nickname").indexOf(searchstr) != -1 || data.get(i).getStringNoNull("mobile").indexOf(searchstr) != -1) {
				searchdata.add(data.get(i));
			}

		}

		// With no match, only a toast is shown and the list view's adapter is not replaced.
		if (searchdata != null && searchdata.size() > 0) {
			MyAllFriendsListAdapter adapter = new MyAllFriendsListAdapter(context, searchdata);
			allfriendsLv.setAdapter(adapter);
		} else {
			ToastUtils.showToastShort(context, "未找到你要搜索的好友！");
		}

	}

	@OnClick({R.id.iv_back, R.id.ib_search_clear })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.ib_search_clear:
			// Emptying the box fires the text watcher, which then hides this button.
			etQuery.setText("");
			break;
		default:
			break;
		}
	}

	public void closeInputMethod() {

		// The catch swallows any failure, such as getCurrentFocus returning null when no view has
		// focus.
		try {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null when the request was never started.
		if (getDataQueue != null) {
			getDataQueue.requestQueue.stop();
		}
	}

}
