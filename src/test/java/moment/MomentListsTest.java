/*
 * Drives three moment list screens through Robolectric from a bare host activity, logging in
 * before each test. Each test calls the screen's static starter on the host, takes the intent the
 * host's shadow recorded, builds the target screen from it, then acts on its views and checks what
 * the screen starts or returns. Tapping a row in the like list or the power-user list must open a
 * friend's home page. The power selector must finish with a result code offset from its request
 * code, and its some-friends option passes through the friend selector and returns the chosen ids.
 */
package moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import app.moment.MomentInfo;
import app.moment.MomentUserInfo;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import friend.FriendHomeUI;
import friend.FriendSelectorUI;

import java.util.ArrayList;
import java.util.List;

import moment.ui.MomentPowerUserUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import testing.AppTest;

/** LikeUI, MomentPowerUserUI, MomentPowerSelectUI. */
@RunWith(RobolectricTestRunner.class)
public class MomentListsTest {

    /**
     * Rebuilt before each test; it only acts as the context screens are launched from, so its
     * shadow holds the intents they fire.
     */
    private Activity host;

    @Before
    public void setUp() {
        // Login comes first so every screen opened afterwards finds a signed-in account.
        AppTest.login("t2-moment-lists@example.com", "secret12");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Takes the next intent the host started, fails if there is none or it names another class,
     * then runs the full lifecycle so the returned screen has its views. Each call consumes one
     * intent from the shadow's queue.
     */
    private <T extends Activity> T openNext(Class<T> type) {
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Unlike openNext, this checks the given screen rather than the host and builds nothing.
     */
    private static void assertOpensHomeOf(Activity from) {
        Intent home = shadowOf(from).getNextStartedActivity();
        assertNotNull("a friend's home page opens", home);
        assertEquals(FriendHomeUI.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void likeListShowsTheLikersAndOpensOne() {
        MomentInfo moment = new MomentInfo();
        moment.setMomentId("9");
        MomentUserInfo liker = new MomentUserInfo();
        liker.setUserId(100321);
        liker.setUserName("liker");
        moment.getLikeInfo().getLikeList().add(liker);
        LikeUI.startActivity(host, moment);
        LikeUI ui = openNext(LikeUI.class);
        ListView list = ((PtrWithListView) ui.findViewById(R.id.list)).getListView();

        // A ListView adapter puts header rows first, so the first liker sits at the position equal
        // to the header count; with one header and one footer the count is 3, and 3 - 1 - 1 leaves
        // the single liker.
        int first = list.getHeaderViewsCount();
        assertEquals(1, list.getAdapter().getCount() - first - list.getFooterViewsCount());
        // A null view and id 0 still reach the list's item click listener with the real position.
        list.performItemClick(null, first, 0);
        assertOpensHomeOf(ui);
    }

    @Test
    public void powerUserListShowsTheFriendsAndOpensOne() {
        // Two user ids go in, and the list must show exactly two items; 4 is passed as given and
        // selects the header title checked next.
        MomentPowerUserUI.startActivity(host, new ArrayList<>(List.of(100401, 100402)), 4);
        MomentPowerUserUI ui = openNext(MomentPowerUserUI.class);
        assertEquals("该动态不可见好友", ui.getHeader().getTitleView().getText().toString());
        RecyclerView list = ui.findViewById(R.id.list_friend);
        assertEquals(2, list.getAdapter().getItemCount());

        // Calls the screen's handler directly with position 1, the second friend, skipping
        // RecyclerView touch handling.
        ui.onItemClick(null, 1);
        Intent home = shadowOf(ui).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(FriendHomeUI.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void powerSelectReturnsTheChosenPowerInTheResultCode() {
        // Started for result so the request code can be checked; the empty list and -1 are passed
        // to the starter as given.
        MomentPowerSelectUI.startActivityForResult(host, 0, new ArrayList<>(), -1);
        ShadowActivity.IntentForResult sent = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MomentPowerSelectUI.REQUEST_CODE, sent.requestCode);
        MomentPowerSelectUI ui = Robolectric.buildActivity(MomentPowerSelectUI.class, sent.intent).setup().get();

        // The private option finishes the screen at once, with no further screen.
        ui.findViewById(R.id.moment_private).performClick();

        assertTrue(ui.isFinishing());
        // The choice is encoded as an offset from the request code: offset 2 for this option,
        // offset 3 for the some-friends path below.
        assertEquals(MomentPowerSelectUI.REQUEST_CODE + 2, shadowOf(ui).getResultCode());
    }

    @Test
    public void powerSelectForSomeFriendsReturnsTheSelectedFriends() {
        MomentPowerSelectUI.startActivityForResult(host, 0, new ArrayList<>(), -1);
        MomentPowerSelectUI ui = Robolectric.buildActivity(MomentPowerSelectUI.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();

        // This option launches the friend selector for result before the screen finishes.
        ui.findViewById(R.id.moment_part).performClick();
        ShadowActivity.IntentForResult selector = shadowOf(ui).getNextStartedActivityForResult();
        assertEquals(FriendSelectorUI.class.getName(), selector.intent.getComponent().getClassName());
        // The reply carries two ids as an int array under the selector's key; the screen must turn
        // them into an Integer list under its own key.
        shadowOf(ui).receiveResult(selector.intent, Activity.RESULT_OK,
                new Intent().putExtra("friend_selector_userid_list", new int[]{100501, 100502}));

        assertTrue(ui.isFinishing());
        assertEquals(MomentPowerSelectUI.REQUEST_CODE + 3, shadowOf(ui).getResultCode());
        // List equality is elementwise, so the ids must also keep their order.
        assertEquals(List.of(100501, 100502), shadowOf(ui).getResultIntent().getIntegerArrayListExtra("args_friends"));
    }
}
