/*
 * Asks a yes-or-no question on a screen that can only be left through its two images. Yes opens
 * CertificationActivity with the verifyStatus this screen was started with, then closes this
 * screen; no just closes it. onKeyDown consumes the back key and several hardware keys so they
 * cannot dismiss it.
 */
package com.selnozo.cxp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class GradeImportResumeActivity extends Activity
{
    @Bind(R.id.bg_yes)
    ImageView yes;

    @Bind(R.id.bg_no)
    ImageView no;

    /**
     * Set in onCreate before the listeners are attached, so the click handler can use it to build
     * its Intent.
     */
    private GradeImportResumeActivity context;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gradeimportresume);
        ButterKnife.bind(this);
        context = this;
        initView();
        initlistener();
    }

    private void initlistener()
    {
        yes.setOnClickListener(listener);
        no.setOnClickListener(listener);
    }

    private void initView()
    {

    }

    private View.OnClickListener listener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.bg_yes:
                    Intent intent = new Intent(context, CertificationActivity.class);
                    // Forwards the caller's verifyStatus unchanged, or 5 when that extra was not
                    // supplied.
                    intent.putExtra("verifyStatus",getIntent().getIntExtra("verifyStatus",5));
                    startActivity(intent);
                    // Finishing right after the start keeps this screen out of the back stack
                    // behind CertificationActivity.
                    finish();
                    break;

                case R.id.bg_no:
                    finish();
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                break;
            case KeyEvent.KEYCODE_HOME:
                break;
            case KeyEvent.KEYCODE_CALL:
                break;
            case KeyEvent.KEYCODE_STAR:
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                break;
            case KeyEvent.KEYCODE_SYM:
                break;
            default:
                // The listed keys fall through to return true, which marks them as handled. Only
                // keys not listed reach the default handling.
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

}
