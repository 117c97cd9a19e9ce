/*
 * Turns pet event callbacks from the server into app-side effects. Most handlers forward the
 * result code and payload to MessageProxy under a fixed message id. Others update PetManager,
 * SettingsStore or the red-dot state, build a local chat message, or show a toast. Several
 * handlers act only when result is 0, and some map particular failure codes to toasts.
 * onPetInfoRequest starts an asynchronous chain: a PetInfoCache lookup, then a resource update
 * check, then resource preparation when that check answers true.
 */
package app.pet;

import app.config.ServerConfig;

import androidx.annotation.NonNull;

import app.message.data.ActionData;
import app.message.data.Message2;
import app.message.data.RankedItem;
import app.message.data.TextData;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import app.settings.SettingsStore;

import app.model2.ActionTag;
import app.model2.ConfigItem;
import app.model2.CpPetDelInfo;
import app.model2.PetActionInfo;
import app.model2.PetBackNotify;
import app.model2.PetCountInfo;
import petmodel.PetCreateInfo;
import app.model2.PetProfile;
import app.model2.PetHistory;
import app.model2.PetInfo;
import app.model2.PetItemInfo;
import app.model2.PetLevelInfo;
import app.model2.PetMessage;
import app.model2.PetSlotInfo;
import app.model2.PetStats;

import java.util.Locale;

import app.conversation.ConversationManager;

import app.common.RedDotRefresher;

import app.message2.MessageFactory;

import app.context.AppContext;

import app.toast.ToastUtil;

import im.core.message.C2CMessageManager;

/**
 * Holds no fields, so every piece of state it touches lives in the static managers and stores it
 * calls.
 */
public class PetEventHandler implements PetEventListener {

    @Override
    public void onPetCreated(int result, PetCreateInfo item) {
        // The flag is set before the broadcast, so any receiver that reads it while handling the
        // message already sees true.
        PetManager.setPetFlag(true);
        MessageProxy.sendMessage(40320012, result, item);
    }

    @Override
    public void onPetHatched(int result, PetBackNotify petBackNotify) {
        PetManager.setPetFlag(true);
        // These run whatever the result is: the unread flag, the JSON copy of the notification and
        // the message dot are all set before the broadcast.
        SettingsStore.setPetHaveUnreadMessage(true);
        SettingsStore.setPetBackNotifyInfo(PetBackNotify.toJson(petBackNotify));
        RedDotRefresher.setMessageDotOn();
        MessageProxy.sendMessage(40320002, result, petBackNotify);
    }

    @Override
    public void onPetMasterChanged(int result, PetItemInfo petItemInfo) {
        // The value passed to MasterManager.isMaster depends on rank: rank 4 tests weight, and
        // ranks 3 and 1 test cap. Other ranks broadcast nothing, and the matching value is what
        // gets sent. For example, rank 3 with cap 123 and isMaster(123) true sends 40320018 with
        // 123. The action message below is sent in every case.
        if (petItemInfo.getRank() == 4 && MasterManager.isMaster(petItemInfo.getWeight())) {
            MessageProxy.sendMessage(40320018, petItemInfo.getWeight());
        }
        if (petItemInfo.getRank() == 3 && MasterManager.isMaster(petItemInfo.getCap())) {
            MessageProxy.sendMessage(40320018, petItemInfo.getCap());
        }
        if (petItemInfo.getRank() == 1 && MasterManager.isMaster(petItemInfo.getCap())) {
            MessageProxy.sendMessage(40320018, petItemInfo.getCap());
        }

        PetManager.sendPetActionMessage(petItemInfo);
    }

