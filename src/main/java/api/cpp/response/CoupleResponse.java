package api.cpp.response;

import app.accompany.couple.CoupleCallback;
import app.accompany.couple.CoupleEventHandler;
import app.accompany.couple.MessageFactory;
import app.accompany.couple.MessageHelper;
import app.galvador.CheckCoupleMessageResult;
import app.galvador.CpValueLimit;
import app.galvador.DealCoupleMessageResult;
import app.galvador.GalvaDorGetCpValueResult;
import app.galvador.GalvaDorLeaveMsgNotify;
import app.galvador.GalvaDorLeaveMsgWrapper;
import app.galvador.GalvaDorMyOrnament;
import app.galvador.GalvaDorUsingOrnament;
import app.galvador.GalvaDorUsingOrnamentWrapper;
import app.galvador.ScheduleInfo;
import app.galvador.SendCoupleMessageResult;
import app.galvador.WarmCoupleValueWrapper;

import api.sync.GsonHolder;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response mapper registered with PpcpResponseMapper: couple callbacks go on to the couple
 * handler. This is a single shared instance.
 */
public final class CoupleResponse {

    @NotNull
    public static final CoupleResponse INSTANCE = new CoupleResponse();

    public static CoupleCallback sCoupleCallback = new CoupleEventHandler();

    private CoupleResponse() {

    }

