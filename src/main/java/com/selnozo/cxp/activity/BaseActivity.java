package com.selnozo.cxp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.selnozo.cxp.utils.ActivityCollector;

/**
 * Base of the app's screens: keeps the screen itself in {@code context} and in
 * ActivityCollector while it lives.
 */
public class BaseActivity extends AppCompatActivity {

    protected Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        ActivityCollector.activities.add(this);
    }

    @Override
    protected void onDestroy() {
        ActivityCollector.activities.remove(this);
        super.onDestroy();
    }

    /** Opens {@code target}; the current screen stays. */
    public void jumpTo(Context from, Class<?> target) {
        from.startActivity(new Intent(from, target));
    }
}
