/*
 * Stores and reads app settings as key/value pairs in an AndroidX Preferences DataStore, using the
 * DStore helpers for every read and write. Every accessor first calls getDataStore, which fetches
 * the store for the application context and logs when the master id from MasterManager differs
 * from the one last seen. Reads go through DStore.getSync with a fallback value chosen per key.
 * Writes use either DStore.putSync or DStore.putAsync with CoupleTipFactory.callback. Some keys
 * are built by appending an id, kind or type to a fixed prefix, so each such value gets its own
 * entry.
 */
package app.settings;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import app.context.AppContext;
import app.location2.LocationReporter;
import app.log.Log2;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.datastore.DStore;

import java.util.Locale;

/**
 * All members are static, so the class works without being instantiated. Its only mutable field is
 * lastMasterId; the two key-name fields are assigned once in their declarations and never
 * reassigned.
 */
public class SettingsStore {

    /**
     * Master id seen on the previous getDataStore call, shared by all callers. It starts at 0, so
     * the first call logs unless MasterManager reports 0.
     */
    private static int lastMasterId = 0;

    /**
     * Resolves the store through DataStoreProvider on each call rather than caching it here. The
     * master id is not passed to the provider; it is only compared with lastMasterId and logged.
     */
    private static DataStore<Preferences> getDataStore() {
        DataStore<Preferences> dataStore = DataStoreProvider.getDataStore(AppContext.getAppContext());
        int masterId = MasterManager.getMasterId();
        // Logs only on a change of id. With ids reported as 5, 5, 7 across three calls, the first
        // and third calls log and the second does not.
        if(lastMasterId != masterId){
            lastMasterId = masterId;
            Log2.error("load userSettings file, userId:" + lastMasterId);
        }
        return dataStore;
    }

    /**
     * Generic boolean write for callers that supply their own key. It goes through putAsync with
     * the shared callback.
     */
    public static void putBooleanSetting(String key, boolean value) {
        DStore.putAsync(getDataStore(), key, value, CoupleTipFactory.callback);
    }

    /**
     * Generic boolean read. The caller's defaultValue is handed to DStore as the fallback.
     */
    public static boolean getBooleanSetting(String key, boolean defaultValue) {
        return DStore.getSync(getDataStore(), key, defaultValue);
    }

    /**
     * sync true writes through DStore.putSync without the callback; sync false uses putAsync with
     * CoupleTipFactory.callback. Unlike putStringAsync, a null value is passed to DStore
     * unchanged.
     */
    public static void putStringSetting(String key, String value, boolean sync) {
        if (sync) {
            DStore.putSync(getDataStore(), key, value);
        } else {
            DStore.putAsync(getDataStore(), key, value, CoupleTipFactory.callback);
        }
    }

    public static String getStringSetting(String key, String defaultValue) {
        return DStore.getSync(getDataStore(), key, defaultValue);
    }

    /**
     * Key shared by setShowVideoFirstAtGuide and isShowVideoFirstAtGuide. The reader falls back to
     * true.
     */
    private static String showVideoFirstAtGuideKey = "show_video_first_at_guide";

    /**
     * Key shared by setRoomScreenRecordGuideShown and isRoomScreenRecordGuideShown. The reader
     * falls back to false.
     */
    private static String roomScreenRecordGuideShownKey = "roomScreenRecordGuideShown";


    /**
     * 默认值为true
     */
    public static void setShowVideoFirstAtGuide(boolean isShow){
        DStore.putAsync(getDataStore(),showVideoFirstAtGuideKey,isShow, CoupleTipFactory.callback);
    }

    //================gift start================
    public static void setSendGiftType(int kind, int giftType){
        // Stores one value per kind by appending kind to the prefix; kind 3 writes
        // "send_gift_type3". getSendGiftType rebuilds the same key, so reader and writer must pass
        // the same kind.
        DStore.putAsync(getDataStore(),"send_gift_type"+kind,giftType, CoupleTipFactory.callback);
    }

    public static int getSendGiftType(int kind, int defaultValue ){
        // The fallback comes from the caller, so different call sites may see different values for
        // an unset kind.
        return DStore.getSync(getDataStore(),"send_gift_type"+kind,defaultValue);
    }

    public static boolean isHasNewBackpackGift(){
        // Falls back to false, so the backpack flag reads as off until setHasNewBackpackGift
        // stores true.
        return DStore.getSync(getDataStore(),"KEY_HAS_NEW_BACKPACK_GIFT", false);
    }

    public static void setHasNewBackpackGift(boolean isHasNewBackpackGift){
        DStore.putAsync(getDataStore(),"KEY_HAS_NEW_BACKPACK_GIFT",isHasNewBackpackGift, CoupleTipFactory.callback);
    }

    //================gift end================


    public static void setPrivacySetting(int value){
        // Written synchronously with putSync, so this call does not use CoupleTipFactory.callback.
        DStore.putSync(getDataStore(), "privacy_setting", value);
    }

    public static void setRoomEntrance(String value){
        DStore.putAsync(getDataStore(), "room_entrance", value, CoupleTipFactory.callback);
    }

    public static String getRoomEntrance(){
        // Falls back to an empty string rather than null.
        return DStore.getSync(getDataStore(), "room_entrance", "");
    }

    public static void setRoomCustomTag(String value){
        // Routed through putStringAsync, so a null value is stored as an empty string.
        // getRoomCustomTag then returns "" for it.
        putStringAsync("room_custom_tag",value);
    }

    public static String getRoomCustomTag(){
        // Falls back to an empty string.
        return DStore.getSync(getDataStore(), "room_custom_tag", "");
    }

    public static void setNeedSetPwd(boolean value){
        DStore.putAsync(getDataStore(),"need_set_pwd",value, CoupleTipFactory.callback);
    }

