/*
 * Compile-time placeholder, not a stand-in: PositionInfoActivity's "授权" opens
 * ImportResumeActivity, which issue 5 writes (src/main/java/com/selnozo/cxp/activity/).
 * Delete this file when that is merged.
 */
package com.selnozo.cxp.activity;

public class ImportResumeActivity extends BaseActivity {
}
