/*
 * Lets the user pick a new interview date, a new time and a reason, then sends the change to the
 * server. initView reads the candidate, interview time and company from the launching Intent and
 * splits the formatted time across two TextViews, and each of those opens a picker that writes
 * back in the same format. On confirm, onClick rebuilds a yyyy-MM-dd HH:mm string from the two
 * texts, checks it and posts it through DataUtils. responseDataCallback then reports the result,
 * closes the loading dialog and finishes the screen on success.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.selnozo.cxp.R;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DateUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;

import java.util.Date;
import java.util.Map;

/**
 * 面试时间变更
 */
public class ChangeTimeActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Request tag passed to loadData and compared with getWhat in the callback, so only responses
     * to the change request are acted on.
     */
    private final int TAG_CHANGETIME = 0x01;

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_hours)
    TextView tvHours;
    @Bind(R.id.tv_year)
    TextView tvYear;
    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    private TimePickerView pvTime;
    private String candidateId;
    /**
     * Milliseconds from the Intent, or 0 when the extra is missing. Both pickers start at this
     * value, not at the text currently shown.
     */
    private long interviewDate;
    private String companyName;
    private GetDataQueue getDataQueue;
    /**
     * Loading dialog opened before each request; the callback dismisses it whatever the outcome.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_time);
        ButterKnife.bind(this);
        initView();
    }
    //初始化控件
    private void initView() {
        ivBack.setImageResource(R.drawable.pressed_back);
        tvTitle.setText("面试时间变更");
        ivBack.setOnClickListener(this);
        tvHours.setOnClickListener(this);
        tvYear.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        Intent intent = getIntent();
        candidateId = intent.getStringExtra("candidateId");
        interviewDate = intent.getLongExtra("interviewTime",0);
        companyName = intent.getStringExtra("companyName");
        // The pattern puts 11 characters before the time: 4 year digits, 年, 2 month digits, 月, 2
        // day digits and 日. So substring(0,11) is the date part and the remainder is HH:mm.
        String string = DateUtils.dateFormat("yyyy年MM月dd日HH:mm", new Date(interviewDate));
        String year = string.substring(0,11);
        String hour = string.substring(11);
        tvYear.setText(year);
        tvHours.setText(hour);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_hours:
                // Each TextView's picker writes back with the same pattern used in initView, which
                // keeps the fixed character positions that the confirm code reads.
                showTimePickerView(TimePickerView.Type.HOURS_MINS,tvHours,"HH:mm");
                break;
            case R.id.tv_year:
                showTimePickerView(TimePickerView.Type.YEAR_MONTH_DAY,tvYear,"yyyy年MM月dd日");
                break;
            case R.id.btn_confirm:
                //面试时间变更
                String changeReason = et.getText().toString();
                // An empty reason stops here with a toast, and no request is made.
                if (TextUtils.isEmpty(changeReason)) {
                    ToastUtils.showToastShort(this, "更改原因不能为空");
                    break;
                }
                String year = tvYear.getText().toString();
                // Takes the year from 0-4, the month from 5-7 and the day from 8-10 of the
                // yyyy年MM月dd日 text, skipping the 年 and 月 separators. It then appends the HH:mm
                // text, giving yyyy-MM-dd HH:mm.
                String changeDate = year.substring(0, 4) + "-" + year.substring(5, 7) + "-" + year.substring(8, 10) + " " + tvHours.getText().toString();
                // A time earlier than the current moment is rejected here, before any request is
                // made.
                if (DateUtils.parseDate(changeDate) < System.currentTimeMillis()) {
                    ToastUtils.showToastShort(this,"时间不能早于当前时刻");
                    break;
                }
                // The base parameters from BaseMapUtils are extended with the four fields of the
                // change.
                Map<String, String> map = BaseMapUtils.getMap(context);
                map.put("candidateId",candidateId);
                map.put("changeReason",changeReason);
                map.put("changeDate",changeDate);
                map.put("companyName",companyName);
                LogUtils.logD("test",changeDate);
                dialog = DialogUtils.showLoadingDialog(this);
                // The queue is kept so onDestroy can stop it. A second confirm replaces both the
                // stored queue and the stored dialog.
                getDataQueue = DataUtils.loadData(this, GetDataConfing.CHANGEDATE, map, TAG_CHANGETIME, responseDataCallback);
                break;
            case R.id.btn_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue from the most recent confirm; nothing is stopped if confirm never sent a
        // request.
        if (getDataQueue != null) {
            getDataQueue.requestQueue.stop();
        }
    }


    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            // Network errors, empty responses and codes other than 0 leave the screen open; only
            // code 0 finishes it.
            if (dataRequest.isNetError()){
                ShowGetDataError.showNetError(ChangeTimeActivity.this);
            }else {
                String string = dataRequest.getResponseData();
                if (string != null && string.length() != 0 && dataRequest.getWhat() == TAG_CHANGETIME) {
                    LogUtils.logD("test",string);
                    int code = JsonParseHelper.getJsonMap(string).getInt("code");
                    if (code == 0) {
                        ToastUtils.showToastShort(ChangeTimeActivity.this,"更改成功");
                        finish();
                    }else {
                        ToastUtils.showToastShort(ChangeTimeActivity.this, "更改失败");
                    }
                }

            }
            // Runs for every outcome, including network errors and responses that are skipped.
            dialog.dismiss();
        }
    };
    /*
    * 开始日期、时间选择器
    * @param type
    */
    private void showTimePickerView(TimePickerView.Type type, final TextView tv, final String format) {
        // A new picker is built on each tap, starting at the original interview time rather than
        // at the value now in tv.
        pvTime = new TimePickerView(this, type);
        pvTime.setTime(new Date(interviewDate));
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);

        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Formats the chosen date with the caller's pattern, so only the half of the value
                // shown in tv changes.
                tv.setText(DateUtils.dateFormat(format, date));
            }
        });
        pvTime.show();
    }
}
