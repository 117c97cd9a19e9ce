/*
 * Starts screens outside the app: a package's store page through a market URI, and a pinned
 * launcher shortcut built with the AndroidX compat classes. Both methods return silently when the
 * target cannot be reached.
 */
package cn.velmeria.lmkit.device;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

/**
 * Intents to the app store and the launcher.
 */
public final class IntentHelper {

    private IntentHelper() {
    }

    /**
     * Opens the store page of packageName; does nothing when no store is installed.
     */
    public static void showMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // A non-Activity context has no task to launch into, so FLAG_ACTIVITY_NEW_TASK is needed;
        // without it startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Asks the launcher to pin a shortcut that starts the given activity.
     */
    public static void createShortcut(Activity activity, Class<? extends Activity> target, int iconResId, int nameResId) {
        // Launchers that cannot pin shortcuts get no request at all.
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
            return;
        }
        Intent launch = new Intent(activity, target);
        launch.setAction(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        // The target's class name is the shortcut id, so every request for the same activity uses
        // the same id.
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(activity, target.getName())
                .setShortLabel(activity.getString(nameResId))
                .setIcon(IconCompat.createWithResource(activity, iconResId))
                .setIntent(launch)
                .build();
        // With a null callback the app is never told whether the user accepted the pin.
        ShortcutManagerCompat.requestPinShortcut(activity, shortcut, null);
    }
}
