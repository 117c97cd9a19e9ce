/*
 * Joins the signed-in user's own room through RoomTest.joinOwnRoom. The Intent it returns must
 * start RoomFrameworkUI, and a null Intent fails with the message that no screen was opened.
 */
package chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import app.chatroom.ChatRoomManager;
import chatroom.core.RoomFrameworkUI;
import cn.velmeria.common.torvedor.base.manager.MasterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The path into RoomFrameworkUI: the join request reaches the server and its answer opens the room screen. */
@RunWith(RobolectricTestRunner.class)
public class RoomFrameworkUITest {

    @Test
    public void joiningOwnRoomOpensTheRoomScreen() {
        Intent next = RoomTest.joinOwnRoom("t1-room@example.com", 0);
        assertNotNull("the join opened a screen", next);
        assertEquals(RoomFrameworkUI.class.getName(), next.getComponent().getClassName());
        // The room counts as the user's own because ChatRoomManager's current room id equals the
        // signed-in master id.
        assertEquals(MasterManager.getMasterId(), ChatRoomManager.getCurrentRoom().getId());
    }
}
