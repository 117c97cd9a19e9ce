/*
 * Tracks which member sits on which microphone seat in the current chat room, along with per-seat
 * lock rules and best-friend seat records, and answers other room code about free seats, cooldowns
 * and gift targets. Members are held in three linked views: seatsByIndex maps a seat index to a
 * member, seatIndexByUser maps a user id to a seat index, and seatsByUser maps a user id to a
 * member object. putSeat, setSeats and handleLeaveSeat update these views together. Locked seats
 * live in seatLocks and count as taken when free indexes or occupancy are computed. When the
 * master user leaves a seat, masterOfflineSince starts a three-second cooldown that canTakeSeat
 * checks, and joinPending blocks repeat speak requests until it is cleared.
 */
package chatroom.entrance;

import app.chatroom.ChatRoomManager;
import app.chatroom.AppServices;
import app.config2.ChatRoomVideoHelper;
import app.gift.GiftPayloadWrapper;
import app.model.BaseMember;
import app.model.MemberInfo;
import app.model.MemberWealthInfo;
import app.model.MicSeatInfo;
import app.room.session.NoticeQueue;
import app.room.session.RoomBestFriendManager;
import app.room.session.RoomMicStateCache;
import app.room.session.RoomVoteManager;
import app.seat.limit.BoyLimit;
import app.seat.limit.CpLimit;
import app.seat.limit.FriendLimit;
import app.seat.limit.GirlLimit;
import app.seat.limit.LimitEntry;
import app.seat.limit.PasswordLimit;
import app.seat.limit.PasswordValueLimit;
import app.seat.limit.SeatLimit;
import app.seat.limit.SpecifiedIdLimit;
import app.seat.limit.UnlockLimit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import analytics.LogHelper2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.ui.UserDisplayHelper;

import request.ChatRoomRequest;

import layout.SeatRect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import profile.model.MemberUseBestFriendSeatBean;

public class SeatManager {
    /**
     * Set by the two join methods and cleared by clearJoinPending, by resetSeats, or by updateSeat
     * for the master user; while it is true, join calls send no request.
     */
    private boolean joinPending;
    private static String[] audioPermissions = {Manifest.permission.RECORD_AUDIO};
    public static int sharedSeatIndex;
    /**
     * clearAll empties this map, but recordSeatRect writes to
     * AppServices.getSessionCache().seatViewRects, so this field only receives rects when that
     * cache is this same instance.
     */
    public Map<Integer, SeatRect> seatViewRects = new HashMap<>();
    private boolean chatLocked = false;
    /**
     * Every access to this map in this class synchronizes on the map itself.
     */
    private final Map<Integer, MemberInfo> seatsByIndex = new HashMap<>();
    /**
     * SparseIntArray.get returns 0 for an absent user, so lookups of an unknown user read as seat
     * index 0.
     */
    private final SparseIntArray seatIndexByUser = new SparseIntArray();
    /**
     * Entries stay after a member leaves a seat until removeSeatByUser or clearAll runs, so this
     * map can hold members who are not seated.
     */
    private final SparseArray<MemberInfo> seatsByUser = new SparseArray<>();
    /**
     * A concurrent map, so it is read and written without the seatsByIndex lock; a locked index
     * counts as occupied in countOccupiedSeats, nextFreeSeatIndex and getFirstFreeSeatIndex.
     */
    private final Map<Integer, SeatLimit> seatLocks = new ConcurrentHashMap<>(8);
    /**
     * Keyed by the record's own index and guarded by synchronizing on the map itself.
     */
    private final HashMap<Integer, MemberUseBestFriendSeatBean> bestFriendSeats = new HashMap<>();

    @SuppressLint("UseSparseArrays")
    public SeatManager() {
        chatLocked = false;
    }

