/*
 * Starts the stub server, finds the app's launcher activity through the package manager, runs it
 * through Robolectric's full lifecycle and prints its first screen. print walks the view tree
 * depth-first and skips invisible subtrees. It prints only views that carry an app id or text, and
 * it indents children one step deeper only below a view with an id.
 */
package com.selnozo.cxp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The README's start: the stand-in server, then the manifest's launcher as Robolectric starts it,
 * and what its first screen shows. Run by name; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in on port " + TestSupport.server().port());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0);
        // The manifest's MAIN/LAUNCHER entry decides which class is started; the first match is
        // taken, and get(0) throws if there is none.
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, main).setup().get();
        // Idling runs work that onCreate and onResume posted, so the printed tree shows what the
        // screen holds once that work has run.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("first screen: " + type.getName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View v, String indent) {
        // Returning here also skips the recursion below, so a hidden container hides its whole
        // subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids whose top byte is 0x7f, the app's own resources, are looked up by name; views
        // without an id (id ≤ 0) print no id.
        String id = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + v.getClass().getSimpleName() + id + text);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // The indent grows only under views with an id, so unnamed layout wrappers do not
                // push their children to the right.
                print(((ViewGroup) v).getChildAt(i), indent + (id.isEmpty() ? "" : "  "));
            }
        }
    }
}
