package call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import call.discover.RankUI;
import cn.velmeria.pengpeng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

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
        ui.onHeaderTabClick(1);
        AppTest.idle(300);
        assertEquals("charm page", 1, pager.getCurrentItem());
        pager.setCurrentItem(3);
        AppTest.idle(300);
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as drawn
    public void headerShowsAllFourTabsWhole() throws Exception {
        AppTest.login("h4-rank-tabs@example.com", "secret123");
        RankUI ui = (RankUI) AppTest.open(RankUI::startActivity);
        LinearLayout tabs = ui.getHeader().getTabContainer();
        assertEquals(4, tabs.getChildCount());
        for (int i = 0; i < 4; i++) {
            View tab = tabs.getChildAt(i);
            Rect shown = new Rect();
            assertTrue("tab " + i + " on screen", tab.getGlobalVisibleRect(shown));
            assertEquals("tab " + i + " whole", tab.getWidth(), shown.width());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachPageDrawsWithItsLists() throws Exception {
        AppTest.login("h4-rank-draw@example.com", "secret123");
        RankUI ui = (RankUI) AppTest.open(RankUI::startActivity);
        ViewPager pager = ui.findViewById(R.id.renlalia_viewpager);
        View root = ui.getWindow().getDecorView();
        for (int i = 0; i < 4; i++) {
            pager.setCurrentItem(i);
            // The pages' lists are answered and bound in the meantime.
            AppTest.idle(1000);
            root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                    root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
            assertEquals(i, pager.getCurrentItem());
        }
    }
}
