/*
 * Sets up the inbound path for remote protocol responses. initResponses creates three executors
 * and registers each response class with one of them through PpcpResponseMapper. onRecvData logs
 * every received tag, action and extra string, then passes them to that mapper and returns its
 * answer. The registrations made in initResponses have to be in place before onRecvData hands data
 * over for those classes to be found. Room, login, pet and game classes share one single-thread
 * executor, group and message classes share a second, and user card, friend, gift and similar
 * classes share a four-thread pool.
 */
package api.cpp.response.booter;

import api.cpp.response.SeldeZaResponse;
import api.cpp.response.BackpackResponse;
import api.cpp.response.BestFriendResponse;
import api.cpp.response.BubbleResponse;
import api.cpp.response.CallResponse;
import api.cpp.response.ZalviRaResponse;
import api.cpp.response.ChatRoomMusicResponse;
import api.cpp.response.ChatRoomResponse;
import api.cpp.response.CommonResponse;
import api.cpp.response.ConstellationMatchResponse;
import api.cpp.response.CoupleResponse;
import api.cpp.response.CurrencyResponse;
import api.cpp.response.EmojiResponse;
import api.cpp.response.FamilyResponse;
import api.cpp.response.FriendResponse;
import api.cpp.response.GiftResponse;
import api.cpp.response.GroupResponse;
import api.cpp.response.InvitationResponse;
import api.cpp.response.MeetResponse;
import api.cpp.response.MessageResponse;
import api.cpp.response.MomentResponse;
import api.cpp.response.NFTResponse;
import api.cpp.response.OrnamentResponse;
import api.cpp.response.PetResponse;
import api.cpp.response.match.MatchGameResponse;
import api.cpp.response.RollDiceResponse;
import api.cpp.response.RoomObvaNorResponse;
import api.cpp.response.RoomResponse;
import api.cpp.response.RouletteResponse;
import api.cpp.response.SignInResponse;
import api.cpp.response.StickerResponse;
import api.cpp.response.UserSettingResponse;
import api.cpp.response.TaskResponse;
import api.cpp.response.TradingResponse;
import api.cpp.response.UserCardResponse;
import api.cpp.response.MelriToResponse;

import cn.velmeria.common.torvedor.thread.YwThreadFactory;
import cn.velmeria.common.torvedor.utils.PpcpResponseMapper;
import cn.velmeria.lmkit.debug.DebugConfig;
import cn.velmeria.withu.manager.WithuResponse;

import com.obdefen.manger.PpcpListener;

import app.log.Log2;

import analytics.PcsLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 远程服务代理类
 */
public class RemoteServiceProxyPpcpListener implements PpcpListener {

