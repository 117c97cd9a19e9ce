/*
 * Drives paged room-list loading for subclasses. onStartLoad builds a RoomFilter and lets the
 * subclass fill it. It then adds the stored cursor and the list type from getOrderCode, and, when
 * connected, loads the master's card and honor before onUserInfoLoaded. That method sends a
 * nearby-rooms web request or a transaction-keyed recommended-list request. Both results pass
 * through handleResponse, which clears video type on limited rooms, stores the cursor and hands
 * the page to onResult. lastSeqId and lastRoomId are shared state: refresh resets them and each
 * response rewrites them.
 */
package app.room.list2;

import app.api.CompletionCallback;
import app.api.HttpResult;
import app.chatroom.web.ChatRoomWebApi;
import app.common.UserCardManager;
import app.context.AppContext;
import app.model.RoomInfo;
import app.network.NetworkStateManager;
import app.settings.SettingsStore;
import common.ui.UserDisplayHelper;
import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.device.NetworkHelper;
import request.ChatRoomRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class RoomListBase extends RoomListController {
    /**
     * Holds the cursor from the previous response, sent as lastSeqIdText; "0" is the start value
     * restored on refresh.
     */
    private String lastSeqId = "0";//服务器返回的游标
    /**
     * Second cursor value, sent as lastRoomIdValue; handleResponse fills it from the page's
     * lastHotNum, not its lastRoomId.
     */
    private int lastRoomId = 0;

    private int totalCount;
    private int pageSize;

    @Override
    public int getCacheType() {
        return 1;
    }

    /**
     * 回调房间列表
     *
     * @param refresh 是否为刷新
     * @param result  房间列表
     */
    protected abstract void onResult(boolean refresh, HttpResult<RoomListPage> result);

    /**
     * 填充过滤参数
     *
     * @param filter 过滤器
     */
    protected abstract void fillFilter(boolean refresh, RoomFilter filter);

    /**
     * Used by both request paths. It changes rooms in place before onResult, so the subclass cache
     * receives the adjusted RoomInfo objects. A failed result skips every update and keeps the old
     * cursor.
     */
    private void handleResponse(boolean refresh, HttpResult<RoomListPage> result) {
        if (result.isSuccess()) {
            // On success, getObject() and both room lists must be non-null. Rooms with any
            // non-zero limit type lose their video type, except the master's own room.
            for (RoomInfo roomInfo : result.getObject().rooms) {
                // For example, a room with limit type 2 and an id other than the master's gets
                // video type 0, while the master's own room keeps its type. The long id is cast to
                // int before the comparison.
                if (roomInfo.getLimitType() != 0 && (int) roomInfo.getId() != MasterManager.getMasterId()) {
                    roomInfo.setVideoType(0);
                }
            }
            for (RoomInfo roomInfo : result.getObject().extraRooms) {
                if (roomInfo.getLimitType() != 0 && (int) roomInfo.getId() != MasterManager.getMasterId()) {
                    roomInfo.setVideoType(0);
                }
            }

            totalCount = result.getObject().totalCount;
            pageSize = result.getObject().pageSize;

            lastRoomId = result.getObject().lastHotNum;
            lastSeqId = result.getObject().nextSeqId;
        }

        onResult(refresh, result);
    }

    @Override
    protected void onStartLoad(boolean refresh) {
        RoomFilter filter = new RoomFilter();
        // fillFilter runs before the cursor reset; the shown subclasses read only their cache and
        // the refresh flag, not these cursor fields.
        fillFilter(refresh, filter);
        // A refresh sends "0" and 0 instead of the cursor left by the last page.
        if (refresh) {
            lastSeqId = "0";
            lastRoomId = 0;
        }

        filter.lastSeqIdText = lastSeqId;
        filter.lastRoomIdValue = lastRoomId;
        filter.listType = getOrderCode();

        // When offline, the network state is updated and onResult gets a failed result directly.
        // This skips handleResponse, so the subclass calls finishLoad with success false.
        if (NetworkHelper.isConnected(AppContext.getAppContext())) {
            UserDisplayHelper.queryUserInfoAndHonor(MasterManager.getMasterId(),
                    (card, honor) -> onUserInfoLoaded(filter, refresh, card, honor), false);
        } else {
            NetworkStateManager.onConnectStateChanged(MasterManager.isUserOnline());
            onResult(refresh, new HttpResult<>(false));
        }
    }

    private void onUserInfoLoaded(RoomFilter filter, boolean refresh, UserCard card,
                                  UserHonor userHonor) {
        // Without honor data, the three level fields stay 0 in the request.
        if (userHonor != null) {
            filter.mOnlineLevel = userHonor.getOnlineMinutes();
            filter.mWealthLevel = userHonor.getWealth();
            filter.mCharmLevel = userHonor.getCharm();
        }

        // Both branches finish through this one callback, so handleResponse handles either source
        // the same way.
        CompletionCallback<RoomListPage> callback = result -> handleResponse(refresh, result);
        if (filter.isNearbyRoom) {
            ChatRoomWebApi.getNearRooms(filter, 1234, callback);
        } else {
            requestRoomList(card, filter, callback);
        }
    }

    private void requestRoomList(UserCard masterCard, RoomFilter filter,
                                 CompletionCallback<RoomListPage> callback) {
        // The key depends only on listType; for example, loader 9 gives
        // "5_getRecommendChatroomList", so every load of that list shares one key.
        String tcpRequestKey = String.format(Locale.getDefault(), "%d_getRecommendChatroomList", filter.listType);
        log("requestRoomOnlineList key:" + tcpRequestKey);
        ClientTransaction.SimpleTransactionListener simpleTransactionListener =
                new ClientTransaction.SimpleTransactionListener() {
                    @Override
                    public void onTransactionCompleted(Object key, Object data) {
                        // Starts as a failure, so null data reaches the callback as a failed
                        // result.
                        HttpResult<RoomListPage> resultData = new HttpResult<>(false);
                        if (data != null) {
                            room.parser.RoomListPage parserNetResult = (room.parser.RoomListPage) data;
                            RoomListPage responsePage = new RoomListPage();

                            for (RoomInfo roomInfo : parserNetResult.getRooms()) {
                                if (roomInfo.getLimitType() != 0 && (int) roomInfo.getId() != MasterManager.getMasterId()) {
                                    roomInfo.setVideoType(0);
                                }
                            }

                            responsePage.rooms = parserNetResult.getRooms();
                            responsePage.extraRooms = new ArrayList<>();
                            // pageCount goes into lastHotNum, cursor into nextSeqId and pageSize
                            // into lastRoomId; handleResponse later copies lastHotNum and
                            // nextSeqId into the cursor fields again.
                            responsePage.lastHotNum = parserNetResult.getPageCount();
                            responsePage.nextSeqId = parserNetResult.getCursor();
                            responsePage.lastRoomId = parserNetResult.getPageSize();

                            // The cursor fields are written here as well, before the callback
                            // runs.
                            lastRoomId = parserNetResult.getPageCount();
                            lastSeqId = parserNetResult.getCursor();

                            resultData.setSuccess(true);
                            resultData.setObject(responsePage);
                            // The page counts as the end only when the parsed page index equals 1.
                            resultData.setEnd(parserNetResult.getPageIndex() == 1);
                        }

                        callback.onCompleted(resultData);
                    }
                };
        // The request is sent only when newTransaction does not report this key as repeated.
        boolean repeated = TransactionManager.newTransaction(tcpRequestKey, null,
                3 * 1000, simpleTransactionListener).isRepeated();
        if (!repeated) {
            // Arguments come from the filter built in onStartLoad plus the master card's gender;
            // filter.area stays "" unless a subclass sets it.
            ChatRoomRequest.getRecommendChatroomList(filter.area, masterCard.getGenderType(), filter.mOnlineLevel, filter.mWealthLevel, filter.mCharmLevel,
                    filter.listType,
                    filter.lastSeqIdText,
                    filter.lastRoomIdValue);
        }
    }

    /**
     * 初始化过滤参数
     */
    protected RoomFilter initFilter(RoomFilter filter) {
        // Overwrites these fields with defaults and returns the same filter object; gender comes
        // from the master card.
        filter.orderType = 0;
        filter.lockStatus = 255;
        filter.gender = UserCardManager.getMasterCard().getGenderType();
        filter.condGender = 0;
        filter.topicType = SettingsStore.getZeroText();
        filter.longitude = 0;
        filter.latitude = 0;
        return filter;
    }

    @Override
    public void release() {

    }

    // 按加载器id取请求的列表类型
    public int getOrderCode() {
        int orderCode;
        // Maps getLoaderId to listType. For example, LatestRoomList 9 gives 5, RookieRoomList 10
        // gives 2 and VideoRoomList 17 gives 1; any unlisted id gives 0.
        switch (getLoaderId()) {
            case 9:
                orderCode = 5;
                break;
            case 10:
                orderCode = 2;
                break;
            case 14:
                orderCode = 4;
                break;
            case 15:
                orderCode = 3;
                break;
            case 17:
                orderCode = 1;
                break;
            case 19:
                orderCode = 9;
                break;
            case 20:
                orderCode = 12;
                break;
            case 21:
                orderCode = 13;
                break;
            default:
                orderCode = 0;
                break;
        }
        return orderCode;
    }

    /**
     * 页
     */
    public static class RoomListPage {
        /**
         * handleResponse reads both lists without null checks when the result is successful.
         */
        public List<RoomInfo> rooms;
        public List<RoomInfo> extraRooms;
        public int lastHotNum;
        public String nextSeqId;
        public int lastRoomId;
        public int totalCount;
        public int pageSize;
    }

    /**
     * 房间过滤器
     */
    public static class RoomFilter {
        public int lockStatus; //房间锁定状态
        public int gender;
        public String area = "";  //区域
        public long grade; //房间等级
        public long createDT;//最后一个房间的创建时间
        public int lastHotNum;//最后一个房间的热度
        public int curOrder;//最后一个房间的排序号
        public int orderType;
        public String topicType; //房间话题
        public int condGender;
        public long roomId;  //房间id
        public int roomType;
        public double longitude; // 经度
        public double latitude; // 纬度
        public int provideFunction;
        public int listType;
        public boolean isNearbyRoom = false;  //是否是附近房间
        public long mCharmLevel;
        public long mOnlineLevel;
        public long mWealthLevel;
        //上一次获取的游标
        public String lastSeqIdText;
        /**
         * Both values are copied from lastSeqId and lastRoomId in onStartLoad just before the
         * request.
         */
        public int lastRoomIdValue;

        @Override
        public String toString() {
            // Prints the cursor fields under the labels lastSeqId and lastRoomId and leaves out
            // listType.
            return "RoomFilter{" +
                    "lockStatus=" + lockStatus +
                    ", gender=" + gender +
                    ", area='" + area + '\'' +
                    ", grade=" + grade +
                    ", createDT=" + createDT +
                    ", lastHotNum=" + lastHotNum +
                    ", curOrder=" + curOrder +
                    ", orderType=" + orderType +
                    ", topicType='" + topicType + '\'' +
                    ", condGender=" + condGender +
                    ", roomId=" + roomId +
                    ", roomType=" + roomType +
                    ", longitude=" + longitude +
                    ", latitude=" + latitude +
                    ", provideFunction=" + provideFunction +
                    ", isNearbyRoom=" + isNearbyRoom +
                    ", mCharmLevel=" + mCharmLevel +
                    ", mOnlineLevel=" + mOnlineLevel +
                    ", mWealthLevel=" + mWealthLevel +
                    ", lastSeqId=" + lastSeqIdText +
                    ", lastRoomId=" + lastRoomIdValue +
                    '}';
        }
    }
}
