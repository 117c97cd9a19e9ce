package app.settings;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import app.config3.ConfigKey;
import app.context.AppContext;
import app.log.Log2;

import cn.velmeria.datastore.DStore;

/**
 * Static accessors over the app DataStore. Each key string is the stored name, so renaming one
 * makes reads fall back to the default. Most setters go through putAsync; setUuid,
 * setRoomInviteBtnRedDot and setMeNobleNew use putSync instead.
 */
public class AppSettings {
    @NonNull
    public static String getUuid() {
        String str = DStore.getSync(getDataStore(), "uuid", "");
        // Maps both null and empty to "", so the @NonNull return holds whatever the store gives
        // back.
        return TextUtils.isEmpty(str) ? "" : str;
    }

    public static void setServerBackLanguage(String str) {
        // Null or empty input is ignored, leaving any earlier stored language in place.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        DStore.putAsync(getDataStore(), "server_back_language", str, CoupleTipFactory.INSTANCE);
    }

    public static void setKeyBoardHeight(int i) {
        // Writes only when the height differs from the stored one. The default is also 0, so
        // setting 0 when nothing is stored writes nothing.
        if (getKeyBoardHeight() != i) {
            DStore.putAsync(getDataStore(), "key_board_height", i, CoupleTipFactory.INSTANCE);
        }
    }

    public static void setLastLoginId(int i) {
        // Logs at error level on every write, as getLastLoginId does on every read.
        Log2.error("setLastLoginID id:" + i);
        DStore.putAsync(getDataStore(), "last_login_id", i, CoupleTipFactory.INSTANCE);
    }

    public static int getLastLoginId() {
        // Returns 0 when no login id has been stored.
        int id = DStore.getSync(getDataStore(), "last_login_id", 0).intValue();
        Log2.error("getLastLoginID id:" + id);
        return id;
    }

    public static void incrementRegisteredAccounts() {
        // Stores the current count plus one, so a stored 2 becomes 3. The count starts from 0 when
        // unset.
        DStore.putAsync(getDataStore(), "NUMBER_REGISTERED_ACCOUNTS", getNumberRegisteredAccounts() + 1, CoupleTipFactory.INSTANCE);
    }

    public static boolean isRoomRollDiceGameNew() {
        return DStore.getSync(getDataStore(), "ROOM_ROLL_DICE_GAME_NEW", Boolean.FALSE).booleanValue();
    }

    public static void setRoomInviteBtnRedDot(boolean z) {
        DStore.putSync(getDataStore(), "ROOM_INVITE_BTN_RED_DOT", z);
    }

    public static boolean isRoomRouletteGameNew() {
        return DStore.getSync(getDataStore(), "ROOM_ROULETTE_GAME_NEW", Boolean.FALSE).booleanValue();
    }

    public static void setRoomInviteEditRoomCardNew(boolean z) {
        DStore.putAsync(getDataStore(), "ROOM_INVITE_EDIT_ROOM_CARD_NEW", z, CoupleTipFactory.INSTANCE);
    }

    public static boolean isRouletteGameNew() {
        return DStore.getSync(getDataStore(), "ROULETTE_GAME_NEW", Boolean.FALSE).booleanValue();
    }

    public static void setRoomListDisplayGrid(boolean z) {
        DStore.putAsync(getDataStore(), "room_list_display_grid", z, CoupleTipFactory.INSTANCE);
    }

    public static String getServerBackLanguage() {
        return DStore.getSync(getDataStore(), "server_back_language", "");
    }

    public static void setRoomRollDiceGameNew(boolean z) {
        DStore.putAsync(getDataStore(), "ROOM_ROLL_DICE_GAME_NEW", z, CoupleTipFactory.INSTANCE);
    }

    public static String getSplashInfo() {
        return DStore.getSync(getDataStore(), "splash_info", "");
    }

    public static void setRoomRouletteGameNew(boolean z) {
        DStore.putAsync(getDataStore(), "ROOM_ROULETTE_GAME_NEW", z, CoupleTipFactory.INSTANCE);
    }

