/*
 * Turns each couple callback into app-side effects. Replies to requests for ornaments, warm
 * values, leave messages, value limits and couple queries complete pending work through
 * TransactionManager.endTransaction, keyed by a string and carrying a Combo2 of status and
 * payload. Pushes and state changes are rebroadcast as numbered MessageProxy events. On a 0 status
 * several paths also store a chat tip through MessageFactory and MessageHelper, update the
 * master's couple state through MasterInfoHelper and reload the friend list, while known error
 * codes mostly map to toasts. The class has no fields; its shared state lives in those managers
 * and in SettingsStore.
 */
package app.accompany.couple;

import app.message.data.RankedItem;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.Combo2;
import cn.velmeria.pengpeng.R;

import app.config.LiveDataBus;
import app.conversation.ConversationManager;
import app.context.AppContext;
import app.intimate.TransactionKeys;
import app.settings.SettingsStore;
import app.toast.ToastUtil;
import api.sync.GsonHolder;
import common.ui.UserDisplayHelper;
import app.common.UserCardManager;
import request.FriendRequests;

import app.galvador.CheckCoupleMessageResult;
import app.galvador.ClockInfo2;
import app.galvador.GalvaDorGetCpValueResult;
import app.galvador.GalvaDorLeaveMsgNotify;
import app.galvador.GalvaDorLeaveMsgWrapper;
import app.galvador.GalvaDorMyOrnament;
import app.galvador.GalvaDorUsingOrnament;
import app.galvador.GalvaDorUsingOrnamentWrapper;
import app.galvador.CpValueLimit;
import app.galvador.DealCoupleMessageResult;
import app.galvador.NamedTime;
import app.galvador.ScheduleInfo;
import app.galvador.SendCoupleMessageResult;
import app.galvador.TextEntry;
import app.galvador.TimedText;
import app.galvador.Triple;
import app.galvador.WarmCoupleValueWrapper;

import java.util.List;

public class CoupleEventHandler implements CoupleCallback {


    @Override
    public void onOrnamentSet(int result, GalvaDorUsingOrnament usingOrnament) {
        // The status and ornament pass through unchecked, so the waiter on this key must inspect
        // the status itself.
        TransactionManager.endTransaction("TRANSACTION_KEY_CP_HOUSE_SET_CP_ORNAMENT", new Combo2<>(result, usingOrnament));
    }

    @Override
    public void onCpMatchResult(int result, int userId, int operate) {
        // Only a 0 result changes state; each listed error code shows one toast, and any other
        // code is ignored.
        if (result == 0) {
            // 同意或者拒绝配对
            MessageHelper.updateStatus(userId, operate);
            // Event 40710013 fires for every operate value, so listeners see refusals as well as
            // acceptances.
            MessageProxy.sendMessage(40710013, userId, operate);
            // operate 1 takes the success path: a highlighted tip is stored, event 40070306 fires,
            // the master's couple state is set to this peer and the friend list reloads; operate 0
            // stores only a refusal tip, and any other value stores nothing.
            if (operate == 1) {
                MessageHelper.saveMessage(MessageFactory.buildMessage(userId, new TextEntry(AppContext.getAppContext()
                        .getString(R.string.vst_string_cp_match_success_tip), AppContext.getAppContext()
                        .getString(R.string.vst_string_cp_punch), AppContext.getAppContext().getResources()
                        .getColor(R.color.group_tips_name_highlight)), -1,
                        1201, true));
                MessageProxy.sendMessage(40070306, userId);
                MasterInfoHelper.updateState(true, userId);
                FriendRequests.queryFriendList();
            } else if (operate == 0) {
                MessageHelper.saveMessage(MessageFactory.buildMessage(userId, new TextEntry(AppContext
                        .getAppContext().getString(R.string.vst_string_cp_you_refuse)), true));
            }
        } else if (result == 1040001) {
            ToastUtil.showToastRes(R.string.vst_string_cp_you_had);
        } else if (result == 1020054) { // 该邀约已经回复过了
            ToastUtil.showToastRes(R.string.vst_string_cp_you_clicked);
        } else if (result == 1040011) {
            ToastUtil.showToast(AppContext.getAppContext().getString(R.string.vst_string_cp_already_have));
        } else if (result == 1020056) {
            ToastUtil.showToast(AppContext.getAppContext().getString(R.string.vst_string_cp_invite_out_of_time));
        }
    }

