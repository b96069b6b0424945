package com.selnozo.cxp.utils;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The interview pages, by position: 0 ChildInviteFragment, 1 AlreadyFragment,
 * 2 ChildAlreadyDisposeFragment. The item adapters reach their page through it.
 */
public class FragmentCollector {
    public static List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Appends the page. A page of a class already held replaces the old one at its position, so a
     * host that builds its pages again keeps the positions and the list holds the live pages.
     */
    public static void addFragment(Fragment fragment) {
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i).getClass() == fragment.getClass()) {
                fragments.set(i, fragment);
                return;
            }
        }
        fragments.add(fragment);
    }
}
