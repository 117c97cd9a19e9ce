/*
 * Handles the gift callbacks of GiftEventListener. Each callback takes an error code and a
 * payload, updates the static caches (GiftCache, GiftCache2, GroupCache, BadgeCache and the gift
 * notice table), shows toasts, and passes results on through MessageProxy messages,
 * TransactionManager transactions or LiveDataBus. When a needed product or group is not cached
 * yet, the callback requests it and finishes in a private helper, so the same notification goes
 * out either at once or after the fetch. Guard and blink-box results end transactions under keys
 * built by their view models, so the waiting requests receive an HttpResult. The class holds no
 * instance state of its own.
 */
package gift2;

import androidx.annotation.Nullable;

import api.cpp.response.ChatRoomResponse;
import api.cpp.response.MessageResponse;

import app.context.AppContext;
import app.log.Log2;
import app.toast.ToastUtil;

import app.model.GameItem;
import app.model.SeatGroup;

import app.config.base.ConfigTableManager;
import app.config.model.MockProperty;
import app.config5.MockPropertyTable;

import app.chatroom.ChatRoomManager;
import app.chatroom.DollConfigManager;
import app.chatroom.RoomUIManager;

import app.zalvira.ZalviRaManager;

import chatroom.core.model.GuessInteractBoxGiftInfo;
import chatroom.core.model.GuessInteractBoxNotify;
import chatroom.core.model.GuessInteractBoxResult;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.CallbackCache;
import cn.velmeria.lmkit.utils.Combo2;
import cn.velmeria.pengpeng.R;

import app.chatroom2.DaoDaoManager;

import gift.spreadgift.SpreadGiftResultUI;

import app.db2.GiftNoticeTable;

import app.ui.EventListeners;

import app.gift.GiftConfigItem;
import app.gift.GiftItemDetail;
import app.gift.GiftLocker;
import app.gift.GiftSource;
import app.gift.GiftWeekRankItem;
import app.gift.ItemBundle;
import app.gift.ItemRank;
import app.gift.ProductDetail;
import app.gift.UserBadgeBean;

import app.event.GrabGiftEntity;

import chat.manager.GroupChatManager;

import api.sync.GsonHolder;

import app.config.LiveDataBus;

import app.database.MainDatabase;

import im.core.message.MessageManager;

import app.message.data.GiftChatData;
import app.message.data.GiftGrabData;
import app.message.data.GiftNotifyData;
import app.message.data.Message2;
import app.message.data.ParcelableItem;

import app.message2.MessageFactory;

import app.api.HttpResult;

import app.common.NotificationHelper;
import app.common.RedDotRefresher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import profile.guard.GuardUtils;
import profile.guard.UserGuardViewModel;
import profile.guard.model.BuyGuardResponse;
import profile.guard.model.UserGuardResponse;
import profile.model.BlinkBoxViewModel;

/**
 * 礼物相关回调处理
 *
 */
public class GiftEventHandler implements GiftEventListener {

    /**
     * 发送弹幕礼物消息
     */
    private void sendGuessBoxNotify(@Nullable GuessInteractBoxNotify event) {
        // A null event does nothing. The gift is looked up by the real sub-product id, and if
        // GiftCache has no entry for it the method returns without queuing or posting anything.
        if (event != null) {
            ProductDetail gift = GiftCache.getGift(event.getRealSubProductID());
            if (gift == null) {
                return;
            }
            // The item id is filled from the product id as well, so both fields carry the same
            // value.
            GiftNotifyData notifyData = new GiftNotifyData();
            notifyData.setGiverId(event.getGiverId());
            notifyData.setReceiverId(event.getRecverID());
            notifyData.setProductId(event.getProductID());
            notifyData.setGiftType(5);
            notifyData.setItemId(event.getProductID());
            notifyData.setProductPoint(event.getProductPoint());
            notifyData.setProductCharm(event.getProductCharm());
            notifyData.setItemSubId(event.getRealSubProductID());
            notifyData.setGiverName(event.getGiverName());
            notifyData.setReceiverName(event.getReceiverName());
            // True only when the real sub-product matches the requested one: real 12 with
            // requested 12 gives true, and real 12 with requested 15 gives false.
            notifyData.setRealSubProduct(event.getRealSubProductID() == event.getSubProductID());
            notifyData.setSourceType(1);
            notifyData.setVisible(true);
            // The original instance is queued for the room UI. The copy made below is the one
            // handed to the DaoDao response.
            RoomUIManager.addDeferredMessage(notifyData);

            // The DaoDao response gets the copy rather than the queued object, and visibility is
            // set on it again before delivery.
            GiftNotifyData note = notifyData.copy();
            note.setVisible(true);
            ChatRoomResponse.getDaoDaoResponse().onGiftNotify(note);
            // Posted only after both consumers have received the notify data.
            MessageProxy.sendMessage(40120077);
        }
    }