    /**
     * Counts distinct indexes that are either seated or locked, so a locked seat that also has a
     * member counts once; members at 2 and 3 with locks on 3 and 5 give {2,3,5}, which is 3.
     */
    private int countOccupiedSeats() {
        Set<Integer> indexes = new HashSet<>();
        for (MemberInfo seat : getSeatList()) {
            indexes.add(seat.getSeatIndex());
        }
        indexes.addAll(seatLocks.keySet());
        return indexes.size();
    }

    /**
     * Copies only charm, online minutes and wealth from the honor into new wealth info; a null
     * honor leaves the member untouched.
     */
    private static void applyUserHonor(MemberInfo seat, UserCard card, UserHonor honor) {
        if (honor != null)
            seat.setWealthInfo(new MemberWealthInfo(honor.getCharm(), honor.getOnlineMinutes(), honor.getWealth()));
    }

    /**
     * Drops the index entry and mic state but leaves the member object in seatsByUser.
     */
    private void clearSeatRecord(int userId) {
        seatIndexByUser.delete(userId);
        RoomMicStateCache.removeState(userId);
    }

    private void removeSeat(int index) {
        synchronized (seatsByIndex) {
            seatsByIndex.remove(index);
        }
    }

    /**
     * Time of the master user's last seat update; isUpdateStale measures from it.
     */
    private long masterSeatUpdateTime = 0L;
    /**
     * Set to the leave time when the master user's seat index is 0 or below, and 0 while the
     * master is seated; getCooldownSeconds reads it.
     */
    private long masterOfflineSince = 0L;

    /**
     * Only updates for the master user are recorded, and both fields take a single clock reading,
     * so a leave sets them to the same instant.
     */
    private void recordMasterState(int userId, int seatIndex) {
        if (userId == MasterManager.getMasterId()) {
            long now = System.currentTimeMillis();
            masterSeatUpdateTime = now;
            if (seatIndex <= 0) {
                masterOfflineSince = now;
            } else {
                masterOfflineSince = 0L;
            }
        }
    }

    private void cacheSeatByUser(MemberInfo seat) {
        if (seat == null) return;
        synchronized (seatsByUser) {
            seatsByUser.put(seat.getUserId(), seat);
        }
    }

    /**
     * Does not reset the master timestamps, joinPending or chatLocked; resetSeats handles those.
     */
    private void clearAll() {
        seatViewRects.clear();
        clearSeatsByUser();
        clearBestFriendSeats();
        clearSeats();
        seatIndexByUser.clear();
        seatLocks.clear();
        RoomVoteManager.uninitVotes();
        RoomMicStateCache.releaseStates();
        NoticeQueue.resetNotices();
    }

    private void clearSeatsByUser() {
        synchronized (seatsByUser) {
            seatsByUser.clear();
        }
    }

    /* 麦位 */
    public MemberInfo getOrCreateSeat(int userId) {
        // Returns the cached member, or creates and caches one that holds only the user id; it is
        // not placed on any seat here.
        MemberInfo seat = seatsByUser.get(userId);
        if (seat == null) {
            seat = new MemberInfo();
            seat.setUserId(userId);
            cacheSeatByUser(seat);
        }
        return seat;
    }

    @Nullable
    public MemberInfo findSeatByUser(int userId) {
        synchronized (seatsByUser) {
            return seatsByUser.get(userId);
        }
    }

    /**
     * Returns the lowest index from 2 to 10 held by neither a member nor a lock, or -1. Index 1 is
     * never offered. With members at 2 and 3 and a lock on 4, the result is 5.
     */
    public int nextFreeSeatIndex() {
        synchronized (seatsByIndex) {
            if (seatsByIndex.size() >= 10) return -1;
            int selected = -1;
            Set<Integer> indexes = new HashSet<>(seatsByIndex.keySet());
            indexes.addAll(seatLocks.keySet());
            for (int i = 2; i < 11; i++) {
                // Set.add returns true only when i was absent, which marks i as free.
                if (indexes.add(i)) {
                    selected = i;
                    break;
                }
            }
            return selected;
        }
    }

