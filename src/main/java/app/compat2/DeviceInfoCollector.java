/*
 * Builds a JSON array of device facts, each entry an object with an integer key "k" and a string
 * value "v". The facts are the app version, model, screen size, total memory, debug and root
 * flags, registered account count, call state, OS release and SDK level, an optional SDK probe
 * result, and a fixed value. Keys are appended in ascending order from 0 to 14, and 12 and 13
 * appear only when an SDK probe result exists. Any exception stops collection, and the entries
 * gathered so far are returned.
 */
package app.compat2;

import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import app.build.ScreenUtil;
import app.common.VersionUtils;
import app.settings.AppSettings;
import app.context.AppContext;
import app.context.FileUtils;

import booter.CallStateHelper;

import cn.EnvironmentSecurity;
import cn.velmeria.lmkit.debug.DebugConfig;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * k 0 appVersion
 * k 1 机型
 * k 2 分辨率宽度
 * k 3 分辨率高度
 * k 4 总内存
 * k 5 是否有调试模式
 * k 6 是否有root权限
 * k 7 多账号用户个数
 * k 8 通话状态code
 * k 9 通话状态name
 */


public final class DeviceInfoCollector {

    /**
     * Private, so the static `instance` field holds the only object of this class.
     */
    private DeviceInfoCollector(){}

    /**
     * Does nothing itself; calling it only forces class loading, which creates `instance`.
     */
    public static final void init(){
    }

    @NotNull
    public static final DeviceInfoCollector instance = new DeviceInfoCollector();

    @NotNull
    public final JSONArray collectDeviceInfo() {
        // Entries are appended in key order, so if a later step throws, callers still get the
        // leading keys.
        JSONArray deviceInfoArray = new JSONArray();
        try {
            // Each entry gets its own map, so every JSONObject holds just one k and v pair.
            Map map = new HashMap<>();
            map.put("k", 0);
            map.put("v", String.valueOf(VersionUtils.getServerVersion()));
            JSONObject info = new JSONObject(map);
            deviceInfoArray.put(info);

            map = new HashMap<>();
            map.put("k", 1);
            map.put("v", Build.MODEL);
            info = new JSONObject(map);
            deviceInfoArray.put(info);

            map = new HashMap<>();
            map.put("k", 2);
            map.put("v", String.valueOf(ScreenUtil.getScreenWidth()));
            deviceInfoArray.put(new JSONObject(map));

            map = new HashMap<>();
            map.put("k", 3);
            map.put("v", String.valueOf(ScreenUtil.getScreenHeight()));
            deviceInfoArray.put(new JSONObject(map));

            map = new HashMap<>();
            map.put("k", 4);
            map.put("v", String.valueOf(FileUtils.getTotalMemory()));
            info = new JSONObject(map);
            deviceInfoArray.put(info);

            map = new HashMap<>();
            map.put("k", 5);
            // Flags are sent as the strings "1" or "0"; for example, a device with debug enabled
            // yields {"k":5,"v":"1"}.
            map.put("v", String.valueOf(DebugConfig.isEnabled() ? 1 : 0));
            deviceInfoArray.put(new JSONObject(map));

            map = new HashMap<>();
            map.put("k", 6);
            map.put("v", String.valueOf(EnvironmentSecurity.isRooted() ? 1 : 0));
            info = new JSONObject(map);
            deviceInfoArray.put(info);

            map = new HashMap<>();
            map.put("k", 7);
            map.put("v", String.valueOf(AppSettings.getNumberRegisteredAccounts()));
            info = new JSONObject(map);
            deviceInfoArray.put(info);

            map = new HashMap<>();
            map.put("k", 8);
            // The call state code is turned into a string like the other numbers, while key 9
            // passes the name through as returned.
            map.put("v", String.valueOf(CallStateHelper.getStateCode(AppContext.getAppContext())));
            info = new JSONObject(map);
            deviceInfoArray.put(info);

            map = new HashMap<>();
            map.put("k", 9);
            map.put("v", CallStateHelper.getStateName(AppContext.getAppContext()));
            info = new JSONObject(map);
            deviceInfoArray.put(info);

            map = new HashMap<>();
            map.put("k", 10);
            map.put("v", Build.VERSION.RELEASE);
            deviceInfoArray.put(new JSONObject(map));

            map = new HashMap<>();
            map.put("k", 11);
            // The API level travels as text; for example, level 30 gives "30".
            map.put("v", String.valueOf(Build.VERSION.SDK_INT));
            deviceInfoArray.put(new JSONObject(map));

            // When no SDK probe result is cached, the probe runs on the top activity, if there is
            // one. Key 12 carries the first missing SDK level and key 13 the probe flags.
            OsSdkVersionChecker callStateRec = OsSdkVersionChecker.INSTANCE;
            if (callStateRec.getCachedSdkInfo() == null) {
                FragmentActivity activity = AppContext.getTopActivity();
                if (activity != null) {
                    // The second check below sees a result only if this call has filled the cache
                    // by the time it returns.
                    callStateRec.fetchSdkInfo(activity, false);
                }
            }
            // The result is checked again after the probe; if it is still null, keys 12 and 13 are
            // left out.
            if (callStateRec.getCachedSdkInfo() != null) {
                map = new HashMap<>();
                map.put("k", 12);
                OSSdkVersionModel callRecord = callStateRec.getCachedSdkInfo();
                // The cache is read again here; if that read gives null, the value becomes the
                // text "null" instead of the entry being dropped.
                map.put("v", String.valueOf(callRecord != null ? callRecord.firstMissingSdk() : null));
                deviceInfoArray.put(new JSONObject(map));

                map = new HashMap<>();
                map.put("k", 13);
                callRecord = callStateRec.getCachedSdkInfo();
                // Key 13 carries the record's toJson() output as a string.
                map.put("v", String.valueOf(callRecord != null ? callRecord.toJson() : null));
                deviceInfoArray.put(new JSONObject(map));
            }

            map = new HashMap<>();
            map.put("k", 14);
            // Key 14 always carries this fixed string, whatever the device.
            map.put("v", "196060");
            deviceInfoArray.put(new JSONObject(map));
        } catch (Exception ignore) {
        }
        // Never null; the array is empty if the very first step throws.
        return deviceInfoArray;
    }
}