    @Override
    public void onCpPetDissolve(int result, CpPetDelInfo info) {
        Message2 message2 = new Message2();
        // Fresh sequence and local ids from MessageFactory give each dissolve notice its own
        // identity.
        message2.setSeqId(MessageFactory.nextSeqId());
        message2.setSmsId(MessageFactory.nextLocalId());
        message2.setUserId(10000);
        message2.setIoType(1);
        message2.setMsgType(10001);
        // Both times are the current Unix time in seconds, cast to int.
        message2.setLeaveTime((int) (System.currentTimeMillis() / 1000));
        message2.setReachTime((int) (System.currentTimeMillis() / 1000));
        message2.setMediaType(0);
        String s = AppContext.getAppContext().getString(R.string.vst_string_dissolve_cp_pet_tips);
        message2.addData(new TextData(s));

        ActionData actionData = new ActionData();
        actionData.setHighlight(AppContext.getString(R.string.vst_string_dissolve_cp_pet_tips_go));
        // The pet and couple ids fill the query string, so pet 7 and couple 9 give the base URL
        // followed by /pet/cp_pet?pet_id=7&cp_id=9.
        actionData.setAddress(String.format(Locale.ENGLISH, ServerConfig.getBaseUrl() + "/pet/cp_pet?pet_id=%s&cp_id=%s", info.getPetId(), info.getCoupleId()));
        actionData.setTargetId(4);
        message2.addData(actionData);

        // The message is built only from local data and is handed to C2CMessageManager for
        // dispatch.
        C2CMessageManager cm = C2CMessageManager.Companion.getInstance();
        cm.dispatchMessage(message2);
    }

    @Override
    public void onPetReward(int result, PetSlotInfo info) {
        // Only a successful reward is shown. Coins is 5 when flag is 1 and 1 otherwise; tag
        // becomes the label and index the stars. For example, flag 0 and amount 3 give 1 coin and
        // count 3.
        if (result == 0) {
            RankedItem rankedItem = new RankedItem();
            if (info.getFlag() == 1) {
                rankedItem.setCoins(5);
            } else {
                rankedItem.setCoins(1);
            }
            rankedItem.setCount(info.getAmount());
            rankedItem.setLabel(info.getTag());
            rankedItem.setStars(info.getIndex());

            ConversationManager.Instance.get().onNotifyChanged(rankedItem);
        }
    }

    @Override
    public void onPetShopResult(int result, @NonNull PetInfo info) {
        // The result is broadcast whatever its value, and the gift message follows only on
        // success.
        MessageProxy.sendMessage(40320014, result, info);

        if (result == 0) {
            PetManager.sendPetGiftMessage(info);
        }
    }

    @Override
    public void onPetOperationFailed(int result, ConfigItem item) {
        // Success, or a sort order already at 0, passes the item straight on. Codes 1020050 and
        // 1020034 first show a toast and reset the sort order to 0 before passing it on. Any other
        // failure with a nonzero sort order reaches PetManager not at all.
        if (result == 0) {
            PetManager.onPetEvent(item);
        } else if (item.getSortOrder() == 0) {
            PetManager.onPetEvent(item);
        } else if (result == 1020050) {
            // 操作超时
            ToastUtil.showToast("操作超时");
            item.setSortOrder(0);
            PetManager.onPetEvent(item);
        } else if (result == 1020034) {
            ToastUtil.showToast("领养失败，你的宠物数量已达上限");
            item.setSortOrder(0);
            PetManager.onPetEvent(item);
        }
    }

    @Override
    public void onPetDetailUpdate(int result, PetStats petStats) {
        // The stats are stored in PetManager before the broadcast, so receivers can read the
        // stored detail.
        PetManager.setPetDetail(petStats);
        MessageProxy.sendMessage(40320015, result, petStats);
    }

    @Override
    public void onPetLimitHit(int result, int hitCount) {
        // The first-hit flag is cleared only once, on the first successful hit, while the hit
        // count is broadcast on every success. Two failure codes map to string-resource toasts,
        // and any other code is silent.
        if (result == 0) {
            if (SettingsStore.isPetFirstHit()) {
                SettingsStore.setPetFirstHit(false);
            }
            MessageProxy.sendMessage(40320006, hitCount);
        } else if (result == 1020063) {
            ToastUtil.showToastRes(R.string.vst_string_pet_hit_limit);
        } else if (result == 1020017) {
            ToastUtil.showToastRes(R.string.vst_string_pet_pay_hit_pet_not_enough_tips);
        }
    }

