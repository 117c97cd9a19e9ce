package call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.common.UserCardManager;
import app.matchgame.MatchGameTheme;
import call.matchgame.MatchGameCallUI;
import call.matchgame.MatchGameEnterUI;
import call.matchgame.MatchGameLoadingUI;
import call.matchgame.MatchGameThemeUI;
import call.matchgame.MatchGameUI;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;
import friend.FriendHomeUI;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import testing.AppTest;

/** Calls from a profile, and the match game's screens, opened through their start helpers. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    @Before
    public void signIn() {
        AppTest.login("call-t5@example.com", "secret12");
        // The match screens open only after the Bluetooth grant (PermissionManager.requestBluetoothThen).
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT);
    }

    @Test
    public void loadingClosesWhenTheFileServerHasNoScene() throws Exception {
        int[] handed = {-1};
        MessageProxy.register(40250034, new android.os.Handler(android.os.Looper.getMainLooper(), m -> {
            handed[0] = m.what;
            return true;
        }));
        // The stand-in's file server holds no match scenes, so the download fails.
        Activity loading = AppTest.open(a -> MatchGameLoadingUI.startActivity(a, new ArrayList<>(Arrays.asList(3, 4)), 6));
        assertTrue(AppTest.waitUntil(loading::isFinishing, 15000));
        assertEquals(-1, handed[0]);
        TextView percent = loading.findViewById(R.id.match_game_loading_text);
        // 4 of 6 scenes were there: 4 * 16 = 64, shown as 60, and no more arrived.
        assertTrue(percent.getText().toString(), percent.getText().toString().endsWith("60"));
    }

    @Test
    public void enterOpensTheGameOnceABallIsJoined() throws Exception {
        // Frames run only as the test moves the clock: the join goes out 2 s after the setup.
        ShadowChoreographer.setPaused(true);
        Activity enter = AppTest.open(MatchGameEnterUI::startActivity);
        assertFalse(enter.isFinishing());
        // The server seats the user in a ball; the answer opens the game.
        Intent next = AppTest.nextStarted(enter, 10000);
        assertEquals(MatchGameUI.class.getName(), next.getComponent().getClassName());
        assertTrue(enter.isFinishing());
    }

    @Test
    public void enterClosesWithoutGameOnAFailedMatch() throws Exception {
        ShadowChoreographer.setPaused(true);
        Activity enter = AppTest.open(MatchGameEnterUI::startActivity);
        MessageProxy.sendMessage(40250002, 1, 0);
        AppTest.idle(100);
        assertTrue(enter.isFinishing());
        assertEquals(null, AppTest.nextStarted(enter, 300));
    }

    @Test
    public void enterClosesOnceTheMatchIsAnswered() throws Exception {
        Activity enter = AppTest.open(MatchGameEnterUI::startActivity);
        // The match request goes out 2 s after setup; its answer closes the screen.
        AppTest.idle(5000);
        assertTrue(enter.isFinishing());
    }

    @Test
    public void callShowsTheTimerAndClosesWhenTheCallEnds() throws Exception {
        Activity call = AppTest.open(a -> MatchGameCallUI.startActivity(a, 2));
        MessageProxy.sendMessage(40250024, "00:42");
        AppTest.idle(100);
        assertEquals("00:42", ((TextView) call.findViewById(R.id.timer_text)).getText().toString());
        MessageProxy.sendMessage(40250017);
        AppTest.idle(3500);
        assertTrue(call.isFinishing());
    }

    @Test
    public void themeScreenListsTheServersThemesHeaviestFirst() throws Exception {
        Activity themes = AppTest.open(MatchGameThemeUI::startActivity);
        ListView list = ((PtrWithListView) themes.findViewById(R.id.list_match_game_themes)).getListView();
        ListAdapter adapter = list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        assertTrue(AppTest.waitUntil(() -> adapter.getCount() == 3, 10000));
        assertEquals(3, ((MatchGameTheme) adapter.getItem(0)).getId());
        assertEquals(1, ((MatchGameTheme) adapter.getItem(2)).getId());
    }

    @Test
    public void themeRoutesMissingScenesThroughLoadingThenEnter() throws Exception {
        Activity themes = AppTest.open(MatchGameThemeUI::startActivity);
        MessageProxy.sendMessage(40250037, 5, new ArrayList<>(Arrays.asList(5)));
        AppTest.idle(100);
        Intent loading = AppTest.nextStarted(themes, 3000);
        assertEquals(MatchGameLoadingUI.class.getName(), loading.getComponent().getClassName());
        MessageProxy.sendMessage(40250034, 5, 0);
        Intent enter = AppTest.nextStarted(themes, 5000);
        assertEquals(MatchGameEnterUI.class.getName(), enter.getComponent().getClassName());
    }

    @Test
    public void matchGameScreenOpens() throws Exception {
        Activity game = AppTest.open(MatchGameUI::startActivity);
        assertFalse(game.isFinishing());
    }

    /** Calls the user from their profile's call button and opens the call screen it starts. */
    private static Activity callFromProfile(int userId) throws Exception {
        Activity home = AppTest.open(c -> FriendHomeUI.startActivity(c, userId, 0, 0));
        home.findViewById(R.id.profile_call_bottom).performClick();
        // The call manager starts the call screen from the application.
        Intent[] call = new Intent[1];
        assertTrue("the call screen starts", AppTest.waitUntil(() -> (call[0] = Shadows.shadowOf(
                RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000));
        assertEquals(CallUI.class.getName(), call[0].getComponent().getClassName());
        return AppTest.open(call[0]);
    }

    /** The callee's name as the server's card gives it shows on the call screen. */
    private static boolean showsCallee(Activity call, int userId) {
        String name = UserCardManager.getOrCreateCard(userId).getUserName();
        return name != null && !name.isEmpty()
                && name.equals(((TextView) call.findViewById(R.id.callUserName)).getText().toString());
    }

    @Test
    public void callUiClosesAfterTheHangUpAndTheNextCallShowsItsCallee() throws Exception {
        int me = MasterManager.getMasterId();
        int first = AppTest.signInAnother("call-t5-b@example.com", "secret12");
        int second = AppTest.signInAnother("call-t5-c@example.com", "secret12");
        AppTest.switchTo(me);
        Activity call = callFromProfile(first);
        assertTrue("calling the first", AppTest.waitUntil(() -> showsCallee(call, first), 10000));
        call.findViewById(R.id.callingHangupTv).performClick();
        assertTrue("closed after the hang-up", AppTest.waitUntil(call::isFinishing, 10000));
        Activity next = callFromProfile(second);
        assertTrue("calling the second", AppTest.waitUntil(() -> showsCallee(next, second), 10000));
    }
}
