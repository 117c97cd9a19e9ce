package chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.family.notify.FriendSelectModel;
import chatroom.invite.InviteController;
import chatroom.invite.InviteUserSearchUI;
import chatroom.invite.RoomInviteFriendUI;
import cn.velmeria.pengpeng.R;
import group.friendselect.FriendSearchSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;

/** The room invite screens: the invite controller, the friend list and the user search. */
@RunWith(RobolectricTestRunner.class)
public class InviteScreensTest {

    private int me;

    @Before
    public void signIn() {
        me = AppTest.login("h4-invite@example.com", "secret123");
    }

    @Test
    public void controllerHandsALimitedRoomToFriendSearchAndCloses() throws Exception {
        Activity ui = AppTest.open(a -> InviteController.startActivity(a, 4, 321, 7L, 8));
        Intent next = shadowOf(ui).getNextStartedActivity();
        assertEquals(FriendSearchSelectActivity.class.getName(), next.getComponent().getClassName());
        FriendSelectModel model = (FriendSelectModel) next.getSerializableExtra(FriendSearchSelectActivity.EXTRA_MODEL);
        assertEquals(new FriendSelectModel.RoomModel(4, 321, 7L, 8), model.getRoomInfo());
        assertTrue(ui.isFinishing());
    }

    @Test
    public void friendListWithoutFriendsHidesInviteAndSearchKeepsTheRoom() throws Exception {
        RoomInviteFriendUI ui = (RoomInviteFriendUI) AppTest.open(a -> RoomInviteFriendUI.startActivity(a, 321, 7L, 8));
        assertEquals(ui.getString(R.string.vst_string_cp_invite), ui.getHeader().getTitleView().getText().toString());
        assertEquals(View.GONE, ui.findViewById(R.id.layout_button).getVisibility());
        ui.onHeaderRightButtonClick(null);
        Intent search = shadowOf(ui).getNextStartedActivity();
        assertEquals(InviteUserSearchUI.class.getName(), search.getComponent().getClassName());
        assertEquals(321, search.getIntExtra("group_room_id", 0));
        assertEquals(7L, search.getLongExtra("group_pcms_addr", 0));
        assertEquals(8, search.getIntExtra("group_pcms_port", 0));
    }

    @Test
    public void searchingOwnIdSaysSo() throws Exception {
        Activity ui = AppTest.open(a -> InviteUserSearchUI.startActivity(a, 321, 7L, 8));
        ((EditText) ui.findViewById(R.id.et_search_new)).setText(String.valueOf(me));
        ui.findViewById(R.id.friend_search_new).performClick();
        AppTest.idle(200);
        assertEquals(ui.getString(R.string.renlalia_tip_myself_id), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchingAnUnknownIdShowsNothingFound() throws Exception {
        Activity ui = AppTest.open(a -> InviteUserSearchUI.startActivity(a, 321, 7L, 8));
        assertNotEquals(View.VISIBLE, ui.findViewById(R.id.search_friend_no_data_tip).getVisibility());
        ((EditText) ui.findViewById(R.id.et_search_new)).setText(String.valueOf(me + 5000));
        ui.findViewById(R.id.friend_search_new).performClick();
        assertTrue(AppTest.waitUntil(() -> ui.findViewById(R.id.search_friend_no_data_tip).getVisibility() == View.VISIBLE, 15000));
    }

    @Test
    public void searchingANumberTooLongForAnIdSearchesByName() throws Exception {
        Activity ui = AppTest.open(a -> InviteUserSearchUI.startActivity(a, 321, 7L, 8));
        ((EditText) ui.findViewById(R.id.et_search_new)).setText("123456789012");
        ui.findViewById(R.id.friend_search_new).performClick();
        // Nobody has that name: the name search ends in the nothing-found state.
        assertTrue(AppTest.waitUntil(() -> ui.findViewById(R.id.search_friend_no_data_tip).getVisibility() == View.VISIBLE, 15000));
    }
}
