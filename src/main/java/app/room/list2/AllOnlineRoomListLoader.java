/*
 * Singleton loader for the all-online room list that drops duplicate rooms and mirrors the first
 * page into RoomTable. A successful refresh writes the page's rooms and extraRooms to the table on
 * the database thread, and release later reloads the buffer from the saved rooms. onResult stores
 * the end flag in hasMore and passes the rooms to applyRooms, which ends each load with
 * finishLoad.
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

public class AllOnlineRoomListLoader extends RoomListBase {

    /**
     * Fixed at class initialization with the master id of that moment.
     */
    public static final String requestKey = MasterManager.getMasterId() + "_getAllOnlineRoomList";

    private static volatile AllOnlineRoomListLoader instance = null;

    private ItemCache roomBuffer;

    /**
     * Holds the last successful result's isEnd value. Failed loads reuse it, and reset sets it
     * back to false.
     */
    private boolean hasMore = false;

    private AllOnlineRoomListLoader() {
        roomBuffer = new ItemCache();
    }

    public static AllOnlineRoomListLoader getInstance() {
        if (instance == null) {
            synchronized (AllOnlineRoomListLoader.class) {
                if (instance == null) {
                    instance = new AllOnlineRoomListLoader();
                }
            }
        }

        return instance;
    }

    /**
     * Runs on the database single thread. Each category is cleared before saving, so the table
     * holds only the latest refreshed page.
     */
    private static void saveRoomsToTable(RoomTable table, HttpResult result) {
        table.clearRoomsOfType0();
        table.saveType0Rooms(((RoomListPage) result.getObject()).rooms);

        table.clearRoomsOfType2();
        table.saveType2Rooms(((RoomListPage) result.getObject()).extraRooms);
    }

    @Override
    protected void onResult(boolean refreshing, HttpResult<RoomListPage> result) {
        // A failed result or a null page goes to applyRooms with null, which only calls finishLoad
        // with the earlier hasMore.
        if (result.isSuccess() && result.getObject() != null) {
            if (refreshing) {
                roomBuffer.clear();

                final RoomTable db = DatabaseManager.getDataTable(TempDatabase.class, RoomTable.class);
                if (db != null) {
                    // The table is written only on refresh, so later pages never reach the saved
                    // copy.
                    Dispatcher.runOnDBSingleThread(() -> saveRoomsToTable(db, result));
                }
            }

            hasMore = result.isEnd();
            applyRooms(refreshing, result.isSuccess(), result.getObject().rooms);
        } else
            applyRooms(refreshing, result.isSuccess(), null);
    }

    /**
     * Adds only rooms whose id is not already buffered. Rooms with a non-zero limit type, except
     * the master's own room, get video type 0 first. A null or empty list adds nothing but still
     * finishes the load.
     */
    public void applyRooms(boolean refreshing, boolean success, List<RoomInfo> rooms) {
        if (success && refreshing) {
            roomBuffer.clear();
        }

        if (rooms != null && !rooms.isEmpty()) {
            for (RoomInfo room : rooms) {
                // Duplicates within one batch are skipped too, because each room is added before
                // the next one is checked.
                if (!roomBuffer.contains(room.getId())) {

                    // The room id is cast to int for the comparison with the master id, and the
                    // master's own room keeps its video type.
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
        // Replaces the buffer with the saved type-0 rooms rather than emptying it. If the table is
        // unavailable, the buffer is left as it is.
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
        // From here on the filter returned by initFilter is the one that gets filled.
        filter = initFilter(filter);

        long refDt = 0;
        int refHt = 0;
        int order = 0;

        // The paging cursor comes from the last buffered room; a refresh or an empty buffer sends
        // zeros.
        if (!refreshing && roomBuffer.size() > 0) {
            RoomInfo last = roomBuffer.getAt(roomBuffer.size() - 1);
            order = last.getCurrentOrder();
            refDt = last.getCreateDt();
            refHt = last.getHeatNum();
            filter.roomId = last.getId();
        }

        // The master's charm, online minutes and wealth go into the filter, with longitude and
        // latitude fixed at zero.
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
        return 1;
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