    /**
     * getHasPassword reads this key with fallback -1, which is outside any value a caller would
     * have stored with setHasPassword.
     */
    public static void setHasPassword(int value){
        DStore.putSync(getDataStore(), "has_password", value);
    }

    /**
     * Tokens here go straight to putAsync instead of through putStringAsync, so a null token is
     * handed to DStore unchanged.
     */
    public static void setSinaWeiboAccessToken(String value){
        DStore.putAsync(getDataStore(), "sina_weibo_access_token", value, CoupleTipFactory.callback);
    }

    /**
     * The expiry is stored as a long under its own key, separate from the token string.
     */
    public static void setSinaWeiboAccessTokenExpiresIn(long value){
        DStore.putAsync(getDataStore(), "sina_weibo_access_token_expires_in", value, CoupleTipFactory.callback);
    }

    /**
     * Like the other token setters, this passes the string straight to putAsync without null
     * replacement.
     */
    public static void setQqAccessToken(String value){
        DStore.putAsync(getDataStore(), "qq_access_token", value, CoupleTipFactory.callback);
    }

    public static void setQqOpenId(String value){
        DStore.putAsync(getDataStore(), "qq_open_id", value, CoupleTipFactory.callback);
    }

    /**
     * Expiry stored as a long beside the token and open id written by the two setters above.
     */
    public static void setQqAccessExpiresIn(long value){
        DStore.putAsync(getDataStore(), "qq_access_expires_in", value, CoupleTipFactory.callback);
    }

    public static void setLabelFristEnterTag(boolean value){
        DStore.putAsync(getDataStore(), "label_frist_enter_tag", value, CoupleTipFactory.callback);
    }

    public static void setInviteFriendUrl(String value){
        // Written with putSync. getInviteFriendUrl reads it back with an empty-string fallback.
        DStore.putSync(getDataStore(), "invite_friend_url", value);
    }

    public static String getInviteFriendUrl(){
        return DStore.getSync(getDataStore(), "invite_friend_url", "");
    }

    public static void setUpdateMemberShipFlag(long value){
        DStore.putAsync(getDataStore(), "update_member_ship_flag", value, CoupleTipFactory.callback);
    }

    public static void setCurrentBubbleId(int value){
        DStore.putAsync(getDataStore(), "current_bubble_id", value, CoupleTipFactory.callback);
    }

    public static void setRoomSeatExpressionNoble(String value){
        // Goes through putStringAsync, so null becomes "". The getter below also falls back to "".
        putStringAsync("KEY_ROOM_SEAT_EXPRESSION_NOBLE",value);
    }

    public static String getRoomSeatExpressionNoble(){
        return DStore.getSync(getDataStore(), "KEY_ROOM_SEAT_EXPRESSION_NOBLE", "");
    }

    public static void setRoomActionExpression(String value){
        // Same null-to-empty handling as the other putStringAsync setters.
        putStringAsync("KEY_ROOM_ACTION_EXPRESSION", value);
    }

    public static String getRoomActionExpression(){
        return DStore.getSync(getDataStore(), "KEY_ROOM_ACTION_EXPRESSION", "");
    }

    public static void setHasFirstBuy(int value){
        // getHasFirstBuy reads this key with fallback -1.
        DStore.putAsync(getDataStore(), "has_first_buy",value, CoupleTipFactory.callback);
    }

    public static void setUrgentMessageTime(long value){
        // Stored synchronously as a long. getUrgentMessageTime reads it back with fallback 0.
        DStore.putSync(getDataStore(),"UrgentMessage_Time",value);
    }

    public static void setGalvaDorHasNewLeaveMsg(String value){
        // Goes through putStringAsync, so a null message flag is stored as "".
        putStringAsync("KEY_CP_HOUSE_HAS_NEW_LEAVE_MSG", value);
    }

    public static String getGalvaDorHasNewLeaveMsg(){
        return DStore.getSync(getDataStore(), "KEY_CP_HOUSE_HAS_NEW_LEAVE_MSG", "");
    }

    public static void setGalvaDorFirstCollectCpValue(){
        // Takes no argument and always writes true. isGalvaDorFirstCollectCpValue reads with
        // fallback false, and no method in this class writes false to the key, so once set the
        // flag stays true.
        DStore.putAsync(getDataStore(), "KEY_CP_HOUSE_FIRST_COLLECT_CP_VALUE",true, CoupleTipFactory.callback);
    }

    public static void setTheLastWatchedCanReceiveRewardTime(int time) {
        // Stored as an int. getTheLastWatchedCanReceiveRewardTime reads it with fallback 0.
        DStore.putAsync(getDataStore(), "KEY_THE_LAST_WATCHED_CAN_RECEIVE_REWARD_TIME",time, CoupleTipFactory.callback);
    }

    public static void setTheLastWatchedNewUserCanReceiveRewardTime(int time) {
        DStore.putAsync(getDataStore(), "KEY_THE_LAST_WATCHED_NEW_USER_CAN_RECEIVE_REWARD_TIME",time, CoupleTipFactory.callback);
    }

    public static boolean isNotUpdateMessageSeqIdV800(){
        // Falls back to true, so the flag reads as set until setNotUpdateMessageSeqIdV800(false)
        // has been stored.
        return DStore.getSync(getDataStore(), "not_update_message_seq_id_v800",true);
    }

    public static void setNotUpdateMessageSeqIdV800(boolean value){
        DStore.putAsync(getDataStore(), "not_update_message_seq_id_v800", value, CoupleTipFactory.callback);
    }

    public static boolean isPetFirstFeedHint(){
        // Falls back to true, so the hint reads as pending until it is set to false.
        return DStore.getSync(getDataStore(), "pet_first_feed_hint",true);
    }

    public static void setPetFirstFeedHint(boolean value){
        DStore.putAsync(getDataStore(), "pet_first_feed_hint", value, CoupleTipFactory.callback);
    }

