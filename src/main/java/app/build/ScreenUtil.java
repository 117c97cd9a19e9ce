package app.build;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.context.AppContext;

/**
 * Screen metrics and the facts the package was built with: the channel code it was packed for
 * (the "channel" asset) and its build time.
 */
public class ScreenUtil {

    private static final String PREFS_NAME = "build_info";
    private static final String KEY_FIRST_CHANNELS = "first_publish_channels";
    private static final String META_MAP_KEY = "map_key";

    private static int screenWidth;
    private static int screenHeight;
    private static int dpi;
    private static float density;

    private static int channel = -1;
    private static String buildTime;

    /**
     * Reads the display metrics once at start, and records the channel of the first install.
     */
    public static void initScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        dpi = metrics.densityDpi;
        density = metrics.density;

        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (!prefs.contains(KEY_FIRST_CHANNELS)) {
            prefs.edit().putString(KEY_FIRST_CHANNELS, String.valueOf(getUserFrom())).apply();
        }
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getDpi() {
        return dpi;
    }

    public static float getDensity() {
        return density;
    }

    /**
     * The channel code the package was packed for, sent to the servers as user_from. Read from the
     * "channel" asset (a decimal number); 0 when the asset is missing or unreadable.
     */
    public static synchronized int getUserFrom() {
        if (channel < 0) {
            channel = readChannel(AppContext.getAppContext());
        }
        return channel;
    }

    /**
     * Build types are channel codes too: 90001 is a trial build, 90002 a public beta build.
     */
    public static int getBuildType() {
        return getUserFrom();
    }

    /**
     * The time the package was built, "yyyy-MM-dd HH:mm:ss": the time stamp of the compiled code
     * inside the installed package. Null when the package can't be read.
     */
    public static synchronized String getBuildTime() {
        if (buildTime == null) {
            buildTime = readBuildTime(AppContext.getAppContext());
        }
        return buildTime;
    }

    /**
     * Android, as the login requests send it (_deviceOS 1).
     */
    public static int getPlatformType() {
        return 1;
    }

    /**
     * The map service key the manifest carries as meta-data "map_key", or null without one.
     */
    public static String getMapKey() {
        Context context = AppContext.getAppContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.getString(META_MAP_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The channel the app was first installed from, kept across updates.
     */
    public static String getFirstPublishChannels() {
        SharedPreferences prefs = AppContext.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(KEY_FIRST_CHANNELS, String.valueOf(getUserFrom()));
    }

    private static int readChannel(Context context) {
        int id = 0;
        InputStream in = null;
        try {
            in = context.getAssets().open("channel");
            byte[] buff = new byte[10];
            int len = in.read(buff);
            id = Integer.parseInt(new String(buff, 0, len).trim());
        } catch (Exception e) {
            // 读取失败时使用默认渠道 0
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return id;
    }

    private static String readBuildTime(Context context) {
        ZipFile zip = null;
        try {
            zip = new ZipFile(context.getPackageCodePath());
            ZipEntry entry = zip.getEntry("classes.dex");
            if (entry == null || entry.getTime() <= 0) {
                return null;
            }
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(entry.getTime()));
        } catch (IOException e) {
            return null;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
