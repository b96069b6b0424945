/*
 * Shows a count passed in by the caller and opens a withdrawal screen for it. onCreate inflates
 * the layout and binds the views before filling the title and count and wiring the clicks, because
 * those steps touch the bound views. The withdrawal button hands the shown count to
 * WithDrawActivity under request code 11. onActivityResult closes this screen when that request
 * comes back with result code 12.
 */
package com.selnozo.cxp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;

public class OrangesLiftActivity extends BaseActivity{
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_scan)
    ImageView ivScan;
    @Bind(R.id.orangelift_num)
    TextView orangeliftNum;
    @Bind(R.id.orangelift_value)
    TextView orangeliftValue;
    @Bind(R.id.withdrawal)
    TextView withdrawal;

    /**
     * Count read from the "orangenum" intent extra in initTitleView.
     */
    private int orangenum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorangelift);
        ButterKnife.bind(this);

        initTitleView();

        initOnclick();
    }

    private void initTitleView() {
        ivBack.setImageResource(R.drawable.pressed_back);
        tvTitle.setText("我的余橙");

        // A missing extra gives 0. The value line divides by 10.0, so a count of 25 shows 2.5 and
        // a count of 0 shows 0.0.
        orangenum = getIntent().getIntExtra("orangenum",0);
        orangeliftNum.setText(orangenum+"");
        orangeliftValue.setText("价值："+orangenum/10.0+"元");
    }

    private void initOnclick() {
        ivBack.setOnClickListener(listener);
        withdrawal.setOnClickListener(listener);
    }

    /**
     * One shared listener dispatches on the clicked view's id; it is set only on the back icon and
     * the withdrawal text.
     */
    private View.OnClickListener listener =new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.withdrawal:
                    Intent intent = new Intent(context, WithDrawActivity.class);
                    Bundle bundle = new Bundle();
                    // Reads the number back from the text set in initTitleView, which is built
                    // from an int, so parseInt gets digits such as "25".
                    bundle.putInt("num",Integer.parseInt(orangeliftNum.getText().toString()));
                    intent.putExtras(bundle);
                    startActivityForResult(intent,11);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled withdrawal screen, leaves this screen open.
        if (requestCode==11&&resultCode==12){
            finish();
        }
    }


}