    /**
     * 重新发送礼物combo
     */
    private void resendGiftCombo(int errorCode, GiftItemDetail giftItemDetail, boolean success, ProductDetail productDetail) {
        // Continuation of GiftCache.requestGift for the random-match path in onGiftSendResult. It
        // sends the combo messages whatever the success flag and fetched product are, just as the
        // cache-hit path does.
        sendGiftComboMessages(errorCode, giftItemDetail);
    }

    /**
     * The same continuation, used by the random-match branch of onGiftGivingResult.
     */
    private void resendGiftComboGuard(int errorCode, GiftItemDetail giftItemDetail, boolean success, ProductDetail productDetail) {
        sendGiftComboMessages(errorCode, giftItemDetail);
    }

    /**
     * 发送combo消息
     */
    private void sendGiftComboMessages(int errorCode, GiftItemDetail giftItemDetail) {
        // The number of messages comes from GiftCountResolver. A count of zero or less sends
        // nothing.
        int count = GiftCountResolver.getRewardCountOf(giftItemDetail);
        for (int i = 1; i <= count; i++) {
            // A Gson round trip gives each message its own GiftItemDetail, so the per-message
            // changes below leave the original untouched.
            GiftItemDetail item = GsonHolder.instance.getGson().fromJson(GsonHolder.instance.getGson().toJson(giftItemDetail), GiftItemDetail.class);
            // With several messages, each one carries a buy count of 1. A count of 3 gives three
            // messages of buy count 1. A count of 1 keeps the original buy count.
            if (count > 1) {
                item.setBuyCount(1);
            }
            // The i-th message (counting from 1) takes config item i-1 when it exists. With 3
            // messages and 2 config items, the third keeps the original item id and stock.
            if (giftItemDetail.getConfigItems().size() > i - 1) {
                GiftConfigItem configItem = giftItemDetail.getConfigItems().get(i - 1);
                item.setItemId(configItem.getItemId());
                // The stock field is filled from the config item's sub id.
                item.setStock(configItem.getItemSubId());
            }
            // arg1 is the error code. arg2 is the quantity of the original detail, not of the
            // copy.
            MessageProxy.sendMessage(40260025, errorCode, giftItemDetail.getQuantity(), item);
        }
    }

    /**
     * 用新取到的道具信息更新已有道具
     */
    private static Unit copyGiftInfo(GameItem gameItem, @Nullable GameItem newItem) {
        // Refreshes display fields from a newly fetched item. A null result leaves the existing
        // item unchanged. The Unit return lets it serve as a Kotlin lambda body.
        if (newItem != null) {
            gameItem.setName(newItem.getName());
            gameItem.setLevel(newItem.getLevel());
            gameItem.setBgUrl(newItem.getBgUrl());
            gameItem.setIconUrl(newItem.getIconUrl());
            gameItem.setExtra(newItem.getExtra());
            gameItem.setOrder(newItem.getOrder());
        }
        return null;
    }

    /**
     * Callback of fetchBlinkBoxConfig for one seat group. It copies the name and code, asks for
     * fresh doll config for each item already in the group, then appends the fetched items that
     * contains() does not find.
     */
    private static Unit resetBlinkBoxConfig(SeatGroup headGroup, CountDownLatch latch, @Nullable SeatGroup group) {
        if (group != null) {
            headGroup.setName(group.getName());
            headGroup.setCode(group.getCode());
            for (GameItem gameItem1 : headGroup.getItems()) {
                DollConfigManager.requestDollCfg(gameItem1.getItemId(), false, gameItem -> copyGiftInfo(gameItem1, gameItem));
            }
            for (GameItem item : group.getItems()) {
                if (!headGroup.getItems().contains(item)) {
                    headGroup.getItems().add(item);
                }
            }
        }
        // Counted down even when the fetched group is null, so the wait in onBlinkBoxLoaded is
        // released once per group whatever the fetch returned.
        latch.countDown();
        return null;
    }

