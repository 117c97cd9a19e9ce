/*
 * Forwards analytics events to TraceLogger and, for most of them, passes a lambda that writes the
 * request's outcome to Log2 under the "YWLogHelper" tag. Each public method maps its arguments one
 * to one onto a TraceLogger call. The private handlers read only isSuccess() and getObject() from
 * the HttpResult and share no state, so the methods can be called in any order and from any
 * caller. logTimedEvent and logTraceList pass no callback, so their outcome is not logged here.
 * LogCode pairs four names with the codes 1 to 4.
 */
package analytics;

import java.util.ArrayList;

import app.api.HttpResult;
import app.api.TraceLogger;
import app.log.Log2;

/**
 * Sends trace logs through TraceLogger and logs the result of each request in its callback.
 */
public class LogHelper2 {

    /**
     * Sends the event with no callback, so nothing is logged when the request finishes.
     */
    public static void logTimedEvent(long recordId, int freeMs) {
        TraceLogger.logGalvaDorAction(recordId, freeMs);
    }

    public static void logInviteShareWithName(int sectionId, String channelName) {
        TraceLogger.logInviteShare(sectionId, channelName, result -> handleInviteShare(result));
    }

    public static void logInviteShareWithCount(int sectionId, int openCount) {
        // Goes through logMarketClick, but its handler writes the same logInviteShare text as
        // logInviteShareWithName, so log lines from the two calls look alike.
        TraceLogger.logMarketClick(sectionId, openCount, result -> handleInviteShareAlt(result));
    }

    public static void logBannerWithName(String channelName, int positionId) {
        TraceLogger.logBannerClick(channelName, positionId, result -> handleSignBannerClick(result));
    }

    public static void logSignWithTime(long timestamp, int status) {
        TraceLogger.logInviteMike(timestamp, status, result -> handleSignInviteMike(result));
    }

    public static void logSignShareWithCode(int status) {
        TraceLogger.logSignShare(status, result -> handleSignShare(result));
    }

    public static void logUseSysNameWithCode(String displayName, int actionId, int statusCode) {
        TraceLogger.logUseSysName(displayName, actionId, statusCode, result -> handleUseSysName(result));
    }

    public static void logChatRoomFriend(int statusId, long chatRoomId) {
        TraceLogger.logChatroomFriendMessage(statusId, chatRoomId, result -> handleChatRoomFriendMsg(result));
    }

    public static void logSearchClick(int resultType, String queryText) {
        TraceLogger.logSearch(resultType, queryText, result -> handleSearchClick(result));
    }

    public static void logTraceClick(int actionId) {
        TraceLogger.logClick(actionId, result -> handleTraceClick(result));
    }

    public static void logTraceTempDefault(int actionId) {
        // Same as logTraceTemp with a durationMs of 0.
        logTraceTemp(actionId, 0);
    }

    public static void logTraceTemp(int actionId, int durationMs) {
        // The lambda captures actionId so the handler can print which action the result belongs
        // to.
        TraceLogger.logTemporaryAction(actionId, durationMs, result -> handleTraceTemp(actionId, result));
    }

    public static void logTraceList(int actionId, ArrayList<Integer> history) {
        // No callback is given, so the result of this request is not logged.
        TraceLogger.logTopicInviteClick(actionId, history);
    }

    public static void logUserChatSceneSwitch(int targetUserId, final int sceneId, int inRoom) {
        TraceLogger.logUserChatSceneSwitch(targetUserId, sceneId, inRoom, result->handleUserChatSceneSwitch(result));

    }

    /**
     * Each handler writes two lines per result: the success flag, then getObject() joined as text.
     * A null object prints as "null" through string concatenation.
     */
    private static void handleSignInviteMike(HttpResult result) {
        Log2.info("YWLogHelper", "logSignInviteMike result: " + result.isSuccess());
        Log2.info("YWLogHelper", "logSignInviteMike code: " + result.getObject());
    }

    private static void handleSignShare(HttpResult result) {
        Log2.info("YWLogHelper", "logSignShare result: " + result.isSuccess());
        Log2.info("YWLogHelper", "logSignShare code: " + result.getObject());
    }

    private static void handleUseSysName(HttpResult result) {
        Log2.info("YWLogHelper", "logUseSysName result: " + result.isSuccess());
        Log2.info("YWLogHelper", "logUseSysName code: " + result.getObject());
    }

    private static void handleChatRoomFriendMsg(HttpResult result) {
        Log2.info("YWLogHelper", "addLogChatRoomFriendMsg result: " + result.isSuccess());
        Log2.info("YWLogHelper", "addLogChatRoomFriendMsg code: " + result.getObject());
    }

    private static void handleSearchClick(HttpResult result) {
        Log2.info("YWLogHelper", "addLogSearchClick result: " + result.isSuccess());
        Log2.info("YWLogHelper", "addLogSearchClick code: " + result.getObject());
    }

    private static void handleTraceClick(HttpResult result) {
        Log2.info("YWLogHelper", "addLogTraceClick result: " + result.isSuccess());
        Log2.info("YWLogHelper", "addLogTraceClick code: " + result.getObject());
    }

    /**
     * Only this handler puts the action id in its first line. For example, actionId 7 with a
     * successful result gives "addLogTraceTemp 7 result: true".
     */
    private static void handleTraceTemp(int actionId, HttpResult result) {
        Log2.info("YWLogHelper", "addLogTraceTemp " + actionId + " result: " + result.isSuccess());
        Log2.info("YWLogHelper", "addLogTraceTemp code: " + result.getObject());
    }

    private static void handleUserChatSceneSwitch(HttpResult result) {
        Log2.info("YWLogHelper", "addLogUserChatSceneSwitch result: " + result.isSuccess());
        Log2.info("YWLogHelper", "addLogUserChatSceneSwitch code: " + result.getObject());
    }

    private static void handleInviteShare(HttpResult result) {
        Log2.info("YWLogHelper", "logInviteShare result: " + result.isSuccess());
        Log2.info("YWLogHelper", "logInviteShare code: " + result.getObject());
    }

    private static void handleInviteShareAlt(HttpResult result) {
        Log2.info("YWLogHelper", "logInviteShare result: " + result.isSuccess());
        Log2.info("YWLogHelper", "logInviteShare code: " + result.getObject());
    }

    private static void handleSignBannerClick(HttpResult result) {
        Log2.info("YWLogHelper", "logSignBannerClick result: " + result.isSuccess());
        Log2.info("YWLogHelper", "logSignBannerClick code: " + result.getObject());
    }

    /**
     * Pairs four names with the fixed ints 1 to 4, held in the public code field.
     */
    public enum LogCode {

        A(1),
        CLICK(2),
        CREATE_ROOM(3),
        IN_ROOM(4);

        public int code;

        LogCode(int code) {
            this.code = code;
        }
    }

}
