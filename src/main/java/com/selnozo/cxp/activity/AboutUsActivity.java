/*
 * Shows an about screen with two rows: tapping either one copies a fixed string to the system
 * clipboard and confirms with a short toast. The back icon closes the screen. onCreate inflates
 * the layout, binds the annotated fields, and sets the header and clipboard service. It then
 * attaches one shared click listener to three views. The listener switches on the clicked view's
 * id, so a new clickable row needs both a registration in initListener and a case here.
 */
package com.selnozo.cxp.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.utils.ToastUtils;

public class AboutUsActivity extends BaseActivity {

    String TAG = AboutUsActivity.class.getSimpleName();

    @Bind(R.id.about_wechat)
    RelativeLayout aboutWechat;
    @Bind(R.id.about_url)
    RelativeLayout aboutUrl;

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_scan)
    ImageView ivScan;
    /**
     * Set in initView; the listener relies on it being non-null by the time any row can be
     * clicked.
     */
    private ClipboardManager cmb;
    private ClipData clipData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout. It must also precede initView, which dereferences them.
        ButterKnife.bind(this);

        initView();
        initListener();
    }

    private void initView() {

        ivBack.setImageResource(R.drawable.pressed_back);
        tvTitle.setText("关于我们");

        cmb = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
    }

    private void initListener() {

        ivBack.setOnClickListener(listener);
        aboutWechat.setOnClickListener(listener);
        aboutUrl.setOnClickListener(listener);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back: {
                    finish();
                }
                break;

                case R.id.about_wechat: {
                    String wechat = "example_wechat";
                    // 创建普通字符型ClipData
                    clipData = ClipData.newPlainText("text", wechat);
                    // 将ClipData内容放到系统剪贴板里。
                    cmb.setPrimaryClip(clipData);
                    ToastUtils.showToastShort(context, "微信号已复制到粘贴板");
                }
                break;

                case R.id.about_url: {
                    String url = "http://www.company.example";
                    // 创建普通字符型ClipData
                    clipData = ClipData.newPlainText("text", url);
                    // 将ClipData内容放到系统剪贴板里。
                    cmb.setPrimaryClip(clipData);
                    ToastUtils.showToastShort(context, "网址已复制到粘贴板");
                }
                break;

            }
        }
    };
}