    /**
     * Runs after GroupCache.fetchGroups. A failed fetch drops the notification.
     */
    private void onGuessBoxProductLoaded(GuessInteractBoxNotify event, HttpResult result) {
        if (result.isSuccess()) {
            sendGuessBoxNotify(event);
        }
    }

    /**
     * Continuation of onBackpackGiftNotify. The package notification is sent only when the fetch
     * succeeded with a product. Otherwise the locker stays without a product and nothing more is
     * sent.
     */
    private static void applyBackpackGift(GiftLocker giftLocker, boolean success, @Nullable ProductDetail productDetail) {
        if (success && productDetail != null) {
            giftLocker.setProduct(productDetail);
            app.message2.MessageManager.sendGiftPackageNotify(giftLocker);
        }
    }

    /**
     * 礼物事件
     *
     * @param errorCode 错误码
     */
    @Override
    public void onGuessBoxGift(int errorCode, GuessInteractBoxGiftInfo event) {
        // Events that are null or carry an error code are ignored.
        if (event != null && errorCode == 0) {
            // Starts fetching the group when it is missing but does not wait for it. The gift info
            // is forwarded either way.
            if (GroupCache.getSection(event.getProductId()) == null) {
                GroupCache.fetchByIds(event.getProductId());
            }
            // 同步倒计时时间
            if (event.getCountDown() == event.getTotalDownCount()) {
                // The countdown has not moved from its total, so the info is posted at once.
                MessageProxy.sendMessage(40150023, event);
            } else {
                // Otherwise the post is delayed by the gap in seconds. A total of 30 with a
                // countdown of 25 gives an offset of 5, so 5000 ms. abs keeps the delay positive
                // whichever value is larger.
                int offset = Math.abs(event.getTotalDownCount() - event.getCountDown());
                int duration = offset * 1000;
                Dispatcher.delayRunOnUiThread(() -> {
                    sendGuessBoxGiftInfo(event);
                }, duration);
            }
        }
    }

    /**
     * Posts under the same message id as the immediate branch, so listeners cannot tell the two
     * paths apart.
     */
    private static void sendGuessBoxGiftInfo(GuessInteractBoxGiftInfo event) {
        MessageProxy.sendMessage(40150023, event);
    }


