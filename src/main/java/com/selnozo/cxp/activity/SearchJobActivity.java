/*
 * Displays the job search screen; onCreate only inflates its layout, with no listeners or data
 * loading.
 */
package com.selnozo.cxp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.selnozo.cxp.R;

/**
 * 找工作页面
 */
public class SearchJobActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_job);
    }
}
