package friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import app.focus.FriendManager;
import app.relation.Notice;

import cn.velmeria.pengpeng.R;
import common.ui.BaseActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import testing.AppTest;

/** The friend screens, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class FriendTest {

    private int me;

    @Before
    public void signIn() {
        me = AppTest.login("friend-t5@example.com", "secret12");
    }

    private static String title(Activity a) {
        return ((BaseActivity) a).getHeader().getTitleView().getText().toString();
    }

    @Test
    public void blockedUsersRequestIsRefusedUntilTheBlockIsRemoved() throws Exception {
        assertTrue(AppTest.waitUntil(() -> AppTest.signedIn(me), 15000));
        int peer = AppTest.signInAnother("friend-t5-blocked@example.com", "secret12");
        AppTest.switchTo(me);
        Activity black = AppTest.open(BlackListUI::startActivity);
        assertEquals(black.getString(R.string.vst_string_blacklist), title(black));
        ListView list = black.findViewById(R.id.list_blacklist);
        // Blocking a user that the server doesn't know is refused: the list stays empty.
        request.FriendRequests.addBlackList(me + 1000);
        request.FriendRequests.addBlackList(peer);
        assertTrue("the server's OK lists the user", AppTest.waitUntil(() -> list.getAdapter().getCount() == 1
                && ((cn.velmeria.common.torvedor.base.model.Friend) list.getAdapter().getItem(0)).getUserId() == peer, 10000));
        black.finish();

        // The blocked user's friend request is refused.
        AppTest.switchTo(peer);
        String failed = RuntimeEnvironment.getApplication().getString(R.string.friends_toast_send_apply_failed);
        FriendManager.sendFriendRequest(me, 3, "let me in");
        assertTrue("refused", AppTest.waitUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()), 15000));

        // Removed from the blacklist by a long press on the row, the list empties.
        AppTest.switchTo(me);
        black = AppTest.open(BlackListUI::startActivity);
        ListView again = black.findViewById(R.id.list_blacklist);
        assertTrue("the block is kept", AppTest.waitUntil(() -> again.getAdapter().getCount() == 1, 10000));
        again.getOnItemLongClickListener().onItemLongClick(again, null, 0, 0);
        android.app.AlertDialog menu = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, 0, 0);
        assertTrue("the server's OK removes the row", AppTest.waitUntil(() -> again.getAdapter().getCount() == 0, 10000));
    }

    @Test
    public void selectorConfirmWithNobodyPickedStaysOpen() throws Exception {
        FriendSelectorUI.SelectorOptions options = new FriendSelectorUI.SelectorOptions();
        options.count = 1;
        FriendSelectorUI selector = (FriendSelectorUI) AppTest.open(a -> FriendSelectorUI.startActivityForResult(a, options, 7));
        selector.onHeaderRightButtonClick(null);
        AppTest.idle(100);
        assertEquals(selector.getString(R.string.vst_string_friends_no_choice), ShadowToast.getTextOfLatestToast());
        assertFalse(selector.isFinishing());
    }

    @Test
    public void newFriendClearAsksFirst() throws Exception {
        Activity apply = AppTest.open(a -> a.startActivity(new Intent(a, NewFriendUI.class)));
        assertEquals(apply.getString(R.string.vst_string_friend_apply), title(apply));
        ((BaseActivity) apply).onHeaderRightButtonClick(null);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void acceptedApplicationShowsAddedAndTheApplicantIsAFriend() throws Exception {
        assertTrue(AppTest.waitUntil(() -> AppTest.signedIn(me), 15000));
        int applicant = AppTest.signInAnother("friend-t5-applicant@example.com", "secret12");
        FriendManager.sendFriendRequest(me, 3, "hi");
        String applied = RuntimeEnvironment.getApplication().getString(R.string.vst_string_localized_friend_apply_success);
        assertTrue("apply answered", AppTest.waitUntil(() -> applied.equals(ShadowToast.getTextOfLatestToast()), 15000));
        AppTest.switchTo(me);

        Activity apply = AppTest.open(a -> a.startActivity(new Intent(a, NewFriendUI.class)));
        ListView list = apply.findViewById(R.id.list_friend_apply);
        assertTrue("the application is listed with its accept button", AppTest.waitUntil(() ->
                accept(list, applicant) != null && accept(list, applicant).getVisibility() == View.VISIBLE, 10000));
        // The greeting reaches the receiver as the applicant wrote it.
        assertEquals("hi", row(list, applicant).<android.widget.TextView>findViewById(R.id.text_detail).getText().toString());
        accept(list, applicant).performClick();

        assertTrue("the row shows the applicant added and the friend list has them", AppTest.waitUntil(() ->
                accept(list, applicant) != null && accept(list, applicant).getVisibility() == View.GONE
                        && FriendManager.isFriend(applicant), 10000));

        // Asking again once friends is refused as such.
        AppTest.switchTo(applicant);
        String already = RuntimeEnvironment.getApplication().getString(R.string.vst_string_localized_she_or_he_has_been_your_friend);
        FriendManager.sendFriendRequest(me, 3, "hi again");
        assertTrue("refused as friends", AppTest.waitUntil(() -> already.equals(ShadowToast.getTextOfLatestToast()), 15000));
        AppTest.switchTo(me);
    }

    /** The user's application row as the list shows it; null while the row isn't listed. */
    private static View row(ListView list, int user) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Notice) list.getAdapter().getItem(i)).getType() == user) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        return null;
    }

    /** The accept button of the user's application row as the list shows it; null while the row isn't listed. */
    private static View accept(ListView list, int user) {
        View row = row(list, user);
        return row == null ? null : row.findViewById(R.id.btn_action);
    }

    @Test
    public void trackShowsItsThreeTabsAndClear() throws Exception {
        // A visit to another owner's room is stored on the device as a type 0 track, as the room join does.
        int room = cn.velmeria.common.torvedor.base.manager.MasterManager.getMasterId() + 31;
        app.focus.MessageTasks.saveNotice(room, 0);
        Activity track = AppTest.open(MyTrackUI::startActivity);
        androidx.viewpager.widget.ViewPager pager = track.findViewById(R.id.home_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        RoomTrackFrag rooms = null;
        for (androidx.fragment.app.Fragment f : ((BaseActivity) track).getSupportFragmentManager().getFragments()) {
            if (f instanceof RoomTrackFrag) rooms = (RoomTrackFrag) f;
        }
        assertNotNull(rooms);
        common.ui.BaseListAdapter<app.relation.TrackInfo> items = rooms.getTrackAdapter();
        assertTrue("the stored visit shows", AppTest.waitUntil(() -> items.getCount() == 1
                && items.getItem(0).getSrcId() == room, 10000));

        ((BaseActivity) track).onHeaderRightButtonClick(null);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppTest.idle(100);
        assertEquals(0, items.getCount());
        // The device's store is emptied too: a reload brings nothing back.
        app.focus.MessageTasks.loadMessages(0, 0);
        AppTest.idle(500);
        assertTrue(AppTest.waitUntil(() -> cn.velmeria.common.torvedor.db.DatabaseManager.getDataTable(app.database.MainDatabase.class,
                app.db2.TrackTable.class).getTracksBefore(System.currentTimeMillis() + 1, 0).isEmpty(), 5000));
        assertEquals(0, items.getCount());
    }

    /**
     * A moment track whose moment is on neither the device nor the server (deleted there): a tap
     * asks the server for it, and the user is told that it can't be shown.
     */
    @Test
    public void tapOnAMomentTrackOfAGoneMomentTellsTheUser() throws Exception {
        app.relation.MomentTrackInfo gone = new app.relation.MomentTrackInfo();
        gone.setType(2);
        gone.setUserId(cn.velmeria.common.torvedor.base.manager.MasterManager.getMasterId() + 57);
        gone.setMomentId("gone-57");
        gone.setMomentTrackType(2);
        cn.velmeria.common.torvedor.db.DatabaseManager.getDataTable(app.database.MainDatabase.class,
                app.db2.TrackTable.class).saveTrackAsync(gone);
        Activity track = AppTest.open(MyTrackUI::startActivity);
        MomentTrackFrag moments = null;
        for (androidx.fragment.app.Fragment f : ((BaseActivity) track).getSupportFragmentManager().getFragments()) {
            if (f instanceof MomentTrackFrag) moments = (MomentTrackFrag) f;
        }
        assertNotNull(moments);
        ListView list = ((cn.velmeria.lmkit.widget.ultraptr.PtrWithListView) moments.getView()).getListView();
        int[] at = {-1};
        assertTrue("the stored track shows", AppTest.waitUntil(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof app.relation.MomentTrackInfo
                        && "gone-57".equals(((app.relation.MomentTrackInfo) item).getMomentId())) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        }, 10000));

        ShadowToast.reset();
        moments.onItemClick(list, null, at[0], 0);
        assertTrue("the user is told", AppTest.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertFalse(track.isFinishing());
    }

    /**
     * The home screen's messages tab, friends page: the friend's row shows the friend, with no
     * in-room tag while the friend is in no room; the official account's row drops the tag.
     */
    @Test
    public void friendsPageShowsTheFriendsRow() {
        int me = cn.velmeria.common.torvedor.base.manager.MasterManager.getMasterId();
        int friend = AppTest.signInAnother("friend-t5-peer@example.com", "secret12");
        // The user asks the peer; the peer accepts as the apply list's accept button does.
        AppTest.switchTo(me);
        request.FriendRequests.addFriend(friend, 0, "hi", 0, 0, 0, 0);
        AppTest.switchTo(friend);
        request.FriendRequests.dealFriendApply(me, cn.velmeria.common.torvedor.base.manager.MasterManager.getMasterName(), true, 0);
        AppTest.switchTo(me);
        assertTrue(AppTest.waitUntil(() -> app.focus.FriendManager.getFriendList(false).stream()
                .anyMatch(f -> f.getUserId() == friend), 10000));

        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), home.FrameworkUI.class)
                .putExtra(home.FrameworkUI.SWITCH_TAB_POSITION, 2);
        home.FrameworkUI main = Robolectric.buildActivity(home.FrameworkUI.class, intent).setup().get();
        AppTest.idle(500);
        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        AppTest.idle(500);
        androidx.recyclerview.widget.RecyclerView list = main.findViewById(R.id.list_recycle_view_friend);
        // The friends page sits in a pager; the rows are bound once the list is laid out.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        android.view.View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView name = list.getChildAt(i).findViewById(R.id.friend_name);
            if (name != null && name.getText().toString().contains(String.valueOf(friend))) {
                row = list.getChildAt(i);
            }
        }
        assertNotNull("the friend's row shows", row);
        assertEquals(android.view.View.GONE, row.findViewById(R.id.in_room_tag).getVisibility());
        assertFalse(main.isFinishing());
    }
}
