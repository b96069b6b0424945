/*
 * Receives push-service callbacks: after a successful bind it registers the channel id with the
 * server, and when a notification with custom JSON content arrives it opens a dialog on the most
 * recently collected Activity. The dialog is either an interview reminder with a month calendar
 * (type 0) or a job-offer invitation with accept and decline buttons (type 1). The receiver is
 * itself the click listener for the dialog views, so candidateId, currentActivity and alertDialog,
 * written in onNotificationArrived, are read later by onClick and acceptOrgiveup; a notification
 * must have arrived before any dialog button is pressed. Bind, accept and decline requests all
 * report to one callback, which tells them apart by their request code.
 */
package com.selnozo.cxp.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.selnozo.cxp.R;
import com.selnozo.cxp.adapter.CalendarAdapter;
import com.selnozo.cxp.utils.ActivityCollector;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.CalendarUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DateUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Push消息处理receiver：onBind后向服务端注册channelId，通知到达时弹出面试或入职邀请对话框
 */
public class MyPushMessageReceiver extends PushMessageReceiver implements View.OnClickListener {
    /**
     * Request codes set on each DataRequest; the shared callback compares getWhat() against these
     * three distinct values to decide how to handle a response.
     */
    private static final int what_bindpush = 1;
    private static final int TAG_ACCEPT = 2;
    private static final int TAG_NOACCEPT = 3;
    /**
     * Id of the candidate from the last notification that arrived; it is sent with accept or
     * decline requests and passed to the detail screens, and a later notification overwrites it.
     */
    private String candidateId;
    /**
     * Only assigned in onBind, so it stays null on an instance that never bound; the network-error
     * path then falls back to currentActivity.
     */
    private Context context;
    String Tag = MyPushMessageReceiver.class.getSimpleName();
    /**
     * 用于接收从onBind中获取的channelId值
     */ private String channelId = "";
    /**
     * Activity that hosts the current dialog and is used for toasts and for starting detail
     * screens; set in onNotificationArrived.
     */
    private Activity currentActivity;
    /**
     * Dialog opened by the last notification; onClick and acceptOrgiveup dismiss this same
     * instance.
     */
    private android.app.AlertDialog alertDialog;


