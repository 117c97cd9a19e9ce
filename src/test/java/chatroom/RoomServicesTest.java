/*
 * Checks under Robolectric that starting the room's foreground service ends with an ongoing
 * notification posted in the foreground under the expected id. The helper service's binder is
 * obtained on its own and registered on the application's shadow before the room service is built.
 * That way, the bind the room service makes while starting is answered with that binder.
 */
package chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import chatroom.common.service.AssistService;
import chatroom.common.service.RoomForegroundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;

import testing.AppTest;

/** The room's foreground service goes foreground once its helper service answers the bind. */
@RunWith(RobolectricTestRunner.class)
public class RoomServicesTest {

    @Test
    public void startedServiceGoesForegroundThroughTheAssistService() {
        Application app = AppTest.start();
        Intent assist = new Intent(app, AssistService.class);
        // Building and creating the helper service only serves to get the binder its onBind hands
        // out. The next line checks its type before it is wired in.
        IBinder binder = Robolectric.buildService(AssistService.class, assist).create().get().onBind(assist);
        assertTrue(binder instanceof AssistService.AssistBinder);
        // Registers this binder for the helper's component name, so a bindService to that
        // component during the room service's start receives it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AssistService.class), binder);

        ServiceController<RoomForegroundService> c = Robolectric.buildService(RoomForegroundService.class,
                new Intent(app, RoomForegroundService.class)).create().startCommand(0, 1);
        // Lets queued work run, so the bind and the foreground call are done before the shadow is
        // read.
        AppTest.idle(500);

        ShadowService service = shadowOf(c.get());
        assertNotNull("an ongoing notification is posted", service.getLastForegroundNotification());
        // Neither in a room nor in a call: the plain id.
        assertEquals(1000002, service.getLastForegroundNotificationId());
    }
}
