/*
 * Shows a group's QR code. The title bar gets a back button that finishes the screen, and the
 * group name is taken from the "groupName" intent extra. The image at the "qrcodeUrl" extra is
 * loaded into the QR view by the shared ImageLoader, using the app's QR display options.
 */
package com.selnozo.cxp.huanxinActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.application.MyApplication;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GroupQrcodeActivity extends EaseBaseActivity{
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_group_icon)
    ImageView ivGroupIcon;
    @Bind(R.id.tv_group_name)
    TextView tvGroupName;
    @Bind(R.id.iv_qrcode)
    ImageView ivQrcode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_qrcode);
        ButterKnife.bind(this);
        ivBack.setImageResource(R.drawable.pressed_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("群二维码");

        // Both extras come from the launching intent. getStringExtra gives null when an extra is
        // absent, and the name view then shows empty text.
        String groupName = getIntent().getStringExtra("groupName");
        tvGroupName.setText(groupName);

        String qrcodeUrl = getIntent().getStringExtra("qrcodeUrl");
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(qrcodeUrl,ivQrcode, MyApplication.getQrCodeOption());

    }
}
