/*
 * Wraps account commands as static methods that each build a map with underscore-prefixed keys and
 * hand it, with the command name, to PpcpBridge.requestWithParams. Values are passed through as
 * given, apart from a few read here: the default Locale's language tag, the server version from
 * VersionUtils, the device model, and in authAccount a device id and collected device info. Every
 * method returns void and ignores what the bridge returns, and no state is kept between calls.
 * Commands without arguments pass null instead of a map.
 */
package app.protocol;

import android.os.Build;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.compat2.DeviceInfoCollector;
import app.compat2.UuidManager;
import app.common.VersionUtils;
import app.obdefen.PpcpBridge;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountRequests {
    public static void authAccount(String account, int accountType, String activeAuthKey, String userPwd, String deviceType, int deviceOS, String deviceOS_Version, String deviceToken, int userFrom, String macAddr, String imei, int clientVersion, String verifyCode, int mcc) {
        Map<String, Object> params = new HashMap<>();
        params.put("_account", account);
        params.put("_accountType", accountType);
        params.put("_activeAuthKey", activeAuthKey);
        params.put("_userPwd", userPwd);
        params.put("_deviceType", deviceType);
        params.put("_deviceOS", deviceOS);
        // The argument named deviceOS_Version is sent under the key _deviceOSVersion.
        params.put("_deviceOSVersion", deviceOS_Version);
        params.put("_deviceToken", deviceToken);
        params.put("_userFrom", userFrom);
        params.put("_MAC", macAddr);
        params.put("_IMEI", imei);
        params.put("_clientVersion", clientVersion);
        params.put("_verifyCode", verifyCode);
        // The device id is not a parameter here. It is read from UuidManager, and the device info
        // list and language tag are likewise gathered at call time.
        params.put("_deviceID", UuidManager.getUuid2());
        params.put("_mcc", mcc);
        params.put("_list", DeviceInfoCollector.instance.collectDeviceInfo());
        params.put("_language", Locale.getDefault().toLanguageTag());

        PpcpBridge.requestWithParams("authAccount", params);
    }

    public static void bindPhone(int userId, String phoneNumber) {
        Map<String, Object> map = new HashMap<>();
        map.put("_userID", userId);
        map.put("_bindPhone", phoneNumber);
        map.put("_language", Locale.getDefault().toLanguageTag());
        PpcpBridge.requestWithParams("bindPhone", map);
    }

    public static void blogActive() {
        // Sends null rather than an empty map, as hasPasswd and unreg also do.
        PpcpBridge.requestWithParams("blogActive", null);
    }

    public static void checkVerifyCode(String phoneNum, String verifyCode, int requestType) {
        Map<String, Object> params = new HashMap<>();
        params.put("_phoneNum", phoneNum);
        params.put("_verifyCode", verifyCode);
        params.put("_requestType", requestType);
        PpcpBridge.requestWithParams("checkVerifyCode", params);
    }

    public static void confirmBindPhone(int userId, String bindPhone, String verifyCode, String deviceId) {
        Map<String, Object> params = new HashMap<>();
        params.put("_userID", userId);
        params.put("_bindPhone", bindPhone);
        params.put("_verifyCode", verifyCode);
        // Unlike in authAccount, the device id here comes from the caller.
        params.put("_deviceID", deviceId);
        PpcpBridge.requestWithParams("confirmBindPhone", params);
    }

    public static void forgetPasswd(String phoneNum, String verifyCode, String newPasswd) {
        Map<String, Object> params = new HashMap<>();
        params.put("_phoneNum", phoneNum);
        params.put("_verifyCode", verifyCode);
        params.put("_newPasswd", newPasswd);
        PpcpBridge.requestWithParams("forgetPasswd", params);
    }

    public static void hasPasswd() {
        PpcpBridge.requestWithParams("hasPasswd", null);
    }

    public static void login(int userId, String userName, String loginAuthKey, int clientVersion, int netType, int mcc) {
        Map<String, Object> params = new HashMap<>();
        params.put("_userID", userId);
        params.put("_loginAuthKey", loginAuthKey);
        params.put("_clientVersion", clientVersion);
        params.put("_netType", netType);
        // A null user name is sent as an empty string, while the other string arguments go through
        // unchanged, null included.
        params.put("_userName", userName == null ? "" : userName);
        params.put("_mcc", mcc);
        // The model is read from Build.MODEL rather than passed in.
        params.put("_phoneType", Build.MODEL);
        PpcpBridge.requestWithParams("login", params);
    }

    public static void logout(int userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("_userID", userId);
        PpcpBridge.requestWithParams("logout", params);
    }

    public static void queryAccountEx(String account, int accountType) {
        Map<String, Object> params = new HashMap<>();
        params.put("_account", account);
        params.put("_accountType", accountType);
        PpcpBridge.requestWithParams("queryAccountEx", params);
    }

    public static void queryPesAddr(int userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("_userID", userId);
        // The client version comes from VersionUtils.getServerVersion, not from an argument.
        params.put("_clientVersion", VersionUtils.getServerVersion());
        PpcpBridge.requestWithParams("queryPesAddr", params);
    }

    public static void queryUserIDByAccount(String account, int accountType) {
        Map<String, Object> params = new HashMap<>();
        params.put("_account", account);
        params.put("_accountType", accountType);
        PpcpBridge.requestWithParams("queryUserIDByAccount", params);
    }

    public static void requestThirdAccountVerifyCode(String account, int accountType, String phoneNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("_account", account);
        params.put("_accountType", accountType);
        params.put("_phoneNum", phoneNum);
        // Language and server version are added the same way as in requestVerifyCode.
        params.put("_language", Locale.getDefault().toLanguageTag());
        params.put("_clientVersion", VersionUtils.getServerVersion());
        PpcpBridge.requestWithParams("requestThirdAccountVerifyCode", params);
    }

    public static void requestVerifyCode(String phoneNumber, int requestType) {
        Map<String, Object> params = new HashMap<>();
        params.put("_phoneNum", phoneNumber);
        params.put("_requestType", requestType);
        params.put("_language", Locale.getDefault().toLanguageTag());
        params.put("_clientVersion", VersionUtils.getServerVersion());
        PpcpBridge.requestWithParams("requestVerifyCode", params);
    }

    public static void setLanguage(String language) {
        Map<String, Object> params = new HashMap<>();
        // The tag is sent exactly as given, whereas other methods read it from the default Locale.
        params.put("_language", language);
        PpcpBridge.requestWithParams("setLanguage", params);
    }

    public static void setPasswd(int userId, String oldPasswd, String newPasswd) {
        Map<String, Object> params = new HashMap<>();
        params.put("_userID", userId);
        params.put("_oldPasswd", oldPasswd);
        params.put("_newPasswd", newPasswd);
        PpcpBridge.requestWithParams("setPasswd", params);
    }

    public static void unreg() {
        PpcpBridge.requestWithParams("unreg", null);
    }

    public static void reportLocation(String city, String geoAddr, double longitude, double latitude) {
        Map<String, Object> params = new HashMap<>();
        // City and address are nested in one JSON object and sent as its string form under a
        // single key, for example {"city":"X","geo_addr":"Y"}.
        JSONObject locationJson = new JSONObject();
        try {
            locationJson.put("city", city);
            locationJson.put("geo_addr", geoAddr);
        }
        catch (JSONException e) {
            // A JSONException is only printed. The request still goes out with whatever fields
            // were put before the failure.
            e.printStackTrace();
        }
        params.put("_location", locationJson.toString());
        // Coordinates go out as decimal strings rather than numbers; for example, 121.5 becomes
        // "121.5".
        params.put("_longitude", String.valueOf(longitude));
        params.put("_latitude", String.valueOf(latitude));
        PpcpBridge.requestWithParams("reportLocation", params);
    }

    public static void checkPwd(String account, int accountType, String pwd) {
        Map<String, Object> params = new HashMap<>();
        params.put("_account", account);
        params.put("_accountType", accountType);
        params.put("_pwd", pwd);
        PpcpBridge.requestWithParams("checkPwd", params);
    }
}
