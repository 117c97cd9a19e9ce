/*
 * Static accessors for one app-wide preferences DataStore, which getDataStore obtains from
 * DataStoreProvider with the application context on each call. Getters read synchronously through
 * DStore.getSync and pass a per-key default that applies when nothing has been stored. Most
 * setters write through DStore.putAsync with CoupleTipFactory.INSTANCE, while setUuid,
 * setRoomInviteBtnRedDot and setMeNobleNew use DStore.putSync. A getter and its setter match only
 * because they repeat the same literal key, so changing the key in one of them leaves the other
 * pointing at a different entry. The three increment methods read the current number and write it
 * back plus one.
 */
package app.settings;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import app.config3.ConfigKey;
import app.context.AppContext;
import app.log.Log2;

import cn.velmeria.datastore.DStore;

public class AppSettings {
    @NonNull
    public static String getUuid() {
        // getSync falls back to the empty default when no uuid has been stored.
        String uuid = DStore.getSync(getDataStore(), "uuid", "");
        // TextUtils.isEmpty is true for null as well as for an empty string, so the method returns
        // a non-null string even if the read yields null, which keeps the @NonNull contract.
        return TextUtils.isEmpty(uuid) ? "" : uuid;
    }

    public static void setServerBackLanguage(String serverBackLanguage) {
        // Null or empty input returns before any write, so a stored language is never replaced by
        // a blank value and getServerBackLanguage keeps returning the last non-empty one.
        if (TextUtils.isEmpty(serverBackLanguage)) {
            return;
        }
        DStore.putAsync(getDataStore(), "server_back_language", serverBackLanguage, CoupleTipFactory.INSTANCE);
    }

    public static void setKeyBoardHeight(int keyBoardHeight) {
        // Compares with the stored value first, so repeating the same height causes no write; with
        // nothing stored the read gives 0, so setKeyBoardHeight(0) writes nothing while
        // setKeyBoardHeight(320) stores 320.
        if (getKeyBoardHeight() != keyBoardHeight) {
            DStore.putAsync(getDataStore(), "key_board_height", keyBoardHeight, CoupleTipFactory.INSTANCE);
        }
    }

    public static void setLastLoginId(int lastLoginId) {
        // Logs at error level on every call, as getLastLoginId does, so each write and read of the
        // login id shows in the log.
        Log2.error("setLastLoginID id:" + lastLoginId);
        DStore.putAsync(getDataStore(), "last_login_id", lastLoginId, CoupleTipFactory.INSTANCE);
    }

    public static int getLastLoginId() {
        // Gives 0 when no login id has been stored.
        int id = DStore.getSync(getDataStore(), "last_login_id", 0).intValue();
        Log2.error("getLastLoginID id:" + id);
        return id;
    }

    public static void incrementRegisteredAccounts() {
        // Reads the count synchronously and writes count plus one; with 2 stored the call writes
        // 3, and with nothing stored it writes 1 because getNumberRegisteredAccounts defaults to
        // 0.
        DStore.putAsync(getDataStore(), "NUMBER_REGISTERED_ACCOUNTS", getNumberRegisteredAccounts() + 1, CoupleTipFactory.INSTANCE);
    }

    public static boolean isRoomRollDiceGameNew() {
        return DStore.getSync(getDataStore(), "ROOM_ROLL_DICE_GAME_NEW", Boolean.FALSE).booleanValue();
    }

    public static void setRoomInviteBtnRedDot(boolean roomInviteBtnRedDot) {
        // Writes with putSync instead of the putAsync form most setters here use;
        // isRoomInviteBtnRedDot reports true until this stores false.
        DStore.putSync(getDataStore(), "ROOM_INVITE_BTN_RED_DOT", roomInviteBtnRedDot);
    }

    public static boolean isRoomRouletteGameNew() {
        return DStore.getSync(getDataStore(), "ROOM_ROULETTE_GAME_NEW", Boolean.FALSE).booleanValue();
    }

    public static void setRoomInviteEditRoomCardNew(boolean roomInviteEditRoomCardNew) {
        DStore.putAsync(getDataStore(), "ROOM_INVITE_EDIT_ROOM_CARD_NEW", roomInviteEditRoomCardNew, CoupleTipFactory.INSTANCE);
    }