    @Override
    public void onCoupleReleased(int result, int userId, int msgSeq, int flag) {
        // The event is posted before the result check, so listeners also receive failures and must
        // test the result themselves.
        MessageProxy.sendMessage(40710014, result, userId);
        if (result == 0) {
            // updateState(false, 0) clears the couple; the stored tip uses msgSeq as its sequence,
            // whereas onCoupleReleaseResult passes -1.
            MasterInfoHelper.updateState(false, 0);
            FriendRequests.queryFriendList();
            MessageHelper.saveMessage(MessageFactory.buildMessage(userId, new TextEntry(AppContext.getAppContext()
                    .getString(R.string.vst_string_cp_release_you)), msgSeq, 1201, false));
            // 解除情侣时，清除情侣弹窗的标志
            SettingsStore.setCpSetDialogShowId(MasterManager.getMasterId(), false);
            MessageProxy.sendMessage(40070305, userId);
        }
    }

    @Override
    public void onOrnamentUnlocked(int result, GalvaDorUsingOrnament usingOrnament) {
        // Success and 1020056 both post event 40710017 with the ornament and differ only in the
        // toast; any other code neither toasts nor posts.
        if (result == 0) {
            // 解锁购买成功提示
            ToastUtil.showCenterToastRes(R.string.vst_string_unlock_tips_success);
            MessageProxy.sendMessage(40710017, usingOrnament);
        } else if (result == 1020056) {
            // 系统提示,已经有该饰品
            ToastUtil.showCenterToastRes(R.string.vst_string_cp_other_have_buy);
            MessageProxy.sendMessage(40710017, usingOrnament);
        }
    }

    @Override
    public void onUserCoupleQueried(int result, ScheduleInfo scheduleInfo) {
        // One reply fans out to an event and to four transaction keys, so every page waiting on
        // any of those keys completes from it.
        MessageProxy.sendMessage(40710001, result, scheduleInfo);
        TransactionManager.endTransaction("TRANSACTION_KEY_USER_CARD_QUERY_COUPLE", new Combo2<>(result, scheduleInfo));
        TransactionManager.endTransaction("TRANSACTION_KEY_CP_HOUSE_QUERY_COUPLE", new Combo2<>(result, scheduleInfo));
        TransactionManager.endTransaction("TRANSACTION_KEY_CP_HOUSE_MAIN_QUERY_COUPLE", new Combo2<>(result, scheduleInfo));
        // scheduleInfo is dereferenced here before result is checked, so a null scheduleInfo
        // throws even on a failed query.
        TransactionManager.endTransaction(TransactionKeys.cpInfoKey(scheduleInfo.getWidth()), new Combo2<>(result, scheduleInfo));
        // The master's own record is updated only when all three hold; for example, a successful
        // reply for another user's id leaves it untouched.
        if (result == 0 && scheduleInfo.getWidth() == MasterManager.getMasterId() && scheduleInfo.getPriority() != 0) {
            MasterInfoHelper.updateMaster(true, scheduleInfo);
        }
    }

    @Override
    public void onCoupleMessageSent(int result, SendCoupleMessageResult sendCoupleMessageResult) {
        // On 1020063 only a toast is shown; every other result, success or failure, ends the send
        // transaction with its payload.
        if (result == 1020063) {
            ToastUtil.showCenterToastRes(R.string.vst_string_cp_leave_message_limit_count);
        } else {
            TransactionManager.endTransaction("TRANSACTION_KEY_SEND_COUPLE_MESSAGE", new Combo2<>(result, sendCoupleMessageResult));
        }
    }

