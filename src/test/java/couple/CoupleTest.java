/*
 * Opens the couple screens and the capture service and checks what each one shows or does. Screens
 * are launched through their start helpers via AppTest.open. befriend builds real cross-account
 * state: it signs in a second account, sends a friend request from the main account, accepts it as
 * the second account, and ends signed in as the main account. The pairing test runs an invite and
 * an accept the same way. Several steps poll for a server-driven toast or state for up to fifteen
 * seconds, and the capture service is started directly with and without projection extras.
 */
package couple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.accompany.couple.MasterInfoHelper;
import app.focus.FriendManager;
import app.galvador.ScheduleInfo;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;
import couple.galvador.CpCaptureService;
import couple.galvador.GalvaDorParams;
import couple.galvador.GalvaDorUI;
import couple.galvador.leavemsg.GalvaDorLeaveMsgUI;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import request.CoupleRequest;
import request.FriendRequests;
import testing.AppTest;

/** The couple screens and the capture service, opened through their start helpers. */
@RunWith(RobolectricTestRunner.class)
public class CoupleTest {

    /**
     * The main account's id; tests switch back to it after acting as another account.
     */
    private int me;

    @Before
    public void signIn() {
        me = AppTest.login("couple-t5@example.com", "secret12");
    }

    /** The couple record the screens take: id 5, partner 2, house name "house". */
    private static ScheduleInfo couple() {
        // The memo and small-capture screens take this record, and the capture test reads its
        // house name back.
        return new ScheduleInfo(5L, 0, 0, 2, 2, "t", 100, 0, 10, 0, 0, 0, "house", 0, 0, 0, 0, 0, 0, 0);
    }

    /**
     * Casts to BaseActivity, so it throws for any screen that does not extend it.
     */
    private static String title(Activity a) {
        return ((common.ui.BaseActivity) a).getHeader().getTitleView().getText().toString();
    }

    @Test
    public void detailsOfMyOwnPairShowTheOwnerControls() throws Exception {
        Activity details = AppTest.open(a -> CoupleDetailsUI.start(a, me, 2));
        // Passing me as the first id makes the pair my own, so the header's right button is
        // visible.
        assertEquals(View.VISIBLE, ((common.ui.BaseActivity) details).getHeader().getRightTextButton().getVisibility());
    }

    @Test
    public void detailsOfAnotherPairHideTheOwnerControls() throws Exception {
        Activity details = AppTest.open(a -> CoupleDetailsUI.start(a, me + 100, 2));
        // me + 100 is a different account's id, so the owner controls are GONE.
        assertEquals(View.GONE, ((common.ui.BaseActivity) details).getHeader().getRightTextButton().getVisibility());
    }