    public static boolean isPetFirstFeedHintOthers(){
        // Separate key from pet_first_feed_hint, also falling back to true.
        return DStore.getSync(getDataStore(), "pet_first_feed_hint_others",true);
    }

    public static void setPetFirstFeedHintOthers(boolean value){
        DStore.putAsync(getDataStore(), "pet_first_feed_hint_others", value, CoupleTipFactory.callback);
    }

    public static void setPetBackNotifyInfo(String value){
        // putStringAsync stores null as "", which getPetBackNotifyInfo returns the same way as an
        // unset key.
        putStringAsync("pet_back_notify_info",value);
    }

    public static String getPetBackNotifyInfo(){
        return DStore.getSync(getDataStore(), "pet_back_notify_info","");
    }

    public static boolean isPetHaveUnreadMessage(){
        // Falls back to false.
        return DStore.getSync(getDataStore(), "pet_have_unread_message",false);
    }

    public static void setPetHaveUnreadMessage(boolean value){
        DStore.putAsync(getDataStore(), "pet_have_unread_message", value, CoupleTipFactory.callback);
    }

    public static void setChatSceneMusicHaveMasterId(int userId, boolean haveMusic){
        // The key embeds the current master id and the given userId. Master 12 and user 34 give
        // "chat_scene_music_have_masterId12_userId34".
        DStore.putAsync(getDataStore(), "chat_scene_music_have_masterId"+ MasterManager.getMasterId() +"_userId"+userId , haveMusic, CoupleTipFactory.callback);
    }

    public static boolean isChatSceneMusicHave(int userId){
        // Rebuilds the key from the master id current at read time, so a value written while
        // another master id was active is not found here.
        return DStore.getSync(getDataStore(), "chat_scene_music_have_masterId"+MasterManager.getMasterId()+"_userId"+userId , false);
    }

    public static void setChatSceneMusicStateFlag(int masterId, int userId, boolean isStop){
        // Unlike setChatSceneMusicHaveMasterId, the caller supplies masterId, so the key does not
        // depend on MasterManager at call time.
        DStore.putAsync(getDataStore(), "chat_scene_music_state_flag_masterId"+masterId+"_userId"+userId, isStop, CoupleTipFactory.callback);
    }

    public static boolean isChatSceneMusicStateFlag(int masterId , int userId){
        // Falls back to true when nothing has been stored for this master/user pair.
        return DStore.getSync(getDataStore(), "chat_scene_music_state_flag_masterId"+masterId+"_userId"+userId, true);
    }

    public static void setHaveShowChatSceneWelcome(boolean value){
        DStore.putAsync(getDataStore(), "have_show_chat_scene_welcome",value, CoupleTipFactory.callback);
    }

    public static boolean isHaveShowChatSceneWelcome(){
        // Falls back to false.
        return DStore.getSync(getDataStore(), "have_show_chat_scene_welcome",false);
    }

    public static void setVisitorNum(int num){
        // Written with putSync. getVisitorNum reads it with fallback 0.
        DStore.putSync(getDataStore(), "visitor_num", num);
    }

    public static void setCircleMsgLastSelectedValue(int num){
        // Written with putSync. getCircleMsgLastSelected reads it with fallback 0.
        DStore.putSync(getDataStore(), "circle_msg_last_selected", num);
    }

    public static void setPetFirstHit(boolean value){
        // Written with putSync. isPetFirstHit reads it with fallback true.
        DStore.putSync(getDataStore(), "pet_first_hit",value);
    }

    public static void setVisitedBubble(int occurTime){
        // Always stores true under a key per occurTime; occurTime 5 gives "visited_bubble_5".
        // isVisitedBubble reads the same key with fallback false.
        DStore.putAsync(getDataStore(), "visited_bubble_"+occurTime, true, CoupleTipFactory.callback);
    }

    public static void setVisitedOrnament(int occurTime){
        // Like setVisitedBubble, this always stores true, here under "visited_ornament_" plus
        // occurTime.
        DStore.putAsync(getDataStore(), "visited_ornament_"+occurTime, true, CoupleTipFactory.callback);
    }

    public static void setShowRoomGlideGuide(boolean isShow){
        DStore.putAsync(getDataStore(), "is_show_room_glide_guide", isShow, CoupleTipFactory.callback);
    }

    public static void setShowTipsWhileOpenAudioMix(boolean isShow){
        DStore.putAsync(getDataStore(), "show_tips_while_open_audio_mix", isShow, CoupleTipFactory.callback);
    }

    public static boolean isShowTipsWhileOpenAudioMix(){
        // Falls back to true, so the tip reads as enabled until false is stored.
        return DStore.getSync(getDataStore(), "show_tips_while_open_audio_mix", true);
    }

    public static void setShowVideoStickersBubbleView(boolean isShow){
        DStore.putAsync(getDataStore(), "is_show_video_stickers_bubble_view", isShow, CoupleTipFactory.callback);
    }

    public static boolean isShowVideoStickersBubbleView(){
        // Falls back to true.
        return DStore.getSync(getDataStore(), "is_show_video_stickers_bubble_view", true);
    }

    public static void setVideoBeautyLevel(int level){
        // Stored as an int. getVideoBeautyLevel falls back to 2.
        DStore.putAsync(getDataStore(), "video_beauty_level", level, CoupleTipFactory.callback);
    }

    public static int getVideoBeautyLevel(){
        // Returns 2 when no level has been stored.
        return DStore.getSync(getDataStore(), "video_beauty_level", 2);
    }

    public static void setCameraFlashMode(String value){
        // putStringAsync stores null as "". The getter falls back to "auto" only when the key is
        // absent, so a stored "" comes back as "".
        putStringAsync("camera_flash_mode",value);
    }

    public static String getCameraFlashMode(){
        // Falls back to "auto".
        return DStore.getSync(getDataStore(),"camera_flash_mode", "auto");
    }