    @Override
    public void onCpValueLimitQueried(int result, long resultId, int flag, List<CpValueLimit> cpValueLimitList) {
        // On a nonzero result nothing is delivered. On 0 the transaction receives resultId and the
        // list rather than the status, and event 40710019 carries flag with a fixed 0 as its
        // second value.
        if (result == 0) {
            TransactionManager.endTransaction("TRANSACTION_KEY_CP_HOUSE_QUERY_CP_VALUE_LIMIT", new Combo2<>(resultId, cpValueLimitList));
            MessageProxy.sendMessage(40710019, flag, 0);
        }
    }

    @Override
    public void onCoupleReleaseResult(int result, int userId, int flag) {
        MessageProxy.sendMessage(40710007, result, userId);
        if (result == 0) {
            // The success toast appears only for flag 0, but the tip, state clear, friend reload
            // and dialog flag reset happen for any flag.
            if (flag == 0) {
                ToastUtil.showToastRes(R.string.cp_release_success);
            }
            MessageHelper.saveMessage(MessageFactory.buildMessage(userId, new TextEntry(AppContext.getAppContext()
                    .getString(R.string.vst_string_cp_release_you)), -1, 1201, false));
            MasterInfoHelper.updateState(false, 0);
            FriendRequests.queryFriendList();
            // 解除情侣时，清除情侣弹窗的标志
            SettingsStore.setCpSetDialogShowId(MasterManager.getMasterId(), false);
            // The refresh event is dispatched to the common thread instead of being sent inline,
            // unlike onCoupleReleased, which sends 40070305 directly.
            Dispatcher.runOnCommonThread(() -> notifyCoupleRefresh(userId));
        }
    }

    @Override
    public void onCpPunchResult(int result, int userId, int operate, int msgId, int origin) {
        if (result == 0) {
            // A result about the master's own id stores nothing; for a peer, operate 1 stores the
            // waiting-for-you tip and any other value stores the punch-success-too tip, both under
            // msgId.
            if (userId != MasterManager.getMasterId()) {
                if (operate == 1) {
                    MessageHelper.saveMessage(MessageFactory.buildMessage(userId, new TextEntry(AppContext
                            .getAppContext().getString(R.string.vst_string_cp_i_punch_success_waiting_for_you),
                            AppContext.getAppContext().getString(R.string.vst_string_cp_punch),
                            AppContext.getAppContext().getResources()
                                    .getColor(R.color.group_tips_name_highlight)), msgId, false));
                } else {
                    MessageHelper.saveMessage(MessageFactory.buildMessage(userId, new TextEntry(AppContext
                            .getAppContext().getString(R.string.vst_string_cp_i_punch_success_too),
                            AppContext.getAppContext().getString(R.string.vst_string_cp_punch),
                            AppContext.getAppContext().getResources()
                                    .getColor(R.color.group_tips_name_highlight)), msgId, false));
                }
            }
        }
    }

    @Override
    public void onCpInviteResult(int result, int userId) {
        MessageProxy.sendMessage(40710004, result, userId);
        // 1040001 and 1040011 are handled exactly like 0: the same toast is shown and the same
        // invitation tip is stored.
        if (result == 0 || result == 1040001
                || result == 1040011) {
            ToastUtil.showToast(AppContext.getAppContext().getString(R.string.vst_string_cp_already_invite));
            MessageHelper.saveMessage(MessageFactory.buildMessage(userId, new TextEntry(AppContext.getAppContext()
                    .getString(R.string.vst_string_sent_a_cp_invitation_success)), -1, 1201,
                    true));
        } else if (result == 1020000) { // 不是同一地区
            ToastUtil.showToast(AppContext.getAppContext().getString(R.string.vst_string_cp_not_same_area));
        } else if (result == 1020052) { // 对方版本过低，不能邀约
            ToastUtil.showToast(AppContext.getAppContext().getString(R.string.vst_string_cp_other_version_low_cant_invite_other));
        }
    }

    @Override
    public void onCpBackgroundChanged(int result, int userId, String picUrl, int msgSvrId) {
        if (result == 0) {
            // getOrCreateCard always supplies a card here, and its user name is the single format
            // argument of the background-change tip.
            UserCard user = UserCardManager.getOrCreateCard(userId);
            MessageHelper.saveMessage(MessageFactory.buildMessage(userId
                    , new TextEntry(String.format(AppContext.getAppContext().getResources().getString(R.string.cp_cp_background_changed
                    ), user.getUserName())), msgSvrId, false));
            MessageProxy.sendMessage(40710012, userId, picUrl);
        }
    }

