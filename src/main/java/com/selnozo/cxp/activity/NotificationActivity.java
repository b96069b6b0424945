/*
 * Shows and edits the user's message-notification settings as seven SlideSwitch toggles. Each
 * onResume fetches the setting list, and the callback matches every entry by msgType (1 to 6, and
 * 99 for close-all) to one switch, storing that entry's id and setting the switch from
 * remindStatus; type 99 also swaps which close-all view is visible. Flipping a switch sends its
 * stored id and new state as an update, and a success code of 0 triggers a refetch so the switches
 * show the server's state. Both requests share one callback and are told apart by their what tags,
 * 102 and 103.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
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
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.view.SlideSwitch;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;

import java.util.List;
import java.util.Map;

public class NotificationActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_scan)
    ImageView ivScan;
    @Bind(R.id.notify_closeall)
    SlideSwitch notifyCloseall;
    @Bind(R.id.notify_interview)
    SlideSwitch notifyInterview;
    @Bind(R.id.notify_todayinterview)
    SlideSwitch notifyTodayinterview;
    @Bind(R.id.notify_offerintvite)
    SlideSwitch notifyOfferintvite;
    @Bind(R.id.notify_intevitjoin)
    SlideSwitch notifyIntevitjoin;
    @Bind(R.id.notify_newposition)
    SlideSwitch notifyNewposition;
    @Bind(R.id.notify_nodisturb)
    SlideSwitch notifyNodisturb;
    @Bind(R.id.close_all_tv)
    TextView closeAllTv;
    @Bind(R.id.close_all_layout)
    LinearLayout closeAllLayout;

    private Dialog dialog;

    private GetDataQueue getDataQueue;
    /**
     * Tags used by responseDataCallback to route a response: 102 is the setting-list fetch, 103 is
     * a single update.
     */
    private final int Privacysettingsinfo = 102;
    private final int Privacysettingsupdate = 103;

    /**
     * Server ids of each setting entry, filled by the fetch; until the first fetch answers they
     * are null, and a toggle would send a null id.
     */
    private String id1;
    private String id2;
    private String id3;
    private String id4;
    private String id5;
    private String id6;
    private String id99;

    private int msgType1;
    private int msgType2;
    private int msgType3;
    private int msgType4;
    private int msgType5;
    private int msgType6;
    private int msgType99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume, not only in onCreate, means returning to this screen shows
        // the server's current settings.
        Privacysettingsinfo();
    }

    private void initView() {
        ivBack.setImageResource(R.drawable.pressed_back);
        tvTitle.setText("消息通知");
    }

    private JsonMap<String, Object> jsonMap;


    /**
     * Handles only the back icon; the switches use their own slide listeners set in initListener.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
            }
        }
    };


    private void initListener() {
        ivBack.setOnClickListener(listener);
        /**
         * 关闭全部通知
         */
        notifyCloseall.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                // open and close differ only in the boolean passed, which becomes the remindStatus
                // sent for the close-all entry.
                Privacysettingsupdate(id99, msgType99, true);
            }

            @Override
            public void close() {
                Privacysettingsupdate(id99, msgType99, false);
            }
        });
        /**
         * 面试提醒消息
         */
        notifyInterview.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                Privacysettingsupdate(id1, msgType1, true);
            }

            @Override
            public void close() {
                Privacysettingsupdate(id1, msgType1, false);
            }
        });
        /**
         * 今日面试提醒
         */
        notifyTodayinterview.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                Privacysettingsupdate(id2, msgType2, true);
            }

            @Override
            public void close() {
                Privacysettingsupdate(id2, msgType2, false);
            }
        });
        /**
         * Offer发放提醒
         */
        notifyOfferintvite.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                Privacysettingsupdate(id3, msgType3, true);
            }

            @Override
            public void close() {
                Privacysettingsupdate(id3, msgType3, false);
            }
        });
        /**
         * 入职提醒
         */
        notifyIntevitjoin.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                Privacysettingsupdate(id4, msgType4, true);
            }

            @Override
            public void close() {
                Privacysettingsupdate(id4, msgType4, false);
            }
        });
        /**
         * 新增职位推荐
         */
        notifyNewposition.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                Privacysettingsupdate(id5, msgType5, true);
            }

            @Override
            public void close() {
                Privacysettingsupdate(id5, msgType5, false);
            }
        });
        /**
         * 免打扰
         */
        notifyNodisturb.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                Privacysettingsupdate(id6, msgType6, true);
            }

            @Override
            public void close() {
                Privacysettingsupdate(id6, msgType6, false);
            }
        });
    }

    /**
     * 获取消息设置
     */
    private void Privacysettingsinfo() {
        // A new loading dialog is shown only when none is showing, so overlapping fetches do not
        // stack dialogs.
        if (dialog == null || !dialog.isShowing()) {
            dialog = DialogUtils.showLoadingDialog(context);
        }
        Map<String, String> map = BaseMapUtils.getMap(context);
        // Each load replaces getDataQueue, so the field holds the queue of the latest request,
        // which is the one onDestroy stops.
        getDataQueue = DataUtils.loadData(context, GetDataConfing.Msgsettinglist, map, Privacysettingsinfo, responseDataCallback);
    }

    /**
     * 更新消息设置
     */
    private void Privacysettingsupdate(String id, int type, boolean isOpen) {
        // Starts from the same base parameters as the fetch, then adds the entry id and the new
        // status.
        Map<String, String> map = BaseMapUtils.getMap(context);
        map.put("id", id);
        // Concatenating the boolean with an empty string sends the text true or false.
        map.put("remindStatus", isOpen + "");
        getDataQueue = DataUtils.loadData(context, GetDataConfing.Msgsettingsetstatus, map, Privacysettingsupdate, responseDataCallback);
    }

    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            // Captured before any refetch below can replace the field, so a successful update
            // dismisses the dialog it found rather than the new one opened by Privacysettingsinfo
            // on the refetch.
            Dialog shownDialog = dialog;
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(context);
            } else {
                String json = dataRequest.getResponseData();
                LogUtils.logD("NotificationActivity", json);
                if (json != null && json.length() != 0) {
                    if (dataRequest.getWhat() == Privacysettingsinfo) {
                        List<JsonMap<String, Object>> list = JsonParseHelper.getJsonMap_List_JsonMap(json, "data");
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                JsonMap<String, Object> jsonMap = list.get(i);
                                // A default of -1 makes entries with no msgType, like any type
                                // other than 1 to 6 and 99, match no case and be skipped.
                                switch (jsonMap.getInt("msgType", -1)) {
                                    case 1:
                                        id1 = jsonMap.getStringNoNull("id");
                                        msgType1 = jsonMap.getInt("msgType");
                                        // A missing remindStatus shows the switch as off.
                                        notifyInterview.setState(jsonMap.getBoolean("remindStatus", false));
                                        break;
                                    case 2:
                                        id2 = jsonMap.getStringNoNull("id");
                                        msgType2 = jsonMap.getInt("msgType");
                                        notifyTodayinterview.setState(jsonMap.getBoolean("remindStatus", false));
                                        break;
                                    case 3:
                                        id3 = jsonMap.getStringNoNull("id");
                                        msgType3 = jsonMap.getInt("msgType");
                                        notifyOfferintvite.setState(jsonMap.getBoolean("remindStatus", false));
                                        break;
                                    case 4:
                                        id4 = jsonMap.getStringNoNull("id");
                                        msgType4 = jsonMap.getInt("msgType");
                                        notifyIntevitjoin.setState(jsonMap.getBoolean("remindStatus", false));
                                        break;
                                    case 5:
                                        id5 = jsonMap.getStringNoNull("id");
                                        msgType5 = jsonMap.getInt("msgType");
                                        notifyNewposition.setState(jsonMap.getBoolean("remindStatus", false));
                                        break;
                                    case 6:
                                        id6 = jsonMap.getStringNoNull("id");
                                        msgType6 = jsonMap.getInt("msgType");
                                        notifyNodisturb.setState(jsonMap.getBoolean("remindStatus", false));
                                        break;
                                    case 99:
                                        id99 = jsonMap.getStringNoNull("id");
                                        msgType99 = jsonMap.getInt("msgType");
                                        boolean state = jsonMap.getBoolean("remindStatus", false);
                                        notifyCloseall.setState(state);
                                        // Example: a type 99 entry with remindStatus true hides
                                        // closeAllLayout and shows closeAllTv; false does the
                                        // reverse.
                                        if (state) {
                                            closeAllLayout.setVisibility(View.GONE);
                                            closeAllTv.setVisibility(View.VISIBLE);
                                        }else {
                                            closeAllTv.setVisibility(View.GONE);
                                            closeAllLayout.setVisibility(View.VISIBLE);
                                        }
                                        break;
                                }
                            }
                        }
                    } else if (dataRequest.getWhat() == Privacysettingsupdate) {
                        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(json);
                        ToastUtils.showToastShort(context, jsonMap.getStringNoNull("msg"));
                        // A missing code defaults to 1, so only an explicit 0 counts as success
                        // and triggers the refetch.
                        if (jsonMap.getInt("code", 1) == 0) {
                            Privacysettingsinfo();
                        }
                    }
                }
            }
            // Runs after every branch, including a network error and an empty body, so the dialog
            // never stays up after a response.
            shownDialog.dismiss();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getDataQueue is set only once a load has been started, so it can still be null here if
        // no request was ever sent.
        if (getDataQueue!=null) {
            getDataQueue.requestQueue.stop();
        }
    }
}
