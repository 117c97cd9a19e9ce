package chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.focus.FriendManager;
import chatroom.invite.RoomInviteFriendUI;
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

    @Test
    public void friendIsListedAndInvitingSendsTheRoomInvite() throws Exception {
        int friend = AppTest.login("h10-invite-friend@example.com", "secret123");
        assertTrue(AppTest.waitUntil(() -> AppTest.signedIn(friend), 15000));
        int me = AppTest.signInAnother("h10-invite-me@example.com", "secret123");

        // I apply (the app's add-friend request) and wait for the stand-in's answer.
        FriendManager.sendFriendRequest(friend, 3, "hi");
        String applied = RuntimeEnvironment.getApplication().getString(R.string.vst_string_localized_friend_apply_success);
        assertTrue("apply answered", AppTest.waitUntil(() -> applied.equals(ShadowToast.getTextOfLatestToast()), 15000));
        // The friend accepts (the request the apply list's accept button sends), then I come back.
        AppTest.switchTo(friend);
        FriendRequests.dealFriendApply(me, "", true, 3);
        AppTest.idle(500);
        AppTest.switchTo(me);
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