    /**
     * Runs as the user-info callback, and a null card drops the notice. The RankedItem gets cap 6,
     * the sender id as count, the name as label and the send time as stars, then goes to the
     * conversation holder.
     */
    private static void sendHonorNotice(int userId, GalvaDorLeaveMsgNotify wrapper, UserCard userCard, UserHonor honor) {
        if (userCard == null) {
            return;
        }
        String name = userCard.getUserName();
        RankedItem msg = new RankedItem();
        msg.setCap(6);
        msg.setCount(userId);
        msg.setLabel(name);
        msg.setStars(wrapper.getSendDT());
        ConversationManager.holder.get().onNotifyChanged(msg);
    }

    @Override
    public void onCpHonorReceived(int result, GalvaDorLeaveMsgNotify wrapper) {
        if (result == 0) {
            // The whole notify object is saved to SettingsStore as JSON, and then event 40710018
            // carries the same object to listeners.
            SettingsStore.setGalvaDorHasNewLeaveMsg(GsonHolder.instance.getGson().toJson
                    (wrapper));
            MessageProxy.sendMessage(40710018, wrapper);
            int senderUserId = wrapper.getSendId();
            // The conversation notice is built only once the sender's card arrives, inside
            // sendHonorNotice.
            UserDisplayHelper.queryUserInfoDefault(senderUserId, (card, honor) -> sendHonorNotice(senderUserId, wrapper, card, honor));
        }
    }

    @Override
    public void onWarmValueResult(int result, GalvaDorGetCpValueResult data) {
        TransactionManager.endTransaction("TRANSACTION_KEY_GET_WARM_COUPLE_VALUE", new Combo2<>(result, data));
    }

    @Override
    public void onCpRefreshed(int result) {
        MessageProxy.sendMessage(40710016, result);
    }

    @Override
    public void onCpStatusSynced(int result, int userId, int contactId, long keepCpValue, int state, long keepTime, int clockCount) {
        // The six sync fields are bundled into one ClockInfo2, so the event carries the result
        // first and all the data as its second value.
        MessageProxy.sendMessage(40710010
                , result, new ClockInfo2(userId, contactId, keepCpValue, state, keepTime, clockCount));
    }

    @Override
    public void onCpRelationChanged(int relation, int senderId) {
        MessageProxy.sendMessage(40710002, relation, senderId);
    }

    @Override
    public void onCpStateChanged(int relation, int senderId) {
        MessageProxy.sendMessage(40710003, relation, senderId);
    }

    @Override
    public void onCpMatchTipShown(int result, int senderId, int msgId) {
        if (result == 0) {
            // Nothing is stored on failure; on success the tip is built by a dedicated factory
            // method from the sender and msgId.
            MessageHelper.saveMessage(MessageFactory.buildMatchTipMessage(senderId, msgId));
        }
    }

    @Override
    public void onCpValueLimitUpdated(int result, int flag) {
        MessageProxy.sendMessage(40710019, result, flag);
    }

    @Override
    public void onCpInviteReplied(int result, int userId, int operate, int msgSeq) {
        // Mirrors the success path of onCpMatchResult, but it keeps msgSeq as the tip sequence and
        // fires 40070306 before 40710013; operate 0 stores the reject-invite tip instead.
        if (result == 0) {
            if (operate == 1) {
                MessageHelper.saveMessage(MessageFactory.buildMessage(userId, new TextEntry(AppContext.getAppContext()
                        .getString(R.string.vst_string_cp_match_success_tip), AppContext.getAppContext()
                        .getString(R.string.vst_string_cp_punch), AppContext.getAppContext().getResources()
                        .getColor(R.color.group_tips_name_highlight)), msgSeq, 1201, true));
                MessageProxy.sendMessage(40070306, userId);
                MessageProxy.sendMessage(40710013, userId, operate);
                MasterInfoHelper.updateState(true, userId);
                FriendRequests.queryFriendList();
            } else if (operate == 0) {
                MessageHelper.saveMessage(MessageFactory.buildMessage(userId, new TextEntry(AppContext
                        .getAppContext().getString(R.string.vst_string_cp_reject_invite)), msgSeq, false));
            }
        }
    }