    /** 最佳闺蜜麦位 */
    public HashMap<Integer, MemberUseBestFriendSeatBean> getBestFriendSeats() {
        // The lock covers only the return of the live map, so a caller that iterates it does not
        // hold this lock.
        synchronized (bestFriendSeats) {
            return bestFriendSeats;
        }
    }

    /**
     * Scans a copy of the entries and returns the first index whose member has this user id, or
     * -1.
     */
    public int findSeatIndexOfUser(int userId) {
        int seatIndex = -1;
        synchronized (seatsByIndex) {
            Set<Map.Entry<Integer, MemberInfo>> entrySet = new HashSet<>(seatsByIndex.entrySet());
            for (Map.Entry<Integer, MemberInfo> e : entrySet) {
                MemberInfo seat = e.getValue();
                if (seat != null && seat.getUserId() == userId) {
                    seatIndex = e.getKey();
                    break;
                }
            }
        }
        return seatIndex;
    }

    @Nullable
    public SeatLimit createLockState(int type, int userId, String password) {
        if (type == SeatLimit.LimitType.ONLY_MALE.getCode()) {
            return new BoyLimit();
        } else if (type == SeatLimit.LimitType.ONLY_FEMALE.getCode()) {
            return new GirlLimit();
        } else if (type == SeatLimit.LimitType.SPECIFIED_ID.getCode() || type == SeatLimit.LimitType.ONLY_FRIEND.getCode()) {
            return new SpecifiedIdLimit(userId);
        } else if (type == SeatLimit.LimitType.ALL_FRIENDS.getCode()) {
            return new FriendLimit();
        } else if (type == SeatLimit.LimitType.UNLOCK.getCode()) {
            return new UnlockLimit();
        } else if (type == SeatLimit.LimitType.USE_PASSWORD.getCode()) {
            return password != null ? new PasswordValueLimit(password) : new PasswordLimit();
        } else if (type == SeatLimit.LimitType.ONLY_CP.getCode()) {
            return new CpLimit();
        }
        return null;
    }

    /**
     * Unlike findSeatByUser, this looks only at seated members through a snapshot, so it returns
     * null after the user leaves a seat even when a cached member still exists.
     */
    public MemberInfo findSeatOfUser(int userId) {
        for (MemberInfo seat : getSeatList()) {
            if (seat.getUserId() == userId) {
                return seat;
            }
        }
        return null;
    }


    public MemberInfo getSeatByIndex(int seatIndex) {
        synchronized (seatsByIndex) {
            return seatsByIndex.get(seatIndex);
        }
    }

    /**
     * The list is copied under the lock so callers can iterate it without holding the lock; the
     * member objects themselves are shared, not copied.
     */
    public List<MemberInfo> getSeatList() {
        List<MemberInfo> seats = new ArrayList<>();
        synchronized (seatsByIndex) {
            seats.addAll(seatsByIndex.values());
        }
        return seats;
    }

    /**
     * The room owner always comes first at index 1 with the true flag, as a placeholder member
     * holding only the owner id when the owner is not seated; seated members at indexes 2 to
     * maxCount+1 follow in ascending order.
     */
    public List<GiftPayloadWrapper> buildSeatItems() {
        List<GiftPayloadWrapper> giftSeatManagers = new ArrayList<>();

        MemberInfo rm2;
        if ((rm2 = findSeatOfUser(ChatRoomManager.getCurrentRoom().getOwnerId())) == null) {
            rm2 = new MemberInfo();
            rm2.setUserId(ChatRoomManager.getCurrentRoom().getOwnerId());
        }
        giftSeatManagers.add(new GiftPayloadWrapper(rm2, 1, true));

        // Room mode 1 uses the level-based count of 12 or 18, and other modes use 9; mode 1 at
        // level 5 therefore scans indexes 2 to 13.
        int maxCount =  ChatRoomManager.getCurrentRoom().getRoomMode() == 1 ? getMaxSeatCountBasic() : 9;

        synchronized (seatsByIndex) {
            for (int i = 2; i <= maxCount + 1; i++) {
                MemberInfo roomMember2;
                if ((roomMember2 = seatsByIndex.get(i)) != null) {
                    giftSeatManagers.add(new GiftPayloadWrapper(roomMember2, i, false));
                }
            }
        }

        return giftSeatManagers;
    }

