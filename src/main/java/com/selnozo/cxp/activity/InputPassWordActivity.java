/*
 * Asks the user for their password before a mobile-number change. The Next button checks the
 * entered text against the stored user password, and on a match opens ChangeMoblieNumActivity for
 * a result with request code 100. If that screen returns result code 101, this one closes too, so
 * the user does not land back on the password prompt.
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

import com.selnozo.cxp.R;
import com.selnozo.cxp.utils.InfoUtils;
import com.selnozo.cxp.utils.PasswordUtils;
import com.selnozo.cxp.utils.StringUtils;
import com.selnozo.cxp.utils.ToastUtils;

/**
 * 输入密码界面
 */

public class InputPassWordActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_scan)
    ImageView ivScan;
    @Bind(R.id.input_password)
    EditText inputPassword;
    @Bind(R.id.input_next)
    TextView inputNext;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with result 101 finishes this screen. Any other result leaves the user
        // here to try again.
        switch (requestCode) {
            case 100:
                switch (resultCode) {
                    case 101:
                        finish();
                        break;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputpassword);
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initView() {
        ivBack.setImageResource(R.drawable.pressed_back);
        tvTitle.setText("输入密码");
    }

    private void initListener() {
        ivBack.setOnClickListener(listener);
        inputNext.setOnClickListener(listener);

    }

    private View.OnClickListener listener=new View.OnClickListener(){


        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.iv_back:
                    finish();
                    break;

                case R.id.input_next:
                    String pw=inputPassword.getText().toString();
                    // Empty input gets the empty-password toast; any other text goes on to the
                    // format and match checks.
                    if (pw!=null&!pw.equals("")){
                        // Both the format check and the comparison with the stored password must
                        // pass. Either failure shows the same wrong-password message.
                        if (StringUtils.isPassWord(pw)&&PasswordUtils.matches(pw, InfoUtils.getUserPassWord(context))) {
                            Intent intent=new Intent(context, ChangeMoblieNumActivity.class);
                            // Request code 100 is the one onActivityResult looks for.
                            startActivityForResult(intent,100);
                        }else{
                            ToastUtils.showToastLong(context,"密码不正确！");
                        }

                    }else{
                        ToastUtils.showToastLong(context,"密码不能为空!");
                    }

                    break;
            }
        }
    };
}
