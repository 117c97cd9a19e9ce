/*
 * Validates and triggers pet actions in a chat room, and opens pet-related dialogs and web pages.
 * Beckoning comes in two parallel variants that read different PetStats fields: beckonPet uses
 * strength, charm and stamina, and beckonPetSecond uses attack, magic and critical. When a beckon
 * is refused, each variant falls back to a toast that explains why. Pet dialogs go through
 * handleActionRequest, which fetches a profile from PetInfoCache before showing PetInfoDialog.
 * Feeding may first show a one-time hint and then checks coins. Web pages open in BrowserUI with a
 * URL built from ServerConfig's base address, the session id and the current user id.
 */
package app.pet;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.chatroom.ChatRoomManager;
import app.coin2.CoinPurchaseHelper;
import app.common.UserCardManager;
import app.common.VersionUtils;
import app.config.ServerConfig;
import app.context.AppContext;
import app.gift.GiftSource;
import app.model2.PetActionRequest;
import app.model2.PetBackNotify;
import app.model2.PetProfile;
import app.model2.PetStats;
import app.settings.SettingsStore;
import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.utils.DialogUtil;
import cn.velmeria.pengpeng.R;

import common.ui.BrowserUI;

import gift.SendGiftDialog;

import pet.widget.LeaveMessageDialog;
import pet.widget.PetInfoDialog;

import request.PetApi;

import java.util.Locale;

import org.json.JSONException;

import ornament.OrnamentTypeUI;

import shop.BuyCoinActUI;

public class PetActions {

    /**
     * Picks the toast that explains why beckonPet refused, testing in order. Stamina not above
     * resist gives the generic failure, a nonzero charm gives the traveling message, and a valid
     * pet id in getSpeed gives the room-already-has-pet message. When none of these holds, no
     * toast is shown. For example, stamina 5 and resist 5 stops at the first branch even if charm
     * is also set.
     */
    public static void checkBeckonPet(@NonNull PetStats petStats) {
        if (petStats.getStamina() - petStats.getResist() <= 0) {
            ToastUtil.showToast(AppContext.getAppContext().getString(R.string.vst_string_pet_beckon_fail));
        } else if (petStats.getCharm() != 0 && PetInfoCache.isPetIdValid(petStats.getSpeed())) {
            ToastUtil.showToastRes(R.string.vst_string_pet_beckon_fail_traveling);
        } else if (petStats.getCharm() != 0) {
            ToastUtil.showToastRes(R.string.vst_string_pet_beckon_fail_traveling);
        } else if (PetInfoCache.isPetIdValid(petStats.getSpeed())) {
            ToastUtil.showToastRes(R.string.vst_string_pet_beckon_fail_room_have_pet);
        }
    }

    /**
     * Mirror of checkBeckonPet for the second pet: critical takes the place of stamina and magic
     * the place of charm, with the same order of checks and messages.
     */
    public static void checkBeckonPetSecond(@NonNull PetStats petStats) {
        if (petStats.getCritical() - petStats.getResist() <= 0) {
            ToastUtil.showToast(AppContext.getAppContext().getString(R.string.vst_string_pet_beckon_fail));
        } else if (petStats.getMagic() != 0 && PetInfoCache.isPetIdValid(petStats.getSpeed())) {
            ToastUtil.showToastRes(R.string.vst_string_pet_beckon_fail_traveling);
        } else if (petStats.getMagic() != 0) {
            ToastUtil.showToastRes(R.string.vst_string_pet_beckon_fail_traveling);
        } else if (PetInfoCache.isPetIdValid(petStats.getSpeed())) {
            ToastUtil.showToastRes(R.string.vst_string_pet_beckon_fail_room_have_pet);
        }
    }

    /**
     * Returns silently for a null context; otherwise wraps the arguments, with a final argument of
     * 0, into a request and hands it to handleActionRequest.
     */
    public static void showPetActionDialog(Context context, int ownerId, int petNum, int action) {
        if (context == null) {
            return;
        }
        handleActionRequest(new PetActionRequest(context, ownerId, petNum, action, 0));
    }

    public static void handleActionRequest(PetActionRequest request) {
        if (request == null) {
            return;
        }
        // When the request's user is the current user, the ids are rearranged: the peer becomes
        // the user and the current user's id becomes the peer, so the current user always ends up
        // on the peer side before the dialog is built.
        if (MasterManager.isMaster(request.getUserId())) {
            request.setUserId(request.getPeerId());
            request.setPeerId(MasterManager.getMasterId());
        }
        // Passing true makes PetInfoCache bypass its cache and query the server. The callback runs
        // on the UI thread, and a timeout delivers null.
        PetInfoCache.getPetInfo(request.getPetId(), true, petInfo -> showPetDialog(request, petInfo));
    }