    /**
     * Acts on the cached member whether or not it is seated.
     */
    public void setSeatActive(int userId) {
        MemberInfo roomMember2;
        if ((roomMember2 = findSeatByUser(userId)) != null) {
            roomMember2.setSpeakFlag(1);
        }
    }

    @WorkerThread
    public void resetSeats() {
        clearAll();
        masterSeatUpdateTime = 0L;
        masterOfflineSince = 0L;
        joinPending = false;
        chatLocked = false;

        RoomVoteManager.initVotes();
        RoomMicStateCache.resetStates();
        NoticeQueue.clearNotices();
    }

    public boolean isChatLocked() {
        return chatLocked;
    }

    /**
     * An unrecorded user reads as 0 and fails both ranges. Managed rooms accept 1 through
     * getMaxSeatCountVip()+1 (14 up to level 12, 20 above); other rooms accept 1 through 10.
     */
    public boolean isSeatIndexValid(int userId) {
        Integer seatIndex = seatIndexByUser.get(userId);
        boolean isInVipRoom = ChatRoomManager.isManagedRoom();
        return isInVipRoom ? (seatIndex >= 1 && seatIndex <= getMaxSeatCountVip() + 1) : (seatIndex >= 1 && seatIndex < 11);
    }

    /**
     * handleLeaveSeat must run first, because it returns the old index before the index record is
     * deleted; the message then carries the user, that index and the flag.
     */
    public void notifySeatChange(int userId, int flag) {
        int seatIndex = handleLeaveSeat(userId);
        recordMasterState(userId, 0);
        MessageProxy.sendMessage(40120109, userId, seatIndex, flag);
    }

    /**
     * A positive index seats the user. Zero or below clears the speak flag but keeps the cached
     * member. After either branch, master state is recorded, and for the master user the join
     * guard is released and the speaker or manager mode is adjusted.
     */
    public void updateSeat(int userId, int seatIndex, String name, int speakFlag, MemberWealthInfo memberInfo) {
        if (seatIndex > 0) {
            MemberInfo roomMember2 = getOrCreateSeat(userId);

            roomMember2.setStatus(1);
            roomMember2.setSeatIndex(seatIndex);
            roomMember2.setUserName(name);
            roomMember2.setSpeakFlag(1);
            roomMember2.setWealthInfo(memberInfo);
            roomMember2.setSharingVideo(false);
            roomMember2.setVideoInvited(false);

            // With room status 1, every non-owner starts muted with a speak start time of now; the
            // owner, and everyone in other statuses, starts unmuted.
            if (ChatRoomManager.getRoomStatus() == 1 &&
                    !ChatRoomManager.isRoomOwner(userId)) {
                roomMember2.setForbidSpeak(1);
                roomMember2.getSpeakState().setStartSpeakDate(System.currentTimeMillis());
            } else {
                roomMember2.setForbidSpeak(0);
            }

            // The speakFlag argument is used only here: a positive value turns off notices. The
            // stored speak flag above is 1 either way.
            if (speakFlag > 0) {
                roomMember2.setReceiveNotice(false);
            }

            // putSeat evicts any earlier occupant of this index from both index maps.
            putSeat(seatIndex, roomMember2);
        } else {
            MemberInfo roomMember2 = findSeatByUser(userId);
            if (roomMember2 != null) {
                roomMember2.setSpeakFlag(0);
            }
            // Neither this call nor the line above removes the entry from seatsByIndex;
            // handleLeaveSeat does that.
            setSeatEmpty(userId);

            if (ChatRoomManager.isFreeRoom()) {
                ChatRoomVideoHelper.sendVideoOrder(userId, 1);
            }
        }

        recordMasterState(userId, seatIndex);

        if (userId == MasterManager.getMasterId()) {
            clearJoinPending();

            if (ChatRoomManager.isSoloRoom()) {
                if (seatIndex <= 0) {
                    ChatRoomRequest.setSpeaker(false);
                }
            } else {
                // Manager mode stays on only while the master is seated and it was already on, so
                // leaving a seat turns it off.
                ChatRoomManager.setManagerMode(seatIndex > 0 && ChatRoomManager.isInManagerMode());
            }
        }
    }

