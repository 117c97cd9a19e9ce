package chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import app.chatroom.AppServices;
import app.chatroom.ChatRoomManager;
import app.model.DiceGame;
import app.room.session.RoomMicStateCache;
import chatroom.expression.ExpressionUI;
import chatroom.video.widget.ChatRoomLittleVideoView;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;
import expression.model.ExpressionGameMode;
import expression.model.MemberExpressionModel;
import request.ChatRoomRequest;
import videochat.VideoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testing.AppTest;

/**
 * Play and media in a voice room: the owner's dice throw from the tool panel, an expression from
 * the expression panel shown on the sender's seat, and the owner's video invite of a seated
 * member: the owner sees the seat invited, and the member's client gets the invite on signing in;
 * a reset stops the member's video that the owner watches.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomMediaTest {

    /** The first view under root that is a TextView showing the text. */
    private static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theOwnersDiceThrowShowsOnTheOwnersSeat() throws Exception {
        Activity room = AppTest.open(RoomTest.joinOwnRoom("m1-room-owner@example.com", 0));
        int me = MasterManager.getMasterId();
        room.findViewById(R.id.chat_room_main_more_tools).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        String label = room.getString(R.string.vst_string_chat_room_paly_a_dice);
        assertTrue(AppTest.waitUntil(() -> findText(panel.getWindow().getDecorView(), label) != null, 5000));
        findText(panel.getWindow().getDecorView(), label).performClick();

        // The server throws for the owner: dice mode is on and the owner's die holds 1 to 6.
        assertTrue(AppTest.waitUntil(() -> ChatRoomManager.isDiceMode() && RoomMicStateCache.getState(me) != null, 10000));
        DiceGame die = RoomMicStateCache.getState(me);
        assertTrue(die.getDiceNumber() >= 1 && die.getDiceNumber() <= 6);
    }

    @Test
    public void anExpressionFromThePanelShowsOnMySeat() throws Exception {
        Activity room = AppTest.open(RoomTest.joinOwnRoom("m1-room-owner@example.com", 0));
        int me = MasterManager.getMasterId();
        ExpressionUI ui = (ExpressionUI) AppTest.open(a -> ExpressionUI.startActivity(room));
        GridView page = findGrid(ui.findViewById(R.id.entertainment_viewpager));
        assertNotNull("an expression page", page);
        // A game expression (its number drawn by the server) where the panel has one.
        int at = 0;
        for (int i = 0; i < page.getAdapter().getCount(); i++) {
            if (page.getAdapter().getItem(i) instanceof ExpressionGameMode) {
                at = i;
                break;
            }
        }
        Object item = page.getAdapter().getItem(at);
        page.getAdapter().getView(at, null, page).performClick();

        assertTrue(AppTest.waitUntil(() -> {
            MemberExpressionModel seat = AppServices.getRoomService().getSeat(me);
            return seat != null && seat.getCommonExpression() != null;
        }, 10000));
        if (item instanceof ExpressionGameMode) {
            ExpressionGameMode game = (ExpressionGameMode) item;
            ExpressionGameMode shown = (ExpressionGameMode) AppServices.getRoomService().getSeat(me).getCommonExpression();
            assertEquals(game.getGameId(), shown.getGameId());
        }
    }

    private static GridView findGrid(View root) {
        if (root instanceof GridView) {
            return (GridView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                GridView found = findGrid(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aVideoInviteReachesTheSeatedMember() throws Exception {
        int owner = AppTest.login("m1-room-owner@example.com", "secret123");
        assertTrue(AppTest.waitUntil(() -> AppTest.signedIn(owner), 15000));
        int member = AppTest.signInAnother("m1-room-member@example.com", "secret123");
        Activity ui = AppTest.open(RoomTest.joinRoom(owner, 0));
        TextView seat = ui.findViewById(R.id.chat_room_main_up_seat);
        ui.findViewById(R.id.chat_room_main_up_seat_layout).performClick();
        assertTrue("seated", AppTest.waitUntil(() -> ui.getString(R.string.vst_string_voice_leave_seat).equals(seat.getText().toString()), 10000));

        // The owner, in the own room, invites the seated member as the user menu's video button does.
        AppTest.switchTo(owner);
        AppTest.open(RoomTest.joinRoom(owner, 0));
        assertTrue("the member's seat", AppTest.waitUntil(() -> ChatRoomManager.getSeat(member) != null, 10000));
        VideoManager.setRemoteVideoMode(member, false);
        assertTrue("invited", AppTest.waitUntil(() -> ChatRoomManager.getSeat(member).isVideoInvited(), 10000));

        // The member's client gets the invite on signing in: the room's video gets the message
        // for the member's invite (40122001, with the member and the inviting owner).
        int[] got = new int[2];
        MessageProxy.register(40122001, new Handler(Looper.getMainLooper(), m -> {
            got[0] = m.arg1;
            got[1] = m.arg2;
            return false;
        }));
        AppTest.switchTo(member);
        assertTrue("the invite reached the member", AppTest.waitUntil(() -> got[0] == member, 10000));
        assertEquals(owner, got[1]);
    }

    @Test
    public void aResetStopsTheMembersVideoTheOwnerWatches() throws Exception {
        int owner = AppTest.login("h4-video-owner@example.com", "secret123");
        assertTrue(AppTest.waitUntil(() -> AppTest.signedIn(owner), 15000));
        int member = AppTest.signInAnother("h4-video-member@example.com", "secret123");
        Activity ui = AppTest.open(RoomTest.joinRoom(owner, 0));
        TextView seat = ui.findViewById(R.id.chat_room_main_up_seat);
        ui.findViewById(R.id.chat_room_main_up_seat_layout).performClick();
        assertTrue("seated", AppTest.waitUntil(() -> ui.getString(R.string.vst_string_voice_leave_seat).equals(seat.getText().toString()), 10000));
        ChatRoomRequest.startVideoCapture();

        // The owner watches the seated member's camera.
        AppTest.switchTo(owner);
        Activity room = AppTest.open(RoomTest.joinRoom(owner, 0));
        assertTrue("the member's seat", AppTest.waitUntil(() -> ChatRoomManager.getSeat(member) != null, 10000));
        // The camera's push went out before the owner came in; the seat is told as it would be.
        ChatRoomManager.getSeat(member).setSharingVideo(true);
        ChatRoomLittleVideoView video = new ChatRoomLittleVideoView(room);
        video.setTag(1);
        VideoManager.startVideoDisplay(member, video);
        assertTrue("shown", AppTest.waitUntil(() -> VideoManager.getDisplayInfo(member) != null, 10000));

        // The server's answer to the stop request hides the member's video.
        VideoManager.resetAll();
        assertTrue("the server is told", AppTest.waitUntil(() -> ChatRoomManager.getSeat(member).isVideoHidden(), 10000));
    }
}