    public static boolean isRouletteGameNew() {
        return DStore.getSync(getDataStore(), "ROULETTE_GAME_NEW", Boolean.FALSE).booleanValue();
    }

    public static void setRoomListDisplayGrid(boolean roomListDisplayGrid) {
        DStore.putAsync(getDataStore(), "room_list_display_grid", roomListDisplayGrid, CoupleTipFactory.INSTANCE);
    }

    public static String getServerBackLanguage() {
        return DStore.getSync(getDataStore(), "server_back_language", "");
    }

    public static void setRoomRollDiceGameNew(boolean roomRollDiceGameNew) {
        DStore.putAsync(getDataStore(), "ROOM_ROLL_DICE_GAME_NEW", roomRollDiceGameNew, CoupleTipFactory.INSTANCE);
    }

    public static String getSplashInfo() {
        return DStore.getSync(getDataStore(), "splash_info", "");
    }

    public static void setRoomRouletteGameNew(boolean roomRouletteGameNew) {
        DStore.putAsync(getDataStore(), "ROOM_ROULETTE_GAME_NEW", roomRouletteGameNew, CoupleTipFactory.INSTANCE);
    }

    public static String getStartPageAdInfo() {
        return DStore.getSync(getDataStore(), "start_page_ad_info", "");
    }

    public static void setRouletteKeyEntranceNew(boolean rouletteKeyEntranceNew) {
        DStore.putAsync(getDataStore(), "ROULETTE_KEY_ENTRANCE_NEW", rouletteKeyEntranceNew, CoupleTipFactory.INSTANCE);
    }

    public static void setRouletteKeyEntrancePop(boolean rouletteKeyEntrancePop) {
        DStore.putAsync(getDataStore(), "ROULETTE_KEY_ENTRANCE_POP", rouletteKeyEntrancePop, CoupleTipFactory.INSTANCE);
    }

    public static int getVideoOrientationMode() {
        // Gives 0 when no orientation mode has been stored; setVideoOrientationMode stores
        // whatever int it is given.
        return DStore.getSync(getDataStore(), "video_orientation_mode", 0).intValue();
    }

    public static void clearRouletteKeyFirstPlay() {
        // Stores false under ROULETTE_KEY_FIRST_PLAY; until then isRouletteKeyFirstPlay returns
        // its default true, so the first-play state lasts until this is called.
        DStore.putAsync(getDataStore(), "ROULETTE_KEY_FIRST_PLAY", Boolean.FALSE, CoupleTipFactory.INSTANCE);
    }

    public static boolean isLoginOnce() {
        return DStore.getSync(getDataStore(), "login_once", Boolean.FALSE).booleanValue();
    }

    public static void setRouletteGameNew(boolean rouletteGameNew) {
        DStore.putAsync(getDataStore(), "ROULETTE_GAME_NEW", rouletteGameNew, CoupleTipFactory.INSTANCE);
    }

    public static boolean isInRegister() {
        return DStore.getSync(getDataStore(), "in_register", Boolean.FALSE).booleanValue();
    }

    public static void setSendHeartbeatErrReport(boolean sendHeartbeatErrReport) {
        DStore.putAsync(getDataStore(), "send_heartbeat_err_report", sendHeartbeatErrReport, CoupleTipFactory.INSTANCE);
    }

    public static void setSendHeartbeatErrReportTest(boolean sendHeartbeatErrReportTest) {
        DStore.putAsync(getDataStore(), "send_heartbeat_err_report_test", sendHeartbeatErrReportTest, CoupleTipFactory.INSTANCE);
    }

    public static boolean isAppStartSent() {
        return DStore.getSync(getDataStore(), "is_app_start_sent", Boolean.FALSE).booleanValue();
    }

    public static void setSendHeartbeatErrReportNormal(boolean sendHeartbeatErrReportNormal) {
        DStore.putAsync(getDataStore(), "send_heartbeat_err_report_normal", sendHeartbeatErrReportNormal, CoupleTipFactory.INSTANCE);
    }

    public static boolean isCreateShort() {
        return DStore.getSync(getDataStore(), "create_short", Boolean.FALSE).booleanValue();
    }

