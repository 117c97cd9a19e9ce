package couple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.common.UserCardManager;
import app.galvador.CpRecord;
import app.galvador.CpStats;
import app.api.GalvaDorApi;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import java.io.File;
import java.io.FileOutputStream;
import message.ChatUI;
import message.adapter.ChatRecycleViewAdapter;
import ui.recyclerview.refresh.ChatUIRefreshLoadingRecyclerViewImpl;

import app.accompany.couple.MasterInfoHelper;
import app.focus.FriendManager;
import app.galvador.ScheduleInfo;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;
import couple.galvador.CpCaptureService;
import couple.galvador.GalvaDorParams;
import couple.galvador.GalvaDorUI;
import couple.galvador.leavemsg.GalvaDorLeaveMsgUI;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import request.CoupleRequest;
import request.FriendRequests;
import testing.AppTest;

/** The couple screens and the capture service, opened through their start helpers. */
@RunWith(RobolectricTestRunner.class)
public class CoupleTest {

    private int me;

    @Before
    public void signIn() {
        // Back to this class's own account, whoever an earlier test left signed in.
        me = AppTest.login("couple-t5@example.com", "secret12");
    }

    /** The couple record the screens take: id 5, partner 2, house name "house". */
    private static ScheduleInfo couple() {
        return new ScheduleInfo(5L, 0, 0, 2, 2, "t", 100, 0, 10, 0, 0, 0, "house", 0, 0, 0, 0, 0, 0, 0);
    }

    private static String title(Activity a) {
        return ((common.ui.BaseActivity) a).getHeader().getTitleView().getText().toString();
    }

    @Test
    public void detailsOfMyOwnPairShowTheOwnerControls() throws Exception {
        Activity details = AppTest.open(a -> CoupleDetailsUI.start(a, me, 2));
        assertEquals(View.VISIBLE, ((common.ui.BaseActivity) details).getHeader().getRightTextButton().getVisibility());
    }

    @Test
    public void detailsOfAnotherPairHideTheOwnerControls() throws Exception {
        Activity details = AppTest.open(a -> CoupleDetailsUI.start(a, me + 100, 2));
        assertEquals(View.GONE, ((common.ui.BaseActivity) details).getHeader().getRightTextButton().getVisibility());
    }

    @Test
    public void detailsOfAnotherPairOfferNoMoreMenu() throws Exception {
        Activity details = AppTest.open(a -> CoupleDetailsUI.start(a, me + 100, 2));
        assertEquals(View.GONE, ((common.ui.BaseActivity) details).getHeader().getRightIconButton().getVisibility());
    }

    @After
    public void frames() {
        ShadowChoreographer.setPaused(false);
    }

    /** A day count as the details screen shows it: the number, then the days word. */
    private static String days(Activity a, int n) {
        return n + a.getString(R.string.cp_days);
    }

    /** The pair's details, opened from their opener, once the couple's record has come. */
    static CoupleDetailsUI details(int user, int other) throws Exception {
        CoupleDetailsUI ui = (CoupleDetailsUI) AppTest.open(a -> CoupleDetailsUI.start(a, user, other));
        TextView days = ui.findViewById(R.id.tv_days);
        assertTrue("record shown", AppTest.waitUntil(() -> days.getText().toString().equals(days(ui, 1)), 15000));
        return ui;
    }