    public static String getStartPageAdInfo() {
        return DStore.getSync(getDataStore(), "start_page_ad_info", "");
    }

    public static void setRouletteKeyEntranceNew(boolean z) {
        DStore.putAsync(getDataStore(), "ROULETTE_KEY_ENTRANCE_NEW", z, CoupleTipFactory.INSTANCE);
    }

    public static void setRouletteKeyEntrancePop(boolean z) {
        DStore.putAsync(getDataStore(), "ROULETTE_KEY_ENTRANCE_POP", z, CoupleTipFactory.INSTANCE);
    }

    public static int getVideoOrientationMode() {
        return DStore.getSync(getDataStore(), "video_orientation_mode", 0).intValue();
    }

    public static void clearRouletteKeyFirstPlay() {
        // The getter defaults to true, so reads return true until this runs. Nothing in this class
        // sets the flag back to true.
        DStore.putAsync(getDataStore(), "ROULETTE_KEY_FIRST_PLAY", Boolean.FALSE, CoupleTipFactory.INSTANCE);
    }

    public static boolean isLoginOnce() {
        return DStore.getSync(getDataStore(), "login_once", Boolean.FALSE).booleanValue();
    }

    public static void setRouletteGameNew(boolean z) {
        DStore.putAsync(getDataStore(), "ROULETTE_GAME_NEW", z, CoupleTipFactory.INSTANCE);
    }

    public static boolean isInRegister() {
        return DStore.getSync(getDataStore(), "in_register", Boolean.FALSE).booleanValue();
    }

    public static void setSendHeartbeatErrReport(boolean z) {
        DStore.putAsync(getDataStore(), "send_heartbeat_err_report", z, CoupleTipFactory.INSTANCE);
    }

    public static void setSendHeartbeatErrReportTest(boolean z) {
        DStore.putAsync(getDataStore(), "send_heartbeat_err_report_test", z, CoupleTipFactory.INSTANCE);
    }

    public static boolean isAppStartSent() {
        return DStore.getSync(getDataStore(), "is_app_start_sent", Boolean.FALSE).booleanValue();
    }

    public static void setSendHeartbeatErrReportNormal(boolean z) {
        DStore.putAsync(getDataStore(), "send_heartbeat_err_report_normal", z, CoupleTipFactory.INSTANCE);
    }

    public static boolean isCreateShort() {
        return DStore.getSync(getDataStore(), "create_short", Boolean.FALSE).booleanValue();
    }

    public static void setSendHeartbeatErrReportTestSecond(boolean z) {
        DStore.putAsync(getDataStore(), "send_heartbeat_err_report_test", z, CoupleTipFactory.INSTANCE);
    }

    public static boolean isDanmakuDisplay() {
        // Reads true until false is stored.
        return DStore.getSync(getDataStore(), "danmaku_display", Boolean.TRUE).booleanValue();
    }

    public static boolean isEnableMemoryMonitor() {
        return DStore.getSync(getDataStore(), "is_enable_memory_monitor", Boolean.FALSE).booleanValue();
    }

    public static void setSplashInfo(String str) {
        DStore.putAsync(getDataStore(), "splash_info", str, CoupleTipFactory.INSTANCE);
    }

    public static boolean isSolneroKeyEnableSound() {
        // Sound reads as enabled until false is stored.
        return DStore.getSync(getDataStore(), "solnero_key_enable_sound", Boolean.TRUE).booleanValue();
    }

    public static void setStartPageAdInfo(String str) {
        DStore.putAsync(getDataStore(), "start_page_ad_info", str, CoupleTipFactory.INSTANCE);
    }

    public static boolean isMarketGradeHasShown() {
        return DStore.getSync(getDataStore(), "market_grade_has_shown", Boolean.FALSE).booleanValue();
    }

    public static void setUuid(@NonNull String str) {
        DStore.putSync(getDataStore(), "uuid", str);
    }

