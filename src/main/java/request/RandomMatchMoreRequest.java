/*
 * Sends random-match and masked-ball commands to PpcpBridge, each with a parameter map or null.
 * The methods up to maskedBallLike first write a line through MatchGameManager.logMatch, while
 * those from maskedBallPlayDice on do not. joinMaskedBall reads the user's id and name, the client
 * version and the current language at call time. Nothing is returned and no state is kept.
 */
package request;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import app.call2.MatchGameManager;
import app.localization.LocalizedLanguageManager;
import app.obdefen.PpcpBridge;
import app.common.VersionUtils;

import java.util.HashMap;
import java.util.Map;

public class RandomMatchMoreRequest {
    public static void calleeReady(int result, int masterId, int callerId) {
        // The log labels masterId as userId and callerId as calleeId. The same callerId is then
        // sent under _calleeID, with result unchanged.
        MatchGameManager.logMatch("RandomMatchMoreRequest : calleeReady   userId : " + masterId + "    calleeId : " + callerId);
        Map<String, Object> params = new HashMap<>();
        params.put("_result", result);
        params.put("_userID", masterId);
        params.put("_calleeID", callerId);
        PpcpBridge.requestWithParams("calleeReady", params);
    }

    public static void callinReady(int masterId, int callerId) {
        // Unlike calleeReady, the callerId here goes under _callerID.
        MatchGameManager.logMatch("RandomMatchMoreRequest : callinReady   userId : " + masterId + "    callerId : " + callerId);
        Map<String, Object> params = new HashMap<>();
        params.put("_userID", masterId);
        params.put("_callerID", callerId);
        PpcpBridge.requestWithParams("callinReady", params);
    }

    // 增加心动进度，结果由 onAddHeartProgress 返回
    public static void addHeartProgress() {
        MatchGameManager.logMatch("RandomMatchMoreRequest : " + "addHeartProgress");
        // Passes null instead of a parameter map.
        PpcpBridge.request("addHeartProgress", null);
    }

    // 本人变声：0 原声，1 到 3 为变声
    public static void selfVoiceChg(int type) {
        MatchGameManager.logMatch("RandomMatchMoreRequest : selfVoiceChg  type : " + type);
        Map<String, Object> params = new HashMap<>();
        params.put("_type", type);
        // The type is passed through with no range check in this method.
        PpcpBridge.requestWithParams("selfVoiceChg", params);
    }

    // 退出化妆舞会
    public static void exitMaskedBall() {
        MatchGameManager.logMatch("RandomMatchMoreRequest : " + "exitMaskedBall");
        // Like addHeartProgress, this sends null parameters.
        PpcpBridge.request("exitMaskedBall", null);
    }

    // 请求进入化妆舞会
    public static void joinMaskedBall(long source, long wealth, int level, int charm, int isMale) {
        // The server version is read twice, once for the log line and once for the map.
        MatchGameManager.logMatch("RandomMatchMoreRequest : joinMaskedBall  _clientVersion : " + VersionUtils.getServerVersion());
        Map<String, Object> map = new HashMap<>();
        map.put("_userID", MasterManager.getMasterId());
        map.put("_userName", MasterManager.getMasterName());
        map.put("_clientVersion", VersionUtils.getServerVersion());
        map.put("_wealth", wealth);
        // level is sent under _onlineDur and isMale under _gender, while the long source goes
        // under _sceneType.
        map.put("_onlineDur", level);
        map.put("_charm", charm);
        map.put("_gender", isMale);
        map.put("_phoneOS", 1);
        map.put("_sceneType", source);
        // The language comes from the localization manager's current setting at call time.
        map.put("_language", LocalizedLanguageManager.getInstance().getLanguage());
        PpcpBridge.requestWithParams("joinMaskedBall", map);
    }

    // 不喜欢其他用户
    public static void maskedBallDislike(int userId) {
        // Same shape as maskedBallLike, differing only in the command name and the log text.
        MatchGameManager.logMatch("RandomMatchMoreRequest : maskedBallDislike   userId::" + userId);
        Map<String, Object> params = new HashMap<>();
        params.put("_peerID", userId);
        PpcpBridge.requestWithParams("maskedBallDislike", params);
    }

    // 喜欢其他用户
    public static void maskedBallLike(int userId) {
        MatchGameManager.logMatch("RandomMatchMoreRequest : maskedBallLike   userId::" + userId);
        Map<String, Object> params = new HashMap<>();
        params.put("_peerID", userId);
        PpcpBridge.requestWithParams("maskedBallLike", params);
    }

    // 摇骰子：喜欢为1，不喜欢为0
    public static void maskedBallPlayDice(boolean isLike) {
        Map<String, Object> params = new HashMap<>();
        params.put("_type", isLike ? 1 : 0);
        PpcpBridge.requestWithParams("maskedBallPlayDice", params);
    }

    // 举报
    public static void maskedBallReport(int userId) {
        Map<String, Object> params = new HashMap<>();
        // The reported user's id is the only parameter.
        params.put("_peerID", userId);
        PpcpBridge.requestWithParams("maskedBallReport", params);
    }

    // 更新舞会话题
    public static void maskedBallUpdTopic() {
        // Sends a fresh empty map rather than null.
        PpcpBridge.requestWithParams("maskedBallUpdTopic", new HashMap<>());
    }

    // 通知自己的舞会被中断
    public static void selfMaskedBallInterrupted(int state) {
        Map<String, Object> params = new HashMap<>();
        // This key has no leading underscore, unlike every other key in this file.
        params.put("state", state);
        PpcpBridge.requestWithParams("selfMaskedBallInterrupted", params);
    }

    public static void sendMaskedBallSms(String content) {
        Map<String, Object> params = new HashMap<>();
        // The seq id is the current time in milliseconds, so two sends in the same millisecond
        // share one id.
        params.put("_seqID", System.currentTimeMillis());
        // The media type is fixed at 0 and _exInfo is an empty string, so only the content carries
        // data.
        params.put("_mediaType", 0);
        params.put("_content", content);
        params.put("_exInfo", "");

        PpcpBridge.requestWithParams("sendMaskedBallSms", params);
    }

    // 设置舞会的pcc参数
    public static void setMaskedBallPccParam(String eq, String joinLevel, int recordType, int playType, int enableAgc, int ecTailMs, int useWebRtcAes) {
        Map<String, Object> params = new HashMap<>();
        params.put("_eq", eq);
        params.put("_joinLevel", joinLevel);
        params.put("_recordSourceType", recordType);
        params.put("_playStreamType", playType);
        params.put("_enableAgc", enableAgc);
        params.put("_ecTailMs", ecTailMs);
        // The useWebRtcAes argument is sent under _useWebRtcAec, while both string settings are
        // passed through unchanged.
        params.put("_useWebRtcAec", useWebRtcAes);
        PpcpBridge.requestWithParams("setMaskedBallPccParam", params);
    }
}