    @Override
    public void onPetRecord(int result, PetMessage petMessage) {
        // Only records with reason 0 produce a gift message. PetInfo fields carry the sender
        // (count, title), the current master id and name (rank, subtitle) and the pet (label,
        // value, status).
        if (petMessage.getReason() == 0) {
            PetInfo info = new PetInfo();
            info.setCount(petMessage.getUserId());
            info.setTitle(petMessage.getUserName());
            info.setRank(MasterManager.getMasterId());
            info.setSubtitle(MasterManager.getMasterName());
            info.setLabel(petMessage.getPetName());
            info.setValue(petMessage.getPetId());
            info.setStatus(petMessage.getPetType());
            PetManager.sendPetGiftMessage(info);
        }
    }

    @Override
    public void onPetFeedResult(int result, ConfigItem item) {
        PetManager.sendPetEventMessage(item);
    }

    @Override
    public void onPetListUpdate(int result, ActionTag actionTag) {
        MessageProxy.sendMessage(40320005, result, actionTag);
    }

    @Override
    public void onPetAction(int result, PetActionInfo petActionInfo) {
        PetManager.onMemberPetAction(result, petActionInfo);
    }

    @Override
    public void onPetEvent(int result, PetProfile petEvent) {
        MessageProxy.sendMessage(40320011, result, petEvent);
    }

    @Override
    public void onPetInfoChanged(int result, PetCountInfo info) {
        PetManager.onPetExpChanged(info);
    }

    @Override
    public void onPetUpdate(int result, PetStats petStats) {
        MessageProxy.sendMessage(40320016, result, petStats);
    }

    @Override
    public void onPetInfoRequest(int result, PetLevelInfo info) {
        if (info != null) {
            // A null info is ignored. The lookup is keyed on info.getExp(). The profile it hands
            // back is not read by checkPetAndConfirm; its arrival only triggers the next step.
            PetInfoCache.getPetInfo(info.getExp(), true, profile -> checkPetAndConfirm(info, profile));
        }
    }

    /**
     * Receives the asynchronous check's answer and prepares resources only for true. Because
     * confirmed is a boxed Boolean, a null answer would throw on unboxing.
     */
    private static void onPetConfirmed(PetLevelInfo info, final Boolean confirmed) {
        if (confirmed) {
            PetResManager.preparePetRes(info.getMaxExp(), info.getLevel());
        }
    }

    /**
     * Starts the resource check with max exp and level, then submits the pet task at once without
     * waiting. The task and the resource preparation can therefore finish in either order.
     */
    private static void checkPetAndConfirm(PetLevelInfo info, PetProfile profile) {
        PetResManager.checkPetResUpdateAsync(info.getMaxExp(), info.getLevel(), aBoolean -> onPetConfirmed(info, aBoolean));
        PetManager.submitPetTask(info);
    }

    @Override
    public void onPetError(int result, int operation, String name, int boardId, String boardName) {
        // Ignores result and forwards the operation and board fields to PetManager for every
        // error.
        PetManager.notifyPetChanged(operation, name, boardId, boardName);
    }

    @Override
    public void onPetInfoLoaded(int result, PetProfile profile) {
        if (result == 0) {
            // Ends the pending transaction keyed by "getPetInfo_" plus the profile kind, so kind 2
            // gives "getPetInfo_2". On failure no transaction is ended here.
            TransactionManager.endTransaction("getPetInfo_" + profile.getKind(), profile);
        }
    }

    @Override
    public void onPetStatusChanged(int result, PetHistory petHistory) {
        MessageProxy.sendMessage(40320001, result, petHistory);
    }

    @Override
    public void onPetCount(int result, int petCount) {
        // The count is broadcast only on success, and without the result code.
        if (result == 0) {
            MessageProxy.sendMessage(40320021, petCount);
        }
    }
}