    @Override
    public void onCpMessageReceived(int result, int senderId, String data, int msgId) {
        if (result == 0) {
            // A senderId equal to the master's own id is not saved, so only messages from others
            // become system messages.
            if (senderId != MasterManager.getMasterId()) {
                MessageHelper.saveSystemMessage(MessageFactory.createSystemMessage(senderId, data, msgId));
            }
        }
    }

    /**
     * 通知情侣数据刷新
     *
     * @param userId 对方的Id
     */
    private static void notifyCoupleRefresh(int userId) {
        // 发送情侣消息
        MessageProxy.sendMessage(40070305, userId);
    }

    @Override
    public void onCoupleIntimacyUpdate(int updateType, int userId, int coupleId, int newVal) {
        // userId, coupleId and newVal travel as one Triple, so the event has two values:
        // updateType and then the triple.
        MessageProxy.sendMessage(40710006, updateType, new Triple(userId, coupleId, newVal));
    }

    @Override
    public void onWarmValueQueried(int result, WarmCoupleValueWrapper wrapper) {
        TransactionManager.endTransaction("TRANSACTION_KEY_QUERY_WARM_COUPLE_VALUE", new Combo2<>(result, wrapper));
    }

    @Override
    public void onCurrentOrnamentListQueried(int result, GalvaDorUsingOrnamentWrapper wrapper) {
        TransactionManager.endTransaction("TRANSACTION_KEY_CP_HOUSE_QUERY_CURRENT_ORNAMENT_LIST", new Combo2<>(result, wrapper));
    }

    @Override
    public void onMyOrnamentListQueried(int result, List<GalvaDorMyOrnament> list) {
        TransactionManager.endTransaction("TRANSACTION_KEY_CP_HOUSE_QUERY_MY_ORNAMENT_LIST", new Combo2<>(result, list));
    }

    @Override
    public void onCoupleValueNotified(int status, long newValue, int eventType) {
        if (status == 0) {
            // The order here is eventType first and newValue second, and nothing is sent for a
            // nonzero status.
            MessageProxy.sendMessage(40710009, eventType, newValue);
        }
    }


    @Override
    public void onCoupleNoteReceived(int status, long ts, String remark) {
        // Unlike the value notice above, the status is always forwarded, and ts and remark are
        // bundled into a NamedTime.
        MessageProxy.sendMessage(40710008, status, new NamedTime(ts, remark));
    }


    @Override
    public void onCoupleMessageDealt(int result, DealCoupleMessageResult dealCoupleMessageResult) {
        // A pure pass-through like the neighbouring query callbacks: status and payload go to the
        // waiting transaction without any check.
        TransactionManager.endTransaction("TRANSACTION_KEY_DEAL_COUPLE_MESSAGE", new Combo2<>(result, dealCoupleMessageResult));
    }

    @Override
    public void onCoupleMessageQueried(int result, GalvaDorLeaveMsgWrapper wrapper) {
        TransactionManager.endTransaction("TRANSACTION_KEY_QUERY_COUPLE_MESSAGE", new Combo2<>(result, wrapper));
    }

    @Override
    public void onCoupleMessageChecked(int result, CheckCoupleMessageResult checkCoupleMessageResult) {
        TransactionManager.endTransaction("TRANSACTION_KEY_CHECK_COUPLE_MESSAGE", new Combo2<>(result, checkCoupleMessageResult));
    }

    @Override
    public void onCoupleNameSet(int result, String name, long coupleId) {
        // The result goes both to the setCoupleName LiveData for observers and to event 40710015,
        // together with name and the third argument in a TimedText.
        LiveDataBus.getInstance().getLiveData("setCoupleName").postValue(result);
        MessageProxy.sendMessage(40710015, result, new TimedText(name, coupleId));
    }
}
