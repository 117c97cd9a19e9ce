/*
 * Keeps one shared cache of rooms for the loader with id 19 and supplies its paging filter. Before
 * each load fillFilter resets the filter through initFilter, copies the last cached room's order,
 * creation time, heat and id when appending, and adds the master's charm, online minutes and
 * wealth from HonorCache. onResult replaces the cache on a successful refresh or appends, then
 * reports through finishLoad.
 */
package app.room.list2;

import app.api.HttpResult;
import app.common.HonorCache;
import app.model.ItemCache;
import app.model.RoomInfo;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;

/**
 * 附近房间
 */
public class AdjacentRoomList extends RoomListBase {
    /**
     * Built once, when the class is initialised, from the master id returned at that moment.
     */
    public static final String requestKey = MasterManager.getMasterId() + "_getAdjacentRoomList";
    private static volatile AdjacentRoomList instance = null;
    private ItemCache cache = new ItemCache();

    private AdjacentRoomList() {
    }

    public static AdjacentRoomList getInstance() {
        if (instance == null) {
            synchronized (AdjacentRoomList.class) {
                if (instance == null) {
                    instance = new AdjacentRoomList();
                }
            }
        }
        return instance;
    }

    @Override
    protected void onResult(boolean refresh, HttpResult<RoomListPage> result) {
        if (result.isSuccess()) {
            if (refresh) {
                // Clearing only on success keeps the old rooms when a refresh fails.
                cache.clear();
            }
            RoomListPage page = result.getObject();
            if (page != null) {
                cache.addAll(page.rooms);
            }
        }
        finishLoad(result.isSuccess(), result.isEnd());
    }

    @Override
    protected void fillFilter(boolean refresh, RoomFilter filter) {
        initFilter(filter);

        int curOrder = 0;
        long createDT = 0;
        int lastOnline = 0;
        // For example, a last cached room with order 40 and heat 120 makes the next request send
        // curOrder 40 and lastHotNum 120; on refresh or an empty cache these stay 0 and roomId is
        // not set.
        if (!refresh && cache.size() > 0) {
            RoomInfo roomInfo = cache.getAt(cache.size() - 1);
            curOrder = roomInfo.getCurrentOrder();
            createDT = roomInfo.getCreateDt();
            lastOnline = roomInfo.getHeatNum();

            filter.roomId = roomInfo.getId();
        }

        // HonorCache must return an honor here, since it is read without a check; onUserInfoLoaded
        // later overwrites these levels when it gets a non-null honor.
        UserHonor masterWealth = HonorCache.getHonor(MasterManager.getMasterId());
        filter.provideFunction = 3;
        filter.createDT = createDT;
        filter.lastHotNum = lastOnline;
        filter.curOrder = curOrder;
        filter.condGender = 0;
        filter.mCharmLevel = masterWealth.getCharm();
        filter.mOnlineLevel = masterWealth.getOnlineMinutes();
        filter.mWealthLevel = masterWealth.getWealth();
        filter.longitude = 0;
        filter.latitude = 0;
    }

    @Override
    public void onReset() {
        cache.clear();
    }

    @Override
    public String getTransactionKey() {
        return AdjacentRoomListLoader.requestKey;
    }

    @Override
    public int getLoaderId() {
        // getOrderCode turns this id into list type 9.
        return 19;
    }

    @Override
    public ItemCache getCache() {
        return cache;
    }
}
