/*
 * Shows a titled screen whose web view loads the agreement address from GetDataConfing, with a
 * back button that closes it; nothing is sent.
 */
package com.selnozo.cxp.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnozo.cxp.R;
import com.selnozo.cxp.volleyUtils.GetDataConfing;

/**
 * The user agreement: the terms page that registerURL names.
 */
public class AgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ((TextView) findViewById(R.id.tv_title)).setText("用户协议");
        // The back icon only finishes this screen; it does not step back through the web view's
        // page history.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((WebView) findViewById(R.id.webview)).loadUrl(GetDataConfing.registerURL);
    }
}
