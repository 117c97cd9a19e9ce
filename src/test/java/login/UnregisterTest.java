package login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

/** Its own class: the unregister removes the account from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UnregisterTest {

    @Test
    public void unregisterShowsIntroAndSendsTheRequestOnConfirm() {
        AppTest.login("t4-unreg@example.com", "secret123");
        Activity host = Robolectric.buildActivity(LoginDialogUI.class).setup().get();
        UnregisterUI.startActivity(host);
        UnregisterUI ui = Robolectric.buildActivity(UnregisterUI.class, shadowOf(host).getNextStartedActivity()).setup().get();
        AppTest.idle(100);
        assertNotNull(ui.getSupportFragmentManager().findFragmentByTag("UnregisterIntroduceUI"));
        int[] result = {-1};
        MessageProxy.register(40010016, new android.os.Handler(android.os.Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                result[0] = msg.arg1;
            }
        });
        MessageProxy.sendEmptyMessage(40020007);
        // The request reaches the native client and its answer (0: done) comes back.
        assertTrue(AppTest.waitUntil(() -> result[0] == 0, 10000));
    }

    @Test
    public void doneUnregisterShowsTheClosingAlert() {
        AppTest.login("t4-unreg-done@example.com", "secret123");
        Activity host = Robolectric.buildActivity(LoginDialogUI.class).setup().get();
        UnregisterUI.startActivity(host);
        UnregisterUI ui = Robolectric.buildActivity(UnregisterUI.class, shadowOf(host).getNextStartedActivity()).setup().get();
        AppTest.idle(100);
        MessageProxy.sendEmptyMessage(40020007);
        // The answer 0 (done) brings the alert whose OK closes the screen.
        assertTrue(AppTest.waitUntil(() -> ui.getSupportFragmentManager().findFragmentByTag("alert_unreg") != null, 10000));
    }
}
