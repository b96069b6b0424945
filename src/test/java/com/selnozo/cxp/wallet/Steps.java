package com.selnozo.cxp.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnozo.cxp.TestSupport;
import com.selnozo.cxp.utils.InfoUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Steps shared by the integrity, wallet and message tests. */
final class Steps {
    private Steps() {
    }

    /** A test hook of the stand-in server, e.g. "/__stub/wallet/credit?mobile=..&amount=10". */
    static String hook(String pathAndQuery) {
        return TestSupport.server().hook(pathAndQuery);
    }

    /** An app API call as the signed-in user. */
    static JSONObject api(String path, String... params) throws Exception {
        String[] all = new String[params.length + 2];
        all[0] = "_token";
        all[1] = InfoUtils.getUserToke(RuntimeEnvironment.getApplication());
        System.arraycopy(params, 0, all, 2, params.length);
        return TestSupport.post("http://cxapi.jobsite.example" + path, all);
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** The screen that {@code from} started last, which must be {@code cls}. */
    static Intent next(Activity from, Class<?> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Row {@code i} of a list as the adapter draws it. */
    static View row(AdapterView<?> list, int i) {
        Adapter adapter = list.getAdapter();
        return adapter.getView(i, null, list);
    }

    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** A view in the screen's open popup (its field "popupWindow"). */
    static View inPopup(Activity a, int id) throws Exception {
        return ((PopupWindow) field(a, "popupWindow")).getContentView().findViewById(id);
    }

    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