    private static void showPetDialog(PetActionRequest request, PetProfile petInfo) {
        // A null profile, which is what a request timeout delivers, means no dialog opens.
        if (petInfo == null) {
            return;
        }
        request.setPetProfile(petInfo);
        PetInfoDialog petDialog = new PetInfoDialog(request);
        petDialog.show();
    }

    /**
     * Feeding passes up to three gates in order: a one-time hint dialog, a coin check against the
     * profile's getExtra amount, and then the feed request. The hint is tracked separately for the
     * user's own pet and for other users' pets.
     */
    public static void performPetFeed(Context context, PetProfile petInfo, int petNum) {
        if (petInfo == null) {
            return;
        }
        if (MasterManager.isMaster(petNum)) {
            if (SettingsStore.isPetFirstFeedHint()) {
                // The flag is cleared before the dialog opens. When the user confirms,
                // onFeedConfirm calls this method again, so it skips the hint and goes on to the
                // coin check instead of looping.
                SettingsStore.setPetFirstFeedHint(false);
                showFeedHintDialog(context, petInfo, petNum);
                return;
            }
        } else if (SettingsStore.isPetFirstFeedHintOthers()) {
            SettingsStore.setPetFirstFeedHintOthers(false);
            showFeedHintDialog(context, petInfo, petNum);
            return;
        }

        // getExtra serves as the coin amount checked here. With too few coins the purchase prompt
        // appears and no feed request is sent.
        if (!CoinPurchaseHelper.hasEnoughCoin(petInfo.getExtra())) {
            showLackGoldDialog(context);
            return;
        }

        PetApi.feedPet(petInfo.getKind(), petInfo.getStar(), MasterManager.getMasterName());
    }

    private static void showLackGoldDialog(Context context) {
        if (context == null) {
            return;
        }

        // Only the confirm button gets a listener, which leads to goBuyCoin; the cancel button is
        // given none here.
        DialogUtil.showCustomTextDialog(context, context.getString(cn.velmeria.lmkit.R.string.common_prompt), context.getString(R.string.vst_string_gift_lack_gold_message),
                context.getString(R.string.vst_string_common_ok), context.getString(R.string.common_cancel),
                (dialog, which) -> goBuyCoin(context, dialog, which), null);
    }

    private static void showFeedHintDialog(Context context, PetProfile petInfo, int petNum) {
        if (context == null) {
            return;
        }
        // The own-pet message shows getExtra and getExtraCount; for another user's pet the message
        // is rebuilt with that owner's name, looked up from petNum.
        String message = AppContext.getAppContext().getString(R.string.vst_string_pet_feed_hint_dialog, petInfo.getExtra(), petInfo.getExtraCount());
        if (!MasterManager.isMaster(petNum)) {
            String name = UserCardManager.getUserName2(petNum);
            message = AppContext.getAppContext().getString(R.string.vst_string_pet_feed_hint_dialog_other, petInfo.getExtra(), name, petInfo.getExtraCount());
        }
        DialogUtil.showCustomTextDialog(context, context.getString(cn.velmeria.lmkit.R.string.common_prompt), message,
                context.getString(R.string.vst_string_common_ok), context.getString(R.string.common_cancel),
                (dialog, which) -> onFeedConfirm(context, petInfo, petNum, dialog, which), null);
    }

    /**
     * Dismisses the hint, then re-enters performPetFeed. The hint flag is already off, so this
     * call proceeds straight to the coin check and the feed.
     */
    private static void onFeedConfirm(Context context, PetProfile petInfo, int petNum, DialogInterface dialog, int which) {
        dialog.dismiss();
        performPetFeed(context, petInfo, petNum);
    }

    private static void goBuyCoin(Context context, DialogInterface dialog, int which) {
        dialog.dismiss();
        BuyCoinActUI.startActivity(context);
    }

    /**
     * Returns silently for null stats or when getStrength holds no pet id. Otherwise the beckon
     * request goes out with the current room's id narrowed to int; if canBeckon fails,
     * checkBeckonPet shows the reason instead. Because canBeckon also requires a valid strength
     * id, the fallback runs only when charm, speed or stamina blocks the beckon.
     */
    public static void beckonPet(PetStats petStats) {
        if (petStats == null) {
            return;
        }
        if (!PetInfoCache.isPetIdValid(petStats.getStrength())) {
            return;
        }
        if (canBeckon(petStats)) {
            PetApi.beckonPet(petStats.getStrength(), (int) ChatRoomManager.getCurrentRoom().getRoomId());
        } else {
            checkBeckonPet(petStats);
        }
    }