    public static void setSendHeartbeatErrReportTestSecond(boolean sendHeartbeatErrReportTestSecond) {
        // Writes the same send_heartbeat_err_report_test key as setSendHeartbeatErrReportTest, so
        // both setters change the one flag that isSendHeartbeatErrReportTest reads.
        DStore.putAsync(getDataStore(), "send_heartbeat_err_report_test", sendHeartbeatErrReportTestSecond, CoupleTipFactory.INSTANCE);
    }

    public static boolean isDanmakuDisplay() {
        // Defaults to true, so this reports on until setDanmakuDisplay(false) has been stored.
        return DStore.getSync(getDataStore(), "danmaku_display", Boolean.TRUE).booleanValue();
    }

    public static boolean isEnableMemoryMonitor() {
        return DStore.getSync(getDataStore(), "is_enable_memory_monitor", Boolean.FALSE).booleanValue();
    }

    public static void setSplashInfo(String splashInfo) {
        DStore.putAsync(getDataStore(), "splash_info", splashInfo, CoupleTipFactory.INSTANCE);
    }

    public static boolean isSolneroKeyEnableSound() {
        // Defaults to true until setSolneroKeyEnableSound stores false.
        return DStore.getSync(getDataStore(), "solnero_key_enable_sound", Boolean.TRUE).booleanValue();
    }

    public static void setStartPageAdInfo(String startPageAdInfo) {
        DStore.putAsync(getDataStore(), "start_page_ad_info", startPageAdInfo, CoupleTipFactory.INSTANCE);
    }

    public static boolean isMarketGradeHasShown() {
        return DStore.getSync(getDataStore(), "market_grade_has_shown", Boolean.FALSE).booleanValue();
    }

    public static void setUuid(@NonNull String uuid) {
        // Written with putSync rather than putAsync, and getUuid reads the same key back
        // synchronously.
        DStore.putSync(getDataStore(), "uuid", uuid);
    }

    public static boolean isMeNobleNew() {
        return DStore.getSync(getDataStore(), "ME_NOBLE_NEW", Boolean.FALSE).booleanValue();
    }

    public static void saveValue(String key, String value) {
        // Writes any caller-chosen key into the same store every accessor here uses, so a key
        // equal to one of the literals in this class, such as "splash_info", overwrites that
        // setting.
        DStore.putAsync(getDataStore(), key, value, CoupleTipFactory.INSTANCE);
    }

    public static boolean isRoomListDisplayGrid() {
        return DStore.getSync(getDataStore(), "room_list_display_grid", Boolean.FALSE).booleanValue();
    }

    public static void setVideoOrientationMode(int videoOrientationMode) {
        DStore.putAsync(getDataStore(), "video_orientation_mode", videoOrientationMode, CoupleTipFactory.INSTANCE);
    }

    public static boolean isRouletteKeyEntrancePop() {
        return DStore.getSync(getDataStore(), "ROULETTE_KEY_ENTRANCE_POP", Boolean.FALSE).booleanValue();
    }

    public static boolean isRouletteKeyFirstPlay() {
        // Default true: until clearRouletteKeyFirstPlay stores false, this reports a first play.
        return DStore.getSync(getDataStore(), "ROULETTE_KEY_FIRST_PLAY", Boolean.TRUE).booleanValue();
    }

    public static boolean isSendHeartbeatErrReport() {
        // The three heartbeat error-report flags read here and in the two getters below each
        // default to true, so each stays on until its setter stores false.
        return DStore.getSync(getDataStore(), "send_heartbeat_err_report", Boolean.TRUE).booleanValue();
    }

    public static boolean isSendHeartbeatErrReportNormal() {
        return DStore.getSync(getDataStore(), "send_heartbeat_err_report_normal", Boolean.TRUE).booleanValue();
    }

    public static boolean isSendHeartbeatErrReportTest() {
        return DStore.getSync(getDataStore(), "send_heartbeat_err_report_test", Boolean.TRUE).booleanValue();
    }

