/*
 * Turns chat-room server callbacks into updates on shared room state and then into numeric
 * MessageProxy messages that other screens listen for. State lives in static holders such as
 * ChatRoomManager, RoomUIManager, LineUpManager, the AppServices session cache and the gift, vote
 * and mic caches, so the order inside each handler matters: state is written first and the message
 * is posted after it. Handlers that need a gift, series or user card look in a cache first; on a
 * miss they request it and finish in a private helper or callback. A reconnect sync replays a list
 * of callback names through dispatchLeftResponse to undo the state those callbacks left behind.
 * Many handlers act only when the result code is 0.
 */
package app.chatroom;

import android.content.ActivityNotFoundException;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model.AllRoomMsg;
import app.model.BaseMember;
import app.model.DrawCountConfig;
import app.model.GiftBulletin;
import app.model.JoinRoom;
import app.model.JoinRoomResponseParam;
import app.model.LuckyDrawNotice;
import app.model.MemberInfo;
import app.model.MemberWealthInfo;
import app.model.NewsFeed;
import app.model.PeerRelation;
import app.model.PowerQuota;
import app.model.PraiseGiftCount;
import app.model.RoomCounters;
import app.model.RoomGiftRecord;
import app.model.RoomInfo;
import app.model.RoomLikeModel;
import app.model.RoomMemberEntry;
import app.model.RoomVoiceModel;
import app.model.ScrawlStartModel;
import app.model.SeatColor;
import app.model.SeatGroup;
import app.model.UserListState;
import app.model.ItemDetail;

import app.message.data.GiftNotifyData;
import app.message.data.ParcelableItem;
import app.message.data.RankedItem;
import app.message.data.GiftSpreadData;

import app.model3.ItemInfo;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.webimage.framework.IWebImagePrefetchResultObserver;
import cn.velmeria.lmkit.utils.CallbackCache;
import cn.velmeria.pengpeng.R;

import common.audio.audioroute.BaseAudioRouteController;
import common.ui.UserDisplayHelper;

import app.log.Log2;

import videochat.VideoManager;
import app.config2.VideoStateHelper;

import gift2.GiftCache;
import gift2.GroupCache;

import app.gift.ProductDetail;
import app.gift.GiftUser;
import app.gift.Series;

import app.db2.GiftNoticeTable;

import app.api.HttpResult;

import app.toast.ToastUtil;

import app.room.session.RoomBestFriendManager;
import app.room.session.RoomGiftCache;
import app.room.session.RoomMemberCache;
import app.room.session.RoomMicStateCache;
import app.room.session.NoticeQueue;
import app.room.session.RoomVoteManager;
import app.room.session.TransferAnimationManager;

import app.room.vote.VoteState;
import app.room.playlist.PlaylistManager;
import app.room.foreground.ForegroundController;
import app.room.foreground.RoomType;

import app.database.MainDatabase;

import app.call3.MomentPlayRecordHelper;

import expression.model.ExpressionGameMode;
import expression.model.ExpressionModel;
import expression.model.ExpressionSeatModel;

import room.parser.RoomListPage;

import app.seat.limit.SeatLimit;
import app.seat.limit.UnlockLimit;

import app.pet.PetManager;

import app.common.HonorCache;
import app.common.NotificationHelper;
import app.common.UserCardManager;

import app.focus.FriendManager;
import app.focus.MessageTasks;

import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;

import app.context.AppContext;

import app.switches.VipManager;

import app.operation2.OperationAnimManager;

import kotlin.Triple;

import app.permission.PermissionDialogUtil;

import app.resource.ResourceLoader;

import app.message.MessageBuilder;

import app.skin.RoomSkinManager;

import app.conversation.ConversationManager;

import app.chatroom2.DaoDaoManager;

import chatroom.accompany.AccompanyRoomManager;
import chatroom.accompany.GiftMessageManager;

import im.core.message.MessageManager;

import app.settings.SettingsStore;

import request.ChatRoomRequest;

import invite.InviteIdHelper;

import lottery.DataStore2;

import game.AppGameManager;

import videoinfo.MemberEntry;

import app.tortavia.NameplateKeys;

import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * 聊天室事件处理实现
 */
public class ChatRoomEventHandler implements ChatNotifier {
    /**
     * Reads the top activity when the delayed task runs, not when onMemberTransferRoom schedules
     * it 500 ms earlier.
     */
    private static void joinRoomDelayed(JoinRoom joinRoom) {
        RoomJoinHelper.joinRoomOnBackground(AppContext.getTopActivity(), joinRoom);
    }

    /**
     * Copies charm, online minutes and wealth from the honor into the owner's seat entry. A null
     * honor leaves the entry's wealth info as it was.
     */
    private static void applyOwnerHonor(MemberInfo info, UserCard card, UserHonor userHonor) {
        if (userHonor != null) {
            info.setWealthInfo(new MemberWealthInfo(userHonor.getCharm(), userHonor.getOnlineMinutes(), userHonor.getWealth()));
        }
    }

    /**
     * Runs on the UI thread through Dispatcher, posted from the failure branch of
     * onSelfJoinChatRoom for result 60.
     */
    private static void showJoinLimit() {
        ChatRoomManager.showJoinLimitDialog(AppContext.getTopActivity());
    }

    @Override
    public void onMemberSupportSpeaker(boolean isTriple, SparseIntArray sparseIntArray) {
        // Tallies are updated before the message is posted, so listeners that re-read
        // RoomVoteManager see the new counts.
        RoomVoteManager.updateUserVotes(isTriple, sparseIntArray);
        MessageProxy.sendEmptyMessage(40120208);
    }

    /**
     * Result 0 rebuilds the whole local room: room info, seat list, owner at seat 1, the self
     * entry, expressions and resources. Any other result sets chat stage 5. After either branch,
     * every path except the result-60 early return reports to ChatRoomReconnector and posts
     * result-specific messages. param is read on every path, including failures, so it must never
     * be null.
     */
    @Override
    public void onSelfJoinChatRoom(int enterResult, JoinRoomResponseParam param) {
        // Flower counts are cleared for every result, before the success and failure paths split.
        RoomUIManager.clearFlowerCounts();
        if (enterResult == 0) {
            // Only a successful join logs the full response; a failed one logs just the code.
            String responseParamsLog = "----------onSelfJoinChatRoom(), result:" + enterResult + "  == " + param.toString();
            ChatRoomManager.logChatRoom(responseParamsLog);
        } else {
            String joinResultLog = "----------onSelfJoinChatRoom(), result:" + enterResult;
            ChatRoomManager.logChatRoom(joinResultLog);
        }

        if (enterResult == 0) {
            // Stage values set in this handler: 0 after success, 5 after failure. Other handlers
            // in this class set 1 on disconnect and 3 on a reconnect notice, and the reconnect
            // sync sets 0 again.
            ChatRoomManager.setChatStage(0);
            ChatRoomManager.setInRoom(true);
            MomentPlayRecordHelper.resetOnUiThread();

            VideoStateHelper.setEnabled(false);
            // The member cache is emptied before the new seat list is stored, so entries from a
            // previous room are gone before the seats are filled.
            RoomMemberCache.clear();
            // The local RoomInfo is built from the response. The game type comes from the
            // registration region and the activity id from the join source, exactly as mapped
            // here.
            RoomInfo room = new RoomInfo();
            room.setId(param.getRoomId());
            room.setName(param.getRoomName());
            room.setOwnerId(param.getOwnerId());
            room.setOnlineNum(param.getMemberNum());
            room.setLikeNum(param.getLikeCount());
            room.setRoomType(param.getRoomType());
            room.setMaxSpeakerNum(param.getSeatsNum());
            // The recently viewed time is stamped with the current wall-clock time of this join.
            room.setRecentlyViewTime(System.currentTimeMillis());
            room.setGameType(param.getRoomRegRegion());
            room.setActivityId(param.getJoinSource());

            // AppServices receives the new room before the session cache is filled from the member
            // list below.
            AppServices.initOnWorker(room);
            TransferAnimationManager.loadConfigs(param.getRoomId());
            DataStore2.getInstance().refresh();

            // 1. 填充成员列表
            // 2. 填充房主信息
            AppServices.getSessionCache().setSeats(param.getMemberInfoList());
            // The owner entry is read before getOrCreateSeat so that its user name can be copied
            // onto the entry that ends up in seat 1.
            MemberInfo tempInfo = AppServices.getSessionCache().findSeatByUser(param.getOwnerId());
            // getOrCreateSeat returns an entry even when the owner is not in the server list. In
            // that case tempInfo is null and no name is copied, but the seat number and status are
            // still forced to 1.
            MemberInfo ownerInfo = AppServices.getSessionCache().getOrCreateSeat(param.getOwnerId());
            ownerInfo.setSeatNumber(1);
            if (tempInfo != null) {
                ownerInfo.setUserName(tempInfo.getUserName());
            }
            ownerInfo.setStatus(1);

            // The honor query is asynchronous. Its callback writes to ownerInfo, which may happen
            // after ownerInfo has already been put into seat 1 below.
            UserDisplayHelper.queryUserHonor(param.getOwnerId(), (card, honor) -> {
                applyOwnerHonor(ownerInfo, card, honor);
            }, true);

            // The owner is always placed at seat 1, whatever position the server list gave it.
            AppServices.getSessionCache().putSeat(1, ownerInfo);

            // 3. 填充自己信息
            MemberInfo mInfo = AppServices.getSessionCache().getOrCreateSeat(MasterManager.getMasterId());
            UserHonor hono = HonorCache.getHonor(MasterManager.getMasterId());
            MemberWealthInfo memInfo = new MemberWealthInfo(hono.getCharm(), hono.getOnlineMinutes(), hono.getWealth(), true);
            // The VIP flag is read from VipManager's current value at join time.
            memInfo.setVip(VipManager.INSTANCE.getVipFlag().get());
            mInfo.setWealthInfo(memInfo);
            Log2.debug("startDynamicMessage " + " response : " + (mInfo.toString()));

            // In room type 2, every member except the owner starts with chat locked.
            if (param.getRoomType() == 2 && !ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
                AppServices.getSessionCache().setChatLocked(true);
            }

            // Expression listeners are registered again and local expressions refreshed on every
            // successful join.
            AppServices.getRoomService().listenToNormalAndVipExpressions();
            AppServices.getRoomService().listenToGenderExpressions();
            AppServices.getRoomService().refreshLocalExpressions();

            AppServices.getSessionService().loadRooms();
            // Accompany resources are preloaded only for room type 2; noble resources are
            // preloaded for every room.
            if (param.getRoomType() == 2) {
                ResourceLoader.preloadRoomAccompanyResource();
            }
            ResourceLoader.preloadNobleResource();

            // A notice is saved only when someone else owns the room. The long room id is cast to
            // int for MessageTasks.
            if (param.getOwnerId() != MasterManager.getMasterId()) {
                MessageTasks.saveNotice((int) (room.getId()), 0);
            }

            // Clears any line-up application state carried over from before this join.
            LineUpManager.selfApplying = false;
            // For the owner, the last show time starts now. onMemberJoinChatRoom compares joins
            // against this value with a 30-second window.
            if (param.getOwnerId() == MasterManager.getMasterId()) {
                RoomUIManager.setLastShowTime(System.currentTimeMillis());
            }
            // The popup timer starts only when the enter-notification setting is off and self is
            // the owner.
            if (!SettingsStore.isOpenChatRoomOnPeopleEnter() && param.getOwnerId() == MasterManager.getMasterId()) {
                RoomUIManager.startPopupTimer();
            }
            OperationAnimManager.loadConfigAsync();

            // A positive auto seat requests that seat straight away. In room type 2, manager mode
            // is switched on before the request.
            if (param.getAutoSeat() > 0) {
                if (room.getRoomType() == 2) {
                    ChatRoomManager.setManagerMode(true);
                }
                ChatRoomManager.requestSpeak(param.getAutoSeat(), "");
            }

            MessageProxy.sendMessage(40120354, 0);
            // The foreground service for the Room type starts here; onSelfExitChatRoom stops it.
            ForegroundController.startForeground(RoomType.Room.getCode());

        } else {
            ChatRoomManager.setChatStage(5);
            // Result 60 with ChatRoomManager.isAllowed() false shows the limit dialog and returns,
            // skipping the reconnector and every message below. When joins are allowed, result 60
            // falls through without resetting the audio route.
            if (enterResult == 60) {
                if (!ChatRoomManager.isAllowed()) {
                    Dispatcher.runOnUiThread(() -> showJoinLimit());
                    return;
                }
            } else {
                //进房失败，重置音频路由状态
                BaseAudioRouteController.resetRouteState();
            }
        }
        // Both successful and failed joins reach the reconnector with the room id, result and room
        // type.
        ChatRoomReconnector.handleJoinResult(param.getRoomId(), enterResult, param.getRoomType());

        // Message 40120003 carries different payloads. 1020008 sends the whole param. 29 sends the
        // room id and forbid timeout. Any other code except 1020058, including 0, sends the room
        // id and room type; for example, result 0 gives (40120003, 0, roomId, roomType). 1020058
        // posts 40120206 instead.
        if (enterResult == 1020008) {
            MessageProxy.sendMessage(40120003, enterResult, param);

        } else if (enterResult == 29) {
            MessageProxy.sendMessage(40120003, enterResult, param.getRoomId(), param.getForbidTimeout());

        } else if (enterResult != 1020058) {
            MessageProxy.sendMessage(40120003, enterResult, param.getRoomId(), param.getRoomType());
        }
        if (enterResult == 1020058) {
            MessageProxy.sendMessage(40120206, param.getRoomId(), param.getRoomType());
        }
        // Posted at the end of every path that does not return early.
        MessageProxy.sendEmptyMessage(40120267);
    }

