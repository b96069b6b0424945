/*
 * Reads the phone numbers in the device's contacts, sends them to the server in one request, and
 * lists the server's answer in a sectioned adapter. A letter side bar scrolls that list. Contacts
 * are read once in onCreate on the calling thread. A loading dialog stays up until the single
 * callback runs. The adapter is only created when the answer arrives, so the side bar does nothing
 * before then.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.cxp.R;
import com.selnozo.cxp.adapter.ImportAddressAdapter;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.view.SideBar;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * 导入通讯录: the device's contacts, each marked by the server as friend (已添加), user (添加) or
 * not yet a user (邀请), in A-Z sections.
 */
public class ImportAddressListActivity extends BaseActivity {
    /**
     * Request code checked in the callback; this is the only request the screen makes.
     */
    private static final int TAG_GETFRIENDSFROMCONTACT = 0;

    private ListView listview;
    private ImportAddressAdapter adapter;
    private GetDataQueue getDataQueue;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_address_list);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setImageResource(R.drawable.pressed_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("手机通讯录");
        listview = (ListView) findViewById(R.id.lv_contacts);
        SideBar sideBar = (SideBar) findViewById(R.id.sidrbar);
        sideBar.setTextView((TextView) findViewById(R.id.tv_dialog));
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Before the answer arrives there is no adapter and touches are ignored; -1 means
                // no row falls under that letter.
                if (adapter != null) {
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        listview.setSelection(position);
                    }
                }
            }
        });
        getData();
    }

    /** Sends the contacts as "contacts" = [{name, mobile}] (JSON text). */
    private void getData() {
        JSONArray contacts;
        // A refused contacts permission surfaces as SecurityException; either failure shows a
        // message, sends nothing and opens no loading dialog.
        try {
            contacts = readContacts();
        } catch (SecurityException | JSONException e) {
            ToastUtils.showToastShort(context, "无法读取手机通讯录");
            return;
        }
        dialog = DialogUtils.showLoadingDialog(context);
        Map<String, String> map = BaseMapUtils.getMap(context);
        // The whole array goes as one form field of JSON text, such as
        // [{"name":"Ann","mobile":"123"}].
        map.put("contacts", contacts.toString());
        getDataQueue = DataUtils.loadData(context, GetDataConfing.GETFRIENDSFROMCONTACT, map,
                TAG_GETFRIENDSFROMCONTACT, responseDataCallback);
    }

    private JSONArray readContacts() throws JSONException {
        JSONArray contacts = new JSONArray();
        // Queries phone rows rather than contacts, so a contact with two numbers gives two entries
        // with the same name; column 0 is the name and column 1 the number, in the projection's
        // order.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        // A null cursor sends an empty array instead of failing.
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                String mobile = cursor.getString(1);
                // Empty numbers are skipped; the rest keep only digits and "+", so "+86 138-0000"
                // becomes "+861380000".
                if (!TextUtils.isEmpty(mobile)) {
                    contacts.put(new JSONObject().put("name", cursor.getString(0))
                            .put("mobile", mobile.replaceAll("[^0-9+]", "")));
                }
            }
        } finally {
            // Closed in finally so the cursor is released even when building the JSON throws.
            cursor.close();
        }
        return contacts;
    }

    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            // Dismissed before any branch, so the dialog never stays up after a failure.
            if (dialog != null) {
                dialog.dismiss();
            }
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(context);
                return;
            }
            String data = dataRequest.getResponseData();
            // An empty answer leaves the list as it was; each answer with data builds a new
            // adapter that replaces the old one.
            if (!TextUtils.isEmpty(data) && dataRequest.getWhat() == TAG_GETFRIENDSFROMCONTACT) {
                List<JsonMap<String, Object>> list = JsonParseHelper.getJsonMap_List_JsonMap(data, "data");
                adapter = new ImportAddressAdapter(context, list);
                listview.setAdapter(adapter);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when reading the contacts failed and no request was sent.
        if (getDataQueue != null) {
            getDataQueue.requestQueue.stop();
        }
    }
}
