/*
 * Checks the value GpsStateMonitor passes its listener as location providers switch: true while
 * only the network provider is on, false once both are off. The switches go through Robolectric's
 * shadow LocationManager, and only the last recorded value is checked after each step.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class ProviderChangeReceiverTest {

    @Test
    public void providerChangeTellsTheListenerWhetherLocationIsOn() {
        Application app = AppTest.start();
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        List<Boolean> states = new ArrayList<>();
        GpsStateMonitor monitor = new GpsStateMonitor(app, states::add);

        // The system broadcasts PROVIDERS_CHANGED on each switch.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Lets queued work run before the last report is read.
        AppTest.idle(100);
        assertEquals(Boolean.TRUE, states.get(states.size() - 1));

        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        AppTest.idle(100);
        // Turning off the one remaining provider flips the last report to false.
        assertEquals(Boolean.FALSE, states.get(states.size() - 1));
        // Unregistering at the end releases the monitor once the checks are done.
        monitor.unregister();
    }
}
