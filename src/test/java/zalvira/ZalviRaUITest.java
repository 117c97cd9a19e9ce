/*
 * Opens ZalviRaUI on hall 1 as a common chat hall for a signed-in account and checks both outcomes
 * of joining. In one, the waiting spinner disappears and the screen stays open. In the other, a
 * refused join shows the join-failed toast and finishes the screen.
 */
package zalvira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class ZalviRaUITest {

    /**
     * Used both to open the screen and as the last argument of the test message, so the two must
     * agree.
     */
    private static final int HALL = 1;

    private ZalviRaUI open() {
        AppTest.login("t6-zalvira@x.com", "pw123456");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ZalviRaUI.startActivity(host, HALL, ZalviRaUI.EXTRA_COMMON_CHAT_HALL);
        return Robolectric.buildActivity(ZalviRaUI.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void hallJoinsItsRoomAndStaysOpen() {
        ZalviRaUI screen = open();
        View progress = screen.findViewById(R.id.waiting_progressbar);
        // The looper runs for up to 5 s until the spinner is GONE, and the next assert fails if it
        // is still shown.
        AppTest.waitUntil(() -> progress.getVisibility() == View.GONE, 5000);
        assertEquals(View.GONE, progress.getVisibility());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void refusedJoinTellsTheUserAndCloses() {
        ZalviRaUI screen = open();
        // The join reply for this hall, refused.
        MessageProxy.sendMessage(40220001, 1, HALL);
        // 200 ms of looper time lets the screen handle the message before the toast and its
        // finishing are checked.
        AppTest.idle(200);
        assertEquals(screen.getString(R.string.chat_hall_join_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
