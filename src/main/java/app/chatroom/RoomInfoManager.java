package app.chatroom;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.SparseArray;

import app.api.HttpResult;
import app.chatroom.web.TalriLixApi;
import app.common.UserCardManager;
import app.database.TempDatabase;
import app.db2.RoomInfoTable;
import app.log.Log2;
import app.model.RoomInfo2;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.util.List;
import java.util.Objects;

import request.ChatRoomRequest;

/**
 * Process-wide cache of room info keyed by owner id. Every read and write of the map locks on the
 * map itself, so keep that lock for any new access.
 */
public class RoomInfoManager {

    public static final String TAG = "k2";
    private static final SparseArray<RoomInfo2> roomInfoCache = new SparseArray<>(0);

    public static void clearCache() {
        synchronized (roomInfoCache) {
            roomInfoCache.clear();
        }
    }

    /**
     * Fills in the name only when the master's entry holds real data (not dirty) and has no name
     * yet. It then uses the master's user name and saves it as the room setting. A dirty
     * placeholder is left alone.
     */
    public static void ensureMasterRoomName() {
        RoomInfo2 roomInfo = getMasterRoomInfo();
        if (!roomInfo.isDirty() && TextUtils.isEmpty(roomInfo.getRoomName())) {
            String roomName = getMasterRoomName();
            if (!TextUtils.isEmpty(roomName)) {
                roomInfo.setRoomName(roomName);
                ChatRoomRequest.saveChatRoomSetting(0, roomName, 0);
            }
        }
    }

    /**
     * Returns null, never an empty string, when the master has no user name.
     */
    public static String getMasterRoomName() {
        String userName = UserCardManager.getUserName2(MasterManager.getMasterId());
        if (!TextUtils.isEmpty(userName)) {
            return userName;
        }
        return null;
    }

    /**
     * Never returns null. A missing owner gets a new placeholder marked dirty, stored in the
     * cache, so later calls return the same object. Callers can read isDirty() as "no real data
     * yet".
     */
    public static RoomInfo2 getOrCreateRoomInfo(int ownerId) {
        synchronized (roomInfoCache) {
            RoomInfo2 roomInfo = roomInfoCache.get(ownerId);
            if (roomInfo == null) {
                roomInfo = new RoomInfo2();
                roomInfo.setOwnerId(ownerId);
                roomInfo.setDirty(true);
                roomInfoCache.put(ownerId, roomInfo);
            }
            return roomInfo;
        }
    }

    /**
     * 获取房间信息
     */
    public static RoomInfo2 requestRoomInfo(int ownerId, final Callback<RoomInfo2> callback, boolean forceRefresh) {
        // The cached object, possibly a dirty placeholder, is always returned at once. The
        // callback fires here with code -2 only when clean data exists, and later with 0 when a
        // fetch completes.
        RoomInfo2 cached = getOrCreateRoomInfo(ownerId);
        if (!cached.isDirty()) {
            notifyCallback(cached, -2, callback);
        }

        if (!forceRefresh) {
            // 距离上一次刷新的时间间隔是否超过三天，超过则过期了需要重新获取。
            if (System.currentTimeMillis() - cached.getLastRefreshDT() <= 259200000L) {
                return cached;
            }
        }

        // Reached when the entry is older than three days or forceRefresh is set.
        fetchRoomInfoFromServer(ownerId, callback);
        return cached;
    }

    /**
     * Loads persisted rows without replacing entries already in the cache, so objects handed out
     * earlier stay the live ones. requireNonNull throws if the table is not available.
     */
    public static void loadCachedRoomInfos() {
        Log2.debug("========= RoomInfoManager, init: =========");
        RoomInfoTable table = DatabaseManager.getDataTable(TempDatabase.class, RoomInfoTable.class);
        Objects.requireNonNull(table);
        List<RoomInfo2> roomInfos = table.loadAllRoomInfos();
        synchronized (roomInfoCache) {
            for (RoomInfo2 roomInfo : roomInfos) {
                if (roomInfoCache.get(roomInfo.getOwnerId()) == null) {
                    roomInfoCache.put(roomInfo.getOwnerId(), roomInfo);
                }
            }
        }
    }

