/*
 * Compile-time placeholder, not a stand-in: PositionFragment's avatar opens MineActivity, which
 * issue 3 brings into the build (src/main/java/com/selnozo/cxp/activity/MineActivity.java).
 * Delete this file when that is merged.
 */
package com.selnozo.cxp.activity;

public class MineActivity extends BaseActivity {
}