    public static void enableExplainAllRoomMsg() {
        // Only ever stores true, and no method in this class writes false back to
        // EXPLAIN_ALL_ROOM_MSG, so after this call isExplainAllRoomMsg returns true.
        DStore.putAsync(getDataStore(), "EXPLAIN_ALL_ROOM_MSG", Boolean.TRUE, CoupleTipFactory.INSTANCE);
    }

    public static void setAppNetworkOfflineHappened(boolean appNetworkOfflineHappened) {
        DStore.putAsync(getDataStore(), "app_network_offline_happened", appNetworkOfflineHappened, CoupleTipFactory.INSTANCE);
    }

    public static void incrementMarketGradeAppStart() {
        // Read-then-write counter like incrementRegisteredAccounts; with nothing stored it writes
        // 1, while setMarketGradeAppStart stores an absolute value under the same key.
        DStore.putAsync(getDataStore(), "market_grade_app_start", getMarketGradeAppStart() + 1, CoupleTipFactory.INSTANCE);
    }

    public static void markAppStartSent() {
        // Only stores true; isAppStartSent reports false before the first call.
        DStore.putAsync(getDataStore(), "is_app_start_sent", Boolean.TRUE, CoupleTipFactory.INSTANCE);
    }

    public static void incrementMarketGradeRejectTimes() {
        // Reads the reject count and writes it plus one, e.g. 4 becomes 5;
        // setMarketGradeRejectTimes writes the same key directly.
        DStore.putAsync(getDataStore(), "market_grade_reject_times", getMarketGradeRejectTimes() + 1, CoupleTipFactory.INSTANCE);
    }

    public static void setBaseMessageSeqId(int baseMessageSeqId) {
        DStore.putAsync(getDataStore(), "base_message_seq_id", baseMessageSeqId, CoupleTipFactory.INSTANCE);
    }

    public static boolean isExplainAllRoomMsg() {
        return DStore.getSync(getDataStore(), "EXPLAIN_ALL_ROOM_MSG", Boolean.FALSE).booleanValue();
    }

    public static void setCanQueryCountSayHello(int userId, boolean canQuery) {
        // The user id is appended to the key, giving each user a separate flag; userId 42 uses
        // "can_query_count_say_hello_42", and isCanQueryCountSayHello builds the same string and
        // defaults to false.
        DStore.putAsync(getDataStore(), "can_query_count_say_hello_" + userId, canQuery, CoupleTipFactory.INSTANCE);
    }

    public static boolean isAppNetworkOfflineHappened() {
        return DStore.getSync(getDataStore(), "app_network_offline_happened", Boolean.FALSE).booleanValue();
    }

    public static void setShowChatRoomLeftInviteTip(boolean showChatRoomLeftInviteTip) {
        DStore.putAsync(getDataStore(), "show_chat_room_left_invite_tip", showChatRoomLeftInviteTip, CoupleTipFactory.INSTANCE);
    }

    public static void setSolneroKeyEnableSound(boolean solneroKeyEnableSound) {
        DStore.putAsync(getDataStore(), "solnero_key_enable_sound", solneroKeyEnableSound, CoupleTipFactory.INSTANCE);
    }

    public static void setClientVersion(int clientVersion) {
        DStore.putAsync(getDataStore(), "client_version", clientVersion, CoupleTipFactory.INSTANCE);
    }

    public static boolean isFirstChatRoomLuckyDraw() {
        return DStore.getSync(getDataStore(), "first_chat_room_lucky_draw", Boolean.FALSE).booleanValue();
    }

    public static void setCommonResourceMd5(int resourceType, String md5) {
        // The resource type is appended with no separator, so type 3 reads and writes
        // "COMMON_RESOURCE_MD53"; getCommonResourceMd5 builds the key the same way.
        DStore.putAsync(getDataStore(), "COMMON_RESOURCE_MD5" + resourceType, md5, CoupleTipFactory.INSTANCE);
    }

    public static String getBlankString() {
        return "";
    }

    public static void setGalvaDorOrnamentConfig(String galvaDorOrnamentConfig) {
        // Stored under the CP_HOUSE_ORNAMENT_CONFIG key, which getGalvaDorOrnamentConfig reads
        // back.
        DStore.putAsync(getDataStore(), "CP_HOUSE_ORNAMENT_CONFIG", galvaDorOrnamentConfig, CoupleTipFactory.INSTANCE);
    }

