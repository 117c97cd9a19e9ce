package chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import testing.AppTest;

/** A member in another user's room takes a seat from the function bar (two accounts in one JVM, as RoomInviteFriendTest). */
@RunWith(RobolectricTestRunner.class)
public class RoomMemberSeatTest {

    @Test
    public void aMemberTakesASeatAndSeesItTaken() throws Exception {
        int owner = AppTest.login("h1-seat-owner@example.com", "secret123");
        assertTrue(AppTest.waitUntil(() -> AppTest.signedIn(owner), 15000));
        AppTest.signInAnother("h1-seat-member@example.com", "secret123");
        Activity ui = AppTest.open(RoomTest.joinRoom(owner, 0));
        TextView seat = ui.findViewById(R.id.chat_room_main_up_seat);
        assertEquals(ui.getString(R.string.vst_string_chat_room_up_seat), seat.getText().toString());

        // The server's seat change reaches the member who asked: the bar offers to leave, and the
        // next tap (leaving) is sent.
        ui.findViewById(R.id.chat_room_main_up_seat_layout).performClick();
        assertTrue("seated", AppTest.waitUntil(() -> ui.getString(R.string.vst_string_voice_leave_seat).equals(seat.getText().toString()), 10000));
        ui.findViewById(R.id.chat_room_main_up_seat_layout).performClick();
        assertTrue("the leave is sent", AppTest.waitUntil(() -> ShadowLog.getLogs().stream()
                .filter(l -> l.msg != null && l.msg.startsWith("name=changeSeatState,")).count() == 2, 5000));
    }
}
