/*
 * Signs in, sets TalriLixManager's level to 1, then builds TalriLixOrderUI and clicks its
 * default-order option. The test passes when the screen finishes within 15 s and the level then
 * reads 0.
 */
package chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import chatroom.talrilix.TalriLixOrderUI;
import cn.velmeria.pengpeng.R;
import app.brivario.TalriLixManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.AppTest;

/** Small picker screens of the room: rank order. */
@RunWith(RobolectricTestRunner.class)
public class RoomPickersTest {

    @Test
    public void pickingDefaultOrderSavesItAndCloses() {
        AppTest.login("t1-pickers@example.com", "secret123");
        // Starting from 1 makes the change visible, since a level already at 0 would pass without
        // the click doing anything.
        TalriLixManager.updateLevel(1);
        TalriLixOrderUI ui = Robolectric.buildActivity(TalriLixOrderUI.class,
                new Intent(RuntimeEnvironment.getApplication(), TalriLixOrderUI.class)).setup().get();

        ui.findViewById(R.id.room_order_default).performClick();

        assertTrue(AppTest.waitUntil(ui::isFinishing, 15000));
        assertEquals(0, TalriLixManager.getLevel());
    }
}