    public static int getBaseMessageSeqId() {
        return DStore.getSync(getDataStore(), "base_message_seq_id", 0).intValue();
    }

    public static void setGalvaDorUsingOrnaments(long id, String ornaments) {
        // Each id gets its own key, e.g. id 7 stores under "CP_HOUSE_USING_ORNAMENTS_7", and
        // getGalvaDorUsingOrnaments(7) reads that same entry.
        DStore.putAsync(getDataStore(), "CP_HOUSE_USING_ORNAMENTS_" + id, ornaments, CoupleTipFactory.INSTANCE);
    }

    public static boolean isCanQueryCountSayHello(int userId) {
        return DStore.getSync(getDataStore(), "can_query_count_say_hello_" + userId, Boolean.FALSE).booleanValue();
    }

    public static void setCreateShort(boolean createShort) {
        DStore.putAsync(getDataStore(), "create_short", createShort, CoupleTipFactory.INSTANCE);
    }

    public static boolean isShowChatRoomLeftInviteTip() {
        // Defaults to true, so the tip reports on until setShowChatRoomLeftInviteTip(false) is
        // stored.
        return DStore.getSync(getDataStore(), "show_chat_room_left_invite_tip", Boolean.TRUE).booleanValue();
    }

    public static void setDanmakuDisplay(boolean danmakuDisplay) {
        DStore.putAsync(getDataStore(), "danmaku_display", danmakuDisplay, CoupleTipFactory.INSTANCE);
    }

    public static int getClientVersion() {
        // Defaults to -1 rather than 0, so the unset case differs from a stored version of 0.
        return DStore.getSync(getDataStore(), "client_version", -1).intValue();
    }

    public static void setRollDiceGameNew(boolean rollDiceGameNew) {
        DStore.putAsync(getDataStore(), "ROLL_DICE_GAME_NEW", rollDiceGameNew, CoupleTipFactory.INSTANCE);
    }

    public static String getCommonResourceMd5(int resourceType) {
        return DStore.getSync(getDataStore(), "COMMON_RESOURCE_MD5" + resourceType, "");
    }

    public static void setFarmPlayUpdate(boolean farmPlayUpdate) {
        DStore.putAsync(getDataStore(), "FARM_PLAY_UPDATE", farmPlayUpdate, CoupleTipFactory.INSTANCE);
    }

    public static String getGalvaDorOrnamentConfig() {
        return DStore.getSync(getDataStore(), "CP_HOUSE_ORNAMENT_CONFIG", "");
    }

    public static void markFirstChatRoomLuckyDraw() {
        DStore.putAsync(getDataStore(), "first_chat_room_lucky_draw", Boolean.TRUE, CoupleTipFactory.INSTANCE);
    }

    public static String getGalvaDorUsingOrnaments(long id) {
        return DStore.getSync(getDataStore(), "CP_HOUSE_USING_ORNAMENTS_" + id, "");
    }

    public static void setInRegister(boolean inRegister) {
        DStore.putAsync(getDataStore(), "in_register", inRegister, CoupleTipFactory.INSTANCE);
    }

    public static DataStore<Preferences> getDataStore() {
        // Resolved from DataStoreProvider.getAppStore with the application context on every call;
        // every accessor in this class reads and writes through it, and it is public so other code
        // can reach the same store, whereas CacheSettings gets its store from getCacheStore.
        return DataStoreProvider.getAppStore(AppContext.getAppContext());
    }

    public static void setEnableMemoryMonitorFlag(boolean enableMemoryMonitorFlag) {
        DStore.putAsync(getDataStore(), "is_enable_memory_monitor", enableMemoryMonitorFlag, CoupleTipFactory.INSTANCE);
    }

    /**
     * Room backgrounds follow the server's dynamic-background switch, on unless the config turns
     * it off.
     */
    public static boolean isRoomBgEnabled() {
        return ConfigKey.getBooleanValue(ConfigKey.DYNAMIC_BG_OPEN, true);
    }