    /**
     * 处理请求的返回值
     */
    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {

            LogUtils.logD(Tag, dataRequest.getResponseData());
            // A network error only shows the error message; no request-specific handling follows.
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(context != null ? context : currentActivity);
            } else {
                String json = dataRequest.getResponseData();
                if (json != null && json.length() > 0) {
                    if (dataRequest.getWhat() == what_bindpush) {
                        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(dataRequest.getResponseData());
                        // code defaults to 1 when the field is absent, so a missing code counts as
                        // failure; both outcomes end here without further action.
                        int code = jsonMap.getInt("code", 1);
                        if (code != 0) {
                            // 注册失败时不做处理
                        }
                    } else if (dataRequest.getWhat() == TAG_ACCEPT) {
                        LogUtils.logD("zq", json);
                        // Accept and decline responses are handled the same way: the server
                        // message is shown, and the dialog closes on success.
                        acceptOrgiveup(json);

                    } else if (dataRequest.getWhat() == TAG_NOACCEPT) {
                        LogUtils.logD("zq", json);
                        acceptOrgiveup(json);
                    }
                }
            }
        }
    };


    /**
     * bind监听
     *
     * @param context   BroadcastReceiver的执行Context
     * @param errorCode 绑定接口返回值，0 - 成功
     * @param appId     应用id
     * @param userId    应用user id
     * @param channelId 应用channel id
     * @param requestId 向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appId,
                       String userId, String channelId, String requestId) {

        // Kept so that UpDataForService and the callback's error path have a Context to use.
        this.context = context;

        String responseString = "onBind errorCod=" + errorCode + ",appId=" + appId
                + ",userId=" + userId + ",channelId=" + channelId + ",requestId=" + requestId;

        LogUtils.logD(Tag, responseString);


        // Registration with the server happens only when the bind succeeds (errorCode 0); on
        // failure the earlier channelId is kept and nothing is sent.
        if (errorCode == 0) {

            this.channelId = channelId;

            UpDataForService();

        }
    }


    /**
     * 将推送的channelId向服务端进行注册
     */
    private void UpDataForService() {

        // Starts from the common request parameters and adds the channel id under targetId.
        Map<String, String> map = BaseMapUtils.getMap(context);

        map.put("targetId", channelId);
        DataRequest dataRequest = new DataRequest();//获取Http请求配置对象

        // Tagging the request with what_bindpush routes its response to the registration branch of
        // responseDataCallback.
        dataRequest.setWhat(what_bindpush);
        dataRequest.setResponseDataCallback(responseDataCallback);
        // A new queue is created for each registration, built from the bind Context.
        new GetDataQueue(context).addDataRequest(dataRequest, GetDataConfing.bindpush, map);
    }


    /**
     * 候选人接受或者拒绝入职邀请的结果
     */
    private void acceptOrgiveup(String json) {
        // Shows the server's msg (an empty string if absent) whatever the outcome, but dismisses
        // the offer dialog only when code is 0, so after a failure the dialog stays open and the
        // user can press a button again.
        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(json);
        String msg = jsonMap.getStringNoNull("msg");
        ToastUtils.showToastShort(currentActivity, msg);
        int code = jsonMap.getInt("code");
        if (code == 0) {
            alertDialog.dismiss();
        }
    }


    /**
     * Opens the launcher Activity of the given package; any exception, such as one from starting a
     * null intent when the package has no launch intent, is caught and a "not installed" toast is
     * shown instead.
     */
    public void startAPP(Context context, String appPackageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(appPackageName);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "没有安装", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * The unbind and tag callbacks are required by PushMessageReceiver but need no handling here.
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
    }

    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags, String requestId) {
    }

    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags, String requestId) {
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
    }

    /**
     * 透传消息，不做处理
     *
     * @param context 上下文
     * @param message 透传消息
     * @param customContentString 自定义内容
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
    }

    /**
     * 输出通知被点击的回调接口
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        // Clicks are only logged; the dialog is driven by notification arrival, not by clicks.
        LogUtils.logD("onNotificationClicked", "s=" + title + ",s1=" + description + ",s2=" + customContentString);
    }

    /**
     * 通知到达时在当前Activity上弹出对话框
     * type：int=0  等待面试通知
     * type：int=1  入职邀请
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {

        LogUtils.logD("onNotificationArrived", "s=" + title + ",s1=" + description + ",s2=" + customContentString);

        // Notifications without custom content are ignored, since the dialog needs the JSON fields
        // read below.
        if (!TextUtils.isEmpty(customContentString)) {
            //1.拿到当前的Activity
            List<Activity> activities = ActivityCollector.activities;
            // The last entry in ActivityCollector.activities hosts the dialog; with no activity
            // open no dialog is shown.
            if (activities.isEmpty()) {
                return;
            }
            currentActivity = activities.get(activities.size() - 1);

            // The dialog is shown before its content is set; each branch below then replaces the
            // window's content view, so a type other than 0 or 1 leaves this empty dialog on
            // screen.
            alertDialog = new AlertDialog.Builder(currentActivity).create();
            alertDialog.show();

            JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(customContentString);


            //拿到通知显示类型
            int type = jsonMap.getInt("type");
            //拿到通知的时间
            String time = jsonMap.getStringNoNull("time");
            // time must be a decimal count of milliseconds since the epoch; an empty or
            // non-numeric value makes parseLong throw NumberFormatException.
            long milliseconds = Long.parseLong(time);
            // For four-digit years this pattern gives a 17-character string: twelve digits, the
            // three characters 年, 月 and 日, a space and a colon.
            String timeString = DateUtils.dateFormat("yyyy年MM月dd日 HH:mm", new Date(milliseconds));


            //岗位
            String postName = jsonMap.getStringNoNull("postName");
            //公司
            String companyName = jsonMap.getStringNoNull("companyName");
            String address = jsonMap.getStringNoNull("address");
            candidateId = jsonMap.getStringNoNull("candidateId");
            if (type == 0) {
                //显示等待面试通知
                View view_wait_interView = LayoutInflater.from(currentActivity).inflate(R.layout.dialog_wait_interview, null);
                LinearLayout layout_interview = (LinearLayout) view_wait_interView.findViewById(R.id.layout_interview);
                TextView tv_info = (TextView) view_wait_interView.findViewById(R.id.tv_info);
                //知道了按钮
                Button btn_know = (Button) view_wait_interView.findViewById(R.id.btn_know);

                // The receiver itself handles these clicks and dispatches on the view id in
                // onClick.
                btn_know.setOnClickListener(this);

                layout_interview.setOnClickListener(this);

                //日历View
                GridView gridView = (GridView) view_wait_interView.findViewById(R.id.gridview);

                //具体的日历view的设置
                setCalendar(currentActivity, gridView, milliseconds);


                SpannableString spanString = new SpannableString("您在" + timeString + "有待面试的邀请，请提前安排，不要错过呦");
                //设置颜色
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(currentActivity.getResources().getColor(R.color.green_shallow));
                // "您在" is two characters, so the range from 2 to timeString.length() + 2 covers
                // exactly the date and time; with a 17-character timeString the span runs from
                // index 2 to 19.
                spanString.setSpan(foregroundColorSpan, 2, timeString.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                //设置大小
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(30);
                // The same range is also drawn at an absolute size of 30 pixels.
                spanString.setSpan(absoluteSizeSpan, 2, timeString.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tv_info.setText(spanString);

                // Replaces the shown dialog's content with the interview layout.
                alertDialog.getWindow().setContentView(view_wait_interView);

            } else if (type == 1) {
                //入职邀请
                View view_entry_invite = LayoutInflater.from(currentActivity).inflate(R.layout.dialog_entry_invite, null);
                LinearLayout layout_invite = (LinearLayout) view_entry_invite.findViewById(R.id.layout_invite);
                TextView tv_company = (TextView) view_entry_invite.findViewById(R.id.tv_company);
                TextView tv_position = (TextView) view_entry_invite.findViewById(R.id.tv_position);
                TextView tv_date = (TextView) view_entry_invite.findViewById(R.id.tv_date);
                TextView tv_address = (TextView) view_entry_invite.findViewById(R.id.tv_address);
                Button btn_accept = (Button) view_entry_invite.findViewById(R.id.btn_accept);
                Button btn_giveup = (Button) view_entry_invite.findViewById(R.id.btn_giveup);

                //设置岗位
                tv_position.setText(postName);
                //设置时间
                tv_date.setText(timeString);
                //设置工作地点
                tv_address.setText(address);
                //接受或者拒绝入职邀请
                btn_accept.setOnClickListener(this);
                // Accept and decline both send ACCEPTOFFER requests from onClick and differ only
                // in their parameters and request code.
                btn_giveup.setOnClickListener(this);

                //邀请函的点击事件
                layout_invite.setOnClickListener(this);
                SpannableString spanString = new SpannableString(companyName + "给您发送了入职邀请函");

                //设置颜色
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(currentActivity.getResources().getColor(R.color.green_shallow));
                // Colour and size apply only to the company name at the start of the sentence; an
                // empty name gives a zero-length span.
                spanString.setSpan(foregroundColorSpan, 0, companyName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                //设置大小
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(30);
                spanString.setSpan(absoluteSizeSpan, 0, companyName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tv_company.setText(spanString);

                alertDialog.getWindow().setContentView(view_entry_invite);

            }

        }
    }

    /**
     * 设置当前推送内容的日期控件  日历
     * @param context
     * @param gridView 日历控件
     * @param milliseconds  当前的毫秒值
     */
    private void setCalendar(Context context, GridView gridView, long milliseconds) {

        // The list fed to the grid holds seven weekday headers, then one blank per leading empty
        // cell, then the day numbers, so day 1 sits at index 7 + weekdayOfMonth.
        List<String> daysList = new ArrayList<>();

        Date date = new Date(milliseconds);

        // Formats in the device's default time zone, so year, month (1 to 12) and day are local
        // calendar values derived from the notification time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        String format = sdf.format(date);

        String[] split = format.split("-");
        //设置具体的年月日信息
        int year = Integer.parseInt(split[0]);
        // The month stays 1-based and is passed that way to both CalendarUtils calls.
        int month = Integer.parseInt(split[1]);
        int day_of_month = Integer.parseInt(split[2]);

        //今年是否是闰年
        boolean leapYear = CalendarUtils.isLeapYear(year);
        //这个月有多少天
        int daysOfMonth = CalendarUtils.getDaysOfMonth(leapYear, month);
        //这个月的开始是星期几
        int weekdayOfMonth = CalendarUtils.getWeekdayOfMonth(year, month);
        //设置日历上方的星期信息
        daysList.add("日");
        daysList.add("一");
        daysList.add("二");
        daysList.add("三");
        daysList.add("四");
        daysList.add("五");
        daysList.add("六");
        //计算出开始空出来的天数
        if (weekdayOfMonth != 0) {
            //有空出来的天数
            for (int i = 0; i < weekdayOfMonth; i++) {
                daysList.add("");//  空出来的用“”代替
            }
        }
        //添加具体的日期值
        for (int i = 0; i < daysOfMonth; i++) {
            String dayString = i + 1 + "";
            daysList.add(dayString);
        }
        // The last argument adds the seven headers and the blanks to the day; for example,
        // weekdayOfMonth 3 and day_of_month 15 give 15 + 3 + 7 = 25.
        CalendarAdapter calendarAdapter = new CalendarAdapter(context, daysList, day_of_month + weekdayOfMonth + 7);
        gridView.setAdapter(calendarAdapter);

    }

    @Override
    public void onClick(View v) {

        // Parameters are built on every click, but only the accept and decline cases use them.
        Map<String, String> map = BaseMapUtils.getMap(currentActivity);
        switch (v.getId()) {

            case R.id.btn_know:
                alertDialog.dismiss();
                break;

            // Opening either detail screen leaves the dialog open; only the know button or a
            // successful accept or decline closes it.
            case R.id.layout_interview:
                //等待面试的详细页面
                Intent intent_w_interview = new Intent(currentActivity, WInterviewInfoActivity.class);
                intent_w_interview.putExtra("candidateId", candidateId);
                currentActivity.startActivity(intent_w_interview);
                break;
            case R.id.layout_invite:
                //入职邀请的详细页面
                Intent intent = new Intent(currentActivity, EntryInfoActivity.class);
                intent.putExtra("wa", 1);
                intent.putExtra("candidateId",candidateId);
                currentActivity.startActivity(intent);
                break;
            case R.id.btn_accept:
                // Accept and decline both post status 3 to ACCEPTOFFER. They differ in isAccept,
                // in the fixed reason sent only on decline, and in the request code, which the
                // callback routes to acceptOrgiveup either way.
                map.put("candidateId",candidateId);
                LogUtils.logD("www",candidateId);
                map.put("status","3");
                map.put("isAccept","true");
                DataUtils.loadData(currentActivity, GetDataConfing.ACCEPTOFFER,map,TAG_ACCEPT,responseDataCallback);
                break;
            case R.id.btn_giveup:
                map.put("candidateId",candidateId);
                map.put("isAccept","false");
                map.put("reason","我已经找到工作了");
                map.put("status","3");
                LogUtils.logD("www",candidateId);
                DataUtils.loadData(currentActivity, GetDataConfing.ACCEPTOFFER,map,TAG_NOACCEPT,responseDataCallback);
                break;
        }
    }

    /**
     * 判断App是否运行在后台
     *
     * @param context
     * @return
     */
    public static boolean isBackground1(Context context) {
        // Returns true only when this app's process is found and its importance equals
        // IMPORTANCE_BACKGROUND; if the process is not listed, or has any other importance, flag
        // stays false.
        boolean flag = false;
        ActivityManager am =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {

            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance !=
                        ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    LogUtils.logD("onNotificationArrived", "前台" + appProcess.processName);
                    flag = false;
                } else {
                    flag = true;
                    LogUtils.logD("onNotificationArrived", "后台" + appProcess.processName);
                }
                // Stops at the first process whose name matches the package name.
                break;
            }
        }
        return flag;
    }


    /**
     * Checks only the top task (getRunningTasks(1)) and returns true when its top Activity belongs
     * to this package, and false when it belongs to another app or no task is returned.
     */
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (topActivity.getPackageName().equals(context.getPackageName())) {
                LogUtils.logD("aaa", "前台");
                return true;
            }
        }
        LogUtils.logD("aaa", "后台");
        return false;
    }
}