    public static void setMusicRoomSendFlower(boolean isSendFlower){
        DStore.putAsync(getDataStore(), "music_room_send_flower", isSendFlower, CoupleTipFactory.callback);
    }

    public static void setShowWarningWhileOpenLiveVideoNotInWifi(boolean isShowWarning){
        DStore.putAsync(getDataStore(), "show_warning_while_open_live_video_not_in_wifi", isShowWarning, CoupleTipFactory.callback);
    }

    public static void setCpSetDialogShowId(int dialogId, boolean first){
        // One flag per dialogId; dialog 4 writes "is_cp_set_dialog_show_id4". isCpSetDialogShowId
        // reads the same key with fallback false.
        DStore.putAsync(getDataStore(), "is_cp_set_dialog_show_id"+dialogId, first, CoupleTipFactory.callback);
    }

    public static void setAccompanyShowClickHeartCount(int count){
        DStore.putAsync(getDataStore(), "accompany_show_click_heart_count", count, CoupleTipFactory.callback);
    }

    public static void setOpenAudioMix(boolean isOpen){
        // The key string contains a capital A, and isOpenAudioMix uses that exact spelling.
        DStore.putAsync(getDataStore(), "is_open_Audio_mix", isOpen, CoupleTipFactory.callback);
    }

    public static void setShowClearTrackTips(boolean isShow){
        DStore.putAsync(getDataStore(), "show_clear_track_tips", isShow, CoupleTipFactory.callback);
    }

    public static void setAllowShowChatMoreGuide(boolean isAllow){
        DStore.putAsync(getDataStore(), "is_allow_show_chat_more_guide", isAllow, CoupleTipFactory.callback);
    }

    public static void setAlreadyShowChatMoreGuide(boolean isAlready){
        DStore.putAsync(getDataStore(), "is_already_show_chat_more_guide", isAlready, CoupleTipFactory.callback);
    }

    public static void setEmojiUsedInfo(String info){
        // Passed straight to putAsync, so a null value is not replaced with "". getEmojiUsedInfo
        // falls back to "".
        DStore.putAsync(getDataStore(), "emoji_used_info", info, CoupleTipFactory.callback);
    }

    public static void setGalvaDorCanUnlockOrnamentIds(long houseId, int type, String ids) {
        // The key combines houseId and type; houseId 100 and type 2 give
        // "KEY_CP_HOUSE_CAN_UNLOCK_ORNAMENT_IDS_100_2". The getter below must get the same pair to
        // find it.
        putStringAsync("KEY_CP_HOUSE_CAN_UNLOCK_ORNAMENT_IDS_" + houseId + "_" + type, ids);
    }

    public static String getGalvaDorCanUnlockOrnamentIds(long houseId, int type) {
        return DStore.getSync(getDataStore(), "KEY_CP_HOUSE_CAN_UNLOCK_ORNAMENT_IDS_" + houseId + "_" + type, "");
    }

    @Nullable
    public static String getShowOffVideoFailedUrl() {
        // Falls back to an empty string.
        return DStore.getSync(getDataStore(), "show_off_video_failed_url", "");
    }

    @NonNull
    public static String getShowOffVideoFailedUrlNonNull() {
        // Reads the same key as getShowOffVideoFailedUrl.
        String url = DStore.getSync(getDataStore(), "show_off_video_failed_url", "");
        // Returns "" if DStore hands back null, so callers always receive a non-null string.
        if (url != null) {
            return url;
        }
        return "";
    }

    public static int getShowOffVideoFailedWidth() {
        // Falls back to 0.
        return DStore.getSync(getDataStore(), "show_off_video_failed_width", 0);
    }

    public static int getShowOffVideoFailedHeight() {
        // Falls back to 0.
        return DStore.getSync(getDataStore(), "show_off_video_failed_height", 0);
    }

    public static void setUpdateChatSceneStateFlag(int masterId, String flag) {
        // putStringAsync turns null into "". getUpdateChatSceneStateFlag turns "" back into null,
        // so null survives a store and read.
        putStringAsync("update_chat_scene_state_flag_id" + masterId, flag);
    }

    public static void setDynamicSetPrivacyFlag(int masterId , boolean flag) {
        // One flag per masterId. isDynamicSetPrivacyFlag reads the same key with fallback false.
        DStore.putAsync(getDataStore(),"dynamic_set_privacy_flag_id" + masterId, flag, CoupleTipFactory.callback);
    }

    public static boolean isDynamicSetPrivacyFlag(int masterId) {
        return DStore.getSync(getDataStore(), "dynamic_set_privacy_flag_id" + masterId, false);
    }

    public static void setChatRoomMusicLastPlayMusicPath(String path) {
        // Null paths are stored as "". getChatRoomMusicLastPlayMusicPath falls back to "" too.
        putStringAsync("chat_room_music_last_play_music_path", path);
    }

    public static void setChatRoomMusicLastPlayMusicMemberCollectId(int collectId) {
        // getChatRoomMusicLastPlayMusicMemberCollectId reads this with fallback -1.
        DStore.putAsync(getDataStore(), "chat_room_music_last_play_music_member_collect_id", collectId, CoupleTipFactory.callback);
    }

    public static void setChatRoomMusicPlayOrder(int order) {
        // getChatRoomMusicPlayOrder reads this with fallback 0.
        DStore.putAsync(getDataStore(), "chat_room_music_play_order", order, CoupleTipFactory.callback);
    }

    public static void setChatRoomRecentlyView(String recentlyView) {
        // Passed straight to putAsync without null replacement. getChatRoomRecentlyView falls back
        // to "".
        DStore.putAsync(getDataStore(), "chat_room_recently_view", recentlyView, CoupleTipFactory.callback);
    }

    public static String getChatRoomRecentlyView() {
        return DStore.getSync(getDataStore(), "chat_room_recently_view", "");
    }

