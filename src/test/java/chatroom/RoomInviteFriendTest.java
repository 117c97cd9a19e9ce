package chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import app.focus.FriendManager;
import app.message.data.Message2;
import app.message.data.RoomUriData;
import chatroom.invite.RoomInviteFriendUI;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;
import friend.adapter.FriendSelectorAdapter;
import invite.InviteIdHelper;
import message.ChatUI;
import message.adapter.ChatRecycleViewAdapter;
import request.ChatRoomRequest;
import request.FriendRequests;
import ui.recyclerview.refresh.ChatUIRefreshLoadingRecyclerViewImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;

/**
 * The room invite friend list with a real friend: a second account is made a friend through the
 * app's add-friend and accept requests, signing in and switching between the two accounts in one
 * JVM (each sign-in waited for until it has finished, as SwitchAccountUITest does). The friend
 * finds the invitation in the chat with the inviter after signing in.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomInviteFriendTest {

    @Test
    public void friendIsListedAndInvitingSendsTheRoomInviteTheFriendGetsOnSigningIn() throws Exception {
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

        RoomInviteFriendUI ui = (RoomInviteFriendUI) AppTest.open(a -> RoomInviteFriendUI.startActivity(a, me, 7L, 8));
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

        // An invitation to a room that doesn't exist is refused.
        answer[0] = -1;
        ChatRoomRequest.inviteFriendJoinRoom(321, "nobody", 7L, 8, new int[]{friend});
        assertTrue("refused", AppTest.waitUntil(() -> answer[0] > 0, 15000));

        // The friend signs in and finds the one invitation, to my room, in our chat.
        AppTest.switchTo(friend);
        ShadowChoreographer.setPaused(true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChatUI.startActivity(host, me, false);
        ChatUI chat = Robolectric.buildActivity(ChatUI.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView messages = ((ChatUIRefreshLoadingRecyclerViewImpl) chat.findViewById(R.id.refresh_recycler)).getRecyclerView();
        List<Integer> rooms = new ArrayList<>();
        assertTrue("the invitation is in the chat", AppTest.waitUntil(() -> {
            rooms.clear();
            for (Message2 m : ((ChatRecycleViewAdapter) messages.getAdapter()).getItems()) {
                RoomUriData room = m.findData(RoomUriData.class);
                if (room != null && m.getUserId() == me) {
                    rooms.add(room.getRoomId());
                }
            }
            return !rooms.isEmpty();
        }, 15000));
        assertEquals(Collections.singletonList(me), rooms);
    }
}
