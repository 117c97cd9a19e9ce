/*
 * Keeps the registry of room-list controllers, a cache of room online info, and a shared loading
 * flag, all in static state. initModules fills the registry in a fixed order. getModule,
 * getModuleData, getMembers and findMember all search it in that order, and getModule falls back
 * to AllOnlineRoomListLoader when no loader id matches. queryRoomProperty and cacheRoomProperty
 * work as a pair: a query either answers from a fresh cache entry or queues its callback and sends
 * at most one request per room, and cacheRoomProperty stores the arriving info and fires every
 * queued callback. A separate flow fetches a recommended room behind a waiting dialog and then
 * prepares to join it.
 */
package app.room.list;

import app.chatroom.RoomJoinHelper;

import app.config.Event;

import app.config3.ConfigKey;

import app.api.HttpResult;

import app.chatroom.web.ShakeRoomApi;

import app.log.Log2;

import app.model.ItemCache;
import app.model.JoinRoom;
import app.model.RoomInfo;
import app.model.RoomOnlineInfo;
import app.model.RoomSpecialFocusInfo;

import app.room.list2.AccompanyRoomListLoader;
import app.room.list2.AdjacentRoomList;
import app.room.list2.AdjacentRoomListLoader;
import app.room.list2.AllOnlineRoomListLoader;
import app.room.list2.CachedAdjacentRoomListLoader;
import app.room.list2.LatestRoomList;
import app.room.list2.LatestRoomListLoader;
import app.room.list2.OnlineRoomListLoader;
import app.room.list2.RookieRoomList;
import app.room.list2.RoomListController;
import app.room.list2.VideoRoomList;

import app.brivario.TalriLixManager;

import androidx.annotation.MainThread;
import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.utils.CallbackCache;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

