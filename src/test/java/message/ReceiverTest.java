/*
 * Checks that the home and screen listeners turn system broadcasts into callbacks. Each test
 * starts the app context and registers a listener with a callback that records its calls. It then
 * sends broadcasts limited to the app's package, idles the looper so they are delivered, and
 * counts or lists what the callback saw.
 */
package message;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import message.manager.HomeListener;
import message.manager.ScreenListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

/** HomeKeyReceiver and ScreenStateReceiver: the system broadcasts reach the listeners' callbacks. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {

    @Test
    public void homeKeyBroadcastCallsTheListenerOnlyForTheHomeKey() {
        Context app = AppTest.start();
        int[] calls = new int[1];
        HomeListener listener = new HomeListener(app);
        listener.startListening(() -> calls[0]++);

        // A close-dialogs broadcast whose reason is recentapps must not count as a home key press.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps")
                .setPackage(app.getPackageName()));
        AppTest.idle(50);
        assertEquals(0, calls[0]);
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey")
                .setPackage(app.getPackageName()));
        AppTest.idle(50);
        assertEquals(1, calls[0]);

        // After stopListening the same homekey broadcast leaves the count at 1, so the receiver no
        // longer reacts.
        listener.stopListening();
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey")
                .setPackage(app.getPackageName()));
        AppTest.idle(50);
        assertEquals(1, calls[0]);
    }

    @Test
    public void screenBroadcastsReachTheCallback() {
        Context app = AppTest.start();
        List<String> seen = new ArrayList<>();
        ScreenListener listener = new ScreenListener(app);
        listener.startListening(new ScreenListener.ScreenStateCallback() {
            @Override
            public void onScreenOn() {
                seen.add("on");
            }

            @Override
            public void onScreenOff() {
                seen.add("off");
            }

            @Override
            public void onUserPresent() {
                seen.add("present");
            }
        });

        for (String action : new String[]{Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON, Intent.ACTION_USER_PRESENT}) {
            // setPackage keeps each broadcast within this app; the three are sent in the order
            // off, on, present.
            app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
        }
        AppTest.idle(50);
        listener.stopListening();

        // The callbacks ran in send order, once each.
        assertEquals(List.of("off", "on", "present"), seen);
    }
}
