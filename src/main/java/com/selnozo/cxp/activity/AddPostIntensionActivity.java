/*
 * Screen where a user edits a job intention, made of an expected post and an expected city for a
 * record whose id comes in with the launching intent. onCreate binds the views and fills them from
 * the city, postName and id extras, then hooks up the clicks. Tapping the post row or the city row
 * starts PostCategoryActivity or AddressActivity for a result, and onActivityResult copies what
 * the user picked into tvPost and tvAddress. Save reads both text views and sends them with id to
 * the UPDATEPOST endpoint. responseDataCallback then dismisses the loading dialog and finishes the
 * screen when the server's code is 0.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;

import java.util.Map;

public class AddPostIntensionActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_post)
    TextView tvPost;
    @Bind(R.id.ll_post)
    LinearLayout llPost;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.ll_address)
    LinearLayout llAddress;
    @Bind(R.id.bt_agree)
    Button btSave;
    /**
     * City from the launching intent; passed on to AddressActivity so that it can compare it with
     * the located city.
     */
    private String mCruuentCity;
    private String mPostName;
    private static final int TAG_SAVE = 0;
    /**
     * TAG_POST and TAG_ADDRESS are request codes matched in onActivityResult; TAG_UPDATEPOST tags
     * the network request so the callback can recognise its reply.
     */
    private static final int TAG_POST = 1;
    private static final int TAG_ADDRESS = 2;
    private static final int TAG_UPDATEPOST = 3;
    /**
     * Loading dialog shown by save() and dismissed on every branch of responseDataCallback.
     */
    private Dialog dialog;
    /**
     * Queue returned by the last loadData call, stopped in onDestroy.
     */
    private GetDataQueue getDataQueue;
    private String id;
    private String mChooseCity;
    /**
     * City shown when AddressActivity returns no city name.
     */
    private String mAddressName = "上海";
    /**
     * -1 marks that no coordinates were returned; every address result overwrites both values.
     */
    private double longitude = -1;
    private double latitude = -1;
    /**
     * Category id returned by PostCategoryActivity, handed back to it the next time the post row
     * is tapped.
     */
    private String mPostCategroyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_post_intension);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        ivBack.setImageResource(R.drawable.pressed_back);
        tvTitle.setText("添加求职意向");

    }

    private void initData() {
        Intent intent = getIntent();
        mCruuentCity = intent.getStringExtra("city");
        mPostName = intent.getStringExtra("postName");
        id = intent.getStringExtra("id");
        // The views are filled only when both extras are non-empty; if either is missing, both
        // keep their layout text.
        if (!TextUtils.isEmpty(mCruuentCity) && !TextUtils.isEmpty(mPostName)) {
            tvAddress.setText(mCruuentCity);
            tvPost.setText(mPostName);
        }


    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        llPost.setOnClickListener(this);
        llAddress.setOnClickListener(this);
        btSave.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_post:   //选择岗位类别
                jumpToPostCategoryActivity();
                break;

            case R.id.ll_address:   //选择城市
                jumpToAddressActivity();
                break;

            case R.id.bt_agree:     //保存
                save();
                break;

            default:

                break;
        }


    }

    /**
     * 选择城市
     */
    private void jumpToAddressActivity() {
        Intent intent = new Intent(context, AddressActivity.class);
        intent.putExtra("city", mCruuentCity);
        startActivityForResult(intent, TAG_ADDRESS);

    }

    /**
     * 跳转到岗位类别
     */
    private void jumpToPostCategoryActivity() {
        String postName = tvPost.getText().toString();
        Intent intent = new Intent(context, PostCategoryActivity.class);
        // The label on screen decides what the picker receives: an empty label sends empty
        // position and positionid, otherwise the current name and mPostCategroyId.
        if (TextUtils.isEmpty(postName)) {
            intent.putExtra("position", "");
            intent.putExtra("positionid", "");
        } else {
            intent.putExtra("position", postName);
            intent.putExtra("positionid", mPostCategroyId);
        }

        startActivityForResult(intent, TAG_POST);
    }

    /**
     * 当更新时
     */
    private void save() {
        String postName = tvPost.getText().toString();
        String city = tvAddress.getText().toString();
        // The check uses the text on screen, not the fields, so if either view is blank the user
        // sees a toast and no request is sent.
        if (TextUtils.isEmpty(postName) || TextUtils.isEmpty(city)) {
            ToastUtils.showToastShort(context, "必须填写期待职位、期待城市");
        } else {
            dialog = DialogUtils.showLoadingDialog(context);
            Map<String, String> map = BaseMapUtils.getMap(context);
            map.put("id", id);
            map.put("postName", postName);
            map.put("city", city);
            // The reply arrives in responseDataCallback with what equal to TAG_UPDATEPOST; the
            // returned queue is kept so onDestroy can stop it.
            getDataQueue = DataUtils.loadData(context, GetDataConfing.UPDATEPOST, map, TAG_UPDATEPOST, responseDataCallback);

        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getDataQueue != null) {
            // Stops the queue's dispatchers when the screen is destroyed.
            getDataQueue.requestQueue.stop();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The category picker is expected to answer with result code 90; the name is shown only if
        // both a name and an id came back, otherwise the label is cleared and save() will refuse.
        if (requestCode == TAG_POST && resultCode == 90) {
            mPostName = data.getStringExtra("postName");
            mPostCategroyId = data.getStringExtra("id");
            if (!TextUtils.isEmpty(mPostName) && !TextUtils.isEmpty(mPostCategroyId)) {
                tvPost.setText(mPostName);
                tvPost.setVisibility(View.VISIBLE);
            } else {
                tvPost.setText("");
            }

        } else if (requestCode == TAG_ADDRESS && resultCode == 50) {
            if (!TextUtils.isEmpty(data.getStringExtra("city"))) {
                mChooseCity = data.getStringExtra("city");
                if (!TextUtils.isEmpty(mChooseCity)) {
                    tvAddress.setText(mChooseCity);
                } else {
                    tvAddress.setText(mAddressName);
                }
            } else {
                tvAddress.setText(mAddressName);
            }
            // Coordinates are read on every address result and default to -1 when the extra is
            // absent.
            longitude = data.getDoubleExtra("longitude", -1);
            latitude = data.getDoubleExtra("latitude", -1);
        }
    }

    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {


            // On a network error or an empty body the dialog is dismissed and the screen stays
            // open, so the user can save again.
            if (dataRequest.isNetError()) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtils.showToastShort(context, "网络错误");
            } else {
                String data = dataRequest.getResponseData();
                if (data == null || data.length() == 0) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    return;
                }
                if (dataRequest.getWhat() == TAG_UPDATEPOST) {      //UPDATEPOST
                    LogUtils.logD("aaaaaaaaaaa", data);
                    // Code 0 shows a success toast and finishes the screen; any other code shows
                    // the failure toast and keeps the form.
                    int code = JsonParseHelper.getJsonMap(data).getInt("code");
                    if (code == 0) {
                        ToastUtils.showToastShort(context, "更新成功");
                        finish();
                    } else {
                        ToastUtils.showToastShort(context, "抱歉，发送失败，请稍后再试！");
                    }

                }

                if (dialog != null) {
                    dialog.dismiss();
                }
            }


        }
    };

}
