/*
 * Shows the message interface layout and adds no views, listeners or data loading of its own.
 */
package com.selnozo.cxp.activity;

import android.os.Bundle;

import com.selnozo.cxp.R;

public class MessageInterfaceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_interface);
    }
}