    public static void setMomentGifAutoPlay(int state) {
        // getMomentGifAutoPlay reads this with fallback 0.
        DStore.putAsync(getDataStore(), "moment_gif_auto_play", state, CoupleTipFactory.callback);
    }

    public static void setMomentVideoAutoPlay(int state) {
        // getMomentVideoAutoPlay reads this with fallback 0.
        DStore.putAsync(getDataStore(), "moment_video_auto_play", state, CoupleTipFactory.callback);
    }

    public static void setRoomScreenRecordGuideShown(boolean shown) {
        // Uses the shared key field, so this setter and isRoomScreenRecordGuideShown cannot drift
        // apart.
        DStore.putAsync(getDataStore(), roomScreenRecordGuideShownKey, shown, CoupleTipFactory.callback);
    }

    /**
     * Whether the room's 30-second popup tip has been shown once; it is never shown again.
     */
    public static boolean isPopupTipShown() {
        // Falls back to false, so the tip counts as not yet shown until setPopupTipShown(true) is
        // stored.
        return DStore.getSync(getDataStore(), "room_popup_tip_shown", false);
    }

    public static void setPopupTipShown(boolean shown) {
        DStore.putAsync(getDataStore(), "room_popup_tip_shown", shown, CoupleTipFactory.callback);
    }

    public static void setCallIsQuiet(boolean value) {
        // isCallIsQuiet reads the same key with fallback false.
        DStore.putAsync(getDataStore(),"call_is_janedoe",value, CoupleTipFactory.callback);
    }

    public static boolean isCallIsQuiet() {
        return DStore.getSync(getDataStore(), "call_is_janedoe", false);
    }

    public static void setConstellationRedDotVersion(boolean value) {
        // isConstellationRedDotVersion reads this key with fallback false.
        DStore.putAsync(getDataStore(),"KEY_IS_SHOW_CONSTELLATION_RED_DOT_VERSION",value, CoupleTipFactory.callback);
    }

    public static boolean isShowConstellationRedDot() {
        // Falls back to true.
        return DStore.getSync(getDataStore(), "KEY_SHOW_CONSTELLATION_RED_DOT", true);
    }

    public static void setDidNotInviteTasksValue(boolean value) {
        // Written with putSync. isDidNotInviteTasks reads it with fallback false.
        DStore.putSync(getDataStore(), "did_not_invite_tasks", value);
    }

    public static boolean isMessageRecommendRoomState() {
        // Falls back to true.
        return DStore.getSync(getDataStore(), "message_recommend_room_state", true);
    }

    public static void setMessageRecommendMomentState(boolean messageRecommendMomentState) {
        DStore.putAsync(getDataStore(), "message_recommend_moment_state",
                messageRecommendMomentState, CoupleTipFactory.callback);
    }

    public static boolean isMessageRecommendMomentState() {
        // Falls back to true, matching the message recommendation room state above.
        return DStore.getSync(getDataStore(), "message_recommend_moment_state", true);
    }

    public static void setMessageListReadDt(long dt) {
        // Stored as a long timestamp-like value under its own key.
        DStore.putAsync(getDataStore(), "message_list_read_dt", dt, CoupleTipFactory.callback);
    }

    public static String getEmptyText() {
        // Returns a constant empty string and touches no stored setting.
        return "";
    }
    public static String getZeroText() {
        // Returns the constant "0" and touches no stored setting.
        return "0";
    }


    /**
     * Shared string writer for many setters. It writes asynchronously with
     * CoupleTipFactory.callback.
     */
    private static void putStringAsync(String key, String value) {
        // Replaces null with "" before the write, so DStore never receives a null string from this
        // path. Readers then cannot tell a stored null from an explicitly stored empty string.
        if(value == null){
            value = "";
        }
        DStore.putAsync(getDataStore(), key, value, CoupleTipFactory.callback);
    }

    public static void setPhoneNumber(String phoneNumber) {
        // Null phone numbers are stored as "".
        putStringAsync("phone_number", phoneNumber);
    }

    public static boolean isOpenChatRoomOnPeopleEnter() {
        // Falls back to false.
        return DStore.getSync(getDataStore(), "open_chat_room_on_people_enter", false);
    }

    public static void setOpenChatRoomOnPeopleEnter(boolean isOpen) {
        DStore.putAsync(getDataStore(), "open_chat_room_on_people_enter", isOpen, CoupleTipFactory.callback);

    }
    public static void setFriendApply(boolean value) {
        DStore.putAsync(getDataStore(), "friend_apply", value, CoupleTipFactory.callback);
    }

    public static boolean isFriendApply() {
        // Falls back to false.
        return DStore.getSync(getDataStore(), "friend_apply", false);
    }

    public static void setStrangerApply(boolean value) {
        DStore.putAsync(getDataStore(), "stranger_apply", value, CoupleTipFactory.callback);
    }

    public static boolean isStrangerApply() {
        // Falls back to false, like friend_apply.
        return DStore.getSync(getDataStore(), "stranger_apply", false);
    }

    public static void setFirstSeeProfile(boolean value) {
        DStore.putAsync(getDataStore(), "is_first_see_profile", value, CoupleTipFactory.callback);
    }

    public static boolean isFirstSeeProfile() {
        // Falls back to false, unlike most first-time flags here, which fall back to true.
        return DStore.getSync(getDataStore(), "is_first_see_profile", false);
    }

    public static void setFirstShowUserCardHint(boolean value) {
        DStore.putAsync(getDataStore(), "is_first_show_user_card_hint", value, CoupleTipFactory.callback);
    }

    public static boolean isFirstShowUserCardHint() {
        // Falls back to true, so the hint counts as pending until false is stored.
        return DStore.getSync(getDataStore(), "is_first_show_user_card_hint", true);
    }

    public static void setFirstThumbUpFlower(boolean value) {
        DStore.putAsync(getDataStore(), "is_first_thumb_up_flower", value, CoupleTipFactory.callback);
    }