    public static boolean isMeNobleNew() {
        return DStore.getSync(getDataStore(), "ME_NOBLE_NEW", Boolean.FALSE).booleanValue();
    }

    public static void saveValue(String str, String str2) {
        // Writes any caller-given key into the same store as the named keys here, so the key must
        // not reuse one of them, such as uuid.
        DStore.putAsync(getDataStore(), str, str2, CoupleTipFactory.INSTANCE);
    }

    public static boolean isRoomListDisplayGrid() {
        return DStore.getSync(getDataStore(), "room_list_display_grid", Boolean.FALSE).booleanValue();
    }

    public static void setVideoOrientationMode(int i) {
        DStore.putAsync(getDataStore(), "video_orientation_mode", i, CoupleTipFactory.INSTANCE);
    }

    public static boolean isRouletteKeyEntrancePop() {
        return DStore.getSync(getDataStore(), "ROULETTE_KEY_ENTRANCE_POP", Boolean.FALSE).booleanValue();
    }

    public static boolean isRouletteKeyFirstPlay() {
        return DStore.getSync(getDataStore(), "ROULETTE_KEY_FIRST_PLAY", Boolean.TRUE).booleanValue();
    }

    public static boolean isSendHeartbeatErrReport() {
        // Reads true until false is stored under this key.
        return DStore.getSync(getDataStore(), "send_heartbeat_err_report", Boolean.TRUE).booleanValue();
    }

    public static boolean isSendHeartbeatErrReportNormal() {
        // Reads true until false is stored.
        return DStore.getSync(getDataStore(), "send_heartbeat_err_report_normal", Boolean.TRUE).booleanValue();
    }

    public static boolean isSendHeartbeatErrReportTest() {
        return DStore.getSync(getDataStore(), "send_heartbeat_err_report_test", Boolean.TRUE).booleanValue();
    }

    public static void enableExplainAllRoomMsg() {
        DStore.putAsync(getDataStore(), "EXPLAIN_ALL_ROOM_MSG", Boolean.TRUE, CoupleTipFactory.INSTANCE);
    }

    public static void setAppNetworkOfflineHappened(boolean z) {
        DStore.putAsync(getDataStore(), "app_network_offline_happened", z, CoupleTipFactory.INSTANCE);
    }

    public static void incrementMarketGradeAppStart() {
        // Same read-plus-one pattern as incrementRegisteredAccounts, counting up from 0.
        DStore.putAsync(getDataStore(), "market_grade_app_start", getMarketGradeAppStart() + 1, CoupleTipFactory.INSTANCE);
    }

    public static void markAppStartSent() {
        DStore.putAsync(getDataStore(), "is_app_start_sent", Boolean.TRUE, CoupleTipFactory.INSTANCE);
    }

    public static void incrementMarketGradeRejectTimes() {
        // Same read-plus-one pattern, counting rejections up from 0.
        DStore.putAsync(getDataStore(), "market_grade_reject_times", getMarketGradeRejectTimes() + 1, CoupleTipFactory.INSTANCE);
    }

    public static void setBaseMessageSeqId(int i) {
        DStore.putAsync(getDataStore(), "base_message_seq_id", i, CoupleTipFactory.INSTANCE);
    }

    public static boolean isExplainAllRoomMsg() {
        return DStore.getSync(getDataStore(), "EXPLAIN_ALL_ROOM_MSG", Boolean.FALSE).booleanValue();
    }

    public static void setCanQueryCountSayHello(int i, boolean z) {
        // One flag per int id, so id 5 is stored under can_query_count_say_hello_5.
        DStore.putAsync(getDataStore(), "can_query_count_say_hello_" + i, z, CoupleTipFactory.INSTANCE);
    }

    public static boolean isAppNetworkOfflineHappened() {
        return DStore.getSync(getDataStore(), "app_network_offline_happened", Boolean.FALSE).booleanValue();
    }

    public static void setShowChatRoomLeftInviteTip(boolean z) {
        DStore.putAsync(getDataStore(), "show_chat_room_left_invite_tip", z, CoupleTipFactory.INSTANCE);
    }