    /**
     * Same flow as beckonPet for the second pet, keyed by getAttack and judged by canBeckonSecond
     * and checkBeckonPetSecond.
     */
    public static void beckonPetSecond(PetStats petStats) {
        if (petStats == null) {
            return;
        }
        if (!PetInfoCache.isPetIdValid(petStats.getAttack())) {
            return;
        }
        if (canBeckonSecond(petStats)) {
            PetApi.beckonPet(petStats.getAttack(), (int) ChatRoomManager.getCurrentRoom().getRoomId());
        } else {
            checkBeckonPetSecond(petStats);
        }
    }

    /**
     * Second-pet counterpart of canBeckon. It needs a valid pet id in getAttack, zero magic, no
     * valid pet id in getSpeed, and critical strictly above resist; critical 3 with resist 3
     * fails.
     */
    public static boolean canBeckonSecond(@NonNull PetStats petStats) {
        boolean zeroMagic = petStats.getMagic() == 0;
        boolean invalidSpeed = !PetInfoCache.isPetIdValid(petStats.getSpeed());
        boolean resistEnough = petStats.getCritical() - petStats.getResist() > 0;
        return PetInfoCache.isPetIdValid(petStats.getAttack()) && zeroMagic && invalidSpeed && resistEnough;
    }

    /**
     * All four must hold: a valid pet id in getStrength, zero charm, no valid pet id in getSpeed,
     * and stamina above resist.
     */
    public static boolean canBeckon(@NonNull PetStats petStats) {
        boolean zeroCharm = petStats.getCharm() == 0;
        boolean invalidSpeed = !PetInfoCache.isPetIdValid(petStats.getSpeed());
        boolean resistEnough = petStats.getStamina() - petStats.getResist() > 0;
        return PetInfoCache.isPetIdValid(petStats.getStrength()) && zeroCharm && invalidSpeed && resistEnough;
    }

    /**
     * While the message dialog is up, the top activity's keyboard mode is set to adjust-nothing,
     * so the layout behind the dialog is not resized when the keyboard opens.
     */
    public static void showPetWidget(Context context, int cap) {
        LeaveMessageDialog petDialog = new LeaveMessageDialog(context, cap);
        Activity activity = AppContext.getTopActivity();
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }

