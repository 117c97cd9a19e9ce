/*
 * Keeps one static, process-wide list of WithuInfo entries. setWithuBlackList either replaces or
 * extends it, depending on a load-more flag that callers set before each call.
 */
package cn.velmeria.withu.manager;

import cn.velmeria.withu.model.WithuInfo;

import java.util.ArrayList;
import java.util.List;

public class BlackListManager {
    private static List<WithuInfo> sWithuBlackList = new ArrayList<>();
    private static boolean isLoadMore = false;

    /**
     * Removes the first entry with this user id; if no entry matches, the list stays unchanged.
     */
    public static void addToBlackList(int userId) {
        for (int i = 0; i < sWithuBlackList.size(); i++) {
            if (sWithuBlackList.get(i).getUserId() == userId) {
                sWithuBlackList.remove(i);
                break;
            }
        }
    }

    /**
     * With the flag false the list is cleared first, so the results replace the store; with it
     * true they are appended, duplicates included.
     */
    public static void setWithuBlackList(List<WithuInfo> list) {
        if (isLoadMore()) {
            sWithuBlackList.addAll(list);
        } else {
            sWithuBlackList.clear();
            sWithuBlackList.addAll(list);
        }
    }

    /**
     * Returns the live list, so callers see later updates and can change it.
     */
    public static List<WithuInfo> getWithuBlackList() {
        return sWithuBlackList;
    }

    public static boolean isLoadMore() {
        return isLoadMore;
    }

    public static void setIsLoadMore(boolean isLoadMore) {
        BlackListManager.isLoadMore = isLoadMore;
    }
}