    public static void setSolneroKeyEnableSound(boolean z) {
        DStore.putAsync(getDataStore(), "solnero_key_enable_sound", z, CoupleTipFactory.INSTANCE);
    }

    public static void setClientVersion(int i) {
        DStore.putAsync(getDataStore(), "client_version", i, CoupleTipFactory.INSTANCE);
    }

    public static boolean isFirstChatRoomLuckyDraw() {
        return DStore.getSync(getDataStore(), "first_chat_room_lucky_draw", Boolean.FALSE).booleanValue();
    }

    public static void setCommonResourceMd5(int i, String str) {
        // There is no separator before the index, so index 3 is stored under COMMON_RESOURCE_MD53.
        DStore.putAsync(getDataStore(), "COMMON_RESOURCE_MD5" + i, str, CoupleTipFactory.INSTANCE);
    }

    public static String getBlankString() {
        return "";
    }

    public static void setGalvaDorOrnamentConfig(String str) {
        DStore.putAsync(getDataStore(), "CP_HOUSE_ORNAMENT_CONFIG", str, CoupleTipFactory.INSTANCE);
    }

    public static int getBaseMessageSeqId() {
        return DStore.getSync(getDataStore(), "base_message_seq_id", 0).intValue();
    }

    public static void setGalvaDorUsingOrnaments(long j, String str) {
        // One entry per long id, so id 42 is stored under CP_HOUSE_USING_ORNAMENTS_42.
        DStore.putAsync(getDataStore(), "CP_HOUSE_USING_ORNAMENTS_" + j, str, CoupleTipFactory.INSTANCE);
    }

    public static boolean isCanQueryCountSayHello(int i) {
        // Ids that were never set read false.
        return DStore.getSync(getDataStore(), "can_query_count_say_hello_" + i, Boolean.FALSE).booleanValue();
    }

    public static void setCreateShort(boolean z) {
        DStore.putAsync(getDataStore(), "create_short", z, CoupleTipFactory.INSTANCE);
    }

    public static boolean isShowChatRoomLeftInviteTip() {
        // Reads true until false is stored.
        return DStore.getSync(getDataStore(), "show_chat_room_left_invite_tip", Boolean.TRUE).booleanValue();
    }

    public static void setDanmakuDisplay(boolean z) {
        DStore.putAsync(getDataStore(), "danmaku_display", z, CoupleTipFactory.INSTANCE);
    }

    public static int getClientVersion() {
        // Returns -1 when nothing is stored, so a stored 0 can be told apart from no value.
        return DStore.getSync(getDataStore(), "client_version", -1).intValue();
    }

    public static void setRollDiceGameNew(boolean z) {
        DStore.putAsync(getDataStore(), "ROLL_DICE_GAME_NEW", z, CoupleTipFactory.INSTANCE);
    }

    public static String getCommonResourceMd5(int i) {
        // Indexes that were never set read "".
        return DStore.getSync(getDataStore(), "COMMON_RESOURCE_MD5" + i, "");
    }

    public static void setFarmPlayUpdate(boolean z) {
        DStore.putAsync(getDataStore(), "FARM_PLAY_UPDATE", z, CoupleTipFactory.INSTANCE);
    }

    public static String getGalvaDorOrnamentConfig() {
        return DStore.getSync(getDataStore(), "CP_HOUSE_ORNAMENT_CONFIG", "");
    }

    public static void markFirstChatRoomLuckyDraw() {
        DStore.putAsync(getDataStore(), "first_chat_room_lucky_draw", Boolean.TRUE, CoupleTipFactory.INSTANCE);
    }

    public static String getGalvaDorUsingOrnaments(long j) {
        // Ids that were never set read "".
        return DStore.getSync(getDataStore(), "CP_HOUSE_USING_ORNAMENTS_" + j, "");
    }

    public static void setInRegister(boolean z) {
        DStore.putAsync(getDataStore(), "in_register", z, CoupleTipFactory.INSTANCE);
    }

