/*
 * Lets the user pick one job position from a category list, saves the choice through InfoUtils and
 * hands it back to the caller on exit. onCreate binds the views, restores any preselected position
 * from the intent, then fills the list from a private cache file or, if that yields nothing, from
 * a network request whose callback writes the cache. List rows report a pick through the shared
 * Handler, which updates the shown name, the counter and the saved id. The back arrow and the back
 * key both go through setBackData, which returns the saved id and the shown name.
 */
package com.selnozo.cxp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.adapter.PostCategoryAdapter;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.InfoUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PostCategoryActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_back)
    ImageView ivBack;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_first)
    TextView tvFirst;
    @Bind(R.id.tv_numerator)
    TextView tvNumerator;
    @Bind(R.id.rl_choosedposttitle)
    RelativeLayout rlChoosedpostTitle;
    @Bind(R.id.rl_choosepost)
    RelativeLayout rlChoosepost;
    @Bind(R.id.iv_down)
    ImageView ivDown;
    @Bind(R.id.lv_title)
    ListView lv;
    @Bind(R.id.tv_choosedpost)
    TextView tvChoosedpost;

    private GetDataQueue getDataQueue;
    /**
     * Request tag passed to loadData and checked against dataRequest.what in the callback.
     */
    private static final int TAG_POSTCATEGORY = 0;

    /**
     * Current category rows, replaced by cache or network results and searched by
     * listviewSetSelection, which allows it to become null.
     */
    private List<JsonMap<String, Object>> mDataLists = new ArrayList<>();

    private PostCategoryAdapter adapter;

    /**
     * True while the choose-post panel is shown; openOrClose flips it on each click of the title
     * bar.
     */
    private boolean isOpen = true;
    private String id;
    /**
     * Icon shown to the right of the chosen post name while a post is selected, and removed when
     * the selection is cleared.
     */
    Drawable delect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_category);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        ivBack.setImageResource(R.drawable.pressed_back);
        tvTitle.setText("职位选择");

        delect = getResources().getDrawable(R.mipmap.img_subtract);
        // setCompoundDrawables draws a drawable within its bounds, so they are set once here to
        // its minimum size.
        delect.setBounds(0, 0, delect.getMinimumWidth(), delect.getMinimumHeight());

        if (getIntent() != null) {
            // An empty or absent position extra clears the saved id and shows the placeholder
            // prompt with count 0. A non-empty value other than the prompt is shown with count 1
            // and its positionid is saved. A value equal to the prompt changes nothing.
            if (TextUtils.isEmpty(getIntent().getStringExtra("position"))) {
                tvChoosedpost.setText("尚未选择，请选择条件");
                tvNumerator.setText("0");
                InfoUtils.saveUserPositionId(context, null);
                tvChoosedpost.setCompoundDrawables(null, null, null, null);
            } else {
                if (!getIntent().getStringExtra("position").equals("尚未选择，请选择条件")) {
                    tvChoosedpost.setText(getIntent().getStringExtra("position"));
                    InfoUtils.saveUserPositionId(context, getIntent().getStringExtra("positionid"));
                    tvNumerator.setText("1");
                    tvChoosedpost.setCompoundDrawables(null, null, delect, null);
                }
            }
        }
    }

    private void initData() {
        // read returns null when the cache file cannot be opened, for example on first run, and
        // that case falls through to the network request below.
        String cacheData = read();
        LogUtils.logD("cacheData", cacheData);
        if (cacheData != null && cacheData.length() > 0) {
            List<JsonMap<String, Object>> cacheLists = JsonParseHelper.getJsonMap_List_JsonMap(cacheData, "MYDATA");
            // The cache is used only if it parses to at least one row; otherwise the same request
            // as the no-cache branch is sent.
            if (cacheLists != null && cacheLists.size() > 0) {
                mDataLists = cacheLists;
                setPostAdapter(cacheLists);
            } else {
                Map<String, String> map = BaseMapUtils.getMap(context);
                getDataQueue = DataUtils.loadData(context, GetDataConfing.postCategory, map, TAG_POSTCATEGORY, responseDataCallback);
            }
        } else {
            Map<String, String> map = BaseMapUtils.getMap(context);
            getDataQueue = DataUtils.loadData(context, GetDataConfing.postCategory, map, TAG_POSTCATEGORY, responseDataCallback);
        }
    }

    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(context);
            } else {
                String data = dataRequest.getResponseData();
                LogUtils.logD("ppppp---data==", data);
                if (data != null && data.length() > 0) {

                    // The response's data array replaces mDataLists; only a non-empty result is
                    // cached under the MYDATA key that initData reads back, and then bound to the
                    // list.
                    if (dataRequest.what == TAG_POSTCATEGORY) {
                        JsonMap<String, Object> jsonMap = new JsonMap<>();
                        mDataLists = JsonParseHelper.getJsonMap_List_JsonMap(data, "data");
                        if (mDataLists != null && mDataLists.size() > 0) {
                            jsonMap.put("MYDATA", mDataLists.toString());
                            write(jsonMap.toString());
                            setPostAdapter(mDataLists);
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
            // getDataQueue is set only when the network path ran, so when a usable cache was found
            // there is no queue to stop.
            getDataQueue.requestQueue.stop();
        }
    }

    /**
     * PostCategoryAdapter receives this handler, and each message it gets is treated as a post
     * selection.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            setChoosedPost(msg);
        }
    };

    private void setChoosedPost(Message msg) {
        // Every '/' in the message object's text is replaced by '&' before it is parsed; the
        // parsed id is saved as the user's position and the name is shown with count 1.
        JsonMap<String, Object> map = JsonParseHelper.getJsonMap(msg.obj.toString().replace("/", "&"));
        id = map.getStringNoNull("id");
        InfoUtils.saveUserPositionId(context, id);
        String postname = map.getStringNoNull("name");
        tvChoosedpost.setText(postname);
        tvNumerator.setText("1");
        tvChoosedpost.setCompoundDrawables(null, null, delect, null);

    }

    private void setPostAdapter(List<JsonMap<String, Object>> lists) {
        // A new adapter and scroll listener are created on each call, so the header follows
        // whichever list was bound last.
        adapter = new PostCategoryAdapter(context, lists, handler);
        lv.setAdapter(adapter);
        setListViewOnScrollListener(lists);
    }

    private FileInputStream inputStream;

    private String read() {
        try {
            // The whole file goes into one buffer sized by available(); any failure is logged and
            // yields null.
            inputStream = openFileInput(FILENAME);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            String str = new String(buffer);
            return str;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static final String FILENAME = "PostCategoryData.txt";
    private FileOutputStream fos;

    private void write(String str) {
        try {
            // MODE_PRIVATE replaces the previous contents, so the cache holds only the latest
            // response.
            fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
            fos.write(str.getBytes());
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void setListViewOnScrollListener(final List<JsonMap<String, Object>> lists) {
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The header shows the name of the topmost visible row; for example, when row 12
                // is first on screen, row 12's name is shown.
                tvFirst.setText(lists.get(firstVisibleItem).getStringNoNull("name"));

            }
        });
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        rlChoosedpostTitle.setOnClickListener(this);
        tvFirst.setOnClickListener(this);
        tvChoosedpost.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                setBackData();
                break;
            case R.id.rl_choosedposttitle:
                openOrClose();
                break;
            // Tapping the shown selection clears it: placeholder text, count 0, no icon and an
            // empty saved id, so setBackData then adds no extras.
            case R.id.tv_choosedpost:
                tvChoosedpost.setText("尚未选择，请选择条件");
                tvNumerator.setText("0");
                tvChoosedpost.setCompoundDrawables(null, null, null, null);
                InfoUtils.saveUserPositionId(context, "");
                break;
            case R.id.tv_first:
                listviewSetSelection();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also goes through setBackData, so the result is set before the default key
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setBackData();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setBackData() {
        Intent intent = new Intent();
        String postName = tvChoosedpost.getText().toString();
        id = InfoUtils.getUserrPositionId(context);
        LogUtils.logD("vvvvv----id", id);
        // Extras are added only when both the shown name and the saved id are non-empty; otherwise
        // result code 90 is still returned with an empty intent.
        if (!TextUtils.isEmpty(postName) && !TextUtils.isEmpty(id)) {
            intent.putExtra("id", id);
            intent.putExtra("postName", postName);
        }
        setResult(90, intent);
        finish();
    }

    private void listviewSetSelection() {
        String firstName = tvFirst.getText().toString();
        if (mDataLists != null && mDataLists.size() > 0) {
            // Every row is checked and setSelection is called on each match, so when names repeat,
            // the last matching row ends up selected.
            for (int i = 0; i < mDataLists.size(); i++) {
                String name = mDataLists.get(i).getStringNoNull("name");
                if (firstName.equals(name)) {
                    lv.setSelection(i);
                }
            }
        }
    }

    private void openOrClose() {
        // When the panel is open it is hidden and the arrow turns from 0 to 180 degrees; when
        // closed, the reverse happens; the flag flips afterward.
        if (isOpen == true) {
            downAnimation();
            rlChoosepost.setVisibility(View.GONE);
        } else {
            upAnimation();
            rlChoosepost.setVisibility(View.VISIBLE);
        }
        isOpen = (isOpen == true) ? false : true;
    }

    private void upAnimation() {
        // Rotates the arrow about its centre from 180 back to 0 degrees over 500 ms, and
        // fill-after keeps the final angle.
        RotateAnimation ra = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(500);
        ra.setRepeatCount(0);
        ra.setRepeatMode(Animation.REVERSE);
        ra.setFillAfter(true);
        ivDown.startAnimation(ra);
    }

    private void downAnimation() {
        // Same as upAnimation, but turning from 0 to 180 degrees.
        RotateAnimation ra = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(500);
        ra.setRepeatCount(0);
        ra.setRepeatMode(Animation.REVERSE);
        ra.setFillAfter(true);
        ivDown.startAnimation(ra);
    }

}
