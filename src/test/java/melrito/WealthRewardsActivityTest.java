/*
 * Checks that asking the rewards screen to open on the new-user page falls back to the first tab
 * when only one page is built. A user logs in, a bare host activity starts the screen through the
 * companion helper, and the test builds the screen from the intent the host recorded so its real
 * lifecycle runs.
 */
package melrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;
import melriTo.ui.activity.WealthRewardsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class WealthRewardsActivityTest {

    @Test
    public void newUserPageAskedWithoutNewUserRewardsFallsBackToTheFirstTab() {
        AppTest.login("t6-melrito@x.com", "pw123456");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WealthRewardsActivity.Companion.startAtPage(host, WealthRewardsActivity.TARGET_NEW_USER);
        WealthRewardsActivity screen = Robolectric.buildActivity(WealthRewardsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        ViewPager pager = screen.findViewById(R.id.viewPager);
        assertTrue("rewards loaded", AppTest.waitUntil(() -> pager.getAdapter() != null, 15000));
        // One page in the adapter and current item 0 mean the requested new-user page was not
        // there, so the pager stayed on the first tab.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
    }
}