        // The activity captured above is the one restored on dismiss, even if another activity is
        // on top by then. restoreSoftInputMode sets adjust-resize rather than whatever mode was
        // there before.
        petDialog.setOnDismissListener(dialog -> restoreSoftInputMode(activity, dialog));
        petDialog.show();
    }

    private static void restoreSoftInputMode(Activity activity, DialogInterface dialog) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static void sendGiftToPet(Context context, int pid) {
        if (context == null) {
            return;
        }
        // Ids outside the pet range are ignored without feedback, so the gift dialog opens only
        // for pets.
        if (PetInfoCache.isPetIdValid(pid)) {
            SendGiftDialog.Companion.newInstance(GiftSource.FROM_PET, pid).show(context);
        }
    }

    /**
     * Zero-pads to at least four digits: 7 gives "0007", and 12345 stays "12345". Locale.ENGLISH
     * keeps the digits ASCII whatever the device language.
     */
    public static String formatPetId(int petId) {
        return String.format(Locale.ENGLISH, "%04d", petId);
    }

    public static void openOrnamentShop(Context context) {
        OrnamentTypeUI.startActivity(context, 10001);
    }

    public static void openCpStore(Context context, long cpId, int adoptReach) {
        if (context == null) {
            return;
        }
        // Besides the cp id and adoption reach, the query carries c_type 1, the server version,
        // the session id and the current user id. All numbers are formatted with Locale.ENGLISH.
        String url = String.format(Locale.ENGLISH, ServerConfig.getWebBaseUrl() + "/pet/cpStore?from=cp_room&c_type=%d&ywver=%d&ywsid=%s&ywuid=%d&cp_id=%d&adopt_reach=%d",
                1, VersionUtils.getServerVersion(), MasterManager.getSessionId(), MasterManager.getMasterId(), cpId, adoptReach);
        BrowserUI.startActivity(context, url, false, true, VersionUtils.getServerVersion(),
                MasterManager.getMasterId(), UserCardManager.isLargeUserId(MasterManager.getMasterId()));
    }

    public static void openPetDiary(int petId, int targetId) {
        // Opening the diary counts as reading it, so the unread flag and the saved
        // back-notification JSON are cleared first.
        SettingsStore.setPetHaveUnreadMessage(false);
        SettingsStore.setPetBackNotifyInfo("");
        UserCard userCard = UserCardManager.getOrCreateCard(targetId);
        String url = String.format(Locale.ENGLISH, ServerConfig.getWebBaseUrl() + "/pet/diary?ywuid=%d&pet_id=%d&gender=%d&c_type=%d&ywver=%d&ywsid=%s",
                targetId, petId, userCard.getGenderType(), 1, VersionUtils.getServerVersion(), MasterManager.getSessionId());
        BrowserUI.startActivity(AppContext.getTopActivity(), url, false, true, VersionUtils.getServerVersion()
                , MasterManager.getMasterId(), UserCardManager.isLargeUserId(MasterManager.getMasterId()));
    }

    public static void openPetLevel(PetProfile pet) {
        if (pet == null) {
            return;
        }
        // pet_id comes from the profile's getKind and pet_type from its getAge.
        String url = String.format(Locale.ENGLISH, ServerConfig.getWebBaseUrl() + "/pet/level?pet_id=%d&pet_type=%d",
                pet.getKind(), pet.getAge());
        BrowserUI.startActivity(AppContext.getTopActivity(), url, false, true, VersionUtils.getServerVersion()
                , MasterManager.getMasterId(), UserCardManager.isLargeUserId(MasterManager.getMasterId()));
    }

    public static void openPetHelp(PetProfile pet) {
        if (pet == null) {
            return;
        }
        // is_owner is 1 when the profile's getStar equals the current user's id, and 0 otherwise.
        String url = String.format(Locale.ENGLISH, ServerConfig.getWebBaseUrl() + "/pet/help?pet_id=%d&is_owner=%d",
                pet.getKind(), MasterManager.isMaster(pet.getStar()) ? 1 : 0);
        BrowserUI.startActivity(AppContext.getTopActivity(), url, false, true, VersionUtils.getServerVersion()
                , MasterManager.getMasterId(), UserCardManager.isLargeUserId(MasterManager.getMasterId()));
    }

    /**
     * Same as openPetDiary, with the cp id appended as cp_id.
     */
    public static void openPetDiaryWithCp(int petId, int targetId, long cpId) {
        SettingsStore.setPetHaveUnreadMessage(false);
        SettingsStore.setPetBackNotifyInfo("");
        UserCard userCard = UserCardManager.getOrCreateCard(targetId);
        String url = String.format(Locale.ENGLISH, ServerConfig.getWebBaseUrl() + "/pet/diary?ywuid=%d&pet_id=%d&gender=%d&c_type=%d&ywver=%d&ywsid=%s&cp_id=%d",
                targetId, petId, userCard.getGenderType(), 1, VersionUtils.getServerVersion(), MasterManager.getSessionId(), cpId);
        BrowserUI.startActivity(AppContext.getTopActivity(), url, false, true, VersionUtils.getServerVersion()
                , MasterManager.getMasterId(), UserCardManager.isLargeUserId(MasterManager.getMasterId()));
    }

    /**
     * Parses the back-notification saved in SettingsStore. A parse failure is logged and returns
     * null, so callers must handle null.
     */
    public static PetBackNotify loadSavedPetState() {
        try {
            String json = SettingsStore.getPetBackNotifyInfo();
            return PetBackNotify.fromJson(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Seconds since the notification's getSendDt, measured against the current time in whole
     * seconds and floored at 1. Sent 30 seconds ago gives 30; an equal or future timestamp gives
     * 1; null data also gives 1. The result is never zero or negative.
     */
    public static long calcElapsedSeconds(PetBackNotify data) {
        if (data != null) {
            long now = System.currentTimeMillis() / 1000;
            long diff = now - data.getSendDt();
            return diff > 0 ? diff : 1;
        }
        return 1;
    }

    /**
     * PetManager's ten-second cooldown gates the hit. A rejected attempt shows a too-often toast
     * and sends nothing.
     */
    public static void hitPet(int targetId) {
        if (PetManager.tryAcquireCooldown()) {
            PetApi.hitPet(targetId, MasterManager.getMasterName());
            return;
        }
        ToastUtil.showToastRes(R.string.vst_string_pet_hit_pet_too_often);
    }
}
