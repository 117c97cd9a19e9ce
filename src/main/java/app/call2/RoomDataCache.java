/*
 * Keeps two shared static caches: one of RoomInfo entries found by user id, and one of
 * RoomRankItem entries found by user id plus a type. Each list is guarded by locking on the list
 * object itself. The add methods build entries from FilePaths paths. Each lookup copies its list
 * under the lock, then scans the copy outside it and returns the first match, or 0 or an empty
 * string when nothing matches. The two format methods only delegate to SceneRoleConfig.
 */
package app.call2;

import app.matchgame.RoomInfo;
import app.matchgame.RoomRankItem;

import java.util.ArrayList;
import java.util.List;

import app.common.FilePaths;

import app.config5.SceneRoleConfig;

/**
 * 房间数据缓存
 */
public class RoomDataCache {

    /** 加入列表缓存 */
    public static final List<RoomInfo> joinList = new ArrayList<>();
    /** 成员榜缓存 */
    public static final List<RoomRankItem> micList = new ArrayList<>();

    /**
     * 添加用户信息
     */
    public static void addUserEntry(int userId) {
        // Adds and lookups lock the same list object, so an add never runs while a lookup is
        // taking its copy. Duplicate user ids are not checked, so repeated calls append repeated
        // entries.
        synchronized (joinList) {
            joinList.add(new RoomInfo(userId, FilePaths.getMatchGameBackgroundPath(userId), FilePaths.getMatchGameSpacePath(userId)));
        }
    }

    /**
     * 添加成员榜缓存项
     */
    public static void addRankEntry(int userId, int sceneType) {
        // Same locking rule as joinList. One user can hold several rank entries, one for each
        // sceneType added.
        synchronized (micList) {
            micList.add(new RoomRankItem(sceneType, userId,
                    FilePaths.getMatchGameAvatarPath(userId, sceneType),
                    FilePaths.getMatchGameRole1Path(userId, sceneType),
                    FilePaths.getMatchGameRole3Path(userId, sceneType),
                    FilePaths.getMatchGameRole2Path(userId, sceneType)));
        }
    }

    /**
     * 获取成员榜数值
     *
     * @param userId    指定用户
     * @param radarType 类型
     */
    public static int getRankValue(int userId, int radarType) {
        List<RoomRankItem> copy;
        synchronized (micList) {
            // Scanning a snapshot lets the loop run without holding the lock, and a concurrent add
            // cannot disturb the iteration.
            copy = new ArrayList<>(micList);
        }
        // Both user id and type must match. With duplicates, the earliest added entry wins.
        for (RoomRankItem item : copy) {
            if (item.getUserId() == userId && item.getType() == radarType) {
                return item.getValue();
            }
        }
        // A miss returns 0, which cannot be told apart from an entry whose value is 0.
        return 0;
    }

    /**
     * 获取成员榜名字
     *
     * @param userId    指定用户
     * @param radarType 类型
     */
    public static String getRankName(int userId, int radarType) {
        List<RoomRankItem> copy;
        synchronized (micList) {
            copy = new ArrayList<>(micList);
        }
        for (RoomRankItem item : copy) {
            if (item.getUserId() == userId && item.getType() == radarType) {
                return item.getName();
            }
        }
        return "";
    }

    /**
     * 获取成员榜文本（按场景）
     *
     * @param userId    指定用户
     * @param radarType 类型
     * @param scene     场景（2、3 取对应文本，其余取默认文本）
     */
    public static String getRankText(int userId, int radarType, int scene) {
        List<RoomRankItem> copy;
        synchronized (micList) {
            copy = new ArrayList<>(micList);
        }
        for (RoomRankItem item : copy) {
            if (item.getUserId() == userId && item.getType() == radarType) {
                // Example: scene 2 gives textType2, scene 3 gives textType3, and scene 0 or 5
                // falls through to the default text.
                if (scene == 2)
                    return item.getTextType2();
                if (scene == 3)
                    return item.getTextType3();
                return item.getTextDefault();
            }
        }
        // The empty string here means no entry matched. A matching entry returns its own text.
        return "";
    }

    /**
     * 获取用户名字
     *
     * @param userId 指定用户
     */
    public static String getUserName(int userId) {
        List<RoomInfo> copy;
        synchronized (joinList) {
            copy = new ArrayList<>(joinList);
        }
        for (RoomInfo item : copy) {
            // Only the id is compared, so the first entry added for a user supplies the name.
            if (item.getId() == userId) {
                return item.getName();
            }
        }
        return "";
    }

    /**
     * 获取用户头像
     *
     * @param userId 指定用户
     */
    public static String getUserAvatar(int userId) {
        List<RoomInfo> copy;
        synchronized (joinList) {
            copy = new ArrayList<>(joinList);
        }
        for (RoomInfo item : copy) {
            if (item.getId() == userId) {
                return item.getAvatar();
            }
        }
        return "";
    }

    /**
     * 按 id 与类型获取名字
     */
    public static String formatRoomText(int id, int type) {
        // Pure delegation. Nothing in the cache is read here.
        return SceneRoleConfig.getRoleName(id, type);
    }

    /**
     * 按 id 获取名字
     */
    public static String formatUserText(int id) {
        return SceneRoleConfig.getSceneName(id);
    }
}
