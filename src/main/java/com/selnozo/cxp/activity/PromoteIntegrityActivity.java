/*
 * Shows a help screen with a title and collapsible sections. After the layout is set and the views
 * are bound, one shared click listener either closes the screen from the back icon or switches a
 * section's detail text between shown and gone. Each of the four handled sections pairs a header
 * row with a text view and a boolean that records whether that text is shown. The flag and the
 * visibility change together, so the next click undoes the last one.
 */
package com.selnozo.cxp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class PromoteIntegrityActivity extends BaseActivity {


    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_scan)
    ImageView ivScan;

    //标记工作履历是否展开
    private boolean flag1 = false;
    //标记社会教育经历是否展开
    private boolean flag2 = false;
    //标记绩效评估是否展开
    private boolean flag3 = false;
    private boolean flag4 = false;
    private boolean flag5 = false;
    //标记人脉关系是否展开
    private boolean flag6 = false;
    @Bind(R.id.promote_workplace)
    LinearLayout promoteWorkplace;
    @Bind(R.id.con_workplace)
    TextView conWorkplace;
    @Bind(R.id.promote_social)
    LinearLayout promoteSocial;
    @Bind(R.id.con_social)
    TextView conSocial;
    @Bind(R.id.promote_performance)
    LinearLayout promotePerformance;
    @Bind(R.id.con_performance)
    TextView conPerformance;
    @Bind(R.id.promote_attitude)
    LinearLayout promoteAttitude;
    @Bind(R.id.promote_loyalty)
    LinearLayout promoteLoyalty;
    @Bind(R.id.promote_relation)
    LinearLayout promoteRelation;
    @Bind(R.id.con_relation)
    TextView conRelation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promote_integrity);
        // Binding has to come after setContentView, because the views are looked up in the layout
        // just set. It also has to come before initView and initListenter, which would otherwise
        // use null fields.
        ButterKnife.bind(this);
        initView();
        initListenter();
    }

    private void initView() {
        ivBack.setImageResource(R.drawable.pressed_back);
        tvTitle.setText("如何提升诚信度");
    }

    private void initListenter() {
        // Every row gets the same listener object, which tells the rows apart by view id.
        ivBack.setOnClickListener(listener);
        promoteWorkplace.setOnClickListener(listener);
        promoteSocial.setOnClickListener(listener);
        promotePerformance.setOnClickListener(listener);
        promoteAttitude.setOnClickListener(listener);
        promoteRelation.setOnClickListener(listener);
        promoteLoyalty.setOnClickListener(listener);
    }


    /**
     * As a field initializer, the listener is created with the activity object, so it already
     * exists when initListenter attaches it during onCreate.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.promote_workplace:
                    // Example: the first click finds flag1 false, so it shows conWorkplace and
                    // sets flag1 to true. A second click finds it true, hides the text with GONE
                    // so it takes no layout space, and sets flag1 back to false.
                    if (flag1) {
                        conWorkplace.setVisibility(View.GONE);
                        flag1 = false;
                    } else {
                        conWorkplace.setVisibility(View.VISIBLE);
                        flag1 = true;
                    }
                    break;
                case R.id.promote_social:
                    if (flag2) {
                        conSocial.setVisibility(View.GONE);
                        flag2 = false;
                    } else {
                        conSocial.setVisibility(View.VISIBLE);
                        flag2 = true;
                    }
                    break;
                case R.id.promote_performance:
                    if (flag3) {
                        conPerformance.setVisibility(View.GONE);
                        flag3 = false;
                    } else {
                        conPerformance.setVisibility(View.VISIBLE);
                        flag3 = true;
                    }
                    break;
                case R.id.promote_relation:
                    // The relation section is tracked by flag6 and uses the same show and hide
                    // toggle as the sections above.
                    if (flag6) {
                        conRelation.setVisibility(View.GONE);
                        flag6 = false;
                    } else {
                        conRelation.setVisibility(View.VISIBLE);
                        flag6 = true;
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