    @Override
    public void onMemberAllRoomGift(int result, RoomGiftRecord gift) {
        // Only a result of 0 is queued.
        if (result == 0) {
            // The same EventQueue also receives the RoomGiftRecord(1, text) entries built by the
            // family battle start and finish handlers.
            EventQueue.enqueue(gift);
        }
    }

    @Override
    public void onMemberAllRoomLotteryDraw(LuckyDrawNotice notice, int roomId) {
        // The raw notice is posted at once. The text broadcast follows only after the user card
        // query (mode 2) answers, in showLuckDrawBroadcast.
        MessageProxy.sendMessage(40120372, notice);
        UserDisplayHelper.queryUserInfo(notice.getUserId(), (card, userHonor) -> showLuckDrawBroadcast(notice, roomId, card, userHonor), 2);
    }

    /**
     * Acts only when what is 0. A leaderOrDeputy of 1 means the user leaves the line-up; any other
     * value is handled as a seat change. Extra clean-up runs only when the user is self.
     */
    @Override
    public void onMemberKickToListen(int what, int leaderOrDeputy, int userId, int position, String deputyName) {
        if (what == 0) {
            if (leaderOrDeputy == 1) {
                // Removing from the line-up happens for any user. Only when that user is self are
                // the self state and the applying flag reset and the self messages posted.
                LineUpManager.removeMember(userId);
                if (userId == MasterManager.getMasterId()) {
                    LineUpManager.resetSelfState();
                    LineUpManager.selfApplying = false;
                    MessageProxy.sendMessage(40120204, userId, position);
                    MessageProxy.sendEmptyMessage(40120271);
                }
            } else {
                // The seat change is published first. If the moved user is self, their own video
                // share is stopped before manager state is refreshed.
                AppServices.getSessionCache().notifySeatChange(userId, position);

                if (userId == MasterManager.getMasterId()) {
                    if (VideoManager.isSelfSharingActive()) {
                        VideoManager.stopSelfVideo();
                    }
                    MessageProxy.sendEmptyMessage(40120271);
                    ChatRoomManager.refreshManagerState();
                }
            }
        }
    }

    @Override
    public void onMemberShakeState(int state, int seatId) {
        // Both the shaking flag and the shake seat are derived from state == 1. Any other state,
        // including the replayed (0, 0) from dispatchLeftResponse, clears both.
        ChatRoomManager.getShakeState().setShaking(state == 1);
        ChatRoomManager.getShakeState().setShakeSeat(state == 1, seatId);
        // The state is always posted; the follow-up message is posted only when shaking starts.
        MessageProxy.sendMessage(40120255, 0, state);

        if (state == 1) {
            MessageProxy.sendEmptyMessage(40120271);
        }
    }

    @Override
    public void onReconnectChatroomSyncFinish(int result, int type, List<String> list) {
        if (!list.isEmpty()) {
            for (String json : list) {
                dispatchLeftResponse(result, type, json);
            }
        }
        LineUpManager.clear();
        PlaylistManager.resetPlayState(result, true);
        ChatRoomManager.refreshManagerState();
        ChatRoomManager.setChatStage(0);
        // Posts the same message and argument as a successful join, so listeners treat a finished
        // sync like a fresh entry.
        MessageProxy.sendMessage(40120354, 0);
    }

    @Override
    public void onSetChatRoomWarn(String msg, int time) {
        String currentRoomLog = "----------onSetChatRoomWarn(), content:" + msg + ", duration:" + time;
        ChatRoomManager.logChatRoom(currentRoomLog);
        // The tip is added with the duration exactly as the server sent it.
        RoomUIManager.addTip(msg, time);
    }

    @Override
    public void onSelfUnApplyCancelForbidSpeak(int result) {
        // Both the flag clear and the message happen only on success; a failed result posts
        // nothing.
        if (result == 0) {
            // Only the self entry in the seat list is touched; if self has no seat, just the
            // message is posted.
            MemberInfo memberInfo = AppServices.getSessionCache().findSeatByUser(MasterManager.getMasterId());
            if (memberInfo != null) {
                memberInfo.setApplyCancelForbid(false);
            }
            MessageProxy.sendMessage(40120100, result);
        }
    }

    @Override
    public void onMusicRoomGift(GiftBulletin bulletin) {
        String msg = "----------RoomStateResponse.onMusicRoomGift(), isBackground:" + RoomUIManager.isBackground();
        ChatRoomManager.logChatRoom(msg);

        // In the background the bulletin is only logged. It is not queued and no message is
        // posted.
        if (!RoomUIManager.isBackground()) {
            // Foreground music-room bulletins are always queued with priority 2.
            bulletin.setPriority(2);
            GiftBulletinManager.getInstance().addGiftBulletin(bulletin);
            MessageProxy.sendMessage(40120078, 0, bulletin);
        }
    }

