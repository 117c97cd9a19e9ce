package chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.account2.LoginManager2;
import app.focus.FriendManager;
import app.model7.SessionInfo;
import chatroom.invite.RoomInviteFriendUI;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;
import friend.adapter.FriendSelectorAdapter;
import invite.InviteIdHelper;
import request.FriendRequests;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;

/**
 * The room invite friend list with a real friend: a second account is made a friend through the
 * app's add-friend and accept requests, signing in and switching between the two accounts in one
 * JVM (each sign-in waited for until it has finished, as SwitchAccountUITest does).
 */
@RunWith(RobolectricTestRunner.class)
public class RoomInviteFriendTest {

    private static boolean signedIn(int userId) {
        SessionInfo first = LoginManager2.getFirstRecentLogin();
        return MasterManager.getMasterId() == userId && MasterManager.isUserOnline()
                && !LoginManager2.isLoginLocked() && first != null && first.getUserId() == userId;
    }

    /** Recent logins are ordered by sign-in time in whole seconds: wait for the next second. */
    private static void nextSecond() {
        long second = System.currentTimeMillis() / 1000;
        AppTest.waitUntil(() -> System.currentTimeMillis() / 1000 > second, 2000);
    }

    /** Signs a new account in while another is online. */
    private static int signInNew(String email) {
        int before = MasterManager.getMasterId();
        nextSecond();
        LoginManager2.activeAccount(email, 5, "", "secret123", true);
        assertTrue(email + " signed in", AppTest.waitUntil(
                () -> MasterManager.getMasterId() != before && signedIn(MasterManager.getMasterId()), 20000));
        return MasterManager.getMasterId();
    }

    /** Switches back to a recent login the way SwitchAccountUI does for an email account. */
    private static void switchTo(int userId) {
        SessionInfo target = null;
        for (SessionInfo s : LoginManager2.getRecentLogins()) {
            if (s.getUserId() == userId) {
                target = s;
            }
        }
        assertNotNull(target);
        nextSecond();
        LoginManager2.setPendingLoginInfo(target);
        LoginManager2.fetchMasterInfo(MasterManager.getMasterId());
        assertTrue("switched to " + userId, AppTest.waitUntil(() -> signedIn(userId), 20000));
    }

    @Test
    public void friendIsListedAndInvitingSendsTheRoomInvite() throws Exception {
        int friend = AppTest.login("h10-invite-friend@example.com", "secret123");
        assertTrue(AppTest.waitUntil(() -> signedIn(friend), 15000));
        int me = signInNew("h10-invite-me@example.com");

        // I apply (the app's add-friend request) and wait for the stand-in's answer.
        FriendManager.sendFriendRequest(friend, 3, "hi");
        String applied = RuntimeEnvironment.getApplication().getString(R.string.vst_string_localized_friend_apply_success);
        assertTrue("apply answered", AppTest.waitUntil(() -> applied.equals(ShadowToast.getTextOfLatestToast()), 15000));
        // The friend accepts (the request the apply list's accept button sends), then I come back.
        switchTo(friend);
        FriendRequests.dealFriendApply(me, "", true, 3);
        AppTest.idle(500);
        switchTo(me);
        assertTrue("friend list loaded", AppTest.waitUntil(() -> FriendManager.isFriend(friend), 15000));

        RoomInviteFriendUI ui = (RoomInviteFriendUI) AppTest.open(a -> RoomInviteFriendUI.startActivity(a, 321, 7L, 8));
        assertEquals(View.VISIBLE, ui.findViewById(R.id.layout_button).getVisibility());
        ListView list = ui.findViewById(R.id.list_friend);
        List<FriendSelectorAdapter.FriendSelectorItem> rows = ((FriendSelectorAdapter) list.getAdapter()).getItems();
        int position = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).friend != null && rows.get(i).friend.getUserId() == friend) {
                position = i;
            }
        }
        assertTrue("friend listed", position >= 0);

        // The stand-in answers the invite request; the app reports its result as 40120036.
        int[] answer = {-1};
        Handler h = new Handler(Looper.getMainLooper(), m -> {
            answer[0] = m.arg1;
            return true;
        });
        MessageProxy.register(40120036, h);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        ui.findViewById(R.id.apply_friend_button).performClick();
        assertTrue(ui.isFinishing());
        assertTrue("invite answered", AppTest.waitUntil(() -> answer[0] == 0, 15000));
        assertTrue(InviteIdHelper.getInvitedUserIds().contains(friend));
    }
}
