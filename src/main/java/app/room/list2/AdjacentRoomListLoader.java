/*
 * Loads rooms near the device into a singleton ItemCache. fillFilter adds the current coordinates
 * and a last-room cursor, and onResult stores each successful page. A refresh with zero cursors
 * replaces the buffer on success. A next page continues from the last buffered room's order,
 * creation time and id, so it relies on earlier pages having been stored.
 */
package app.room.list2;

import app.api.HttpResult;
import app.location.LocationCenter;
import app.location.LocationInfo;
import app.model.ItemCache;
import app.model.RoomInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

/**
 * 附近房间列表读取器
 */

public class AdjacentRoomListLoader extends RoomListBase {

    /**
     * Same key text as CachedAdjacentRoomListLoader.requestKey. It is fixed at class
     * initialization from the master id then current.
     */
    public static final String requestKey = MasterManager.getMasterId() + "_getAdjacentRoomList";

    private static volatile AdjacentRoomListLoader instance = null;

    private ItemCache roomBuffer;

    private AdjacentRoomListLoader() {
        roomBuffer = new ItemCache();
    }

    public static AdjacentRoomListLoader getInstance() {
        if (instance == null) {
            synchronized (AdjacentRoomListLoader.class) {
                if (instance == null) {
                    instance = new AdjacentRoomListLoader();
                }
            }
        }

        return instance;
    }

    @Override
    protected void onResult(boolean refreshing, HttpResult<RoomListPage> result) {
        if (result.isSuccess()) {

            // Only a successful refresh clears the buffer; a failed one keeps the old rooms.
            if (refreshing)
                roomBuffer.clear();

            RoomListPage page = result.getObject();
            // A successful result without a page adds nothing but still finishes the load.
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

        // Unlike the heat-based loaders, only the order and creation time serve as cursors here;
        // heat is not sent.
        if (!refreshing && roomBuffer.size() > 0) {
            RoomInfo last = roomBuffer.getAt(roomBuffer.size() - 1);
            order = last.getCurrentOrder();
            refDt = last.getCreateDt();
            filter.roomId = last.getId();
        }

        // With no known location, the longitude and latitude keep the values the filter already
        // held.
        LocationInfo location = LocationCenter.getInstance().getLocation2();
        if (location != null) {
            filter.longitude = location.getLongitude();
            filter.latitude = location.getLatitude();
        }
        filter.isNearbyRoom = true;
        filter.createDT = refDt;
        filter.curOrder = order;
        filter.topicType = "";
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
        return 13;
    }

    @Override
    public ItemCache getCache() {
        return roomBuffer;
    }
}
