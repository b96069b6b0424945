/*
 * Runs a privacy settings screen. On start it requests the user's current settings and the list of
 * shielded companies, then keeps two switches, a company search box and an add button in step with
 * the server. Every request goes through DataUtils.loadData with an integer tag, and one shared
 * callback branches on that tag to fill the switches, the suggestion list or the shielded list.
 * The switches send updates only after the settings reply has stored jsonMap and id, because each
 * update resends the other flag from that record. Adding a shielded company needs companyId, which
 * only a tap on a search suggestion sets.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.adapter.PrivacySetNotifyAdapter;
import com.selnozo.cxp.adapter.PrivacySetNotifyShieldAdapter;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.view.MyListView;
import com.selnozo.cxp.view.SlideSwitch;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 隐私设置
 */
public class PrivacySettingActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_scan)
    ImageView ivScan;
    @Bind(R.id.privacy_resumeopen)
    SlideSwitch privacyResumeopen;
    @Bind(R.id.privacy_shielding)
    SlideSwitch privacyShielding;
    @Bind(R.id.privacy_company)
    MyListView privacyCompany;
    @Bind(R.id.privacy_notifycompany)
    ListView privacyNotifycompany;
    @Bind(R.id.privacy_searchcompany)
    LinearLayout privacySearchcompany;
    @Bind(R.id.edit_focus_layout)
    LinearLayout edit_focus_layout;
    @Bind(R.id.search_ed)
    EditText searchEd;
    @Bind(R.id.search_add)
    ImageView searchAdd;

    /**
     * id and userid start empty and are filled from the first record of the settings reply. id is
     * sent back with each switch update.
     */
    private String id = "";
    private String userid = "";
    /**
     * Last settings record received. Its two flags supply the unchanged half of every update, and
     * null means settings have not loaded yet.
     */
    private JsonMap<String, Object> jsonMap;
    /**
     * Loading dialog from the most recent call that shows one. The callback dismisses whatever
     * this holds on every reply, but only the settings load and the add request replace it.
     */
    private Dialog dialog;
    private String companyId;
    private String companyName;
    private GetDataQueue getDataQueue;
    /**
     * Tags 102 to 107 travel with each request and come back through getWhat(), which is how the
     * single callback tells the six replies apart.
     */
    private final int Privacysettingsinfo = 102;// 获取用户隐私设置信息_请求参数
    private final int Privacysettingsupdate = 103;//更新隐私设置信息
    private final int Companylistbyname = 104;//根据公司名查询公司id
    private final int Shieldcompnayadd = 105;//添加屏蔽公司
    private final int Shieldcompnaylist = 106;//屏蔽公司列表
    private final int Shieldcompnaydelete = 107;//删除屏蔽公司
    /**
     * Copy of the box text, taken in onTextChanged and read right after in afterTextChanged to
     * start a name search.
     */
    private CharSequence searchstr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_setting);
        ButterKnife.bind(this);
        // initView starts the settings and shielded-list requests before any listener is attached.
        initView();
        initListener();
    }

    private void initView() {
        ivBack.setImageResource(R.drawable.pressed_back);
        tvTitle.setText("隐私设置");
        Privacysettingsinfo();
        Shieldcompnaylist();
    }

    private void initListener() {
        ivBack.setOnClickListener(listener);
        searchAdd.setOnClickListener(listener);
        // Each switch handler sends its own new state and copies the other flag from the loaded
        // record. For example, opening this switch while jsonMap holds entShieldStatus true sends
        // resume true and shield true. With no record yet, it only shows a toast and sends
        // nothing.
        privacyResumeopen.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                if (jsonMap != null && jsonMap.size() > 0) {
                    Privacysettingsupdate(id, true, jsonMap.getBoolean("entShieldStatus", false));
                } else {
                    ToastUtils.showToastShort(context, "网络异常，请稍后...");
                }
            }

            @Override
            public void close() {
                if (jsonMap != null && jsonMap.size() > 0) {
                    Privacysettingsupdate(id, false, jsonMap.getBoolean("entShieldStatus", false));
                } else {
                    ToastUtils.showToastShort(context, "网络异常，请稍后...");
                }
            }
        });
        privacyShielding.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                if (jsonMap != null && jsonMap.size() > 0) {
                    Privacysettingsupdate(id, jsonMap.getBoolean("resumeOpenStatus", false), true);
                } else {
                    ToastUtils.showToastShort(context, "网络异常，请稍后...");
                }
            }

            @Override
            public void close() {
                if (jsonMap != null && jsonMap.size() > 0) {
                    Privacysettingsupdate(id, jsonMap.getBoolean("resumeOpenStatus", false), false);
                } else {
                    ToastUtils.showToastShort(context, "网络异常，请稍后...");
                }

            }
        });
        searchEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchstr = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit drops the picked company; picking a suggestion sets it again afterwards.
                companyId = null;
                // An empty box, for example after deleting the last character, sends no search, so
                // the previous suggestions stay in the list.
                if (searchstr != null && searchstr.length() > 0) {
                    Companylistbyname(searchstr.toString());
                }
            }
        });
        searchEd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the box hides the edit-focus layout and shows the suggestion list.
                // Returning false lets the EditText still handle the touch for focus and cursor
                // placement.
                edit_focus_layout.setVisibility(View.GONE);
                privacyNotifycompany.setVisibility(View.VISIBLE);

                return false;
            }
        });
        searchEd.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int code, KeyEvent event) {
                // The delete key also switches to the suggestion list, and returning false lets
                // the key go on to remove the character.
                if (code == KeyEvent.KEYCODE_DEL) {
                    edit_focus_layout.setVisibility(View.GONE);
                    privacyNotifycompany.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.search_add:
                    // Pressing add restores the edit-focus layout and hides the suggestions
                    // whether or not a request is sent. It then needs non-empty text and a
                    // companyId from a picked suggestion, and the current box text becomes
                    // companyName.
                    edit_focus_layout.setVisibility(View.VISIBLE);
                    privacyNotifycompany.setVisibility(View.GONE);
                    if (!searchEd.getText().toString().equals("") && (searchEd.getText().toString().length() > 0)) {
                        if (companyId != null) {
                            companyName = searchEd.getText().toString();
                            Shieldcompnayadd();
                        } else {
                            ToastUtils.showToastShort(context, "请从列表中选择你要屏蔽的公司");
                        }

                    } else {
                        ToastUtils.showToastShort(context, "请输入你要屏蔽的公司");
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The delete key goes straight to the default handling. Any other key, Back included,
        // pressed while suggestions are showing (edit-focus layout gone) only swaps the layouts
        // back and returns false without calling super. So the first Back press closes the
        // suggestions and a second one reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            return super.onKeyDown(keyCode, event);
        } else {
            if (edit_focus_layout.getVisibility() == View.GONE) {
                edit_focus_layout.setVisibility(View.VISIBLE);
                privacyNotifycompany.setVisibility(View.GONE);
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }

    }

    /**
     * Sends a removal for one shielded entry by its id. No loading dialog is shown, and a code-0
     * reply makes the callback reload the shielded list.
     */
    public void Shieldcompnaydelete(String shieldEntId) {
        Map<String, String> map = BaseMapUtils.getMap(context);
        map.put("shieldEntId", shieldEntId);
        getDataQueue = DataUtils.loadData(context, GetDataConfing.Shieldcompnaydelete, map, Shieldcompnaydelete, responseDataCallback);

    }


    /**
     * Asks for the shielded companies with only the base parameters. Each reply rebuilds the
     * list's adapter.
     */
    private void Shieldcompnaylist() {
        Map<String, String> map = BaseMapUtils.getMap(context);
        getDataQueue = DataUtils.loadData(context, GetDataConfing.Shieldcompnaylist, map, Shieldcompnaylist, responseDataCallback);

    }

    /**
     * Sends the picked companyId together with the box text as companyName. A code-0 reply
     * triggers a fresh shielded-list load.
     */
    private void Shieldcompnayadd() {
        dialog = DialogUtils.showLoadingDialog(context);
        Map<String, String> map = BaseMapUtils.getMap(context);
        map.put("companyId", companyId);
        map.put("companyName", companyName);
        getDataQueue = DataUtils.loadData(context, GetDataConfing.Shieldcompnayadd, map, Shieldcompnayadd, responseDataCallback);
    }

    /**
     * Called after each text change that leaves the box non-empty, so one request goes out per
     * edit. Each reply with at least one match replaces the suggestion adapter.
     */
    private void Companylistbyname(String companyName) {
        Map<String, String> map = BaseMapUtils.getMap(context);
        map.put("companyName", companyName);
        getDataQueue = DataUtils.loadData(context, GetDataConfing.Companylistbyname, map, Companylistbyname, responseDataCallback);
    }

    private void Privacysettingsinfo() {
        dialog = DialogUtils.showLoadingDialog(context);
        Map<String, String> map = BaseMapUtils.getMap(context);
        getDataQueue = DataUtils.loadData(context, GetDataConfing.Privacysettingsinfo, map, Privacysettingsinfo, responseDataCallback);

    }

    /**
     * Both flags are sent as strings through concatenation, giving "true" or "false", alongside
     * the record id.
     */
    private void Privacysettingsupdate(String id, boolean resumeOpenStatus, boolean entShieldStatus) {
        Map<String, String> map = BaseMapUtils.getMap(context);
        map.put("id", id);
        map.put("resumeOpenStatus", resumeOpenStatus + "");
        map.put("entShieldStatus", entShieldStatus + "");
        getDataQueue = DataUtils.loadData(context, GetDataConfing.Privacysettingsupdate, map, Privacysettingsupdate, responseDataCallback);

    }

    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {

        @Override
        public void onFinish(DataRequest dataRequest) {
            // A network error only shows a message; the dialog is still dismissed at the end.
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(context);

            } else {
                String json = dataRequest.getResponseData();
                LogUtils.logD("PrivacySettingActivity", json);

                // Null or empty bodies skip all handling below.
                if (json != null && json.length() != 0) {
                    //获取用户隐私设置信息_请求参数
                    if (dataRequest.getWhat() == Privacysettingsinfo) {
                        List<JsonMap<String, Object>> data_list = JsonParseHelper.getJsonMap_List_JsonMap(json, "data");
                        // Only the first record in data is used. An empty or absent list leaves
                        // jsonMap as it was, so switch updates stay blocked if it was still null.
                        if (data_list != null && data_list.size() > 0) {
                            jsonMap = data_list.get(0);
                            id = jsonMap.getStringNoNull("id");
                            userid = jsonMap.getStringNoNull("userId");
                            if (jsonMap.getBoolean("resumeOpenStatus", false)) {
                                privacyResumeopen.setState(true);
                            } else {
                                privacyResumeopen.setState(false);
                            }

                            if (jsonMap.getBoolean("entShieldStatus", false)) {
                                privacyShielding.setState(true);
                            } else {
                                privacyShielding.setState(false);
                            }
                        }
                    }
                    //更新隐私设置信息
                    else if (dataRequest.getWhat() == Privacysettingsupdate) {
                        JsonMap<String, Object> jsonMap1 = JsonParseHelper.getJsonMap(json);
                        ToastUtils.showToastShort(context, jsonMap1.getStringNoNull("msg"));
                        // A reply without code counts as failure through the default of 1. On code
                        // 0 the settings are reloaded, which resets both switches and jsonMap to
                        // the server's state.
                        int code = jsonMap1.getInt("code", 1);
                        if (code == 0) {
                            Privacysettingsinfo();
                        }

                    }
                    //根据公司名查询公司id
                    else if (dataRequest.getWhat() == Companylistbyname) {
                        LogUtils.logD("Companylistbyname", json);
                        List<JsonMap<String, Object>> data_list = JsonParseHelper.getJsonMap_List_JsonMap(json, "data");
                        if (data_list != null && data_list.size() > 0) {
                            setAdapter_Companylistbyname(data_list);
                        }
                    }
                    //添加屏蔽公司
                    else if (dataRequest.getWhat() == Shieldcompnayadd) {
                        LogUtils.logD("Shieldcompnayadd", json);
                        JsonMap<String, Object> jsonMap2 = JsonParseHelper.getJsonMap(json);
                        ToastUtils.showToastShort(context, jsonMap2.getStringNoNull("msg"));
                        int code = jsonMap2.getInt("code");
                        if (code == 0) {
                            Shieldcompnaylist();
                        }
                    }
                    //删除屏蔽公司
                    else if (dataRequest.getWhat() == Shieldcompnaydelete) {
                        LogUtils.logD("Shieldcompnaydelete", json);
                        JsonMap<String, Object> jsonMap5 = JsonParseHelper.getJsonMap(json);
                        // Deletion shows no toast; only a code-0 reply reloads the list.
                        int code = jsonMap5.getInt("code", 1);
                        if (code == 0) {
                            Shieldcompnaylist();
                        }
                    }
                    //屏蔽公司列表
                    else if (dataRequest.getWhat() == Shieldcompnaylist) {
                        LogUtils.logD("Shieldcompnaylist", json);
                        List<JsonMap<String, Object>> data_list = new ArrayList<JsonMap<String, Object>>();
                        data_list = JsonParseHelper.getJsonMap_List_JsonMap(json, "data");
                        // The adapter is rebuilt from whatever data holds, so the shielded list
                        // follows the latest reply.
                        setAdapter_Shieldcompnaylist(data_list);
                    }
                }
            }
            // Runs for every reply, including network errors and empty bodies.
            dialog.dismiss();
        }
    };


    private void setAdapter_Companylistbyname(final List<JsonMap<String, Object>> data_list) {
        PrivacySetNotifyAdapter adapter = new PrivacySetNotifyAdapter(context, data_list);
        privacyNotifycompany.setAdapter(adapter);
        // Each suggestion reply installs a new adapter and a new click handler that closes over
        // that reply's list. Position i therefore indexes the same list the adapter shows.
        privacyNotifycompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // setText fires the text watcher, which clears companyId and sends another name
                // search for the picked name, so the id assignment below has to follow it.
                searchEd.setText(data_list.get(i).getStringNoNull("companyName"));

                // companyId is set only here, after setText, so it matches the picked name. Any
                // later edit clears it (null before any pick), and add then asks for a pick.
                companyId = data_list.get(i).getStringNoNull("companyId");

            }
        });
    }


    private void setAdapter_Shieldcompnaylist(List<JsonMap<String, Object>> data_list) {
        PrivacySetNotifyShieldAdapter adapter = new PrivacySetNotifyShieldAdapter(context, data_list);
        // Replaces any earlier adapter on the shielded list with one built from this reply.
        privacyCompany.setAdapter(adapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getDataQueue holds only the queue from the most recent loadData call. That queue is
        // stopped so it processes no further requests after the screen is destroyed.
        if (getDataQueue != null) {
            getDataQueue.requestQueue.stop();
        }
    }
}
