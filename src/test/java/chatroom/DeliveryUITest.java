/*
 * Checks that after sign-in the delivery notice screen shows its title string in the header, and
 * that the header's left icon button finishes the screen.
 */
package chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import chatroom.core.DeliveryUI;
import cn.velmeria.pengpeng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class DeliveryUITest {

    @Test
    public void showsTheNoticeScreenAndTheBackButtonCloses() {
        AppTest.login("t1-delivery@example.com", "secret123");
        // The screen is built from an explicit intent to itself with no extras.
        DeliveryUI ui = Robolectric.buildActivity(DeliveryUI.class,
                new Intent(RuntimeEnvironment.getApplication(), DeliveryUI.class)).setup().get();

        assertEquals(ui.getString(R.string.chat_room_delivery_title), ui.getHeader().getTitleView().getText().toString());
        ui.getHeader().getLeftIconButton().performClick();
        assertTrue(ui.isFinishing());
    }
}