    /** Picks a row of the bottom menu the activity shows, as a tap on it does. */
    private static void pick(FragmentActivity a, int index) {
        assertTrue(AppTest.waitUntil(() -> a.getSupportFragmentManager().findFragmentByTag("BottomNormalDialog") != null, 3000));
        DialogFragment menu = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("BottomNormalDialog");
        RecyclerView rows = menu.getDialog().findViewById(R.id.recycle_view);
        RecyclerView.Adapter adapter = rows.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(index));
        adapter.bindViewHolder(row, index);
        row.itemView.findViewById(R.id.tv_details).performClick();
    }

    private static void shot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File dir = new File("target/shots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Whether the toast shows, waiting for it. */
    private static boolean toasted(String text) {
        return AppTest.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 15000);
    }

    /**
     * Two new accounts made a couple as the app asks it: the first invites (as the invite list's
     * confirm does), the second accepts (as the chat's invite card does). The second ends signed in.
     */
    static int[] pair(String first, String second) {
        int a = AppTest.signInAnother(first, "secret12");
        int b = AppTest.signInAnother(second, "secret12");
        AppTest.switchTo(a);
        ShadowToast.reset();
        CoupleRequest.apply(b);
        assertTrue("invite answered", toasted(RuntimeEnvironment.getApplication().getString(R.string.vst_string_cp_already_invite)));
        AppTest.switchTo(b);
        // The accept's answer, as the chat's card hears it (the master's couple rank may be reset
        // by screens of the last sign-in still answering).
        int[] paired = {0};
        MessageProxy.register(40710013, new Handler(Looper.getMainLooper(), m -> {
            paired[0] = m.arg1 == a && m.arg2 == 1 ? 1 : paired[0];
            return false;
        }));
        CoupleRequest.dealApply(a, 1);
        assertTrue("paired", AppTest.waitUntil(() -> paired[0] == 1, 15000));
        return new int[]{a, b};
    }

    @Test
    public void inviteFromTheListReachesTheFriendAsACardWhoseAcceptPairsUs() throws Exception {
        int me = AppTest.signInAnother("h17-cp-me@example.com", "secret12");
        int friend = befriend(me, "h17-cp-friend@example.com");
        Activity invite = AppTest.open(CoupleInviteUI::start);
        RecyclerView list = invite.findViewById(R.id.couple_invite);
        // The tips row, then the friend's row with its invite action.
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        assertEquals(friend, ((app.model7.UserCardListener) row).getUserID());
        // The invite asks the friend's couple first; with none, the confirm shows.
        row.itemView.findViewById(R.id.tvInvite).performClick();
        assertTrue("confirm shown", AppTest.waitUntil(
                () -> ((FragmentActivity) invite).getSupportFragmentManager().findFragmentByTag("alert_add_cp") != null, 15000));
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
        assertTrue("invite sent", toasted(invite.getString(R.string.vst_string_cp_already_invite)));

        // The friend finds the invitation as a card in the chat with me, and accepts it there. (The
        // chat animates without end: frames run only as the test moves the clock.)
        AppTest.switchTo(friend);
        ShadowChoreographer.setPaused(true);
        Activity chat = AppTest.open(a -> ChatUI.startActivity(a, me, false));
        RecyclerView rows = ((ChatUIRefreshLoadingRecyclerViewImpl) chat.findViewById(R.id.refresh_recycler)).getRecyclerView();
        ChatRecycleViewAdapter messages = (ChatRecycleViewAdapter) rows.getAdapter();
        int[] card = {-1};
        assertTrue("invite card shown", AppTest.waitUntil(() -> {
            for (int i = 0; i < messages.getItems().size(); i++) {
                card[0] = messages.getItems().get(i).getMediaType() == 1200 ? i : card[0];
            }
            return card[0] >= 0;
        }, 15000));
        RecyclerView.ViewHolder cardRow = messages.createViewHolder(rows, messages.getItemViewType(card[0]));
        messages.bindViewHolder(cardRow, card[0]);
        cardRow.itemView.findViewById(R.id.tv_use).performClick();
        assertTrue("paired on the friend's side", AppTest.waitUntil(() -> MasterInfoHelper.isRank(me), 15000));
        details(friend, me);

        // I hear the answer when I'm back, and see our details too.
        AppTest.switchTo(me);
        assertTrue("paired on my side", AppTest.waitUntil(() -> MasterInfoHelper.isRank(friend), 15000));
        CoupleDetailsUI ours = details(me, friend);
        assertEquals(UserCardManager.getOrCreateCard(friend).getUserName(),
                ((TextView) ours.findViewById(R.id.tv_name_second)).getText().toString());
    }

    /** One account applies to be another's friend and it accepts, as the friend screens do; the first ends signed in. */
    private static int befriend(int me, String email) {
        int friend = AppTest.signInAnother(email, "secret12");
        AppTest.switchTo(me);
        FriendManager.sendFriendRequest(friend, 3, "hi");
        String applied = RuntimeEnvironment.getApplication().getString(R.string.vst_string_localized_friend_apply_success);
        assertTrue("apply answered", AppTest.waitUntil(() -> applied.equals(ShadowToast.getTextOfLatestToast()), 15000));
        AppTest.switchTo(friend);
        FriendRequests.dealFriendApply(me, "", true, 3);
        AppTest.idle(500);
        AppTest.switchTo(me);
        assertTrue("friend list loaded", AppTest.waitUntil(() -> FriendManager.isFriend(friend), 15000));
        return friend;
    }

    @Test
    public void refusedInviteTellsTheInviterAndCantBeAnsweredAgain() {
        int a = AppTest.signInAnother("cp-refuse-a@example.com", "secret12");
        int b = AppTest.signInAnother("cp-refuse-b@example.com", "secret12");
        AppTest.switchTo(a);
        ShadowToast.reset();
        CoupleRequest.apply(b);
        assertTrue(toasted(RuntimeEnvironment.getApplication().getString(R.string.vst_string_cp_already_invite)));
        AppTest.switchTo(b);
        // The card's refuse, then its accept: the invitation was answered already.
        CoupleRequest.dealApply(a, 0);
        AppTest.idle(500);
        ShadowToast.reset();
        CoupleRequest.dealApply(a, 1);
        assertTrue(toasted(RuntimeEnvironment.getApplication().getString(R.string.vst_string_cp_you_clicked)));
        assertFalse(MasterInfoHelper.isRank(a));
        // The inviter hears the refusal when back (its chat with b gets the note).
        int[] noted = {0};
        MessageProxy.register(40070001, new Handler(Looper.getMainLooper(), m -> {
            noted[0] += m.arg1 == b ? 1 : 0;
            return false;
        }));
        AppTest.switchTo(a);
        assertTrue(AppTest.waitUntil(() -> noted[0] > 0, 15000));
        assertFalse(MasterInfoHelper.isRank(b));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void clockInFromDetailsAddsPointsAndThePartnersMakesTheDayWhole() throws Exception {
        int[] p = pair("cp-clock-a@example.com", "cp-clock-b@example.com");
        CoupleDetailsUI mine = details(p[1], p[0]);
        shot(mine, "CoupleDetailsUI");
        ShadowToast.reset();
        mine.findViewById(R.id.iv_punch).performClick();
        // The first of the two today: its points.
        assertTrue(toasted(String.format(mine.getString(R.string.vst_string_cp_cp_points_add_tip), 10)));
        AppTest.switchTo(p[0]);
        CoupleDetailsUI hers = details(p[0], p[1]);
        ShadowToast.reset();
        hers.findViewById(R.id.iv_punch).performClick();
        // The second: both clocked in today.
        assertTrue(toasted(String.format(hers.getString(R.string.vst_string_cp_cp_punch_success_second), 10)));
        // Clocked in already: the punch now opens the calendar and asks nothing.
        CoupleDetailsUI again = details(p[0], p[1]);
        ShadowToast.reset();
        again.findViewById(R.id.iv_punch).performClick();
        AppTest.idle(1000);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clockedInPairIsOnTheDaysRank() throws Exception {
        int[] p = pair("cp-rank-a@example.com", "cp-rank-b@example.com");
        details(p[1], p[0]).findViewById(R.id.iv_punch).performClick();
        AppTest.switchTo(p[0]);
        CoupleDetailsUI hers = details(p[0], p[1]);
        ShadowToast.reset();
        hers.findViewById(R.id.iv_punch).performClick();
        assertTrue(toasted(String.format(hers.getString(R.string.vst_string_cp_cp_punch_success_second), 10)));
        // The day's rank (as its tab's loader asks it) lists the pair with the points of both
        // clock-ins.
        boolean[] ranked = {false};
        GalvaDorApi.getRankList(0, 1, r -> {
            for (CpStats s : r.isSuccess() ? r.getObject() : new java.util.ArrayList<CpStats>()) {
                ranked[0] |= s.getUserId() == p[0] && s.getPeerId() == p[1] && s.getCpValue() == 20;
            }
        });
        assertTrue("ranked", AppTest.waitUntil(() -> ranked[0], 15000));
    }

    @Test
    public void ornamentUnlocksByTheCouplesValueAndNotPastTheBalance() throws Exception {
        int[] p = pair("cp-orn-a@example.com", "cp-orn-b@example.com");
        int[] unlocked = {0};
        MessageProxy.register(40710017, new Handler(Looper.getMainLooper(), m -> {
            unlocked[0]++;
            return false;
        }));
        // The garden wall costs 200 coins, and this account has none; the starry wall needs a
        // couple value of 20, and the new couple has none.
        CoupleRequest.buyOrnament(5103);
        CoupleRequest.buyOrnament(5102);
        AppTest.idle(1500);
        assertEquals(0, unlocked[0]);
        // Both clock in (10 each), and the starry wall unlocks.
        details(p[1], p[0]).findViewById(R.id.iv_punch).performClick();
        AppTest.switchTo(p[0]);
        CoupleDetailsUI hers = details(p[0], p[1]);
        ShadowToast.reset();
        hers.findViewById(R.id.iv_punch).performClick();
        assertTrue(toasted(String.format(hers.getString(R.string.vst_string_cp_cp_punch_success_second), 10)));
        CoupleRequest.buyOrnament(5102);
        assertTrue(toasted(hers.getString(R.string.vst_string_unlock_tips_success)));
        assertEquals(1, unlocked[0]);
    }

    @Test
    public void praiseFromAnotherUserCountsOnceADayAndIsListed() throws Exception {
        int other = AppTest.signInAnother("cp-praise-c@example.com", "secret12");
        int[] p = pair("cp-praise-a@example.com", "cp-praise-b@example.com");
        AppTest.switchTo(other);
        CoupleDetailsUI theirs = details(p[0], p[1]);
        TextView praise = theirs.findViewById(R.id.tv_praise);
        assertEquals("0", praise.getText().toString());
        praise.performClick();
        assertTrue(AppTest.waitUntil(() -> "1".equals(praise.getText().toString()), 15000));
        // Praised today: reopened, the count stays and a tap sends nothing.
        CoupleDetailsUI again = details(p[0], p[1]);
        TextView count = again.findViewById(R.id.tv_praise);
        assertEquals("1", count.getText().toString());
        count.performClick();
        AppTest.idle(1000);
        assertEquals("1", count.getText().toString());
        // The pair sees who praised them.
        AppTest.switchTo(p[1]);
        CoupleDetailsUI ours = details(p[1], p[0]);
        ours.findViewById(R.id.tv_praise).performClick();
        Activity praisers = AppTest.open(AppTest.nextStarted(ours, 3000));
        ListView rows = ((PtrWithListView) praisers.findViewById(R.id.ptr_listView)).getListView();
        assertTrue(AppTest.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0, 15000));
        CpRecord first = (CpRecord) rows.getAdapter().getItem(0);
        assertEquals(other, first.getUserId());
    }

    @Test
    public void boardMessageIsKeptForBothPartners() throws Exception {
        int[] p = pair("cp-board-a@example.com", "cp-board-b@example.com");
        Activity board = AppTest.open(a -> GalvaDorLeaveMsgUI.Companion.start(a, new GalvaDorParams(p[1], p[0], 0, 1)));
        View empty = board.findViewById(R.id.tvEmptyView);
        assertTrue("first page loaded", AppTest.waitUntil(() -> empty.getVisibility() == View.VISIBLE, 15000));
        ((EditText) board.findViewById(R.id.etInputContent)).setText("see you at noon");
        board.findViewById(R.id.btnLeaveMsg).performClick();
        RecyclerView list = board.findViewById(R.id.leaveList);
        assertTrue(AppTest.waitUntil(() -> list.getAdapter().getItemCount() == 1, 15000));
        AppTest.switchTo(p[0]);
        Activity hers = AppTest.open(a -> GalvaDorLeaveMsgUI.Companion.start(a, new GalvaDorParams(p[0], p[1], 0, 1)));
        RecyclerView herList = hers.findViewById(R.id.leaveList);
        assertTrue(AppTest.waitUntil(() -> herList.getAdapter().getItemCount() == 1, 15000));
    }

    @Test
    public void renamedFromDetailsTheHouseKeepsItsName() throws Exception {
        int[] p = pair("cp-name-a@example.com", "cp-name-b@example.com");
        CoupleDetailsUI ui = details(p[1], p[0]);
        ui.onHeaderRightButtonClick(null);
        pick(ui, 1);
        Activity edit = AppTest.open(AppTest.nextStarted(ui, 3000));
        ((EditText) edit.findViewById(R.id.edittext2)).setText("Nest");
        ((common.ui.BaseActivity) edit).onHeaderRightButtonClick(null);
        assertTrue(AppTest.waitUntil(() -> "Nest".equals(title(ui)), 15000));
        assertEquals("Nest", title(details(p[1], p[0])));
    }

    @Test
    public void deletedFromDetailsTheCoupleEndsForBoth() throws Exception {
        int[] p = pair("cp-del-a@example.com", "cp-del-b@example.com");
        CoupleDetailsUI ui = details(p[1], p[0]);
        ui.onHeaderRightButtonClick(null);
        pick(ui, 2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppTest.waitUntil(ui::isFinishing, 15000));
        assertFalse(MasterInfoHelper.isRank(p[0]));
        int[] released = {0};
        MessageProxy.register(40710014, new Handler(Looper.getMainLooper(), m -> {
            released[0] = m.arg1 == 0 ? m.arg2 : released[0];
            return false;
        }));
        AppTest.switchTo(p[0]);
        assertTrue("the partner hears it", AppTest.waitUntil(() -> released[0] == p[1], 15000));
    }

    @Test
    public void rankHostsTheFourTabsAndItsHelpOpensTheExplanation() throws Exception {
        Activity rank = AppTest.open(LanraDexUI::start);
        ((common.ui.BaseActivity) rank).onHeaderRightButtonClick(null);
        Intent help = AppTest.nextStarted(rank, 3000);
        assertNotNull(help);
        assertTrue(String.valueOf(help.getExtras()), String.valueOf(help.getExtras()).contains("/help/cp_rank_explain"));
    }

    @Test
    public void memoCloseButtonFinishes() throws Exception {
        Activity memo = AppTest.open(a -> CpMemoUI.startActivity(a, couple()));
        memo.findViewById(R.id.btnClose).performClick();
        assertTrue(memo.isFinishing());
    }

    @Test
    public void captureSmallShowsTheHouseName() throws Exception {
        Activity capture = AppTest.open(a -> GalvaDorCaptureSmallUI.startActivity(a, "/tmp/t5-none.png", couple()));
        assertEquals("house", ((TextView) capture.findViewById(R.id.tvCpRoomName)).getText().toString());
    }

    @Test
    public void houseOpensForThePair() throws Exception {
        int[] p = pair("cp-house-a@example.com", "cp-house-b@example.com");
        Activity house = AppTest.open(a -> GalvaDorUI.start(a, p[1], p[0]));
        AppTest.idle(2000);
        assertFalse(house.isFinishing());
    }

    @Test
    public void leaveMessageBackFinishes() throws Exception {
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
        CpCaptureService service = Robolectric.buildService(CpCaptureService.class, intent).create().startCommand(0, 1).get();
        assertNotNull(Shadows.shadowOf(service).getLastForegroundNotification());
    }

    @Test
    public void captureServiceWithoutProjectionStops() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CpCaptureService.class);
        CpCaptureService service = Robolectric.buildService(CpCaptureService.class, intent).create().startCommand(0, 1).get();
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
    }
}
