/*
 * Holds the state of the pet currently in the room under a single lock: its action info, when its
 * duration was last set, the last action time used for the cooldown, and a stats summary. Server
 * events such as pet actions, duration changes and exits update this state, and each change is
 * broadcast through MessageProxy. The class also builds local chat messages for pet actions, pet
 * gifts and adoption events. Each message goes to C2CMessageManager, and the affected conversation
 * is then announced. Pet commodity lists and gift-giver lists are loaded through PetApi and
 * handled in callbacks.
 */
package app.pet;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.api.CompletionCallback;
import app.api.HttpResult;
import app.api.PetApi;
import app.common.UserCardManager;
import app.context.AppContext;
import app.log.Log2;
import app.message.MessageBuilder;
import app.message.data.GiftGrabData2;
import app.message.data.Message2;
import app.message.data.ParcelableItem;
import app.message.data.PetAdoptionData;
import app.message.data.TextData;
import app.message.data.TipsData;
import app.message2.ChatCacheManager;
import app.message2.MessageFactory;
import app.model2.ConfigItem;
import app.model2.PetActionInfo;
import app.model2.PetCountInfo;
import app.model2.PetInfo;
import app.model2.PetItemInfo;
import app.model2.PetLevelInfo;
import app.model2.PetRank;
import app.model2.PetStats;
import app.model2.PetTimeRange;
import app.model2.PetUpgradeDialog;
import app.task.TaskPopManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import im.core.message.C2CMessageManager;
import im.core.message.MessageManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PetManager {

    /**
     * Latest pet commodity list, guarded by synchronizing on the list itself rather than on lock.
     */
    private static final List<PetRank> pendingPetList = new ArrayList<>();
    /**
     * Set by sendPetActionMessage and read without synchronization.
     */
    private static boolean petFlag = false;
    private static PetActionInfo currentPet;
    /**
     * Wall-clock milliseconds when the current pet's duration was last set. getRemainingTime
     * measures elapsed time from it, and 0 marks a reset.
     */
    public static long lastUpdateTime;
    /**
     * Milliseconds of the last accepted cooldown. It is reset to 0 whenever the pet changes, so
     * the next action passes at once.
     */
    private static long lastActionTime;
    private static PetStats petSummary;
    private static final Object lock = new Object();


    /**
     * The conversation partner is getWeight when getCap is the current user, and getCap otherwise.
     * Ranks 3 and 4 become text messages: outgoing with state 2 when the current user is getCap
     * (rank 3) or getWeight (rank 4), and incoming with state 0 otherwise. Any other rank becomes
     * a tips message with media type 8.
     */
    public static void sendPetActionMessage(PetItemInfo petItemInfo) {
        setPetFlag(true);
        Message2 message2 = new Message2();
        int smsId = MessageFactory.nextSeqId();
        int userId;
        if (MasterManager.isMaster(petItemInfo.getCap())) {
            userId = petItemInfo.getWeight();
        } else {
            userId = petItemInfo.getCap();
        }
        int time = (int) (System.currentTimeMillis() / 1000L);
        message2.setSmsId(MessageFactory.nextLocalId());
        message2.setSeqId(smsId);
        message2.setUserId(userId);
        message2.setUserName(UserCardManager.getUserName2(userId));
        message2.setLeaveTime(time);
        message2.setMsgType(102);
        if (petItemInfo.getRank() == 3) {
            if (MasterManager.isMaster(petItemInfo.getCap())) {
                message2.setIoType(0);
                message2.setState(2);
            } else {
                message2.setIoType(1);
                message2.setState(0);
            }
            message2.setMediaType(0);
            TextData textData = new TextData();
            textData.setText(petItemInfo.getSummary());
            message2.addData(textData);

        } else if (petItemInfo.getRank() == 4) {
            if (MasterManager.isMaster(petItemInfo.getWeight())) {
                message2.setIoType(0);
                message2.setState(2);
            } else {
                message2.setState(0);
                message2.setIoType(1);
            }
            message2.setMediaType(0);
            TextData textData = new TextData();
            textData.setText(petItemInfo.getSummary());
            message2.addData(textData);

        } else {
            message2.setMediaType(8);
            TipsData tipsData = new TipsData();
            tipsData.setContent(petItemInfo.getSummary());
            message2.addData(tipsData);
        }
        // When a conversation with this user is already cached, the state is replaced with 6 for
        // media types 1 and 31 and with 4 otherwise. With the media types set above, that means 4.
        if (ChatCacheManager.hasChat(message2.getUserId())) {
            if (message2.getMediaType() == 1 || message2.getMediaType() == 31) {
                message2.setState(6);
            } else {
                message2.setState(4);
            }
        }

        // After the local dispatch, message 40070001 announces which conversation changed.
        C2CMessageManager.Companion.getInstance().dispatchMessage(message2);
        MessageProxy.sendMessage(40070001, message2.getUserId());
    }

    public static void setPetFlag(boolean petFlag) {
        PetManager.petFlag = petFlag;
    }

    public static void loadPetList(CompletionCallback<List<PetRank>> callback) {
        PetApi.getPetCommodityList(result -> onPetListLoaded(callback, result));
    }

    /**
     * On success the pending list is replaced by the result, or emptied when the result carries no
     * object, and 40320013 is broadcast. The callback runs whether or not the call succeeded.
     */
    private static void onPetListLoaded(CompletionCallback callback, HttpResult result) {
        if (result.isSuccess()) {
            synchronized (pendingPetList) {
                pendingPetList.clear();
                if (result.getObject() != null) {
                    pendingPetList.addAll((Collection<? extends PetRank>) result.getObject());
                }
            }
            MessageProxy.sendMessage(40320013);
        }
        callback.onCompleted(result);
    }

    public static void sendPetGiftMessage(PetInfo petInfo) {
        if (petInfo == null) {
            return;
        }
        sendPetDeliveryMessage(petInfo);
    }

    /**
     * Builds an incoming gift message from user 10000. Media type 1014 is used only when getCount
     * equals getRank and that id is the current user; otherwise it is 1005. The gift, receiver and
     * packet fields are copied from the PetInfo getters into GiftGrabData2.
     */
    private static void sendPetDeliveryMessage(@NonNull PetInfo petInfo) {
        int petId = petInfo.getCount();
        int giftId = petInfo.getRank();
        Message2 message = new Message2();
        int msgId = MessageFactory.nextSeqId();
        int sendTime = (int) (System.currentTimeMillis() / 1000L);
        message.setSmsId(MessageFactory.nextLocalId());
        message.setSeqId(msgId);
        message.setUserId(10000);
        message.setIoType(1);
        message.setLeaveTime(sendTime);
        message.setMsgType(102);
        if (petId == giftId && MasterManager.isMaster(petId)) {
            message.setMediaType(1014);
        } else {
            message.setMediaType(1005);
        }
        GiftGrabData2 data = new GiftGrabData2();
        data.setGiftId(petInfo.getCount());
        data.setGiftName(petInfo.getTitle());
        data.setReceiverId(petInfo.getRank());
        data.setReceiverName(petInfo.getSubtitle());
        data.setPacketType(petInfo.getStatus());
        data.setPacketId(petInfo.getValue());
        data.setPacketName(petInfo.getLabel());
        message.addData(data);
        // Same cached-conversation rule as in sendPetActionMessage; with media type 1014 or 1005
        // the state becomes 4.
        if (ChatCacheManager.hasChat(message.getUserId())) {
            if (message.getMediaType() == 1 || message.getMediaType() == 31) {
                message.setState(6);
            } else {
                message.setState(4);
            }
        }
        C2CMessageManager.Companion.getInstance().dispatchMessage(message);
        MessageProxy.sendMessage(40070001, message.getUserId());
    }

    /**
     * Only other users' pet changes are announced through 40320006. The pet message is injected
     * into MessageManager as a received message in every case.
     */
    public static void notifyPetChanged(int ownerId, String petName, int targetId, String petKindId) {
        synchronized (lock) {
            if (!MasterManager.isMaster(ownerId)) {
                MessageProxy.sendMessage(40320006, ownerId, targetId);
            }
            sendPetPacket(ownerId, petName, targetId, petKindId);
        }
    }

    private static void sendPetPacket(int userId, String userName, int petId, String petKindId) {
        ParcelableItem parcelableItem = MessageBuilder.INSTANCE.buildPetMessage(userId, userName, petId, petKindId);
        MessageManager.Companion.getInstance().onRecvMessage(parcelableItem);
    }

    @Nullable
    public static PetActionInfo getCurrentPet() {
        synchronized (lock) {
            return currentPet;
        }
    }

    public static PetStats getPetSummary() {
        synchronized (lock) {
            return petSummary;
        }
    }

    /**
     * Duration minus the whole seconds since lastUpdateTime: a duration of 60 set 15 seconds ago
     * gives 45. The value is not clamped, so it turns negative once the duration has passed. With
     * no current pet the result is 0.
     */
    public static int getRemainingTime() {
        synchronized (lock) {
            if (currentPet != null) {
                int elapsed = (int) ((System.currentTimeMillis() - lastUpdateTime) / 1000);
                return currentPet.getDuration() - elapsed;
            }
            return 0;
        }
    }

    // Allows at most one action every 10 seconds.
    public static boolean tryAcquireCooldown() {
        // Runs outside the lock. A call 9999 ms after the last accepted one returns false, while a
        // call at 10000 ms passes and restarts the window. A lastActionTime of 0 after a pet
        // change lets the first call through.
        long now = System.currentTimeMillis();
        if (now - lastActionTime < 10000) {
            return false;
        }
        lastActionTime = now;
        return true;
    }

    /**
     * Type 3 copies only the product, item and giver fields, and only when the pet id matches the
     * current pet. Types 0 and 1 copy the whole action and restart the duration clock and
     * cooldown. Type 2 clears the pet, and other types change nothing. A missing current pet is
     * created first, so every type except 2 leaves one in place. Every type is logged and
     * broadcast as 40320004 with its action type.
     */
    public static void onMemberPetAction(int memberId, PetActionInfo petActionInfo) {
        synchronized (lock) {
            if (currentPet == null) {
                currentPet = new PetActionInfo();
            }

            switch (petActionInfo.getActionType()) {
                case 3:
                    if (currentPet.getPetId() == petActionInfo.getPetId()) {
                        currentPet.setProductId(petActionInfo.getProductId());
                        currentPet.setProductType(petActionInfo.getProductType());
                        currentPet.setItemId(petActionInfo.getItemId());
                        currentPet.setItemSubId(petActionInfo.getItemSubId());
                        currentPet.setGiverId(petActionInfo.getGiverId());
                        currentPet.setGiverName(petActionInfo.getGiverName());
                    }
                    break;
                case 0:
                case 1:
                    lastUpdateTime = System.currentTimeMillis();
                    lastActionTime = 0;
                    PetActionInfo.copyFrom(petActionInfo, currentPet);
                    break;
                case 2:
                    lastUpdateTime = 0;
                    currentPet = null;
                    lastActionTime = 0;
                    break;
                default:
                    break;
            }

            Log2.info("kiro-pet", "pet manager onMemberPetAction " + (currentPet != null ? currentPet.toString() : ""));
            MessageProxy.sendMessage(40320004, petActionInfo.getActionType());
        }
    }

    /**
     * Sets the remaining duration from getCount and restarts the clock. The clock restarts even
     * when no pet is present, and 40320009 forwards the info.
     */
    public static void onPetExpChanged(PetCountInfo petCountInfo) {
        synchronized (lock) {
            if (currentPet != null) {
                currentPet.setDuration(petCountInfo.getCount());
            }
            lastUpdateTime = System.currentTimeMillis();
            MessageProxy.sendMessage(40320009, petCountInfo);
        }
    }

    /**
     * Adoption-event message with media type 1004. getCode supplies both the partner and the owner
     * id, getLevel the pet id, and getSortOrder the owner type.
     */
    public static void sendPetEventMessage(ConfigItem configItem) {
        Message2 msg = new Message2();
        int msgId = MessageFactory.nextSeqId();
        int targetId = configItem.getCode();
        int sendTime = (int) (System.currentTimeMillis() / 1000L);
        msg.setSmsId(MessageFactory.nextLocalId());
        msg.setSeqId(msgId);
        msg.setUserId(targetId);
        msg.setUserName(UserCardManager.getUserName2(targetId));
        msg.setLeaveTime(sendTime);
        msg.setMsgType(102);
        msg.setMediaType(1004);

        PetAdoptionData data = new PetAdoptionData();
        data.setPetId(configItem.getLevel());
        data.setPetName(configItem.getName());
        data.setOwnerId(configItem.getCode());
        data.setOwnerType(configItem.getSortOrder());
        msg.addData(data);
        if (ChatCacheManager.hasChat(msg.getUserId())) {
            if (msg.getMediaType() == 1 || msg.getMediaType() == 31) {
                msg.setState(6);
            } else {
                msg.setState(4);
            }
        }

        C2CMessageManager.Companion.getInstance().dispatchMessage(msg);
        MessageProxy.sendMessage(40070001, msg.getUserId());
    }

    public static void onPetEvent(ConfigItem event) {}

    /**
     * Empty input is ignored. The JSON keys fill PetTimeRange in this order: pet_id into status,
     * times into start time, start_dt into end time, and end_dt into update time. A missing or
     * mistyped key throws JSONException, which is logged and stops before the request.
     */
    public static void loadPetFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            PetTimeRange params = new PetTimeRange();
            params.setStatus(object.getInt("pet_id"));
            params.setStartTime(object.getLong("times"));
            params.setEndTime(object.getLong("start_dt"));
            params.setUpdateTime(object.getLong("end_dt"));
            PetApi.getSendGiftUsers(params, result -> sendThankMessages(result));
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On success, sends the same localized thank-you text to each user id in the result list,
     * building a fresh message per receiver. A failed result sends nothing.
     */
    private static void sendThankMessages(HttpResult result) {
        if (result.isSuccess()) {
            String message = AppContext.getAppContext().getString(R.string.vst_string_pet_one_key_thank_message);
            List<Integer> list = (List<Integer>) result.getObject();
            for (int i = 0; i < list.size(); i++) {
                int receiverId = list.get(i);
                Message2 msg = new Message2();
                msg.setMsgType(102);
                msg.setMediaType(0);
                msg.addData(new TextData(message));
                app.message2.MessageManager.sendMessage(receiverId, msg);
            }
        }
    }

    /**
     * Clears the same state as action type 2 in onMemberPetAction, and broadcasts 40320004 with 2
     * so listeners handle an exit the same way as that action.
     */
    public static void onPetExit() {
        synchronized (lock) {
            lastUpdateTime = 0;
            currentPet = null;
            lastActionTime = 0;
            MessageProxy.sendMessage(40320004, 2);
        }
    }

    @WorkerThread
    public static void resetPetState() {
        // Unlike onPetExit, this also drops the stats summary and broadcasts nothing.
        synchronized (lock) {
            Log2.info("kiro-pet", "reset ");
            currentPet = null;
            lastUpdateTime = 0;
            lastActionTime = 0;
            petSummary = null;
        }
    }

    public static boolean hasPet() {
        synchronized (lock) {
            return currentPet != null;
        }
    }

    public static void setPetDetail(PetStats petStats) {
        synchronized (lock) {
            petSummary = petStats;
        }
    }

    public static boolean isPetFlagSet() {
        return petFlag;
    }

    public static boolean isRegionSupported() {
        int region = MasterManager.getMaster().getRegRegion();
        // Only region codes 1, 2, 4, 7 and 8 count as supported.
        return region == 1 || region == 4 || region == 2 || region == 7 || region == 8;
    }

    public static void submitPetTask(PetLevelInfo petData) {
        // Null data is ignored; otherwise the upgrade dialog is queued through TaskPopManager
        // rather than shown directly.
        if (petData == null) {
            return;
        }
        TaskPopManager.addPop(new PetUpgradeDialog(petData));
    }

    public static void updatePetValue(int duration) {
        synchronized (lock) {
            // Unlike onPetExpChanged, the clock restarts only when a current pet exists.
            if (currentPet != null) {
                currentPet.setDuration(duration);
                lastUpdateTime = System.currentTimeMillis();
            }
        }
    }
}