    // 申请情侣: the invited user comes back under the request's "_peerID".
    public static void onApplyCouple(int result, String content) {
        try {
            sCoupleCallback.onCpInviteResult(result, new JSONObject(content).getInt("_peerID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 处理情侣申请: the applicant and the answer come back under "_peerID" and "_opType".
    public static void onDealCoupleApply(int result, String content) {
        try {
            JSONObject json = new JSONObject(content);
            sCoupleCallback.onCpMatchResult(result, json.getInt("_peerID"), json.getInt("_opType"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 查询情侣: the queried user's couple record; "_peerID" 0 when the user has none.
    public static void onQueryCouple(int result, String content) {
        try {
            JSONObject j = new JSONObject(content);
            sCoupleCallback.onUserCoupleQueried(result, new ScheduleInfo(j.optLong("_coupleID"), j.optInt("_isShow"), 0,
                    j.optInt("_beQueryID"), j.optInt("_peerID"), j.optString("_background"), j.optInt("_keepTime"),
                    j.optInt("_keepDays"), j.optInt("_beginDT"), j.optInt("_praiseCnt"), j.optInt("_canPraise"),
                    j.optInt("_canClock"), j.optString("_coupleName"), j.optInt("_fillAttendCnt"), j.optInt("_cpValue"),
                    j.optInt("_isLocked"), j.optInt("_unlockCost"), j.optInt("_roleType"), j.optInt("_exp"), 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 情侣邀请: another user's invitation, kept as an invite card in the chat with that user.
    public static void onNotifyCoupleApply(int result, String content) {
        try {
            JSONObject json = new JSONObject(content);
            MessageHelper.saveMessage(MessageFactory.createMessage(json.getInt("_peerID"), json.optInt("_applyDT")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 邀请的回复
    public static void onNotifyDealCoupleApply(int result, String content) {
        try {
            JSONObject json = new JSONObject(content);
            sCoupleCallback.onCpInviteReplied(result, json.getInt("_peerID"), json.getInt("_opType"), json.optInt("_replyDT"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 打卡
    public static void onClockCouple(int result, String content) {
        try {
            JSONObject json = new JSONObject(content);
            sCoupleCallback.onCpStatusSynced(result, json.optInt("_userID"), json.optInt("_peerID"), json.optLong("_points"),
                    json.optInt("_type"), json.optLong("_clockDT"), json.optInt("_clockCnt"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 对方打卡
    public static void onNotifyClockCouple(int result, String content) {
        try {
            JSONObject json = new JSONObject(content);
            sCoupleCallback.onCpPunchResult(result, json.getInt("_userID"), json.optInt("_opType"), json.optInt("_clockDT"), 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 点赞情侣: the couple and its praise count.
    public static void onPraiseCouple(int result, String content) {
        try {
            JSONObject json = new JSONObject(content);
            sCoupleCallback.onCoupleValueNotified(result, json.getLong("_coupleID"), json.optInt("_praiseCnt"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 删除情侣
    public static void onDelCouple(int result, String content) {
        try {
            JSONObject json = new JSONObject(content);
            sCoupleCallback.onCoupleReleaseResult(result, json.getInt("_peerID"), json.optInt("_flag"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 被解除情侣
    public static void onNotifyDelCouple(int result, String content) {
        try {
            JSONObject json = new JSONObject(content);
            sCoupleCallback.onCoupleReleased(result, json.getInt("_peerID"), json.optInt("_releaseDT"), json.optInt("_flag"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 更新背景图
    public static void onSetCoupleBackground(int result, String content) {
        try {
            JSONObject json = new JSONObject(content);
            sCoupleCallback.onCoupleNoteReceived(result, json.optLong("_coupleID"), json.optString("_background"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 对方更新背景图
    public static void onNotifyCoupleBackground(int result, String content) {
        try {
            JSONObject json = new JSONObject(content);
            sCoupleCallback.onCpBackgroundChanged(result, json.getInt("_userID"), json.optString("_background"), json.optInt("_changeDT"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 情侣取名
    public static void onSetCoupleName(int result, String content) {
        try {
            JSONObject json = new JSONObject(content);
            sCoupleCallback.onCoupleNameSet(result, json.optString("_coupleName"), json.optLong("_coupleID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 情侣值上限: the couple asked ("_cpID"), its value and the day's limits.
    public static void onQueryCoupleValueLimit(int result, String content) {
        try {
            JSONObject json = new JSONObject(content);
            List<CpValueLimit> limits = new ArrayList<>();
            JSONArray list = json.optJSONArray("_list");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject one = list.getJSONObject(i);
                limits.add(new CpValueLimit(one.optInt("_curCnt"), one.optInt("_limitCnt"), one.optInt("_limitType")));
            }
            sCoupleCallback.onCpValueLimitQueried(result, json.optLong("_cpID"), json.optInt("_cpValue"), limits);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 陪伴频率: the pair and how long they have been together (s).
    public static void onQueryCoupleAccompanyFrequency(int result, String content) {
        try {
            JSONObject json = new JSONObject(content);
            sCoupleCallback.onCoupleIntimacyUpdate(result, json.optInt("_firstUserID"), json.optInt("_secondUserID"),
                    json.optInt("_frequency"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 情侣状态展示
    public static void onGetCoupleShow(int result, String content) {
        try {
            sCoupleCallback.onCpRelationChanged(result, new JSONObject(content).optInt("_isShow"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSetCoupleShow(int result, String content) {
        try {
            sCoupleCallback.onCpStateChanged(result, new JSONObject(content).optInt("_opType"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 解锁情侣小屋
    public static void onUnlockCoupleHouse(int result, String content) {
        sCoupleCallback.onCpRefreshed(result);
    }

    public static void onQueryWarmCoupleValue(int result, String content) {
        sCoupleCallback.onWarmValueQueried(result, GsonHolder.instance.getGson().fromJson(content, WarmCoupleValueWrapper.class));
    }

    public static void onGetWarmCoupleValue(int result, String content) {
        sCoupleCallback.onWarmValueResult(result, GsonHolder.instance.getGson().fromJson(content, GalvaDorGetCpValueResult.class));
    }

    // 情侣装饰: the couple's own ornaments.
    public static void onQueryCoupleOrnamentList(int result, String content) {
        try {
            List<GalvaDorMyOrnament> ornaments = new ArrayList<>();
            JSONArray list = new JSONObject(content).optJSONArray("_list");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject one = list.getJSONObject(i);
                ornaments.add(new GalvaDorMyOrnament(one.optInt("_ornamentID"), one.optInt("_ornamentType"),
                        one.optInt("_duration"), one.optInt("_endDT")));
            }
            sCoupleCallback.onMyOrnamentListQueried(result, ornaments);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onQueryCoupleCurOrnamentList(int result, String content) {
        sCoupleCallback.onCurrentOrnamentListQueried(result, GsonHolder.instance.getGson().fromJson(content, GalvaDorUsingOrnamentWrapper.class));
    }

    public static void onSetCoupleOrnament(int result, String content) {
        sCoupleCallback.onOrnamentSet(result, GsonHolder.instance.getGson().fromJson(content, GalvaDorUsingOrnament.class));
    }

    public static void onBuyCoupleOrnament(int result, String content) {
        sCoupleCallback.onOrnamentUnlocked(result, GsonHolder.instance.getGson().fromJson(content, GalvaDorUsingOrnament.class));
    }

    // 情侣留言
    public static void onSendCoupleMessage(int result, String content) {
        sCoupleCallback.onCoupleMessageSent(result, GsonHolder.instance.getGson().fromJson(content, SendCoupleMessageResult.class));
    }

    public static void onNotifyCoupleMessage(int result, String content) {
        sCoupleCallback.onCpHonorReceived(result, GsonHolder.instance.getGson().fromJson(content, GalvaDorLeaveMsgNotify.class));
    }

    public static void onQueryCoupleMessage(int result, String content) {
        sCoupleCallback.onCoupleMessageQueried(result, GsonHolder.instance.getGson().fromJson(content, GalvaDorLeaveMsgWrapper.class));
    }

    public static void onDealCoupleMessage(int result, String content) {
        sCoupleCallback.onCoupleMessageDealt(result, GsonHolder.instance.getGson().fromJson(content, DealCoupleMessageResult.class));
    }

    public static void onCheckCoupleMessage(int result, String content) {
        sCoupleCallback.onCoupleMessageChecked(result, GsonHolder.instance.getGson().fromJson(content, CheckCoupleMessageResult.class));
    }

}
