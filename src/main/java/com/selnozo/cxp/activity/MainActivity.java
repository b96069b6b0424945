/*
 * Shows one of four tab fragments in a single frame, chosen from the tab bar, and starts the push
 * and chat services when opened. current holds the index of the shown tab (-1 before the first),
 * so tapping the shown tab does nothing. Tab 0's fragment depends on the stored "postcode" value.
 * A preferences listener, registered in onCreate and removed in onDestroy, swaps that fragment in
 * place when the value changes while tab 0 is shown.
 */
package com.selnozo.cxp.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.selnozo.cxp.R;
import com.selnozo.cxp.fragment.ChildInterviewFragment;
import com.selnozo.cxp.fragment.FindFragment;
import com.selnozo.cxp.fragment.FriendsFragment;
import com.selnozo.cxp.fragment.IntroduceYourselfFragment;
import com.selnozo.cxp.fragment.PositionFragment;
import com.selnozo.cxp.utils.InfoUtils;
import com.selnozo.cxp.utils.SharedPreferencesUtils;

/**
 * The main screen: a tab bar over R.id.framelayout, which holds the chosen tab's fragment.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /** The app's key at the push service. */
    private static final String PUSH_API_KEY = "cxp-push-key";

    /**
     * Tab view ids in index order; showTab, createTab and current all use indexes into this array.
     */
    private static final int[] TABS = {R.id.tab_position, R.id.tab_interview, R.id.tab_find, R.id.tab_friends};

    /**
     * Starts at -1 so the first showTab(0) is not skipped as already shown.
     */
    private int current = -1;

    /** LoginActivity's QUERYPOST answer writes "postcode" after this screen opened: the job tab follows it. */
    private final SharedPreferences.OnSharedPreferenceChangeListener postcodeListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                    // Only the postcode key matters; other writes to the same preferences are
                    // ignored.
                    if ("postcode".equals(key)) {
                        // after the swap that a writer makes itself (IntroduceYourselfFragment's)
                        findViewById(R.id.framelayout).post(new Runnable() {
                            @Override
                            public void run() {
                                // Runs any queued transaction first, so the fragment read next is
                                // the one actually shown.
                                getSupportFragmentManager().executePendingTransactions();
                                Fragment shown = getSupportFragmentManager().findFragmentById(R.id.framelayout);
                                // A fresh tab 0 fragment is built only to learn which class the
                                // current postcode calls for; it is added only if the shown
                                // fragment is not of that class.
                                Fragment tab = createTab(0);
                                // Nothing changes while another tab is shown; tab 0 reads postcode
                                // again the next time showTab builds it.
                                if (current == 0 && !tab.getClass().isInstance(shown)) {
                                    // hidden, not replaced: answers still on their way find its views
                                    getSupportFragmentManager().beginTransaction().hide(shown)
                                            .add(R.id.framelayout, tab).commit();
                                }
                            }
                        });
                    }
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : TABS) {
            findViewById(id).setOnClickListener(this);
        }
        showTab(0);
        // The listener is kept in a field because SharedPreferences holds listeners only weakly;
        // it is removed in onDestroy.
        SharedPreferencesUtils.sp(this).registerOnSharedPreferenceChangeListener(postcodeListener);
        // The push service binds and hands the channel to MyPushMessageReceiver.onBind.
        PushManager.startWork(getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY, PUSH_API_KEY);
        retryChatLogin();
    }

    @Override
    protected void onDestroy() {
        SharedPreferencesUtils.sp(this).unregisterOnSharedPreferenceChangeListener(postcodeListener);
        super.onDestroy();
    }

    /** Logs in to chat again when LoginActivity's chat login failed (state 1). */
    private void retryChatLogin() {
        String account = InfoUtils.getHuanXinAcc(this);
        // Skipped when the state is 0 or no chat account is saved; any other state tries again.
        if (InfoUtils.getHuanXinLoginState(this) == 0 || account == null || account.isEmpty()) {
            return;
        }
        // The callback may run after this screen is gone, so the state is saved through the
        // application context.
        final Context app = getApplicationContext();
        EMClient.getInstance().login(account, InfoUtils.getHuanXinPas(this), new EMCallBack() {
            @Override
            public void onSuccess() {
                // Success stores 0 so later openings skip this login, then loads groups and
                // conversations into memory.
                InfoUtils.saveHuanXinLoginState(app, 0);
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
            }

            @Override
            public void onError(int code, String message) {
                // Failure stores 1, so the next opening of this screen tries again.
                InfoUtils.saveHuanXinLoginState(app, 1);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked id against TABS; a click on the shown tab still reaches showTab,
        // which returns at once.
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    /** Puts tab {@code index}'s fragment into the frame and marks its tab. */
    public void showTab(int index) {
        // The same index means nothing to do, and no fragment is rebuilt.
        if (index == current) {
            return;
        }
        current = index;
        for (int i = 0; i < TABS.length; i++) {
            // Selects the tab at index and clears the others.
            findViewById(TABS[i]).setSelected(i == index);
        }
        Fragment fragment = createTab(index);
        // createTab returns null for an index outside 0 to 3, and then the frame keeps its
        // fragment.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, fragment).commit();
        }
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                // "postcode" 0: the user has a job intention (LoginActivity, IntroduceYourselfFragment)
                if (SharedPreferencesUtils.getInt(this, "postcode", 1) != 0) {
                    return new IntroduceYourselfFragment();
                }
                return new PositionFragment();
            case 1:
                return new ChildInterviewFragment();
            case 2:
                return new FindFragment();
            case 3:
                return new FriendsFragment();
            default:
                return null;
        }
    }
}
