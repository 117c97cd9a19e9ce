/*
 * Produces a device identifier by trying, in order, a session-cached key, the MAC address, the
 * Google services framework ID, and finally a UUID. Only the UUID path writes back to the session
 * key, so a MAC or GSF result is looked up again on each call until a UUID has been stored.
 */
package app.compat2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.AppSwitchManager;
import app.log.Log2;

import cn.velmeria.lmkit.utils.PhoneNetworkAndIdentifierUtil;

public class UniqueIdUtil {

    public static String TAG = "AndroidUnidUtil";

    /**
     * 获取 GSF ID
     *
     * @return GSF ID
     */
    @NonNull
    public static String getGsfId(Context context) {
        Cursor cursor = null;
        String gsfId = "";
        try {
            final Uri GSF_URI = Uri.parse("content://com.google.android.gsf.gservices");
            final String ID_KEY = "android_id";
            // The key is passed as the selection arguments of the query, not as a projection.
            String[] params = {ID_KEY};
            // 执行查询
            cursor = context.getContentResolver().query(GSF_URI, null, null, params, null);
            // A null cursor throws here and is caught, leaving the empty string; column 1 is
            // parsed as a decimal long and re-encoded in hex, so "255" becomes "ff".
            if (cursor.moveToFirst() && cursor.getColumnCount() >= 2) {
                gsfId = Long.toHexString(Long.parseLong(cursor.getString(1)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Returns an empty string when the provider is absent, gives no row, or holds a
        // non-numeric value.
        return gsfId;
    }

    /**
     * 获取设备标识：依次使用缓存值、MAC 地址、GSF ID，最后生成 UUID 并缓存
     *
     * @param context Context
     * @return 设备标识
     */
    public static String getDeviceId(@NonNull Context context) {
        // Any non-null cached key wins, even an empty one.
        if (AppSwitchManager.INSTANCE.getSessionKey() != null) {
            return AppSwitchManager.INSTANCE.getSessionKey();
        }
        String macAddress = PhoneNetworkAndIdentifierUtil.getMacAddress(context);
        if (!TextUtils.isEmpty(macAddress)) {
            Log2.debug(TAG, "getMacAddress macAddress = " + macAddress);
            return macAddress;
        }
        String gsf = getGsfId(context);
        if (!TextUtils.isEmpty(gsf)) {
            Log2.debug(TAG, "getMacAddress gsf = " + gsf);
            return gsf;
        }
        String uuid = UuidManager.getUuid2();
        Log2.debug(TAG, "getMacAddress uuid = " + uuid);
        // Storing the UUID makes later calls return it at the first check.
        AppSwitchManager.INSTANCE.setSessionKey(uuid);
        return uuid;
    }
}
