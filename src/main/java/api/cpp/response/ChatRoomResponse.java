/*
 * Turns each chat-room push or reply into model objects and hands them to one of eight listeners
 * held in static fields; each push or reply arrives as a result code plus a JSON string. Seven of
 * the listeners are built in the static block and one is fetched from AppServices, all when the
 * class first loads. Public on* methods that parse catch the parse exceptions and print or log
 * them rather than rethrowing. Private helpers build the shared models: chat messages from a
 * media-type switch, member and room records, and ping-loss lists. Received gifts go through a
 * cache check and per-item splitting before they are dispatched. A list of tracked push names is
 * refilled on disconnect and trimmed as those pushes arrive; what remains is handed to the
 * room-state listener when reconnect sync finishes.
 */
package api.cpp.response;

import app.chatroom.AppServices;
import app.chatroom.ChatNotifier;
import app.chatroom.ChatRoomEventHandler;
import app.chatroom.ChatRoomManager;
import app.chatroom.RoomCommonResponse;
import app.chatroom.RoomEventHandler;
import app.common.UserCardManager;
import app.config2.RoomVideoCallback;
import app.config2.VideoEventListener;
import videochat.VideoManager;
import app.daodao.DaoDaoResponse;
import app.daodao.DaoDaoResponseImpl;
import app.event.SpreadGiftState;
import app.gift.GiftSource;
import kotlin.Triple;
import app.log.Log2;
import app.magic.RoomMagicResponse;
import app.magic.RoomMagicResponseImpl;
import app.magic.data.MagicListResult;
import app.magic.data.MagicRecord;
import app.message.data.AltData;
import app.message.data.BubbleData;
import app.message.data.EmojiData;
import app.message.data.GiftNotifyData;
import app.message.data.LongTextAttachmentData;
import app.message.data.Message2;
import app.message.data.ParcelableItem;
import app.message.data.PictureAttachmentData;
import app.message.data.RevokeData;
import app.message.data.TextData;
import app.message.data.TextData2;
import app.message.data.TipsData;
import app.message.data.VoiceAttachmentMessage;
import app.model.AllRoomMsg;
import app.model.BaseMember;
import app.model.BeckonInfo;
import app.model.DrawCountConfig;
import app.model.ExtendedRoom;
import app.model.GiftBulletin;
import app.model.ItemDetail;
import app.model.JoinRoomResponseParam;
import app.model.LuckyDrawNotice;
import app.model.MemberInfo;
import app.model.MemberWealthInfo;
import app.model.PeerRelation;
import app.model.PowerQuota;
import app.model.PraiseGiftCount;
import app.model.RandomRoomResult;
import app.model.RoomCounters;
import app.model.RoomGiftRecord;
import app.model.RoomInfo;
import app.model.RoomInfo2;
import app.model.RoomLikeModel;
import app.model.RoomMemberEntry;
import app.model.RoomOnlineInfo;
import app.model.RoomSpecialFocusInfo;
import app.model.ScrawlStartModel;
import app.model.SeatColor;
import app.model3.AccompanyApproachModel;
import app.model3.ItemInfo;
import app.ornament2.ServerOrnament;
import chat.roomswitch.RoomSwitchListener;
import room.parser.RoomListPage;
import roomrecord.RoomRecordListener;
import roomrecord.RoomRecordResponse;
import app.room.list.RoomsListManager;
import app.seat.limit.SeatLimit;
import app.size.JsonUtils;
import videoinfo.JoinVideoResult;
import videoinfo.MemberEntry;
import videoinfo.VideoCaptureInfo;
import videoinfo.VideoItem;
import chatroom.accompany.CoupleRoomCallback;
import chatroom.accompany.CoupleRoomEventHandler;
import chatroom.core.model.CouplePrivilegeModel;
import api.sync.GsonHolder;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import gift2.GiftCache;
import gift2.GiftCountResolver;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import androidx.annotation.Nullable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import ping2.PingLostRate;

/**
 * Every member is static, so the listeners and the pending-name list are shared by every caller.
 * No instance of the class is created in the code shown.
 */
public class ChatRoomResponse {

    /**
     * Room-state listener, which receives most pushes and replies. It is set once in the static
     * block; most handlers call it without a null check, while a few test it first.
     */
    private static ChatNotifier sIRoomStateResponse;
    /**
     * Listener for request-style replies such as room lists, online info, room properties, beckon
     * queries and network statistics.
     */
    private static RoomCommonResponse sIRoomCommonResponse;
    /**
     * Listener for the DaoDao message flow. It receives built chat messages, gift and flower
     * notices, magic records and text-setting changes, and is also reachable through
     * getDaoDaoResponse.
     */
    private static DaoDaoResponse sIDaoDaoResponse;
    /**
     * Listener for audio record and playback events: record end, pay state, room record state and
     * play end.
     */
    private static RoomRecordListener sIRoomRecordResponse;
    /**
     * Listener for magic lists and magic use; magic records are also sent to the DaoDao listener.
     */
    private static RoomMagicResponse sIRoomMagicResponse;
    /**
     * Listener for the video and screen-share capture, display and invite events. Each of these
     * handlers also notifies the room-state listener or has a video-only path.
     */
    private static VideoEventListener sIVideoResponse;
    /**
     * Couple-room listener. Most of its callers test it for null before use.
     */
    private static CoupleRoomCallback sIAccompanyResponse;
    /**
     * Owner-switch listener for room-change invites and their results. Unlike the others it is
     * obtained from AppServices.getStatsService rather than constructed here.
     */
    private static RoomSwitchListener sIOwnerSwitchResponse;
    /**
     * Names of the push handlers whose arrival is tracked across a reconnect. The disconnect
     * handler copies all fourteen into the pending list.
     */
    private static final String[] RESPONSE_FUNC_LIST = {"onMemberScreenVideoStateChange", "onMemberVideoStateChange", "onMemberPlayShortVideo",
            "onMemberStartGraffiti", "onMemberShakeState", "onMemberShakeResponse", "onMemberStartSolo", "onMemberVideoInvite", "onMemberScreenVideoInvite", "onSetTimeLimitSpeakState",
            "onMemberAccompanyApproach", "onChatRoomShutDown", "onMemberLiveModeChg", "onRouletteWinnerGame"};
    /**
     * Pending list of tracked push names. It is empty until a disconnect notice fills it; tracked
     * handlers strike their names as they run, and the sync-finish handler reports what is left
     * and then clears it.
     */
    private static final List<String> sResponseFuncList = new LinkedList<>();

    static {
        // Runs once, when the class is first used, so every listener field is set before any
        // handler body executes.
        sIRoomStateResponse = new ChatRoomEventHandler();
        sIRoomCommonResponse = new RoomEventHandler();
        sIDaoDaoResponse = new DaoDaoResponseImpl();
        sIRoomRecordResponse = new RoomRecordResponse();
        sIRoomMagicResponse = new RoomMagicResponseImpl();
        sIVideoResponse = new RoomVideoCallback();
        sIAccompanyResponse = new CoupleRoomEventHandler();
        sIOwnerSwitchResponse = AppServices.getStatsService();
    }

    /**
     * Copies the "alttype" value from the extra-info object onto every mention entry already
     * gathered. Null input, or a missing key, leaves the entries unchanged.
     */
    private static void addAltType(JSONObject jsonObject, AltData altData) {
        if (jsonObject == null || altData == null) {
            return;
        }
        if (jsonObject.has("alttype")) {
            int type = jsonObject.optInt("alttype");//解析alttype字段
            for (AltData.AltEntry altEntry : altData.getEntries()) {//将这个值赋值给这个altentry
                altEntry.altType = type;
            }
        }
    }

    /**
     * Makes sure the gift detail is cached before delivering a received gift. When it is missing,
     * a fetch is started and delivery continues from its callback instead of immediately.
     */
    private static void distributeMemberReceiveGift(GiftNotifyData data, int giftCalculate) {
        if (GiftCache.getGift(data.getProductId()) == null) {   //本地没有礼物缓存，下载更新
            // The callback ignores both of its arguments and continues with the same data object
            // and gift-calculation flag captured here.
            GiftCache.requestGift(data.getProductId(), (response, giftDetail) -> handlerMemberReceiveGift(data, giftCalculate));
        } else {
            handlerMemberReceiveGift(data, giftCalculate);
        }
    }

    /**
     * Normalises a gift notice and sends it to the DaoDao and room-state listeners, possibly
     * several times.
     */
    private static void handlerMemberReceiveGift(GiftNotifyData data, int giftCalculate) {
        // When the resolver reports a reward count of zero, the totals become per-item values. A
        // count of 0 is first raised to 1 so the divisions cannot divide by zero. For example,
        // coin 300, point 60 and charm 90 with count 3 become 100, 20 and 30; integer division
        // drops remainders, so coin 10 with count 3 gives 3.
        if (GiftCountResolver.getRewardCount(data) == 0) {
            if (data.getProductCount() == 0)
                data.setProductCount(1);
            data.setProductCoin(data.getProductCoin() / data.getProductCount());
            data.setProductPoint(data.getProductPoint() / data.getProductCount());
            data.setProductCharm(data.getProductCharm() / data.getProductCount());
        }

        // The notice is sent fallback-count times. When that count is above 1, every send carries
        // product count 1; for example, a count of 3 gives three sends of the same object, each
        // with count 1. A count of 0 or below sends nothing.
        for (int i = 1, count = GiftCountResolver.getFallbackCount(data); i <= count; i++) {
            if (count > 1) {
                data.setProductCount(1);
            }
            // On each pass the DaoDao listener is called before the room-state listener, and both
            // receive the same mutable object.
            sIDaoDaoResponse.onMemberReceiveGift(data);
            sIRoomStateResponse.onMemberReceiveGift(data, giftCalculate);
        }
    }

    /**
     * 进入房间成员
     */
    @Nullable
    private static MemberInfo jsonToMemberInfo(JSONObject jsonObject) {
        // Returns null only for null input. The record is assigned before any setter runs, so if a
        // setter threw, the partly filled record would still be returned. The id is read from
        // "_userId"; missing keys give 0 or an empty string through the opt getters.
        if (jsonObject == null) return null;
        MemberInfo memberInfo = null;
        try {
            memberInfo = new MemberInfo();
            memberInfo.setUserId(jsonObject.optInt("_userId"));//成员ID
            memberInfo.setUserName(jsonObject.optString("_userName"));//成员名字
            memberInfo.setJoinTime(jsonObject.optInt("_joinDT"));//进入时间
            memberInfo.setStatus(jsonObject.optInt("_status"));//成员状态
            memberInfo.setSeatNumber(jsonObject.optInt("_userSeat"));//成员所在的座位号
            memberInfo.setForbidSpeak(jsonObject.optInt("_forbidSpeak"));//禁言状态
            memberInfo.setDescription(jsonObject.optString("_namePlate"));//成员说明
        } catch (Exception e) {
            e.printStackTrace();
        }
        return memberInfo;
    }

    /**
     * 聊天室成员列表中的成员
     */
    @Nullable
    private static MemberInfo jsonToMemberInfoForChatRoomMemberList(JSONObject jsonObject) {
        // Same mapping as jsonToMemberInfo except that the id key is "_userID" with a capital D. A
        // payload using the other spelling gets user id 0.
        if (jsonObject == null) return null;
        MemberInfo memberInfo = null;
        try {
            memberInfo = new MemberInfo();
            memberInfo.setUserId(jsonObject.optInt("_userID"));//成员ID
            memberInfo.setUserName(jsonObject.optString("_userName"));//成员名字
            memberInfo.setJoinTime(jsonObject.optInt("_joinDT"));//进入时间
            memberInfo.setStatus(jsonObject.optInt("_status"));//成员状态
            memberInfo.setSeatNumber(jsonObject.optInt("_userSeat"));//成员所在的座位号
            memberInfo.setForbidSpeak(jsonObject.optInt("_forbidSpeak"));//禁言状态
            memberInfo.setDescription(jsonObject.optString("_namePlate"));//成员说明
        } catch (Exception e) {
            e.printStackTrace();
        }
        return memberInfo;
    }

    /**
     * Builds one chat message in three steps: the common header fields, then the payload items
     * chosen by _mediaType, then an optional bubble item and the direction flags. A JSONException
     * escapes to the caller. The single-message handler then drops that message, while the
     * reconnect sync handler drops its whole batch.
     */
    private static ParcelableItem jsonToMessage(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return null;
        // The header keys are read with opt getters, so a missing sender, date or type becomes 0
        // or an empty string rather than an error.
        int userId = jsonObject.optInt("_userID");//Daodao发送人ui
        String userName = jsonObject.optString("_userName");//Daodao发送人名字
        String namePlate = jsonObject.optString("_namePlate");//Daodao发送人说明
        int sedDate = jsonObject.optInt("_sendDate");//DaoDao发送时间
        int type = jsonObject.optInt("_mediaType");//Daodao媒体类型
        long smsID = jsonObject.optLong("_smsID");
        // _exInfo is a JSON object embedded as a string and is parsed before the switch. Every
        // media type therefore fails when it does not parse, including types whose case never
        // reads it.
        JSONObject exObject = new JSONObject(jsonObject.optString("_exInfo"));
        ParcelableItem message2 = new ParcelableItem();
        message2.setSmsId(smsID);
        message2.setUserId(userId);
        message2.setUserName(userName);
        message2.setLeaveTime(sedDate);
        message2.setMediaType(type);

        message2.setKind(jsonObject.optInt("_roomID"));//房间ID
        message2.setLabel(namePlate);
        // The media type picks the payload items built from _exInfo and _smsContent. Cases 0 and 3
        // also gather mentions, and any type not listed goes to the default branch.
        switch (type) {
            case 0:
                // The text item is added only when _smsContent is present, so a message can end up
                // with mention data but no text item.
                if (jsonObject.has("_smsContent"))
                    message2.addData(new TextData(jsonObject.optString("_smsContent")));
                AltData altData2 = new AltData();
                // 一对一
                if (exObject.has("at")) {
                    AltData.AltEntry altEntry = new AltData.AltEntry();
                    altEntry.id = exObject.optInt("at");
                    altEntry.name = exObject.optString("atn");
                    // A single mention whose id reads as 0 is not added.
                    if (altEntry.id != 0) {
                        altData2.addEntry(altEntry);
                    }
                }
                // 多对多
                if (exObject.has("ats")) {
                    // getJSONArray throws when "ats" is present but is not an array, and
                    // getJSONObject throws for a non-object element. Either failure aborts the
                    // whole message, not just the mention.
                    JSONArray jsonArray = exObject.getJSONArray("ats");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        AltData.AltEntry altEntry = new AltData.AltEntry();
                        altEntry.id = jsonArray.getJSONObject(i).optInt("at");
                        altEntry.name = jsonArray.getJSONObject(i).optString("atn");
                        // List entries with id 0 are skipped one by one; the valid entries around
                        // them are kept.
                        if (altEntry.id != 0) {
                            altData2.addEntry(altEntry);
                        }
                    }
                }
                // The mention type is applied after both the single and the listed mentions are
                // gathered, so every entry gets the same "alttype" value.
                ChatRoomResponse.addAltType(exObject, altData2);
                // An empty mention item is not attached, so a text without valid mentions carries
                // no AltData.
                if (!altData2.getEntries().isEmpty()) {
                    message2.addData(altData2);
                }
                break;
            case 1:
            case 31:
                // Voice types 1 and 31 share one builder. File name, path and display type come
                // from "f", "p" and "t" of the extra info.
                VoiceAttachmentMessage voiceAttachmentMessage = new VoiceAttachmentMessage();
                voiceAttachmentMessage.setFileName(exObject.optString("f"));
                voiceAttachmentMessage.setWpPath(exObject.optString("p"));
                voiceAttachmentMessage.setDisplayType(exObject.optInt("t"));
                message2.addData(voiceAttachmentMessage);
                break;
            case 2:
                // Pictures of type 2 and type 27 differ only in the constructor argument, 2 or 8.
                // The path is set to the file name instead of being read from "p".
                PictureAttachmentData pictureData = new PictureAttachmentData(2);
                pictureData.setFileName(exObject.optString("f"));
                pictureData.setWpPath(pictureData.getFileName());
                pictureData.setDisplayStyle(exObject.optInt("ar"));
                message2.addData(pictureData);
                break;
            case 27:
                PictureAttachmentData pictureData13 = new PictureAttachmentData(8);
                pictureData13.setFileName(exObject.optString("f"));
                pictureData13.setWpPath(pictureData13.getFileName());
                pictureData13.setDisplayStyle(exObject.optInt("ar"));
                message2.addData(pictureData13);
                break;
            // Tip text comes from _smsContent, not from _exInfo, with tip type 0.
            case 8:
                TipsData tipsData = new TipsData();
                tipsData.setContent(jsonObject.optString("_smsContent"));
                tipsData.setTipType(0);
                message2.addData(tipsData);
                break;
            case 4:
            case 35:
                // The emoji id is read from "p" as text and parsed, while the name is read from
                // "f" as an int. A "p" value that does not parse as an int becomes id 0 instead of
                // failing the message.
                EmojiData emojiData = new EmojiData();
                int id;
                try {
                    id = Integer.parseInt(exObject.optString("p"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    id = 0;
                }
                emojiData.setId2(id);
                emojiData.setName(exObject.optInt("f"));
                emojiData.setType3(exObject.optInt("st"));
                message2.addData(emojiData);
                break;
            case 3:
                // A long text keeps the attachment reference from the extra info and the full body
                // from _smsContent. It then gathers mentions the same way as case 0.
                LongTextAttachmentData longTextAttachmentData = new LongTextAttachmentData();
                longTextAttachmentData.setFileName(exObject.optString("f"));
                longTextAttachmentData.setWpPath(exObject.optString("p"));
                longTextAttachmentData.setLongText(jsonObject.optString("_smsContent"));
                message2.addData(longTextAttachmentData);
                AltData altData = new AltData();

                // 一对一
                if (exObject.has("at")) {
                    AltData.AltEntry altEntry = new AltData.AltEntry();
                    altEntry.id = exObject.optInt("at");
                    altEntry.name = exObject.optString("atn");
                    if (altEntry.id != 0) {
                        altData.addEntry(altEntry);
                    }
                }

                // 多对多
                if (exObject.has("ats")) {
                    JSONArray jsonArray = exObject.getJSONArray("ats");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        AltData.AltEntry altEntry = new AltData.AltEntry();
                        altEntry.id = jsonArray.getJSONObject(i).optInt("at");
                        altEntry.name = jsonArray.getJSONObject(i).optString("atn");
                        if (altEntry.id != 0) {
                            altData.addEntry(altEntry);
                        }
                    }
                }
                ChatRoomResponse.addAltType(exObject, altData);
                if (!altData.getEntries().isEmpty()) {
                    message2.addData(altData);
                }
                break;
            case 29:
                // Type 29 becomes a single item built from "id", "at" and "ar" of the extra info.
                TextData2 data2 = new TextData2(exObject.optString("id"), exObject.optInt("at"), exObject.optInt("ar"));
                message2.addData(data2);
                break;
            case 17:
                // A revoke adds two items: the revoke data holding "ldt" and "sid", followed by a
                // tip item constructed with 10.
                RevokeData revokeData = new RevokeData();
                revokeData.setLastDeleteTime(exObject.optInt("ldt"));
                revokeData.setSessionId(exObject.optLong("sid"));
                message2.addData(revokeData);
                message2.addData(new TipsData(10));
                break;
            // Unknown types become a tip with tip type 7, and the media type is rewritten to
            // 8. Later code therefore handles them as the tips type of case 8 rather than as an
            // unknown type.
            default:
                // 不支持的消息类型，以提示消息展示
                TipsData dummyTips = new TipsData();
                dummyTips.setTipType(7);
                message2.addData(dummyTips);
                message2.setMediaType(8);
                break;
        }
        // The bubble item is appended for any media type, including unknown types rewritten to
        // tips, whenever "s_msg_bb" exists.
        if (exObject.has("s_msg_bb")) {
            message2.addData(new BubbleData(exObject.optInt("s_msg_bb")));
        }

        // Messages sent by the logged-in user get ioType 0 and state 2. All others get
        // ioType 1 and keep the default state.
        if (userId == MasterManager.getMasterId()) {
            message2.setIoType(0);
            message2.setState(2);
        } else {
            message2.setIoType(1);
        }
        return message2;
    }