    /**
     * First mutes every seated non-owner and zeroes their time spent, then unmutes each listed uid
     * with forbid duration md and elapsed tspt seconds; owners are never changed. A parse error
     * stops the loop, so earlier entries stay applied and the remaining members stay muted.
     */
    public void applySeatJson(String json) {
        List<MemberInfo> seats = getSeatList();
        for (MemberInfo rm2 : seats) {
            if (!ChatRoomManager.isRoomOwner(rm2.getUserId())) {
                rm2.setForbidSpeak(1);
                rm2.getSpeakState().setTimeSpent(0);
            }
        }

        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                int uid = obj.getInt("uid");
                int tspt = obj.getInt("tspt");
                int md = obj.getInt("md");

                for (MemberInfo member : seats) {
                    if (!ChatRoomManager.isRoomOwner(member.getUserId()) && member.getUserId() == uid) {
                        member.setForbidSpeak(0);
                        member.getSpeakState().setForbidDuration(md);
                        member.getSpeakState().setTimeSpent(tspt);

                        // Back-dates the start so that now minus start equals tspt seconds; tspt
                        // 30 gives a start 30000 ms ago. The product is computed in int
                        // arithmetic.
                        member.getSpeakState().setStartSpeakDate(System.currentTimeMillis() - tspt * 1000);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void clearJoinPending() {
        joinPending = false;
    }

    public void removeSeatByUser(int userId) {
        synchronized (seatsByUser) {
            seatsByUser.delete(userId);
        }
    }

    /**
     * Removes the seat entry, index record, mic state, vote info, room-service record and
     * best-friend seat, then posts a message with the user id. It returns the seat the user held;
     * an unrecorded user reads as index 0. The member object stays in seatsByUser.
     */
    public int handleLeaveSeat(int userId) {
        int seatIndex = 0;
        if (getSeatIndexByUser(userId) != null) {
            seatIndex = getSeatIndexByUser(userId);
            removeSeat(seatIndex);
            clearSeatRecord(userId);
            RoomVoteManager.removeVoteInfo(userId);
            AppServices.getRoomService().removeSeatSilently(userId);
            RoomBestFriendManager.removeBestFriendSeat(seatIndex);
            MessageProxy.sendMessage(40120269, userId);
        }
        return seatIndex;
    }

    /**
     * Stores a rect in the map of the manager returned by AppServices. Style 2 aligns the
     * avatar to the bottom, while styles 1, 3 and 4 centre it vertically.
     */
    public void recordSeatRect(View view, int seatIndex, int showStyle, float wdcm) {
        Map<Integer, SeatRect> seatRects = AppServices.getSessionCache().seatViewRects;
        int[] location = new int[2];
        view.getLocationInWindow(location);
        float y = 0;
        float x;
        int size = 0;

        // The style picks the avatar size resource and its vertical placement. Style 0 or an
        // unknown style leaves y at 0, so nothing is stored. size holds a resource id that
        // getDimensionPixelOffset resolves below.
        switch (showStyle) {
            case 0:
                break;

            case 2:
                size = R.dimen.dp_86;
                y = location[1] + view.getHeight() * wdcm -
                        view.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_86);
                break;

            case 1:
                size = R.dimen.dp_56;
                y = location[1] + (view.getHeight() * wdcm -
                        view.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_56)) / 2f;
                break;

            case 3:
            case 4:
                size = R.dimen.dp_86;
                y = location[1] + (view.getHeight() * wdcm -
                        view.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_86)) / 2f;
                break;
        }

        // Rects whose x or y is not positive are dropped. For style 1 with a window top of 100, a
        // height of 200, wdcm 1 and an offset of 56, y = 100 + (200 − 56) / 2 = 172.
        if (y <= 0.0F) {
            return;
        }
        x = location[0] + (view.getWidth() * wdcm -
                view.getContext().getResources().getDimensionPixelOffset(size)) / 2f;
        if (x <= 0.0F) {
            return;
        }
        // The computed x and y are stored with the unscaled view width and height.
        SeatRect seatRect = new SeatRect(x, y, view.getWidth(), view.getHeight());
        seatRects.put(seatIndex, seatRect);
    }

