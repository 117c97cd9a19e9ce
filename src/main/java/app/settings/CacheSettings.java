/*
 * Static accessors for cached configuration strings and a few flags and numbers, kept in the store
 * that DataStoreProvider.getCacheStore returns for the application context. Each getter reads
 * synchronously with DStore.getSync and a default for the never-written case. Each setter writes
 * through DStore.putAsync with CoupleTipFactory.INSTANCE, except setCachePesIpConfig, which uses
 * putSync. A getter and setter pair up only through an identical key literal, including its letter
 * case.
 */
package app.settings;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import app.context.AppContext;

import cn.velmeria.datastore.DStore;

public class CacheSettings {
    public static void setCommonResourceConfigCache(String commonResourceConfigCache) {
        DStore.putAsync(getDataStore(), "COMMON_RESOURCE_CONFIG_CACHE", commonResourceConfigCache, CoupleTipFactory.INSTANCE);
    }

    public static int getAlarmTestType() {
        // Gives 0 when no alarm test type has been stored.
        return DStore.getSync(getDataStore(), "alarm_test_type", 0).intValue();
    }

    public static String getCacheHttpDnsHostConfig() {
        return DStore.getSync(getDataStore(), "cache_http_dns_host_config", "");
    }

    public static long getCacheLastJoinRoomTime(long defaultTime) {
        // Returns defaultTime when no join time has been stored. Otherwise it holds epoch
        // milliseconds written by updateCacheLastJoinRoomTime.
        return DStore.getSync(getDataStore(), "cache_last_join_room_time", defaultTime).longValue();
    }

    public static String getCachePesIpConfig() {
        // The key mixes cases ("cache_pes_IP_config"); setCachePesIpConfig uses the identical
        // string, and any other spelling names a different entry.
        return DStore.getSync(getDataStore(), "cache_pes_IP_config", "");
    }

    public static String getCacheWebConfig() {
        return DStore.getSync(getDataStore(), "cache_web_config", "");
    }

    private static DataStore<Preferences> getDataStore() {
        // Private, unlike AppSettings.getDataStore, so outside code cannot obtain this store
        // through CacheSettings and goes through the accessors here.
        return DataStoreProvider.getCacheStore(AppContext.getAppContext());
    }

    public static String getIntimateFriendConfigCache() {
        return DStore.getSync(getDataStore(), "INTIMATE_FRIEND_CONFIG_CACHE", "");
    }

    public static String getIntimateLimitConfigCache() {
        return DStore.getSync(getDataStore(), "INTIMATE_LIMIT_CONFIG_CACHE", "");
    }

    public static String getLastGkIp() {
        return DStore.getSync(getDataStore(), "last_gk_ip", "");
    }

    public static int getLocalAudioMode() {
        // Gives 0 when no local audio mode has been stored.
        return DStore.getSync(getDataStore(), "local_audio_mode", 0).intValue();
    }

    public static String getLotteryDrawRuleDesc() {
        return DStore.getSync(getDataStore(), "lottery_draw_rule_desc", "");
    }

    public static String getCommonResourceConfigCache() {
        return DStore.getSync(getDataStore(), "COMMON_RESOURCE_CONFIG_CACHE", "");
    }

    public static boolean isAlarmTestHoldOk() {
        // Defaults to false until setAlarmTestHoldOk stores true.
        return DStore.getSync(getDataStore(), "alarm_test_hold_ok", Boolean.FALSE).booleanValue();
    }

    public static boolean isEnableHttps() {
        // Defaults to true, so this reports HTTPS on until setEnableHttps(false) is stored.
        return DStore.getSync(getDataStore(), "enable_https", Boolean.TRUE).booleanValue();
    }

    public static void setAlarmTestType(int alarmTestType) {
        DStore.putAsync(getDataStore(), "alarm_test_type", alarmTestType, CoupleTipFactory.INSTANCE);
    }

    public static void setAlarmTestHoldOk(boolean alarmTestHoldOk) {
        DStore.putAsync(getDataStore(), "alarm_test_hold_ok", alarmTestHoldOk, CoupleTipFactory.INSTANCE);
    }

    public static void setCacheHttpDnsHostConfig(String cacheHttpDnsHostConfig) {
        DStore.putAsync(getDataStore(), "cache_http_dns_host_config", cacheHttpDnsHostConfig, CoupleTipFactory.INSTANCE);
    }

    public static void setCachePesIpConfig(String cachePesIpConfig) {
        // The one setter in this class that writes with putSync instead of putAsync.
        DStore.putSync(getDataStore(), "cache_pes_IP_config", cachePesIpConfig);
    }

    public static void setCacheWebConfig(String cacheWebConfig) {
        DStore.putAsync(getDataStore(), "cache_web_config", cacheWebConfig, CoupleTipFactory.INSTANCE);
    }

    public static void setEnableHttps(boolean enableHttps) {
        DStore.putAsync(getDataStore(), "enable_https", enableHttps, CoupleTipFactory.INSTANCE);
    }

    public static void setLastGkIp(String lastGkIp) {
        DStore.putAsync(getDataStore(), "last_gk_ip", lastGkIp, CoupleTipFactory.INSTANCE);
    }

    public static void setLocalAudioMode(int localAudioMode) {
        DStore.putAsync(getDataStore(), "local_audio_mode", localAudioMode, CoupleTipFactory.INSTANCE);
    }

    public static void updateCacheLastJoinRoomTime() {
        // Takes System.currentTimeMillis at the moment of the call, so the stored value follows
        // the device clock, and getCacheLastJoinRoomTime stops returning its caller's default once
        // this has run.
        DStore.putAsync(getDataStore(), "cache_last_join_room_time", System.currentTimeMillis(), CoupleTipFactory.INSTANCE);
    }

    public static void setIntimateFriendConfigCache(String intimateFriendConfigCache) {
        DStore.putAsync(getDataStore(), "INTIMATE_FRIEND_CONFIG_CACHE", intimateFriendConfigCache, CoupleTipFactory.INSTANCE);
    }

    public static void setIntimateLimitConfigCache(String intimateLimitConfigCache) {
        DStore.putAsync(getDataStore(), "INTIMATE_LIMIT_CONFIG_CACHE", intimateLimitConfigCache, CoupleTipFactory.INSTANCE);
    }

    public static void setLotteryDrawRuleDesc(String lotteryDrawRuleDesc) {
        DStore.putAsync(getDataStore(), "lottery_draw_rule_desc", lotteryDrawRuleDesc, CoupleTipFactory.INSTANCE);
    }
}
