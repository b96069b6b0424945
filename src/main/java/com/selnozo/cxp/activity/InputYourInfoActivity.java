/*
 * Single text-entry screen that edits one of three profile values, chosen by the "flag" extra: 1
 * for city, 2 for position, 3 for company. Save returns the text under "info" with the flag as the
 * result code, so the caller can tell which value came back.
 */
package com.selnozo.cxp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnozo.cxp.R;

/**
 * 输入信息界面
 *
 */
public class InputYourInfoActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_text)
    TextView tvText;
    @Bind(R.id.input_info)
    EditText inputInfo;
    /**
     * flag is read in initView and later reused as the result code.
     */
    private int flag;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_your_info);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Intent intent=getIntent();
        tvText.setText("保存");
        ivBack.setImageResource(R.drawable.pressed_back);
        // A missing extra defaults to 1, the city. Values outside 1 to 3 leave the hint and title
        // unset.
        flag= intent.getIntExtra("flag",1);
        switch (flag){
            case 1:
                inputInfo.setHint("请输入现居城市");
                tvTitle.setText("现居城市");
                break;
            case 2:
                inputInfo.setHint("请输入现在职位");
                tvTitle.setText("现在职位");
                break;
            case 3:
                inputInfo.setHint("请输入当前公司");
                tvTitle.setText("当前公司");
                break;

        }

    }
    //点击事件
    @OnClick({R.id.iv_back,R.id.tv_text})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                // Going back sets no result, so the caller receives the default cancelled result.
                finish();
                break;
            case R.id.tv_text:
                Intent intent=new Intent();
                intent.putExtra("info",inputInfo.getText().toString());
                // For example, flag 2 returns result code 2 with the typed position text.
                setResult(flag,intent);
                finish();
                break;
        }

    }

}