    /**
     * 房间信息
     */
    public static RoomInfo2 jsonToRoomInfo(JSONObject jsonObject) {
        // Returns null only for null input. The outer fields are set first. When _settingInfo is
        // missing or is not valid JSON, the inner catch returns a room with owner, id and expire
        // days set and all setting fields at their defaults.
        if (jsonObject == null) return null;
        RoomInfo2 roomInfo = null;
        try {
            roomInfo = new RoomInfo2();
            roomInfo.setOwnerId(jsonObject.optInt("_ownerID"));//房主ID
            roomInfo.setRoomId(jsonObject.optInt("_roomID"));//房间ID
            roomInfo.setExpireDays(jsonObject.optInt("_expireDays"));//有效天数

            try {
                JSONObject settingObject = new JSONObject(jsonObject.optString("_settingInfo"));
                roomInfo.setRoomName(settingObject.optString("rn"));//房间名
                roomInfo.setRoomIntro(settingObject.optString("ri"));//房间简介
                roomInfo.setTopicType(settingObject.optInt("rtt"));//房间类型
                roomInfo.setRoomAvatarToken(settingObject.optInt("rcs"));//房间座位数
                roomInfo.setChargeSetting(settingObject.optInt("tk"));
                roomInfo.setSubscribeCount(settingObject.optInt("subn"));//订阅人数
                roomInfo.setReserveCount(settingObject.optInt("resvn"));
                roomInfo.setReserveJoinType(settingObject.optInt("resvr"));
                roomInfo.setAllowedAreaCount(settingObject.optInt("prazn"));//房间允许加入的区域个数
                roomInfo.setArea(settingObject.optString("area"));//房间允许加入的区域
                roomInfo.setAllowedAreaType(settingObject.optInt("prazr"));//允许加入区域方式
                // Open time and peak-online time are read through JsonUtils.getLong, while the
                // peak heat time uses optInt.
                roomInfo.setOpenSeconds(JsonUtils.getLong(settingObject, "opendt"));//房间创建时间
                roomInfo.setMaxOnline(settingObject.optInt("maxn"));//最大在线人数
                roomInfo.setMaxOnlineDate(JsonUtils.getLong(settingObject, "maxn_dt"));//最大在线人数的时间
                roomInfo.setMaxHeatValue(settingObject.optInt("mhv"));//最大热度值
                roomInfo.setMaxHeatValueDate(settingObject.optInt("mhv_dt"));//最大热度值的时间
                roomInfo.setRoomBgId(settingObject.optInt("rbg"));//房间背景
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return roomInfo;
    }

    /**
     * 房间列表的房间当前只会传id
     */
    private static RoomInfo jsonToRoomOnlyHaveId(JSONObject jsonObject) {
        // Room-list entries carry only _roomID. setDirty(true) flags that the other RoomInfo
        // fields were not loaded.
        if (jsonObject == null) return null;
        try {
            RoomInfo roomInfo = new RoomInfo();
            roomInfo.setId(jsonObject.optInt("_roomID"));//房间ID
            roomInfo.setDirty(true);
            return roomInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 申请解除用户禁言
     *
     * @param resultCode 响应结果
     * @param json       响应数据
     */
    public static void onApplyCancelForbid(int resultCode, String json) {
        // Only _userId is read, and the result code is not passed on, so the listener gets a user
        // id whatever the code was.
        try {
            JSONObject responseObject = new JSONObject(json);
            int userId = responseObject.optInt("_userId");
            sIRoomStateResponse.onApplyCancelForbid(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The error code is forwarded as-is and the JSON payload is ignored.
     */
    public static void onAudioDeviceError(int errorCode, String json) {
        sIRoomStateResponse.onAudioError(errorCode);
    }

    /**
     * 推音频媒体丢包率统计
     *
     * @param resultCode 响应结果
     * @param json       <p>
     *                   {@code
     *                   json 字段解释
     *                   "ip" 机器ip
     *                   "loss_rate" 丢包率
     *                   "test_count" 测试次数
     *                   }
     *                   </p>
     */
    public static void onAudioNetworkStat(int resultCode, String json) {
        try {
            // This payload is a top-level JSON array, not an object. When it fails to parse, the
            // listener is skipped.
            List<PingLostRate> pingLostRateList = parsePingLostRateList(json);
            sIRoomCommonResponse.onAudioNetworkStat(resultCode, pingLostRateList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止录制语音消息回调
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onAudioRecordEnd(int result, String json) {
        try {
            // Type and time default to 0 when absent, and the result code is not forwarded.
            JSONObject responseObject = new JSONObject(json);
            int type = responseObject.optInt("_type");
            int time = responseObject.optInt("_time");
            sIRoomRecordResponse.onAudioRecordEnd(type, time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same listener method as device errors, so the call alone does not tell the listener
     * which source reported the error.
     */
    public static void onAudioRecordErrorNotify(int errorCode, String json) {
        sIRoomStateResponse.onAudioError(errorCode);
    }

    /**
     * 召唤用户
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onBeckonUser(int result, String json) {
        // The result code is forwarded with the room id, which is 0 when _roomID is absent.
        try {
            JSONObject responseObject = new JSONObject(json);
            int roomid = responseObject.optInt("_roomID");
            if (sIRoomCommonResponse != null) {
                sIRoomCommonResponse.onBeckonUser(result, roomid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 聊天室向客户端推送聊天室被关闭事件通知
     *
     * @param resultCode 响应结果
     * @param json       响应数据
     */
    public static void onChatRoomShutDown(int resultCode, String json) {
        // The name is struck from the pending reconnect list before parsing. The push therefore
        // counts as received even when its JSON fails to parse.
        removeResponsIfNeed("onChatRoomShutDown");
        try {
            JSONObject responseObject = new JSONObject(json);
            int timeOut = responseObject.optInt("_timeOut");
            int reasonId = responseObject.optInt("_reason");
            sIRoomStateResponse.onChatRoomShutDown(timeOut, reasonId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onChatRoomRestore(int result, String json) {
        // No payload is read; the listener is told only that the room was restored.
        sIRoomStateResponse.onChatRoomRestore();

    }

    public static void onClearSupport(int result, String json) {
        // Only the result code reaches the listener; the JSON is ignored.
        sIRoomStateResponse.onClearSupport(result);
    }

    /**
     * 成员被禁言通知
     *
     * @param resultCode 响应结果
     * @param json       响应数据
     */
    public static void onForbidSpeak(int resultCode, String json) {
        // The listener takes the user id first, then op type, speak state, duration, and the
        // manager's id and name. All int fields default to 0.
        try {
            JSONObject responseObject = new JSONObject(json);
            int opType = responseObject.optInt("_opType");
            int userId = responseObject.optInt("_userID");
            int speak = responseObject.optInt("_speakState");
            int duration = responseObject.optInt("_duration");
            int adminId = responseObject.optInt("_managerID");
            String adminName = responseObject.optString("_managerName");
            sIRoomStateResponse.onForbidSpeak(userId, opType, speak, duration, adminId, adminName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 老接口不用了
     */
    @Deprecated
    public static void onGetChatRoomInfo(int resultCode, String json) {
        // Parses the whole response as a room record via jsonToRoomInfo, so the settings must sit
        // in a nested _settingInfo string.
        try {
            JSONObject responseObject = new JSONObject(json);
            RoomInfo2 roomInfo = jsonToRoomInfo(responseObject);
            sIRoomCommonResponse.onGetChatRoomInfo(resultCode, roomInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询我加入的，我收藏的房间列表
     *
     * @param resultCode 响应结果
     * @param json       响应数据
     */
    public static void onGetMyRoomList(int resultCode, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int type = jsonObject.optInt("_listType");
            int totalCount = jsonObject.optInt("_totalCount");
            int maxrom = jsonObject.optInt("_maxCount");//服务器最大支持条数
            int lastuid = jsonObject.optInt("_lastUserID");//排序标识ID
            List<RoomInfo> roomList = new ArrayList<>();
            // The list is read only when _totalCount is positive. With a positive count and no
            // _list, getJSONArray throws; the error is logged and the listener is not called.
            if (totalCount > 0) {
                JSONArray array = jsonObject.getJSONArray("_list");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        RoomInfo room = jsonToRoomOnlyHaveId(array.getJSONObject(i));
                        if (room != null) {
                            // The category is set from the list type: type 2 gives 16 and type 1
                            // gives 32. Any other type leaves the category as the room parser set
                            // it.
                            if (type == 2)/*获取“我加入的”房间列表 */ {
                                room.setCategory(16);
                            } else if (type == 1) {
                                room.setCategory(32);
                            }
                            roomList.add(room);
                        }
                    }
                }
            }
            // The server's maximum count and the last user id are passed through for paging. The
            // list is empty when the total count is 0.
            sIRoomCommonResponse.onGetMyRoomList(resultCode, type, maxrom, roomList, lastuid);
        } catch (Exception e) {
            e.printStackTrace();
            // The exception message goes to the chat-room log as well as to the printed trace.
            ChatRoomManager.logChatRoom(e.getMessage());
        }
    }

    /**
     * 获取随机房间
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onGetRandomRoomId(int result, String json) {
        try {
            JSONObject responseObject = new JSONObject(json);
            int currentUserId = responseObject.optInt("_userID");
            int roomId = responseObject.optInt("_roomID");
            int getFrom = responseObject.optInt("_getFrom");
            int joinType = responseObject.optInt("_joinType");
            String reserved = responseObject.optString("_roomName");
            RandomRoomResult roomResult = new RandomRoomResult(currentUserId, roomId, getFrom, joinType, reserved);
            // The result goes to a transaction, not to a listener. Its key joins a fixed prefix
            // and the response's user id; for example, user 1234 gives "getRandomRoomId_1234".
            TransactionManager.endTransaction("getRandomRoomId_" + currentUserId, roomResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 推荐房间列表
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onGetRecommendChatroomList(int result, String json) {
        try {
            JSONObject responseObject = new JSONObject(json);
            RoomListPage listPage = new RoomListPage();
            listPage.setTotalCount(responseObject.optInt("_userID"));
            listPage.setPageCount(responseObject.optInt("_isEnd"));
            JSONArray roomArray = responseObject.optJSONArray("_list");
            // The room entries are parsed by RoomListPage; a missing _list is passed to it as
            // null.
            listPage.setRooms(RoomListPage.parseRooms(roomArray));
            listPage.setPageSize(responseObject.optInt("_listType"));
            listPage.setCursor(responseObject.optString("_lasterSeqID"));
            listPage.setPageIndex(responseObject.optInt("_lasterRoomID"));
            sIRoomStateResponse.onGetRecommendChatroomList(result, listPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询房间抽奖信息
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onGetRoomLotteryDrawCfg(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            List<RoomCounters> roomCounters = new ArrayList<>();
            // Both arrays are optional. A missing or empty array gives an empty list rather than
            // an error.
            JSONArray array = jsonObject.optJSONArray("_list");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // Elements are read with optJSONObject, so a non-object element yields null.
                    // The exception thrown on the next read is caught by the broad catch and the
                    // whole response is dropped.
                    JSONObject object = array.optJSONObject(i);
                    RoomCounters entry = new RoomCounters();
                    entry.setAdminCount(object.optInt("_position"));//抽奖的位置索引
                    entry.setPendingCount(object.optInt("_rewardType"));//抽奖的奖励类型
                    entry.setVisitorCount(object.optInt("_rewardID"));//抽奖的奖励ID
                    entry.setGuestCount(object.optInt("_rewardCnt"));//奖励数量
                    roomCounters.add(entry);
                }
            }
            JSONArray drawArray = jsonObject.optJSONArray("_drawCntList");
            List<DrawCountConfig> configList = new ArrayList<>();
            if (drawArray != null && drawArray.length() > 0) {
                for (int i = 0; i < drawArray.length(); i++) {
                    JSONObject object = drawArray.optJSONObject(i);
                    // Each draw option carries the draw count, original price and price, in that
                    // order.
                    DrawCountConfig config = new DrawCountConfig(object.optInt("_drawCnt"),
                            object.optInt("_originalPrice"), object.optInt("_price"));
                    configList.add(config);
                }
            }
            // _isOpen is forwarded as an int, not converted to a boolean.
            int isShow = jsonObject.optInt("_isOpen");
            sIRoomStateResponse.onGetRoomLotteryDrawCfg(result, isShow, roomCounters, configList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取房间的在线信息
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onGetRoomOnlineInfo(int result, String json) {
        try {
            RoomOnlineInfo roomOnlineInfo = new RoomOnlineInfo();
            JSONObject jsonObject = new JSONObject(json);
            // The room id goes through JsonUtils.getLong while the other fields are ints. Open is
            // true only when _isOpen equals 1.
            roomOnlineInfo.setRoomId(JsonUtils.getLong(jsonObject, "_roomID"));
            roomOnlineInfo.setOpen(jsonObject.optInt("_isOpen") == 1);
            roomOnlineInfo.setLimitType(jsonObject.optInt("_isLock"));//房间的进入限制
            roomOnlineInfo.setMemberCount(jsonObject.optInt("_memberCount"));
            roomOnlineInfo.setRoomType(jsonObject.optInt("_roomType"));
            sIRoomCommonResponse.onGetRoomOnlineInfo(result, roomOnlineInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取特别关注的房间列表
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onGetSpecialFocusFriendRoomList(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray array = jsonObject.optJSONArray("_list");
            List<RoomSpecialFocusInfo> roomList = new ArrayList<>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // The element is fetched again for every key. A non-object element makes
                    // getJSONObject throw and the whole list is dropped.
                    int roomId = array.getJSONObject(i).optInt("room_id");
                    int userId = array.getJSONObject(i).optInt("user_id");
                    long joinDt = array.getJSONObject(i).optInt("join_dt");
                    RoomSpecialFocusInfo info = new RoomSpecialFocusInfo(roomId, userId, joinDt);
                    roomList.add(info);
                }
            }
            sIRoomCommonResponse.onGetSpecialFocusFriendRoomList(result, roomList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onGetUserMagicList(int resultCode, String json) {
        MagicListResult result = null;
        try {
            // Gson maps the payload straight onto MagicListResult. If parsing fails, result stays
            // null, and the listener is still called with that null and the result code.
            result = GsonHolder.instance.getGson().fromJson(json, MagicListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sIRoomMagicResponse.onGetUserMagicList(resultCode, result);
    }

    public static void onInviteFriendJoinRoom(int result, String json) {
        sIRoomCommonResponse.onInviteFriendJoinRoom(result);
    }

    public static void onMdsAliveDelay(int result, String json) {
        try {
            JSONObject responseObject = new JSONObject(json);
            // The delay defaults to 0 when absent and is sent along with the result code.
            int delay = responseObject.optInt("_delay");
            sIRoomStateResponse.onMdsAliveDelay(result, delay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 成员正在亲密
     */
    public static void onMemberAccompanyApproach(int result, String json) {
        // Struck from the pending reconnect list before parsing, like the other tracked pushes.
        removeResponsIfNeed("onMemberAccompanyApproach");
        try {
            JSONObject responseObject = new JSONObject(json);
            int deuration = responseObject.optInt("_duration");
            int mCurProgress = responseObject.optInt("_curProgress");
            int mCurStep = responseObject.optInt("_curStep");
            int reason = responseObject.optInt("_reason");
            int mCurTotalProgress = responseObject.optInt("_totalProgress");
            int mTotalStep = responseObject.optInt("_totalStep");
            // The constructor order is reason, current progress, current step, total progress,
            // total step, duration, which differs from the order the fields are read.
            AccompanyApproachModel accompanyApproachModel = new AccompanyApproachModel(reason, mCurProgress,
                    mCurStep, mCurTotalProgress, mTotalStep, deuration);
            if (sIAccompanyResponse != null) {
                sIAccompanyResponse.onAccompanyStateChanged(result, accompanyApproachModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onMemberAccompanyApproachTime(int resultCode, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The duration and accompany id default to 0, and the call is skipped when the
            // couple-room listener is null.
            int duration = jsonObject.optInt("_duration");
            int accompanyId = jsonObject.optInt("_accompanyID");
            if (sIAccompanyResponse != null) {
                sIAccompanyResponse.onRoomCreated(resultCode, duration, accompanyId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 群发成员动作通知
     */
    public static void onMemberAction(int result, String json) {
        // The array is keyed by user id, so a user listed twice keeps only the action from the
        // later entry.
        SparseIntArray array = new SparseIntArray();
        try {
            JSONObject responseObject = new JSONObject(json);
            boolean isReconnect = responseObject.optInt("_isReconnect", 0) == 1;//是否是重连数据
            // _list is required. Without it getJSONArray throws and no update is sent, even when
            // the reconnect flag was read.
            JSONArray jsonArray = responseObject.getJSONArray("_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                int uid = jsonObject.optInt("uid");
                int actionType = jsonObject.optInt("at");
                array.put(uid, actionType);
            }
            sIRoomStateResponse.onMemberAction(array, isReconnect);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onMemberAddAccompany(int resultCode, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int curStep = jsonObject.optInt("_userID");
            int totalStep = jsonObject.optInt("_peerID");
            int accompanyId = jsonObject.optInt("_duration");
            if (sIAccompanyResponse != null) {
                sIAccompanyResponse.onSongSettingChanged(resultCode, curStep, totalStep, accompanyId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 成员被踢通知
     */
    public static void onMemberAdminKickOut(int resultCode, String json) {
        try {
            JSONObject responseObject = new JSONObject(json);
            // The member id and the name handed on come from _userID and _userName of the same
            // payload.
            int mMemberId = responseObject.optInt("_userID");
            String adminName = responseObject.optString("_userName");
            sIRoomStateResponse.onMemberAdminKickOut(mMemberId, adminName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 成员发开盲盒
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onMemberAllRoomBlindBox(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The receiver, time and box id default to 0 and are forwarded in that order.
            int userId = jsonObject.optInt("_receiverID");
            int dt = jsonObject.optInt("_receiveDT");
            int boxId = jsonObject.optInt("_blindBoxID");
            sIRoomStateResponse.onMemberAllRoomBlindBox(userId, dt, boxId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 谁给谁送礼了
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onMemberAllRoomGift(int result, String json) {
        try {
            JSONObject responseObject = new JSONObject(json);
            // Giver, receiver, product, time and module are packed into one RoomGiftRecord for the
            // listener.
            int muid = responseObject.optInt("_giverID");
            String mName = responseObject.optString("_giverName");
            int peer = responseObject.optInt("_receiverID");
            String mPeerName = responseObject.optString("_receiverName");
            int pid = responseObject.optInt("_productID");
            int dt = responseObject.optInt("_receiveDT");
            int giveModule = responseObject.optInt("_giveModule");
            RoomGiftRecord record = new RoomGiftRecord(muid, mName, peer, mPeerName, pid, dt, giveModule);
            sIRoomStateResponse.onMemberAllRoomGift(result, record);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 全推房间抽中的抽奖信息
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onMemberAllRoomLotteryDraw(int result, String json) {
        // Only a successful result is parsed; any other code drops the notice without calling the
        // listener.
        if (result == 0) {
            try {
                JSONObject responseObject = new JSONObject(json);
                int userId = responseObject.optInt("_userID");
                int roomId = responseObject.optInt("_roomID", 0);
                // The user card is fetched synchronously on the calling thread to get the
                // nickname, with 2 as the second argument. An exception from the lookup, or a null
                // card, ends in the broad catch and no notice is sent.
                UserCard card = UserCardManager.fetchCardBlocking(userId, 2);
                LuckyDrawNotice notice = new LuckyDrawNotice(
                        responseObject.optInt("_numberOfWins"),//中了几次奖
                        responseObject.optInt("_rewardID"),//中的奖励ID
                        responseObject.optInt("_rewardType"),//中的奖励类型
                        userId,//成员ID
                        card.getUserName());//昵称
                sIRoomStateResponse.onMemberAllRoomLotteryDraw(notice, roomId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 全服公告
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onMemberAllRoomMsgs(int result, String json) {
        try {
            JSONObject responseObject = new JSONObject(json);
            int userId = responseObject.optInt("_userID");
            int roomId = responseObject.optInt("_roomID");
            String content = responseObject.optString("_content");
            int reason = responseObject.optInt("_reason");
            // When _sendDT is missing, the fallback is the current time in whole seconds; dividing
            // by 1000 truncates, so 1999 ms becomes 1.
            long date = responseObject.optLong("_sendDT", System.currentTimeMillis() / 1000);
            int seq = responseObject.optInt("_seqID", 0);
            // The last two AllRoomMsg arguments are 0 for every pushed message, and the reason is
            // passed separately.
            sIRoomStateResponse.onMemberAllRoomMsgs(new AllRoomMsg(content, userId, roomId, date, seq, 0, 0), reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 专属礼物在线推送
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onMemberAllRoomSeriesGift(int result, String json) {
        try {
            JSONObject responseObject = new JSONObject(json);
            int productId = responseObject.optInt("_productID");//产品ID
            int giverId = responseObject.optInt("_giverID");//送礼用户ID
            // The receiver id key is "_receiverId" and the time key is "_receiveDt", spelled
            // differently from the other gift pushes. A payload using the other spelling leaves
            // those values at 0.
            int receiverId = responseObject.optInt("_receiverId");//收礼用户ID
            String giverName = responseObject.optString("_giverName");//送礼用户名称
            String receiverName = responseObject.optString("_receiverName");//收礼用户名称
            int seriesID = responseObject.optInt("_seriesID");// 系列编号
            long receiveDT = responseObject.optLong("_receiveDt");// 接收时间戳
            // The listener argument order is giver id, giver name, series, receiver id, time,
            // receiver name, product.
            sIRoomStateResponse.onMemberAllRoomSeriesGift(giverId, giverName, seriesID, receiverId, receiveDT, receiverName, productId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击 “开始亲密” 的按钮通知
     *
     * @param resultCode 响应结果
     * @param json       响应数据
     */
    public static void onMemberApproachClick(int resultCode, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int mMemberId = jsonObject.optInt("_userID");
            if (sIAccompanyResponse != null) {
                sIAccompanyResponse.onSeatCountChanged(resultCode, mMemberId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 召唤礼物通知
     *
     * @param resultCode 响应结果
     * @param json       响应数据
     */
    public static void onMemberBeckonGift(int resultCode, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Peer, product, count and the duration from _duration are forwarded only when the
            // listener exists.
            int peerId = jsonObject.optInt("_peerID");
            int productId = jsonObject.optInt("_productID");
            int productCnt = jsonObject.optInt("_count");
            int expire = jsonObject.optInt("_duration");
            if (sIRoomStateResponse != null) {
                sIRoomStateResponse.onMemberBeckonGift(peerId, productId, productCnt, expire);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onMemberCouplePrivilegeChanged(int result, String json) {
        try {
            // Gson maps the whole payload. If it yields null, the getRoomId call throws and the
            // catch drops the update.
            CouplePrivilegeModel model = GsonHolder.instance.getGson().fromJson(json, CouplePrivilegeModel.class);
            sIAccompanyResponse.onPrivilegeChanged(model.getRoomId(), model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onMemberCoupleToTieTheKnot(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int currentStep = jsonObject.optInt("_userID");
            int totalStep = jsonObject.optInt("_peerID");
            sIRoomStateResponse.onMemberCoupleToTieTheKnot(currentStep, totalStep);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * DaoDao消息推送
     */
    public static void onMemberDaoDaoSMS(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A JSONException from the message builder, including one from an unparseable _exInfo,
            // skips the listener, so that message is not delivered.
            ParcelableItem message = jsonToMessage(jsonObject);
            sIDaoDaoResponse.onMemberDaoDaoSMS(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the DaoDao listener created in the static block, so other classes can reach the same
     * instance.
     */
    public static DaoDaoResponse getDaoDaoResponse() {
        return sIDaoDaoResponse;
    }

    public static void onMemberDynamicExpression(int result, String json) {
        // The raw payload goes to the debug log before parsing.
        Log2.debug("onMemberDynamicExpression  result " + result + "    json" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            int expersionId = jsonObject.optInt("_expressionID");
            int uid = jsonObject.optInt("_userID");
            sIRoomStateResponse.onMemberDynamicExpression(result, expersionId, uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void onMemberExitChatRoom(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The id key here is "_userId" with a lower-case d.
            int mMemberId = jsonObject.optInt("_userId");
            String mName = jsonObject.optString("_userName");
            int memberNum = jsonObject.optInt("_memberNum");
            sIRoomStateResponse.onMemberExitChatRoom(mMemberId, mName, memberNum);
        } catch (Exception e) {
            // Failures are logged through Log2 under the method name and also recorded with
            // Firebase Crashlytics, where most handlers here only print the trace.
            Log2.logException(e, "onMemberExitChatRoom", true);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * 成员的礼物信息
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onMemberGiftInfo(int result, String json) {
        try {
            ArrayList<ItemDetail> detailsList = new ArrayList<>();
            JSONObject jsonObject1 = new JSONObject(json);
            // The reconnect flag is true only when _isReconnect equals 1.
            boolean reconnect = jsonObject1.optInt("_isReconnect", 0) == 1;
            JSONArray jsonArray = jsonObject1.getJSONArray("_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject value = jsonArray.getJSONObject(i);
                int productType = value.optInt("ot");
                // Entries whose "ot" is 1 are skipped. Every other value, including a missing one
                // read as 0, becomes an item detail.
                if (productType != 1) {
                    // gpid is read with getInt, so an entry without it throws and the whole list
                    // is dropped.
                    int productId = value.getInt("gpid");
                    ItemDetail detail = new ItemDetail(productId);
                    detail.setLevel(value.optInt("ggid"));
                    detail.setCost(value.optInt("grid"));
                    detail.setDiscount(value.optInt("pt"));
                    detail.setItemId(value.optInt("piid"));
                    detail.setBonus(value.optInt("pisid"));
                    detail.setRank(value.optInt("coin"));
                    detailsList.add(detail);
                }
            }
            sIRoomStateResponse.onMemberGiftInfo(reconnect, detailsList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onMemberGivePet(int result, String json) {
    }

    /**
     * 抢红包通知
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onMemberGrabFlowers(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int giverId = jsonObject.optInt("_giftGiverID");
            String giverName = jsonObject.optString("_giftGiverName");
            int recviverId = jsonObject.optInt("_giftReceiverID");
            String receiverName = jsonObject.optString("_giftReceiverName");
            // Any _grabEndType other than 1 becomes 0, so the listener sees only 0 or 1.
            int stateIsEnd = jsonObject.optInt("_grabEndType") == 1 ? 1 : 0;
            int giftId = jsonObject.optInt("_giftID");
            sIDaoDaoResponse.onMemberGrabFlowers(giverId, giverName, recviverId, receiverName, stateIsEnd, giftId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 群发涂鸦房间涂鸦颜色变更通知
     *
     * @param resultCode 响应结果
     * @param json       响应数据
     */
    public static void onMemberGraffitiColourChg(int resultCode, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int seat = jsonObject.optInt("_seat");
            int colour = jsonObject.optInt("_colour");
            if (sIRoomStateResponse != null) {
                // The seat and colour default to 0 and reach the listener only when it is set.
                sIRoomStateResponse.onMemberGraffitiColourChg(resultCode, seat, colour);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 表情互动通知
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onMemberInteractExpression(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int expressionId = jsonObject.optInt("_expressionID");//表情Id
            int peerId = jsonObject.optInt("_peerID");//表情被点击的用户ID
            int uid = jsonObject.optInt("_userID");//表情点击人的用户ID
            sIRoomStateResponse.onMemberInteractExpression(result, expressionId, uid, peerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onMemberInviteChangeRoom(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int duration = jsonObject.optInt("_duration");
            // Only the duration is passed to the owner-switch listener; the result code is not.
            sIOwnerSwitchResponse.onMemberInviteChangeRoom(duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onMemberInviteChangeRoomResult(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int opType = jsonObject.optInt("_opType");
            int peerId = jsonObject.optInt("_peerID");
            // The op type and peer id default to 0 when absent.
            sIOwnerSwitchResponse.onMemberInviteChangeRoomResult(opType, peerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 成员进入聊天室通知
     */
    public static void onMemberJoinChatRoom(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int mMemberID = jsonObject.optInt("_userID");
            String mName = jsonObject.optString("_userName");
            int memberNum = jsonObject.optInt("_memberNum");
            int joinType = jsonObject.optInt("_joinType");
            int memberShipState = jsonObject.optInt("_memberShipState");
            int followUserID = jsonObject.optInt("_followUserID");
            String followUserName = jsonObject.optString("_followUserName");
            // Wealth and online duration are read as ints and widened to long.
            long wealth = jsonObject.optInt("_wealth");
            long onlineDuration = jsonObject.optInt("_onlineDur");
            int charmValue = jsonObject.optInt("_charm");
            // The constructor takes charm, online duration and wealth in that order. VIP is set
            // only when _memberShipState equals 1.
            MemberWealthInfo mWealthInfo = new MemberWealthInfo(charmValue, onlineDuration, wealth);
            mWealthInfo.setVip(memberShipState == 1);
            int mountsId = jsonObject.optInt("_mountsID");//坐骑id
            String mountsName = jsonObject.optString("_mountsName");//坐骑名称
            // The mount is carried as an ornament whose slot index holds the member id and whose
            // ornament type is 4.
            ServerOrnament serverOrnament = new ServerOrnament();
            serverOrnament.setOrnamentId(mountsId);
            serverOrnament.setSlotIndex(mMemberID);
            serverOrnament.setDisplayName(mountsName);
            serverOrnament.setOrnamentType(4);
            int specialEffectID = jsonObject.optInt("_specialEffectID");// 特殊入场效果ID

            // The wealth info object is passed twice: on its own, and inside the RoomMemberEntry
            // together with the mount ornament.
            sIRoomStateResponse.onMemberJoinChatRoom(mMemberID, mName, memberNum, joinType, followUserID,
                    followUserName, mWealthInfo, new RoomMemberEntry(serverOrnament, mWealthInfo), specialEffectID);
        } catch (Exception e) {
            Log2.logException(e, "onMemberJoinChatRoom", true);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * 聊天室踢人通知
     */
    public static void onMemberKickOut(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int mMemberId = jsonObject.optInt("_userID");
            String mName = jsonObject.optString("_userName");
            int memberNum = jsonObject.optInt("_memberNum");
            // The kick reason and manager fields default to 0 or empty when absent.
            int kickoutReason = jsonObject.optInt("_kickoutReason");
            int managerID = jsonObject.optInt("_managerID");
            String managerName = jsonObject.optString("_managerName");
            sIRoomStateResponse.onMemberKickOut(mMemberId, mName, memberNum, kickoutReason, managerID, managerName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 聊天室踢麦通知
     */
    public static void onMemberKickToListen(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int reason = jsonObject.optInt("_reason");
            int kickMemberId = jsonObject.optInt("_userID");
            int adminId = jsonObject.optInt("_managerID");
            String adminName = jsonObject.optString("_managerName");
            // The raw JSON is written to the chat-room log before the listener runs.
            ChatRoomManager.logChatRoom("onMemberKickToListen  json : " + json);
            sIRoomStateResponse.onMemberKickToListen(result, reason, kickMemberId, adminId, adminName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 麦序列表
     */
    public static void onMemberListenList(int resultCode, String json) {
        try {
            List<MemberInfo> listeners = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(json);
            boolean isReconnect = jsonObject.optInt("_isReconnect", 0) == 1;
            // A missing _list gives an empty queue. Each entry keeps only the member id and its
            // order, and the order is stored in the seat-number field.
            JSONArray array = jsonObject.optJSONArray("_list");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    int memberId = object.optInt("_memberID");
                    int order = object.optInt("_order");
                    MemberInfo member = new MemberInfo();
                    member.setUserId(memberId);
                    member.setSeatNumber(order);
                    listeners.add(member);
                }
            }
            // The queue reaches the couple-room listener only when that listener is set.
            if (sIAccompanyResponse != null) {
                sIAccompanyResponse.onQueueLoaded(resultCode, isReconnect, listeners);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 直播模式变更通知
     */
    public static void onMemberLiveModeChg(int result, String json) {
        // Struck from the pending reconnect list before parsing.
        removeResponsIfNeed("onMemberLiveModeChg");
        try {
            JSONObject jsonObject = new JSONObject(json);
            int opType = jsonObject.optInt("_opType");
            sIRoomStateResponse.onMemberLiveModeChg(opType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onMemberLockSeat(int resultCode, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            boolean isReconnect = jsonObject.optInt("_isReconnect", 0) == 1;
            // Limits are keyed by seat number, so a seat listed twice keeps the later limit.
            SparseArray<SeatLimit> limits = new SparseArray<>();
            JSONArray jsonArray = jsonObject.optJSONArray("_list");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    int mLimitUserId = -1;
                    String mLimitPassword = null;
                    // Non-object elements are skipped, not treated as failures.
                    JSONObject object = jsonArray.optJSONObject(i);
                    if (object != null) {
                        int lockType = object.optInt("lt");
                        int seatNumber = object.optInt("sn");
                        // The lock parameter is nested JSON text. When it is empty, the limit user
                        // stays -1 and the password stays null; when present, its own "uid" and
                        // "passwd" defaults are -1 and null too.
                        String lockParam = object.optString("lp");
                        if (!TextUtils.isEmpty(lockParam)) {
                            JSONObject jsonObject2 = new JSONObject(lockParam);
                            mLimitUserId = jsonObject2.optInt("uid", -1);
                            mLimitPassword = jsonObject2.optString("passwd", null);
                        }
                        // The session cache turns lock type, user and password into a limit, and a
                        // null result leaves that seat out of the map.
                        SeatLimit limit = AppServices.getSessionCache().createLockState(lockType, mLimitUserId, mLimitPassword);
                        if (limit != null) {
                            limits.put(seatNumber, limit);
                        }
                    }
                }
                // The listener is called only when _list exists. Without it nothing is sent, not
                // even an empty map.
                if (sIRoomStateResponse != null) {
                    sIRoomStateResponse.onMemberLockSeat(resultCode, isReconnect, limits);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onMemberMagicFinger(int resultCode, String json) {
        Log2.info("onMemberMagicFinger  ", "Json :" + json);
        try {
            JSONObject json2 = new JSONObject(json);
            ItemInfo itemInfo = new ItemInfo();
            // ItemInfo's general setters carry this payload, so readers of the item must use the
            // same mapping: the peer id sits in rank, the user id in count, the channel in the
            // image URL and the GDS port in amount.
            itemInfo.setRank(json2.optInt("_peerID"));//对端用户ID
            itemInfo.setTitle(json2.optString("_peerName"));//对端用户呢称
            itemInfo.setSubtitle(json2.optString("_userName"));//用户呢称
            itemInfo.setCount(json2.optInt("_userID"));//用户ID
            itemInfo.setTotal(json2.optInt("_fingerID"));
            itemInfo.setProgress(json2.optInt("_duration"));//持续时间
            itemInfo.setImageUrl(json2.optString("_channelID"));//业务通道ID
            itemInfo.setLevel(json2.optInt("_ssrc"));
            itemInfo.setIconUrl(json2.optString("_gdsIP"));//GDS的IP
            itemInfo.setAmount(json2.optInt("_gdsPort"));// GDS的端口
            int reason = json2.optInt("_reason");
            if (sIAccompanyResponse != null) {
                sIRoomStateResponse.onMemberMagicFinger(resultCode, itemInfo, reason);
            }
            // The DaoDao listener gets the same item but not the reason.
            if (sIDaoDaoResponse != null) {
                sIDaoDaoResponse.onMemberMagicFinger(resultCode, itemInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onMemberMagicked(int resultCode, String json) {
        try {
            ArrayList<MagicRecord> recordList = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(json);
            boolean isReconnect = jsonObject.optInt("_isReconnect", 0) == 1;
            // _list is required. Short keys such as "ui", "mi" and "md" map onto each record, and
            // the same list object goes to the magic listener and then the DaoDao listener.
            JSONArray jsonArray = jsonObject.getJSONArray("_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                MagicRecord record = new MagicRecord();
                JSONObject object = jsonArray.getJSONObject(i);
                record.setUserId(object.optInt("ui"));
                record.setMagicId(object.optInt("mi"));
                record.setUserName(object.optString("un"));
                record.setPeerName(object.optString("pn"));
                record.setMagicType(object.optInt("mt"));
                record.setMagicDuration(object.optInt("md"));
                record.setDuration(object.optInt("dr"));
                record.setOpType(object.optInt("ot"));
                recordList.add(record);
            }
            sIRoomMagicResponse.onMemberMagicked(resultCode, recordList, isReconnect);
            sIDaoDaoResponse.onMemberMagicked(resultCode, recordList, isReconnect);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onMemberNotification(int result, String json) {
        try {
            // Result and payload are written to the chat-room log before parsing.
            ChatRoomManager.logChatRoom("onMemberNotification  result : " + result + "   json : " + json);
            JSONObject jsonObject = new JSONObject(json);
            int userId = jsonObject.optInt("_userID");
            // _info is handed on as raw JSON text and is not parsed here.
            String notificationJson = jsonObject.optString("_info");
            sIRoomStateResponse.onMemberNotification(userId, notificationJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onMemberNotifyMsg(int result, String json) {
        try {

            JSONObject jsonObject = new JSONObject(json);
            int optionType = jsonObject.optInt("_type");
            int sendDt = jsonObject.optInt("_sendDT");
            String content = jsonObject.optString("_content");
            // The listener argument order is content, type, send time.
            sIRoomStateResponse.onMemberNotifyMsg(content, optionType, sendDt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片对战操作广播数据(图片对战请求方)
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onMemberPictureFight(int result, String json) {
        Log2.debug("onMemberPictureFight resutl :" + result + "   json :" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String picUrl = jsonObject.optString("_picUrl");
            int userId = jsonObject.optInt("_userID");
            if (sIAccompanyResponse != null) {
                sIAccompanyResponse.onRoomDescriptionChanged(result, userId, picUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onMemberPlayRoomAudio(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int audioId = jsonObject.optInt("_audioID");
            int userId = jsonObject.optInt("_playerID");
            // The audio id and player id default to 0; the player id comes from _playerID.
            sIRoomStateResponse.onMemberPlayRoomAudio(result, audioId, userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onMemberRandomExpression(int result, String json) {
        Log2.debug("onMemberRandomExpression  result " + result + "    json" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            int expersionId = jsonObject.optInt("_expressionID");
            // The random result and expression id are forwarded with the clicking user's id.
            int randomType = jsonObject.optInt("_randomResult");
            int uid = jsonObject.optInt("_userID");
            sIRoomStateResponse.onMemberRandomExpression(result, expersionId, randomType, uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 房间排行参数通知
     *
     * @param resultCode 响应结果
     * @param json       响应数据
     */
    public static void onMemberRankParam(int resultCode, String json) {
        try {
            JSONObject responseObject = new JSONObject(json);
            int praiseCount = responseObject.optInt("_praiseCount");
            int heat = responseObject.optInt("_heatValue");
            int members = responseObject.optInt("_memberCnt");
            int userId = responseObject.optInt("_userID");
            // Praise count, heat, member count and user id default to 0 when absent.
            sIRoomStateResponse.onMemberRankParam(praiseCount, heat, members, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onMemberRequestTransfer(int result, String json) {
        // Result and raw JSON are wrapped unparsed in a PeerRelation. The other transfer, join and
        // deal handlers use the same pattern.
        sIRoomStateResponse.onMemberRequestTransfer(new PeerRelation(result, json));
    }

    /**
     * 成员群发房间接收最佳礼物
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onMemberReceiveBestGift(int result, String json) {
        try {
            // Unlike the ordinary received-gift path, this one neither checks the gift cache nor
            // splits the values per item. The combo number is stored as the pending count.
            GiftNotifyData data = new GiftNotifyData();
            JSONObject jsonObject = new JSONObject(json);
            data.setGiverId(jsonObject.optInt("_giftGiverID"));
            data.setGiverName(jsonObject.optString("_giftGiverName"));
            data.setReceiverId(jsonObject.optInt("_giftReceiverID"));
            data.setReceiverName(jsonObject.optString("_giftReceiverName"));
            data.setReceiveTime(jsonObject.optInt("_giftReceiveDT"));
            data.setProductId(jsonObject.optInt("_productID"));
            data.setProductCoin(jsonObject.optInt("_coin"));
            data.setProductPoint(jsonObject.optInt("_point"));
            data.setProductCharm(jsonObject.optInt("_charm"));
            data.setPendingCount(jsonObject.optInt("_comboNumber"));
            sIRoomStateResponse.onMemberReceiveBestGift(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收来自群发或点对点的礼物通知。
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onMemberReceiveGift(int result, String json) {
        // Parses the gift, normalises its source, then routes it. Music-room gifts with extra info
        // become a bulletin, thumb-up flower gifts go to their own listener method, pet gifts are
        // posted as a message and then distributed, and all other gifts go straight to
        // distribution.
        try {
            GiftNotifyData data = new GiftNotifyData();
            JSONObject jsonObject = new JSONObject(json);
            int giftGiveID = jsonObject.optInt("_giftGiverID");
            data.setGiverId(giftGiveID);
            data.setGiverName(jsonObject.optString("_giftGiverName"));
            int giftRecevierId = jsonObject.optInt("_giftReceiverID");
            data.setReceiverId(giftRecevierId);
            data.setReceiverName(jsonObject.optString("_giftReceiverName"));
            data.setReceiveTime(jsonObject.optInt("_giftReceiveDT"));
            int productID = jsonObject.optInt("_productID");
            data.setProductId(productID);
            data.setProductCount(jsonObject.optInt("_productCnt"));//产品数量
            data.setProductCoin(jsonObject.optInt("_coin"));
            data.setProductPoint(jsonObject.optInt("_point"));
            data.setProductCharm(jsonObject.optInt("_charm"));
            data.setNotifyFlag(jsonObject.optInt("_notifyFlag"));
            data.setGender(jsonObject.optInt("_gender"));//送礼成员性别
            // The gift-calculation flag is not stored on data; it travels as a separate argument
            // through distribution.
            int giftCalculate = jsonObject.optInt("_giftCalculate");
            String exInfo = jsonObject.optString("_exInfo");
            int giveModule = jsonObject.optInt("_giveModule");//送礼来源
            int productType = jsonObject.optInt("_productType");//产品类型
            int itemID = jsonObject.optInt("_itemID");//产品类型ID
            int itemSubID = jsonObject.optInt("_itemSubID");//产品类型子分类ID
            data.setProductType(productType);
            data.setItemId(itemID);
            data.setItemSubId(itemSubID);
            // Unknown _giveModule values fall back to GiftSource.DEFAULT. The module stored on
            // data (as its source type) is the normalised value, so it only holds a value
            // listed in GiftSource.
            GiftSource source = GiftSource.DEFAULT;
            // A linear scan over the enum matches _giveModule by value, and the first match wins.
            for (GiftSource sourceItem : GiftSource.values()) {
                if (sourceItem.getValue() == giveModule) {
                    source = sourceItem;
                    break;
                }
            }
            data.setSourceType(source.getValue());
            // A music-room gift with an empty _exInfo does not return here; it falls through to
            // the default distribution like any other gift.
            if (source == GiftSource.FROM_MUSIC_ROOM && !TextUtils.isEmpty(exInfo)) {
                JSONObject exinfoObj = new JSONObject(exInfo);
                // The bulletin id comes from "_id" in the nested extra info, the receive time is
                // the local clock in milliseconds, and the count is "_giftCount" from that extra
                // info rather than _productCnt.
                GiftBulletin.GiftBulletinBuilder builder = new GiftBulletin.GiftBulletinBuilder(JsonUtils.getLong(exinfoObj, "_id"));
                builder.setSendFromId(giftGiveID)
                        .setSendToId(giftRecevierId)
                        .setReceivedTime(System.currentTimeMillis())
                        .setProductId(productID)
                        .setCount(exinfoObj.optInt("_giftCount"))
                        .setGift(data);
                sIRoomStateResponse.onMusicRoomGift(builder.build());
                return;
            } else if (source == GiftSource.FROM_THUMB_UP_FLOWER) {
                // Thumb-up flower gifts skip cache checks, splitting and the DaoDao listener
                // entirely.
                sIRoomStateResponse.onThumbUpFlowerGift(data);
                return;
            } else if (source == GiftSource.FROM_PET) {
                // Pet gifts are posted as a message first and then also take the normal
                // distribution path.
                MessageProxy.sendMessage(40320007, data);
                distributeMemberReceiveGift(data, giftCalculate);
                return;
            }
            distributeMemberReceiveGift(data, giftCalculate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onMemberRoomSpecialPower(int result, String json) {
        try {
            JSONObject responseObject = new JSONObject(json);
            // _list is required, and getJSONArray throws without it, so no quota update is sent in
            // that case.
            JSONArray array = responseObject.getJSONArray("_list");
            if (array != null) {
                List<PowerQuota> quotas = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    int power = object.optInt("power");
                    int progress = object.optInt("progress");
                    int threshold = object.optInt("threshold");
                    // Each quota keeps power, progress and threshold, in that order.
                    PowerQuota quota = new PowerQuota(power, progress, threshold);
                    quotas.add(quota);
                }
                if (sIRoomStateResponse != null) {
                    sIRoomStateResponse.onMemberRoomSpecialPower(result, quotas);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 成员屏幕分享开关变更广播处理
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onMemberScreenVideoInvite(int result, String json) {
        removeResponsIfNeed("onMemberScreenVideoInvite");
        try {
            // The raw payload goes to the video debug log before parsing.
            VideoManager.logDebug("onMemberScreenVideoInvite, result = " + result + ", json = " + json);
            JSONObject jsonObject = new JSONObject(json);
            int roomID = jsonObject.optInt("_roomID");
            int peerID = jsonObject.optInt("_peerID");
            int opType = jsonObject.optInt("_opType");
            // The reason goes only to the video listener; the room-state listener gets the manager
            // name instead.
            int reason = jsonObject.optInt("_reason");
            int managerID = jsonObject.optInt("_managerID");
            String managerName = jsonObject.optString("_managerName");
            sIRoomStateResponse.onScreenVideoInvite(roomID, peerID, opType, managerID, managerName);
            sIVideoResponse.onMemberScreenVideoInvite(roomID, peerID, opType, managerID, reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 成员屏幕分享状态变更
     * 房间内有成员开始、停止屏幕分享
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onMemberScreenVideoStateChange(int result, String json) {
        removeResponsIfNeed("onMemberScreenVideoStateChange");
        try {
            JSONObject responseObject = new JSONObject(json);
            // Reconnect data is marked by _isReconnect equal to 1.
            boolean isReConnect = responseObject.optInt("_isReconnect", 0) == 1;
            int roomId = responseObject.optInt("_roomID");
            int adminID = responseObject.optInt("_managerID");
            int opType = responseObject.optInt("_opType");
            JSONArray array = responseObject.getJSONArray("_list");
            List<MemberEntry> list = new ArrayList<>();
            MemberEntry entry;
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                entry = new MemberEntry();
                entry.setUserId(object.optInt("uid"));
                // Every entry shares one sharing flag derived from the single _opType, so a value
                // of 1 marks all listed users as sharing.
                entry.setSharing(opType == 1);
                entry.setDisplay(object.optInt("isDisplay") == 1);
                // Outside reconnect sync every entry is forced to display, so isDisplay only
                // matters for reconnect data. For example, isDisplay 0 in a live push still yields
                // display true.
                if (!isReConnect && !entry.isDisplay()) {
                    entry.setDisplay(true);
                }
                list.add(entry);
            }
            // The video listener is notified before the room-state listener, and both receive the
            // same list.
            sIVideoResponse.onMemberScreenVideoStateChange(roomId, adminID, list, isReConnect);
            sIRoomStateResponse.onMemberScreenVideoStateChange(roomId, list, isReConnect);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 成员麦位状态改变
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onMemberSeatStateChanged(int result, String json) {
        // The raw JSON goes to the debug log before parsing.
        Log2.debug("onMemberSeatStateChanged json=" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            int userId = jsonObject.optInt("_userID");
            String userName = jsonObject.optString("_userName");
            int seatNum = jsonObject.optInt("_userSeat");
            // Wealth, online duration and charm are read as ints and widened to long. Note the
            // constructor order: charm, duration, wealth.
            long wealth = jsonObject.optInt("_wealth");
            long ondelayTime = jsonObject.optInt("_onlineDur");
            long charm = jsonObject.optInt("_charm");
            MemberWealthInfo memberWealthInfo = new MemberWealthInfo(charm, ondelayTime, wealth);
            sIRoomStateResponse.onMemberSeatStateChanged(userId, seatNum, userName, memberWealthInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 群发房主房间设置变更通知
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onMemberSettingChange(int result, String json) {
        Log2.info("onMemberSettingChange", "result = " + result + ", json = " + json);
        try {
            JSONObject responseObject = new JSONObject(json);
            // _setting holds nested JSON text; its "tk", "rn" and "ri" keys give the type, name
            // and intro passed on.
            String json2 = responseObject.optString("_setting");
            JSONObject jsonObject = new JSONObject(json2);
            int roomType = jsonObject.optInt("tk");
            String roomName = jsonObject.optString("rn");
            String roomIntro = jsonObject.optString("ri");
            sIRoomStateResponse.onMemberSettingChange(roomType, roomName, roomIntro);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onMemberShakeResponse(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            List<Integer> unpaidMember = new ArrayList<>();
            // _list is required, and each entry contributes only its uid, in list order.
            JSONArray jsonArray = jsonObject.getJSONArray("_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                unpaidMember.add(jsonObject1.optInt("uid"));
            }
            sIRoomStateResponse.onMemberShakeResponse(unpaidMember);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onMemberShakeResult(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            List<BaseMember> unpaidMember = new ArrayList<>();
            // Members are built as MemberInfo but listed as BaseMember, each with its uid and the
            // seat from "sn".
            JSONArray jsonArray = jsonObject.getJSONArray("_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                BaseMember member = new MemberInfo();
                member.setUserId(jsonObject1.optInt("uid"));
                member.setSeatNumber(jsonObject1.optInt("sn"));
                unpaidMember.add(member);
            }

            sIRoomStateResponse.onMemberShakeResult(unpaidMember);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 摇一摇状态更改通知
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onMemberShakeState(int result, String json) {
        // Struck from the pending reconnect list before parsing.
        removeResponsIfNeed("onMemberShakeState");
        try {
            JSONObject jsonObject = new JSONObject(json);
            int state = jsonObject.optInt("_opType");
            int time = jsonObject.optInt("_duration");
            sIRoomStateResponse.onMemberShakeState(state, time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 群发通知总排麦数
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onMemberSpeakerOrderCnt(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int totalCount = jsonObject.optInt("_totalCnt");
            // The total count defaults to 0 and reaches the listener only when it is set.
            if (sIRoomStateResponse != null) {
                sIRoomStateResponse.onMemberSpeakerOrderCnt(result, totalCount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 群发正在说话的人通知
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onMemberSpeaking(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray("_vectSpeakingUserId");
            // The set stays null when _vectSpeakingUserId is absent, and then the listener is not
            // called. An empty array still sends an empty set.
            Set<Integer> set = null;
            if (jsonArray != null) {
                set = new HashSet<>(jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element must be an object holding _userId. A non-object gives null
                    // here, and the exception it causes is caught by the broad catch, dropping the
                    // update.
                    JSONObject object = jsonArray.optJSONObject(i);
                    set.add(object.optInt("_userId"));
                }
            }
            if (set != null && sIRoomStateResponse != null) {
                sIRoomStateResponse.onMemberSpeaking(set);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发红包通知
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onMemberSpreadFlowers(int result, String json) {
        try {
            JSONObject responseObject = new JSONObject(json);
            int giftId = responseObject.optInt("_giftID");
            int spreadType = responseObject.optInt("_spreadType");
            // Spread type 4 is dropped before the rest of the payload is read, so neither listener
            // hears about it.
            if (spreadType == 4) {
                return;
            }
            int mUserId = responseObject.optInt("_giftGiverID");
            // The giver name key is "_giftGiveName", not "_giftGiverName" as in the other gift
            // pushes.
            String mUserName = responseObject.optString("_giftGiveName");
            int amount = responseObject.optInt("_giftNum");
            int state = responseObject.optInt("_state");
            String slogan = responseObject.optString("_postscript");
            // The spread gift id is read as a long through JsonUtils.getLong.
            long spreadGiftId = JsonUtils.getLong(responseObject, "_spreadGiftID");
            String namePlate = responseObject.optString("_namePlate");

            // The DaoDao listener gets the name plate as an extra trailing argument. Apart from
            // that, both calls carry the same values, and the DaoDao listener is called first.
            sIDaoDaoResponse.onMemberSpreadFlowers(result, mUserId, mUserName, giftId, slogan, spreadGiftId, amount, state, spreadType, namePlate);
            sIRoomStateResponse.onMemberSpreadFlowers(result, mUserId, mUserName, giftId, slogan, spreadGiftId, amount, state, spreadType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 推送发红包结束
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onMemberSpreadGiftEnd(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int userId = jsonObject.optInt("_spreadUserID");
            String userName = jsonObject.optString("_spreadUserName");
            String remark = jsonObject.optString("_postscript");
            // Here the spread gift id comes from _giftSessionID via optLong, not from
            // _spreadGiftID.
            long spreadGiftID = jsonObject.optLong("_giftSessionID");
            int status = jsonObject.optInt("_state");
            if (sIDaoDaoResponse != null) {
                // The state bundle is built only when the DaoDao listener exists.
                sIDaoDaoResponse.onMemberSpreadGiftEnd(result, new SpreadGiftState(userId, userName, remark, spreadGiftID, status));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 群发涂鸦房间开始涂鸦通知
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onMemberStartGraffiti(int result, String json) {
        // Struck from the pending reconnect list before parsing.
        removeResponsIfNeed("onMemberStartGraffiti");
        try {
            JSONObject jsonObject = new JSONObject(json);
            int roomId = jsonObject.optInt("_roomID");
            String tdsIP = jsonObject.optString("_tdsIP");
            int tdsPort = jsonObject.optInt("_tdsPort");
            String tdsChaneel = jsonObject.optString("_channel");
            int reason = jsonObject.optInt("_reason");
            List<SeatColor> seats = new ArrayList<>();
            // _list is required; without it getJSONArray throws and no start event is sent.
            JSONArray array = jsonObject.getJSONArray("_list");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    SeatColor seatColor = new SeatColor();
                    seatColor.setSeatId(array.getJSONObject(i).optInt("seat"));
                    seatColor.setColor(array.getJSONObject(i).optInt("colour"));
                    // The initial colour defaults to -1 when "cfg" is absent, while the current
                    // colour defaults to 0.
                    seatColor.setInitColor(array.getJSONObject(i).optInt("cfg", -1));
                    seats.add(seatColor);
                }
            }

            // The drawing server's address, port and channel go into the start model with the seat
            // colours, and the reason is set on it afterwards.
            ScrawlStartModel scrawlStartModel = new ScrawlStartModel(roomId, tdsIP, tdsPort, tdsChaneel, seats);
            scrawlStartModel.setReason(reason);
            if (sIRoomStateResponse != null) {
                sIRoomStateResponse.onMemberStartGraffiti(result, scrawlStartModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 群发独唱开始通知
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onMemberStartSolo(int result, String json) {
        // Struck from the pending reconnect list before parsing.
        removeResponsIfNeed("onMemberStartSolo");

        try {
            JSONObject jsonObject = new JSONObject(json);
            int userId = jsonObject.optInt("_userID");
            int managerID = jsonObject.optInt("_managerID");
            String managerName = jsonObject.optString("_managerName");
            // The manager id and name default to 0 and empty when absent.
            sIRoomStateResponse.onMemberStartSolo(userId, managerID, managerName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 群发涂鸦停止通知
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onMemberStopGraffiti(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int roomID = jsonObject.optInt("_roomID");
            int reason = jsonObject.optInt("_reason");
            if (sIRoomStateResponse != null) {
                // Room id and reason default to 0 and reach the listener only when it is set.
                sIRoomStateResponse.onMemberStopGraffiti(result, roomID, reason);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 群发独唱停止通知
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onMemberStopSolo(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int userId = jsonObject.optInt("_userID");
            // Only the user id is forwarded; the result code is not.
            sIRoomStateResponse.onMemberStopSolo(userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 群发通知麦序助力
     */
    public static void onMemberSupportSpeaker(int resultCode, String json) {
        // Keyed by user id with the support count from "ssn", so duplicate ids keep the later
        // count.
        SparseIntArray array = new SparseIntArray();
        try {
            JSONObject responseObject = new JSONObject(json);
            boolean isReconnect = responseObject.optInt("_isReconnect", 0) == 1;//是否是重连数据
            JSONArray jsonArray = responseObject.getJSONArray("_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                int uid = jsonObject.optInt("uid");
                int supportnum = jsonObject.optInt("ssn");
                array.put(uid, supportnum);
            }
            // The reconnect flag comes first here, the reverse of the member-action call.
            sIRoomStateResponse.onMemberSupportSpeaker(isReconnect, array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 群发提示消息
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onMemberTips(int result, String json) {
        // Result and payload go to the debug log before parsing.
        Log2.debug("onMemberTips: result  : " + result + "     json : " + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String content = jsonObject.optString("_content");
            if (sIRoomStateResponse != null) {
                sIRoomStateResponse.onMemberTips(result, content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onMemberTransferRoom(int result, String json) {
        // Wraps result and raw JSON unparsed in a PeerRelation.
        sIRoomStateResponse.onMemberTransferRoom(new PeerRelation(result, json));
    }

    /**
     * 撤销申请解除禁言通知
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onMemberUnApplyCancelForbidSpeak(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int userId = jsonObject.optInt("_userID");
            // Only the user id is forwarded; the result code is not.
            sIRoomStateResponse.onMemberUnApplyCancelForbidSpeak(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 群发请求视频通知
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onMemberVideoInvite(int result, String json) {
        // Struck from the pending reconnect list before parsing.
        removeResponsIfNeed("onMemberVideoInvite");
        try {
            // The raw payload goes to the video debug log before parsing.
            VideoManager.logDebug("onMemberVideoInvite, result = " + result + ", json = " + json);
            JSONObject jsonObject = new JSONObject(json);
            int roomId = jsonObject.optInt("_roomID");
            int peerId = jsonObject.optInt("_peerID");
            int opType = jsonObject.optInt("_opType");
            int userId = jsonObject.optInt("_managerID");
            int reason = jsonObject.optInt("_cancelManagerID");
            String userName = jsonObject.optString("_managerName");
            // The room-state listener gets the manager name, while the video listener gets a fifth
            // int instead.
            sIRoomStateResponse.onVideoInvite(roomId, peerId, opType, userId, userName);
            sIVideoResponse.onMemberVideoInvite(roomId, peerId, opType, userId, reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 房间内有成员开始、停止视频
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onMemberVideoStateChange(int result, String json) {
        removeResponsIfNeed("onMemberVideoStateChange");
        try {
            JSONObject jsonObject = new JSONObject(json);
            boolean isReconnect = jsonObject.optInt("_isReconnect", 0) == 1;
            int roomId = jsonObject.optInt("_roomID");
            int opType = jsonObject.optInt("_opType");
            JSONArray jsonArray = jsonObject.getJSONArray("_list");
            List<MemberEntry> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                MemberEntry entry = new MemberEntry();
                entry.setUserId(jsonObject1.optInt("uid"));
                // As with screen sharing, one _opType sets the sharing flag for every listed user.
                entry.setSharing(opType == 1);
                // Unlike the screen-share handler, each entry also carries its stream ssrc.
                entry.setSsrc(jsonObject1.optInt("ssrc"));
                entry.setDisplay(jsonObject1.optInt("isDisplay") == 1);
                // Outside reconnect sync every entry is forced to display. For example, isDisplay
                // 0 in a live push still gives display true.
                if (!isReconnect && !entry.isDisplay()) {
                    entry.setDisplay(true);
                }

                list.add(entry);
            }
            // The video listener is notified before the room-state listener, and both get the same
            // list.
            sIVideoResponse.onMemberVideoStateChange(roomId, list, isReconnect);
            sIRoomStateResponse.onMemberVideoStateChange(roomId, list, isReconnect);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 拉流音频网络状态回调
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onMusicNetworkStat(int result, String json) {
        try {
            // Uses the same array parser as the audio statistics and forwards the result code
            // unchanged.
            List<PingLostRate> allLostRateList = parsePingLostRateList(json);
            sIRoomCommonResponse.onMusicNetworkStat(result, allLostRateList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onNotifyChangeRoom(int result, String json) {
    }

    /**
     * 聊天室开启通知
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onNotifyChatroomOpen(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int roomID = jsonObject.optInt("_roomID");
            int sendDT = jsonObject.optInt("_sendDT");
            int roomType = jsonObject.optInt("_roomType");
            String roomName = jsonObject.optString("_roomName");
            if (sIRoomStateResponse != null) {
                // The listener takes the room type before the send time, the reverse of the order
                // in which they are read.
                sIRoomStateResponse.onNotifyChatroomOpen(result, roomID, roomType, sendDT, roomName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 来自服务器的断开聊天室连接通知
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onNotifyDisconnectChatroom(int result, String json) {
        // Resets the pending list to all fourteen tracked names. The tracked handlers strike their
        // names as their pushes arrive, until the sync-finish handler reports and clears what is
        // left. A second disconnect before sync finishes starts the list over.
        sResponseFuncList.clear();
        sResponseFuncList.addAll(Arrays.asList(RESPONSE_FUNC_LIST));
        // The list is refilled before the listener is told, so names are already pending when the
        // listener reacts.
        sIRoomStateResponse.onNotifyDisconnectChatroom();
    }

    /**
     * 邀请修改座位
     */
    public static void onNotifyInviteChgSeat(int resultCode, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int invite = jsonObject.optInt("_inviteID");
            // Only the invite id is forwarded with the result code.
            sIRoomStateResponse.onNotifyInviteChgSeat(resultCode, invite);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onNotifyJoinChatroom(int result, String json) {
        // Wraps result and raw JSON unparsed in a PeerRelation.
        sIRoomStateResponse.onNotifyJoinChatroom(new PeerRelation(result, json));
    }

    /**
     * 来自服务器的重连聊天室成功后的聊天室信息同步通知
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onNotifyReconnectChatroom(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String roomName = jsonObject.optString("_roomName");
            int roomType = jsonObject.optInt("_roomType");
            List<MemberInfo> list = new LinkedList<>();
            // The speaker list is optional; the loop condition treats a missing array as empty,
            // which sends an empty list.
            JSONArray array = jsonObject.optJSONArray("_speakerList");

            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                int switchState = obj.optInt("_forbidSpeak");
                int jointime = obj.optInt("_joinDT");
                int userid = obj.optInt("_userId");
                // A missing name becomes an empty string, which overwrites any cached name.
                String uname = obj.optString("_userName", "");
                int usersea = obj.optInt("_userSeat");

                MemberInfo info = new MemberInfo();
                // When the session cache holds a seat for this user, a copy of that record is the
                // base, so fields the push lacks keep their cached values. The pushed name, id,
                // seat, join time and forbid state then overwrite the copy.
                MemberInfo memberInfo = AppServices.getSessionCache().findSeatByUser(userid);
                if (memberInfo != null) {
                    info = new MemberInfo(memberInfo);
                }

                info.setUserName(uname);
                info.setUserId(userid);
                info.setSeatNumber(usersea);
                info.setJoinTime(jointime);
                info.setForbidSpeak(switchState);
                list.add(info);
            }
            sIRoomStateResponse.onNotifyReconnectChatroom(roomName, roomType, list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置修改通知
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onNotifySettingChg(int result, String json) {
        try {
            Log2.info("ChatRoomResponse", json);
            JSONObject jsonObject = new JSONObject(json);
            // A default of -1 marks most keys as absent from the push, and later steps test for it
            // to decide what to apply. The reason defaults to 1 and the per-praise count to 1.
            int backGround = jsonObject.optInt("_background", -1);
            int _backGroundType = jsonObject.optInt("_backgroundType", 0);
            int praiseGiftId = jsonObject.optInt("_praiseGiftID", -1);
            int praiseGiftCount = jsonObject.optInt("_praiseGiftCnt", -1);
            int textPower = jsonObject.optInt("_textPower", 0);
            int textTime = jsonObject.optInt("_textTime",-1);
            int enceGiftCount = jsonObject.optInt("_onceGiftCnt", 1);
            int manager = jsonObject.optInt("_managerID", -1);
            int opType = jsonObject.optInt("_praiseUserID", 0);
            int enterLimitType = jsonObject.optInt("_enterLimitType",-1);
            int reason = jsonObject.optInt("_reason",1);
            // The current room's entry limit is updated in place only when the push carries
            // _enterLimitType.
            RoomInfo roomInfo = ChatRoomManager.getCurrentRoom();
            if (enterLimitType != -1) {
                roomInfo.setLimitType(enterLimitType);
            }
            String opUserName = jsonObject.optString("_praiseUserName");
            int praiseGiveGiftUserID = jsonObject.optInt("_praiseGiveGiftUserID", 0);
            // PraiseGiftCount takes the gift id, gift count, per-praise count, giver id and the
            // value read from _praiseUserID, in that order. The _praiseUserName value is attached
            // as its tag.
            PraiseGiftCount praiseGiftCount1 = new PraiseGiftCount(praiseGiftId, praiseGiftCount, enceGiftCount, praiseGiveGiftUserID, opType);
            praiseGiftCount1.setTag(opUserName);
            int roomSkin = jsonObject.optInt("_roomSkin", -1);

            if (sIRoomStateResponse != null) {
                sIRoomStateResponse.onNotifySettingChg(result, backGround, _backGroundType, manager, praiseGiftCount1, reason, roomSkin);
            }
            // Because _textPower defaults to 0, a missing _textPower alone does not skip this
            // step. For example, no _textTime gives -1 and nothing is sent, while _textTime 30
            // with no _textPower sends 30 and 0.
            if (textTime != -1 && textPower != -1){
                if (sIDaoDaoResponse != null) {
                    sIDaoDaoResponse.onTextSettingChanged(result,textTime,textPower);
                }
            }
            // Entry-limit values other than 0 and -1 are also posted as a message; an absent value
            // (-1) or 0 is not posted.
            if (enterLimitType != 0 && enterLimitType != -1) {
                MessageProxy.sendMessage(40120117, enterLimitType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onPayAudioRecord(int result, String json) {
        try {
            JSONObject responseObject = new JSONObject(json);
            // Deducted is true only when _isDeduct equals 1.
            boolean isDeduct = responseObject.optInt("_isDeduct") == 1;
            sIRoomRecordResponse.onPayAudioRecord(isDeduct);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onPcsAliveDelay(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int delay = jsonObject.optInt("_delay");
            // The delay defaults to 0 and is sent with the result code, as for the other
            // alive-delay reply.
            sIRoomStateResponse.onPcsAliveDelay(result, delay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onPlayAudioEnd(int result, String json) {
        // No payload is read; the record listener is told only that playback ended.
        sIRoomRecordResponse.onPlayAudioEnd();
    }

    /**
     * 开始摇骰子玩法
     *
     * @param resultCode 响应结果
     * @param json       响应数据
     */
    public static void onPlayDiceGame(int resultCode, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int type = jsonObject.optInt("_type");
            SparseIntArray array = null;
            // Only type 1 carries dice values; every other type sends a null array.
            if (type == 1) {// 开始摇
                array = new SparseIntArray();
                JSONArray jsonArray = jsonObject.getJSONArray("_diceGameInfo");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        if (object != null) {
                            int userId = object.optInt("user_id");
                            int number = object.optInt("number");
                            // Each user's number is stored under the user id.
                            array.append(userId, number);
                        }
                    }
                }
                // A start with no dice entries is downgraded to type 0, so the listener does not
                // get type 1 with an empty array.
                if (array.size() <= 0) {
                    type = 0;
                }

            }
            sIRoomStateResponse.onPlayDiceGame(array, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询被召唤人的召唤信息
     */
    public static void onQueryBeckonCnt(int resultCode, String json) {
        // Result and payload go to the info log before parsing.
        Log2.info("onQueryBeckonCnt  ", "result :" + resultCode + "  Json :" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            int peerID = jsonObject.optInt("_peerID");
            int queryNum = jsonObject.optInt("_beckonCnt");
            int beckonGold = jsonObject.optInt("_beckonGold");
            int beckonPerson = jsonObject.optInt("_beckonPerson");
            if (sIRoomCommonResponse != null) {
                // The count, gold and person values are bundled with the peer id into one
                // BeckonInfo.
                sIRoomCommonResponse.onQueryBeckonCnt(resultCode, new BeckonInfo(peerID, queryNum, beckonGold, beckonPerson));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onQueryMagicInfo(int resultCode, String json) {
        try {
            MemberInfo info = new MemberInfo();
            // Fields are read only on success. A failed query sends a blank MemberInfo with the
            // code.
            if (resultCode == 0) {
                JSONObject jsonObject = new JSONObject(json);
                int beQueryId = jsonObject.optInt("_beQueryID");
                int magicCnt = jsonObject.optInt("_magicCnt");
                int beMagickedCnt = jsonObject.optInt("_beMagicedCnt");
                info.setUserId(beQueryId);
                info.setMagicCount(magicCnt);
                info.setBeMagicedCount(beMagickedCnt);
            }
            sIRoomStateResponse.onQueryMagicInfo(resultCode, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onQueryRoomCoin(int resultCode, String json) {
        try {
            JSONObject responseObject = new JSONObject(json);
            int queryId = responseObject.optInt("_beQueryedID");
            int roomCoin = responseObject.optInt("_roomCoin");
            int costCoin = responseObject.optInt("_type");
            sIRoomStateResponse.onQueryRoomCoin(queryId, roomCoin, costCoin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onQueryRoomPropertyInfo(int resultCode, String json) {
        try {
            // Result and payload go to the room-info log before parsing.
            RoomsListManager.logRoomInfo("onQueryRoomPropertyInfo--------result::" + resultCode + "    json::" + json);
            ExtendedRoom room = new ExtendedRoom();
            JSONObject jsonObject = new JSONObject(json);
            // The core fields use getInt and getString, so a response missing any of them throws
            // and neither listener call happens. The remaining fields use opt getters, with
            // background defaulting to -1.
            room.setId(jsonObject.getInt("_roomID"));
            room.setName(jsonObject.getString("_roomName"));
            room.setOpen(jsonObject.getInt("_isOpen") == 1);
            room.setCreateSeconds(jsonObject.getInt("_openDur"));
            room.setToken(jsonObject.getInt("_roomAvatarState"));
            room.setIntro(jsonObject.getString("_roomIntro"));
            room.setArea(jsonObject.getString("_area"));
            room.setPriorityLevel(jsonObject.optInt("_praiseNum"));
            room.setCharge(jsonObject.optInt("_consumeNum"));
            room.setVisitorCount(jsonObject.optInt("_maxOnlineNum"));
            room.setLastEnterTime(jsonObject.optLong("_maxOnlineDT"));
            room.setShareCount(jsonObject.optInt("_maxHeatValue"));
            room.setTotalIncome(jsonObject.optLong("_maxHeatDT"));
            room.setStartTime(jsonObject.optLong("_lastOpenDT"));
            room.setBackgroundId(jsonObject.optInt("_background", -1));
            room.setExtraCount(jsonObject.optInt("_forbidOtherRegion"));//是否允许异地
            // The same response feeds both the property listener and onGetChatRoomInfo, the latter
            // through room.toRoomSnapshot().
            sIRoomCommonResponse.onQueryRoomPropertyInfo(resultCode, room);
            sIRoomCommonResponse.onGetChatRoomInfo(resultCode, room.toRoomSnapshot());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onQueryUserGiftInfo(int resultCode, String json) {
        try {
            MemberInfo memberInfo = new MemberInfo();
            JSONObject jsonObject = new JSONObject(json);
            // Both gift arrays are required. The handler sums "gift_cnt" over each, so received
            // counts 2 and 3 give 5.
            JSONArray array = jsonObject.getJSONArray("_receiveList");
            JSONArray sendGiftArray = jsonObject.getJSONArray("_giveList");
            int queryId = jsonObject.optInt("_beQueryID");

            int giftCount = 0;
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    int giftValue = object.optInt("gift_cnt");
                    giftCount += giftValue;
                }
            }
            int sendGiftCount = 0;
            if (sendGiftArray != null) {
                for (int i = 0; i < sendGiftArray.length(); i++) {
                    JSONObject jsonObject1 = sendGiftArray.getJSONObject(i);
                    int sendGiftValue = jsonObject1.optInt("gift_cnt");
                    sendGiftCount += sendGiftValue;
                }
            }
            // The record holds only the queried id and the two totals.
            memberInfo.setUserId(queryId);
            memberInfo.setReceiveGiftNumber(giftCount);
            memberInfo.setGiveGiftNumber(sendGiftCount);
            sIRoomStateResponse.onQueryUserGiftInfo(resultCode, memberInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onReconnectChatroomSyncFinish(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int roomID = jsonObject.optInt("_roomID");
            int userId = jsonObject.optInt("_userID");
            // The live pending list is handed over and cleared right after the call returns, so a
            // listener that keeps the names must copy them first.
            sIRoomStateResponse.onReconnectChatroomSyncFinish(roomID, userId, sResponseFuncList);
            sResponseFuncList.clear();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 断线重连同步消息
     */
    public static void onReconnectSyncMsg(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray array = jsonObject.optJSONArray("_list");
            // A missing or empty list sends nothing. A message that makes the builder throw aborts
            // the whole batch, so none of the list is delivered.
            if (array != null && array.length() > 0) {
                List<ParcelableItem> list = new ArrayList<>(array.length());
                for (int i = 0; i < array.length(); i++) {
                    ParcelableItem message2 = jsonToMessage(array.optJSONObject(i));
                    // The builder returns null only for null input, which optJSONObject gives for
                    // non-object elements, so those elements are skipped.
                    if (message2 != null) {
                        list.add(message2);
                    }
                }
                // Messages are delivered in list order as one batch.
                sIDaoDaoResponse.onReconnectSyncMsg(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 家族战PK结束群发
     */
    public static void onRoomFamilyBattleFinishNotify(int resultCode, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String victoryFamilyName = jsonObject.optString("_victoryFamilyName");
            String failedFamilyName = jsonObject.optString("_failedFamilyName");
            // The winner and loser family names default to empty when absent.
            sIRoomStateResponse.onRoomFamilyBattleFinishNotify(resultCode, victoryFamilyName, failedFamilyName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 家族战PK群发
     */
    public static void onRoomFamilyBattleStartNotify(int resultCode, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String familyName = jsonObject.optString("_familyName");
            String victoryFamilyName = jsonObject.optString("_peerFamilyName");
            int duration = jsonObject.optInt("_duration");
            // The peer family name and duration are forwarded together with the result code.
            sIRoomStateResponse.onRoomFamilyBattleStartNotify(resultCode, familyName, victoryFamilyName, duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 抽奖结果群发
     */
    public static void onRoomLotteryDraw(int resultCode, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            List<RoomCounters> roomCounters = new ArrayList<>();
            // A missing or empty _list gives an empty result list rather than an error.
            JSONArray array = jsonObject.optJSONArray("_list");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    RoomCounters entry = new RoomCounters();
                    entry.setMemberCount(object.optInt("_numberOfWins"));
                    entry.setPendingCount(object.optInt("_rewardType"));
                    entry.setAdminCount(object.optInt("_position"));
                    entry.setVisitorCount(object.optInt("_rewardID"));
                    entry.setGuestCount(object.optInt("_rewardCnt"));
                    roomCounters.add(entry);
                }
            }
            sIRoomStateResponse.onRoomLotteryDraw(resultCode, roomCounters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onRoomCoinNotifyID(int result, String json) {
        // Only the result code is forwarded; the JSON is ignored.
        sIRoomStateResponse.onRoomCoinNotifyID(result);
    }

    public static void onRoomRecordState(int result, String json) {
        try {
            JSONObject responseObject = new JSONObject(json);
            int state = responseObject.optInt("_state");
            // The state defaults to 0 and the result code is not forwarded.
            sIRoomRecordResponse.onRoomRecordState(state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 房间参数(房间设置)
     */
    public static void onSaveChatRoomSetting(int resultCode, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The user id is the logged-in user, not a value from the response.
            int userId = MasterManager.getMasterId();
            String json2 = jsonObject.optString("_setting");
            // Only five basic settings are read from the nested _setting text; the other room
            // fields stay at their defaults.
            JSONObject jsonObject2 = new JSONObject(json2);
            RoomInfo2 roomInfo = new RoomInfo2();
            roomInfo.setRoomName(jsonObject2.optString("rn"));//房间名
            roomInfo.setRoomIntro(jsonObject2.optString("ri"));//房间简介
            roomInfo.setTopicType(jsonObject2.optInt("rtt"));//房间类型
            roomInfo.setRoomAvatarToken(jsonObject2.optInt("rcs"));//房间座位数
            roomInfo.setChargeSetting(jsonObject2.optInt("tk"));
            sIRoomCommonResponse.onSaveChatRoomSetting(resultCode, userId, roomInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onSelfAccompanyApproach(int resultCode, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int roomId = jsonObject.optInt("_roomID");
            int mMemberId = jsonObject.optInt("_userID");
            if (sIAccompanyResponse != null) {
                sIAccompanyResponse.onSeatStateChanged(resultCode, roomId, mMemberId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSelfApplyCancelForbid(int resultCode, String json) {
        // Only the result code is forwarded; the JSON is ignored.
        sIRoomStateResponse.onSelfApplyCancelForbid(resultCode);
    }

    public static void onSelfAudioMix(int resultCode, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int opType = jsonObject.optInt("_opType");
            // The op type is forwarded with the result code.
            sIRoomStateResponse.onSelfAudioMix(resultCode, opType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSelfChangeSeatState(int resultCode, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int seatNum = jsonObject.optInt("_userSeat");
            String reserved = jsonObject.optString("_reserved");
            int order_id = 0;
            int order_cnt = 0;
            // The reserved text is parsed for order id and count only for result codes 45 and 46,
            // and only when it is not empty. Other codes send 0 for both.
            if ((resultCode == 45
                    || resultCode == 46)
                    && !TextUtils.isEmpty(reserved)) {
                JSONObject reservedObj = new JSONObject(reserved);
                order_id = reservedObj.optInt("order_id");
                order_cnt = reservedObj.optInt("order_cnt");
            }
            sIRoomStateResponse.onSelfChangeSeatState(resultCode, seatNum, order_id, order_cnt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点赞结果
     *
     * @param resultCode 响应结果
     * @param json       响应数据
     */
    public static void onSelfChatroomPraise(int resultCode, String json) {
        // The JSON is ignored, and the listener is called only when it is set.
        if (sIRoomCommonResponse != null) {
            sIRoomCommonResponse.onSelfChatroomPraise(resultCode);
        }
    }

    /**
     * 聊天室举报结果
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onSelfChatroomReport(int result, String json) {
        try {
            int roomID = 0;
            int usreId = 0;
            int reportType = 0;
            // Report fields are read only for a successful result; otherwise zeros are sent with
            // the failing code.
            if (result == 0) {
                JSONObject jsonObject = new JSONObject(json);
                roomID = jsonObject.optInt("_roomID");
                usreId = jsonObject.optInt("_userID");
                reportType = jsonObject.optInt("_reportType");
            }
            sIRoomCommonResponse.onSelfChatroomReport(result, roomID, usreId, reportType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onSelfChatroomShake(int resultCode, String json) {
        try {
            JSONObject jsonOjbect = new JSONObject(json);
            // The shake op type is forwarded with the result code.
            int type = jsonOjbect.optInt("_opType");
            sIRoomStateResponse.onSelfChatroomShake(resultCode, type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 同意或拒绝房主切换
     *
     * @param resultCode 响应结果
     * @param json       响应数据
     */
    public static void onSelfDealChangeRoom(int resultCode, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int opType = jsonObject.optInt("_opType");
            int roomId = jsonObject.optInt("_roomID");
            // The op type and room id go to the owner-switch listener with the result code.
            sIOwnerSwitchResponse.onSelfDealChangeRoom(resultCode, opType, roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSelfDealTransfer(int resultCode, String json) {
        // Wraps the result and raw JSON unparsed in a PeerRelation.
        sIRoomStateResponse.onSelfDealTransfer(new PeerRelation(resultCode, json));
    }

    public static void onSelfExitChatRoom(int resultCode, String json) {
        // Only the result code is forwarded; the JSON is ignored.
        sIRoomStateResponse.onSelfExitChatRoom(resultCode);
    }

    /**
     * 禁言或者解除禁言后的回调
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onSelfForbidSpeak(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The affected user is read from _forbidedID and the new state from _opType.
            int userID = jsonObject.optInt("_forbidedID");
            int speakState = jsonObject.optInt("_opType");
            int duration = jsonObject.optInt("_duration");
            sIRoomStateResponse.onSelfForbidSpeak(result, userID, speakState, duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onSelfGetChatRoomMemberList(int result, String json) {
        try {
            List<MemberInfo> memberList = new ArrayList<>();
            int lastSeqID = 0;
            boolean isfinished = false;
            // On failure the JSON is not parsed, and the listener gets an empty list, sequence 0
            // and not finished. On success _list is required, and each entry goes through the
            // member-list parser, which reads "_userID".
            if (result == 0) {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray array = jsonObject.getJSONArray("_list");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        MemberInfo memberInfo = jsonToMemberInfoForChatRoomMemberList(array.getJSONObject(i));
                        if (memberInfo != null) {
                            memberList.add(memberInfo);
                        }
                    }
                }
                // The last sequence id is passed on for paging, and _isEnd equal to 1 marks the
                // last page.
                lastSeqID = jsonObject.optInt("_lastSeqID");
                isfinished = jsonObject.optInt("_isEnd") == 1;
                sIRoomStateResponse.onSelfGetChatRoomMemberList(result, memberList, lastSeqID, isfinished);
            } else {
                sIRoomStateResponse.onSelfGetChatRoomMemberList(result, memberList, 0, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onSelfGetMemberList(int result, String json) {
        try {
            List<MemberInfo> memberList = new ArrayList<>();
            if (result == 0) {
                JSONObject jsonObject = new JSONObject(json);
                // On success the records come from the required _mapMemberInfo through
                // jsonToMemberInfo, which reads "_userId".
                JSONArray array = jsonObject.getJSONArray("_mapMemberInfo");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        MemberInfo memberInfo = jsonToMemberInfo(array.getJSONObject(i));
                        if (memberInfo != null) {
                            memberList.add(memberInfo);
                        }
                    }
                }
                int memberType = jsonObject.optInt("_memberType");
                int opType = jsonObject.optInt("_opType");
                // The finished key here is _finished, not _isEnd as in the member-list reply.
                boolean isfinished = jsonObject.optInt("_finished") == 1;
                sIRoomStateResponse.onSelfGetMemberList(result, memberList, memberType, opType, isfinished);
            } else {
                // A failed reply sends an empty list with type 0, op 0 and not finished.
                sIRoomStateResponse.onSelfGetMemberList(result, memberList, 0, 0, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onSelfGetRoomPraiseList(int resultCode, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int lastuid = jsonObject.optInt("_lastUserID");
            // Paging uses the last user id, and _isFinish equal to 1 marks the end.
            boolean isFinished = jsonObject.optInt("_isFinish") == 1;
            JSONArray array = jsonObject.getJSONArray("_list");
            List<MemberInfo> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                MemberInfo member = new MemberInfo();
                member.setUserId(object.optInt("uid"));
                member.setLikeCount(object.optInt("cnt"));//点赞的次数
                list.add(member);
            }
            RoomLikeModel model = new RoomLikeModel(lastuid, isFinished, list);
            if (sIRoomStateResponse != null) {
                sIRoomStateResponse.onSelfGetRoomPraiseList(resultCode, model);
            }
        } catch (JSONException e) {
            // A parse failure reports result code 1 with an empty model in place of the server's
            // code.
            e.printStackTrace();
            RoomLikeModel model = new RoomLikeModel();
            sIRoomStateResponse.onSelfGetRoomPraiseList(1, model);
        }
    }

    public static void onSelfInviteChangeRoom(int resultCode, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int inviteId = jsonObject.optInt("_peerID");
            int duration = jsonObject.optInt("_duration");
            int roomId = jsonObject.optInt("_roomID");
            jsonObject.optInt("_userID");
            // Duration, invitee and room id go to the owner-switch listener with the result code.
            sIOwnerSwitchResponse.onSelfInviteChangeRoom(resultCode, duration, inviteId, roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSelfInviteChgSeat(int resultCode, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The peer id key here is "peerID", without the leading underscore used elsewhere.
            int actioinPeerId = jsonObject.optInt("peerID");
            sIRoomStateResponse.onSelfInviteChgSeat(resultCode, actioinPeerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onSelfJoinChatRoom(int resultCode, String json) {
        // The whole join response is logged before parsing.
        Log2.log("onSelfJoinChatRoom result = " + resultCode + ", json = " + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Room id and forbid timeout are read for both outcomes, so a failed join still
            // reports them. The room id key is "_roomId".
            int roomId = jsonObject.optInt("_roomId");
            int forbidTimeout = jsonObject.optInt("_forbidTimeout");
            if (resultCode == 0) {
                String roomName = jsonObject.optString("_chatRoomName");
                int ownerUserId = jsonObject.optInt("_ownerUserId");
                int onlineNum = jsonObject.optInt("_memberNum");
                String boardMessage = jsonObject.optString("_tips");
                int roomType = jsonObject.optInt("_roomType");
                int noSeatNum = jsonObject.optInt("_seatsNum");
                int przCnt = jsonObject.optInt("_przcnt");
                int auto_seat = jsonObject.optInt("_autoSeat", 0);// 是否能自动上麦标记
                int roomRegRegion = jsonObject.optInt("_roomRegRegion"); // 房间所在地区
                List<MemberInfo> memberList = new ArrayList<>();
                // On success the seated members come from the required _mapSeatMemberInfo. If it
                // is absent, the method throws, and the failure goes to the log and Crashlytics
                // instead of the listener.
                JSONArray array = jsonObject.getJSONArray("_mapSeatMemberInfo");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        MemberInfo memberInfo = jsonToMemberInfo(array.getJSONObject(i));
                        if (memberInfo != null) {
                            memberList.add(memberInfo);
                        }
                    }
                }
                int roomSkin = jsonObject.optInt("_roomSkin");
                // The constructor takes id, name, owner, online count, board text, members, room
                // type, seat count, praise count, forbid timeout and region, in that order.
                JoinRoomResponseParam param = new JoinRoomResponseParam(roomId, roomName,
                        ownerUserId, onlineNum, boardMessage, memberList, roomType,
                        noSeatNum, przCnt, forbidTimeout, roomRegRegion);
                param.setAutoSeat(auto_seat);
                param.setJoinSource(roomSkin);
                sIRoomStateResponse.onSelfJoinChatRoom(resultCode, param);
            } else {
                //返回错误结果时，只传递部分信息
                JoinRoomResponseParam param = new JoinRoomResponseParam();
                param.setRoomId(roomId);
                param.setRoomType(jsonObject.optInt("_roomType"));
                param.setForbidTimeout(forbidTimeout);
                sIRoomStateResponse.onSelfJoinChatRoom(resultCode, param);
            }
        } catch (Exception e) {
            Log2.logException(e, "onSelfJoinChatRoom", true);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public static void onSelfKickMemberToListen(int result, String json) {
        try {
            // Result and payload go to the chat-room log before parsing.
            ChatRoomManager.logChatRoom("onSelfKickMemberToListen  result : " + result + "   json : " + json);
            JSONObject responseObject = new JSONObject(json);
            int memberID = responseObject.optInt("_memberID");
            sIRoomStateResponse.onSelfKickMemberToListen(result, memberID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onSelfKickOut(int resultCode, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int userId = jsonObject.optInt("_userId");
            if (sIRoomStateResponse != null) {
                // The kicked user's id is read from _userId, and the listener is called only when
                // it is set.
                sIRoomStateResponse.onSelfKickOut(resultCode, userId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onSelfLockSeat(int resultCode, String json) {
        // 响应中含有锁麦密码，不记录原始数据
        Log2.debug("onSelfLockSeat: result  " + resultCode);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Seat number and lock type default to -1 when absent. The lock parameter is nested
            // JSON with the same "uid" and "passwd" keys as the member lock push.
            int seatNum = jsonObject.optInt("_seatNum", -1);
            int limitType = jsonObject.optInt("_lockType", -1);
            String limitParam = jsonObject.optString("_lockParam");
            int mLimitUserId = -1;
            String mLimitPassword = null;
            if (!TextUtils.isEmpty(limitParam)) {
                JSONObject jsonObject2 = new JSONObject(limitParam);
                mLimitUserId = jsonObject2.optInt("uid", -1);
                mLimitPassword = jsonObject2.optString("passwd", null);
            }
            if (sIRoomStateResponse != null) {
                // The limit is built only when the listener exists, with the same session-cache
                // factory as the member lock push.
                SeatLimit seatLimit = AppServices.getSessionCache().createLockState(limitType, mLimitUserId, mLimitPassword);
                sIRoomStateResponse.onSelfLockSeat(resultCode, seatNum, seatLimit);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSelfModifyChatRoomNamePlate(int resultCode, String json) {
        // A failed result sends (code, 0, null) without reading the JSON. On success, a parse
        // error sends nothing.
        if (resultCode == 0) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                int peerId = jsonObject.optInt("_peerID");
                String name = jsonObject.optString("_name");
                Triple<Integer, Integer, String> triple = new Triple<>(resultCode, peerId, name);
                sIRoomStateResponse.onSelfModifyChatRoomNamePlate(triple);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Triple<Integer, Integer, String> triple = new Triple<>(resultCode, 0, null);
            sIRoomStateResponse.onSelfModifyChatRoomNamePlate(triple);
        }
    }

    public static void onSelfOperateSpeakOrder(int resultCode, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int _roomID = jsonObject.optInt("_roomID");
            int _memberID = jsonObject.optInt("_memberID");
            int _opType = jsonObject.optInt("_opType");
            // The room, member and op type are forwarded with the result code; each defaults to 0.
            sIRoomStateResponse.onSelfOperateSpeakOrder(resultCode, _roomID, _memberID, _opType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片对战操作广播数据(图片对战回复方)
     *
     * @param resultCode 响应结果
     * @param json       响应数据
     */
    public static void onSelfPictureFight(int resultCode, String json) {
        Log2.debug("onSelfPictureFight resutl :" + resultCode + "   json :" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String picUrl = jsonObject.optString("_picUrl");
            int roomId = jsonObject.optInt("_roomID");
            int members = jsonObject.optInt("_userID");
            if (sIAccompanyResponse != null) {
                sIAccompanyResponse.onBackgroundSet(resultCode, picUrl, roomId, members);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 服务器回复是否发起游戏成功还是失败
     */
    public static void onSelfPlayDiceGame(int resultCode, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The dice type is forwarded with the result code.
            int type = jsonObject.optInt("_type");
            sIRoomStateResponse.onSelfPlayDiceGame(resultCode, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onSelfPlayRoomAudio(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int audioId = jsonObject.optInt("_audioID");
            // The audio id is forwarded with the result code.
            sIRoomStateResponse.onSelfPlayRoomAudio(result, audioId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSelfQueryChatRoomNamePlate(int resultCode, String json) {
        // Same pattern as the name-plate change: a failure sends (code, 0, null), and a success
        // with bad JSON sends nothing.
        if (resultCode == 0) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                int peerId = jsonObject.optInt("_peerID");
                String name = jsonObject.optString("_name");
                Triple<Integer, Integer, String> triple = new Triple<>(resultCode, peerId, name);
                sIRoomStateResponse.onSelfQueryChatRoomNamePlate(triple);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Triple<Integer, Integer, String> triple = new Triple<>(resultCode, 0, null);
            sIRoomStateResponse.onSelfQueryChatRoomNamePlate(triple);
        }
    }

    public static void onSelfQuerySpeakOrderList(int result, String json) {
        try {
            // Only "user_id" is kept from each entry, in list order, and _list is required.
            List<Integer> families = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(json);
            JSONArray array = jsonObject.getJSONArray("_list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                int userId = object.optInt("user_id");
                families.add(userId);
            }
            sIRoomStateResponse.onSelfQuerySpeakOrderList(result, families);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onSelfQuerySpeakOrderListSize(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The queue size defaults to 0 when absent.
            int count = jsonObject.optInt("_count");
            sIRoomStateResponse.onSelfQuerySpeakOrderListSize(result, count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自己收到召唤礼物通知
     *
     * @param resultCode 响应结果
     * @param json       响应数据
     */
    public static void onSelfReceiveBeckonGift(int resultCode, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int productId = jsonObject.optInt("_productID");
            int count = jsonObject.optInt("_count");
            if (sIRoomStateResponse != null) {
                // Product and count go to the listener only when it is set.
                sIRoomStateResponse.onSelfReceiveBeckonGift(resultCode, productId, count);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSelfRequireAudioRecord(int result, String json) {
        // Only the result code is forwarded.
        sIRoomRecordResponse.onSelfRequireAudioRecord(result);
    }

    /**
     * 请求屏幕分享（自己）
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onSelfScreenVideoInvite(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int userId = jsonObject.optInt("_userID");
            int roomId = jsonObject.optInt("_roomID");
            int peerId = jsonObject.optInt("_peerID");
            int opType = jsonObject.optInt("_opType");
            int managerID = jsonObject.optInt("_managerID");
            String managerName = jsonObject.optString("_managerName");
            // The room-state listener hears only about successful invites, while the video
            // listener gets every result together with the caller's own id.
            if (result == 0) {
                sIRoomStateResponse.onScreenVideoInvite(roomId, peerId, opType, managerID, managerName);
            }
            sIVideoResponse.onSelfScreenVideoInvite(result, roomId, userId, peerId, opType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSelfSendAllRoomMsgs(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String content = jsonObject.optString("_content");
            int userId = jsonObject.optInt("_userID");
            int roomId = jsonObject.optInt("_roomID");
            // The send time defaults to 0 here, unlike the pushed variant, which falls back to the
            // local clock.
            long date = jsonObject.optLong("_sendDT");
            int seqId = jsonObject.optInt("_seqID");
            sIRoomStateResponse.onSelfSendAllRoomMsgs(result, new AllRoomMsg(content, userId, roomId, date, seqId, 0, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送SMS结果
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onSelfSendDaoDaoSMS(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int seqId = jsonObject.optInt("_seqID");
            long smsId = jsonObject.optLong("_smsID");
            // The send date goes through JsonUtils.getLong, while the message id uses optLong.
            long sendDate = JsonUtils.getLong(jsonObject, "_sendDate");
            sIDaoDaoResponse.onSelfSendDaoDaoSMS(result, seqId, smsId, sendDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSelfSendNotification(int result, String json) {
        try {
            // Result and payload go to the chat-room log; the JSON is not parsed further.
            ChatRoomManager.logChatRoom("onSelfSendNotification   result : " + result + "   json : " + json);
            sIRoomStateResponse.onSelfSendNotification(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onSelfSetAction(int resultCode, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int muid = jsonObject.optInt("_userID");
            int action = jsonObject.optInt("_actionType");
            // User id and action type are forwarded with the result code.
            sIRoomStateResponse.onSelfSetAction(resultCode, muid, action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSelfSetBackground(int resultCode, String json) {
        try {
            // The whole payload goes to the info log before parsing.
            Log2.info("ChatRoomResponse", json);
            JSONObject jsonObject = new JSONObject(json);
            int bgId = jsonObject.optInt("_background");
            if (sIRoomStateResponse != null) {
                sIRoomStateResponse.onSelfSetBackground(resultCode, bgId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSelfSetBlackList(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int userId = jsonObject.optInt("_userId");
            int opType = jsonObject.optInt("_opType");
            // The blacklisted user and op type are forwarded with the result code.
            sIRoomStateResponse.onSelfSetBlackList(result, userId, opType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onSelfSetDynamicExpression(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int expersionId = jsonObject.optInt("_expressionID");
            // The expression id is forwarded with the result code.
            sIRoomStateResponse.onSelfSetDynamicExpression(result, expersionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSelfSetEnterLimit(int result, String json) {
        try {
            int muid = 0;
            int roomId = 0;
            int limitType = 0;
            // Values are parsed only on success; a failure sends zeros.
            if (result == 0) {
                JSONObject jsonObject = new JSONObject(json);
                muid = jsonObject.optInt("_userID");
                roomId = jsonObject.optInt("_roomID");
                limitType = jsonObject.optInt("_limitType");
            }
            sIRoomStateResponse.onSelfSetEnterLimit(result, muid, roomId, limitType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新涂鸦房间颜色
     *
     * @param resultCode 响应结果
     * @param json       响应数据
     */
    public static void onSelfSetGraffitiColour(int resultCode, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            jsonObject.optInt("_colour");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSelfSetInteractExpression(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int clickID = jsonObject.optInt("_expressionID");
            int clickedID = jsonObject.optInt("_peerID");
            // The expression id and the clicked peer are forwarded with the result code.
            sIRoomStateResponse.onSelfSetInteractExpression(result, clickID, clickedID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSelfSetManager(int resultCode, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int memberRole = jsonObject.optInt("_manager");
            if (sIRoomStateResponse != null) {
                // The manager role reaches the listener only when it is set.
                sIRoomStateResponse.onSelfSetManager(resultCode, memberRole);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置点赞礼物及价格
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onSelfSetPraiseCost(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int praiseGiftId = jsonObject.optInt("_praiseGiftID");
            int praiseGiftCount = jsonObject.optInt("_praiseGiftCnt");
            int duration = jsonObject.optInt("_duration");
            int onceGiftCnt = jsonObject.optInt("_onceGiftCnt");
            int praiseUserId = jsonObject.optInt("_praiseUserID");
            // The giver id is the logged-in user, not a response field.
            PraiseGiftCount gift = new PraiseGiftCount(praiseGiftId, praiseGiftCount, onceGiftCnt, MasterManager.getMasterId(), praiseUserId);
            sIRoomStateResponse.onSelfSetPraiseCost(result, duration, gift);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSelfSetRandomExpression(int result, String json) {
        // Result and payload go to the debug log before parsing.
        Log2.debug("onSelfSetRandomExpression  result " + result + "    json" + json);

        try {
            JSONObject jsonObject = new JSONObject(json);
            int exId = jsonObject.optInt("_expressionID");
            int exResult = jsonObject.optInt("_randomResult");
            int min = jsonObject.optInt("_randomMin");
            int max = jsonObject.optInt("_randomMax");
            // Result, expression id, random value and the allowed minimum and maximum are
            // forwarded in that order.
            sIRoomStateResponse.onSelfSetRandomExpression(result, exId, exResult, min, max);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSelfSetSkin(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int skinId = jsonObject.optInt("_roomSkin");
            // The skin id is forwarded with the result code.
            sIRoomStateResponse.onSelfSetSkin(result, skinId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSelfSetSubsSpeakerOrderState(int resultCode, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int status = jsonObject.optInt("_state");
            if (sIRoomStateResponse != null) {
                // The subscription state is true only when _state equals 1.
                sIRoomStateResponse.onSelfSetSubsSpeakerOrderState(resultCode, status == 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置文字间隔及文字权限返回值
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onSelfSetTextTime(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The interval comes from _textTime and the permission from _textPower; they reach the
            // DaoDao listener in that order.
            int zhenjian = jsonObject.optInt("_textTime");
            int canSpeak = jsonObject.optInt("_textPower");
            sIDaoDaoResponse.onSelfSetTextTime(result, zhenjian, canSpeak);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSelfSetTimeLimitSpeakState(int result, String json) {
        // Result and payload go to the chat-room log before parsing.
        ChatRoomManager.logChatRoom("onSelfSetTimeLimitSpeakState result = " + result + "," + "json " + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            int opType = jsonObject.optInt("_opType");
            int duration = jsonObject.optInt("_duration");
            sIRoomStateResponse.onSelfSetTimeLimitSpeakState(result, opType, duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSelfShakeResponse(int result, String json) {
        // This reply strikes the onMemberShakeResponse name from the pending reconnect list.
        removeResponsIfNeed("onMemberShakeResponse");
        try {
            JSONObject objet = new JSONObject(json);
            int state = objet.optInt("_opType");
            sIRoomStateResponse.onSelfShakeResponse(result, state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSelfStartMagicFinger(int result, String json) {
        // The payload goes to the info log before parsing.
        Log2.info("onSelfStartMagicFinger  ", "Json :" + json);
        try {
            JSONObject json2 = new JSONObject(json);
            int fingerID = json2.optInt("_fingerID");
            int magicDT = json2.optInt("_duration");
            if (sIAccompanyResponse != null) {
                sIRoomStateResponse.onSelfStartMagicFinger(result, fingerID, magicDT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 申请屏幕分享视频捕捉
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onSelfStartScreenVideoCapture(int result, String json) {
        // The info stays null if the JSON does not parse, and the video listener is called either
        // way, so it receives null in that case.
        VideoCaptureInfo videoCaptureInfo = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            videoCaptureInfo = new VideoCaptureInfo();
            videoCaptureInfo.setRoomId(jsonObject.optInt("_roomID"));
            videoCaptureInfo.setUserId(jsonObject.optInt("_userID"));
            videoCaptureInfo.setPvsIp(jsonObject.optString("_pvsIP"));
            videoCaptureInfo.setVideoPort(jsonObject.optInt("_videoPort"));
            videoCaptureInfo.setVideoSsrc(jsonObject.optInt("_videoSsrc"));
            videoCaptureInfo.setDuration(jsonObject.optInt("_duration"));
            videoCaptureInfo.setResolutionType(jsonObject.optInt("_resolutionType"));
            videoCaptureInfo.setCodecType(jsonObject.optInt("_codecType"));
            videoCaptureInfo.setFps(jsonObject.optInt("_fps"));
            videoCaptureInfo.setBitrate(jsonObject.optInt("_bitrate"));
            videoCaptureInfo.setHardEncode(jsonObject.optInt("_isHardEncode"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        sIVideoResponse.onSelfStartScreenVideoCapture(result, videoCaptureInfo);
    }

    public static void onSelfStartSolo(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int muid = jsonObject.optInt("_userID");
            // The user id is forwarded with the result code.
            sIRoomStateResponse.onSelfStartSolo(result, muid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 申请视频捕捉
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onSelfStartVideoCapture(int result, String json) {
        VideoCaptureInfo videoCaptureInfo = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            videoCaptureInfo = new VideoCaptureInfo();
            videoCaptureInfo.setRoomId(jsonObject.optInt("_roomID"));
            videoCaptureInfo.setUserId(jsonObject.optInt("_userID"));
            videoCaptureInfo.setPvsIp(jsonObject.optString("_pvsIP"));
            videoCaptureInfo.setVideoPort(jsonObject.optInt("_videoPort"));
            videoCaptureInfo.setVideoSsrc(jsonObject.optInt("_videoSsrc"));
            videoCaptureInfo.setDuration(jsonObject.optInt("_duration"));
            videoCaptureInfo.setResolutionType(jsonObject.optInt("_resolutionType"));
            videoCaptureInfo.setCodecType(jsonObject.optInt("_codecType"));
            videoCaptureInfo.setFps(jsonObject.optInt("_fps"));
            videoCaptureInfo.setBitrate(jsonObject.optInt("_bitrate"));
            videoCaptureInfo.setHardEncode(jsonObject.optInt("_isHardEncode"));
            // Differs from the screen-capture variant only in also carrying _pvsList.
            videoCaptureInfo.setPvsList(jsonObject.optJSONArray("_pvsList"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sIVideoResponse.onSelfStartVideoCapture(result, videoCaptureInfo);
    }

    /**
     * 申请视频显示
     * 返回房间内正在推流的列表
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onSelfStartVideoDisplay(int result, String json) {
        // The list and result live outside the try. A missing _list throws after the header fields
        // are set, leaving a result without items, and the listener is still called.
        List<VideoItem> list = new ArrayList<>();
        JoinVideoResult joinVideoResult = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            joinVideoResult = new JoinVideoResult();
            joinVideoResult.setRoomId(jsonObject.optInt("_roomID"));
            joinVideoResult.setUserId(jsonObject.optInt("_userID"));
            joinVideoResult.setPvsIp(jsonObject.optString("_pvsIP"));
            joinVideoResult.setVideoPort(jsonObject.optInt("_videoPort"));
            joinVideoResult.setVideoSsrc(jsonObject.optInt("_videoSsrc"));
            joinVideoResult.setPvsList(jsonObject.optJSONArray("_pvsList"));
            joinVideoResult.setFitImage(jsonObject.optInt("_fitImage"));
            joinVideoResult.setHardDecode(jsonObject.optInt("_isHardDecode"));
            JSONArray array = jsonObject.getJSONArray("_list");
            for (int i = 0; i < array.length(); i++) {
                VideoItem item = new VideoItem();
                item.setUserId(array.getJSONObject(i).optInt("uid"));
                item.setSsrc(array.getJSONObject(i).optInt("ssrc"));
                list.add(item);
            }
            joinVideoResult.setItems(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sIVideoResponse.onSelfStartVideoDisplay(result, joinVideoResult);
    }

    public static void onSelfStopScreenVideoCapture(int result, String json) {
        // The ids default to 0 and stay 0 if the JSON fails to parse; the listener is called
        // regardless.
        int roomId = 0;
        int userId = 0;
        int peerId = 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            roomId = jsonObject.optInt("_roomID");
            userId = jsonObject.optInt("_userID");
            peerId = jsonObject.optInt("_peerID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sIVideoResponse.onSelfStopScreenVideoCapture(result, roomId, userId, peerId);
    }

    public static void onSelfStopSolo(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int muid = jsonObject.optInt("_userID");
            // The user id is forwarded with the result code.
            sIRoomStateResponse.onSelfStopSolo(result, muid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSelfStopVideoCapture(int result, String json) {
        // The ids default to 0 and stay 0 if the JSON fails to parse; the listener is called
        // regardless.
        int roomId = 0;
        int userId = 0;
        int peerId = 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            roomId = jsonObject.optInt("_roomID");
            userId = jsonObject.optInt("_userID");
            peerId = jsonObject.optInt("_peerID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sIVideoResponse.onSelfStopVideoCapture(result, roomId, userId, peerId);
    }

    /**
     * 停止视频显示
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onSelfStopVideoDisplay(int result, String json) {
        int roomId = 0;
        int userId = 0;
        List<Integer> memberIds = new ArrayList<>();
        // Empty JSON skips parsing and sends zeros with an empty list. A missing _list after the
        // ids are read leaves the ids set and the list empty.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                roomId = jsonObject.optInt("_roomID");
                userId = jsonObject.optInt("_userID");
                JSONArray array = jsonObject.getJSONArray("_list");
                for (int i = 0; i < array.length(); i++) {
                    memberIds.add(array.getJSONObject(i).optInt("uid"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        sIVideoResponse.onSelfStopVideoDisplay(result, roomId, userId, memberIds);
    }

    public static void onSelfSupportSpeaker(int result, String json) {
        // The map and supporter id are declared outside the try so the failure path can still
        // report them. On a parse error the listener gets id 0 and whatever entries were read
        // before it. Entry keys here are "userID" and "supportNum", unlike the pushed "uid" and
        // "ssn".
        SparseIntArray array = new SparseIntArray();
        int suppportId = 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            suppportId = jsonObject.optInt("_speakerID");
            JSONArray jsonArray = jsonObject.getJSONArray("_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                int uid = jsonObject1.optInt("userID");
                int count = jsonObject1.optInt("supportNum");
                array.put(uid, count);
            }
            sIRoomStateResponse.onSelfSupportSpeaker(result, suppportId, array);
        } catch (JSONException e) {
            sIRoomStateResponse.onSelfSupportSpeaker(result, 0, array);
            e.printStackTrace();
        }
    }

    public static void onSelfTransferAccompanyRoom(int resultCode, String json) {
        // Wraps result and raw JSON unparsed in a PeerRelation.
        sIRoomStateResponse.onSelfTransferAccompanyRoom(new PeerRelation(resultCode, json));
    }

    public static void onSelfUnApplyCancelForbidSpeak(int resultCode, String json) {
        // Only the result code is forwarded.
        sIRoomStateResponse.onSelfUnApplyCancelForbidSpeak(resultCode);
    }

    public static void onSelfUnlockSeat(int resultCode, String json) {
        Log2.debug("onSelfUnlockSeat: json  " + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The seat number defaults to 0 here, unlike the lock reply's -1.
            int seatNum = jsonObject.optInt("_seatNum");
            if (sIRoomStateResponse != null) {
                sIRoomStateResponse.onSelfUnlockSeat(resultCode, seatNum);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSelfVideoInvite(int result, String json) {
        try {
            // The raw payload goes to the video debug log before parsing.
            VideoManager.logDebug("onSelfVideoInvite, result = " + result + ", json = " + json);
            JSONObject jsonObject = new JSONObject(json);
            int userId = jsonObject.optInt("_userID");
            int roomId = jsonObject.optInt("_roomID");
            int inviteID = jsonObject.optInt("_peerID");
            int opType = jsonObject.optInt("_opType");
            int managerID = jsonObject.optInt("_managerID");
            String managerName = jsonObject.optString("_managerName");
            // The room-state listener hears only about successful invites; the video listener gets
            // every result with the caller's id.
            if (result == 0) {
                sIRoomStateResponse.onVideoInvite(roomId, inviteID, opType, managerID, managerName);
            }
            sIVideoResponse.onSelfVideoInvite(result, roomId, userId, inviteID, opType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 预警消息
     *
     * @param result 响应结果
     * @param json   响应数据
     */
    public static void onSetChatRoomWarn(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String content = jsonObject.optString("_warnContent");
            int duration = jsonObject.optInt("_warnDuration");
            // The warning text and its duration are forwarded; the result code is not.
            sIRoomStateResponse.onSetChatRoomWarn(content, duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onSetCostRoomCoin(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int costCoin = jsonObject.optInt("_type");
            sIRoomStateResponse.onSetCostRoomCoin(costCoin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSetEnterLimit(int result, String json) {
        ChatRoomManager.logChatRoom("onSetEnterLimit json " + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The entry-limit type is forwarded; the result code is not.
            int type = jsonObject.optInt("_enterLimitType");
            sIRoomStateResponse.onSetEnterLimit(type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSetTimeLimitSpeakState(int result, String json) {
        // Struck from the pending reconnect list before parsing.
        removeResponsIfNeed("onSetTimeLimitSpeakState");
        try {
            JSONObject jsonObject = new JSONObject(json);
            boolean isReconnect = jsonObject.optInt("_isReconnect", 0) == 1;
            int state = jsonObject.optInt("_timeLimitSpeakState");
            // _list is handed on as raw text and not parsed here.
            String memberList = jsonObject.optString("_list");
            int duration = jsonObject.optInt("_duration");
            int adminID = jsonObject.optInt("_managerID");
            String adminName = jsonObject.optString("_managerName");
            sIRoomStateResponse.onSetTimeLimitSpeakState(state, duration, memberList, adminID, adminName, isReconnect);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSpeakOrderListChg(int result, String json) {
        try {
            // Only "user_id" is kept from each entry, in list order, the same parsing as the
            // order-list query reply.
            List<Integer> families = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(json);
            JSONArray array = jsonObject.getJSONArray("_list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                int userId = object.optInt("user_id");
                families.add(userId);
            }
            sIRoomStateResponse.onSpeakOrderListChg(result, families);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onStartMedia(int resultCode, String json) {
        // No payload is read; the listener is told only that media started.
        sIRoomStateResponse.onStartMedia();
    }

    public static void onUseMagic(final int result, String json) {
        try {
            // Unlike the pushed magic records, this record also carries the coin cost. The magic
            // listener and then the DaoDao listener get the same record.
            MagicRecord record = new MagicRecord();
            JSONObject jsonObject = new JSONObject(json);
            record.setUserId(jsonObject.optInt("_userID"));
            record.setMagicId(jsonObject.optInt("_beMagickedID"));
            record.setUserName(jsonObject.optString("_userName"));
            record.setPeerName(jsonObject.optString("_beMagickedName"));
            record.setMagicType(jsonObject.optInt("_magicType"));
            record.setMagicDuration(jsonObject.optInt("_magicDT"));
            record.setDuration(jsonObject.optInt("_magicDuration"));
            record.setOpType(jsonObject.optInt("_opType"));
            record.setCostCoin(jsonObject.optInt("_costCoin"));
            sIRoomMagicResponse.onUseMagic(result, record);
            sIDaoDaoResponse.onUseMagic(result, record);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects the whole payload to be a JSON array of objects with "ip", "loss_rate" and
     * "test_count". An empty array gives an empty list.
     */
    private static List<PingLostRate> parsePingLostRateList(String json) throws JSONException {
        List<PingLostRate> list = new ArrayList<>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            PingLostRate rate = new PingLostRate();
            rate.setIp(object.optString("ip"));
            rate.setLibLostRate(object.optInt("loss_rate"));
            rate.setLibQueryCount(object.optInt("test_count"));
            list.add(rate);
        }
        return list;
    }

    /**
     * Strikes a name from the pending reconnect list. The emptiness check makes it do nothing
     * before a disconnect fills the list and after sync finish clears it. Only the first match is
     * removed, which is enough because the list holds each name once.
     */
    static void removeResponsIfNeed(String funcName) {
        if (!sResponseFuncList.isEmpty()) {
            sResponseFuncList.remove(funcName);
        }
    }


}
