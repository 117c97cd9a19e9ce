/*
 * Keeps two static in-memory praise lists guarded by one lock: the first for the "all" view and
 * the second for the limited-group view. replaceCaches loads both lists wholesale. addPraise and
 * addRecentPraise then push single new entries to the front, capped at MAX_COUNT. Readers get
 * copies from getPraiseList, so later additions do not change a list already handed out.
 */
package profile2;

import android.util.Log;

import app.profile.intimate.ProfilePraiseInfo;

import java.util.ArrayList;
import java.util.List;

/** 赞缓存 */
public class PraiseListCache {
    /** 最多保存条数 */
    private static final int MAX_COUNT = 100;
    private static final List<ProfilePraiseInfo> firstPraiseList = new ArrayList<>();
    private static final List<ProfilePraiseInfo> secondPraiseList = new ArrayList<>();
    /** 防止添加时和拷贝同时出现 */
    private static final Object praiseLock = new Object();

    /** 增加有限人群赞 */
    public static void addRecentPraise(ProfilePraiseInfo praiseInfo) {
        synchronized (praiseLock) {
            List<ProfilePraiseInfo> cacheList = secondPraiseList;
            // Adds only when the list already has entries, so nothing is cached until
            // replaceCaches has filled it. A list holding exactly 100 entries drops its last,
            // oldest entry before the new one goes in at index 0, so it stays at 100.
            if (cacheList.size() > 0) {
                if (cacheList.size() == MAX_COUNT) {
                    // 如果赞的数量达到100个，则去除掉最早的一个赞
                    cacheList.remove(MAX_COUNT - 1);
                }
                // 新赞添加在赞列表的最前面
                cacheList.add(0, praiseInfo);
            }
        }
    }

    /** 增加普通赞 */
    public static void addPraise(ProfilePraiseInfo praiseInfo) {
        synchronized (praiseLock) {
            List<ProfilePraiseInfo> cacheList = firstPraiseList;
            // Applies the same front-insert and cap rule as addRecentPraise, but to the first
            // list.
            if (cacheList.size() > 0) {
                if (cacheList.size() == MAX_COUNT) {
                    // 如果赞的数量达到100个，则去除掉最早的一个赞
                    cacheList.remove(MAX_COUNT - 1);
                }
                // 新赞添加在赞列表的最前面
                cacheList.add(0, praiseInfo);
            }
        }
        Log.e("addPraiseList","11111111");
    }

    /** 替换缓存 */
    public static void replaceCaches(List<ProfilePraiseInfo> firstList, List<ProfilePraiseInfo> secondList) {
        synchronized (praiseLock) {
            List<ProfilePraiseInfo> cacheList1 = firstPraiseList;
            cacheList1.clear();
            List<ProfilePraiseInfo> cacheList2 = secondPraiseList;
            cacheList2.clear();
            // Both lists are cleared and refilled inside one lock, so no reader sees one list
            // replaced and the other not.
            cacheList1.addAll(firstList);
            cacheList2.addAll(secondList);
        }
    }

    /** 清除缓存 */
    public static void clearCaches() {
        synchronized (praiseLock) {
            firstPraiseList.clear();
            secondPraiseList.clear();
        }
    }

    /**
     * 获取赞列表
     *
     * @param type
     *            1 获取"全部" 2 获取"有限人群"
     */
    public static List<ProfilePraiseInfo> getPraiseList(int type) {
        synchronized (praiseLock) {
            switch (type) {
                case 1:
                    // Returns a copy. Type 1 reads the first list, type 2 reads the second, and
                    // any other type returns null.
                    return new ArrayList<>(firstPraiseList);
                case 2:
                    return new ArrayList<>(secondPraiseList);
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * 判断缓存是否为空
     *
     * @return true 为有缓存 false 为无缓存
     */
    public static boolean hasPraises() {
        boolean ret = false;
        synchronized (praiseLock) {
            // Returns true only when both lists are non-empty.
            if (firstPraiseList.size() == 0) {
                ret = false;
            } else {
                if (secondPraiseList.size() == 0) {
                    ret = false;
                } else {
                    ret = true;
                }
            }
            return ret;
        }
    }
}