    /**
     * 设置麦上成员
     */
    public void setSeats(List<MemberInfo> members) {
        // A null or empty list leaves the current seats unchanged. seatIndexByUser and seatsByUser
        // are only added to here, never cleared.
        if (members != null && !members.isEmpty()) {
            synchronized (seatsByIndex) {
                seatsByIndex.clear();
            }
            for (MemberInfo seat : members) {
                int seatIndex = seat.getSeatIndex();
                if (seat.getWealthInfo() == null) {
                    // Members without wealth info get an asynchronous honor query that fills it in
                    // later through applyUserHonor.
                    UserDisplayHelper.queryUserHonor(seat.getUserId(), (card, honor) -> applyUserHonor(seat, card, honor), true);
                }

                cacheSeatByUser(seat);
                synchronized (seatsByIndex) {
                    seatsByIndex.put(seatIndex, seat);
                    seatIndexByUser.put(seat.getUserId(), seatIndex);
                }
            }
        }
    }

    /**
     * Sets both the forbid duration and the last forbid duration of every seated member to the
     * same value.
     */
    public void resetSeatScores(int value) {
        List<MemberInfo> seatList = getSeatList();
        for (MemberInfo seat : seatList) {
            seat.getSpeakState().setForbidDuration(value);
            seat.getSpeakState().setLastForbidDuration(value);
        }
    }

    /**
     * Only the target index is cleared; an entry the same user holds at a different index is left
     * for handleLeaveSeat.
     */
    public void putSeat(int seatIndex, MemberInfo seat) {
        synchronized (seatsByIndex) {
            BaseMember item = seatsByIndex.get(seatIndex);
            if (item != null) {
                seatsByIndex.remove(seatIndex);
                seatIndexByUser.delete(item.getUserId());
            }
            seatsByIndex.put(seatIndex, seat);
            seatIndexByUser.put(seat.getUserId(), seatIndex);
        }
    }

    /**
     * Adds or overwrites records by index and never removes any; a null list changes nothing.
     */
    public void setBestFriendSeats(@Nullable List<MemberUseBestFriendSeatBean> list, int type) {
        synchronized (bestFriendSeats) {
            if (list != null) {
                for (MemberUseBestFriendSeatBean seat : list) {
                    bestFriendSeats.put(seat.getIndex(), seat);
                }
            }
        }
    }

    /**
     * The limit is 9, or 10 when the current seat is opened, and seated and locked indexes both
     * count; with 9 taken and the seat not opened, this returns false. The master cooldown must
     * also be over.
     */
    public boolean canTakeSeat() {
        int seatMax = 9;
        if (ChatRoomManager.isCurrentSeatOpened()) {
            seatMax = 10;
        }
        return countOccupiedSeats() < seatMax && isCooldownOver();
    }

    /**
     * Same occupancy test as canTakeSeat but without the cooldown check.
     */
    public boolean hasFreeSlot() {
        int seatMax = 9;
        if (ChatRoomManager.isCurrentSeatOpened()) {
            seatMax = 10;
        }
        return countOccupiedSeats() < seatMax;
    }