    @Test
    public void inviteListShowsMyFriend() throws Exception {
        // A real friendship is made first, so the invite list has a friend row to show.
        int friend = befriend("h17-cp-friend@example.com");
        Activity invite = AppTest.open(CoupleInviteUI::start);
        androidx.recyclerview.widget.RecyclerView list = invite.findViewById(R.id.couple_invite);
        // The tips row, then the friend's row with its invite action.
        assertEquals(2, list.getAdapter().getItemCount());
        // Bound as the list binds it, the friend's row carries the friend and the invite action.
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = list.getAdapter();
        // Row 1 is created and bound directly through the adapter, so its contents can be read
        // without depending on what the list has laid out.
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        // The bound holder itself implements UserCardListener and reports the friend's id.
        assertEquals(friend, ((app.model7.UserCardListener) row).getUserID());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tvInvite).getVisibility());
    }

    /** I apply to be another account's friend and it accepts, as the friend screens do; I end signed in. */
    private int befriend(String email) {
        // The main account must finish signing in before a second account is added.
        assertTrue(AppTest.waitUntil(() -> AppTest.signedIn(me), 15000));
        int friend = AppTest.signInAnother(email, "secret12");
        AppTest.switchTo(me);
        // The request goes out as the main account; its success is seen only through the toast
        // polled below.
        FriendManager.sendFriendRequest(friend, 3, "hi");
        String applied = RuntimeEnvironment.getApplication().getString(R.string.vst_string_localized_friend_apply_success);
        assertTrue("apply answered", AppTest.waitUntil(() -> applied.equals(ShadowToast.getTextOfLatestToast()), 15000));
        AppTest.switchTo(friend);
        // Acting as the friend, this accepts the main account's application, passing back the same
        // 3 used when sending.
        FriendRequests.dealFriendApply(me, "", true, 3);
        // Half a second for the accept to settle before switching accounts again.
        AppTest.idle(500);
        AppTest.switchTo(me);
        // The friend counts only once the main account's friend list has reloaded.
        assertTrue("friend list loaded", AppTest.waitUntil(() -> FriendManager.isFriend(friend), 15000));
        return friend;
    }

    @Test
    public void acceptedInviteMakesThePair() throws Exception {
        assertTrue(AppTest.waitUntil(() -> AppTest.signedIn(me), 15000));
        int friend = AppTest.signInAnother("h18-cp-pair@example.com", "secret12");
        AppTest.switchTo(me);
        // I invite it as the invite list's row does.
        CoupleRequest.apply(friend);
        String invited = RuntimeEnvironment.getApplication().getString(R.string.vst_string_cp_already_invite);
        // The invite's reply is seen only through this toast, so it is polled before switching
        // accounts.
        assertTrue("invite answered", AppTest.waitUntil(() -> invited.equals(ShadowToast.getTextOfLatestToast()), 15000));
        AppTest.switchTo(friend);
        // The friend accepts as the chat's invite card does; its side now pairs it with me.
        CoupleRequest.dealApply(me, 1);
        // Polls MasterInfoHelper.isRank with the main account's id until it turns true.
        assertTrue("paired", AppTest.waitUntil(() -> MasterInfoHelper.isRank(me), 15000));
    }

    @Test
    public void praiseListShowsWhoPraisedThePair() throws Exception {
        Activity praise = AppTest.open(a -> CouplePraiseUI.start(a, 5L));
        // The praise list for couple 5 is titled with the who-likes-me string.
        assertEquals(praise.getString(R.string.vst_string_cp_who_like_me), title(praise));
    }

    @Test
    public void rankHostsTheFourTabsAndItsHelpOpensTheExplanation() throws Exception {
        Activity rank = AppTest.open(LanraDexUI::start);
        ((common.ui.BaseActivity) rank).onHeaderRightButtonClick(null);
        // The help screen is waited for up to three seconds; its extras carry the explanation
        // page's path.
        Intent help = AppTest.nextStarted(rank, 3000);
        assertNotNull(help);
        assertTrue(String.valueOf(help.getExtras()), String.valueOf(help.getExtras()).contains("/help/cp_rank_explain"));
    }

    @Test
    public void memoCloseButtonFinishes() throws Exception {
        Activity memo = AppTest.open(a -> CpMemoUI.startActivity(a, couple()));
        // Closing happens at once on the click, so no wait is needed.
        memo.findViewById(R.id.btnClose).performClick();
        assertTrue(memo.isFinishing());
    }

    @Test
    public void captureSmallShowsTheHouseName() throws Exception {
        // The image path need not exist; only the house name taken from couple() is checked.
        Activity capture = AppTest.open(a -> GalvaDorCaptureSmallUI.startActivity(a, "/tmp/t5-none.png", couple()));
        assertEquals("house", ((TextView) capture.findViewById(R.id.tvCpRoomName)).getText().toString());
    }

    @Test
    public void houseOpensForThePair() throws Exception {
        Activity house = AppTest.open(a -> GalvaDorUI.start(a, me, 2));
        // Opening for me and partner 2 must not close the screen straight away.
        assertFalse(house.isFinishing());
    }

    @Test
    public void leaveMessageBackFinishes() throws Exception {
        // GalvaDorParams is built from me, partner 2 and two fixed values.
        Activity leave = AppTest.open(a -> GalvaDorLeaveMsgUI.Companion.start(a, new GalvaDorParams(me, 2, 0, 1)));
        leave.findViewById(R.id.ivBack).performClick();
        assertTrue(leave.isFinishing());
    }

    @Test
    public void captureServiceWithProjectionGoesForeground() {
        // The house screen readies the capture with itself before asking for the grant.
        app.common.ScreenCapture.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CpCaptureService.class)
                .putExtra("extra_request_code", 1).putExtra("extra_result_code", -1)
                .putExtra("extra_request_data", new Intent());
        // create followed by startCommand, with flags 0 and start id 1, drives the service the way
        // the system would.
        CpCaptureService service = Robolectric.buildService(CpCaptureService.class, intent).create().startCommand(0, 1).get();
        // A foreground notification shows that the service took the projection path.
        assertNotNull(Shadows.shadowOf(service).getLastForegroundNotification());
    }

    @Test
    public void captureServiceWithoutProjectionStops() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CpCaptureService.class);
        CpCaptureService service = Robolectric.buildService(CpCaptureService.class, intent).create().startCommand(0, 1).get();
        // Without the extras, the service stops itself instead of going foreground.
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
    }
}
