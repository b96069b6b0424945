/*
 * Lets the user create or edit a matchmaker job subscription (post name, e-mail, area, job
 * category, salary range and education level) and sends it to the server in one save request.
 * onCreate binds the views, fills them from the intent's JSON in edit mode and loads the salary
 * and education dictionaries, from a private cache file when it holds them and otherwise from the
 * server. Area and category come back from other activities through onActivityResult, while salary
 * and education are picked in an AlertView action sheet. Both network requests share one callback
 * that tells them apart by their what code.
 */
package com.selnozo.cxp.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.StringUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.view.AlertView;
import com.selnozo.cxp.view.OnItemClickListener;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddMatchResumeActivity extends BaseActivity {
    /**
     * Request codes passed as what so the shared callback can tell a save reply from a dictionary
     * reply; they only need to differ from each other.
     */
    private static final int what_MatchMakerSave = 111;// 保存红娘岗位
    private static final int positionFilter = 1112;// 薪水、学历字典接口
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_scan)
    TextView ivScan;
    @Bind(R.id.tv_title)
    TextView title;
    @Bind(R.id.addmatch_job)
    EditText addmatchJob;
    @Bind(R.id.addmatch_email)
    EditText addmatchEmail;
    @Bind(R.id.addmatch_pca)
    TextView addmatchPca;
    @Bind(R.id.onclicklayout)
    LinearLayout addpcalayout;
    @Bind(R.id.addmatch_positionType_layout)
    LinearLayout PositionTypeLayout;
    @Bind(R.id.addmatch_positionType)
    TextView PositionType;
    @Bind(R.id.addmatch_salary)
    TextView Salary;
    @Bind(R.id.addmatch_salary_layout)
    LinearLayout SalaryLayout;
    @Bind(R.id.addmatch_degree)
    TextView Degree;
    @Bind(R.id.addmatch_degree_layout)
    LinearLayout DegreeLayout;

    private Dialog dialog;
    private GetDataQueue getDataQueue;
    private int screenHeight;
    /**
     * 0 means add; any other value means edit, which fills the form from the intent and sends id
     * with the save.
     */
    private int flag;
    private String id;
    /**
     * Static, so shared by every instance; each click on the salary or degree row reloads it from
     * datamap before the sheet is built, and the sheet's item positions index into it.
     */
    private static List<JsonMap<String, Object>> salarylist; // 薪资范围列表
    private static List<JsonMap<String, Object>> educationallist;// 学历列表
    private String positionid;// 所选择的职位类型id
    private String salaryid;// 所选择的薪资范围id
    private String educationalid;// 所选择的学历id
    /**
     * Private app file holding datamap's text, so a later opening can skip the dictionary request.
     */
    private static final String FILENAME = "AddMatchResumeData.txt";
    /**
     * Dictionary holder with keys salary and educational, each a list of entries carrying
     * gencodeName and id; null until the cache is read or the server replies.
     */
    private JsonMap<String, Object> datamap;
    private AlertView alertView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addmatchresume);

        ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initListener() {
        ivBack.setOnClickListener(listener);
        ivScan.setOnClickListener(listener);
        addpcalayout.setOnClickListener(listener);
        PositionTypeLayout.setOnClickListener(listener);
        SalaryLayout.setOnClickListener(listener);
        DegreeLayout.setOnClickListener(listener);
    }

    private void initView() {
        getDataQueue = new GetDataQueue(context);
        // This first height from getHeight is only logged, then replaced by the y value from
        // Display.getSize below.
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        LogUtils.logD("screenHeight", screenHeight + "");

        WindowManager wm = (WindowManager) this.getSystemService(this.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenHeight = size.y;

        LogUtils.logD("screenHeight", screenHeight + "");

        Intent intent = super.getIntent();
        flag = intent.getIntExtra("flag", 0);
        if (flag == 0) {
            title.setText("添加红娘岗位");
        } else {
            title.setText("编辑红娘岗位");
            // In edit mode the intent extra data is a JSON object of a saved subscription. The
            // selected ids are kept beside the shown names because only the ids are sent on save,
            // and the salary name is reformatted by StringConversion just as the list entries are.
            JsonMap<String, Object> map = JsonParseHelper.getJsonMap(intent.getStringExtra("data"));
            id = map.getStringNoNull("id");
            addmatchJob.setText(map.getStringNoNull("subscribePost"));
            addmatchEmail.setText(map.getStringNoNull("subscribeEmail"));
            addmatchPca.setText(map.getStringNoNull("subscribeArea"));
            PositionType.setText(map.getStringNoNull("subscribeFunctionName"));
            positionid = map.getStringNoNull("subscribeFunction");
            Salary.setText(StringConversion(map.getStringNoNull("subscribeSalaryRangeName")));
            salaryid = map.getStringNoNull("subscribeSalaryRange");
            Degree.setText(map.getStringNoNull("subscribeDegreeName"));
            educationalid = map.getStringNoNull("subscribeDegree");
        }

        // Runs in both modes so the salary and degree sheets have data before the user opens them.
        positionFilter();// 获取薪水范围、学历
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 with result 50 is the reply from AddressActivity, and 90 with result 90
        // is the reply from PostCategoryActivity, which returns both the display name and the id
        // that save needs. Any other pair, such as a cancelled pick, leaves the form unchanged.
        if (requestCode == 100 && resultCode == 50) {
            addmatchPca.setText(data.getStringExtra("city"));
        }
        if (requestCode == 90 && resultCode == 90) {//所期望工作类别
            PositionType.setText(data.getStringExtra("postName"));
            positionid = data.getStringExtra("id");
        }
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        public void onClick(View arg0) {
            switch (arg0.getId()) {

                case R.id.iv_back:
                    finish();
                    break;
                case R.id.iv_scan: // 完成编辑简历
                    getData_MatchMakerSave();
                    break;
                case R.id.addmatch_positionType_layout: // 选择所期望从事的工作类别
                    Intent intent = new Intent(context, PostCategoryActivity.class);
                    // The current name and id are passed so the category screen can show the
                    // existing choice.
                    intent.putExtra("position", PositionType.getText().toString());
                    intent.putExtra("positionid", positionid);
                    AddMatchResumeActivity.this.startActivityForResult(intent, 90);
                    break;
                case R.id.onclicklayout:
                    AddMatchResumeActivity.this.startActivityForResult(new Intent(AddMatchResumeActivity.this.context,
                            AddressActivity.class).putExtra("city", addmatchPca.getText().toString()), 100);
                    break;
                case R.id.addmatch_salary_layout: // 选择所期望的薪资范围
                    // Hides the keyboard before the action sheet opens.
                    closeInputMethod();
                    // If the dictionary has not arrived yet, datamap is null or the list is empty,
                    // and only a loading toast is shown; the request started from initView fills
                    // datamap later.
                    salarylist = datamap != null ? datamap.getList_JsonMap("salary") : null;
                    if (salarylist != null && salarylist.size() > 0) {
                        showPostnamePopupwindow(ListTOstr(salarylist), 0);
                    } else {
                        ToastUtils.showToastShort(context, "正在为您加载数据...");
                    }
                    break;
                case R.id.addmatch_degree_layout: // 选择所期望的学历
                    closeInputMethod();
                    educationallist = datamap != null ? datamap.getList_JsonMap("educational") : null;
                    if (educationallist != null && educationallist.size() > 0) {
                        showPostnamePopupwindow(ListTOstr(educationallist), 1);
                    } else {
                        ToastUtils.showToastShort(context, "正在为您加载数据...");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 列表转字符串数组
     */
    private String[] ListTOstr(List<JsonMap<String, Object>> list) {
        // Builds the sheet's labels in the same order as the list, so a picked position maps
        // straight back to the entry whose id is stored.
        String[] type = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            type[i] = StringConversion(list.get(i).getStringNoNull("gencodeName"));
        }
        return type;
    }

    private void getData_MatchMakerSave() { // 校验并保存红娘岗位
        // Checks run in order and stop at the first failure with a toast: post name, e-mail
        // present, e-mail format, area, then the three ids. Only when all pass is the loading
        // dialog shown and the request queued; the reply arrives in responseDataCallback under
        // what_MatchMakerSave.
        if (addmatchJob.getText().toString().equals("")) {
            ToastUtils.showToastShort(context, "请填写期望的岗位名称");
        } else if (addmatchEmail.getText().toString().equals("")) {
            ToastUtils.showToastShort(context, "请填写接收邮件的邮箱");
        } else if (!StringUtils.isEmail(addmatchEmail.getText().toString())) {
            ToastUtils.showToastShort(context, "请正确填写邮箱地址");
        } else if (addmatchPca.getText().toString().equals("")) {
            ToastUtils.showToastShort(context, "请选择期望的公司地址");
        }
        else if (TextUtils.isEmpty(positionid)) {
            ToastUtils.showToastShort(context, "请选择期望的岗位类别");
        }
        else if (TextUtils.isEmpty(salaryid)) {
            ToastUtils.showToastShort(context, "请选择期望的薪资");
        }
        else if (TextUtils.isEmpty(educationalid)) {
            ToastUtils.showToastShort(context, "请选择希望学历");
        } else {
            dialog = DialogUtils.showLoadingDialog(context);
            // The base request parameters are extended with the form values; id is added only in
            // edit mode.
            Map<String, String> map = BaseMapUtils.getMap(context);//获取基本请求参数
            if (flag != 0) {
                map.put("id", id);
            }
            map.put("subscribePost", addmatchJob.getText().toString());//期望岗位名称
            map.put("subscribeArea", addmatchPca.getText().toString());//期望公司地址
            map.put("subscribeEmail", addmatchEmail.getText().toString());//接收邮件的邮箱
            map.put("subscribeFunction", positionid);//所期望从事的工作类别
            map.put("subscribeSalaryRange", salaryid);//期望的薪资范围
            map.put("subscribeDegree", educationalid);//希望学历
            DataRequest dataRequest = new DataRequest();
            dataRequest.setWhat(what_MatchMakerSave);
            dataRequest.setResponseDataCallback(responseDataCallback);
            getDataQueue.addDataRequest(dataRequest, GetDataConfing.MatchMakerSave, map);
        }
    }

    /**
     * 接口返回的数据
     */
    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {

            // The dialog is dismissed for both request kinds, since each request path assigns
            // dialog just before it starts.
            dialog.dismiss();
            LogUtils.logD("AddMatchResumeActivity", dataRequest.getResponseData());
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(context);
            } else {
                String data = dataRequest.getResponseData();
                if (data != null && data.length() > 0) {
                    // A save reply shows the server's msg and closes the screen only when code is
                    // 0.
                    if (dataRequest.getWhat() == what_MatchMakerSave) {// 保存红娘岗位
                        JsonMap<String, Object> map = JsonParseHelper.getJsonMap(data);
                        ToastUtils.showToastShort(context, map.getStringNoNull("msg"));
                        if (map.getInt("code") == 0) {
                            finish();
                        }
                    } else if (dataRequest.getWhat() == positionFilter) {// 学历、薪资范围
                        // A dictionary reply is split by each entry's code: educational.status
                        // entries go to the education list, salary entries to the salary list, and
                        // others are dropped. For example, codes salary, educational.status,
                        // salary give two salary items and one education item. Both lists are
                        // stored in datamap as their toString text and the whole map is written to
                        // the cache file; an empty or missing data list leaves datamap empty and
                        // writes nothing.
                        List<JsonMap<String, Object>> list = JsonParseHelper.getJsonMap_List_JsonMap(data, "data");
                        datamap = new JsonMap<String, Object>();
                        List<JsonMap<String, Object>> salary = new ArrayList<JsonMap<String, Object>>();
                        List<JsonMap<String, Object>> educational = new ArrayList<JsonMap<String, Object>>();
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getStringNoNull("code").equals("educational.status")) {
                                    educational.add(list.get(i));
                                } else if (list.get(i).getStringNoNull("code").equals("salary")) {
                                    salary.add(list.get(i));
                                }
                            }
                            datamap.put("salary", salary.toString());
                            datamap.put("educational", educational.toString());
                            write(datamap.toString());
                        }
                    }
                }
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getDataQueue may have been replaced by the queue DataUtils.loadData returned, so this
        // stops whichever queue is current.
        if (getDataQueue != null) {
            getDataQueue.requestQueue.stop();
        }
    }

    /**
     * 获取薪资范围、学历数据，优先使用本地缓存
     */
    private void positionFilter() {
        // read returns null when the file is missing or unreadable. A cached map that parses and
        // has a salary key is used as is, with no request; otherwise the dictionary is fetched,
        // and its reply refills both datamap and the cache.
        String content = read();
        if (content != null) {
            LogUtils.logD("positionFilter", content);
            datamap = JsonParseHelper.getJsonMap(content);
            if (datamap == null || !datamap.containsKey("salary")) {//如果没有缓存下来则重新请求数据
                dialog = DialogUtils.showLoadingDialog(context);
                Map<String, String> map = BaseMapUtils.getMap(context);//获取基本请求参数
                getDataQueue = DataUtils.loadData(context, GetDataConfing.positionFilter, map, positionFilter, responseDataCallback);
            }
        } else {
            dialog = DialogUtils.showLoadingDialog(context);
            Map<String, String> map = BaseMapUtils.getMap(context);//获取基本请求参数
            getDataQueue = DataUtils.loadData(context, GetDataConfing.positionFilter, map, positionFilter, responseDataCallback);
        }
    }

    /**
     * 从本地缓存文件中读取数据
     */
    private String read() {
        String content = null;
        try {
            FileInputStream fis = openFileInput(FILENAME);
            // available() sizes the buffer to the file's length, and the bytes are decoded with
            // the platform default charset, matching getBytes in write. Any exception leaves
            // content null, which positionFilter treats as no cache.
            byte[] buffer = new byte[fis.available()];// 设置一个，装字节数组的长度
            fis.read(buffer);// 读
            content = new String(buffer);
            fis.close();
        } catch (Exception e) {
        }
        return content;
    }

    /**
     * 向本地缓存文件中写入数据
     */
    private void write(String result) {
        try {
            // MODE_PRIVATE replaces any earlier content, so each successful write leaves only the
            // latest dictionary reply; failures are ignored and only mean the next opening fetches
            // again.
            FileOutputStream fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);// 文件不存在时会自动创建
            fos.write(result.getBytes());
            fos.flush();
            fos.close();
        } catch (Exception e) {
        }
    }

    /**
     * 选择期望薪资、学历的弹出框
     *
     * @param type 参数字符串
     * @param i    用来判断是薪资还是学历
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showPostnamePopupwindow(final String[] type, final int i) {
        // i selects which list backs the sheet: 0 for salary, anything else for education. A
        // tapped position indexes the same list the labels came from, while position -1 dismisses
        // the sheet without changing the choice.
        if (i == 0) { // 选择期望的薪水
            alertView = new AlertView("薪资范围", null, "取消", null, type, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position != -1) {
                        Salary.setText(StringConversion(salarylist.get(position).getStringNoNull("gencodeName")));
                        salaryid = salarylist.get(position).getStringNoNull("id");
                    } else {
                        alertView.dismiss();
                    }
                }
            });
        } else {
            alertView = new AlertView("学历范围", null, "取消", null, type, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position != -1) {
                        // Unlike the salary branch, the degree name is shown without
                        // StringConversion.
                        Degree.setText(educationallist.get(position).getStringNoNull("gencodeName"));
                        educationalid = educationallist.get(position).getStringNoNull("id");
                    } else {
                        alertView.dismiss();
                    }
                }
            });
        }
        alertView.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Back while the action sheet is open only closes the sheet and consumes the event;
        // otherwise the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (alertView != null && alertView.isShowing()) {
                alertView.dismiss();
                flag = true;
            } else {
                flag = super.onKeyDown(keyCode, event);
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }


    /**
     * Formats a salary text by splitting on the hyphen, converting each side recursively, and
     * passing plain values to StringUtils.parseIncome. For 3000-5000 it returns parseIncome of
     * 3000, a hyphen, and parseIncome of 5000; only the first two parts of the split are used.
     */
    private String StringConversion(String data) {
        String string = "";
        if (data.contains("-")) {
            String[] dataarr = data.split("-");
            string = StringConversion(dataarr[0]) + "-" + StringConversion(dataarr[1]);
        } else {
            string = StringUtils.parseIncome(data);
        }
        return string;
    }

    /**
     * 关闭输入法
     */
    public void closeInputMethod() {
        try {
            // Any exception, such as getCurrentFocus returning null when no view has focus, is
            // swallowed so the picker still opens.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

}