    public boolean isCooldownOver() {
        return getCooldownSeconds() <= 0;
    }

    public void joinChatRoom(int sex, String password) {
        // The guard stops a second request before the first is answered.
        if (!joinPending) {
            joinPending = true;
            ChatRoomManager.requestSpeak(sex, password);
        }
    }

    /** 上麦 */
    public void joinChatRoomWithTag(int sex, String password, int key) {
        // The click is logged only when a request is actually sent.
        if (!joinPending) {
            joinPending = true;
            ChatRoomManager.requestSpeak(sex, password);
            LogHelper2.logTraceClick(key);
        }
    }

    public void clearBestFriendSeats() {
        synchronized (bestFriendSeats) {
            bestFriendSeats.clear();
        }
    }

    public void clearSeats() {
        synchronized (seatsByIndex) {
            seatsByIndex.clear();
        }
    }

    /**
     * Clears only the user-to-index map; seatsByIndex and seatsByUser are kept.
     */
    public void clearSeatIndexes() {
        seatIndexByUser.clear();
    }

    public void setSeatEmpty(int userId) {
        MemberInfo roomMember2;
        if ((roomMember2 = findSeatByUser(userId)) != null) {
            roomMember2.setSpeakFlag(0);
        }
    }

    /**
     * plocks holds the current locks by index. Any local lock at indexes 1 to seatCount that is
     * absent from plocks is dropped, with one message per dropped lock; locks above that range are
     * kept. The room type is checked in the order solo, free, managed.
     */
    public void notifyEmptyLocks(SparseArray<SeatLimit> plocks) {
        int seatCount = 0;
        if (ChatRoomManager.isSoloRoom()) {
            seatCount = 2;
        } else if (ChatRoomManager.isFreeRoom()) {
            seatCount = 9;
        } else if (ChatRoomManager.isManagedRoom()) {
            seatCount = 12;
        } else {
            seatCount = 10;
        }

        for (int i = 1; i <= seatCount; i++) {
            if (plocks.indexOfKey(i) < 0) {
                SeatLimit lock = removeLockState(i);
                if (lock != null) {
                    MessageProxy.sendMessage(40120266, 0, i);
                }
            }
        }
    }

    /**
     * Unmutes only seated members, the owner included; cached members who are not seated are
     * untouched.
     */
    public void unmuteAllSeats() {
        List<MemberInfo> seats = getSeatList();
        for (MemberInfo seat : seats) {
            seat.setForbidSpeak(0);
        }
    }

    /**
     * Only index 2 is considered. It returns 2 when fewer than two members are seated and no
     * member or lock holds index 2, and -1 otherwise. The inner synchronized block re-enters the
     * monitor already held.
     */
    public int getFirstFreeSeatIndex() {
        int selected = -1;
        synchronized (seatsByIndex) {
            if (seatsByIndex.size() >= 2) {
                return selected;
            }

            Set<Integer> indexes;
            synchronized (seatsByIndex) {
                indexes = new HashSet<>(seatsByIndex.keySet());
            }
            indexes.addAll(seatLocks.keySet());

            for (int i = 2; i < 3; i++) {
                if (indexes.add(i)) {
                    selected = i;
                    break;
                }
            }
        }
        return selected;
    }

    /**
     * Always returns eleven slots for indexes 1 to 11 in order, with a blank member for each empty
     * one; indexes above 11 are left out.
     */
    public List<MicSeatInfo> buildSeatSlots() {
        synchronized (seatsByIndex) {
            List<MicSeatInfo> micSeatInfos = new ArrayList<>();

            for (int i = 1; i <= 11; i++) {
                MemberInfo seat = seatsByIndex.get(i);
                if (seat != null) {
                    micSeatInfos.add(new MicSeatInfo(i, false, seat));
                } else {
                    micSeatInfos.add(new MicSeatInfo(i, false, new MemberInfo()));
                }
            }
            return micSeatInfos;
        }
    }

