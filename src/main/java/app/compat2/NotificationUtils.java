/*
 * Reports whether notifications are enabled for this app, through the AndroidX compat manager.
 */
package app.compat2;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationUtils {

    public static boolean areNotificationsEnabled2(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
