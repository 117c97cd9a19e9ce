/*
 * Pages rooms with provideFunction 1 and orderType 4 into a buffer owned by a lazily created
 * singleton. fillFilter builds a last-room cursor from the buffer, and onResult appends successful
 * pages, clearing first on a successful refresh. Every result, even a failed one, ends in
 * finishLoad with the result's isEnd flag.
 */
package app.room.list2;

import app.api.HttpResult;
import app.model.ItemCache;
import app.model.RoomInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

/**
 * 离你最近房间列表读取器
 */

public class CachedAdjacentRoomListLoader extends RoomListBase {

    /**
     * The same key text as AdjacentRoomListLoader.requestKey, fixed when the class initializes.
     */
    public static final String requestKey = MasterManager.getMasterId() + "_getAdjacentRoomList";
    
    private ItemCache roomBuffer;

    @Override
    protected void onResult(boolean refreshing, HttpResult<RoomListPage> result) {
        if (result.isSuccess()) {

            if (refreshing)
                roomBuffer.clear();

            RoomListPage page = result.getObject();
            // A successful result without a page leaves the buffer unchanged apart from a
            // refresh's clear.
            if (page != null) {
                roomBuffer.addAll(page.rooms);
            }
        }

        finishLoad(result.isSuccess(), result.isEnd());
    }

    @Override
    protected void fillFilter(boolean refreshing, RoomFilter filter) {
        long refDt = 0;
        int order = 0;

        // On a next page the cursor is the last room's order, creation time and id. On a refresh
        // all are zero and roomId is left as it was.
        if (!refreshing && roomBuffer.size() > 0) {
            RoomInfo last = roomBuffer.getAt(roomBuffer.size() - 1);
            order = last.getCurrentOrder();
            refDt = last.getCreateDt();
            filter.roomId = last.getId();
        }

        filter.curOrder = order;
        filter.provideFunction = 1;
        filter.orderType = 4;
        filter.createDT = refDt;
        filter.topicType = "";
    }

    private CachedAdjacentRoomListLoader() {
        roomBuffer = new ItemCache();
    }

    public static CachedAdjacentRoomListLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void onReset() {
        roomBuffer.clear();
    }

    @Override
    public String getTransactionKey() {
        return requestKey;
    }

    @Override
    public int getLoaderId() {
        return 14;
    }

    @Override
    public ItemCache getCache() {
        return roomBuffer;
    }

    /**
     * Class initialization of this holder builds the instance once, on the first getInstance call,
     * without explicit locking.
     */
    private static class InstanceHolder {
        private static final CachedAdjacentRoomListLoader INSTANCE = new CachedAdjacentRoomListLoader();
    }
}