    public static DataStore<Preferences> getDataStore() {
        // Fetched from the application context on every call rather than cached in this class.
        return DataStoreProvider.getAppStore(AppContext.getAppContext());
    }

    public static void setEnableMemoryMonitorFlag(boolean z) {
        DStore.putAsync(getDataStore(), "is_enable_memory_monitor", z, CoupleTipFactory.INSTANCE);
    }

    /**
     * Room backgrounds follow the server's dynamic-background switch, on unless the config turns
     * it off.
     */
    public static boolean isRoomBgEnabled() {
        return ConfigKey.getBooleanValue(ConfigKey.DYNAMIC_BG_OPEN, true);
    }

    public static int getExpectDialogBackgroundId() {
        return DStore.getSync(getDataStore(), "EXPECT_DIALOG_BACKGROUND_ID", 0).intValue();
    }

    public static int getKeyBoardHeight() {
        return DStore.getSync(getDataStore(), "key_board_height", 0).intValue();
    }

    public static void setLastLoginName(String str) {
        DStore.putAsync(getDataStore(), "last_login_name", str, CoupleTipFactory.INSTANCE);
    }

    public static void setLoginOnce(boolean z) {
        DStore.putAsync(getDataStore(), "login_once", z, CoupleTipFactory.INSTANCE);
    }

    public static String getLastLoginName() {
        return DStore.getSync(getDataStore(), "last_login_name", "");
    }

    public static void setMarketGradeAppStart(int i) {
        DStore.putAsync(getDataStore(), "market_grade_app_start", i, CoupleTipFactory.INSTANCE);
    }

    public static int getMarketGradeAppStart() {
        return DStore.getSync(getDataStore(), "market_grade_app_start", 0).intValue();
    }

    public static void setMarketGradeHasShown(boolean z) {
        DStore.putAsync(getDataStore(), "market_grade_has_shown", z, CoupleTipFactory.INSTANCE);
    }

    public static int getMarketGradeRejectTimes() {
        return DStore.getSync(getDataStore(), "market_grade_reject_times", 0).intValue();
    }

    public static void setMarketGradeRejectTimes(int i) {
        DStore.putAsync(getDataStore(), "market_grade_reject_times", i, CoupleTipFactory.INSTANCE);
    }

    public static int getMarketGradeState() {
        return DStore.getSync(getDataStore(), "market_grade_state", 0).intValue();
    }

    public static void setMarketGradeState(int i) {
        DStore.putAsync(getDataStore(), "market_grade_state", i, CoupleTipFactory.INSTANCE);
    }

    public static boolean isMeetTabRoomNewTip() {
        // Reads true until false is stored.
        return DStore.getSync(getDataStore(), "MEET_TAB_ROOM_NEW_TIP", Boolean.TRUE).booleanValue();
    }

    public static void setMeNobleNew(boolean z) {
        DStore.putSync(getDataStore(), "ME_NOBLE_NEW", z);
    }

    public static int getNumberRegisteredAccounts() {
        return DStore.getSync(getDataStore(), "NUMBER_REGISTERED_ACCOUNTS", 0).intValue();
    }

    public static void setMeetFeatRedDotTip(boolean z) {
        DStore.putAsync(getDataStore(), "MEET_FEAT_RED_DOT_TIP", z, CoupleTipFactory.INSTANCE);
    }

    public static boolean isRollDiceGameNew() {
        return DStore.getSync(getDataStore(), "ROLL_DICE_GAME_NEW", Boolean.FALSE).booleanValue();
    }

    public static void setMeetTabRoomNewTip(boolean z) {
        DStore.putAsync(getDataStore(), "MEET_TAB_ROOM_NEW_TIP", z, CoupleTipFactory.INSTANCE);
    }

    public static boolean isRoomInviteBtnRedDot() {
        // Reads true until setRoomInviteBtnRedDot(false) is stored.
        return DStore.getSync(getDataStore(), "ROOM_INVITE_BTN_RED_DOT", Boolean.TRUE).booleanValue();
    }
}