    /**
     * The cooldown is 3 seconds, using integer division: 1500 ms elapsed gives 3 − 1 = 2, and 3000
     * ms or more gives 0.
     */
    public int getCooldownSeconds() {
        if (masterOfflineSince == 0L) {
            return 0;
        }
        long elapsedMs = System.currentTimeMillis() - masterOfflineSince;
        int remaining = (int) (3L - elapsedMs / 1000);
        return remaining > 0 ? remaining : 0;
    }

    /**
     * A locked seat gets a change-password entry when its rule is a password lock, then unlock; an
     * unlocked seat gets the password lock entry. The four restriction entries always follow, so a
     * password-locked seat yields 6 entries.
     */
    public List<LimitEntry> buildLockMenu(Context context, boolean isLocked, SeatLimit lock) {
        List<LimitEntry> menus = new ArrayList<>(4);
        if (isLocked) {
            if (lock != null && lock.getType() == SeatLimit.LimitType.USE_PASSWORD) {
                menus.add(new LimitEntry(SeatLimit.LimitType.CHANGE_PASSWORD, context.getString(R.string.vst_string_profile_change_password)));
            }

            menus.add(new LimitEntry(SeatLimit.LimitType.UNLOCK, context.getString(R.string.vst_string_chat_room_lock_seat_unlock)));
        } else {
            menus.add(new LimitEntry(SeatLimit.LimitType.USE_PASSWORD, context.getString(R.string.vst_string_chat_room_lock_seat_lock)));
        }
        menus.add(new LimitEntry(SeatLimit.LimitType.ONLY_MALE, context.getString(R.string.vst_string_chat_room_lock_seat_only_male)));
        menus.add(new LimitEntry(SeatLimit.LimitType.ONLY_FEMALE, context.getString(R.string.vst_string_chat_room_lock_seat_only_female)));
        menus.add(new LimitEntry(SeatLimit.LimitType.ONLY_CP, context.getString(R.string.vst_string_chat_room_lock_seat_only_cp)));
        menus.add(new LimitEntry(SeatLimit.LimitType.ALL_FRIENDS, context.getString(R.string.vst_string_chat_room_lock_seat_only_friend)));
        return menus;
    }

    /** Seat count limits depend on the current room's level. */
    private int getMaxSeatCountVip() {
        return ChatRoomManager.getCurrentRoom().getRoomLevel() <= 12 ? 13 : 19;
    }

    /**
     * Used for room mode 1 in buildSeatItems: 12 up to level 12, 18 above.
     */
    private int getMaxSeatCountBasic() {
        return ChatRoomManager.getCurrentRoom().getRoomLevel() <= 12 ? 12 : 18;
    }

    /**
     * The int from SparseIntArray is boxed, so the result is never null and an absent user gives
     * 0.
     */
    public Integer getSeatIndexByUser(int userId) {
        return seatIndexByUser.get(userId);
    }

    public void putLockState(int seatIndex, SeatLimit state) {
        seatLocks.put(seatIndex, state);
    }

    public void setChatLocked(boolean locked) {
        this.chatLocked = locked;
    }

    public void resetAll() {
        clearAll();
    }

    public SeatLimit removeLockState(int seatIndex) {
        return seatLocks.remove(seatIndex);
    }

    /**
     * True when more than 200 ms have passed since the master's last seat update, and also before
     * any update, while the time is still 0.
     */
    public boolean isUpdateStale() {
        return System.currentTimeMillis() - masterSeatUpdateTime > 200L;
    }

    public SeatLimit getLockState(int seatIndex) {
        return seatLocks.get(seatIndex);
    }

    /**
     * Returns the live concurrent map, so changes a caller makes are seen by this manager.
     */
    public Map<Integer, SeatLimit> getLockStates() {
        return seatLocks;
    }
}
