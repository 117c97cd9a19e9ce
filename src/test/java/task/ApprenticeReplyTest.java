/*
 * Checks that choosing a rookie on the apprentice screen opens a chat with them and closes that
 * screen. The rookie account is signed in first only to get its user id. The session then switches
 * to the master account, which opens ApprenticeUI.
 */
package task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.account2.LoginManager2;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import message.ChatUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

/** The setRookie answer of the native client reaches the apprentice screen. */
@RunWith(RobolectricTestRunner.class)
public class ApprenticeReplyTest {

    @Test
    public void chosenRookieOpensTheChatWithThem() throws Exception {
        int rookie = AppTest.login("h9-rookie@x.com", "pw123456");
        LoginManager2.logout();
        // The master's login must start only after the logout has set the master id back to 0 and
        // released the login lock. assertTrue fails the test if that takes longer than 15 s.
        assertTrue(AppTest.waitUntil(() -> MasterManager.getMasterId() == 0 && !LoginManager2.isLoginLocked(), 15000));
        AppTest.login("h9-master@x.com", "pw123456");
        ApprenticeUI screen = (ApprenticeUI) AppTest.open(ApprenticeUI::startActivity);

        // The rookie's user id is the argument. The screen is expected to start ChatUI and finish
        // itself, and nextStarted polls up to 5 s for that start.
        screen.onPrenticeClick(rookie);
        Intent next = AppTest.nextStarted(screen, 5000);
        assertNotNull(next);
        assertEquals(ChatUI.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
