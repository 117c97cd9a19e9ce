package app.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.LocationManager;

import app.location2.LocationReporter;
import cn.velmeria.common.torvedor.base.manager.MasterManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

/** GpsStateMonitor: once unregistered, provider switches no longer reach the listener. */
@RunWith(RobolectricTestRunner.class)
public class LocationMoreTest {

    @Test
    public void unregisteredMonitorStopsReporting() {
        Application app = AppTest.start();
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        List<Boolean> states = new ArrayList<>();
        GpsStateMonitor monitor = new GpsStateMonitor(app, states::add);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        AppTest.idle(100);
        int reported = states.size();
        assertEquals(Boolean.TRUE, states.get(reported - 1));

        monitor.unregister();
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        AppTest.idle(100);
        assertEquals(reported, states.size());
    }

    @Test
    public void aFixStoresItsGeohashOnTheMaster() {
        AppTest.login("h4-geohash@x.com", "pw123456");
        LocationReporter.setFlags((short) 0);
        LocationInfo fix = new LocationInfo().setLatitude(57.64911).setLongitude(10.40744).setCity("Aarhus");
        fix.setForeignCity("Aarhus");
        LocationCenter.getInstance().onLocationChanged(fix);
        assertEquals("u4pruydqqv", MasterManager.getMaster().getGeoHash());
    }
}
