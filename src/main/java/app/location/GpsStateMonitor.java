/*
 * Watches for location provider changes and tells a GpsSwitchListener whether GPS or network
 * location is enabled. The constructor registers a broadcast receiver at once for
 * PROVIDERS_CHANGED_ACTION, and unregister removes it. The receiver holds the listener only
 * weakly, so once the listener is collected, broadcasts are dropped.
 */
package app.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import java.lang.ref.WeakReference;

import app.callback.MediaPermissionCompat;

/**
 * GPS开关监听
 */
public class GpsStateMonitor {

    private static String providersChangedAction = LocationManager.PROVIDERS_CHANGED_ACTION;
    /**
     * Nulled by unregister, which makes later unregister calls do nothing.
     */
    private Context         context;
    private GpsSwitchListener listener;
    /**
     * Created fresh on each register; kept so unregister can pass the same object.
     */
    private ProviderChangeReceiver receiver;

    public GpsStateMonitor(Context context, GpsSwitchListener listener) {
        this.context = context;
        this.listener = listener;
        this.register();
    }

    private void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(providersChangedAction);
        receiver = new ProviderChangeReceiver(listener);
        // From Android 13 on, the receiver is registered as not exported, so other apps cannot
        // send it broadcasts; system broadcasts still arrive.
        if (MediaPermissionCompat.isAndroid13OrLater()) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }
    }

    public void unregister() {
        // The first call unregisters and clears context; any later call returns without touching
        // the receiver.
        if (context != null && receiver != null) {
            context.unregisterReceiver(receiver);
            context = null;
        }
    }

    static class ProviderChangeReceiver extends BroadcastReceiver {

        private WeakReference<GpsSwitchListener> listenerRef;

        public ProviderChangeReceiver(GpsSwitchListener listener) {
            this.listenerRef = new WeakReference<>(listener);
        }

        /**
         * Returns true if either the GPS or the network provider is enabled, so a phone with only
         * network location on still reports true. Returns false when no LocationManager is
         * available.
         */
        public boolean isLocationEnabled(Context context) {
            boolean bRet = false;
            boolean gps_enabled = false;
            boolean network_enabled = false;
            LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
            if (locationManager != null) {
                gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            }
            if (gps_enabled || network_enabled) {
                bRet = true;
            }
            return bRet;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            // Broadcasts without an action are ignored.
            if (intent.getAction() == null) {
                return;
            }
            // matches treats providersChangedAction as a regular expression that must cover the
            // whole action.
            if (intent.getAction().matches(providersChangedAction)) {
                GpsSwitchListener listener = listenerRef.get();
                // If the listener has been collected, the broadcast is dropped.
                if (listener != null) {
                    listener.gpsSwitchState(isLocationEnabled(context));
                }
            }
        }
    }
}
