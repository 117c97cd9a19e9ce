/*
 * Single access point for location data. It wraps a CallStatus provider, listens to it and
 * forwards each update to weakly held listeners in a static list. The provider starts lazily:
 * addListener and refresh first call initProviderIfPermitted, which starts it once there is an app
 * context and location permission. getLocation2 returns the provider's location and asks for a
 * refresh when that has no city and location is ready. getCurrentCity tries the master profile,
 * then the user card, then the area code.
 */
package app.location;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.UiThread;

import app.common.UserCardManager;
import app.context.AppContext;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.PhoneHelper;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class LocationCenter implements LocationProvider, LocationListener2 {

    /**
     * Set once in the constructor; every getter and refresh delegates to it.
     */
    private final LocationProvider provider;

    /**
     * Weak references keep registrations from holding listeners alive. The copy-on-write list lets
     * onLocationChanged iterate while listeners are added or removed. Entries whose listener was
     * collected stay in the list.
     */
    private static CopyOnWriteArrayList<WeakReference<LocationListener2>> listeners = new CopyOnWriteArrayList<>();

    private final static LocationCenter instance = new LocationCenter();

    /**
     * Set to true only after provider.start, and checked before each lazy start.
     */
    private final static AtomicBoolean initialized = new AtomicBoolean(false);

    private LocationCenter() {
        provider = new CallStatus();
        // Registering here routes every provider update through onLocationChanged.
        provider.addListener(this);
    }

    /**
     * Returns without starting when there is no app context, the provider is already started, or
     * permission is missing. The check repeats on every addListener and refresh, so the provider
     * starts on the first such call after permission is granted.
     */
    private void initProviderIfPermitted() {
        Context context = AppContext.getAppContext();
        if (context == null) {
            return;
        }
        if (initialized.get()) {
            return;
        }
        if (!PhoneHelper.hasLocationPermissions(context)) {
            return;
        }

        start(context);
    }

    @Override
    public String getAreaCode() {
        // When the master's reg region is 2, the city name is returned in place of the area code.
        if (MasterManager.getMaster().getRegRegion() == 2) {
            return provider.getCityName();
        }
        return provider.getAreaCode();
    }

    @Override
    @UiThread
    public void start(Context context) {
        // initialized is set only after start returns.
        provider.start(context);
        initialized.set(true);
    }

    @Override
    public LocationInfo getLocation2() {
        LocationInfo info = provider.getLocation2();
        // The refresh only happens when location is ready, and the current info is returned
        // unchanged, possibly null.
        if (info == null || !info.hasCity()) {
            if (LocationHelper.isLocationReady()) {
                refresh();
            }
        }
        return info;
    }

    @Override
    public void addListener(LocationListener2 listener) {
        // Starts the provider if permitted, registers the listener, then refreshes so the new
        // listener can get an update.
        initProviderIfPermitted();
        addListener2(listener);
        refresh();
    }

    @Override
    public void refresh() {
        initProviderIfPermitted();
        provider.refresh();
    }

    @Override
    public void onLocationChanged(LocationInfo location) {
        // Listeners that have been collected are skipped, not removed.
        if (listeners != null && listeners.size() > 0) {
            for (WeakReference<LocationListener2> ref : listeners) {
                LocationListener2 listener;
                if ((listener = ref.get()) != null) {
                    listener.onLocationChanged(location);
                }
            }
        }
    }

    public void addListener2(LocationListener2 listener) {
        if (listeners != null) {
            // Adding the same listener twice creates two entries, so it is notified twice.
            listeners.add(new WeakReference<>(listener));
        }
    }

    public String getCurrentCity() {
        String city = "";
        // Master location and card area are consulted only when location is ready; otherwise the
        // area code is used directly.
        if (LocationHelper.isLocationReady()) {
            city = MasterManager.getMaster().getLocation();
            if (TextUtils.isEmpty(city)) {
                city = UserCardManager.getMasterCard().getArea();
            }
        }
        if (TextUtils.isEmpty(city)) {
            city = getInstance().getAreaCode();
        }

        // Example: an empty master location and card area with area code "null" gives "", never
        // null.
        if (TextUtils.isEmpty(city) || city.equals("null")) {
            city = "";
        }
        return city;
    }

    public void removeListener(LocationListener2 listener) {
        if (listener != null) {
            WeakReference<LocationListener2> ref = null;
            for (WeakReference<LocationListener2> next : listeners) {
                // Compares by identity and removes only the first matching entry.
                if (next.get() == listener) {
                    ref = next;
                    break;
                }
            }
            if (ref != null) {
                listeners.remove(ref);
            }
        }
    }

    /**
     * The name of the provider that gave the current location, or "" before any location.
     */
    public String getProviderName() {
        // Reads the provider's location directly, so this does not start the provider or trigger a
        // refresh.
        LocationInfo info = provider.getLocation2();
        if (info == null || info.getProvider() == null) {
            return "";
        }
        return info.getProvider();
    }

    public static LocationCenter getInstance() {
        return instance;
    }

    @Override
    public String getCityCode() {
        return provider.getCityCode();
    }

    @Override
    public String getDistrict() {
        return provider.getDistrict();
    }

    @Override
    public String getCityName() {
        return provider.getCityName();
    }
}
