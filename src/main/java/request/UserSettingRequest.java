/*
 * Sends account and setting commands through PpcpBridge.requestWithParams, each method building
 * its own map of underscore-prefixed keys. Boolean settings are turned into 1 or 0 before sending,
 * and clearTrack adds the current user's name, a version and the VIP state. Argument-less commands
 * pass either null or an empty map.
 */
package request;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import app.obdefen.PpcpBridge;
import app.switches.VipManager;

import java.util.HashMap;
import java.util.Map;

import app.common.VersionUtils;
import app.log.Log2;

public class UserSettingRequest {


    /**
     * 修改性别
     *
     * @param gender 性别
     */
    public static void changeGender(int gender) {
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("_gender", gender);

        PpcpBridge.requestWithParams("changeGender", paramsMap);
    }

    /**
     * 检测敏感词
     *
     * @param taskId   任务id
     * @param checkStr 检查的文本
     */
    public static void checkSensitiveWord(int taskId, String checkStr) {
        // Unlike the other methods, this one catches any exception from building or sending the
        // request and only prints it, so a failure never reaches the caller.
        try {
            Map<String,Object> paramsMap = new HashMap<>();
            paramsMap.put("_taskID", taskId);
            paramsMap.put("_checkStr", checkStr);
            PpcpBridge.requestWithParams("checkSensitiveWord", paramsMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除用户足迹
     *
     * @param peerId 对方用户id
     */
    public static void clearTrack(int peerId) {
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("_peerID", peerId);
        paramsMap.put("_userName", MasterManager.getMasterName());
        // The version sent is whatever VersionUtils.getServerVersion() returns.
        paramsMap.put("_clientVersion", VersionUtils.getServerVersion());
        // VIP state is read from VipManager's flag at call time and sent as 1 when set, 0
        // otherwise.
        paramsMap.put("_memberShipState", VipManager.INSTANCE.getVipFlag().get() ? 1 : 0);

        PpcpBridge.requestWithParams("clearTrack", paramsMap);
    }

    /**
     * 关闭所有的Manager
     */
    public static void closeAllMgr() {
        // Empty maps here and null elsewhere both carry no arguments; which one a command gets is
        // fixed per method.
        Map<String,Object> paramsMap = new HashMap<>();
        PpcpBridge.requestWithParams("closeAllMgr", paramsMap);
    }

    /**
     * 查询近距离搭讪设置
     */
    public static void getApproachSetting() {
        Map<String,Object> paramsMap = new HashMap<>();
        PpcpBridge.requestWithParams("getApproachSetting", paramsMap);
    }

    /**
     * 礼物周榜流水隐藏查询
     */
    public static void getGiftWeekRankShow() {
        Map<String,Object> paramsMap = new HashMap<>();
        PpcpBridge.requestWithParams("getGiftWeekRankShow", paramsMap);
    }

    /**
     * 查询是否可更新性别
     */
    public static void queryChangeGender() {
        PpcpBridge.requestWithParams("queryChangeGender", null);
    }

    /**
     * 查询用户互动提醒设置
     */
    public static void queryInteractNotifySetting() {
        PpcpBridge.requestWithParams("queryInteractNotifySetting", null);
    }

    /**
     * 查询用户隐私设置
     *
     * @param peerId 查询的用户id
     */
    public static void queryPrivacy(int peerId) {
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("_peerID", peerId);

        PpcpBridge.requestWithParams("queryPrivacy", paramsMap);
    }

    /**
     * 查询用户消息设置
     */
    public static void getMsgSetting() {
        PpcpBridge.requestWithParams("getMsgSetting", null);
    }

    /**
     * 设置礼物周榜流水是否显示
     */
    public static void setGiftWeekRankShow(int isShow) {
        Map<String,Object> paramsMap = new HashMap<>();
        // isShow is sent as the caller's int, while the interact-notify and message settings
        // convert a boolean.
        paramsMap.put("_isShow", isShow);
        PpcpBridge.requestWithParams("setGiftWeekRankShow", paramsMap);
    }

    /**
     * 更新用户互动提醒设置
     *
     * @param isSetting true 传 1，false 传 0
     */
    public static void updateInteractNotifySetting(boolean isSetting) {
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("_setting", isSetting ? 1 : 0);

        PpcpBridge.requestWithParams("updInteractNotifySetting", paramsMap);
    }

    /**
     * 把客户端用户登录的IP告知服务器
     *
     * @param ip 登录IP
     */
    public static void setLoginIP(long ip) {
        Map<String,Object> paramsMap = new HashMap<>();
        // The IP travels as a long, so the caller packs the address into a number first.
        paramsMap.put("_clientIP", ip);
        PpcpBridge.requestWithParams("setLoginIP", paramsMap);
    }

    /**
     * 设置用户隐私
     *
     * @param setting 隐私设置
     */
    public static void setPrivacy(short setting) {
        // The value is logged with a privacy_test prefix before sending, then boxed as a Short in
        // the map.
        Log2.debug("privacy_test setPrivacy privacy=" + setting);

        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("_privacy", setting);
        PpcpBridge.requestWithParams("setPrivacy", paramsMap);
    }

    /**
     * 客户端上报用户消息设置
     *
     * @param isNotice true 传 0，false 传 1
     */
    public static void setMsgSetting(boolean isNotice) {
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("_remindSetting", !isNotice ? 1 : 0);

        PpcpBridge.requestWithParams("setMsgSetting", paramsMap);
    }
}
