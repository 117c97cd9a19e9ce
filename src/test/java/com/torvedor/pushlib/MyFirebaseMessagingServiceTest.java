/*
 * Creates the push messaging service under Robolectric. It checks that a token handed to
 * onNewToken is the one the token manager then reports.
 */
package com.torvedor.pushlib;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import push.PushTokenManager;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void refreshedTokenIsKeptForUpload() {
        AppTest.start();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The token text is arbitrary. Only its equality with the stored value is checked.
        service.onNewToken("t6-push-token");
        assertEquals("t6-push-token", PushTokenManager.getToken());
    }
}
