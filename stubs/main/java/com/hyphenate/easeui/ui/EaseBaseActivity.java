/*
 * Stand-in for EaseUI's base screen (the module isn't served), written from the app's callers,
 * which use nothing of it beyond being an activity.
 */
package com.hyphenate.easeui.ui;

import android.support.v4.app.FragmentActivity;

public class EaseBaseActivity extends FragmentActivity {
}