    /**
     * 礼物送出时的回调
     *
     * @param giftDetail 礼物详情
     * @param source     送礼来源
     */
    @Override
    public void onGiftSent(GiftItemDetail giftDetail, GiftSource source) {
        //音乐室礼物不需要走这里
        if (source == GiftSource.FROM_MUSIC_ROOM) {
            // The music-room source leaves before anything else happens, including saving the
            // notice.
            return;
        }

        // Every other source has its notice persisted first.
        DatabaseManager.getDataTable(MainDatabase.class, GiftNoticeTable.class).saveGiftNotice(giftDetail);

        // These four sources skip the prefetch and listener registration. For the rest, a
        // coin-price value of 1 prefetches the blink box and the default doll config before the
        // detail is registered with EventListeners.
        if (source != GiftSource.FROM_THUMB_UP_FLOWER && source != GiftSource.FROM_CHAT_GIFT && source != GiftSource.FROM_MOMENT_REWARD && source != GiftSource.FROM_RANDOM_MATCH_SINGLE) {
            if (giftDetail.getCoinPrice() == 1) {
                DollConfigManager.requestBlinkBox(giftDetail.getItemId());
                DollConfigManager.requestDollCfgDefault(giftDetail.getStock());
            }
            EventListeners.addListener(giftDetail);
        }
        // A local chat message is built with the type id as giver and the current master as
        // receiver.
        Message2 message = new Message2();
        GiftChatData giftChatData = new GiftChatData();
        giftChatData.setGiverId(giftDetail.getTypeId());
        giftChatData.setReceiverId(MasterManager.getMasterId());
        giftChatData.setProductId(giftDetail.getProductId());
        giftChatData.setProductType(giftDetail.getCoinPrice());
        giftChatData.setItemId(giftDetail.getItemId());
        giftChatData.setItemSubId(giftDetail.getStock());
        giftChatData.setProductCnt(giftDetail.getBuyCount());
        // The timestamp is narrowed to int by a plain cast.
        int currentTimeSeconds = (int) giftDetail.getTimestamp();
        message.setLeaveTime(currentTimeSeconds);
        message.addData(giftChatData);
        message.setSeqId(MessageFactory.nextSeqId());
        message.setSmsId(MessageFactory.nextLocalId());
        message.setUserId(giftDetail.getTypeId());
        // Only tutor and chat-apprentice sources deliver this message locally, as types 1010 and
        // 1011. For every other source the message is built but not delivered.
        if (source == GiftSource.FROM_TUTOR) {
            message.setMsgType(1010);
            MessageResponse.getMessageResponse().onRecvMsg(message);
        } else if (source == GiftSource.FROM_CHAT_APPRENTICE) {
            message.setMsgType(1011);
            MessageResponse.getMessageResponse().onRecvMsg(message);
        }
        // The giver's display name comes from MockPropertyTable by type id, with the detail's own
        // name as fallback.
        MockProperty property = ConfigTableManager.INSTANCE.getTable(MockPropertyTable.class).findById(giftDetail.getTypeId());
        String giftMaster = property != null ? property.getName() : giftDetail.getName();
        ProductDetail product;
        // A coin-price value of 3 looks the product up in GroupCache by item id. Other values look
        // it up in GiftCache by product id. A miss falls back to the default gift name resource.
        if (giftDetail.getCoinPrice() == 3) {
            product = GroupCache.getById(giftDetail.getItemId());
        } else {
            product = GiftCache.getGift(giftDetail.getProductId());
        }
        String giftName = product != null ? product.getDisplayName() : AppContext.getAppContext().getString(R.string.vst_string_gift_default_gift_name);
        //增加小红点
        RedDotRefresher.markGiftShown();
        // Both red-dot markers are set on every gift that gets this far.
        RedDotRefresher.markGiftNotifyShown();
        // 发送了礼物通知栏显示
        NotificationHelper.showNewGiftNotification(giftMaster, giftName);

        // Each rank item is recorded in GiftCache2 under the current master id.
        for (ItemRank rank : giftDetail.getRankItems()) {
            GiftCache2.addGift(MasterManager.getMasterId(), rank);
        }

        GiftNotifyData notifyData = new GiftNotifyData();
        notifyData.setReceiverId(MasterManager.getMasterId());
        notifyData.setGiverId(giftDetail.getTypeId());
        notifyData.setProductId(giftDetail.getProductId());
        notifyData.setGiftType(giftDetail.getCoinPrice());
        notifyData.setItemId(giftDetail.getItemId());
        notifyData.setItemSubId(giftDetail.getStock());
        notifyData.setProductCount(giftDetail.getBuyCount());
        int buyCount = giftDetail.getBuyCount();

        // Integer division: 7 sent over a buy count of 2 gives an average of 3. A buy count of
        // zero or less takes the else branch and sets 0, so there is no division by zero.
        if (buyCount > 0) {
            int sentCount = giftDetail.getSentCount();
            int averageCount = sentCount / buyCount;
            notifyData.setAverageCount(averageCount);
        } else {
            notifyData.setAverageCount(0);
        }

        // Point and charm are fixed at 5 and status at 0, whatever the detail holds.
        notifyData.setProductPoint(5);
        notifyData.setProductCharm(5);
        notifyData.setStatus(0);
        // The notify data is posted first, then the empty message.
        MessageProxy.sendMessage(40260040, notifyData);
        MessageProxy.sendEmptyMessage(40150002);
    }

