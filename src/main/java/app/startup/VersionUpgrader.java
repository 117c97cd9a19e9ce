/*
 * Runs the one-time data migration after an app upgrade: upgrade receives the previous and current
 * version codes and, for each threshold the old version falls below, sets guide or "new" flags in
 * the settings stores or clears caches that the older format may have left behind. Some thresholds
 * are raw integers and the rest come from VersionUtils.parseVersion, and both are compared with
 * the same oldVersion. A few steps run on every upgrade whatever the versions: resetting the
 * market rating counters, deleting the emoji directory, clearing the moment preferences and
 * writing the constellation red-dot flag. Callers reach it through the single INSTANCE.
 */
package app.startup;

import android.content.Context;
import android.content.SharedPreferences;

import app.avatar2.OrnamentAvatarManager;
import app.common.CacheManager;
import app.common.FilePaths;
import app.common.VersionUtils;
import app.model8.OrnamentCache;
import app.model8.StickerInfoCache;
import app.settings.MomentSettings;
import app.settings.AppSettings;
import app.settings.SettingsStore;
import app.skin.RoomSkinConfigManager;
import app.log.Log2;

import app.context.AppContext;
import app.context.FileUtils;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import org.jetbrains.annotations.NotNull;

public final class VersionUpgrader {
    @NotNull
    public static final VersionUpgrader INSTANCE
            = new VersionUpgrader();

    private VersionUpgrader() {
    }

    /**
     * Does nothing; calling it only forces the class and its INSTANCE to be loaded.
     */
    public final void warmUp() {
    }

    /**
     * Each version check is independent, so an upgrade from a very old version runs every matching
     * block in turn rather than stopping at the first.
     */
    public final void upgrade(int oldVersion, int newVersion) {
        Log2.log("onUpgrade, oldVersion:" + oldVersion + ", newVersion:" + newVersion, false);
        if (oldVersion < 39000) {
            // 提示启动房间列表功能引导
            SettingsStore.setRoomListFirstGuide(true);
        }
        if (oldVersion < 45000) {
            SettingsStore.setAllowShowChatMoreGuide(true);
        }
        //检测到用户更新安装后，将应用市场好评引导清空
        AppSettings.setMarketGradeAppStart(0);
        AppSettings.setMarketGradeRejectTimes(0);
        AppSettings.setMarketGradeState(0);
        // The counters are zeroed first and then incremented, so the launch that performs the
        // upgrade is counted as the first start of the rating cycle.
        AppSettings.incrementMarketGradeAppStart();
        if (oldVersion < 20000) {
            MomentSettings.setCircle(true);
        }

        // 清理旧版本的表情目录
        FileUtils.deleteDir(FilePaths.getEmojiDirPath());
        // 清空moment首页数据缓存
        SharedPreferences sPreferences = AppContext.getAppContext().getSharedPreferences("moment_share_references", Context.MODE_PRIVATE);
        // Only clears the stored moment home data when a preferences object is returned.
        if (sPreferences != null) {
            sPreferences.edit().clear().apply();
        }

        VersionUtils.parseVersion("1.14.0");
        //旧版本小于1.16.0 清空拥有礼物持久层
        if (oldVersion < VersionUtils.parseVersion("1.16.0")) {
            OrnamentCache.clearCache();
        }

        //旧版本小于1.28.0
        if (oldVersion < VersionUtils.parseVersion("1.28.0")) {
            // Runs before the sticker cache is cleared and uses the current master id.
            OrnamentAvatarManager.preloadAvatarSizes(MasterManager.getMasterId(), "");
            StickerInfoCache.clearCache();
        }

        //旧版本小于1.25.0 需要清空换肤缓存
        if (oldVersion < VersionUtils.parseVersion("1.25.0"))
            RoomSkinConfigManager.INSTANCE.clearAll();
        //如果旧版本小于1.38，设置需要更新派对游戏
        if (oldVersion < VersionUtils.parseVersion("1.38.0")) {
            // The 1.43.0 check below sets the same flag, so any old version under 1.43.0 ends with
            // it true, and one under 1.38.0 hits both blocks.
            AppSettings.setFarmPlayUpdate(true);
        }
        //旧版本小于1.40.0 RouletteKeyEntrance入口相关
        if (oldVersion < VersionUtils.parseVersion("1.40.0")) {
            AppSettings.setRouletteKeyEntrancePop(true);
            AppSettings.setRouletteKeyEntranceNew(true);
        }
        if (oldVersion < VersionUtils.parseVersion("1.43.0")) {
            AppSettings.setFarmPlayUpdate(true);
        }
        //如果旧版本小于1.44，设置骑士menu new
        if (oldVersion < VersionUtils.parseVersion("1.44.0")) {
            AppSettings.setMeNobleNew(true);
        }
        //如果旧版本小于1.45，重置Meet相关的new与红点
        if (oldVersion < VersionUtils.parseVersion("1.45.0")) {
            AppSettings.setMeetFeatRedDotTip(false);
            AppSettings.setMeetTabRoomNewTip(false);
            AppSettings.setRoomInviteBtnRedDot(false);
            AppSettings.setRoomInviteEditRoomCardNew(false);
        }
        //如果旧版本小于1.48，设置家族主页new
        if (oldVersion < VersionUtils.parseVersion("1.48.0")) {
            MomentSettings.setFamilyNew(true);
        }
        if (oldVersion < (VersionUtils.parseVersion("1.50.0"))) {
            CacheManager.clearFrescoCache();
        }
        //守护星座红点：仅从1.72.0之前的版本升级到1.72.0时为true
        if (oldVersion < VersionUtils.parseVersion("1.72.0") && newVersion == VersionUtils.parseVersion("1.72.0")) {
            SettingsStore.setConstellationRedDotVersion(true);
        } else {
            // The flag is written on every upgrade, so an upgrade from 1.70.0 to 1.73.0, or from
            // 1.72.0 to anything, stores false.
            SettingsStore.setConstellationRedDotVersion(false);
        }
    }
}
