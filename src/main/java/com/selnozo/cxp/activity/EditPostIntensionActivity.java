/*
 * Edits one job-search intention, made of a position and a city. Its id and current values arrive
 * as intent extras. Tapping the position or city row opens a picker with startActivityForResult,
 * and onActivityResult writes the returned value into tvPost or tvAddress. Save reads those two
 * text views, sends them with the id as one update request, and on a success code passes the same
 * texts back to the caller and finishes. A state extra of 1 blocks city picking and hides the city
 * arrow.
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

/**
 * 称谓：求职意向
 * 可编辑的求职意向
 */
public class EditPostIntensionActivity extends BaseActivity implements View.OnClickListener {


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
    @Bind(R.id.iv_address_next)
    ImageView ivNext;

    private GetDataQueue getDataQueue;
    private Dialog dialog;

    private String mPostName;   // 期待职位名称
    private String mCruuentCity;  //点击item进来时获得的当前城市
    private String mChooseCity;   //选择的期待城市
    private int mState;  //用来接收页面跳转过来的state，0：添加/编辑，1：只是查看

    /**
     * Fallback city text shown when the address picker returns no city.
     */
    private String mAddressName = "上海";  //当定位出错时，使用的显示文字
    
    /**
     * Record id taken from the intent and sent as the "id" parameter when saving.
     */
    private String id;

    /**
     * TAG_POST and TAG_ADDRESS are request codes for the two pickers, and onActivityResult checks
     * them again.
     */
    private static final int TAG_POST = 1;
    private static final int TAG_ADDRESS = 2;
    private static final int TAG_SAVE = 0;


