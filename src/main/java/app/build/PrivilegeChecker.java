/*
 * Answers level-gated permission questions for the current user. Each check reads the user's honor
 * from HonorCache and turns its online minutes into a level through the GradeLevelParser config
 * table. It then compares that level with a threshold read through ConfigKey, passing a fallback
 * default.
 */
package app.build;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;

import app.config.base.ConfigTableManager;
import app.config3.ConfigKey;
import app.config5.GradeLevelParser;
import app.config6.SharedValues;

import app.common.HonorCache;

public class PrivilegeChecker {

    /**
     * This instance is created eagerly with the class and holds no fields, so getInstance returns
     * the same object on every call.
     */
    private static final PrivilegeChecker INSTANCE = new PrivilegeChecker();

    public static PrivilegeChecker getInstance() {
        return INSTANCE;
    }

    public boolean meetsRookieLevel() {
        int uid = MasterManager.getMasterId();
        UserHonor honor = HonorCache.getHonor(uid);
        GradeLevelParser gradeLevelParser = ConfigTableManager.INSTANCE.getTable(GradeLevelParser.class);
        // 5 is the default handed to getIntValue. With a limit of 5, level 5 passes and level 4
        // fails, because the comparison is >=.
        int limit = ConfigKey.getIntValue(ConfigKey.ROOKIE_LEVEL, 5);
        return gradeLevelParser.getLevelNumberAtMinutes(honor.getOnlineMinutes()) >= limit;
    }

    public boolean meetsPublicRoomLimit() {
        int uid = MasterManager.getMasterId();
        UserHonor honor = HonorCache.getHonor(uid);
        // A dirty honor record returns true at once, before any level is computed or any threshold
        // is read.
        if (honor.isDirty()) {
            return true;
        }
        GradeLevelParser gradeLevelParser = ConfigTableManager.INSTANCE.getTable(GradeLevelParser.class);
        // Unlike the other checks, the default here is SharedValues.sharedValue rather than a
        // literal.
        int limit = ConfigKey.getIntValue(ConfigKey.PUBLIC_ROOM_LIMIT_LEVEL, SharedValues.sharedValue);
        return gradeLevelParser.getLevelNumberAtMinutes(honor.getOnlineMinutes()) >= limit;
    }

    public boolean canUseRoomBackground() {
        int uid = MasterManager.getMasterId();
        UserHonor honor = HonorCache.getHonor(uid);
        GradeLevelParser gradeLevelParser = ConfigTableManager.INSTANCE.getTable(GradeLevelParser.class);
        // 等级
        int level = gradeLevelParser.getLevelNumberAtMinutes(honor.getOnlineMinutes());

        int limit = ConfigKey.getIntValue(ConfigKey.ROOM_BG_LIMIT, 5);

        return level >= limit;
    }

    public boolean isRookieLevel() {
        // This only delegates, so it always gives the same answer as meetsRookieLevel.
        return meetsRookieLevel();
    }
}
