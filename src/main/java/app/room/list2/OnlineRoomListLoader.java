/*
 * Singleton loader for the online room list that follows the same flow as AllOnlineRoomListLoader,
 * with loader id 20. A successful refresh clears the buffer and saves the page's rooms and
 * extraRooms into RoomTable on the database thread, and release reloads the buffer from those
 * saved rooms. Both loaders use the same table, so a refresh in either one changes what the
 * other's release reads.
 */
package app.room.list2;

import app.api.HttpResult;
import app.common.HonorCache;
import app.database.TempDatabase;
import app.db2.RoomTable;
import app.model.ItemCache;
import app.model.RoomInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;

import java.util.List;

/**
 * 全部在线房间列表读取器
 */

public class OnlineRoomListLoader extends RoomListBase {

    /**
     * Computed once when the class is initialized, so it carries the master id of that moment.
     */
    public static final String requestKey = MasterManager.getMasterId() + "_getAllOnlineRoomList";

    private static volatile OnlineRoomListLoader instance = null;

    private ItemCache roomBuffer;

    /**
     * Last successful isEnd value, passed to finishLoad; failures keep it and reset clears it.
     */
    private boolean hasMore = false;

    private OnlineRoomListLoader() {
        roomBuffer = new ItemCache();
    }

    public static OnlineRoomListLoader getInstance() {
        if (instance == null) {
            synchronized (OnlineRoomListLoader.class) {
                if (instance == null) {
                    instance = new OnlineRoomListLoader();
                }
            }
        }

        return instance;
    }

    /**
     * Called on the database single thread. Clearing each category first leaves only the newest
     * refreshed page saved.
     */
    private static void saveRoomsToTable(RoomTable table, HttpResult result) {
        table.clearRoomsOfType0();
        table.saveType0Rooms(((RoomListPage) result.getObject()).rooms);

        table.clearRoomsOfType2();
        table.saveType2Rooms(((RoomListPage) result.getObject()).extraRooms);
    }

    @Override
    protected void onResult(boolean refreshing, HttpResult<RoomListPage> result) {
        // On failure or a null page, applyRooms gets null and only reports the result with the
        // earlier hasMore.
        if (result.isSuccess() && result.getObject() != null) {
            if (refreshing) {
                roomBuffer.clear();

                final RoomTable db = DatabaseManager.getDataTable(TempDatabase.class, RoomTable.class);
                if (db != null) {
                    // Saving happens only for refreshes; later pages stay in memory.
                    Dispatcher.runOnDBSingleThread(() -> saveRoomsToTable(db, result));
                }
            }

            hasMore = result.isEnd();
            applyRooms(refreshing, result.isSuccess(), result.getObject().rooms);
        } else
            applyRooms(refreshing, result.isSuccess(), null);
    }

    /**
     * Skips rooms whose id is already buffered. Rooms with a non-zero limit type, except the
     * master's own room, are switched to video type 0 before being added. An empty or null list
     * still ends the load.
     */
    public void applyRooms(boolean refreshing, boolean success, List<RoomInfo> rooms) {
        if (success && refreshing) {
            roomBuffer.clear();
        }

        if (rooms != null && !rooms.isEmpty()) {
            for (RoomInfo room : rooms) {
                // Each room is added before the next is checked, so repeats inside one batch are
                // skipped as well.
                if (!roomBuffer.contains(room.getId())) {

                    // The room id is narrowed to int for the comparison with the master id.
                    if (room.getLimitType() != 0 && (int) room.getId() != MasterManager.getMasterId()) {
                        room.setVideoType(0);
                    }

                    roomBuffer.add(room);

                }
            }

        }

        finishLoad(success, hasMore);
    }



    @Override
    public void reset() {
        super.reset();
        hasMore = false;
    }

    @Override
    public void release() {
        // Loads the saved type-0 rooms into the buffer, and returns without change when the table
        // cannot be obtained.
        final RoomTable db = DatabaseManager.getDataTable(TempDatabase.class, RoomTable.class);
        if (db == null) {
            return;
        }
        List<RoomInfo> cacheRooms = db.loadType0Rooms();
        roomBuffer.clear();
        roomBuffer.addAll(cacheRooms);
    }

    @Override
    protected void fillFilter(boolean refreshing, RoomFilter filter) {
        // Everything below fills the filter that initFilter returns.
        filter = initFilter(filter);

        long refDt = 0;
        int refHt = 0;
        int order = 0;

        // The cursor for the next page comes from the last buffered room; refreshing or an empty
        // buffer leaves it at zero.
        if (!refreshing && roomBuffer.size() > 0) {
            RoomInfo last = roomBuffer.getAt(roomBuffer.size() - 1);
            order = last.getCurrentOrder();
            refDt = last.getCreateDt();
            refHt = last.getHeatNum();
            filter.roomId = last.getId();
        }

        // Adds the master's honor values; latitude and longitude are sent as zero.
        UserHonor honor = HonorCache.getHonor(MasterManager.getMasterId());
        filter.provideFunction = 3;
        filter.createDT = refDt;
        filter.lastHotNum = refHt;
        filter.curOrder = order;
        filter.condGender = 0;
        filter.mCharmLevel = honor.getCharm();
        filter.mOnlineLevel = honor.getOnlineMinutes();
        filter.mWealthLevel = honor.getWealth();
        filter.longitude = 0;
        filter.latitude = 0;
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
        return 20;
    }

    @Override
    protected void onStartLoad(boolean refreshing) {
        super.onStartLoad(refreshing);
    }

    @Override
    public ItemCache getCache() {
        return roomBuffer;
    }

}
