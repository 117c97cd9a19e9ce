package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import booter.SplashUI;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import common.widget.RedDotCountView;
import home.widget.BottomTab;
import home.widget.CircleHeaderItemView;
import request.PaymentRequests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

/** A signed-in user's start goes from SplashUI to the main screen, which stays open. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkUITest {

    @Test
    public void signedInStartOpensTheMainScreen() {
        AppTest.login("home@example.com", "secret1");
        SplashUI splash = Robolectric.buildActivity(SplashUI.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent next = AppTest.nextStarted(splash, 15000);
        assertNotNull("SplashUI moved on", next);
        assertEquals(FrameworkUI.class.getName(), next.getComponent().getClassName());

        FrameworkUI main = Robolectric.buildActivity(FrameworkUI.class, next).setup().get();
        AppTest.idle(1000);
        assertFalse(main.isFinishing());
    }

    @Test
    public void aCircleHeaderItemShowsItsRedDotCount() {
        CircleHeaderItemView item = new CircleHeaderItemView(Robolectric.buildActivity(Activity.class).setup().get());
        item.setRedDotCount(3);
        RedDotCountView dot = item.findViewById(R.id.circle_header_item_red_count_view);
        assertEquals("3", dot.getText().toString());
        assertEquals(View.VISIBLE, dot.getVisibility());
    }

    @Test
    public void theSignInMarkOnTheMeTabSignsInForTheDay() {
        int me = AppTest.login("home-signin@example.com", "secret1");
        PaymentRequests.queryCurrencyInfo(me, me);
        AppTest.idle(1000);
        long before = MasterManager.getMaster().getGoldCoinCount();
        FrameworkUI main = Robolectric.buildActivity(FrameworkUI.class).setup().get();
        AppTest.idle(1000);
        ViewGroup tabs = main.findViewById(R.id.framework_bottom_layout);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i) instanceof BottomTab && ((BottomTab) tabs.getChildAt(i)).getTabModel() == 5) {
                tabs.getChildAt(i).performClick();
            }
        }
        AppTest.idle(1000);
        View mark = main.findViewById(R.id.me_sign_in_mark);
        assertNotNull("the me tab is shown", mark);
        assertTrue(AppTest.waitUntil(() -> mark.getVisibility() == View.VISIBLE, 5000));

        mark.performClick();
        assertTrue("the day's gold is paid", AppTest.waitUntil(() -> {
            PaymentRequests.queryCurrencyInfo(me, me);
            return MasterManager.getMaster().getGoldCoinCount() > before;
        }, 5000));
    }
}
