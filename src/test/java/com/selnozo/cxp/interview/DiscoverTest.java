/*
 * Drives MainActivity's Discover tab under Robolectric for a signed-in user and checks its three
 * parts: the banner pager, the training rows and the list of people to meet. Each click is checked
 * by reading the next intent that the activity recorded on its shadow, without launching the
 * target screen.
 */
package com.selnozo.cxp.interview;

import static com.selnozo.cxp.TestSupport.waitFor;
import static com.selnozo.cxp.interview.Screens.find;
import static com.selnozo.cxp.interview.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.selnozo.cxp.R;
import com.selnozo.cxp.TestSupport;
import com.selnozo.cxp.activity.FriendsDetailinfoActivity;
import com.selnozo.cxp.activity.MainActivity;
import com.selnozo.cxp.activity.SendVerifyActivity;
import com.selnozo.cxp.activity.TrainActivity;
import com.selnozo.cxp.activity.TrainInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Discover tab (MainActivity's tab 2). */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void discoverShowsTheBannerTwoTrainingsAndPeopleToMeetWithTheirWaysOn() throws Exception {
        String other = TestSupport.registerUser();
        TestSupport.signIn(app);
        // setup() runs create, start and resume, so the tab buttons exist before the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_find).performClick();
        // Idling the main looper runs the work the tab click posted, so the tab's content is in
        // place before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.getWindow().getDecorView();
        // The banner widget's first child is taken as its ViewPager, and an adapter count of 1
        // means it holds one page.
        ViewPager banner = (ViewPager) ((android.view.ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        assertEquals(1, banner.getAdapter().getCount());

        row(root, "求职面试技巧讲座");
        row(root, "销售技能提升班").performClick();
        Intent train = shadowOf(main).getNextStartedActivity();
        assertEquals(TrainInfoActivity.class.getName(), train.getComponent().getClassName());
        assertEquals("tr2", train.getStringExtra("trainId"));
        // A third training title must not be shown, so the tab lists only the two trainings above.
        assertNull(find(root, "新员工安全培训"));
        main.findViewById(R.id.tv_more).performClick();
        assertEquals(TrainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ListView people = (ListView) main.findViewById(R.id.friendListView);
        // The people list fills asynchronously, so the test waits for at least one row before
        // building row 0.
        waitFor(() -> people.getAdapter().getCount() > 0);
        // getView with a null convertView inflates a fresh row bound to item 0, and its click
        // listeners are exercised directly.
        View first = people.getAdapter().getView(0, null, people);
        first.findViewById(R.id.tv_add).performClick();
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(SendVerifyActivity.class.getName(), add.getComponent().getClassName());
        first.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(FriendsDetailinfoActivity.class.getName(), detail.getComponent().getClassName());
        // Both intents must target the same person: the add screen's userName extra equals the
        // detail screen's userId extra.
        assertEquals(add.getStringExtra("userName"), detail.getStringExtra("userId"));
    }
}
