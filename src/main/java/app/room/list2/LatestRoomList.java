/*
 * Singleton list of the newest rooms, built on RoomListBase. Before each request, fillFilter turns
 * the last cached room into paging fields. Each result then replaces or extends its own ItemCache
 * and calls finishLoad. Loader id 9 becomes list type 5 through getOrderCode.
 */
package app.room.list2;

import app.api.HttpResult;
import app.model.ItemCache;
import app.model.RoomInfo;
import cn.velmeria.common.torvedor.base.manager.MasterManager;

/**
 * 最新房间
 */
public class LatestRoomList extends RoomListBase {
    /**
     * Computed once when the class initialises, so it keeps the master id from that moment for the
     * life of the class.
     */
    public static final String requestKey = MasterManager.getMasterId() + "_getLatestRoomList";
    private static volatile LatestRoomList instance = null;
    private ItemCache cache = new ItemCache();

    private LatestRoomList() {
    }


    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to the
     * unlocked first check on other threads.
     */
    public static LatestRoomList getInstance() {
        if (instance == null) {
            synchronized (LatestRoomList.class) {
                if (instance == null) {
                    instance = new LatestRoomList();
                }
            }
        }
        return instance;
    }

    @Override
    protected void onResult(boolean refresh, HttpResult<RoomListPage> result) {
        if (result.isSuccess()) {
            if (refresh) {
                cache.clear();
            }
            RoomListPage page = result.getObject();
            if (page != null) {
                cache.addAll(page.rooms);
            }
        }

        // Runs on failure too, so a failed page still ends the load with success false.
        finishLoad(result.isSuccess(), result.isEnd());
    }

    @Override
    protected void fillFilter(boolean refresh, RoomFilter filter) {
        int curOrder = 0;
        long createDT = 0;
        int lastOnline = 0;
        // On a refresh or an empty cache, all cursor fields stay 0 and roomId keeps its default,
        // so the first page is requested.
        if (!refresh && cache.size() > 0) {
            RoomInfo roomInfo = cache.getAt(cache.size() - 1);
            curOrder = roomInfo.getCurrentOrder();
            createDT = roomInfo.getCreateDt();
            lastOnline = roomInfo.getHeatNum();

            filter.roomId = roomInfo.getId();
        }
        filter.orderType = 3;
        filter.topicType = "";
        filter.createDT = createDT;
        filter.lastHotNum = lastOnline;
        filter.curOrder = curOrder;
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
        return 9;
    }

    @Override
    public ItemCache getCache() {
        return cache;
    }
}