    public static boolean isFirstThumbUpFlower() {
        // Falls back to true.
        return DStore.getSync(getDataStore(), "is_first_thumb_up_flower", true);
    }

    public static void setFirstRoomMemberThumbUpFlower(boolean value) {
        DStore.putAsync(getDataStore(), "is_first_room_member_thumb_up_flower", value, CoupleTipFactory.callback);
    }

    public static boolean isFirstRoomMemberThumbUpFlower() {
        // Falls back to true.
        return DStore.getSync(getDataStore(), "is_first_room_member_thumb_up_flower", true);
    }

    public static void setMasterGender(boolean value) {
        DStore.putAsync(getDataStore(), "master_gender", value, CoupleTipFactory.callback);
    }

    public static boolean isMasterGender() {
        // Falls back to true when nothing has been stored.
        return DStore.getSync(getDataStore(), "master_gender", true);
    }

    public static void setMapFindPerson(boolean value) {
        // Written with putSync. isMapFindPerson falls back to true.
        DStore.putSync(getDataStore(), "map_find_person", value);
    }

    public static boolean isMapFindPerson() {
        return DStore.getSync(getDataStore(), "map_find_person", true);
    }

    public static void setMatchGameMuteTips(int value) {
        DStore.putAsync(getDataStore(), "match_game_mute_tips", value, CoupleTipFactory.callback);
    }

    public static int getMatchGameMuteTips() {
        // Falls back to 0.
        return DStore.getSync(getDataStore(), "match_game_mute_tips", 0);
    }

    public static void setVoicePlayMode(int mode) {
        // Sends the new mode as a message before queuing the write, so receivers get the value
        // from the message rather than from the store. The key spelling "voice_paly_mode" must
        // match getVoicePlayMode.
        MessageProxy.sendMessage(40070015, mode);
        DStore.putAsync(getDataStore(), "voice_paly_mode", mode, CoupleTipFactory.callback);
    }

    public static int getVoicePlayMode() {
        // Falls back to 0.
        return DStore.getSync(getDataStore(), "voice_paly_mode", 0);
    }

    public static void setShowRedDotOnZalviRa(boolean visible) {
        // Written with putSync under "show_red_dot_on_chat_hall". isShowRedDotOnZalviRa reads the
        // same key with fallback true.
        DStore.putSync(getDataStore(), "show_red_dot_on_chat_hall", visible);
    }

    public static boolean isShowRedDotOnZalviRa() {
        return DStore.getSync(getDataStore(), "show_red_dot_on_chat_hall", true);
    }

    public static void setShowRedDotLiveVideoInMenu(boolean visible) {
        // Written with putSync.
        DStore.putSync(getDataStore(), "show_red_dot_live_video_in_menu", visible);
    }

    public static void setShowRedDotRoomTool(boolean visible) {
        DStore.putAsync(getDataStore(), "show_red_dot_room_tool", visible, CoupleTipFactory.callback);
    }

    public static boolean isShowRedDotRoomTool() {
        // Falls back to true, so the dot shows until false is stored.
        return DStore.getSync(getDataStore(), "show_red_dot_room_tool", true);
    }

    public static void setShowRedDotShareScreenInTools(boolean visible) {
        DStore.putAsync(getDataStore(), "show_red_dot_share_screen_in_tools", visible, CoupleTipFactory.callback);
    }

    public static void setMsgVibrate(boolean value) {
        DStore.putAsync(getDataStore(), "msg_vibrate", value, CoupleTipFactory.callback);
    }

    public static boolean isMsgVibrate() {
        // Falls back to true.
        return DStore.getSync(getDataStore(), "msg_vibrate", true);
    }

    public static void setMsgRemind(boolean value) {
        DStore.putAsync(getDataStore(), "msg_remind", value, CoupleTipFactory.callback);
    }

    public static boolean isMsgRemind() {
        // Falls back to true.
        return DStore.getSync(getDataStore(), "msg_remind", true);
    }

    public static void setCallRemind(boolean value) {
        DStore.putAsync(getDataStore(), "call_remind", value, CoupleTipFactory.callback);
    }

    public static boolean isCallRemind() {
        // Falls back to true.
        return DStore.getSync(getDataStore(), "call_remind", true);
    }

    public static void setProfileAccompanyHasOldData(boolean value) {
        // Written with putSync.
        DStore.putSync(getDataStore(), "profile_accompany_has_old_data", value);
    }

    public static boolean isPlaySoundWhenEnterMatchGame() {
        // Falls back to false.
        return DStore.getSync(getDataStore(), "is_play_sound_when_enter_match_game", false);
    }



    public static void setQuietEndTime(String time) {
        // Stored through putStringAsync, so null becomes "". getQuietEndTime only uses the hour
        // that LocationReporter.parseHour takes from the stored string.
        putStringAsync("janedoe_end_time", time);
    }

    // Only the hour of the stored time is kept; minutes are always 00
    public static String getQuietEndTime() {
        // Used only when the key is absent; an empty stored string is still handed to parseHour.
        String def = "08:00";
        String time = DStore.getSync(getDataStore(), "janedoe_end_time", def);
        int hour = LocationReporter.parseHour(time);
        int min = 0;
        // Locale.ENGLISH keeps ASCII digits whatever the device locale. An hour of 7 formats as
        // "07:00".
        return String.format(Locale.ENGLISH, "%02d:%02d", hour, min);
    }

    public static void setQuietStartTime(String time) {
        // Stored through putStringAsync. getQuietStartTime keeps only the parsed hour.
        putStringAsync("janedoe_start_time", time);
    }

