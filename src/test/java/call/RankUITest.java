/*
 * Checks that the rank screen's pager holds four pages, that a header tab click moves the pager to
 * that page, and that setting the pager directly leaves it on the chosen page.
 */
package call;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import call.discover.RankUI;
import cn.velmeria.pengpeng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

/** The rank screen: four pages, and the header tabs and the pager move together. */
@RunWith(RobolectricTestRunner.class)
public class RankUITest {

    @Test
    public void fourPagesFollowTheHeaderTabs() throws Exception {
        AppTest.login("h4-rank@example.com", "secret123");
        RankUI ui = (RankUI) AppTest.open(RankUI::startActivity);
        ViewPager pager = ui.findViewById(R.id.renlalia_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // Tab index 1 is expected to select page 1; after that, the pager's own setCurrentItem(3)
        // must still read 3 once the screen has reacted.
        ui.onHeaderTabClick(1);
        AppTest.idle(300);
        assertEquals("charm page", 1, pager.getCurrentItem());
        pager.setCurrentItem(3);
        AppTest.idle(300);
        assertEquals(3, pager.getCurrentItem());
    }
}
