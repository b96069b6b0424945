/*
 * Loads the user's friend categories from the server into a list and sends rename, reorder and
 * delete requests from each row. Every request goes through one GetDataQueue and one callback,
 * which tells them apart by the what code. The list answer refills the adapter. A change answer
 * shows the server's message and, on code 0, asks for the list again, so the rows always come from
 * the server rather than from local edits. The queue is stopped when the screen is destroyed.
 */
package com.selnozo.cxp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.cxp.R;
import com.selnozo.cxp.adapter.SimpleBaseAdapter;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.InfoUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.view.AlertView;
import com.selnozo.cxp.view.OnItemClickListener;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分组管理: the friend categories in their order; each can be renamed (tap the name), moved up
 * one place, or deleted (its friends go back to 全部).
 */
public class GroupsManagerActivity extends BaseActivity {
    /**
     * Request codes carried by each DataRequest and read back in the callback; the three change
     * kinds share code 2 because the callback handles them the same way.
     */
    private static final int what_ChatGroupList = 1;
    private static final int what_ChatGroupChange = 2;

    /**
     * List given to the adapter at construction; moveUp builds the id order from this list.
     */
    private final List<JsonMap<String, Object>> groups = new ArrayList<>();
    private GroupsAdapter adapter;
    private GetDataQueue getDataQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groups_manager);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setImageResource(R.drawable.pressed_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("分组管理");
        adapter = new GroupsAdapter();
        ((ListView) findViewById(R.id.lv_groups)).setAdapter(adapter);
        // the friends tab reloads its categories on return
        InfoUtils.setIsFrashFragment(context, true);
        getDataQueue = new GetDataQueue(context);
        // The first load; later loads come only after a change the server reports as successful.
        request(GetDataConfing.getChatGroupList, BaseMapUtils.getMap(context), what_ChatGroupList);
    }

    /**
     * Each request is tagged with its what code and shares the one callback below.
     */
    private void request(String url, Map<String, String> params, int what) {
        DataRequest dataRequest = new DataRequest();
        dataRequest.setWhat(what);
        dataRequest.setResponseDataCallback(responseDataCallback);
        getDataQueue.addDataRequest(dataRequest, url, params);
    }

    private void rename(String id, String groupName) {
        Map<String, String> params = BaseMapUtils.getMap(context);
        params.put("id", id);
        params.put("groupName", groupName);
        request(GetDataConfing.getChatGroupUpdate, params, what_ChatGroupChange);
    }

    /** Sends the ids in the new order, the one at position swapped with the one above it. */
    private void moveUp(int position) {
        // Collects every id in display order, then moves the one at position up one place: for ids
        // [a,b,c] and position 2, removing c and inserting it at 1 gives [a,c,b], sent as "a,c,b".
        // Position must be at least 1.
        List<String> ids = new ArrayList<>();
        for (JsonMap<String, Object> group : groups) {
            ids.add(group.getStringNoNull("id"));
        }
        ids.add(position - 1, ids.remove(position));
        Map<String, String> params = BaseMapUtils.getMap(context);
        params.put("ids", TextUtils.join(",", ids));
        request(GetDataConfing.getChatGroupChangeorder, params, what_ChatGroupChange);
    }

    private void delete(String id) {
        Map<String, String> params = BaseMapUtils.getMap(context);
        params.put("id", id);
        request(GetDataConfing.getChatGroupDelete, params, what_ChatGroupChange);
    }

    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            // A network failure only shows the error; no list reload follows.
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(context);
                return;
            }
            String json = dataRequest.getResponseData();
            // An empty answer is ignored for both request kinds.
            if (TextUtils.isEmpty(json)) {
                return;
            }
            if (dataRequest.getWhat() == what_ChatGroupList) {
                // Shows the "data" array of the answer as the new rows.
                adapter.refreshDatas(JsonParseHelper.getJsonMap_List_JsonMap(json, "data"), 1);
            } else {
                JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(json);
                ToastUtils.showToastShort(context, jsonMap.getStringNoNull("msg"));
                // A missing code defaults to 1, so only an explicit 0 counts as success and
                // triggers the reload.
                if (jsonMap.getInt("code", 1) == 0) {
                    request(GetDataConfing.getChatGroupList, BaseMapUtils.getMap(context), what_ChatGroupList);
                }
            }
        }
    };

    /** The rename dialog; the same rules as a new category (not empty, at most 5, not 全部). */
    private void showRenameDialog(final String id, String oldName) {
        // An alert with no title, message or buttons of its own; the inflated view supplies the
        // text field and both buttons.
        final AlertView alertView = new AlertView(null, null, null, null, null, context, AlertView.Style.Alert, null);
        ViewGroup extView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.new_group_pop, null);
        final EditText content = (EditText) extView.findViewById(R.id.content);
        content.setText(oldName);
        extView.findViewById(R.id.comfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty, longer than five characters, then the reserved name.
                // "全部" passes the length check and is stopped by the third. The name is sent as
                // typed, without trimming.
                String groupName = content.getText().toString();
                if (TextUtils.isEmpty(groupName)) {
                    ToastUtils.showToastShort(context, "请输入分组的名称");
                } else if (groupName.length() > 5) {
                    ToastUtils.showToastShort(context, "分组的名称名称不能大于5");
                } else if (groupName.equals("全部")) {
                    ToastUtils.showToastShort(context, "分组已存在");
                } else {
                    // Dismissed only on valid input, so a rejected name keeps the dialog open for
                    // editing.
                    alertView.dismiss();
                    rename(id, groupName);
                }
            }
        });
        extView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertView.dismiss();
            }
        });
        alertView.setCancelable(true);
        alertView.addExtView(extView);
        alertView.show();
    }

    private class GroupsAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> {
        GroupsAdapter() {
            super(GroupsManagerActivity.this, groups);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are reused, and every listener is set again below, so a recycled row never acts
            // on the group it showed before.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_groups_manager, null);
            }
            final JsonMap<String, Object> group = list.get(position);
            final String id = group.getStringNoNull("id");
            final String groupName = group.getStringNoNull("groupName");
            TextView tvName = (TextView) convertView.findViewById(R.id.tv_group_name);
            tvName.setText(groupName);
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRenameDialog(id, groupName);
                }
            });
            View up = convertView.findViewById(R.id.tv_up);
            // INVISIBLE keeps the row aligned and takes no clicks, which keeps moveUp from getting
            // position 0.
            up.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveUp(position);
                }
            });
            convertView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertView("删除分组", "删除“" + groupName + "”后，其中的好友回到全部", "取消", null,
                            new String[] {"确定"}, context, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int which) {
                                    // Any choice other than -1 deletes; the only other button is
                                    // 确定.
                                    if (which != -1) {
                                        delete(id);
                                    }
                                }
                            }).setCancelable(true).show();
                }
            });
            return convertView;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the request queue created in onCreate, which only this screen uses.
        getDataQueue.requestQueue.stop();
    }
}