    public static String getQuietStartTime() {
        // Fallback when no start time has been stored; the value is still run through parseHour
        // and reformatted.
        String def = "23:00";
        String time = DStore.getSync(getDataStore(), "janedoe_start_time", def);
        int hour = LocationReporter.parseHour(time);
        int min = 0;
        // Minutes are always written as 00, mirroring getQuietEndTime. An hour of 23 gives
        // "23:00".
        return String.format(Locale.ENGLISH, "%02d:%02d", hour, min);
    }

    public static void setNewLabelToken(int mId,int value) {
        // One token per mId; mId 9 writes "new_label_token_9". getNewLabelToken rebuilds the same
        // key.
        String key = "new_label_token_" + mId;
        DStore.putAsync(getDataStore(), key, value, CoupleTipFactory.callback);
    }

    public static int getNewLabelToken(int mId) {
        String key = "new_label_token_" + mId;
        // Falls back to 0.
        return DStore.getSync(getDataStore(), key, 0);
    }

    public static String getUpdateChatSceneStateFlag(int masterId) {
        String value = DStore.getSync(getDataStore(), "update_chat_scene_state_flag_id" + masterId, "");
        // Maps both an absent key and a stored "" to null.
        return TextUtils.isEmpty(value) ? null : value;
    }

    public static int getLastGenerateSmsId(int defaultValue) {
        // The fallback comes from the caller.
        return DStore.getSync(getDataStore(), "last_generate_sms_id", defaultValue);
    }

    public static void setLastGenerateSmsId(int value) {
        // Written with putSync.
        DStore.putSync(getDataStore(), "last_generate_sms_id", value);
    }

    public static int getHasPassword() {
        // Falls back to -1.
        return DStore.getSync(getDataStore(), "has_password", -1);
    }

    public static boolean isPetFirstHit(){
        // Falls back to true, so it reads as first hit until setPetFirstHit(false) is stored.
        return DStore.getSync(getDataStore(), "pet_first_hit", true);
    }

    public static boolean isDidNotInviteTasks() {
        // Falls back to false.
        return DStore.getSync(getDataStore(),"did_not_invite_tasks",false);
    }

    public static int getVisitorNum() {
        // Falls back to 0.
        return DStore.getSync(getDataStore(), "visitor_num", 0);
    }

    public static int getHasFirstBuy(){
        // Falls back to -1, the same sentinel as getHasPassword.
        return DStore.getSync(getDataStore(), "has_first_buy",-1);
    }

    public static boolean isKeySco(){
        // Falls back to false.
        return DStore.getSync(getDataStore(),"KEY_SCO",false);
    }

    public static void setKeySco(boolean value) {
        DStore.putAsync(getDataStore(),"KEY_SCO",value, CoupleTipFactory.callback);
    }

    public static boolean isGalvaDorFirstCollectCpValue(){
        // Pairs with setGalvaDorFirstCollectCpValue, which only ever writes true.
        return DStore.getSync(getDataStore(), "KEY_CP_HOUSE_FIRST_COLLECT_CP_VALUE",false);
    }

    public static boolean isRoomScreenRecordGuideShown() {
        // Uses the shared key field. It falls back to false.
        return DStore.getSync(getDataStore(), roomScreenRecordGuideShownKey, false);
    }

    public static boolean isConstellationRedDotVersion() {
        return DStore.getSync(getDataStore(),"KEY_IS_SHOW_CONSTELLATION_RED_DOT_VERSION",false);
    }

    public static void setServerLocationServiceState(boolean state){
        // Written with putSync. isServerLocationServiceState falls back to true.
        DStore.putSync(getDataStore(),"KEY_SERVER_LOCATION_SERVICE_STATE",state);
    }

    public static boolean isServerLocationServiceState(){
        return DStore.getSync(getDataStore(),"KEY_SERVER_LOCATION_SERVICE_STATE",true);
    }

    public static int getTheLastWatchedCanReceiveRewardTime(){
        // Falls back to 0.
        return DStore.getSync(getDataStore(), "KEY_THE_LAST_WATCHED_CAN_RECEIVE_REWARD_TIME",0);
    }

    public static int getTheLastWatchedNewUserCanReceiveRewardTime(){
        // Falls back to 0.
        return DStore.getSync(getDataStore(), "KEY_THE_LAST_WATCHED_NEW_USER_CAN_RECEIVE_REWARD_TIME",0);
    }

    public static long getLastVisitorDt(){
        // Falls back to 0L.
        return DStore.getSync(getDataStore(), "last_visitor_dt",0L);
    }

    public static void setLastVisitorDt(long dt) {
        DStore.putAsync(getDataStore(), "last_visitor_dt", dt, CoupleTipFactory.callback);
    }

    public static int getCircleMsgLastSelected(){
        // Falls back to 0.
        return DStore.getSync(getDataStore(), "circle_msg_last_selected",0);
    }

    public static int getChatRoomMusicLastPlayMusicCollectId(){
        // Falls back to -1.
        return DStore.getSync(getDataStore(), "chat_room_music_last_play_music_collect_id",-1);
    }

    public static int getChatRoomMusicLastPlayMusicMemberCollectId(){
        // Falls back to -1.
        return DStore.getSync(getDataStore(), "chat_room_music_last_play_music_member_collect_id",-1);
    }

    public static int getChatRoomMusicPlayOrder(){
        // Falls back to 0.
        return DStore.getSync(getDataStore(), "chat_room_music_play_order", 0);
    }

    public static String getChatRoomMusicLastPlayMusicPath(){
        // Falls back to "".
        return DStore.getSync(getDataStore(), "chat_room_music_last_play_music_path","");
    }

    public static long getMaxRecvMsgId(){
        // Falls back to 0L.
        return DStore.getSync(getDataStore(), "max_recv_msg_id",0L);
    }

    public static void setMaxRecvMsgId(long msgId){
        DStore.putAsync(getDataStore(), "max_recv_msg_id",msgId, CoupleTipFactory.callback);
    }

    public static int getMomentGifAutoPlay(){
        return DStore.getSync(getDataStore(), "moment_gif_auto_play", 0);
    }

