package gift2;

import app.model.SeatGroup;

import chatroom.core.model.GuessInteractBoxGiftInfo;
import chatroom.core.model.GuessInteractBoxNotify;
import chatroom.core.model.GuessInteractBoxResult;

import app.gift.GiftItemDetail;
import app.gift.GiftLocker;
import app.gift.GiftSource;
import app.gift.GiftWeekRankItem;
import app.gift.ItemBundle;
import app.gift.ItemRank;
import app.gift.ProductDetail;
import app.gift.UserBadgeBean;

import app.event.GrabGiftEntity;

import java.util.List;

import profile.guard.model.BuyGuardResponse;
import profile.guard.model.UserGuardResponse;

/**
 * Callbacks for gift, guess-box, guard, backpack and badge results. In GiftEventHandler an
 * errorCode of 0 is the only success value. Several handlers still forward their data or end their
 * transaction on failure, so an implementation must accept error results with partly filled
 * payloads. Parameter names do not always match how GiftEventHandler uses them. The roomId of
 * onGiftGivingResult is compared against GiftSource values. The roomId of onGiftListUpdated is
 * used as a gift id when caching. onGuessBoxGift, onGuessBoxNotify and onGuessBoxResult may
 * receive a null event, and the handler ignores it. onGiftSent and onGiftSentLocal take a
 * GiftSource enum. onGiftSendResult takes the source as an int stored inside the detail instead.
 * Code that adds a new gift source has to cover both forms.
 */
public interface GiftEventListener {
    /**
     * 礼物事件
     *
     * @param errorCode 错误码
     */
    void onGuessBoxGift(int errorCode, GuessInteractBoxGiftInfo event);


    /**
     * 礼物送出时的回调
     *
     * @param giftMessage 礼物消息详情
     * @param source      送礼来源
     */
    void onGiftSent(GiftItemDetail giftMessage, GiftSource source);


    /**
     * 普通礼物返回时的回调
     *
     * @param errorCode    错误码
     * @param grabGiftData 抽奖礼物回调数据
     */
    void onGiftResponse(int errorCode, GrabGiftEntity grabGiftData);

    /**
     * 普通礼物送出时的回调
     *
     * @param errorCode  错误码
     * @param giftDetail 礼物详情
     */
    void onGiftSendResult(int errorCode, GiftItemDetail giftDetail);

    /**
     * 抢礼物数据回调
     *
     * @param errorCode    错误码
     * @param grabGiftData 抽奖礼物回调数据
     */
    void onGiftFailed(int errorCode, GrabGiftEntity grabGiftData);

    /**
     * 对应礼物的明细回调
     *
     * @param errorCode 错误码
     * @param giftId    礼物id
     * @param itemRanks 礼物明细
     */
    void onGiftItemsLoaded(int errorCode, int giftId, List<ItemRank> itemRanks);

    /**
     * 福袋兑换请求回调
     *
     * @param errorCode 错误码
     * @param giftId    礼物id
     */
    void onLuckDrawExchange(int errorCode, int giftId);


    /**
     * 请求购买守护的时候的回调
     *
     * @param errCode  errcode
     * @param response 购买守护结果
     */
    void onBuyGuardResult(int errCode, BuyGuardResponse response);


    /**
     * 礼物数据通知回调
     *
     * @param errorCode  错误码
     * @param itemBundle 礼物数据
     */
    void onGiftBroadcast(int errorCode, ItemBundle itemBundle);

    /**
     * 广播礼物的通知后接收回调的数据列表
     *
     * @param errorCode 错误码
     * @param bundles   礼物数据
     */
    void onGiftBroadcastList(int errorCode, List<ItemBundle> bundles);

    /**
     * 弹幕礼物
     *
     * @param errorCode 状态码
     */
    void onGuessBoxNotify(int errorCode, GuessInteractBoxNotify event);

    /**
     * 礼物送出时的回调
     *
     * @param giftMessage 礼物消息详情
     * @param source      送礼来源
     */
    void onGiftSentLocal(GiftItemDetail giftMessage, GiftSource source);

    /**
     * 守护查询回调
     *
     * @param errCode  errcode
     * @param response 守护查询结果
     */
    void onGuardQueryResult(int errCode, UserGuardResponse response);

    /**
     * 对应礼物的combo回调
     *
     * @param errorCode 错误码
     * @param giftId    礼物id
     * @param count     combo数量
     */
    void onComboUpdate(int errorCode, int giftId, int count);

    /**
     * 盲盒开奖记录回调
     *
     * @param errorCode  错误码
     * @param id         回调id
     * @param itemStatCs 回调数据
     */
    void onBlinkBoxLoaded(int errorCode, int id, List<SeatGroup> itemStatCs);

    /**
     * 商品列表回调
     *
     * @param errorCode 错误码
     * @param shard     分片
     * @param products  商品数据
     */
    void onGiftListLoaded(int errorCode, int shard, List<ProductDetail> products);

    /**
     * 背包勋章列表回调
     *
     * @param errorCode 错误码
     * @param userId    用户ID
     * @param awardList 勋章列表
     */
    void onBackpackAwardsLoaded(int errorCode, int userId, List<UserBadgeBean> awardList);

    /**
     * 背包礼物列表回调
     *
     * @param errorCode    错误码
     * @param backpackList 礼物列表
     */
    void onBackpackListLoaded(int errorCode, List<GiftLocker> backpackList);

    /**
     * 送礼回调
     *
     * @param errorCode  错误码
     * @param roomId     送礼来源
     * @param giftLocker 礼物数据
     * @param giftDetail 礼物数据
     */
    void onGiftGivingResult(int errorCode, int roomId, GiftLocker giftLocker, GiftItemDetail giftDetail);

    /**
     * 背包礼物通知回调
     *
     * @param errorCode  错误码
     * @param giftLocker 礼物数据
     */
    void onBackpackGiftNotify(int errorCode, GiftLocker giftLocker);

    /**
     * 获取礼物提示回调
     *
     * @param errorCode 错误码
     * @param userId    用户ID
     */
    void onGiftNotice(int errorCode, int userId, int giftId);

    /**
     * 礼物勋章请求回调
     *
     * @param errorCode 错误码
     */
    void onGiftItemUpdate(int errorCode, UserBadgeBean userBadge);

    /**
     * 节日礼物排行榜回调
     *
     * @param errorCode 错误码
     * @param userId    用户ID
     * @param rankItems 排行榜数据
     */
    void onGiftRankUpdate(int errorCode, int userId, List<GiftWeekRankItem> rankItems);

    /**
     * 竞猜互动宝箱结果回调
     *
     * @param errorCode 错误码
     * @param event     结果回调
     */
    void onGuessBoxResult(int errorCode, GuessInteractBoxResult event);

    /**
     * 用户赠礼列表回调
     *
     * @param errorCode 错误码
     * @param roomId    房间id
     * @param itemRanks 礼物数据
     */
    void onGiftListUpdated(int errorCode, int roomId, List<ItemRank> itemRanks);
}