    public static int getExpectDialogBackgroundId() {
        // Gives 0 when nothing has been stored under EXPECT_DIALOG_BACKGROUND_ID.
        return DStore.getSync(getDataStore(), "EXPECT_DIALOG_BACKGROUND_ID", 0).intValue();
    }

    public static int getKeyBoardHeight() {
        // Gives 0 when no height has been stored; setKeyBoardHeight compares against this value
        // before writing.
        return DStore.getSync(getDataStore(), "key_board_height", 0).intValue();
    }

    public static void setLastLoginName(String lastLoginName) {
        DStore.putAsync(getDataStore(), "last_login_name", lastLoginName, CoupleTipFactory.INSTANCE);
    }

    public static void setLoginOnce(boolean loginOnce) {
        DStore.putAsync(getDataStore(), "login_once", loginOnce, CoupleTipFactory.INSTANCE);
    }

    public static String getLastLoginName() {
        return DStore.getSync(getDataStore(), "last_login_name", "");
    }

    public static void setMarketGradeAppStart(int marketGradeAppStart) {
        DStore.putAsync(getDataStore(), "market_grade_app_start", marketGradeAppStart, CoupleTipFactory.INSTANCE);
    }

    public static int getMarketGradeAppStart() {
        // Backs incrementMarketGradeAppStart; 0 until the first increment or set.
        return DStore.getSync(getDataStore(), "market_grade_app_start", 0).intValue();
    }

    public static void setMarketGradeHasShown(boolean marketGradeHasShown) {
        DStore.putAsync(getDataStore(), "market_grade_has_shown", marketGradeHasShown, CoupleTipFactory.INSTANCE);
    }

    public static int getMarketGradeRejectTimes() {
        // Backs incrementMarketGradeRejectTimes; 0 until the first increment or set.
        return DStore.getSync(getDataStore(), "market_grade_reject_times", 0).intValue();
    }

    public static void setMarketGradeRejectTimes(int marketGradeRejectTimes) {
        DStore.putAsync(getDataStore(), "market_grade_reject_times", marketGradeRejectTimes, CoupleTipFactory.INSTANCE);
    }

    public static int getMarketGradeState() {
        // Gives 0 when no market grade state has been stored.
        return DStore.getSync(getDataStore(), "market_grade_state", 0).intValue();
    }

    public static void setMarketGradeState(int marketGradeState) {
        DStore.putAsync(getDataStore(), "market_grade_state", marketGradeState, CoupleTipFactory.INSTANCE);
    }

    public static boolean isMeetTabRoomNewTip() {
        // Defaults to true until setMeetTabRoomNewTip(false) is stored.
        return DStore.getSync(getDataStore(), "MEET_TAB_ROOM_NEW_TIP", Boolean.TRUE).booleanValue();
    }

    public static void setMeNobleNew(boolean meNobleNew) {
        // Written with putSync, like setUuid and setRoomInviteBtnRedDot.
        DStore.putSync(getDataStore(), "ME_NOBLE_NEW", meNobleNew);
    }

    public static int getNumberRegisteredAccounts() {
        // Backs incrementRegisteredAccounts; 0 until the first increment.
        return DStore.getSync(getDataStore(), "NUMBER_REGISTERED_ACCOUNTS", 0).intValue();
    }

    public static void setMeetFeatRedDotTip(boolean meetFeatRedDotTip) {
        DStore.putAsync(getDataStore(), "MEET_FEAT_RED_DOT_TIP", meetFeatRedDotTip, CoupleTipFactory.INSTANCE);
    }

    public static boolean isRollDiceGameNew() {
        return DStore.getSync(getDataStore(), "ROLL_DICE_GAME_NEW", Boolean.FALSE).booleanValue();
    }

    public static void setMeetTabRoomNewTip(boolean meetTabRoomNewTip) {
        DStore.putAsync(getDataStore(), "MEET_TAB_ROOM_NEW_TIP", meetTabRoomNewTip, CoupleTipFactory.INSTANCE);
    }

    public static boolean isRoomInviteBtnRedDot() {
        // Defaults to true, so the red dot reports on until setRoomInviteBtnRedDot(false) is
        // written.
        return DStore.getSync(getDataStore(), "ROOM_INVITE_BTN_RED_DOT", Boolean.TRUE).booleanValue();
    }
}
