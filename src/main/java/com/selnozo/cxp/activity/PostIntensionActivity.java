/*
 * Shows the job-intention screen. The back arrow closes it, the add text opens
 * EditPostIntensionActivity for a result, and the state row opens an action sheet whose pick is
 * written into tvState. Extras from the edit screen are read in onActivityResult.
 */
package com.selnozo.cxp.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.view.AlertView;
import com.selnozo.cxp.view.OnItemClickListener;

public class PostIntensionActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_text)
    TextView tvText;

    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.ll_state)
    LinearLayout llState;

    private AlertView alertView;
    /**
     * Request code for the edit screen; onActivityResult matches it before it reads the extras.
     */
    private static final int TAG_REQUESTCODE = 0;

    /**
     * Choices shown in the job-status sheet; the position the user picks indexes straight into
     * this array.
     */
    private static final String[] stateArray = new String[]{"离职-随时到岗", "在职-一个月内到岗", "在职-考虑机会", "在职-暂不考虑"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_intension);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        ivBack.setImageResource(R.drawable.pressed_back);
        tvTitle.setText("求职意向");

        tvText.setText("添加");
    }

    private void initData() {

    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        tvText.setOnClickListener(this);
        llState.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_text:
                /*添加求职意向*/
                Intent intent = new Intent(context, EditPostIntensionActivity.class);
                startActivityForResult(intent, TAG_REQUESTCODE);
                break;

            case R.id.ll_state:
                showNewFilterPopupwindow(stateArray, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Only state 0 builds the sheet, with a title, a cancel button and the given reasons as items.
     * Its listener writes reasons[position] into tvState, and position -1 dismisses the sheet
     * instead.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showNewFilterPopupwindow(final String[] reasons, int state) {/*求职状态*/
        if (state == 0) {
            alertView = new AlertView("求职状态", null, "取消", null, reasons, context, AlertView.Style.ActionSheet, new OnItemClickListener() {

                @Override
                public void onItemClick(Object o, int position) {

                    if (position != -1)
                        tvState.setText(reasons[position]);
                    else
                        alertView.dismiss();
                }
            });
        }
        alertView.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Extras are read only when data is non-null, the request code matches TAG_REQUESTCODE and
        // the result code is 0; salaryId falls back to 54000 when that extra is missing.
        if (data != null) {
            if ((requestCode == TAG_REQUESTCODE)) {
                if (resultCode == 0) {
                    String postName = data.getStringExtra("postName");
                    String city = data.getStringExtra("city");
                    String salary = data.getStringExtra("salary");
                    int salaryId = data.getIntExtra("salaryId", 54000);

                }
            }
        }
    }
}