    public static int getMomentVideoAutoPlay(){
        // Falls back to 0.
        return DStore.getSync(getDataStore(), "moment_video_auto_play",0);
    }

    public static int getAccompanyShowClickHeartCount(){
        // Falls back to 0.
        return DStore.getSync(getDataStore(), "accompany_show_click_heart_count",0);
    }

    public static boolean isShowVideoFirstAtGuide(){
        // Falls back to true, so the guide shows until setShowVideoFirstAtGuide(false) is stored.
        return DStore.getSync(getDataStore(), showVideoFirstAtGuideKey, true);
    }

    public static void setRoomListFirstGuide(boolean isFirst){
        // Written with putSync.
        DStore.putSync(getDataStore(),"room_list_first_guide", isFirst);
    }

    public static boolean isCpSetDialogShowId(int dialogId){
        // Falls back to false for any dialogId that has not been set.
        return DStore.getSync(getDataStore(), "is_cp_set_dialog_show_id"+dialogId,false);
    }

    public static boolean isOpenAudioMix(){
        // Falls back to false, using the same mixed-case key as setOpenAudioMix.
        return DStore.getSync(getDataStore(), "is_open_Audio_mix",false);
    }

    public static boolean isShowClearTrackTips(){
        // Falls back to true.
        return DStore.getSync(getDataStore(), "show_clear_track_tips",true);
    }

    public static boolean isAllowShowChatMoreGuide(){
        return DStore.getSync(getDataStore(), "is_allow_show_chat_more_guide",false);
    }

    public static boolean isAlreadyShowChatMoreGuide(){
        return DStore.getSync(getDataStore(), "is_already_show_chat_more_guide",false);
    }

    public static boolean isVisitedBubble(int occurTime){
        // Falls back to false. It must use the same occurTime that setVisitedBubble used.
        return DStore.getSync(getDataStore(), "visited_bubble_"+occurTime, false);
    }

    public static long getUrgentMessageTime(){
        return DStore.getSync(getDataStore(), "UrgentMessage_Time",0);
    }


    public static int getCurrentBubbleId() {
        // Falls back to 1, not 0.
        return DStore.getSync(getDataStore(), "current_bubble_id", 1);
    }

    public static boolean isShowRoomGlideGuide() {
        // Falls back to true.
        return DStore.getSync(getDataStore(), "is_show_room_glide_guide", true);
    }

    public static boolean isMusicRoomSendFlower() {
        // Falls back to true.
        return DStore.getSync(getDataStore(), "music_room_send_flower", true);
    }

    public static boolean isShowWarningWhileOpenLiveVideoNotInWifi() {
        // Falls back to true.
        return DStore.getSync(getDataStore(), "show_warning_while_open_live_video_not_in_wifi", true);
    }

    public static boolean isEnableProximitySensor(){
        // Falls back to true.
        return DStore.getSync(getDataStore(), "enable_proximity_sensor", true);
    }

    public static void setEnableProximitySensor(boolean isEnable) {
        DStore.putAsync(getDataStore(), "enable_proximity_sensor", isEnable, CoupleTipFactory.callback);
    }

    public static boolean isEnableLbs(){
        // Falls back to true. setEnableLbs writes this key with putSync.
        return DStore.getSync(getDataStore(), "enable_lbs", true);
    }

    public static void setEnableLbs(boolean isEnable) {
        DStore.putSync(getDataStore(), "enable_lbs", isEnable);
    }

    public static boolean isFirstBecomeMatchGameSpeakerHolder() {
        // Falls back to true until resetFirstBecomeMatchGameSpeakerHolder stores false.
        return DStore.getSync(getDataStore(), "is_first_become_match_game_speaker_holder", true);
    }

    public static void resetFirstBecomeMatchGameSpeakerHolder() {
        // Writes false with putSync and takes no argument. No method in this class stores true
        // again, so after the first call the flag stays false.
        DStore.putSync(getDataStore(), "is_first_become_match_game_speaker_holder", false);
    }

    public static boolean isRandomMatchSingleSpeaker(){
        // Falls back to true.
        return DStore.getSync(getDataStore(),"random_match_single_speaker",true);
    }

    public static void setRandomMatchSingleSpeaker(boolean value) {
        DStore.putAsync(getDataStore(),"random_match_single_speaker",value, CoupleTipFactory.callback);
    }

    public static void setRandomMatchAvatar(int value) {
        // Stored as an int under its own key.
        DStore.putAsync(getDataStore(),"random_match_avatar",value, CoupleTipFactory.callback);
    }

    public static boolean isShowPromptWhenFirstStartSolo(){
        // Falls back to true.
        return DStore.getSync(getDataStore(),"show_prompt_when_first_start_solo",true);
    }

    public static void setShowPromptWhenFirstStartSolo(boolean value) {
        DStore.putAsync(getDataStore(),"show_prompt_when_first_start_solo",value, CoupleTipFactory.callback);
    }

    public static boolean isRoomOwnerThumbUpFlowerTips(){
        // Falls back to false.
        return DStore.getSync(getDataStore(),"room_owner_thumb_up_flower_tips",false);
    }

    public static void setRoomOwnerThumbUpFlowerTips(boolean value) {
        DStore.putAsync(getDataStore(),"room_owner_thumb_up_flower_tips",value, CoupleTipFactory.callback);
    }

    public static String getEmojiUsedInfo(){
        // Falls back to "".
        return DStore.getSync(getDataStore(), "emoji_used_info", "");
    }

    public static boolean isFirstClickVideoMinimize(){
        // Falls back to true.
        return DStore.getSync(getDataStore(),"is_first_click_video_minimize", true);
    }

    public static void setFirstClickVideoMinimize(boolean isFirstClick){
        // Written with putSync.
        DStore.putSync(getDataStore(),"is_first_click_video_minimize", isFirstClick);
    }

}