    /**
     * The favorite count is written only onto a clean entry. The update message is still sent on
     * every success, and nothing is sent on failure.
     */
    private static void onRoomInfoResponse(int ownerId, HttpResult result) {
        if (result.isSuccess()) {
            // 获取详情
            RoomInfo2 roomInfo = requestRoomInfo(ownerId, null, false);
            if (!roomInfo.isDirty()) {
                roomInfo.setFavoriteCount((Integer) result.getObject());
            }
            MessageProxy.sendMessage(40120037, 0, ownerId);
        }
    }

    private static void fetchRoomInfoFromServer(int ownerId, final Callback<RoomInfo2> callback) {
        // One key per owner, e.g. owner 1234 gives "1234_getChatRoomInfo", so concurrent requests
        // for the same owner share one transaction. Each one times out after 3000 ms.
        String transKey = String.format("%s_getChatRoomInfo", ownerId);
        ClientTransaction transaction = TransactionManager.newTransaction(transKey,
                null,
                3000L,
                new ClientTransaction.TransactionListener() {
                    @Override
                    public void onTransactionCreated(Object transKey, boolean repeated) {
                        Log2.debug(TAG, String.format("Created.%s.%s", transKey, repeated));
                    }

                    @Override
                    public void onTransactionCompleted(Object transKey, Object suspendData) {
                        // A completion without data notifies no one.
                        if (suspendData != null) {
                            RoomInfo2 data = (RoomInfo2) suspendData;
                            Log2.debug(transKey + "   onTransactionCompleted");
                            notifyCallback(data, 0, callback);
                        }
                    }

                    @Override
                    public void onTransactionTimeout(Object transKey) {
                        Log2.debug(TAG, String.format("Timeout.%s", transKey));
                        if (callback != null) {
                            callback.onTimeout(ownerId);
                        }
                    }
                });

        // Only the first creator of the transaction sends the query; repeated requests just wait
        // for its result.
        if (!transaction.isRepeated()) {
            ChatRoomRequest.queryRoomPropertyInfo(ownerId);
        }
    }

    /**
     * Copies the editable fields onto the cached object, then persists them by owner. The
     * background id updates the cached object only and is not among the values written.
     */
    public static void updateRoomInfo(int ownerId, RoomInfo2 roomInfo) {
        // 1. 更新对象属性
        RoomInfo2 cached = getOrCreateRoomInfo(ownerId);
        cached.setRoomAvatarToken(roomInfo.getRoomAvatarToken());
        cached.setRoomIntro(roomInfo.getRoomIntro());
        cached.setRoomName(roomInfo.getRoomName());
        cached.setTopicType(roomInfo.getTopicType());
        cached.setChargeSetting(roomInfo.getChargeSetting());
        cached.setRoomBgId(roomInfo.getRoomBgId());

        // 2.更新到数据库
        ContentValues values = new ContentValues();
        values.put("avatar_token", roomInfo.getRoomAvatarToken());
        values.put("room_name", roomInfo.getRoomName());
        values.put("room_intro", roomInfo.getRoomIntro());
        values.put("topic_type", roomInfo.getTopicType());
        values.put("charge_setting", roomInfo.getChargeSetting());

        RoomInfoTable table = DatabaseManager.getDataTable(TempDatabase.class, RoomInfoTable.class);
        Objects.requireNonNull(table);
        table.updateByOwner(ownerId, values);
    }