    /**
     * 礼物response
     *
     * @param errorCode  错误码
     * @param grabentity 抢礼物数据
     */
    @Override
    public void onGiftResponse(int errorCode, GrabGiftEntity grabentity) {
        // The dialog id defaults to 1. State 1 maps to 0, state 2 to 2, and any other state keeps
        // 1.
        int dialogId = 1;
        switch (grabentity.getCurState()) {
            case 1:
                dialogId = 0;
                break;
            case 2:
                dialogId = 2;
                break;
        }
        // Any non-zero error code overrides the state mapping. State 2 with error 5 gives 3.
        if (errorCode != 0) {
            dialogId = 3;
        }

        // The shown flag picks the target. 1, 2 and 3 update DaoDao, group chat or ZalviRa and
        // then post 40150012. 4 updates DaoDao and may open the result screen, without posting
        // 40150012. Any other value does nothing.
        if (grabentity.getShownFlag() == 1) {
            DaoDaoManager.notifyMessageDeleted(grabentity.getSendTime());
            // The grab message is added only when at least one gift was grabbed.
            if (grabentity.getGrabGiftNum() > 0) {
                ParcelableItem item = new ParcelableItem();
                item.setMsgType(1002);
                item.setMediaType(13);
                // This path passes the gift id to GiftGrabData. The flag 4 path below uses the
                // constructor without it.
                GiftGrabData giftGrabData = new GiftGrabData(grabentity.getSpreadUserId(), grabentity.getExtra(), MasterManager.getMasterId(), MasterManager.getMasterName(), dialogId, grabentity.getGiftId());
                item.addData(giftGrabData);
                // The current room must be non-null here, because its sort index becomes the item
                // kind.
                item.setKind(ChatRoomManager.getCurrentRoom().getRoomSortIndex());
                MessageManager.Companion.getInstance().onRecvMessage(item);
            }
            Log2.info("v :", " ====FROM_DAODAO");
            MessageProxy.sendMessage(40150012, errorCode);
        } else if (grabentity.getShownFlag() == 2) {
            // The sent count is passed as the read sequence id together with the send time.
            GroupChatManager.updateReadSeqId(grabentity.getSentCount(), grabentity.getSendTime());
            MessageProxy.sendMessage(40150012, errorCode);
        } else if (grabentity.getShownFlag() == 3) {
            // Takes the same sent-count and send-time pair as the group-chat branch.
            ZalviRaManager.resetAttachmentState(grabentity.getSentCount(), grabentity.getSendTime());
            MessageProxy.sendMessage(40150012, errorCode);
        } else if (grabentity.getShownFlag() == 4) {
            // Unlike flag 1, the grab message is added here whatever the grab count is.
            DaoDaoManager.notifyMessageDeleted(grabentity.getSendTime());

            ParcelableItem item = new ParcelableItem();
            item.setMsgType(1002);
            item.setMediaType(13);
            GiftGrabData giftGrabData = new GiftGrabData(grabentity.getSpreadUserId(), grabentity.getExtra(), MasterManager.getMasterId(), MasterManager.getMasterName(), dialogId);
            item.addData(giftGrabData);
            item.setKind(ChatRoomManager.getCurrentRoom().getRoomSortIndex());
            MessageManager.Companion.getInstance().onRecvMessage(item);

            Log2.info("GiftResponse :", " ====FROM_ROOM_COMMAND");
            // The spread-gift result screen opens only while the room UI is not in the background,
            // and the start is posted to the UI thread.
            if (!RoomUIManager.isBackground()) {
                Dispatcher.runOnUiThread(() -> startSpreadGiftActivity(grabentity));
            }
        }
    }

    private static void startSpreadGiftActivity(GrabGiftEntity grabentity) {
        // Opens on the current top activity with the spreader, send time, postscript and gift id.
        SpreadGiftResultUI.startActivity(AppContext.getTopActivity(), grabentity.getSpreadUserId(), grabentity.getSendTime(), grabentity.getPostscript(), grabentity.getGiftId());
    }

    /**
     * 普通礼物送出时的回调
     *
     * @param errorCode  错误码
     * @param giftDetail 礼物详情
     */
    @Override
    public void onGiftSendResult(int errorCode, GiftItemDetail giftDetail) {
        // The source is read from getDuration and compared against the GiftSource values below.
        int source = giftDetail.getDuration();
        if (errorCode == 0) {
            // The success toast is suppressed for these five sources. Failure toasts are shown for
            // every source.
            if (source != GiftSource.FROM_MUSIC_ROOM.getValue()
                    && source != GiftSource.FROM_MOMENT_REWARD.getValue()
                    && source != GiftSource.FROM_THUMB_UP_FLOWER.getValue()
                    && source != GiftSource.FROM_RECOMMEND_PEOPLE.getValue()
                    && source != GiftSource.FROM_GUARD_GIFT.getValue()
            )
                ToastUtil.showToastRes(R.string.vst_string_gift_giving_success);
        } else if (errorCode == 1020017) {
            // 金币不足
            ToastUtil.showCenterToastRes(R.string.vst_string_lack_of_gold_coins);
        } else {
            ToastUtil.showCenterToastRes(R.string.vst_string_gift_giving_failed);
        }
        // 打招呼送礼
        if (source == GiftSource.FROM_CHAT_GIFT.getValue()) {
            // The greeting-gift result goes out as 40150014 with the error code and quantity.
            MessageProxy.sendMessage(40150014, errorCode, giftDetail.getQuantity(), giftDetail);
        } else if (source == GiftSource.FROM_RECOMMEND_PEOPLE.getValue()) {
            MessageProxy.sendMessage(40150016, errorCode, giftDetail.getQuantity(), giftDetail);
        } else if (source == GiftSource.FROM_RANDOM_MATCH_SINGLE.getValue()) {
            // For random match, the product must be cached before the combo messages go out. On a
            // miss it is requested first, and resendGiftCombo finishes the work.
            ProductDetail productDetail = GiftCache.getGift(giftDetail.getProductId());
            if (productDetail == null) {
                GiftCache.requestGift(giftDetail.getProductId(), (success, product) -> resendGiftCombo(errorCode, giftDetail, success, product));
            } else {
                sendGiftComboMessages(errorCode, giftDetail);
            }
        } else if (source == GiftSource.FROM_GUARD_GIFT.getValue()) {
            // The guard gift is handed to GuardUtils, and no MessageProxy result is posted.
            GuardUtils.sendGuardGiftNotify(giftDetail);
        } else {
            int count = giftDetail.getQuantity();
            // Every other source uses the generic result message with the quantity as count.
            MessageProxy.sendMessage(40150001, errorCode, count, giftDetail);
        }
    }

