package com.selnozo.cxp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnozo.cxp.R;

/**
 * Shown instead of the withdrawal screen to a user who has not passed the identity check: it
 * explains why and leads to the certification screen.
 */
public class Cash_CertificationActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_certification);
        ((ImageView) findViewById(R.id.iv_back)).setImageResource(R.drawable.pressed_back);
        ((TextView) findViewById(R.id.tv_title)).setText("提现认证");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.cash_cert_go).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cash_cert_go:
                startActivity(new Intent(context, CertificationActivity.class));
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
