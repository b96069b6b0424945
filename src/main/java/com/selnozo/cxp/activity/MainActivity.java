package com.selnozo.cxp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.selnozo.cxp.R;
import com.selnozo.cxp.fragment.FriendsFragment;

/**
 * The main screen: a tab bar over R.id.framelayout, which holds the chosen tab's fragment.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final int[] TABS = {R.id.tab_position, R.id.tab_interview, R.id.tab_find, R.id.tab_friends};

    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : TABS) {
            findViewById(id).setOnClickListener(this);
        }
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    /** Puts tab {@code index}'s fragment into the frame and marks its tab. */
    public void showTab(int index) {
        if (index == current) {
            return;
        }
        current = index;
        for (int i = 0; i < TABS.length; i++) {
            findViewById(TABS[i]).setSelected(i == index);
        }
        Fragment fragment = createTab(index);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, fragment).commit();
        }
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 3:
                return new FriendsFragment();
            default:
                return null;
        }
    }
}
