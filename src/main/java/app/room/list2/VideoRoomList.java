/*
 * Singleton list of video rooms on RoomListBase, with loader id 17, which getOrderCode turns into
 * list type 1. fillFilter copies the last cached room's order, creation time and heat into the
 * filter for paging and sets provideFunction 4. onResult replaces the cache on a successful
 * refresh, otherwise appends, and always ends with finishLoad.
 */
package app.room.list2;

import app.api.HttpResult;
import app.model.ItemCache;
import app.model.RoomInfo;
import cn.velmeria.common.torvedor.base.manager.MasterManager;

public class VideoRoomList extends RoomListBase {
    /**
     * Set once at class initialisation from the master id of that moment; getTransactionKey
     * returns it.
     */
    public static final String requestKey = MasterManager.getMasterId() + "_getVideoRoomList";
    private static volatile VideoRoomList instance = null;
    private ItemCache cache = new ItemCache();

    private VideoRoomList() {
    }

    /**
     * Double-checked locking: the volatile field lets the first unlocked null check see the
     * finished instance.
     */
    public static VideoRoomList getInstance() {
        if (instance == null) {
            synchronized (VideoRoomList.class) {
                if (instance == null) {
                    instance = new VideoRoomList();
                }
            }
        }
        return instance;
    }

    @Override
    protected void onResult(boolean refresh, HttpResult<RoomListPage> result) {
        if (result.isSuccess()) {
            if (refresh) {
                // Clearing only after success means a failed refresh leaves the previous rooms in
                // place.
                cache.clear();
            }

            // Success may carry a null page here. Like LatestRoomList, this path checks for
            // null.
            if (result.getObject() != null) {
                cache.addAll(result.getObject().rooms);
            }
        }

        // Called on both success and failure so the load always completes.
        finishLoad(result.isSuccess(), result.isEnd());
    }

    @Override
    protected void fillFilter(boolean refresh, RoomFilter filter) {
        int curOrder = 0;
        long createDT = 0;
        int lastOnline = 0;
        // Example: with 5 cached rooms, the 5th room's order, creation time, heat and id form the
        // next page's cursor; on a refresh all of them stay 0.
        if (!refresh && cache.size() > 0) {
            RoomInfo roomInfo = cache.getAt(cache.size() - 1);
            curOrder = roomInfo.getCurrentOrder();
            createDT = roomInfo.getCreateDt();
            lastOnline = roomInfo.getHeatNum();

            filter.roomId = roomInfo.getId();
        }

        filter.createDT = createDT;
        filter.lastHotNum = lastOnline;
        filter.curOrder = curOrder;
        filter.provideFunction = 4;
        filter.topicType = "";
        filter.condGender = 0;
    }

    @Override
    public void onReset() {
        cache.clear();
    }

    @Override
    public String getTransactionKey() {
        return requestKey;
    }

    @Override
    public int getLoaderId() {
        return 17;
    }

    @Override
    public ItemCache getCache() {
        return cache;
    }
}