import request.ChatRoomRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RoomsListManager {

    /**
     * The master id is read once, when the class loads; getRoomPropertyKey fills the %s with the
     * room id, so master 42 and room 7 give "42_queryRoomPropertyInfo_7".
     */
    private final static String queryRoomPropertyKeyFormat = MasterManager.getMasterId() + "_queryRoomPropertyInfo_%s";

    /**
     * 是否已经初始化过
     */
    public static boolean initialized = false;

    /**
     * Room id to last received online info; entries are stamped by cacheRoomProperty and read by
     * queryRoomProperty's freshness check.
     */
    private static LongSparseArray<RoomOnlineInfo> roomPropertyCache = new LongSparseArray<>();

    /**
     * Callbacks waiting per room id; a room having an entry here is how queryRoomProperty knows a
     * request is already out.
     */
    private static CallbackCache<Long, RoomOnlineInfo> roomPropertyCallbacks = new CallbackCache<>(15000);

    /**
     * Copy-on-write, so the many loops below iterate a snapshot and do not fail if initModules or
     * releaseModules change the list meanwhile.
     */
    private static final List<RoomListController> roomModules = new CopyOnWriteArrayList<>();
    private static final MutableLiveData<Event<Boolean>> loadingStateMutable = new MutableLiveData<>();

    /**
     * Observers receive this distinct-filtered view; setLoadingState also skips equal booleans
     * before publishing.
     */
    private static final LiveData<Event<Boolean>> loadingState = Transformations.distinctUntilChanged(loadingStateMutable);

    /**
     * Only modules whose cache type is 1 drop the room; the room stays in every other module's
     * cache.
     */
    public static void setRoomIdForModules(long roomId) {
        for (RoomListController roomModule : roomModules) {
            if (roomModule.getCacheType() == 1) {
                roomModule.getCache().removeById(roomId);
            }
        }
    }

    /**
     * @param info 缓存房间在线信息
     */
    public static void cacheRoomProperty(RoomOnlineInfo info) {
        // The stamp is taken on arrival, so the two-minute window in queryRoomProperty counts from
        // when the data came in, not from when it was asked for.
        info.setLastUpdateDT(System.currentTimeMillis());
        roomPropertyCache.put(info.getRoomId(), info);
        // Removing the whole list fires each waiting callback exactly once, and clears the
        // in-flight marker so a later forced query sends a new request.
        List<CallbackCache.Callback<RoomOnlineInfo>> callbacks = roomPropertyCallbacks.remove(info.getRoomId());
        if (callbacks != null) {
            for (CallbackCache.Callback<RoomOnlineInfo> callback : callbacks) {
                callback.onCallback(true, info);
            }
        }
    }

    /**
     * Each module is reset before the list is emptied; afterwards getModule returns only the
     * fallback loader until initModules runs again.
     */
    public static void releaseModules() {
        for (RoomListController roomModule : roomModules) {
            roomModule.reset();
        }
        roomModules.clear();
    }

    /**
     * 过滤空对象
     */
    public static List<RoomInfo> filterNonNull(List<RoomInfo> members) {
        // Never returns null: null or empty input yields a new empty list, and null entries are
        // dropped while order is kept.
        List<RoomInfo> results = new ArrayList<>();
        if (members != null && !members.isEmpty()) {
            for (RoomInfo member : members) {
                if (member != null) {
                    results.add(member);
                }
            }
        }
        return results;
    }

    // 缓存两分钟内有效，否则向服务器请求，同一房间的请求合并
    public static void queryRoomProperty(long roomId, boolean isForce, CallbackCache.Callback<RoomOnlineInfo> callback) {
        RoomOnlineInfo property = roomPropertyCache.get(roomId);

        // Example: an entry stamped at 100000 ms, read at 250000 ms, is 150000 ms old, which is
        // not below 120000, so a request is made; isForce skips the cache regardless of age.
        if (!isForce && property != null && System.currentTimeMillis() - property.getLastUpdateDT() < 120000) {
            if (callback != null) {
                callback.onCallback(true, property);
            }
            return;
        }

        // Only the first caller for a room sends the request; later callers just join the queue
        // and are answered by the same cacheRoomProperty call.
        boolean first = !roomPropertyCallbacks.contains(roomId);
        roomPropertyCallbacks.add(roomId, callback);

        if (first) {
            // Nothing is answered here: queued callbacks run only when cacheRoomProperty receives
            // info for this room id.
            ChatRoomRequest.getRoomOnlineInfo(roomId);
        }

    }

    public static void onMembersChanged(List<RoomSpecialFocusInfo> members) {
        // Every cached room gets the special-focus friends now in it; a room with none gets an
        // empty list, so friends who left no longer show.
        for (RoomListController roomModule : roomModules) {
            for (RoomInfo roomInfo : roomModule.getCache().getItems()) {
                List<RoomSpecialFocusInfo> inRoom = new ArrayList<>();
                for (RoomSpecialFocusInfo member : members) {
                    if (member.getRoomId() == roomInfo.getId()) {
                        inRoom.add(member);
                    }
                }
                roomInfo.setSpecialFocusList(inRoom);
            }
        }
    }

    /**
     * @return 在各模块缓存中找到的房间，找不到返回null
     */
    public static RoomInfo findMember(long roomId) {
        // Returns the room from the first module, in registration order, whose cache has it; null
        // when none has it or no modules are registered.
        RoomInfo roomInfo = null;
        for (RoomListController roomModule : roomModules) {
            roomInfo = roomModule.getCache().getById(roomId);
            if (roomInfo != null) {
                break;
            }
        }
        return roomInfo;
    }

    public static void initModules() {
        // The order added here is the search order for getModule and findMember, so an earlier
        // module wins when two share a loader id or a room.
        List<RoomListController> modules = new ArrayList<>();
        modules.add(AllOnlineRoomListLoader.getInstance());
        modules.add(AdjacentRoomListLoader.getInstance());
        modules.add(RookieRoomList.getInstance());
        modules.add(AccompanyRoomListLoader.getInstance());
        modules.add(LatestRoomList.getInstance());
        modules.add(VideoRoomList.getInstance());
        modules.add(CachedAdjacentRoomListLoader.getInstance());
        modules.add(AdjacentRoomList.getInstance());
        // These two loaders are registered only when the master's registration region is 8.
        if (MasterManager.getMaster().getRegRegion() == 8) {
            modules.add(LatestRoomListLoader.getInstance());
            modules.add(OnlineRoomListLoader.getInstance());
        }

        roomModules.clear();
        roomModules.addAll(modules);
        for (RoomListController module : roomModules) {
            module.release();
        }
        TalriLixManager.initRankRequests(1);
        TalriLixManager.initRankRequests(2);
    }

    public static int getDefaultModuleType() {
        return 1;
    }

    /**
     * 它会过滤掉空对象
     */
    public static List<RoomInfo> getMembers(int module) {
        // Because getModule falls back, an unknown module id returns the all-online list rather
        // than an empty one.
        return filterNonNull(getModuleData(module).getItems());
    }

    /**
     * 模块缓存数据
     */
    public static ItemCache getModuleData(int module) {
        return getModule(module).getCache();
    }

    /**
     * 获取模块实例
     */
    public static RoomListController getModule(int module) {
        // First module with a matching loader id wins; before initModules or after releaseModules
        // nothing matches and the fallback is returned.
        for (RoomListController roomModule : roomModules) {
            if (roomModule.getLoaderId() == module) {
                return roomModule;
            }
        }
        return AllOnlineRoomListLoader.getInstance();
    }

    public static String getRoomPropertyKey(long roomId) {
        return String.format(queryRoomPropertyKeyFormat, roomId);
    }

    /**
     * @return 模块数据是否准备完全
     */
    public static boolean isModuleReady(int module) {
        return getModule(module).isRequesting();
    }

    /**
     * @return 模块入口是否开放
     */
    public static boolean isModuleOpen(int module) {
        return getModule(module).isLoading();
    }

    /**
     * @return 在有找他规则地区返回true，反之false。
     */
    public static boolean isFindPersonOpenInRegion() {
        // If the config key is absent, the default empty list makes this false.
        return containsRegion(MasterManager.getMaster().getRegRegion(), ConfigKey.getIntListOrDefault(ConfigKey.MAP_FIND_PERSON_OPEN_REGION, new ArrayList<>()));
    }

    /**
     * @return 在地区列表中返回true，反之false。
     */
    private static boolean containsRegion(int region, List<Integer> regions) {
        return regions.contains(region);
    }

    private static void showLoadError(BaseActivity activity) {
        activity.showToast(R.string.vst_string_task_speak_in_room_load_data_error);
    }

    private static void showRoomMemberDialog(BaseActivity activity, RoomInfo roomInfo) {
        JoinRoom joinRoom = new JoinRoom(roomInfo, 13);
        RoomJoinHelper.prepareJoin(activity, joinRoom);
    }

    /**
     * The result is whatever the module's loadData returns for the two flags passed through.
     */
    public static boolean isModuleAvailable(int module, boolean isFindPersonOpenInRegion, boolean isReady) {
        return getModule(module).loadData(isFindPersonOpenInRegion, isReady);
    }

    public static void loadRoomDataWithDialog(BaseActivity activity) {
        // The dialog and the request start together; onRoomDataLoaded dismisses the dialog once
        // the response arrives.
        activity.showWaitingDialog(R.string.task_speak_in_room_load_data, 15000, () -> showLoadError(activity));
        ShakeRoomApi.getShakeRecommendRoom(response -> onRoomDataLoaded(activity, response));
    }

    private static void onRoomDataLoaded(BaseActivity activity, HttpResult response) {
        // The dialog is dismissed on every path; a success with a null room only dismisses,
        // without a toast.
        if (response.isSuccess()) {
            RoomInfo roomInfo = (RoomInfo) response.getObject();
            if (roomInfo != null) {
                // Joining is posted to the UI thread, so it can run after dismissWaitingDialog
                // below.
                Dispatcher.runOnUiThread(() -> showRoomMemberDialog(activity, roomInfo));
            }
        } else {
            activity.showToast(R.string.vst_string_task_speak_in_room_load_data_error);
        }
        activity.dismissWaitingDialog();
    }

    public static void logRoomInfo(String msg) {
        Log2.debug("RoomsListManager", msg, false);
    }

    /**
     * 状态未变化时不重复发送
     */
    @MainThread
    public static void setLoadingState(boolean isLoading) {
        Event<Boolean> state = loadingStateMutable.getValue();
        // The first call always publishes because no value is set yet; after that, only a change
        // of the boolean is published.
        if (state != null && state.peekContent() == isLoading) {
            return;
        }
        loadingStateMutable.setValue(new Event<>(isLoading));
    }

    public static void updateModuleState(int module, boolean isOpen) {
        // Sets the same flag that isModuleOpen reads back through getModule.
        getModule(module).setLoading(isOpen);
    }

    public static void setInitialized(boolean isInit) {
        initialized = isInit;
    }

    @MainThread
    public static LiveData<Event<Boolean>> getLoadingState() {
        return loadingState;
    }

}
