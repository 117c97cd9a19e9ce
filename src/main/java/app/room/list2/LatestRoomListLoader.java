/*
 * Singleton loader for the latest-room list that pages results into one ItemCache. fillFilter sets
 * order type 3 and a cursor taken from the last buffered room. onResult clears the cache on a
 * successful refresh and appends each page, and finishLoad receives the success and end flags.
 */
package app.room.list2;

import app.api.HttpResult;
import app.model.ItemCache;
import app.model.RoomInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

/**
 * 最新房间列表读取器
 */

public class LatestRoomListLoader extends RoomListBase {

    /**
     * Built once at class initialization from the master id of that moment.
     */
    public static final String requestKey = MasterManager.getMasterId() + "_getLatestRoomList";
    private static volatile LatestRoomListLoader instance = null;
    private ItemCache roomBuffer;

    private LatestRoomListLoader() {
        roomBuffer = new ItemCache();
    }

    public static LatestRoomListLoader getInstance() {
        if (instance == null) {
            synchronized (LatestRoomListLoader.class) {
                if (instance == null) {
                    instance = new LatestRoomListLoader();
                }
            }
        }
        return instance;
    }

    @Override
    protected void onResult(boolean refreshing, HttpResult<RoomListPage> result) {
        // On failure the buffer keeps its rooms. Successful pages are appended without an id
        // check, and a null page adds nothing.
        if (result.isSuccess()) {
            if (refreshing)
                roomBuffer.clear();

            RoomListPage page = result.getObject();
            if (page != null) {
                roomBuffer.addAll(page.rooms);
            }
        }

        finishLoad(result.isSuccess(), result.isEnd());
    }

    @Override
    protected void fillFilter(boolean refreshing, RoomFilter filter) {
        long refDt = 0;
        int refHt = 0;
        int order = 0;

        // orderType is set on every request. roomId changes only when paging from the last
        // buffered room; otherwise the cursor fields go out as zero.
        filter.orderType = 3;
        if (!refreshing && roomBuffer.size() > 0) {
            RoomInfo last = roomBuffer.getAt(roomBuffer.size() - 1);
            order = last.getCurrentOrder();
            refDt = last.getCreateDt();
            refHt = last.getHeatNum();
            filter.roomId = last.getId();
        }

        filter.topicType = "";
        filter.createDT = refDt;
        filter.lastHotNum = refHt;
        filter.curOrder = order;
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
        return 21;
    }


    @Override
    public ItemCache getCache() {
        return roomBuffer;
    }
}
