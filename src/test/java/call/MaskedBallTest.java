package call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.call2.MatchGameManager;
import app.matchgame.CallUser;
import call.matchgame.MatchGameEnterUI;
import call.matchgame.MatchGameUI;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import testing.AppTest;

/**
 * The match game's masked ball, joined from its waiting screen: a second user joins the ball the
 * first one is in, likes that member (one-sided, as it was not returned) and leaves; leaving again
 * is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MaskedBallTest {

    /** Joins a ball from the waiting screen; the game screen it goes on to. */
    private static Intent join() throws Exception {
        // The match screens open only after the Bluetooth grant (PermissionManager.requestBluetoothThen).
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MatchGameEnterUI.startActivity(host);
        ActivityController<MatchGameEnterUI> enter = Robolectric.buildActivity(MatchGameEnterUI.class,
                AppTest.nextStarted(host, 3000)).setup();
        // The join goes out 2 s after the screen is set up; the screen closes on its answer.
        Intent game = AppTest.nextStarted(enter.get(), 10000);
        assertTrue(enter.get().isFinishing());
        enter.pause().stop().destroy();
        return game;
    }

    @Test
    public void aSecondUserJoinsTheBallLikesAMemberAndLeaves() throws Exception {
        int first = AppTest.login("ball-first@example.com", "secret12");
        assertTrue(AppTest.waitUntil(() -> AppTest.signedIn(first), 15000));
        assertEquals(MatchGameUI.class.getName(), join().getComponent().getClassName());
        assertEquals(1, MatchGameManager.getActiveUsers().size());

        int second = AppTest.signInAnother("ball-second@example.com", "secret12");
        assertEquals(MatchGameUI.class.getName(), join().getComponent().getClassName());
        List<CallUser> users = MatchGameManager.getActiveUsers();
        assertEquals(2, users.size());
        CallUser other = users.get(0).getUserId() == second ? users.get(1) : users.get(0);
        // The other member shows by a masked id, in another seat.
        assertNotEquals(second, other.getUserId());
        assertNotEquals(users.get(0).getSeatId(), users.get(1).getSeatId());

        // A like the other member has not returned comes back one-sided (40250044, arg2 0).
        int[] liked = {0, -1};
        MessageProxy.register(40250044, new Handler(Looper.getMainLooper(), m -> {
            liked[0] = m.arg1;
            liked[1] = m.arg2;
            return true;
        }));
        MatchGameManager.selectSeat(other.getUserId());
        assertTrue(AppTest.waitUntil(() -> liked[0] == other.getUserId(), 5000));
        assertEquals(0, liked[1]);

        // Leaving is answered (40250003, arg1 0); leaving a ball the user is no longer in is not.
        int[] left = {-1};
        MessageProxy.register(40250003, new Handler(Looper.getMainLooper(), m -> {
            left[0] = m.arg1;
            return true;
        }));
        MatchGameManager.stopMatchMode();
        assertTrue(AppTest.waitUntil(() -> left[0] == 0, 5000));
        left[0] = -1;
        MatchGameManager.stopMatchMode();
        assertTrue(AppTest.waitUntil(() -> left[0] > 0, 5000));
        assertEquals(second, MasterManager.getMasterId());
    }

    @Test
    public void leavingTheBallStopsItsCountdown() throws Exception {
        int me = AppTest.login("ball-countdown@example.com", "secret12");
        assertTrue(AppTest.waitUntil(() -> AppTest.signedIn(me), 15000));
        assertEquals(MatchGameUI.class.getName(), join().getComponent().getClassName());
        // In the ball the seats' countdown ticks once a second (40250021).
        int[] ticks = {0};
        MessageProxy.register(40250021, new Handler(Looper.getMainLooper(), m -> {
            ticks[0]++;
            return true;
        }));
        assertTrue(AppTest.waitUntil(() -> ticks[0] > 0, 5000));
        int[] left = {-1};
        MessageProxy.register(40250003, new Handler(Looper.getMainLooper(), m -> {
            left[0] = m.arg1;
            return true;
        }));
        MatchGameManager.stopMatchMode();
        assertTrue(AppTest.waitUntil(() -> left[0] == 0, 5000));
        // Once left, it ticks no more.
        AppTest.idle(500);
        ticks[0] = 0;
        long until = System.currentTimeMillis() + 2500;
        AppTest.waitUntil(() -> System.currentTimeMillis() > until, 5000);
        assertEquals(0, ticks[0]);
    }
}