    @Override
    public void onAudioError(int what) {
        // 114 shows a toast. 113 matters only while self is on a seat: the owner exits the room,
        // anyone else gets the permission dialog on the UI thread. Other codes are ignored.
        if (what == 114) {
            ToastUtil.showToastRes(R.string.vst_string_audio_record_occupy_error);

        } else if (what == 113) {
            if (ChatRoomManager.isOnSeat()) {
                if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
                    ChatRoomRequest.exitChatRoom();
                    MessageProxy.sendEmptyMessage(40123002);
                } else {
                    Dispatcher.runOnUiThread(() -> showAudioRecordError());
                }
            }
        }
    }

    @Override
    public void onNotifySettingChg(int result, int bgId, int bgIndex, int managerSeat, PraiseGiftCount count, int isAdmin, int roomSkin) {
        // count is dereferenced in this log line before result is checked, so it must be non-null
        // for every call.
        Log2.info("RoomStateResponse", "onNotifySettingChg ====result:" + result + "roomBgId:" + bgId + "    gift:" + count.toString() + " skinId: " + roomSkin);
        if (result == 0) {
            // A negative bgId leaves the background unchanged. Even a valid id is applied only
            // while the last room notice returned by RoomUIManager is an empty string.
            if (bgId >= 0) {
                if ("".equals(RoomUIManager.getLastRoomNotice())) {
                    ChatRoomManager.setRoomBgId(bgId);
                    ChatRoomManager.setRoomSortIndex(bgIndex);
                    MessageProxy.sendMessage(40120265);
                }
            }
            // A gift id of -1 leaves the praise settings untouched. A positive id opens praise; 0
            // or any other negative value closes it.
            if (count.getGiftId() != -1) {
                if (count.getGiftId() > 0) {
                    // For non-owners, the open tip (news type 10) is added once; the shown flag
                    // blocks repeats until a close resets it.
                    if (MasterManager.getMasterId() != ChatRoomManager.getCurrentRoom().getOwnerId() &&
                            !RoomUIManager.isLikeTipsShown()) {
                        RoomUIManager.setLikeTipsShown(true);
                        NewsFeed likeTipsNewsFeed = new NewsFeed(ChatRoomManager.getCurrentRoom().getOwnerId(), "", 10);
                        RoomUIManager.addThumbUpNews(likeTipsNewsFeed);
                    }

                    count.setOpen(true);
                    RoomUIManager.updateRoomPrefs(count);

                    // The toast appears only when self is the praised user and the giver is
                    // someone else with a non-zero id. The gift comes from the cache, or is
                    // requested and shown in onThumbUpGiftLoaded.
                    if (count.getPraiseGiveGiftUserId() != MasterManager.getMasterId() && count.getPraiseGiveGiftUserId() != 0
                            && count.getPraiseUserId() == MasterManager.getMasterId()) {

                        ProductDetail gift = GiftCache.getGift(count.getGiftId());
                        if (gift == null) {
                            GiftCache.requestGift(count.getGiftId(), (isOk, product) -> onThumbUpGiftLoaded(count, isOk, product));
                        } else {
                            showThumbUpTips(count, gift);
                        }
                    }

                    // firstJoined is true exactly when no praised user id was sent, that is, when
                    // it is 0.
                    RoomUIManager.setFirstJoined(count.getPraiseUserId() == 0);
                    MessageProxy.sendMessage(40120267);

                } else {
                    // On close, non-owners get the close tip (news type 11) only if praise was
                    // open before; the shown flag is reset so the next open shows its tip again.
                    if (MasterManager.getMasterId() != ChatRoomManager.getCurrentRoom().getOwnerId()) {
                        if (RoomUIManager.getRoomPrefs().isOpen()) {
                            NewsFeed likeTipsNewsFeed = new NewsFeed(ChatRoomManager.getCurrentRoom().getOwnerId(), "", 11);
                            RoomUIManager.addThumbUpNews(likeTipsNewsFeed);
                        }
                        RoomUIManager.setLikeTipsShown(false);
                    }

                    RoomUIManager.getRoomPrefs().setOpen(false);
                    MessageProxy.sendEmptyMessage(40120267);
                }
            }
            // A negative managerSeat leaves the manager unchanged. A positive id with isAdmin 0
            // also adds an admin tip news item; 0 still updates the manager id.
            if (managerSeat >= 0) {
                if (managerSeat > 0 && isAdmin == 0) {

                    NewsFeed newsFeed = new NewsFeed();
                    newsFeed.setUserId(managerSeat);
                    RoomUIManager.addAdminTipNews(newsFeed);
                }
                ChatRoomManager.setRoomManagerId(managerSeat);
                MessageProxy.sendMessage(40120297, isAdmin);
            }
            RoomSkinManager roomSkin1 = RoomUIManager.getRoomInfo();
            // A skin id of -1 means no change. The skin is applied only when RoomUIManager holds a
            // skin manager.
            if (roomSkin1 != null && roomSkin != -1) {
                roomSkin1.setSkinId(roomSkin);
            }
        }
    }

    @Override
    public void onGetRoomLotteryDrawCfg(int result, int roomId, List<RoomCounters> list, List<DrawCountConfig> list2) {
        if (result == 0) {
            // Counters and draw configs for the room are replaced only on success.
            DataStore2.getInstance().update(roomId, list, list2);
        }
    }

    @Override
    public void onMemberCoupleToTieTheKnot(int masterId, int coupleId) {
        // The text is fixed. masterId goes in as the user, and coupleId is kept as the extra flag
        // and is also passed to waitForUserCards.
        AllRoomMsg msg = new AllRoomMsg(AppContext.getString3(R.string.vst_string_couple_to_tie_the_knot), masterId, 0, 0L, 0, 0, 0);
        msg.setExtraFlag(coupleId);
        // Runs on a new thread because waitForUserCards can block for up to 10 seconds waiting for
        // both user cards.
        Dispatcher.runOnNewThread(() -> waitForUserCards(masterId, msg, coupleId));
    }

    @Override
    public void onMemberRankParam(int sex, int roomNum, int boyOrGirl, int onlyName) {
        // The parameters are passed on as named: sex and roomNum to setPlayState, boyOrGirl to
        // setManagerSeat, and onlyName as the message argument.
        ChatRoomManager.setPlayState(sex, roomNum);
        ChatRoomManager.setManagerSeat(boyOrGirl);
        MessageProxy.sendMessage(40120062, onlyName);
    }

    @Override
    public void onForbidSpeak(int uid, int type, int speakState, int duration, int operatorId, String operatorName) {
        String b = "----------onForbidSpeak(), uid:" + uid + ", type:" + type + ", speakState:" + speakState;
        ChatRoomManager.logChatRoom(b);
        // The first argument is always 0 here, while onSelfForbidSpeak passes its own result in
        // that position.
        ChatRoomManager.updateSeatState(0, uid, type, duration);
        if (uid == MasterManager.getMasterId()) {
            ChatRoomManager.refreshManagerState();
        }
        // A chat notice (news type 5) naming the operator is added only for type 1 when speakState
        // is not 4.
        if (type == 1 && speakState != 4) {
            NewsFeed newsFeed = new NewsFeed(uid, "", operatorId, 5);
            RoomUIManager.addChatMsg(newsFeed);
        }
        MessageProxy.sendEmptyMessage(40120022);
    }

    @Override
    public void onSelfDealTransfer(PeerRelation transfer) {
        // Failed transfers are ignored completely.
        if (!transfer.isSuccess()) {
            return;
        }
        // A refusal (state 0) matters only when self is either peer. State 0 between two other
        // users does nothing.
        if ((transfer.getPeerId2() == MasterManager.getMasterId() || transfer.getPeerId1() == MasterManager.getMasterId())
                && transfer.getState() == 0) {
            //拒绝转账
            ToastUtil.showToastRes(R.string.vst_string_chat_room_delivery_transfer_refuse_tips);
            MessageProxy.sendEmptyMessage(40120360);

        } else if (transfer.getState() == 1) {
            // An accepted transfer (state 1) plays its animation always when self is involved, and
            // for others only while the room is in the foreground.
            if (transfer.involvesUser(MasterManager.getMasterId())) {
                RoomHelper.playDeliveryAnim(transfer);
            } else {
                if (!RoomUIManager.isBackground()) {
                    RoomHelper.playDeliveryAnim(transfer);
                }
            }
        }
    }

    @Override
    public void onSelfKickMemberToListen(int result, int num) {
        // The seat index of user num is looked up only on success; a failure posts 0 as the index.
        MessageProxy.sendMessage(40120108, result, result == 0 ? AppServices.getSessionCache().findSeatIndexOfUser(num) : 0);
    }

    @Override
    public void onMemberSettingChange(int result, String englishName, String alternateName) {
        ChatRoomManager.updateRoomInfo(result, englishName, alternateName);
    }

    @Override
    public void onSelfQueryChatRoomNamePlate(Triple<Integer, Integer, String> reason) {
        // Success means the Triple's first value is 0. The whole Triple is attached, and ending
        // the transaction under the query key hands the HttpResult to whatever is waiting on that
        // key.
        HttpResult httpResult = new HttpResult(reason.getFirst() == 0);
        httpResult.setObject(reason);
        TransactionManager.endTransaction(NameplateKeys.queryKey(), httpResult);
    }

    @Override
    public void onSelfReceiveBeckonGift(int result, int type, int seatId) {
        if (result == 0) {
            // Clears the pause state that onMemberBeckonGift installs, but only on success.
            RoomUIManager.setPauseController(null);
            MessageProxy.sendMessage(40120305, type, seatId);
        }
    }

    @Override
    public void onSelfStartMagicFinger(int result, int masterId, int hostId) {
        // Success shows nothing. 26 shows the not-enough-coins tip and every other failure code
        // the generic start-failure tip.
        if (result != 0) {
            if (result == 26) {
                ToastUtil.showToast(AppContext.getAppContext().getString(R.string.chat_room_lock_golden_coin_not_enough_tip));
            } else {
                ToastUtil.showToast(AppContext.getAppContext().getString(R.string.chat_room_game_start_fail_tip));
            }
        }
    }

    @Override
    public void onSelfModifyChatRoomNamePlate(Triple<Integer, Integer, String> reason) {
        // Same transaction pattern as the nameplate query, but under the modify key, with an extra
        // message carrying the Triple.
        HttpResult httpResult = new HttpResult(reason.getFirst() == 0);
        httpResult.setObject(reason);
        TransactionManager.endTransaction(NameplateKeys.modifyKey(), httpResult);

        MessageProxy.sendMessage(40120369, reason);
    }

    @Override
    public void onMemberAdminKickOut(int userID, String userName) {
        String msgName = String.format(AppContext.getAppContext().getString(R.string.member_kickout_by_officer), userName);
        String msg;
        // When the kicked user is the owner, the freeze text is shown instead of the formatted
        // name message.
        if (ChatRoomManager.isRoomOwner(userID)) {
            msg = AppContext.getAppContext().getString(R.string.vst_string_roomer_is_freezed_tips_an);
        } else {
            msg = msgName;
        }
        // The notification time is the current wall-clock time in whole seconds.
        MessageManager.Companion.getInstance().onMemberNotifyMsg(msg, 0, (int) (System.currentTimeMillis() / 1000L));
    }

    @Override
    public void onMemberStartSolo(int oldUid, int type, String name) {
        if (oldUid == MasterManager.getMasterId()) {
            // Manager state is refreshed only when the previous solo user was self, before the
            // room status switches to 3.
            ChatRoomManager.refreshManagerState();
        }

        ChatRoomManager.setRoomStatus(3);
        ChatRoomManager.switchManager(oldUid, type);
        MessageProxy.sendMessage(40120246, 0);
    }

    @Override
    public void onSelfSetSubsSpeakerOrderState(int result, boolean is520) {
        // A failed result leaves the data-ready flag as it was.
        if (result == 0) {
            ChatRoomManager.setDataReady(is520);
        }
    }

    @Override
    public void onMemberExitChatRoom(int userId, String userName, int managerSeat) {
        String b = "----------onMemberExitChatRoom(), userId:" + userId + ", userName:" + userName + ", memberNum:" + managerSeat;
        ChatRoomManager.logChatRoom(b);
        // The seat is removed from the session cache and the seat state is dropped before the
        // lookup below.
        AppServices.getSessionCache().removeSeatByUser(userId);
        ChatRoomManager.removeSeatState(userId);

        // When no seat entry is found, a placeholder with only the id is built, so the posted
        // message always carries a MemberInfo with the departing user's name.
        MemberInfo info = ChatRoomManager.getSeat(userId);
        if (info == null) {
            info = new MemberInfo();
            info.setUserId(userId);
        }
        info.setUserName(userName);

        RoomInfo room = ChatRoomManager.getCurrentRoom();
        // When the owner leaves a valid current room, all mic states are cleared.
        if (room != null && room.isValid() && room.getOwnerId() == info.getUserId()) {
            RoomMicStateCache.clearStates();
        }
        ChatRoomManager.setManagerSeat(managerSeat);
        // When self is the one leaving, the shutdown path runs with uid 0 and flag -1, which also
        // resets roulette state and posts the shutdown message.
        if (userId == MasterManager.getMasterId()) {
            onChatRoomShutDown(0, -1);
        }
        int seatId = AppServices.getSessionCache().findSeatIndexOfUser(userId);
        RoomGiftCache.removeGift(userId);
        RoomVoteManager.removeVoteInfo(userId);
        MessageProxy.sendMessage(40120008, seatId, info);
    }

    @Override
    public void onNotifyChatroomOpen(int id, int type, int memberId, int tickTime, String tickInfo) {
        // Acts only for id 0. A tickTime of 0 is replaced by the current time in seconds.
        if (id == 0) {
            if (tickTime == 0) {
                tickTime = (int) (System.currentTimeMillis() / 1000L);
            }
            // Field mapping: cap is always 3, count takes type, label takes tickInfo, stars takes
            // the time and points takes memberId.
            RankedItem tick = new RankedItem();
            tick.setCap(3);
            tick.setCount(type);
            tick.setLabel(tickInfo);
            tick.setStars(tickTime);
            tick.setPoints(memberId);

            ConversationManager.holder.get().onNotifyChanged(tick);
        }
    }

    @Override
    public void onSelfSetPraiseCost(int result, int time, PraiseGiftCount k) {
        // On success, a positive gift id opens praise tagged with self's name, marks the popup as
        // shown now and shows a toast. Otherwise praise is closed and the popup time is reset to
        // 0.
        if (result == 0) {
            if (k.getGiftId() > 0) {
                k.setTag(MasterManager.getMasterName());
                RoomUIManager.updateRoomPrefs(k.setOpen(true));
                RoomUIManager.setPopupShown(true);
                RoomUIManager.setLastPopupTime(System.currentTimeMillis());

                ToastUtil.showToast(AppContext.getAppContext().getString(R.string.chat_room_thumb_up_flower_open_success));
                MessageProxy.sendEmptyMessage(40120316);

            } else {

                RoomUIManager.setLastPopupTime(0L);
                RoomUIManager.updateRoomPrefs(k.setOpen(false));
            }
        } else {
            // 1020061 keeps praise open and stores the seconds sent back. 1020054 leaves the
            // praise settings untouched. Any other failure closes praise.
            if (result == 1020061) {
                RoomUIManager.updateRoomPrefs(k.setOpen(true));
                RoomUIManager.setThumbUpSeconds(time);
                MessageProxy.sendEmptyMessage(40120272);

            } else if (result != 1020054) {
                RoomUIManager.updateRoomPrefs(k.setOpen(false));
            }
        }
        // The closing message reduces the result to 0 on success and 1 for every failure.
        MessageProxy.sendMessage(40120267, result == 0 ? 0 : 1);
    }

    @Override
    public void onSelfSetAction(int result, int seatId, int expressionId) {
        if (result == 0) {
            // The catalogue entry is cast to ExpressionSeatModel and a new model is built from it;
            // that new object is what the seat receives.
            ExpressionSeatModel mode = (ExpressionSeatModel) AppServices.getRoomService().getActionExpression(expressionId);

            ExpressionSeatModel model = new ExpressionSeatModel(mode);
            AppServices.getRoomService().setSeatExpression(seatId, model);
        }
    }

    @Override
    public void onMemberReceiveBestGift(GiftNotifyData giftData) {
        String msg = "----------RoomStateResponse.onMemberReceiveBestGift()";
        ChatRoomManager.logChatRoom(msg);

        // The gift data is stored as the current message before listeners are notified.
        RoomUIManager.setCurrentMessage(giftData);
        MessageProxy.sendEmptyMessage(40120099);
    }

    @Override
    public void onMemberAllRoomSeriesGift(int giverId, String giverName, int seriesId, int receiverId, long receiveTime, String receiverName, int productId) {
        //解锁成功，需要展示文案
        Series series = GiftCache.getShard(seriesId);
        // With the series cached, the unlock line is built at once. Otherwise it is requested, and
        // only a successful, non-null reply posts the line; a failed request posts nothing.
        if (series != null) {
            String msg = AppContext.getAppContext().getString(R.string.vst_string_message_chat_gift_series_unlock, giverName, series.getSeriesName());
            AllRoomMsg allRoomMsg = new AllRoomMsg(msg, giverId, 0, receiveTime, 0, 1, 0);
            // The giver's "xxs" avatar is prefetched to disk before the broadcast is posted.
            ImageLoaderHolder.WebImageLoader
                    .prefetchImageToDiskCache(ImageLoader2.getInstance().getAvatarUrl(giverId, "xxs"));
            // Argument 3 with an AllRoomMsg is the same form used by every all-room broadcast in
            // this class.
            MessageProxy.sendMessage(40120363, 3, allRoomMsg);
        } else {
            GiftCache.requestShard(seriesId, new CallbackCache.Callback<Series>() {
                @Override
                public void onCallback(boolean success, Series result) {
                    if (success && result != null) {
                        String msg = AppContext.getAppContext().getString(R.string.vst_string_message_chat_gift_series_unlock, giverName, result.getSeriesName());
                        AllRoomMsg allRoomMsg = new AllRoomMsg(msg, giverId, 0, receiveTime, 0, 1, 0);
                        ImageLoaderHolder.WebImageLoader
                                .prefetchImageToDiskCache(ImageLoader2.getInstance().getAvatarUrl(giverId, "xxs"));
                        MessageProxy.sendMessage(40120363, 3, allRoomMsg);
                    }
                }
            });
        }
    }

    @Override
    public void onSelfAudioMix(int result, int userId) {
        if (result == 0) {
            // Audio mix success and onCancelGag post the same message with the user id.
            MessageProxy.sendMessage(40120274, userId);
        }
    }

    @Override
    public void onSelfStartSolo(int response, int operator) {
        ChatRoomManager.refreshManagerState();
        MessageProxy.sendMessage(40120246, response);
    }

    @Override
    public void onThumbUpFlowerGift(GiftNotifyData giftNotifyData) {
        RoomGiftCache.updateMemberGift(giftNotifyData);
    }

    public void onCancelGag(int result, int userId) {
        // Not marked as an override; it posts the same message as a successful audio mix.
        if (result == 0) {
            MessageProxy.sendMessage(40120274, userId);
        }
    }

    @Override
    public void onSelfSupportSpeaker(int result, int userId, SparseIntArray sparseIntArray) {
        // Tallies are refreshed with the triple flag false before self's votes are applied, and
        // the message is posted whatever the result.
        RoomVoteManager.updateUserVotes(false, sparseIntArray);
        RoomVoteManager.applySelfVotes(result, userId, sparseIntArray);
        MessageProxy.sendMessage(40120207, result);
    }

    @Override
    public void onNotifyReconnectChatroom(String ownerName, int roomType, List<MemberInfo> mermbers) {
        // The stage-3 message is posted and the stage set before the room check, so both happen
        // even when no current room exists.
        MessageProxy.sendMessage(40120354, 3);
        RoomInfo room = ChatRoomManager.getCurrentRoom();
        ChatRoomManager.setChatStage(3);

        // The name and seats are replaced only when the current room's type matches roomType; a
        // different type keeps the old seats.
        if (room != null && roomType == room.getRoomType()) {

            // room.getName() must be non-null. The rename message is posted only when the name
            // actually changes.
            if (!room.getName().equals(ownerName)) {
                room.setName(ownerName);
                MessageProxy.sendEmptyMessage(40120225);
            }
            AppServices.getSessionCache().setSeats(mermbers);
            MessageProxy.sendMessage(40120005, 0, 0);
        }
    }

    @Override
    public void onVideoInvite(int result, int type, int isMusic, int seatId, String content) {
        // Only type and isMusic are used. Both messages are posted for every call, whatever the
        // result.
        ChatRoomManager.setSeatMicMode(type, isMusic);
        MessageProxy.sendEmptyMessage(40120271);
        MessageProxy.sendEmptyMessage(40122006);
    }

    @Override
    public void onChatRoomShutDown(int uid, int flag) {
        // The log labels uid as timeout and flag as reason.
        String b = "----------onChatRoomShutDown(), timeout:" + uid + ", reason:" + flag;
        ChatRoomManager.logChatRoom(b);
        VideoManager.setPaused(false);
        RoomUIManager.onShutdown(uid, flag);
        // The ongoing notification is cancelled only when uid is 0 or less and self's video is
        // open.
        if (uid <= 0 && VideoStateHelper.isUserVideoOpen(MasterManager.getMasterId())) {
            NotificationHelper.cancelNotification11();
            MessageProxy.sendEmptyMessage(40122026);
        }
        // The owner's votes are dropped. The current room is dereferenced here, so a current room
        // must exist when shutdown arrives.
        RoomVoteManager.removeVoteInfo(ChatRoomManager.getCurrentRoom().getOwnerId());
        AppServices.getSessionCache().findSeatIndexOfUser(ChatRoomManager.getCurrentRoom().getOwnerId());
        MessageProxy.sendMessage(40120014, uid, flag);
        // Roulette state is reset last, after the shutdown message is posted.
        AppGameManager.INSTANCE.getRouletteStateManager().resetOnExit();
    }

    @Override
    public void onSelfInviteChgSeat(int location, int ret) {
        // location carries the result code: 0 means the invite was sent, and two error codes have
        // their own toasts. Any other code shows nothing.
        if (location == 0) {
            ToastUtil.showToastRes(R.string.vst_string_room_has_invited);
        } else if (location == 1020052) {
            ToastUtil.showToastRes(R.string.vst_string_invite_user_version_low);
        } else if (location == 1020063) {
            ToastUtil.showToastRes(R.string.vst_string_invite_speaker_error_resource_not_enough);
        }
    }

    @Override
    public void onMemberJoinChatRoom(int userId, String userName, int memberNum, int joinType, int relatedUserId,
                                     String relatedUserName, MemberWealthInfo wealthInfo, RoomMemberEntry entry, int specialEffectId) {
        // The entry's token is overwritten with the joining user's name before either branch uses
        // the entry.
        if (entry != null) {
            entry.setToken(userName);
        }

        if (userId == MasterManager.getMasterId()) {

            // For self, a non-zero ornament in a room self does not own queues the entrance as a
            // pending event 500 ms later. joinType 50 greets the related user once their card is
            // queried. Anything else adds the self-enter news.
            if (entry != null && entry.getUserProfile().getOrnamentId() != 0
                    && MasterManager.getMasterId() != ChatRoomManager.getCurrentRoom().getOwnerId()) {
                Dispatcher.delayRunOnUiThread(() -> notifyRoomUpdate(entry), 500L);
            } else if (joinType == 50) {
                UserDisplayHelper.queryUserInfoDefault(relatedUserId, (card, honor) -> sendWelcomeMessage(relatedUserName, relatedUserId, card, honor));
            } else {
                RoomUIManager.sendSelfEnterNews(joinType, relatedUserId, relatedUserName, specialEffectId);
            }
        } else {
            //有用户进入房间通知
            MemberInfo average = new MemberInfo();
            average.setUserId(userId);//用户ID
            average.setUserName(userName);//用户名称
            average.setStatus(0);
            wealthInfo.setShowDynamicMessage(true);
            // The member count is stored through setManagerSeat.
            ChatRoomManager.setManagerSeat(memberNum);
            // An owner joining takes seat 1 and gets news type 12 with the join details.
            if (ChatRoomManager.isRoomOwner(userId)) {
                AppServices.getSessionCache().putSeat(1, average);

                NewsFeed newsFeed = new NewsFeed(userId, userName, 12);
                newsFeed.setJoinType(joinType);
                newsFeed.setRelatedUserId(relatedUserId);
                newsFeed.setRelatedUserName(relatedUserName);
                newsFeed.setMemberWealthInfo(wealthInfo);
                newsFeed.setSpecialEffectId(specialEffectId);

                RoomUIManager.addMemberNews(newsFeed);

            } else {
                // A joiner with a non-zero ornament is queued as a pending event instead of a
                // plain news line (type 1).
                if (entry != null && entry.getUserProfile().getOrnamentId() != 0) {
                    RoomUIManager.addPendingEvent(entry);
                } else {
                    NewsFeed news = new NewsFeed(userId, userName, 1);
                    news.setJoinType(joinType);
                    news.setRelatedUserId(relatedUserId);
                    news.setRelatedUserName(relatedUserName);
                    news.setMemberWealthInfo(wealthInfo);
                    news.setSpecialEffectId(specialEffectId);

                    RoomUIManager.appendMemberNews(news);
                }
            }

            // With the setting off and praise closed, a join within 30000 ms of the last show time
            // marks the popup as shown. Example: the owner joins at T, a member joins at T+20 s,
            // so the popup is marked; at T+40 s it is not.
            if (!SettingsStore.isOpenChatRoomOnPeopleEnter() && !RoomUIManager.getRoomPrefs().isOpen()
                    && System.currentTimeMillis() - RoomUIManager.getLastShowTime() < 30000L) {
                RoomUIManager.setPopupShown(true);
            }

            // These two messages are posted only for joins by others, never for self.
            MessageProxy.sendMessage(40120339);
            MessageProxy.sendMessage(40120007, average);
        }
    }

    @Override
    public void onMemberInteractExpression(int i, int petId, int seatId, int i4) {
        // Acts only when i is 0. The model is looked up by petId and sent with seatId and i4 only
        // if it exists.
        if (i == 0) {
            ExpressionModel model = (ExpressionModel) AppServices.getSessionService().getRoom(petId);

            if (model != null) {
                AppServices.getSessionService().sendRoomUpdate(seatId, i4, model);
            }
        }
    }

    @Override
    public void onSelfKickOut(int result, int operator) {
        String b = "----------onSelfKickOut(), result:" + result + ", uid" + operator;
        ChatRoomManager.logChatRoom(b);

        // The posted MemberInfo carries only the operator id.
        MemberInfo info = new MemberInfo();
        info.setUserId(operator);
        if (result == 0) {
            // On success the stored count drops by one from the current member count, for example
            // from 12 to 11.
            ChatRoomManager.setManagerSeat(ChatRoomManager.getRoomMemberCount() - 1);
        }
        MessageProxy.sendMessage(40120006, result, info);
    }

    @Override
    public void onQueryMagicInfo(int result, MemberInfo info) {
        MessageProxy.sendMessage(40120249, result, info);
    }

    @Override
    public void onMemberMagicFinger(int result, ItemInfo info, int type) {
        if (result == 0) {
            // When the rank value equals self's id, a countdown event is set; otherwise the event
            // is kept pending.
            if (info.getRank() == MasterManager.getMasterId()) {
                RoomUIManager.setCountdownEvent(info);

            } else {
                RoomUIManager.setPendingGiftEvent(info);
            }
            // The bulletin's sender is count, its receiver is rank, and its product is the
            // accompany icon derived from total.
            GiftBulletin.GiftBulletinBuilder builder = new GiftBulletin.GiftBulletinBuilder(0L);
            builder.setSendFromId(info.getCount()).setSendToId(info.getRank())
                    .setReceivedTime(System.currentTimeMillis())
                    .setProductId(RoomHelper.getAccompanyIcon(info.getTotal()));

            GiftMessageManager.getInstance().dispatchGift(builder.build());
            MessageProxy.sendEmptyMessage(40120407);

        } else {
            ToastUtil.showToast(AppContext.getAppContext().getString(R.string.chat_room_game_start_fail_tip));
        }
    }

    @Override
    public void onSelfTransferAccompanyRoom(PeerRelation transfer) {
        if (!transfer.isSuccess()) {
            return;
        }

        // Only state 2 shows the waiting toast; other states show nothing.
        if (transfer.getState() == 2) {
            //等待转账
            ToastUtil.showToastRes(R.string.vst_string_chat_room_delivery_transfer_wait_tips);
        } else {
            transfer.getState();
        }
    }

    @Override
    public void onSelfSetManager(int result, int type) {
        if (result == 0) {
            // On success, type 0 shows the cancel-admin tip and any other type the set-admin tip.
            // 1020052 shows the low-version tip and other failures show nothing.
            if (type == 0) {
                ToastUtil.showToastRes(R.string.vst_string_chat_room_daodao_calcel_admin_tips);
            } else {
                ToastUtil.showToastRes(R.string.vst_string_chat_room_daodao_set_admin_tips_an);
            }
        } else if (result == 1020052) {
            ToastUtil.showToastRes(R.string.vst_string_chat_room_daodao_set_manager_version_low);
        }
    }

    @Override
    public void onSelfGetChatRoomMemberList(int page, List<MemberInfo> members, int result, boolean isFinished) {
        // The labels follow the parameter names only loosely: page is logged as result and
        // isFinished as memberType.
        String onMemberExitChatRoom = "----------onSelfGetChatRoomMemberList(), result:" + page + ", members:" + members.toString()
                + ", memberType:" + isFinished;
        ChatRoomManager.logChatRoom(onMemberExitChatRoom);

        // pageIndex takes page, hasMore takes isFinished and updatedAt takes result.
        // onSelfGetMemberList fills the same state type differently but posts the same message.
        UserListState user = new UserListState();
        user.pageIndex = page;
        user.users = members;
        user.hasMore = isFinished;
        user.updatedAt = result;
        MessageProxy.sendMessage(40120029, user);
    }

    @Override
    public void onRoomFamilyBattleStartNotify(int result, String memberNum, String onlyName, int ownerId) {
        // The text is built whatever the result. The third value is ownerId divided by 60 with
        // integer division, for example 150 becomes "2".
        String boyOrGirl = AppContext.formatString(R.string.vst_string_family_war_all_room_msg_start, memberNum, onlyName, String.valueOf(ownerId / 60));

        if (result == 0) {
            if (result == 0) {
                // Queued in the same EventQueue as all-room gifts, with type 1 and the formatted
                // text.
                EventQueue.enqueue(new RoomGiftRecord(
                        1,
                        boyOrGirl));
            }
        }
    }

    @Override
    public void onSelfUnlockSeat(int result, int userId) {
        if (result == 0) {
            // The lock for this key is removed and the message posted only on success.
            AppServices.getSessionCache().removeLockState(userId);
            MessageProxy.sendMessage(40120266, result, userId);
        }
    }

    @Override
    public void onSelfSetDynamicExpression(int result, int userId) {
        MessageProxy.sendMessage(40120256, result, userId);
    }

    @Override
    public void onMemberVideoStateChange(int result, List<MemberEntry> entries, boolean isCache) {
        // entries must not be null. Each entry updates its seat's sharing flag and, unless the
        // server list is cached, adds a live-status news line.
        for (MemberEntry entry : entries) {
            MemberInfo userInfo = ChatRoomManager.getSeat(entry.getUserId());
            if (userInfo != null) {
                userInfo.setSharingVideo(entry.isSharing());
                // Visibility is touched only while self is not sharing. If display is true, or the
                // seat is already hidden, hidden becomes !display; otherwise hidden becomes false.
                // So an entry with display false never hides a seat that is currently visible.
                if (!VideoManager.isSelfSharingActive()) {
                    if (entry.isDisplay() || userInfo.isVideoHidden()) {
                        userInfo.setVideoHidden(!entry.isDisplay());
                    } else {
                        userInfo.setVideoHidden(false);
                    }
                }
            }
            if (!isCache) {
                NewsFeed newsFeed = new NewsFeed();
                // Sharing entries get news type 7 and others type 8.
                newsFeed.setType(entry.isSharing() ? 7 : 8);
                newsFeed.setUserId(entry.getUserId());
                newsFeed.setRelatedUserId(entry.getUserId());
                RoomUIManager.addLiveStatusNews(newsFeed);
            }
        }
        MessageProxy.sendEmptyMessage(40122006);
    }

    @Override
    public void onSelfQuerySpeakOrderListSize(int result, int count) {
        MessageProxy.sendMessage(40120230, result, count);
    }

    @Override
    public void onMemberStopSolo(int result) {
        // The result value itself is passed to clearSpeaking.
        ChatRoomManager.clearSpeaking(result);
        MessageProxy.sendMessage(40120247, 0);
    }

    @Override
    public void onMemberGiftInfo(boolean isFinished, List<ItemDetail> infos) {
        String onSelfGetMemberList = "----------RoomStateResponse.onMemberGiftInfo()";
        ChatRoomManager.logChatRoom(onSelfGetMemberList);
        // Gift info is replaced in one go, with isFinished passed along, before listeners are
        // notified.
        RoomGiftCache.replaceMemberGifts(isFinished, infos);
        MessageProxy.sendEmptyMessage(40120229);
    }

    @Override
    public void onMemberAllRoomMsgs(AllRoomMsg msg, int type) {
        int masterId = msg.getUserId();
        // The broadcast waits for the user card query (mode 2), then showGiftBroadcast routes it
        // by type.
        UserDisplayHelper.queryUserInfo(masterId, (card, honor) -> showGiftBroadcast(msg, type, card, honor), 2);
    }

    @Override
    public void onStartMedia() {
        String onMemberExitChatRoom = "----------onStartMedia()";
        ChatRoomManager.logChatRoom(onMemberExitChatRoom);
        RoomUIManager.switchSpeaker();
    }

    @Override
    public void onSelfChatroomShake(int result, int userId) {
        // Only failures are posted; success posts nothing.
        if (result != 0) {
            MessageProxy.sendMessage(40120254, result, userId);
        }
    }

    @Override
    public void onMemberRoomSpecialPower(int result, List<PowerQuota> infos) {
        if (result == 0) {
            ChatRoomManager.updateSeatInfos(infos);
            // Only the quota with key 10 is checked. Once used reaches limit, the speaker cap
            // becomes 18. Example: used 3 of limit 3 with a cap of 9 sets 18 and posts the
            // message; a cap already at 18 posts nothing.
            PowerQuota info = ChatRoomManager.findSeatInfo(10);
            if (info != null) {
                if (info.getUsed() >= info.getLimit() && ChatRoomManager.getCurrentRoom().getMaxSpeakerNum() != 18) {
                    ChatRoomManager.getCurrentRoom().setMaxSpeakerNum(18);
                    MessageProxy.sendMessage(40120374);
                }
            }
        }
    }

    @Override
    public void onMemberBeckonGift(int peerId, int productId, int productCount, int duration) {
        // duration sets both the count and the countdown length.
        VoteState state = new VoteState();
        // total takes productId, maxCount takes productCount and index takes peerId. A successful
        // onSelfReceiveBeckonGift clears this state.
        state.setTotal(productId);
        state.setCount(duration);
        state.setMaxCount(productCount);
        state.setIndex(peerId);
        RoomUIManager.setPauseController(state);
        RoomUIManager.startPauseCountdown(duration);
        MessageProxy.sendMessage(40120306, state);
    }

    @Override
    public void onSelfQuerySpeakOrderList(int result, List<Integer> list) {
        // list must be non-null; its size is logged and posted even when the result is a failure.
        String b = "----------onSelfQuerySpeakOrderList(), result:" + result + ", list.size():" + list.size();
        ChatRoomManager.logChatRoom(b);
        if (result == 0) {
            // The order list is replaced only on success.
            LineUpManager.setOrderList(list);
        }
        MessageProxy.sendMessage(40120230, result, list.size());
        MessageProxy.sendMessage(40120071, result);
    }

    @Override
    public void onRoomFamilyBattleFinishNotify(int result, String memberNum, String onlyName) {

        // Formatted before the result check, like the start notice, but with no minute value.
        String boyOrGirl = AppContext.formatString(R.string.vst_string_family_war_all_room_msg_end, memberNum, onlyName);
        if (result == 0) {
            if (result == 0) {
                EventQueue.enqueue(new RoomGiftRecord(
                        1,
                        boyOrGirl));
            }
        }
    }

    @Override
    public void onMemberNotifyMsg(String s, int i, int i1) {
        MessageManager.Companion.getInstance().onMemberNotifyMsg(s, i, i1);
    }

    @Override
    public void onNotifyInviteChgSeat(int result, int userId) {
        if (result == 0) {
            MessageProxy.sendMessage(40120356, userId);
        }
    }

    @Override
    public void onMemberGraffitiColourChg(int result, int userId, int count) {
        // Only user ids 1 to 9 update a scrawl item; other values and failures are ignored.
        if (result == 0 && userId > 0 && userId <= 9) {
            RoomUIManager.updateScrawlItem(userId, count);
        }
    }

    @Override
    public void onSelfSetEnterLimit(int what, int result, int duration, int limitType) {
        if (what == 0) {
            // On success the limit type is stored. Any type other than 4 also resets the invite
            // id. The message is posted for every result.
            ChatRoomManager.getCurrentRoom().setLimitType(limitType);
            if (limitType != 4) {
                InviteIdHelper.reset();
            }
        }
        MessageProxy.sendMessage(40120063, what, limitType);
    }

    /**
     * Maps each replayed callback name to the teardown of the state that callback leaves. For
     * example, onMemberShakeState is replayed as state 0, which clears shaking, and
     * onChatRoomShutDown is answered with a restore. Names without a case are ignored.
     */
    private void dispatchLeftResponse(int result, int type, String json) {
        Log2.error("alu-reconnect", "dealLeftResponse: " + json);

        switch (json) {
            case "onMemberScreenVideoInvite":
                VideoStateHelper.closeAllVideos();
                break;

            case "onMemberScreenVideoStateChange":
                if (VideoStateHelper.getEnabled()) {
                    VideoManager.stopAllVideoAndClear();
                }
                break;

            case "onMemberLiveModeChg":
                VideoManager.setAudioVideoSync(false);
                break;

            case "onMemberShakeState":
                onMemberShakeState(0, 0);
                break;

            case "onMemberShakeResponse":
                // The null list is stored as the shake members and posted as is.
                onMemberShakeResponse(null);
                break;

            case "onMemberVideoInvite":
                VideoManager.stopAllUsersAudio();
                break;

            case "onMemberVideoStateChange":
                if (VideoManager.isVideoActive()) {
                    VideoManager.stopAllVideoDisplays();
                }
                break;

            case "onMemberStartSolo":
                ChatRoomManager.stopAllSpeaking();
                break;

            case "onMemberAccompanyApproach":
                if (ChatRoomManager.isSoloRoom()) {
                    AccompanyRoomManager.clearCurrentRoom();
                }
                break;

            case "onMemberStartGraffiti":
                RoomUIManager.resetRoomState();
                break;

            case "onMemberPetAction":
                PetManager.onPetExit();
                break;

            case "onSetTimeLimitSpeakState":
                ChatRoomManager.resetRoomState();
                break;

            case "onChatRoomShutDown":
                onChatRoomRestore();
                break;

            case "onRouletteWinnerGame":
                AppGameManager.INSTANCE.getRouletteStateManager().clearResult();
                break;

            default:
                break;
        }
    }

    @Override
    public void onSetCostRoomCoin(int result) {
    }

    @Override
    public void onMemberKickOut(int uid, String userName, int member, int id, int reason, String channelId) {
        // The log labels id as reason. In the code, id picks the kick kind and reason is passed to
        // the toast and the news items.
        String b = "----------onMemberKickOut(), userId:" + uid + ", userName:" + userName + ", memberNum:" + member + ", reason:" + id;
        ChatRoomManager.logChatRoom(b);
        // The seat is removed before either branch, so both self and other kicks drop it first.
        AppServices.getSessionCache().removeSeatByUser(uid);

        // When self is kicked: video is unpaused, the in-room flag is cleared, a toast is shown,
        // one of two messages is posted depending on whether the room is in the background, and
        // all room services are released.
        if (MasterManager.getMasterId() == uid) {
            VideoManager.setPaused(false);
            ChatRoomManager.setInRoom(false);
            ToastUtil.showToast(RoomUIManager.formatWithRoleName(reason, R.string.vst_string_self_kicked_out_chat_room));
            if (RoomUIManager.isBackground()) {
                MessageProxy.sendEmptyMessage(40120271);
            } else {
                //被踢出聊天室
                MessageProxy.sendEmptyMessage(40120012);
            }
            AppServices.releaseAll();

        } else {
            // For others, the seat index is looked up after the removal above. A seat entry is
            // fetched or created only to carry the name in the message.
            int addSeat = AppServices.getSessionCache().findSeatIndexOfUser(uid);
            MemberInfo member1 = ChatRoomManager.getOrCreateSeat(uid);
            member1.setUserName(userName);
            ChatRoomManager.setManagerSeat(member);

            // Kick kinds 1, 2 and 3 map to news types 3, 4 and 6. Other kinds add no news but
            // still post the message.
            if (id == 1) {
                NewsFeed newsFeed = new NewsFeed(uid, userName, reason, 3);
                RoomUIManager.addChatMsg(newsFeed);

            } else if (id == 2) {
                NewsFeed newsFeed = new NewsFeed(uid, userName, reason, 4);
                RoomUIManager.addChatMsg(newsFeed);

            } else if (id == 3) {
                NewsFeed newsFeed = new NewsFeed(uid, userName, reason, 6);
                RoomUIManager.addChatMsg(newsFeed);
            }
            MessageProxy.sendMessage(40120010, addSeat, member1);
        }
    }

    @Override
    public void onMemberDynamicExpression(int id, int petId, int seatId) {
        if (id == 0) {
            // The expression is cast to ExpressionModel, and a new copy goes to the seat only when
            // the id is known.
            ExpressionModel c = (ExpressionModel) AppServices.getRoomService().getExpressionById(petId);

            if (c != null) {
                ExpressionModel model = new ExpressionModel(c);
                AppServices.getRoomService().setSeatExpression(seatId, model);
            }
        }
    }

    @Override
    public void onSelfLockSeat(int result, int userId, SeatLimit fee) {
        if (result == 0) {
            // On success the lock is stored under the userId key, the same key the unlock removes.
            AppServices.getSessionCache().putLockState(userId, fee);
            MessageProxy.sendMessage(40120266, result, userId);
        }
    }

    @Override
    public void onSelfSetBackground(int id, int bgId) {
        Log2.info("RoomStateResponse", "onSelfSetBackground == result:" + id + "roomBgId:" + bgId);
        // The background id is stored even when the result is a failure; only the toast depends on
        // the result.
        ChatRoomManager.setRoomBgId(bgId);
        if (id == 0) {
            ToastUtil.showToastRes(R.string.chat_room_background_setting_success);
        } else {
            ToastUtil.showToastRes(R.string.chat_room_background_setting_faild);
        }
    }

    @Override
    public void onSelfChangeSeatState(int result, int userSeat, int orderId, int orderCount) {
        String b = "----------onSelfChangeSeatState(), result:" + result + ", userSeat:" + userSeat + ", orderId:" + orderId + ",  orderCount:" + orderCount;
        ChatRoomManager.logChatRoom(b);

        if (result == 0) {
            // On success with a positive seat, self leaves the line-up before manager state and
            // best-friend seat state are refreshed.
            if (userSeat > 0) {
                LineUpManager.removeMember(MasterManager.getMasterId());
            }
            ChatRoomManager.refreshManagerState();
            RoomBestFriendManager.notifySeatChange(userSeat);
        } else {
            if (result == 1020052) {
                ToastUtil.showToastRes(R.string.vst_string_room_change_seat_version_low);
            }
            // For 1100051 a password lock has its stored value cleared, so the password must be
            // entered again.
            if (result == 1100051) {
                SeatLimit limit = AppServices.getSessionCache().getLockState(userSeat);
                if (limit != null) {
                    if (limit.getType() == SeatLimit.LimitType.USE_PASSWORD) {
                        limit.setValue(null);
                    }
                }
            }
            // Every failure clears the pending join. Result 45 also stores the order id, before
            // the failure message is posted.
            AppServices.getSessionCache().clearJoinPending();
            if (result == 45) {
                LineUpManager.setOrderId(orderId);
            }
            MessageProxy.sendMessage(40120071, result);
        }
        // The line-up change and the seat message are posted for every result.
        LineUpManager.notifyChanged();
        MessageProxy.sendMessage(40120005, result, userSeat);
    }

    @Override
    public void onNotifyJoinChatroom(PeerRelation transfer) {
        MessageProxy.sendMessage(40120333, transfer);
    }

    @Override
    public void onRoomLotteryDraw(int result, List<RoomCounters> list) {
        // The counters are posted on success; any failure shows a generic toast.
        if (result == 0) {
            MessageProxy.sendMessage(40120371, list);
        } else {
            ToastUtil.showToastRes(R.string.common_operate_fail);
        }
    }

    @Override
    public void onSelfPlayRoomAudio(int result, int giftCount) {
        // Only 1020063 shows the send-failed toast.
        if (result == 1020063) {
            ToastUtil.showToast(AppContext.getString3(R.string.vst_string_common_send_failed));
        }
    }

    @Override
    public void onSelfPlayDiceGame(int result, int type) {
        String b = "----------onSelfPlayDiceGame(), result:" + result + ", type" + type;
        ChatRoomManager.logChatRoom(b);

        if (result == 0) {
            // On success, dice mode turns on exactly when type is 1.
            ChatRoomManager.setDiceMode(type == 1);
            MessageProxy.sendEmptyMessage(40120027);
        }
    }

    @Override
    public void onSelfSetBlackList(int result, int what, int giftRank) {
        // giftRank 1 selects one message id and every other value the other; both carry result and
        // what.
        if (giftRank == 1) {
            MessageProxy.sendMessage(40120023, result, what);
        } else {
            MessageProxy.sendMessage(40120024, result, what);
        }
    }

    @Override
    public void onMemberSpreadFlowers(int result, int uid, String name, int giftId, String bgDesc, long receiverId, int giftCount, int bgGravity, int textAlpha) {
        if (result == 0) {
            // The constructor takes receiverId, giftId, uid, name, bgDesc, giftCount and bgGravity
            // in that order, and textAlpha becomes the spread type.
            GiftSpreadData me = new GiftSpreadData(receiverId, giftId, uid, name, bgDesc, giftCount, bgGravity);
            me.setSpreadType(textAlpha);
            RoomUIManager.addGiftSpread(me);
            // A bgGravity of 2 keeps the spread out of the news and skips its message. A spread
            // type of 4 also posts bgDesc on its own.
            if (bgGravity != 2) {
                NewsFeed newsFeed = new NewsFeed();
                newsFeed.setUserId(uid);
                newsFeed.setGiftId(giftId);
                RoomUIManager.addRedEnvelopeNews(newsFeed);
                MessageProxy.sendMessage(40120203, me);
            }
            if (textAlpha == 4) {
                MessageProxy.sendMessage(40120322, bgDesc);
            }
        }
    }

    @Override
    public void onMemberUnApplyCancelForbidSpeak(int uid) {
        String b = "----------onMemberUnApplyCancelForbidSpeak(), uid:" + uid;
        ChatRoomManager.logChatRoom(b);

        List<MemberInfo> infos = AppServices.getSessionCache().getSeatList();

        // Only the first seat with a matching id is cleared; the message is posted even if none
        // matches.
        for (MemberInfo info : infos) {
            if (info.getUserId() == uid) {
                info.setApplyCancelForbid(false);
                break;
            }
        }
        MessageProxy.sendEmptyMessage(40120107);
    }

    @Override
    public void onMemberStopGraffiti(int result, int sex, int weight) {
        if (result == 0) {
            // Undoes what onMemberStartGraffiti sets: audio is resumed, the mic seat list is
            // cleared, room mode becomes 1 and mic mode 2.
            RoomUIManager.setAudioPaused(false);
            RoomUIManager.setMicSeatList(null);
            RoomUIManager.setRoomMode(1);
            RoomUIManager.setMicMode(2);
            MessageProxy.sendMessage(40120279, weight);
        }
    }

    @Override
    public void onMemberShakeResponse(List<Integer> list) {
        // The list may be null, as when dispatchLeftResponse replays this callback.
        ChatRoomManager.getShakeState().setShakeMembers(list);
        MessageProxy.sendMessage(40120257, list);
    }

    @Override
    public void onMemberAllRoomBlindBox(int who, int roomID, int intimacyId) {
        // intimacyId is handed to queryBlindBoxConfig in its result position.
        UserDisplayHelper.queryUserInfo(who, (card, honor) -> queryBlindBoxConfig(intimacyId, who, roomID, card, honor), 2);
    }

    @Override
    public void onSetEnterLimit(int userId) {
        // The value named userId is stored as the room's limit type and posted.
        ChatRoomManager.getCurrentRoom().setLimitType(userId);
        MessageProxy.sendMessage(40120117, userId);
    }

    @Override
    public void onMemberLiveModeChg(int result) {
        // Sync is on only for result 1; the replayed clean-up forces it off.
        VideoManager.setAudioVideoSync(result == 1);
    }

    @Override
    public void onMemberTransferRoom(PeerRelation transfer) {
        // Only a successful transfer whose follower is self leads to a join.
        if (transfer.isSuccess() && transfer.getFollowerUserId() == MasterManager.getMasterId()) {
            MessageProxy.sendEmptyMessage(40120335);

            // The target room is always joined as type 2, using the join type carried by the
            // transfer.
            RoomInfo entryInfo = new RoomInfo(transfer.getRoomId());
            entryInfo.setRoomType(2);
            JoinRoom room = new JoinRoom(entryInfo, transfer.getJoinType());
            // The join is issued 500 ms after the exit message above, against whatever activity
            // is on top at that moment.
            Dispatcher.delayRunOnUiThread(() -> joinRoomDelayed(room), 500L);
        }
    }

    @Override
    public void onRoomCoinNotifyID(int result) {
        // Result 1 means opened and anything else closed, for both the toast and the stored flag.
        if (result == 1) {
            ToastUtil.showToastRes(R.string.chat_room_room_coin_opened);
        } else {
            ToastUtil.showToastRes(R.string.chat_room_room_coin_closed);
        }
        ChatRoomManager.setRoomFlag(result == 1);
        MessageProxy.sendEmptyMessage(40120251);
    }

    @Override
    public void onSelfShakeResponse(int result, int flag) {
        if (result == 0) {
            // On success the pending flag follows flag == 1; a failure leaves it unchanged.
            if (flag == 1) {
                ChatRoomManager.setPendingFlag(true);
            } else {
                ChatRoomManager.setPendingFlag(false);
            }
        }
    }

    @Override
    public void onMemberSeatStateChanged(int uid, int wealth, String vipLevel, MemberWealthInfo wealthGrade) {
        // The seat index is looked up first and passed both to the cache update and to the
        // message.
        int seatId = AppServices.getSessionCache().findSeatIndexOfUser(uid);
        AppServices.getSessionCache().updateSeat(uid, wealth, vipLevel, seatId, wealthGrade);
        MessageProxy.sendMessage(40120009, wealth, seatId, uid);
    }

    @Override
    public void onQueryRoomCoin(int id, int word, int flag) {
        // The word value is stored as the room weight, and flag 1 turns the flag on.
        ChatRoomManager.setRoomWeight(word);
        ChatRoomManager.setRoomFlag(flag == 1);
        MessageProxy.sendEmptyMessage(40120252);
    }

    @Override
    public void onMemberScreenVideoStateChange(int result, List<MemberEntry> entries, boolean isCamera) {
        // States are applied before the message. Unlike onMemberVideoStateChange, every entry adds
        // news (type 12 when sharing, 14 otherwise) with no cache check.
        VideoStateHelper.applyUserStates(entries, isCamera);
        MessageProxy.sendEmptyMessage(40122006);

        for (MemberEntry entry : entries) {
            NewsFeed newsFeed = new NewsFeed();
            newsFeed.setType(entry.isSharing() ? 12 : 14);
            newsFeed.setUserId(entry.getUserId());
            newsFeed.setRelatedUserId(entry.getUserId());
            RoomUIManager.addLiveStatusNews(newsFeed);
        }
    }

    @Override
    public void onScreenVideoInvite(int result, int uid, int openCloseTxt, int micWheat, String text) {
        // Only uid and openCloseTxt are used; both messages are posted for every call.
        VideoStateHelper.setUserVideoState(uid, openCloseTxt);
        MessageProxy.sendEmptyMessage(40120271);
        MessageProxy.sendEmptyMessage(40122006);
    }

    @Override
    public void onSelfGetRoomPraiseList(int result, RoomLikeModel model) {
        // The praise model is passed on whatever the result, and the result is posted.
        DaoDaoManager.addListener(model);
        MessageProxy.sendMessage(40120060, result);
    }

    @Override
    public void onQueryUserGiftInfo(int result, MemberInfo info) {
        MessageProxy.sendMessage(40120227, result, info);
    }

    @Override
    public void onMemberPlayRoomAudio(int result, int soundId, int extra) {
        if (result == 0) {
            // Only the first voice whose id matches soundId is prepared; no match prepares
            // nothing.
            List<RoomVoiceModel> voices = ChatRoomManager.getRoomVoices();
            for (RoomVoiceModel voice : voices) {
                if (voice.getId() == soundId) {
                    RoomVoiceSoundManager.prepareSound(voice.getFileName());
                    break;
                }
            }
        }
    }

    @Override
    public void onSelfSetTimeLimitSpeakState(int result, int type, int target) {
        if (result == 0) {
            // On success, type 1 enters a session with the literal "[]" and starts limited
            // speaking with self's id. Any other type resets everything.
            if (type == 1) {
                ChatRoomManager.enterRoomWithSession(target, "[]");
                RoomUIManager.setLimitSpeak(target, MasterManager.getMasterId());
            } else {
                ChatRoomManager.resetAll();
            }
        }
        MessageProxy.sendEmptyMessage(40120116);
    }

    @Override
    public void onGetRecommendChatroomList(int result, RoomListPage list) {
        // The transaction key is built from the page size, for example page size 20 gives
        // "20_getRecommendChatroomList". list is read even on failure, which ends the same key
        // with null.
        String change = String.format(Locale.getDefault(), "%d_getRecommendChatroomList", list.getPageSize());
        if (result == 0) {
            TransactionManager.endTransaction(change, list);
        } else {
            TransactionManager.endTransaction(change, null);
        }
    }

    @Override
    public void onMdsAliveDelay(int result, int masterId) {

    }

    @Override
    public void onPcsAliveDelay(int result, int delay) {

    }

    @Override
    public void onSelfSetInteractExpression(int result, int masterId, int hostId) {

    }

    @Override
    public void onClearSupport(int michId) {
    }

    @Override
    public void onSelfSetRandomExpression(int result, int cryCount, int leftCryCount, int money, int drawCount) {
    }

    @Override
    public void onSelfGetMemberList(int code, List<MemberInfo> members, int reason, int page, boolean total) {
        String onSelfGetMemberList = "----------onSelfGetMemberList(), result:" + code + ", members:" + members.toString()
                + ", memberType:" + reason
                + ", opType:" + page
                + ", isFinished:" + total;
        ChatRoomManager.logChatRoom(onSelfGetMemberList);

        // pageIndex takes code and pageCount takes page. reason is only logged.
        UserListState user = new UserListState();
        user.pageIndex = code;
        user.users = members;
        user.pageCount = page;
        user.hasMore = total;
        MessageProxy.sendMessage(40120029, user);
    }

    @Override
    public void onSelfExitChatRoom(int result) {
        // Mirrors the join: video is unpaused and the in-room flag cleared, then services are
        // released, the countdown cancelled, the member cache cleared and the foreground service
        // stopped.
        VideoManager.setPaused(false);
        ChatRoomManager.setInRoom(false);
        String onSelfSubtitle = "----------onSelfExitChatRoom(), result:" + result;
        ChatRoomManager.logChatRoom(onSelfSubtitle);
        //退出聊天室
        MessageProxy.sendMessage(40120004, result);
        AppServices.releaseAll();
        RoomUIManager.cancelShutdownCountdown();
        RoomMemberCache.clear();
        ForegroundController.stopForeground(RoomType.Room.getCode());
    }

    @Override
    public void onSelfForbidSpeak(int result, int operator, int target, int action) {
        if (result == 0) {
            ChatRoomManager.updateSeatState(result, operator, target, action);
        }
        MessageProxy.sendMessage(40120021, result, operator);
    }

    @Override
    public void onMemberReceiveGift(GiftNotifyData giftData, int priority) {
        String b = "----------RoomStateResponse.onMemberReceiveGift(), isBackground:" + RoomUIManager.isBackground();
        ChatRoomManager.logChatRoom(b);
        // Product type 1 also triggers blind box and doll config requests, using the item and
        // sub-item ids.
        if (giftData.getProductType() == 1) {
            DollConfigManager.requestBlinkBox(giftData.getItemId());
            DollConfigManager.requestDollCfgDefault(giftData.getItemSubId());
        }

        ProductDetail giftlnfo;
        // Product type 3 is looked up in GroupCache and every other type in GiftCache. A miss in
        // either is requested from GiftCache.
        if (giftData.getProductType() == 3) {
            giftlnfo = GroupCache.getById(giftData.getProductId());
        } else {
            giftlnfo = GiftCache.getGift(giftData.getProductId());
        }

        if (giftlnfo == null) {
            GiftCache.requestGift(giftData.getProductId(), (isOk, product) -> onGiftLoaded(giftData, priority, isOk, product));
        } else {
            handleReceivedGift(giftData, giftlnfo, priority);
        }
    }

    /**
     * The product is handed on whatever its value; a null product takes handleReceivedGift's
     * cache-only path.
     */
    private void onGiftLoaded(GiftNotifyData giftData, int priority, boolean isOk, ProductDetail product) {
        handleReceivedGift(giftData, product, priority);
    }

    private void onThumbUpGiftLoaded(PraiseGiftCount count, boolean isOk, ProductDetail product) {
        // showThumbUpTips shows nothing when the product is null.
        showThumbUpTips(count, product);
    }

    @Override
    public void onSelfSendAllRoomMsgs(int result, AllRoomMsg msg) {
        // The send acknowledgement goes straight to the message manager with its result.
        MessageManager.Companion.getInstance().onSendAck(result, msg);
    }

    @Override
    public void onMemberLockSeat(int result, boolean isInit, SparseArray<SeatLimit> array) {
        if (result == 0) {
            // The owner check compares the current room's owner with self.
            int ownerId = ChatRoomManager.getCurrentRoom().getOwnerId();
            int masterId = MasterManager.getMasterId();
            //初始化麦位锁列表
            if (isInit) {
                // An initial list first reports empty locks to the cache, then each entry is
                // applied as a change.
                AppServices.getSessionCache().notifyEmptyLocks(array);
            }
            //麦位锁变更
            for (int i = 0; i < array.size(); i++) {
                int type = array.keyAt(i);
                SeatLimit limit = array.valueAt(i);

                // Because && binds tighter than ||, an UnlockLimit always removes the lock, and
                // any other limit is removed only when self is not the owner and the limit matches
                // self's card. All other limits are stored.
                if (limit instanceof UnlockLimit || ownerId != masterId && limit.matches(UserCardManager.getMasterCard())) {
                    AppServices.getSessionCache().removeLockState(type);
                } else {
                    AppServices.getSessionCache().putLockState(type, limit);
                }
                // One message is posted per entry, keyed by the seat type.
                MessageProxy.sendMessage(40120266, result, type);
            }
        }
    }

    @Override
    public void onSelfOperateSpeakOrder(int result, int userId, int operatorId, int state) {
        String b = "----------onSelfOperateSpeakOrder(), result:" + result + ", roomId:" + userId + ", memberId:" + operatorId + ", opType:" + state;
        ChatRoomManager.logChatRoom(b);

        if (result == 0) {
            // On success, state 0 removes the operator from the line-up (and clears self's
            // applying flag when that is self), and state 1 adds them. The message is posted for
            // every result.
            if (state == 0) {
                LineUpManager.removeMember(operatorId);
                if (operatorId == MasterManager.getMasterId()) {
                    LineUpManager.selfApplying = false;
                }

            } else if (state == 1) {
                LineUpManager.addMember(operatorId);
            }
        }
        MessageProxy.sendMessage(40120072, result, userId, state);
    }

    @Override
    public void onSelfSetSkin(int sex, int id) {
        RoomSkinManager skin = RoomUIManager.getRoomInfo();
        if (skin != null) {
            // The skin selection transaction is ended only when a skin manager exists.
            skin.endSelectTransaction(sex, id);
        }
    }

    @Override
    public void onApplyCancelForbid(int result) {
        String joinResult = "----------onApplyCancelForbid(), uid:" + result;
        ChatRoomManager.logChatRoom(joinResult);
        // The result value is used as the user id whose seat gets the apply flag.
        MemberInfo info = ChatRoomManager.getSeat(result);
        if (info != null) {
            info.setApplyCancelForbid(true);
        }
        MessageProxy.sendEmptyMessage(40120032);
    }

    @Override
    public void onMemberNotification(int result, String newAnnouncement) {
        // Announcements whose result equals self's id are not queued or posted.
        if (result != MasterManager.getMasterId()) {
            NoticeQueue.enqueueNotice(result, newAnnouncement);
            MessageProxy.sendEmptyMessage(40120098);
        }
    }

    @Override
    public void onSetTimeLimitSpeakState(int result, int id, String nullTitle, int times, String version, boolean isNull) {
        // Result 1 enters the session with the given title, and limited speaking starts only when
        // the title is the literal "[]". Any other result resets everything.
        if (result == 1) {
            ChatRoomManager.enterRoomWithSession(id, nullTitle);
            if (nullTitle.equals("[]")) {
                RoomUIManager.setLimitSpeak(id, times);
            }
        } else {
            ChatRoomManager.resetAll();
        }
        MessageProxy.sendEmptyMessage(40120116);
        // Manager state is refreshed after the message is posted, unlike most handlers here.
        ChatRoomManager.refreshManagerState();
    }

    @Override
    public void onMemberTips(int result, String subtitle) {
        if (result == 0) {
            // The subtitle is stored and posted only on success.
            RoomUIManager.setRoomSubtitle(subtitle);
            MessageProxy.sendMessage(40120281);
        }
    }

    @Override
    public void onMemberStartGraffiti(int result, ScrawlStartModel model) {
        if (result == 0) {
            // Reason 1 copies each seat's current colour into its initial colour before the search
            // below.
            if (model.getReason() == 1) {
                for (SeatColor color : model.getInitColorList()) {
                    color.setInitColor(color.getColor());
                }
            }

            RoomUIManager.setAudioPaused(true);
            RoomUIManager.setMicSeatList(model);
            int selfInitColor = 0;
            for (SeatColor color : model.getInitColorList()) {
                // getSeatIndexByUser returns an Integer that is unboxed, so self must have a seat.
                // Self's colour stays 0 when no seat matches.
                if (color.getSeatId() == AppServices.getSessionCache().getSeatIndexByUser(MasterManager.getMasterId()).intValue()) {
                    selfInitColor = color.getColor();
                }
            }
            // The loop does not break, so the last seat whose initial colour equals self's colour
            // sets the room mode. Example: seats 2 and 5 both start with self's colour, so the
            // mode ends as 5.
            for (SeatColor color : model.getInitColorList()) {
                if (selfInitColor == color.getInitColor()) {
                    RoomUIManager.setRoomMode(color.getSeatId());
                }
            }
            // Only non-owners get the scrawl news line.
            if (ChatRoomManager.getCurrentRoom().getOwnerId() != MasterManager.getMasterId()) {
                RoomUIManager.addScrawlNews(new NewsFeed());
            }
            RoomUIManager.setRoomVisible(true);
            MessageProxy.sendMessage(40120278, ChatRoomManager.getChatStage(), model);
        }
    }

    @Override
    public void onMemberShakeResult(List<BaseMember> admins) {
        // Shaking, members and seat are all cleared before the admins are checked.
        ChatRoomManager.getShakeState().setShaking(false);
        ChatRoomManager.getShakeState().setShakeMembers(null);
        ChatRoomManager.getShakeState().setShakeSeat(false, 0);

        for (BaseMember admin : admins) {
            // Manager mode turns on only when self is among the admins and is not the owner.
            if (admin.getUserId() == MasterManager.getMasterId() &&
                    ChatRoomManager.getCurrentRoom().getOwnerId() != MasterManager.getMasterId()) {
                ChatRoomManager.setManagerMode(true);
                break;
            }
        }
        MessageProxy.sendMessage(40120258, admins);
    }

    @Override
    public void onSelfStopSolo(int result, int seatId) {
        if (result == 0) {
            // On success the given seat's speaking state is cleared; the result is posted either
            // way.
            ChatRoomManager.clearSpeaking(seatId);
        }
        MessageProxy.sendMessage(40120247, result);
    }

    @Override
    public void onSpeakOrderListChg(int result, List<Integer> list) {
        String b = "----------onSpeakOrderListChg(), result:" + result + ", list.size():" + list.size();
        ChatRoomManager.logChatRoom(b);
        if (result == 0) {
            // The order list is replaced only on success; list must be non-null for the log.
            LineUpManager.setOrderList(list);
        }
        MessageProxy.sendMessage(40120071, result);
    }

    @Override
    public void onNotifyDisconnectChatroom() {
        // Stage 1 is set and posted with the same value.
        ChatRoomManager.setChatStage(1);
        MessageProxy.sendMessage(40120354, 1);
    }

    @Override
    public void onSelfSendNotification(int result) {
        MessageProxy.sendMessage(40120097, result);
    }

    @Override
    public void onMemberRandomExpression(int result, int id, int value, int seatId) {
        if (result == 0) {
            ExpressionGameMode mode = (ExpressionGameMode) AppServices.getRoomService().getGameExpression(id);

            // The new model copies every field from the catalogue except the result value, which
            // takes the value from the server.
            if (mode != null) {
                ExpressionGameMode model = new ExpressionGameMode(
                        mode.getGameId(),
                        mode.getAnimTime(),
                        mode.getGameName(),
                        mode.getMinNum(),
                        mode.getMaxNum(),
                        value,
                        mode.getDrawableResId(),
                        mode.getAnimResId(),
                        mode.getGameType());
                AppServices.getRoomService().setSeatExpression(seatId, model);
            }
        }
    }

    @Override
    public void onPlayDiceGame(SparseIntArray dices, int mode) {
        // A null dices array is logged as such and still passed to the mic state cache.
        if (dices != null) {
            String b = "----------onPlayDiceGame(), dices:" + dices.toString() + ", type" + mode;
            ChatRoomManager.logChatRoom(b);
        } else {
            String b = "----------onPlayDiceGame(), dices: null, type" + mode;
            ChatRoomManager.logChatRoom(b);
        }

        // Dice mode turns on exactly when mode is 1, and seats are reset and notified after the
        // caches are updated.
        ChatRoomManager.setDiceMode(mode == 1);

        RoomMicStateCache.updateStates(dices, mode);
        RoomUIManager.updateMuteState(mode);

        AppServices.getRoomService().resetSeatsAndNotify();
    }

    @Override
    public void onChatRoomRestore() {
        String onSelfChangeSeatState = "----------onChatRoomRestore()";
        ChatRoomManager.logChatRoom(onSelfChangeSeatState);
        // The countdown is stopped before the restore message; the reconnect replay of
        // onChatRoomShutDown comes through here.
        RoomUIManager.stopShutdownCountdown();
        MessageProxy.sendEmptyMessage(40120015);
    }

    @Override
    public void onMemberAction(SparseIntArray sparseIntArray, boolean isInit) {
        // An initial empty map removes the expression from every seat without notifying. Any
        // initial map then resets the seats and notifies once.
        if (isInit) {
            if (sparseIntArray.size() <= 0) {
                List<MemberInfo> infos = AppServices.getSessionCache().getSeatList();
                for (MemberInfo info : infos) {
                    AppServices.getRoomService().removeSeatSilently(info.getUserId());
                }
            }
            AppServices.getRoomService().resetSeatsAndNotify();
        }

        // Each key is a seat and its value an action expression id. A new model built from the
        // catalogue entry goes to that seat.
        for (int i = 0; i < sparseIntArray.size(); i++) {
            int seat = sparseIntArray.keyAt(i);
            int signer = sparseIntArray.get(seat);

            ExpressionSeatModel mode = (ExpressionSeatModel) AppServices.getRoomService().getActionExpression(signer);
            ExpressionSeatModel model = new ExpressionSeatModel(mode);
            AppServices.getRoomService().setSeatExpression(seat, model);
        }
    }

    @Override
    public void onMemberRequestTransfer(PeerRelation transfer) {
        if (!transfer.isSuccess()) {
            return;
        }
        // A request involving self is refused at once while the room is in the background; in the
        // foreground it is posted so it can be answered.
        if (transfer.involvesUser(MasterManager.getMasterId())) {
            if (RoomUIManager.isBackground()) {
                ChatRoomRequest.dealTransfer(false);
            } else {
                MessageProxy.sendMessage(40120334, transfer);
            }
        }
    }

    @Override
    public void onMemberSpeakerOrderCnt(int result, int userId) {
        if (result == 0) {
            // The count is posted only on success, carrying userId.
            MessageProxy.sendMessage(40120296, userId);
        }
    }

    @Override
    public void onSelfApplyCancelForbid(int result) {
        MessageProxy.sendMessage(40120031, result);
    }

    @Override
    public void onMemberSpeaking(Set<Integer> memberIds) {
        MessageProxy.sendMessage(40120011, memberIds);
    }

    /**
     * result holds the intimacyId passed from onMemberAllRoomBlindBox. With no user card, no
     * config is fetched and nothing is shown.
     */
    private void queryBlindBoxConfig(int result, int who, int roomID, UserCard card, UserHonor honor) {
        if (card != null) {
            DollConfigManager.fetchBlinkBoxConfig(result,
                    false,
                    cfg -> showBlindBoxBroadcast(card, who, roomID, result, cfg));
        }
    }

    /**
     * Returns Unit as a Kotlin callback and gives back null. A missing config only logs an error.
     */
    private Unit showBlindBoxBroadcast(UserCard card, int who, int roomID,
                                       int result,
                                       SeatGroup minddlew) {
        if (minddlew != null) {
            String msg = AppContext.getAppContext().getString(R.string.vst_string_doll_all_room_blindbox,
                    card.getUserName(),
                    minddlew.getName());
            AllRoomMsg allRoomMsg = new AllRoomMsg(msg,
                    who,
                    0,
                    roomID,
                    0,
                    1,
                    0);
            // The avatar prefetch passes an observer whose methods do nothing.
            ImageLoaderHolder.WebImageLoader.prefetchImageToDiskCache(ImageLoader2.getInstance().getAvatarUrl(who, "xxs"),
                    new IWebImagePrefetchResultObserver() {
                        @Override
                        public void onLoadSuccess(@NotNull Object info) {

                        }

                        @Override
                        public void onLoadError(@NotNull Object info) {

                        }
                    });
            // The label is the user's card name, set before the broadcast is posted.
            allRoomMsg.setLabel(card.getUserName());
            MessageProxy.sendMessage(40120363,
                    3,
                    allRoomMsg);
        } else {
            Log2.error("BlinkBox", "没有找到此盲盒的信息: " + result);
        }
        return null;
    }

    private void showLuckDrawBroadcast(LuckyDrawNotice notice,
                                       int roomId,
                                       UserCard card,
                                       UserHonor honor) {
        // Without a user card nothing is shown.
        if (card != null) {
            String giftName;
            ProductDetail detail = GiftCache.getGift(notice.getRewardId());
            if (detail != null) {
                giftName = detail.getDisplayName();
            } else {
                // On a successful fetch the broadcast is built again with the gift name looked up
                // anew. The current pass posts nothing.
                GiftCache.requestGift(notice.getRewardId(), new CallbackCache.Callback<ProductDetail>() {
                    @Override
                    public void onCallback(boolean isSuccess,
                                           @Nullable ProductDetail result) {
                        if (isSuccess && result != null) {
                            showLuckDrawBroadcast(notice, roomId, card, honor);
                        }
                    }
                });
                return;
            }
            String msg = AppContext.getAppContext().getString(
                    R.string.vst_string_room_luck_draw_broadcast_message_an,
                    card.getUserName(),
                    giftName);
            AllRoomMsg msg1 = new AllRoomMsg(msg,
                    notice.getUserId(),
                    0,
                    notice.getInsertTime(),
                    0,
                    1,
                    1);

            ImageLoaderHolder.WebImageLoader.prefetchImageToDiskCache(ImageLoader2.getInstance().getAvatarUrl(notice.getUserId(), "xxs"),
                    new IWebImagePrefetchResultObserver() {
                        @Override
                        public void onLoadSuccess(@NotNull Object info) {

                        }

                        @Override
                        public void onLoadError(@NotNull Object info) {

                        }
                    });
            // The label is the winner's card name, set before posting.
            msg1.setLabel(card.getUserName());
            MessageProxy.sendMessage(40120363,
                    3,
                    msg1);

            // A draw in the current room is also delivered to the message manager.
            if (roomId == ChatRoomManager.getCurrentRoom().getId()) {
                MessageManager.Companion.getInstance().onRecvAllRoomMsg(msg1);
            }
        }
    }

    private static void showGiftBroadcast(AllRoomMsg msg,
                                          int extra,
                                          UserCard card,
                                          UserHonor honor) {
        // The avatar prefetch and label happen only with a card. Without one the message is still
        // routed, just without a label.
        if (card != null) {
            ImageLoaderHolder.WebImageLoader.prefetchImageToDiskCache(ImageLoader2.getInstance().getAvatarUrl(msg.getUserId(), "xxs"), (IWebImagePrefetchResultObserver) null);

            msg.setLabel(card.getUserName());
        }
        // extra 0 or 1 posts the broadcast and, in the current room, hands it to the message
        // manager. extra 1 or 2 in the current room also becomes the current room info. Example:
        // extra 1 in the current room does all three; extra 2 in another room does nothing.
        if (extra == 0 || extra == 1) {
            MessageProxy.sendMessage(40120363,
                    3,
                    msg);

            if (msg.getRoomId() == ChatRoomManager.getCurrentRoom().getId()) {
                MessageManager.Companion.getInstance().onRecvAllRoomMsg(msg);
            }
        }
        if ((extra == 1 || extra == 2) && ChatRoomManager.getCurrentRoom().getId() == msg.getRoomId()) {
            RoomUIManager.setCurrentRoomInfo(msg);
            MessageProxy.sendMessage(40120365, msg);
        }
    }

    private static void applyUserName(AllRoomMsg msg,
                                      CountDownLatch latch,
                                      UserCard card,
                                      UserHonor honor) {
        // Each query callback counts the latch down once whether or not a card came back, so the
        // wait always ends at two calls or the timeout.
        if (card != null) {
            msg.setLabel(card.getUserName());
        }
        latch.countDown();
    }

    private static void applyUserAlias(AllRoomMsg msg,
                                       CountDownLatch latch, UserCard card,
                                       UserHonor honor) {
        // The host's card name goes into the remark, while the other helper fills the label.
        if (card != null) {
            msg.setRemark(card.getUserName());
        }
        latch.countDown();
    }

    private static void waitForUserCards(int masterId,
                                         AllRoomMsg msg,
                                         int hostId) {
        // The latch counts the two user card queries.
        CountDownLatch latch = new CountDownLatch(2);
        UserDisplayHelper.queryUserInfo(masterId, (card,
                                                   honor) -> applyUserName(msg, latch, card, honor), 2);

        UserDisplayHelper.queryUserInfo(hostId, (card,
                                                 honor) -> applyUserAlias(msg, latch, card, honor), 2);
        try {
            // After 10 seconds, or on interrupt, the message is posted anyway with whatever name
            // fields have been filled.
            if (!latch.await(10L, TimeUnit.SECONDS)) {
                Log2.warn("onMemberCoupleToTieTheKnot queryUserCard timeout");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        MessageProxy.sendMessage(40120363, 3, msg);
        MessageProxy.sendMessage(40120373, masterId, hostId);
    }

    private static void notifyRoomUpdate(RoomMemberEntry entry) {
        // Delayed 500 ms by onMemberJoinChatRoom; queues the entrance and posts the refresh
        // message.
        RoomUIManager.addPendingEvent(entry);
        MessageProxy.sendMessage(40120339);
    }

    private static void notifyRoomMessage(int memberId, ParcelableItem prompt) {
        // Posted 100 ms after the prompt reaches the message manager.
        MessageProxy.sendMessage(40120359, memberId);
        MessageProxy.sendMessage(40120233, 0, prompt);
    }

    private static void sendWelcomeMessage(String userName,
                                           int massterId,
                                           UserCard card,
                                           UserHonor honor) {
        // The name is chosen from FriendManager, given the card name or the passed name as the
        // default. If the result is empty, the numeric id is used as the name.
        String name = FriendManager.getUserNameOrDefault(massterId, card != null ? card.getUserName() : userName);
        name = TextUtils.isEmpty(name) ? String.valueOf(massterId) : name;
        ParcelableItem prompt = MessageBuilder.INSTANCE.buildFollowMessage(massterId,
                name);
        // The follow prompt reaches the message manager at once; the room messages follow 100 ms
        // later on the UI thread.
        MessageManager.Companion.getInstance().onRecvMessage(prompt);
        Dispatcher.delayRunOnUiThread(() -> notifyRoomMessage(massterId, prompt),
                100L);
    }

    private static void showRecordError(View view,
                                        boolean dontShowAgain) {
        // Both dialog choices first request seat 0. This one then opens permission settings and
        // shows a toast if no settings activity exists.
        ChatRoomManager.requestSpeak(0, "");
        try {
            PermissionDialogUtil.getInstance().openPermissionSettings(AppContext.getTopActivity());
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToastRes(R.string.chat_room_setting_activity_not_fund);
        }
    }

    private static void cancelRecordError(View view,
                                          boolean a) {
        ChatRoomManager.requestSpeak(0, "");
    }

    private static void showAudioRecordError() {
        // The first callback opens the settings and the second only requests seat 0.
        PermissionDialogUtil.getInstance().showPermissionDialogWithCallbacks(AppContext.getTopActivity(),
                R.string.room_audio_record_error_tips,
                (view, a) -> showRecordError(view, a),
                (view, a) -> cancelRecordError(view, a));
    }

    /**
     * 显示点赞花瓣响应
     *
     * @param countBean 花瓣数量实体类
     * @param k         礼物实体类
     */
    private void showThumbUpTips(@Nullable PraiseGiftCount countBean, @Nullable ProductDetail k) {
        // The toast is formatted with the once-gift count and the gift's display name, and shown
        // only when both are present.
        if (countBean != null && k != null) {
            ToastUtil.showToast(String.format(AppContext.getAppContext()
                    .getString(R.string.vst_string_chat_room_get_thumb_up_flower_tips), countBean.getOnceGiftCount(), k.getDisplayName()));
        }
    }

    private void handleReceivedGift(@NonNull GiftNotifyData giftNotifyData, @Nullable ProductDetail giftInfo, int priority) {
        // In the background, or without product info, only the member gift cache is updated;
        // nothing is queued for display.
        if (RoomUIManager.isBackground() || giftInfo == null) {
            RoomGiftCache.updateMemberGift(giftNotifyData);
        } else {
            List<GiftUser> users = giftNotifyData.getRecipients();
            //一拖一和全麦单独记录礼物
            if ((giftInfo.isPayTypeFirst() || giftInfo.isPayTypeSecond() || giftNotifyData.getProductType() == 1 || giftNotifyData.getProductType() == 3) && users != null && !users.isEmpty()) {
                giftNotifyData.setRecipients(null);
                RoomUIManager.addDeferredMessage(giftNotifyData);

                for (GiftUser user : users) {
                    GiftNotifyData targetData = giftNotifyData.copy();
                    targetData.setReceiverId(user.getUserId());
                    targetData.setReceiverName(user.getUserName());
                    // Each copy takes its receiver id and name from the recipient; rank becomes
                    // the product type, total value the item id and level the sub-item id.
                    targetData.setProductType(user.getRank());
                    targetData.setItemId(user.getTotalValue());
                    targetData.setItemSubId(user.getLevel());
                    RoomUIManager.addDeferredMessage(targetData);
                }
            } else {
                RoomUIManager.addDeferredMessage(giftNotifyData);
            }

            // The recipient list read before it was cleared is handed to the database thread, so
            // markGiftNotices still sees every recipient.
            Dispatcher.runOnDBSingleThread(() -> markGiftNotices(giftNotifyData, users));

        }
        // The priority message is posted on both paths.
        MessageProxy.sendMessage(40120077, priority);
    }

    private static void markGiftNotices(GiftNotifyData giftNotifyData, List<GiftUser> users) {
        GiftNoticeTable noticeTable = DatabaseManager.getDataTable(MainDatabase.class, GiftNoticeTable.class);
        if (noticeTable != null) {
            // The notice is marked when self is the main receiver and has a seat. Otherwise each
            // seated recipient who is self marks the same product and receive time.
            if ((giftNotifyData.getReceiverId() == MasterManager.getMasterId()) && ChatRoomManager.hasSeat(giftNotifyData.getReceiverId())) {
                // A missing table skips all marking.
                noticeTable.markPlayed(giftNotifyData.getProductId(), giftNotifyData.getReceiveTime());
            } else if (users != null && users.size() > 0) {
                for (GiftUser user : users) {
                    if ((user.getUserId() == MasterManager.getMasterId()) && ChatRoomManager.hasSeat(user.getUserId())) {
                        noticeTable.markPlayed(giftNotifyData.getProductId(), giftNotifyData.getReceiveTime());
                    }
                }
            }
        }
    }
}
