/*
 * start keeps the application context and LocationManager, then calls refresh. refresh delivers
 * any cached fix and requests live updates on the main looper. The first fix that arrives cancels
 * the request, and geocode fills a LocationInfo on a common thread. geocode stores that
 * LocationInfo in the volatile field that every getter reads, then notifies listeners on the UI
 * thread. The updating flag keeps at most one request open at a time.
 */
package app.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import app.log.Log2;
import cn.velmeria.common.torvedor.thread.Dispatcher;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The system location provider behind LocationCenter: it takes one fix from the network or GPS
 * provider, turns it into an address with the platform Geocoder, and tells its listeners. Without
 * the location permission nothing is fetched and the last location stays.
 */
public class CallStatus implements LocationProvider, LocationListener {

    private static final String TAG = "CallStatus";

    /**
     * Listeners are iterated on the UI thread while add may run elsewhere; iteration works on a
     * snapshot, so it never fails on concurrent adds.
     */
    private final CopyOnWriteArrayList<LocationListener2> listeners = new CopyOnWriteArrayList<>();
    private Context context;
    private LocationManager locationManager;
    /**
     * Written by geocode on a common thread and read from any thread, hence volatile.
     */
    private volatile LocationInfo location;
    private boolean updating;

    @Override
    public void start(Context context) {
        // Holding the application context keeps no activity alive for as long as this provider
        // lives.
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        refresh();
    }

    /**
     * The last known fix is used at once when there is one; a fresh fix is asked for in any case.
     */
    @Override
    @SuppressLint("MissingPermission")
    public void refresh() {
        // Before start, locationManager is null; while a request is open, updating is true. In
        // both cases nothing is asked for.
        if (locationManager == null || updating) {
            return;
        }
        // GPS is picked whenever network location is off, even if GPS is off too.
        String provider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        try {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null) {
                // This runs before updating is set, so the cached fix does not cancel the request
                // made just below.
                onLocationChanged(last);
            }
            updating = true;
            // Zero time and distance mean the first available fix is delivered at once, and the
            // main looper makes that callback run on the UI thread.
            locationManager.requestLocationUpdates(provider, 0L, 0f, this, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            // Resetting the flag after a missing permission or an unknown provider lets a later
            // refresh try again.
            updating = false;
            Log2.error(TAG, "refresh failed: " + e.getMessage());
        }
    }

    @Override
    public LocationInfo getLocation2() {
        return location;
    }

    @Override
    public void addListener(LocationListener2 listener) {
        listeners.add(listener);
    }

    @Override
    public String getCityCode() {
        // The volatile field is read once, so the null check and the lookup see the same object;
        // before any fix, the getters give "".
        LocationInfo info = location;
        return info == null ? "" : info.getCityCode();
    }

    @Override
    public String getAreaCode() {
        LocationInfo info = location;
        return info == null ? "" : info.getAreaCode();
    }

    @Override
    public String getCityName() {
        LocationInfo info = location;
        return info == null ? "" : info.getDisplayCity();
    }

    @Override
    public String getDistrict() {
        LocationInfo info = location;
        return info == null ? "" : info.getDistrict();
    }

    /**
     * One fix is enough: updates stop, and the address is looked up off the UI thread.
     */
    @Override
    public void onLocationChanged(Location fix) {
        // The updating check skips removeUpdates for the cached fix that refresh passes in.
        if (locationManager != null && updating) {
            locationManager.removeUpdates(this);
            updating = false;
        }
        // Geocoder lookups block on I/O, so they stay off the UI thread.
        Dispatcher.runOnCommonThread(() -> geocode(fix));
    }

    private void geocode(Location fix) {
        LocationInfo info = new LocationInfo()
                .setLatitude(fix.getLatitude())
                .setLongitude(fix.getLongitude());
        info.setProvider(fix.getProvider());
        if (Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    // Missing address fields become "", so listeners never get null strings. The
                    // locality serves as city, area code and foreign city, while the postal code
                    // becomes the city code.
                    String city = address.getLocality() != null ? address.getLocality() : "";
                    info.setProvince(address.getAdminArea() != null ? address.getAdminArea() : "")
                            .setCity(city)
                            .setDistrict(address.getSubLocality() != null ? address.getSubLocality() : "")
                            .setCityCode(address.getPostalCode() != null ? address.getPostalCode() : "")
                            .setAreaCode(city);
                    info.setForeignCity(city);
                }
            } catch (IOException | IllegalArgumentException e) {
                Log2.error(TAG, "geocode failed: " + e.getMessage());
            }
        }
        // Without a Geocoder, or after a failed lookup, the info still goes out with only
        // coordinates and provider. It is stored before listeners run, so a listener calling
        // getLocation2 sees it.
        location = info;
        Dispatcher.runOnUiThread(() -> {
            for (LocationListener2 listener : listeners) {
                listener.onLocationChanged(info);
            }
        });
    }

    /**
     * LocationListener requires these callbacks; provider changes do not trigger a new request
     * here.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
