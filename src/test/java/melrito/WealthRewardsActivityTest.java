package melrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;
import melriTo.ui.activity.WealthRewardsActivity;
import melriTo.ui.fragment.WealthRewardsFragment;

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
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void rewardsPageListsEachWealthLevelsRewards() throws Exception {
        AppTest.login("t6-melrito@x.com", "pw123456");
        WealthRewardsActivity screen = (WealthRewardsActivity) AppTest.open(WealthRewardsActivity.Companion::start);
        RecyclerView[] levels = new RecyclerView[1];
        // The first tab lists the server's wealth levels (three), each with its rewards.
        assertTrue("levels listed", AppTest.waitUntil(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof WealthRewardsFragment && f.getView() != null) {
                    levels[0] = f.getView().findViewById(R.id.recyclerView);
                }
            }
            return levels[0] != null && levels[0].getAdapter() != null && levels[0].getAdapter().getItemCount() == 3;
        }, 15000));
        assertTrue(levels[0].isShown());
    }
}