    public static void cacheRoomInfo(RoomInfo2 roomInfo) {
        // Null input is ignored.
        if (roomInfo == null) {
            return;
        }
        synchronized (roomInfoCache) {
            RoomInfo2 cached = roomInfoCache.get(roomInfo.getOwnerId());
            if (cached == null) {
                cached = new RoomInfo2(roomInfo);
                cached.setDirty(false);
            } else {
                cached.setDirty(false);
                cached.setOwnerId(roomInfo.getOwnerId());
                cached.setRoomId(roomInfo.getRoomId());
                cached.setRoomName(roomInfo.getRoomName());
                cached.setRoomIntro(roomInfo.getRoomIntro());
                cached.setTopicType(roomInfo.getTopicType());
                cached.setChargeSetting(roomInfo.getChargeSetting());
                cached.setRoomAvatarToken(roomInfo.getRoomAvatarToken());
                cached.setExpireDays(roomInfo.getExpireDays());
                cached.setSubscribeCount(roomInfo.getSubscribeCount());
                cached.setLikeCount(roomInfo.getLikeCount());
                cached.setLikeRank(roomInfo.getLikeRank());
                cached.setFavoriteRank(roomInfo.getFavoriteRank());
                cached.setLastOpenSeconds(roomInfo.getLastOpenSeconds());
                cached.setOpenSeconds(roomInfo.getOpenSeconds());
                cached.setMaxOnline(roomInfo.getMaxOnline());
                cached.setMaxOnlineDate(roomInfo.getMaxOnlineDate());
                cached.setLastRefreshDT(roomInfo.getLastRefreshDT());
                cached.setMaxHeatValue(roomInfo.getMaxHeatValue());
                cached.setMaxHeatValueDate(roomInfo.getMaxHeatValueDate());
                cached.setRoomId(roomInfo.getRoomId());
                cached.setRoomBgId(roomInfo.getRoomBgId());
                cached.setArea(roomInfo.getArea());
            }
            roomInfoCache.put(roomInfo.getOwnerId(), cached);
        }
    }

    /**
     * Within 15 s (15000 ms) of the entry's last update, it only broadcasts the update message so
     * listeners re-read the cache. Otherwise it fetches the follow count, and the response sends
     * the same message on success.
     */
    public static void refreshRoomInfo(int ownerId) {
        RoomInfo2 roomInfo = requestRoomInfo(ownerId, null, false);
        if (System.currentTimeMillis() - roomInfo.getUpdateTime() < 15000L) {
            MessageProxy.sendMessage(40120037, 0, ownerId);
            return;
        }

        TalriLixApi.getFollowCount(ownerId, result -> onRoomInfoResponse(ownerId, result));
    }

    /**
     * The refresh time always changes in memory but is written to the table only for clean
     * entries.
     */
    public static void markRefreshed(int ownerId) {
        RoomInfo2 cached = getOrCreateRoomInfo(ownerId);
        if (!cached.isDirty()) {
            cached.setLastRefreshDT(System.currentTimeMillis());
            ContentValues values = new ContentValues();
            values.put("last_refresh_dt", cached.getLastRefreshDT());
            RoomInfoTable table = DatabaseManager.getDataTable(TempDatabase.class, RoomInfoTable.class);
            Objects.requireNonNull(table);
            table.updateByOwner(ownerId, values);
        } else {
            cached.setLastRefreshDT(System.currentTimeMillis());
        }
    }

    public static RoomInfo2 getMasterRoomInfo() {
        return getOrCreateRoomInfo(MasterManager.getMasterId());
    }

    /**
     * Within this class, -2 means served from cache and 0 means delivered after a fetch. A null
     * callback is ignored.
     */
    public static void notifyCallback(RoomInfo2 roomInfo, int fetchAction, Callback<RoomInfo2> callback) {
        if (callback != null) {
            callback.onCallback(roomInfo.getOwnerId(), fetchAction, roomInfo);
        }
    }

    /**
     * Same as requestRoomInfo without forced refresh: the network is used only for entries older
     * than three days.
     */
    public static RoomInfo2 getRoomInfo(int ownerId, Callback<RoomInfo2> callback) {
        return requestRoomInfo(ownerId, callback, false);
    }
}
