package com.selnozo.cxp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnozo.cxp.R;

/**
 * What gold and silver oranges are and how they are bought and withdrawn (the "?" icons of the
 * wallet).
 */
public class AboutOrangesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_oranges);
        ((ImageView) findViewById(R.id.iv_back)).setImageResource(R.drawable.pressed_back);
        ((TextView) findViewById(R.id.tv_title)).setText("关于橙子");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
