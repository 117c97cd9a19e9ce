/*
 * Enumerates develop-time switches by integer code, and reads and writes them as strings in the
 * develop ConfigStore from ConfigManager, with the same registry and getter rules as ConfigKey.
 * Constants register in a code-to-constant SparseArray during enum initialisation, and fromCode
 * maps unknown codes to UNDEFINE. Values arrive through ConfigManager.listenDevelopConfig.
 */
package app.config3;

import android.text.TextUtils;
import android.util.SparseArray;

public enum SwitchKey {
    UNDEFINE(-3),
    LUT(-2),
    ALL(-1),
    /**
     * 配置版本标识，变化时重新拉取全部配置
     */
    TOKEN(0),
    /**
     * KOOM内存泄漏监控开关
     */
    KOOM_MONITOR_SWITCH(1),
    /**
     * 调试页面 密码输入看调试页面开关
     */
    DEBUG_PAGE_PASSWORD(2),
    /**
     * 检测礼物图片显示错误
     */
    CHECK_GIFT_IMAGE_SHOW_ERROR(3),
    /**
     * 显示新群聊UI开关
     */
    SHOW_NEW_GROUP_CHAT_UI(0x04);

    private final int code;

    SwitchKey(int code) {
        this.code = code;
        SwitchKeyRegistry.map.put(code, this);
    }

    //Include inner class to get value on Runtime
    private static class SwitchKeyRegistry {
        /**
         * Kept in a nested holder because enum constructors cannot use the enum's own non-constant
         * static fields.
         */
        static SparseArray<SwitchKey> map = new SparseArray<>();
    }

    public static SwitchKey fromCode(int code) {
        SwitchKey k = SwitchKeyRegistry.map.get(code);
        return k == null ? UNDEFINE : k;
    }

    /**
     * A missing value is read as "", which parseInt rejects, so it yields defValue.
     */
    public static int getIntValue(SwitchKey key, int defValue) {
        if (ConfigManager.getDevelopStore() != null) {
            String value = ConfigManager.getDevelopStore().get(key.getCode(), "");
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                return defValue;
            }
        }
        return 0;
    }

    public static String getStringValue(SwitchKey key, String defValue) {
        if (ConfigManager.getDevelopStore() != null) {
            String value = ConfigManager.getDevelopStore().get(key.getCode(), "");
            return !TextUtils.isEmpty(value) ? value : defValue;
        }
        return defValue;
    }

    public static boolean getBooleanValue(SwitchKey key, boolean defaultValue) {
        if (ConfigManager.getDevelopStore() != null) {
            // Only "open", in any letter case, is true. A missing key falls back to "open" or
            // "close" according to defaultValue.
            String value = ConfigManager.getDevelopStore().get(key.getCode(), defaultValue ? "open" : "close");
            try {
                return "open".equalsIgnoreCase(value);
            } catch (Exception e) {
                return defaultValue;
            }
        }
        return false;
    }

    /**
     * Stores String.valueOf(value), so passing Boolean true stores "true", which getBooleanValue
     * reads as false.
     */
    public static void setValue(SwitchKey key, Object value) {
        if (ConfigManager.getDevelopStore() != null) {
            ConfigManager.getDevelopStore().set(key.getCode(), String.valueOf(value));
        }
    }

    public static boolean containsCode(int code) {
        return SwitchKeyRegistry.map.get(code) != null;
    }

    @Override
    public String toString() {
        return String.valueOf(code);
    }

    public int getCode() {
        return code;
    }
}
