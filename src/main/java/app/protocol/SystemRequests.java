/*
 * Wraps system, device and session commands as static methods that build an underscore-keyed map
 * and pass it, with the command name, to PpcpBridge.requestWithParams. Some values are gathered
 * here instead of passed in: the device model, a brand-based code for the push channel, and
 * rooting and emulator checks from EnvironmentSecurity. setPesInfo also records the sent address
 * on the MasterManager master. setQuotas returns a result and skips the bridge entirely when it is
 * not initialized.
 */
package app.protocol;

import android.os.Build;

import cn.EnvironmentSecurity;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.config.configtable.Quota;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import app.log.Log2;
import app.context.AppContext;
import app.obdefen.PpcpBridge;

public class SystemRequests {
    public static void disconnect() {
        PpcpBridge.requestWithParams("disconnect", null);
    }

    // 根据手机品牌返回推送通道类型
    private static int getDeviceTokenType() {
        // The brand is compared case-insensitively against five names in turn, each mapped to a
        // fixed code, and two of the names share code 2. Any other brand, an empty one included,
        // falls through to 4.
        String manufacturer = Build.BRAND;
        if (manufacturer.equalsIgnoreCase("xiaomi")) {
            return 1;
        }

        if (manufacturer.equalsIgnoreCase("huawei") || manufacturer.equalsIgnoreCase("honor")) {
            return 2;
        }

        if (manufacturer.equalsIgnoreCase("meizu")) {
            return 3;
        }

        if (manufacturer.equalsIgnoreCase("vivo")) {
            return 5;
        }

        if (manufacturer.equalsIgnoreCase("oppo")) {
            return 6;
        }

        return 4;
    }

    public static void getLatestVersionBeforeReg(int phoneOS) {
        Map<String, Object> params = new HashMap<>();
        params.put("_phoneOS", phoneOS);
        PpcpBridge.requestWithParams("getLatestVersionBeforeReg", params);
    }

    public static void keepAlive() {
        PpcpBridge.requestWithParams("keepAlive", null);
    }

    public static void queryInitData() {
        PpcpBridge.requestWithParams("queryInitData", null);
    }

    public static void reportDeviceDetection(int userId, int phoneOS) {
        Map<String, Object> params = new HashMap<>();
        params.put("_userID", userId);
        params.put("_phoneOS", phoneOS);
        // Root status, emulator name and the detail report are read from EnvironmentSecurity at
        // call time, not supplied by the caller.
        params.put("_isRoot", EnvironmentSecurity.isRooted());
        params.put("_emulatorName", EnvironmentSecurity.getEmulatorName());
        params.put("_details", EnvironmentSecurity.getDetailReport());
        PpcpBridge.requestWithParams("reportDeviceDetection", params);
    }

    public static void sendAction(int userId, int actionType, String macAddr, String deviceToken) {
        Map<String, Object> params = new HashMap<>();
        params.put("_userID", userId);
        params.put("_actionType", actionType);
        params.put("_macAddr", macAddr);
        params.put("_deviceToken", deviceToken);
        params.put("_phoneType", Build.MODEL);
        PpcpBridge.requestWithParams("sendAction", params);
    }

    public static void sendDeviceId(String deviceId) {
        Map<String, Object> params = new HashMap<>();
        params.put("_deviceId", deviceId);
        PpcpBridge.requestWithParams("sendDeviceId", params);
    }

    public static void sendDeviceInfo(String deviceToken) {
        Map<String, Object> params = new HashMap<>();
        params.put("_deviceTokenType", getDeviceTokenType());
        // A null token is sent as an empty string, so the key always carries a string.
        if (deviceToken == null) {
            deviceToken = "";
        }

        params.put("_deviceToken", deviceToken);
        PpcpBridge.requestWithParams("sendDeviceInfo", params);
    }

    public static void addActiveStatisticalInfo(int userFrom, int clientVersion, String phoneType, String imei, String mac, String deviceToken, int networkType, String phoneOSVersion) {
        Map<String, Object> params = new HashMap<>();
        params.put("_userFrom", userFrom);
        params.put("_clientVersion", clientVersion);
        params.put("_phoneType", phoneType);
        params.put("_imei", imei);
        params.put("_mac", mac);
        params.put("_deviceToken", deviceToken);
        params.put("_networkType", networkType);
        params.put("_phoneOSVersion", phoneOSVersion);
        // _phoneOS is fixed at 1 here, while other methods take it as a parameter.
        params.put("_phoneOS", 1);
        // The whole map, device identifiers included, is logged at info level before it is sent.
        Log2.info("addActiveStatisticalInfo", params.toString());
        PpcpBridge.requestWithParams("addActiveStatisticalInfo", params);
    }

    public static void setPesInfo(int userId, long pesIP, int pesPort) {
        Map<String, Object> params = new HashMap<>();
        params.put("_userID", userId);
        params.put("_pesIP", pesIP);
        params.put("_pesPort", pesPort);
        // The parameters are logged together with the current process name before the request goes
        // out.
        Log2.fatal2(AppContext.getProcessName(), "name=setPesInfo, para=" + params.toString());
        PpcpBridge.requestWithParams("setPesInfo", params);
        // The master is updated after the request call, with the same IP and port that were sent.
        MasterManager.getMaster().setRealPesIP(pesIP);
        MasterManager.getMaster().setRealPesPort(pesPort);
    }

    public static boolean setQuotas(List<Quota> quotas) {
        Map<String, Object> map = new HashMap<>();
        // The list is copied before iterating, and each quota is added as the string returned by
        // toStr.
        ArrayList<Quota> quotaList = new ArrayList<>(quotas);
        JSONArray quotaArray = new JSONArray();
        for (Quota quota : quotaList) {
            quotaArray.put(quota.toStr());
        }
        // Unlike the other keys, this one has no leading underscore.
        map.put("quotas", quotaArray);
        // Before the bridge is initialized, no request is made and true is returned. Afterwards,
        // parseBoolean turns "true" in any letter case into true, and null or any other text into
        // false.
        return Boolean.parseBoolean(PpcpBridge.isInitialized() ? PpcpBridge.requestWithParams("setQuotas", map) : "true");
    }

    public static void setStayModule(int enterModuleId) {
        Map<String, Object> params = new HashMap<>();
        params.put("_stayModule", enterModuleId);
        PpcpBridge.requestWithParams("setStayModule", params);
    }

    public static void setUserInfo(String userName, int gender, int phoneOS) {
        Map<String, Object> params = new HashMap<>();
        params.put("_userName", userName);
        params.put("_gender", gender);
        params.put("_phoneOS", phoneOS);
        PpcpBridge.requestWithParams("setUserInfo", params);
    }

    public static void switchBackground(int userId, int enterType) {
        Map<String, Object> params = new HashMap<>();
        params.put("_userID", userId);
        params.put("_enterType", enterType);
        PpcpBridge.requestWithParams("switchBackground", params);
    }
}