    @Override
    public void onGiftItemsLoaded(int errorCode, int giftId, List<ItemRank> itemRanks) {
        // The list is stored only on success, but the message is posted in both cases so listeners
        // also learn of a failure.
        if (errorCode == 0) {
            GiftCache2.setReceivedGifts(giftId, itemRanks);
        }
        MessageProxy.sendMessage(40150003, errorCode, giftId);
    }

    /**
     * 福袋兑换请求回调
     *
     * @param errorCode 错误码
     * @param giftId    礼物id
     */
    @Override
    public void onLuckDrawExchange(int errorCode, int giftId) {
        if (errorCode == 0) {
            // Posted before the toast, whether or not the product name is cached.
            MessageProxy.sendMessage(40150021);
            ProductDetail productDetail = GiftCache.getGift(giftId);
            if (productDetail != null) {
                ToastUtil.showToast(AppContext.getAppContext().getString(R.string.vst_string_luck_draw_gift_exchange_success, productDetail.getDisplayName()));
            } else {
                // On a cache miss the toast waits for the fetch. A failed fetch still shows the
                // success toast, with an empty name.
                GiftCache.requestGift(giftId, new CallbackCache.Callback<ProductDetail>() {
                    @Override
                    public void onCallback(boolean success, ProductDetail productDetail) {
                        if (success) {
                            ToastUtil.showToast(AppContext.getAppContext().getString(R.string.vst_string_luck_draw_gift_exchange_success, productDetail.getDisplayName()));
                        } else {
                            ToastUtil.showToast(AppContext.getAppContext().getString(R.string.vst_string_luck_draw_gift_exchange_success, ""));
                        }
                    }
                });
            }
        } else {
            // Any non-zero error code shows the failure toast, and no message is posted.
            ToastUtil.showToast(AppContext.getString3(R.string.gift_shard_exchange_fail));
        }
    }

    /**
     * 请求购买守护的时候的回调
     *
     * @param errCode  errcode
     * @param response 购买守护结果
     */
    @Override
    public void onBuyGuardResult(int errCode, BuyGuardResponse response) {
        // The HttpResult carries the raw error code as its status, next to the success flag.
        boolean success = errCode == 0 ? true : false;
        HttpResult httpResult = new HttpResult(success, response);
        httpResult.setStatus(errCode);
        // The key built from guard position and type must match the one the buying view model
        // waits on, so response must be non-null even on failure.
        TransactionManager.endTransaction(UserGuardViewModel.Companion.buyGuardKey(response.getGuardPos(), response.getGuardType()), httpResult);
        if (success) {
            // The purchase is broadcast only when it succeeded.
            MessageProxy.sendMessage(40850001, response);
        }

    }

    @Override
    public void onGuessBoxNotify(int errorCode, GuessInteractBoxNotify event) {
        // Null events and events with an error code are dropped.
        if (event != null && errorCode == 0) {
            if (GroupCache.getSection(event.getProductID()) == null) {
                // On a group-cache miss the groups are fetched, and onGuessBoxProductLoaded sends
                // the notification after a successful load.
                GroupCache.fetchGroups(result -> onGuessBoxProductLoaded(event, result), event.getProductID());
            } else {
                sendGuessBoxNotify(event);
            }
        }
    }

