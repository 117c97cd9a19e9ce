/*
 * Singleton loader that pages the accompany-chat room list into one ItemCache. fillFilter builds
 * the request cursor from the last buffered room. onResult clears the cache on a successful
 * refresh and appends each page, and finishLoad reports the success and end flags to RoomListBase.
 */
package app.room.list2;

import app.api.HttpResult;
import app.model.ItemCache;
import app.model.RoomInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

/**
 * 陪你聊界面的房间列表读取器
 */

public class AccompanyRoomListLoader extends RoomListBase {

    /**
     * Evaluated once when the class is initialized, so it keeps the master id of that moment.
     */
    public static final String requestKey = MasterManager.getMasterId() + "_getAccompanyRoomList";

    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AccompanyRoomListLoader instance = null;

    private ItemCache roomBuffer;

    private AccompanyRoomListLoader() {
        roomBuffer = new ItemCache();
    }

    public static AccompanyRoomListLoader getInstance() {
        if (instance == null) {
            synchronized (AccompanyRoomListLoader.class) {
                if (instance == null) {
                    instance = new AccompanyRoomListLoader();
                }
            }
        }

        return instance;
    }

    @Override
    protected void onResult(boolean refreshing, HttpResult<RoomListPage> result) {
        if (result.isSuccess()) {

            if (refreshing)
                roomBuffer.clear();

            RoomListPage page = result.getObject();

            if (page != null)
                roomBuffer.addAll(page.rooms);


        }

        finishLoad(result.isSuccess(), result.isEnd());
    }

    @Override
    protected void fillFilter(boolean refreshing, RoomFilter filter) {
        long refDt = 0;
        int refHt = 0;
        int order = 0;

        if (!refreshing && roomBuffer.size() > 0) {
            RoomInfo last = roomBuffer.getAt(roomBuffer.size() - 1);
            order = last.getCurrentOrder();
            refDt = last.getCreateDt();
            refHt = last.getHeatNum();
            filter.roomId = last.getId();
        }

        filter.createDT = refDt;
        filter.lastHotNum = refHt;
        filter.curOrder = order;
        // Room type 2 and an empty topic are sent on every request, refresh or not.
        filter.roomType = 2;
        filter.topicType = "";
        filter.condGender = 0;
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
        return 15;
    }

    @Override
    public ItemCache getCache() {
        return roomBuffer;
    }
}