    /**
     * Each call builds three new executors and registers every class again. The executors are
     * local variables, so once this method returns they are reachable only through whatever the
     * mapper keeps from register.
     */
    public static void initResponses() {
        // The debug check keeps the start marker out of non-debug runs; the registration below
        // happens either way.
        if (DebugConfig.isEnabled()) {
            Log2.debug("------- RemoteServiceProxyPpcpListener.initResponse ----------", false);
        }

        // Classes given this executor share its one worker thread, so tasks submitted to it run
        // one at a time in submission order. A slow task here delays room, login, currency and
        // game responses alike.
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor(new YwThreadFactory("YwSingleThreadPool"));
        // With four threads, tasks for classes registered here may run at the same time and in any
        // order relative to each other, even two tasks for the same class.
        ExecutorService multiThreadExecutor = Executors.newFixedThreadPool(4, new YwThreadFactory("YwMultiThreadPool"));
        // A separate single thread, so group and message work runs one task at a time among itself
        // without queuing behind room or game tasks on the other single-thread executor.
        ExecutorService singleMessageThreadExecutor = Executors.newSingleThreadExecutor(new YwThreadFactory("YwSingleMessageThreadPool"));

        // user card
        PpcpResponseMapper.register(UserCardResponse.class, multiThreadExecutor);
        // room
        PpcpResponseMapper.register(ChatRoomResponse.class, singleThreadExecutor);
        // room
        PpcpResponseMapper.register(RoomResponse.class, singleThreadExecutor);
        // group
        PpcpResponseMapper.register(GroupResponse.class, singleMessageThreadExecutor);
        // msg
        PpcpResponseMapper.register(MessageResponse.class, singleMessageThreadExecutor);
        // friend
        PpcpResponseMapper.register(FriendResponse.class, multiThreadExecutor);
        // common
        PpcpResponseMapper.register(CommonResponse.class, multiThreadExecutor);
        // 域名回调
        PpcpResponseMapper.register(DomainResponse.class, singleThreadExecutor);
        // 注册登录
        PpcpResponseMapper.register(AppResponse.class, singleThreadExecutor);
        // 注册登录
        PpcpResponseMapper.register(RegisterResponse.class, singleThreadExecutor);
        // user settings
        PpcpResponseMapper.register(UserSettingResponse.class, singleThreadExecutor);
        // chat room music
        PpcpResponseMapper.register(ChatRoomMusicResponse.class, singleThreadExecutor);
        // currency
        PpcpResponseMapper.register(CurrencyResponse.class, singleThreadExecutor);
        // call
        PpcpResponseMapper.register(CallResponse.class, multiThreadExecutor);
        // task
        PpcpResponseMapper.register(TaskResponse.class, multiThreadExecutor);
        // gift
        PpcpResponseMapper.register(GiftResponse.class, multiThreadExecutor);
        // moment
        PpcpResponseMapper.register(MomentResponse.class, multiThreadExecutor);
        //zalviRa
        PpcpResponseMapper.register(ZalviRaResponse.class, multiThreadExecutor);
        //bubble 气泡
        PpcpResponseMapper.register(BubbleResponse.class, multiThreadExecutor);
        // emoji
        PpcpResponseMapper.register(EmojiResponse.class, multiThreadExecutor);
        // ornament
        PpcpResponseMapper.register(OrnamentResponse.class, multiThreadExecutor);
        //invitation
        PpcpResponseMapper.register(InvitationResponse.class, multiThreadExecutor);
        //withu
        PpcpResponseMapper.register(WithuResponse.class, multiThreadExecutor);
        // 签到
        PpcpResponseMapper.register(SignInResponse.class, singleThreadExecutor);
        // couple 情侣
        PpcpResponseMapper.register(CoupleResponse.class, multiThreadExecutor);
        // sticker
        PpcpResponseMapper.register(StickerResponse.class, multiThreadExecutor);
        // 宠物
        PpcpResponseMapper.register(PetResponse.class, singleThreadExecutor);

        //meet 见面
        PpcpResponseMapper.register(MeetResponse.class, multiThreadExecutor);
        //roulette
        PpcpResponseMapper.register(RouletteResponse.class, singleThreadExecutor);
        //家族
        PpcpResponseMapper.register(FamilyResponse.class, singleThreadExecutor);
        //背包
        PpcpResponseMapper.register(BackpackResponse.class, singleThreadExecutor);
        //骰子
        PpcpResponseMapper.register(RollDiceResponse.class, singleThreadExecutor);
        //美国转盘
        PpcpResponseMapper.register(SeldeZaResponse.class, singleThreadExecutor);
        //trading
        PpcpResponseMapper.register(TradingResponse.class, singleThreadExecutor);
        //语音房家族战
        PpcpResponseMapper.register(RoomObvaNorResponse.class, singleThreadExecutor);

        // 我的数字资产 remote response
        PpcpResponseMapper.register(NFTResponse.class, multiThreadExecutor);

        //财富奖励
        PpcpResponseMapper.register(MelriToResponse.class, multiThreadExecutor);

        //星座对决
        PpcpResponseMapper.register(ConstellationMatchResponse.class, singleThreadExecutor);
        //多人随机速配（化妆舞会）
        PpcpResponseMapper.register(MatchGameResponse.class, singleThreadExecutor);
        //最佳闺蜜
        PpcpResponseMapper.register(BestFriendResponse.class, singleThreadExecutor);

        // The Done line mirrors the start marker. If a register call throws, the exception leaves
        // the method before this point, so a missing Done line shows that registration stopped
        // partway.
        if (DebugConfig.isEnabled()) {
            Log2.debug("------- RemoteServiceProxyPpcpListener.initResponse Done -----", false);
        }
    }

    /**
     * Called with each received packet. The boolean returned is the mapper's result for this tag
     * and action, passed to the caller unchanged.
     */
    @Override
    public boolean onRecvData(int tag, String action, String extra) {

        //全局日志记录
        PcsLogger.INSTANCE.logResult(tag, action, extra);

        // Logging runs before this call, so every packet is recorded even when invoke returns
        // false or throws.
        return PpcpResponseMapper.invoke(tag, action, extra);
    }
}
