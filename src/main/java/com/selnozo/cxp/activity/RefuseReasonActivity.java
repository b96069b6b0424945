/*
 * Screen for entering the reason a training camp sign-up is refused. It reads trainId from the
 * launching intent. The save button sends trainId, isSignUp=false and the typed reason through
 * DataUtils. When the response's code is 0, it returns a result to the caller and closes. Back and
 * refuse just close the screen with no result.
 */
package com.selnozo.cxp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;

import java.util.Map;

public class RefuseReasonActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.iv_back)
    ImageView       ivBack;
    @Bind(R.id.tv_title)
    TextView        tvTitle;
    @Bind(R.id.et_reason)
    EditText        etReason;
    @Bind(R.id.bt_agree)
    Button          btSave;
    @Bind(R.id.bt_refuse)
    Button          btRefuse;
    @Bind(R.id.ll_decision)
    LinearLayout    llDecision;

    /**
     * Result code sent to the caller; the outcome itself travels in the "code" extra.
     */
    private static final int    RESULT_SAVE     = 52;
    /**
     * Tag given to the save request and checked in the callback.
     */
    private static final int    TAG_SINGUP      = 0;

    /**
     * Taken from the "trainId" intent extra; it is null when the caller did not supply one.
     */
    private String              trainId;//训练营ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refuse_reason);
        ButterKnife.bind(this);
        // Views are set up first, then the id is read, then listeners are attached.
        initView();
        initData();
        initListener();
    }

    private void initView(){
        tvTitle.setText("拒绝原因");
        ivBack.setImageResource(R.drawable.pressed_back);
    }

    private void initData(){
        trainId = getIntent().getStringExtra("trainId");
    }

    private void initListener(){
        ivBack.setOnClickListener(this);
        btSave.setOnClickListener(this);
        // llDecision gets no listener here.
        btRefuse.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_agree://保存
                saveReason();
                break;
            // Refuse closes the screen without saving or setting a result.
            case R.id.bt_refuse:
                finish();
                break;
        }
    }

    /**
     * 保存拒绝原因
     */
    private void saveReason(){
        String savereason = etReason.getText().toString();
        final Map<String,String>map = BaseMapUtils.getMap(context);
        map.put("trainId",trainId);
        // Marks this as a refusal rather than a sign-up.
        map.put("isSignUp","false");
        // An empty reason is not sent at all, so the request carries only trainId and isSignUp.
        if(!TextUtils.isEmpty(savereason))
            map.put("refuseReason",savereason);
       DataUtils.loadData(context, GetDataConfing.TRAININFO_SIGNUP,map,TAG_SINGUP,responseDataCallback);

    }

    /**
     * Puts resultCode under "code", always returns with RESULT_SAVE, and closes; it is only called
     * with 0 after a successful save.
     */
    private void setBack(int resultCode){
        Intent intent = new Intent();
        intent.putExtra("code",resultCode);
        setResult(RESULT_SAVE,intent);
        finish();
    }

    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            // A network error, or an empty response, leaves the screen open with no message.
            if (!dataRequest.isNetError()) {
                String dataResponse = dataRequest.getResponseData();
                if (dataResponse != null && dataResponse.length() > 0) {
                    if (dataRequest.what == TAG_SINGUP) {
                        // Reads the top-level "code"; 0 counts as saved, and any other value shows
                        // a failure toast and keeps the screen open.
                        int code = JsonParseHelper.getJsonMap(dataResponse).getInt("code");
                        if(code == 0){
                            ToastUtils.showToastShort(context, "保存成功");
                            setBack(0);
                        }else{
                            ToastUtils.showToastShort(context, "保存失败");
                        }

                    }
                }
            }
        }
    };
}
