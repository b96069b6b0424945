/*
 * Shows a screen with one import button and a disabled back key. onCreate inflates and binds the
 * layout before initListener runs, because initListener needs the bound button. A click opens
 * ImportResumeActivity and finishes this one, so going back from there skips this screen.
 */
package com.selnozo.cxp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class PositionImportResumeActivity extends Activity {
    @Bind(R.id.bt_import)
    Button btImport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_import_resume);
        ButterKnife.bind(this);
        initListener();
    }

    private void initListener() {
        btImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PositionImportResumeActivity.this, ImportResumeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key means back does nothing here, which leaves the button as the way
        // on; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
}
