package app.context;

import android.text.TextUtils;

import cn.velmeria.lmkit.protect.CommandUtil;

/**
 * ROM checks made from system properties. Each ROM sets its own version property, so a non-empty
 * value tells which vendor system the app runs on.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /**
     * The property's value, or null when it cannot be read.
     */
    public static String getSystemProperty(String key) {
        return CommandUtil.getProperty(key);
    }

    /**
     * ColorOS (OPPO) hands out a substitute in place of the real device id.
     */
    public static boolean hidesDeviceId() {
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom"));
    }

    /**
     * FuntouchOS (vivo) refuses the device id to apps.
     */
    public static boolean blocksDeviceId() {
        return !TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version"));
    }

    /**
     * EMUI (Huawei), whose WebView misdraws with whole-document drawing.
     */
    public static boolean isSpecialDevice() {
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"));
    }
}