    @Override
    public void onGuardQueryResult(int errCode, UserGuardResponse response) {
        boolean success = errCode == 0 ? true : false;
        // The key comes from the queried user id and guard position. Unlike the buy result, no
        // status is set on the HttpResult.
        TransactionManager.endTransaction(UserGuardViewModel.Companion.guardListKey(response.getBeQueryID(), response.getGuardPos()), new HttpResult(success, response));

    }

    @Override
    public void onGiftBroadcast(int errorCode, ItemBundle itemBundle) {
        // Forwarded whatever the error code is.
        MessageProxy.sendMessage(40150008, itemBundle);
    }

    @Override
    public void onGiftBroadcastList(int errorCode, List<ItemBundle> bundles) {
        // The success flag goes to GiftCache2 together with the list.
        GiftCache2.setGiftInfos(errorCode == 0, bundles);
    }

    @Override
    public void onGiftFailed(int errorCode, GrabGiftEntity grabGiftEntity) {
        // Error code and entity are forwarded unchanged.
        MessageProxy.sendMessage(40150011, errorCode, grabGiftEntity);
    }

    @Override
    public void onGiftSentLocal(GiftItemDetail giftItemDetail, GiftSource source) {
    }

    @Override
    public void onBlinkBoxLoaded(int errorCode, int giftId, List<SeatGroup> seatGroups) {
        // Nonzero error codes end no transaction here.
        if (errorCode == 0) {
            // The latch is sized to the group count, and each fetch callback counts it down once.
            // An empty list gives a count of 0, so the wait returns at once.
            CountDownLatch countDownLatch = new CountDownLatch(seatGroups.size());
            for (SeatGroup headGroup : seatGroups) {
                DollConfigManager.fetchBlinkBoxConfig(headGroup.getIndex(), false, group -> resetBlinkBoxConfig(headGroup, countDownLatch, group));
            }
            try {
                // Blocks the calling thread for up to 10 seconds. After a timeout or an interrupt
                // the transaction still ends, with whatever updates the groups have received by
                // then.
                countDownLatch.await(10000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The result is always marked successful and carries the same list objects that the
            // callbacks change.
            TransactionManager.endTransaction(BlinkBoxViewModel.buildQueryKey(giftId), new HttpResult<List<SeatGroup>>(true, seatGroups));
        }
    }

    @Override
    public void onGiftListLoaded(int errorCode, int giftId, List<ProductDetail> productDetails) {
        if (errorCode == 0) {
            // The list is cached under the gift id before the update is posted, so listeners read
            // fresh data.
            GiftCache.saveGiftListForShard(giftId, productDetails);
            MessageProxy.sendMessage(40150026, giftId);
        }
    }

    @Override
    public void onComboUpdate(int errorCode, int giftId, int count) {
        // Gift id and count travel together in a Combo2 as the message object.
        MessageProxy.sendMessage(40150010, errorCode, new Combo2<>(giftId, count));
    }

    @Override
    public void onBackpackAwardsLoaded(int errorCode, int userId, List<UserBadgeBean> awardList) {
        // Badge data is fetched first, and the award list is posted only if that fetch reports
        // success.
        BadgeCache.INSTANCE.fetchBadges(awardList, (success, list) -> notifyAwardList(errorCode, userId, awardList, success, list));
    }

    @Override
    public void onBackpackListLoaded(int errorCode, List<GiftLocker> backpackList) {
        // The fixed key matches the waiting backpack request, and the error code travels inside
        // the Combo2 instead of being checked here.
        TransactionManager.endTransaction("TRANSACTION_KEY_GIFT_GET_BACKPACK_LIST", new Combo2<>(errorCode, backpackList));
    }

    /**
     * Posts the original award list, not the list returned by the badge fetch.
     */
    private static void notifyAwardList(int errorCode, int userId, List<UserBadgeBean> awardList, boolean allCached, List badgeList) {
        if (allCached) {
            MessageProxy.sendMessage(40150019, errorCode, userId, awardList);
        }
    }

    @Override
    public void onGiftGivingResult(int errorCode, int roomId, GiftLocker giftLocker, GiftItemDetail giftItemDetail) {
        // Same outline as onGiftSendResult, but with no success-toast suppression, an extra toast
        // for 1020038 and no guard branch. The roomId argument is compared against GiftSource
        // values.
        if (errorCode == 0) {
            ToastUtil.showToastRes(R.string.vst_string_gift_giving_success);
        } else if (errorCode == 1020017) {
            // 金币不足
            ToastUtil.showCenterToastRes(R.string.vst_string_meet_gold_leak_tips);
        } else if (errorCode == 1020038) {
            //商品已下架
            ToastUtil.showCenterToastRes(R.string.vst_string_chat_room_gift_off_shop);
        } else {
            ToastUtil.showCenterToastRes(R.string.vst_string_gift_giving_failed);
        }
        // 打招呼送礼
        if (roomId == GiftSource.FROM_CHAT_GIFT.getValue()) {
            // Same routing as onGiftSendResult: greeting gift, recommended person, random match,
            // then the generic message.
            MessageProxy.sendMessage(40150014, errorCode, giftItemDetail.getQuantity(), giftItemDetail);
        } else if (roomId == GiftSource.FROM_RECOMMEND_PEOPLE.getValue()) {
            MessageProxy.sendMessage(40150016, errorCode, giftItemDetail.getQuantity(), giftItemDetail);
        } else if (roomId == GiftSource.FROM_RANDOM_MATCH_SINGLE.getValue()) {
            ProductDetail productDetail = GiftCache.getGift(giftItemDetail.getProductId());
            if (productDetail == null) {
                GiftCache.requestGift(giftItemDetail.getProductId(), (success, product) -> resendGiftComboGuard(errorCode, giftItemDetail, success, product));
            } else {
                sendGiftComboMessages(errorCode, giftItemDetail);
            }
        } else {
            int count = giftItemDetail.getQuantity();
            MessageProxy.sendMessage(40150001, errorCode, count, giftItemDetail);
        }

    }

    @Override
    public void onBackpackGiftNotify(int errorCode, GiftLocker giftLocker) {
        // 更新礼物开关配置
        GiftCache2.setGiftSwitch(true);

        // The product is attached from the cache and may be null. Observers on the LiveData
        // receive the locker at once, even before the product is known.
        giftLocker.setProduct(GiftCache.getGift(giftLocker.getProductId()));
        LiveDataBus.getInstance().getLiveData("onNotifyBackpackGift").postValue(giftLocker);
        if (giftLocker.getProduct() == null) {
            // On a miss the package notification waits for the product fetch. With a cached
            // product it is sent immediately.
            GiftCache.requestGift(giftLocker.getProductId(), (success, product) -> applyBackpackGift(giftLocker, success, product));
        } else {
            app.message2.MessageManager.sendGiftPackageNotify(giftLocker);
        }
    }

    @Override
    public void onGiftNotice(int errorCode, int userId, int giftId) {
        // Only the error code and user id are posted. The gift id is not included.
        MessageProxy.sendMessage(40150013, errorCode, userId);
    }

    @Override
    public void onGiftItemUpdate(int errorCode, UserBadgeBean userBadge) {
        // The single badge is wrapped in a list for the batch fetch. The null callback means
        // nothing waits for the fetch, and 40150020 is posted right after the request.
        List<UserBadgeBean> list = new ArrayList<>();
        list.add(userBadge);
        BadgeCache.INSTANCE.fetchBadges(list, null);

        MessageProxy.sendMessage(40150020);
    }

    @Override
    public void onGiftRankUpdate(int errorCode, int giftId, List<GiftWeekRankItem> rankItems) {
        // Error code, gift id and rank items are forwarded as they are.
        MessageProxy.sendMessage(40150015, errorCode, giftId, rankItems);
    }

    @Override
    public void onGuessBoxResult(int errorCode, GuessInteractBoxResult event) {
        // Null or failed results are not forwarded.
        if (event != null && errorCode == 0) {
            MessageProxy.sendMessage(40150025, event);
        }
    }

    @Override
    public void onGiftListUpdated(int errorCode, int giftId, List<ItemRank> itemRanks) {
        synchronized (itemRanks) {
            for (ItemRank itemRank : itemRanks) {
                itemRank.getScore();
            }
        }
        // The list is stored as owned gifts only on success. The message is posted regardless.
        if (errorCode == 0) {
            GiftCache2.setOwnGifts(giftId, itemRanks);
        }
        MessageProxy.sendMessage(40150009, errorCode, giftId);
    }
}