    /**
     * Tag for the update request, checked with getWhat in the callback.
     */
    private static final int TAG_UPDATEPOST = 3;
    /**
     * Set only from the position picker's result, so it stays null until that screen returns.
     */
    private String mPostCategroyId;
    /**
     * -1 means no coordinates have been received. Each address result overwrites both values, with
     * -1 again when the extras are absent.
     */
    private double longitude = -1;  // 经度
    private double latitude = -1;  // 纬度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_post_intension);
        ButterKnife.bind(this);
        // initData runs after bind and initView because it writes into the bound text views.
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化View
     */
    private void initView() {
        ivBack.setImageResource(R.drawable.pressed_back);   //返回按钮
        tvTitle.setText("添加求职意向");  //标题
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        mState = intent.getIntExtra("state", 0);  //接收state标志
        mCruuentCity = intent.getStringExtra("city");  //接收当前求职意向的城市
        mPostName = intent.getStringExtra("postName");  //接收求职意向的职位Name
        
        id = intent.getStringExtra("id");
        LogUtils.logD("EditPostIntensionActivity---0000--id", id);

        //有数值的时候
        if(!TextUtils.isEmpty(mCruuentCity) && !TextUtils.isEmpty(mPostName)){
            tvAddress.setText(mCruuentCity);  //显示所求的城市
            tvPost.setText(mPostName);  //显示求职意向的职位名称
        }

        // Only state 1 hides the arrow. Any other value, including the default 0, leaves it
        // visible.
        if(1 == mState){
            ivNext.setVisibility(View.INVISIBLE);  //查看状态时，箭头不显示
        }
    }
    /**
     * 初始化监听器
     */
    private void initListener() {
        ivBack.setOnClickListener(this);
        llPost.setOnClickListener(this);   //所求职位
        llAddress.setOnClickListener(this);  //期望城市
        btSave.setOnClickListener(this);  //保存
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:  //返回
                finish();
                break;
            case R.id.ll_post:   //所求职位
                jumpToPostCategoryActivity();
                break;
            case R.id.ll_address:  //期望城市
                jumpToAddressActivity();
                break;
            case R.id.bt_agree:  //保存
                save();
                break;
        }
    }

    /**
     * 跳转至地址
     */
    private void jumpToAddressActivity() {
        // Only state 0 opens the city picker. State 1 shows a toast, and any other value does
        // nothing.
        if(mState == 0){
            Intent intent = new Intent(context, AddressActivity.class);
            // 传递当前所要添加的求职意向的城市
            intent.putExtra("city", mCruuentCity);
            startActivityForResult(intent, TAG_ADDRESS);
        }else if(1 == mState){  //查看状态
            ToastUtils.showToastShort(context ,"当前城市不可选择");  //提示不可编辑
        }
    }

    /**
     * 跳转至选择职位
     */
    private void jumpToPostCategoryActivity() {
        // Uses the text currently shown, so a name from the intent or from an earlier pick is sent
        // to the picker.
        String postName = tvPost.getText().toString();  // 当前显示的职位名称

        Intent intent = new Intent(context, PostCategoryActivity.class);
        // An empty name sends empty strings for both extras. A non-empty name sends
        // mPostCategroyId, which is null if the name came only from the intent.
        if(TextUtils.isEmpty(postName)){  // 职位名字为空
            intent.putExtra("position", "");
            intent.putExtra("positionid", "");
        }else{  // 否则传递
            intent.putExtra("position", postName);
            intent.putExtra("positionid", mPostCategroyId);
        }
        startActivityForResult(intent, TAG_POST);
    }

    /**
     * 对期望城市与求职意向保存
     */
    private void save() {
        String postName = tvPost.getText().toString();  // 当前显示的职位名称
        String city = tvAddress.getText().toString();  // 地址
        // Both texts must be non-empty. Otherwise a toast is shown and no request or dialog is
        // created.
        if (!TextUtils.isEmpty(postName) && !TextUtils.isEmpty(city)) {  // 点击与服务器交互
            dialog = DialogUtils.showLoadingDialog(context);
            
            //请求接口
            LogUtils.logD("EditPostIntensionActivity-----id", id);
            LogUtils.logD("EditPostIntensionActivity-----postName", postName);
            LogUtils.logD("EditPostIntensionActivity-----city", city);
            Map<String, String> map = BaseMapUtils.getMap(context);
            map.put("id", id);  // 求职意向id
            
            map.put("postName", postName);  // 期待职位
            map.put("city", city);  // 期望城市
            // The queue is kept so onDestroy can stop the request.
            getDataQueue = DataUtils.loadData(context, GetDataConfing.UPDATEPOST, map, TAG_UPDATEPOST, responseDataCallback);
        } else {
            ToastUtils.showToastShort(context, "必须填写期待职位、期待城市");
        }
    }

    /**
     * 返回数据
     */
    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            // dialog is null if no save request was ever started, so every dismiss checks it.
            if (dataRequest.isNetError()) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtils.showToastShort(context, "网络错误");
            } else {
                String data = dataRequest.getResponseData();
                if (data != null && data.length() != 0) {
                    if (dataRequest.getWhat() == TAG_UPDATEPOST) {  // 更新
                        LogUtils.logD("eeeeeee-----data", data);
                        // Only a "code" of 0 counts as success. Any other code shows the failure
                        // toast and keeps the screen open.
                        int errcode = JsonParseHelper.getJsonMap(data).getInt("code");
                        if (errcode == 0) {
                            ToastUtils.showToastShort(context, "更新成功");

                            // The result must be set before finish, or the caller would not
                            // receive the updated texts.
                            setDataBack();
                            finish();  //保存后，返回上一个页面
                        } else {
                            ToastUtils.showToastShort(context, "抱歉，发送失败，请稍后再试！");
                        }
                    }
                } else {
                    ToastUtils.showToastShort(context, "抱歉，发送失败，请稍后再试！");
                }
                // Runs after every branch of the non-network-error path, so the dialog closes on
                // success, on a failure code, on an empty reply and on an unknown tag.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getDataQueue != null) {
            getDataQueue.requestQueue.stop();  //取消请求
        }
    }

    /**
     * 至页面跳转返回后的数据在这里进行获取
     * @param requestCode 请求的code
     * @param resultCode 返回的code
     * @param data  返回的值
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 90 from the position picker is handled, and data is read without a null
        // check.
        if(requestCode == TAG_POST && resultCode == 90){   //求职意向处理
            mPostName = data.getStringExtra("postName");

            mPostCategroyId = data.getStringExtra("id"); //求职意向的职位网络id
            // Both the name and the id must be present. Otherwise the post text is cleared, and
            // save will then refuse to send.
            if(!TextUtils.isEmpty(mPostName) && !TextUtils.isEmpty(mPostCategroyId)){  //有数值的时候
                tvPost.setText(mPostName);  //显示求职意向的职位名称
                tvPost.setVisibility(View.VISIBLE);  //设置求职意向名称可显示
            }else {  //其他异常
                tvPost.setText("");
            }
        }else if(requestCode == TAG_ADDRESS && resultCode == 50){  //期望城市处理
            // A missing or empty city extra shows mAddressName instead.
            if(!TextUtils.isEmpty(data.getStringExtra("city"))){  //接收定位的地址，或者选择的地址
                mChooseCity = data.getStringExtra("city");
                if(!TextUtils.isEmpty(mChooseCity)){  //是否有当前选择城市
                    tvAddress.setText(mChooseCity);  //设置当前选择的期望城市
                }else{
                    tvAddress.setText(mAddressName);  //设置默认期望城市
                }
            }else{   //当定位不成功时，或者没有选择
                tvAddress.setText(mAddressName);
            }
            // Coordinates are read whatever happened to the city, defaulting to -1 when absent.
            longitude = data.getDoubleExtra("longitude", -1);
            latitude = data.getDoubleExtra("latitude", -1);
            
        }
    }


    /**
     * 数据返回给上一个页面,“期待城市”、“期待职位”字段
     */
    private void setDataBack(){
        // 把要返回的数据共享出去
        Intent intent = new Intent();
        // The caller gets the texts exactly as they are shown at save time, under the same "city"
        // and "postName" keys used in this screen's intent.
        intent.putExtra("city", tvAddress.getText().toString());
        intent.putExtra("postName", tvPost.getText().toString());
        setResult(0, intent);  //返回取消结果码
    }
}
