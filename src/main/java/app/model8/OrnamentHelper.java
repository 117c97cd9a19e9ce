/*
 * Static helpers for buying, gifting and applying ornaments, built around one shared
 * OrnamentManager. Every read or write of the manager's ornament sets happens inside a
 * synchronized block on that same manager instance. handleOrnamentClick resolves the current
 * ornament's display info and then shows it, opens the buy dialog, sends it to the master user or
 * opens the rewards screen. The buy and give dialogs build a prompt message, and their OK buttons
 * call onBuyConfirmed, onGiveConfirmed or onGiveToUsersConfirmed, which choose a request by
 * ornament kind or buy mode. resetCaches purges and reloads several unrelated caches in one pass.
 */
package app.model8;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.focus.FriendManager;

import app.ornament.Displayable;
import app.ornament.Ornament;
import app.ornament.OrnamentData;
import app.ornament.OrnamentManager;
import app.ornament.OrnamentSet;

import app.model2.PetRank;

import app.ornament2.OrnamentDisplayInfo;
import app.ornament2.PetItem;
import app.ornament2.ServerOrnament;
import app.ornament2.OrnamentHost;

import app.chat.bubble.ShopItem;

import app.config3.ConfigKey;

import app.coin2.CoinPurchaseHelper;

import app.compat2.SpannableFormatter;

import app.context.AppContext;

import app.settings.SettingsStore;

import app.shop.loader.OrnamentEnterRoomLoader;
import app.shop.loader.RecommendShopLoader;

import app.switches.VipManager;

import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import gift2.GiftCache;

import grade.cache.GradeCache;

import request.MsgBubbleApi;
import request.OrnamentApi;
import request.StickerRequest;

import java.util.List;
import java.util.Locale;

import app.common.HonorCache;

import melriTo.ui.activity.WealthRewardsActivity;

/**
 * 饰品购买、赠送与缓存相关的辅助方法
 */
public class OrnamentHelper {

    /**
     * The single manager behind getManager(). It is also the monitor for every synchronized block
     * here, so new code that touches its sets should lock on it as well.
     */
    private static final OrnamentManager store = new OrnamentManager();

    /**
     * 可播放的饰品统一使用 0，其余使用子 id
     */
    private static int resolveSubId(@NonNull Displayable item) {
        // Playable items all collapse to id 0, so they share one request key and one id in
        // applyOrnament. A non-playable item with sub id 7 resolves to 7.
        return item.isPlayable() ? 0 : item.getSubId();
    }

    @NonNull
    public static String getRequestKey(@NonNull Displayable item) {
        // For example, every playable item maps to "requestOrnament0".
        return buildRequestKey(resolveSubId(item));
    }

    @NonNull
    public static String buildRequestKey(int id) {
        return "requestOrnament" + id;
    }

    /**
     * There are three message forms. Kind 10001 uses the pet template with price, then a yellow
     * user name. Get type 8 uses the exchange templates, chosen by userCount. Any other item gets
     * "sure_to_give" formatted with price, the yellow name appended, and the "what" suffix. The
     * price always comes from getSortIndex().
     */
    private static Spannable buildGiveMessage(String userName, Ornament item, int userCount) {
        int price = item.getSortIndex();
        if (item.getKind() == 10001) {
            String string = AppContext.getString(R.string.vst_string_pet_give_dialog_an);
            return new SpannableFormatter(string)
                    .arg(price)
                    .argWithColor(userName, ContextCompat.getColor(AppContext.getAppContext(), R.color.common_text_yellow))
                    .build();
        } else {
            if (item.getGetType() == 8) {
                SpannableStringBuilder ssb;
                int startIndex;
                int endIndex;
                if (userCount > 1) {
                    ssb = new SpannableStringBuilder(AppContext.formatString(R.string.vst_string_ornament_exchg_many_user_gaving, String.valueOf(userCount)));
                    String highlight = AppContext.formatString(R.string.vst_string_ornament_exchg_many_user_gaving_highlight, String.valueOf(userCount));
                    // The highlight is located by searching the formatted text. If the template
                    // does not contain it, indexOf returns -1 and no span is set.
                    startIndex = ssb.toString().indexOf(highlight);
                    endIndex = startIndex + highlight.length();
                } else {
                    ssb = new SpannableStringBuilder(AppContext.formatString(R.string.vst_string_ornament_exchg_gaving, userName));
                    // Only the first occurrence of the name is coloured.
                    startIndex = ssb.toString().indexOf(userName);
                    endIndex = startIndex + userName.length();
                }
                if (startIndex != -1) {
                    ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppContext.getAppContext(), R.color.common_text_yellow)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                return ssb;
            } else {
                SpannableStringBuilder ssb = new SpannableStringBuilder(String.format(Locale.ENGLISH, AppContext.getString(R.string.sure_to_give), price));
                // The start is taken before the append, so the span covers exactly the appended
                // name. For example, a 20-char prefix plus a 5-char name gives a span of 20 to 25.
                int startIndex = ssb.length();
                ssb.append(userName);
                ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppContext.getAppContext(), R.color.common_text_yellow)), startIndex, ssb.length(), 0);
                ssb.append(AppContext.getString(R.string.what));
                return ssb;
            }
        }
    }

    /**
     * Types with no set are ignored. The lock is the same one that queryOrnament and
     * updateOrnament use.
     */
    public static void resetOrnamentSet(int type) {
        synchronized (store) {
            OrnamentSet ornamentSet = getManager().getSet(type);
            if (ornamentSet != null)
                ornamentSet.reset();
        }
    }

    /**
     * Maps kind codes to localized labels: 10000 and 1 to 7 have their own strings, and every
     * other value falls through to the cp adornment label.
     */
    public static String getKindName(int kind) {
        String kindName;
        switch (kind) {
            case 10000:
                kindName = AppContext.getAppContext().getString(R.string.vst_string_bubble);
                break;
            case 1:
                kindName = AppContext.getAppContext().getString(R.string.vst_string_headwear);
                break;
            case 2:
                kindName = AppContext.getAppContext().getString(R.string.vst_string_ornament_type_pendent);
                break;
            case 3:
                kindName = AppContext.getAppContext().getString(R.string.homepage);
                break;
            case 4:
                kindName = AppContext.getAppContext().getString(R.string.vst_string_auto);
                break;
            case 5:
                kindName = AppContext.getAppContext().getString(R.string.vst_string_ornamenet_texture);
                break;
            case 6:
                kindName = AppContext.getAppContext().getString(R.string.vst_string_ornament_wave_title_an);
                break;
            case 7:
                kindName = AppContext.getAppContext().getString(R.string.vst_string_ornament_enter_room_special_effect);
                break;
            default:
                kindName = AppContext.getAppContext().getString(R.string.vst_string_cp_adornment);
                break;
        }
        return kindName;
    }

    /**
     * Lookup order is the cached set for this kind first, then the recommend-shop cache. If both
     * miss, resolveSpec receives a null ornament.
     */
    public static OrnamentDisplayInfo queryOrnament(int ornamentId, int kind) {
        Ornament ornament = null;
        synchronized (store) {
            OrnamentSet ornamentSet = getManager().getSet(kind);
            if (ornamentSet != null) {
                ornament = ornamentSet.getOrnament(ornamentId);
            }
            if (ornament == null) {
                ornament = RecommendShopLoader.getInstance().getCache().findOrnamentInType(kind, ornamentId);
            }
        }
        // resolveSpec runs outside the lock here.
        return getManager().resolveSpec(ornamentId, kind, ornament);
    }

    public static int getWealth3() {
        // The wealth value is cast to int, so any fractional part or value beyond int range is
        // truncated.
        return (int) HonorCache.getHonor(MasterManager.getMasterId()).getWealth();
    }

    public static int getOnlineMinutes2() {
        return HonorCache.getHonor(MasterManager.getMasterId()).getOnlineMinutes();
    }

    private static void onBuyConfirmed(Ornament clickOrnament, DialogInterface dialog, int which) {
        // Kind 10001 is treated as a pet, and the cast to PetItem assumes that. Other kinds are
        // sent to the master user with the duration cast to int.
        if (clickOrnament.getKind() == 10001) {
            PetRank rank = ((PetItem) clickOrnament).getInfo();
            getManager().sendWithMaster(rank);
        } else {
            getManager().send(clickOrnament.getKind(), clickOrnament.getId(), clickOrnament.getLevel(), MasterManager.getMasterId(), (int) clickOrnament.getDuration());
        }
    }

    private static void onGiveConfirmed(Activity activity, int buyMode, int[] toId, Ornament selectedOrnament, Ornament clickOrnament, String userName, DialogInterface dialog, int which) {
        // The dialog is dismissed before the network check. Offline, only a toast is shown and the
        // activity stays open.
        dialog.dismiss();
        if (!NetworkHelper.isConnected(activity)) {
            ToastUtil.showToastRes(R.string.vst_string_common_network_unavailable);
        } else {
            // Mode 2 buys a sticker using the selected ornament's id. Modes 3 and 4 send the
            // clicked ornament with its expire time. Mode 5 sends a pet rank with the resolved
            // name. Any other mode sends nothing but still finishes the activity.
            switch (buyMode) {
                case 2:
                    StickerRequest.buy(toId[0], selectedOrnament.getId());
                    break;
                case 3:
                case 4:
                    getManager().send(clickOrnament.getKind(), clickOrnament.getId(), clickOrnament.getLevel(), toId[0], (int) clickOrnament.getExpireTime());
                    break;
                case 5:
                    PetRank rank = ((PetItem) clickOrnament).getInfo();
                    getManager().sendWithSender(rank, toId[0], userName);
                    break;
            }
            activity.finish();
        }
    }

    /**
     * This matches onGiveConfirmed except that modes 3 and 4 pass the whole recipient array to
     * sendPacket. Modes 2 and 5 still use only toId[0].
     */
    private static void onGiveToUsersConfirmed(Activity activity, int buyMode, int[] toId, Ornament selectedOrnament, Ornament clickOrnament, String userName, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (!NetworkHelper.isConnected(activity)) {
            ToastUtil.showToastRes(R.string.vst_string_common_network_unavailable);
        } else {
            switch (buyMode) {
                case 2:
                    StickerRequest.buy(toId[0], selectedOrnament.getId());
                    break;
                case 3:
                case 4:
                    getManager().sendPacket(clickOrnament.getKind(), clickOrnament.getId(), clickOrnament.getLevel(), toId, (int) clickOrnament.getExpireTime());
                    break;
                case 5:
                    PetRank rank = ((PetItem) clickOrnament).getInfo();
                    getManager().sendWithSender(rank, toId[0], userName);
                    break;
            }
            activity.finish();
        }
    }

    /**
     * Records every locked item in every set as visited. Bubbles (kind 10000) and other ornaments
     * go to separate settings. Runs while holding the store lock.
     */
    public static void markLockedAsVisited() {
        synchronized (store) {
        SparseArray<OrnamentSet> allOrnaments = getManager().getSets();
        for (int i = 0; i < allOrnaments.size(); i++) {
            OrnamentSet itemSet = allOrnaments.valueAt(i);
            if (itemSet == null) continue;
            SparseArray<Ornament> sparseArray = itemSet.getOrnaments();
            for (int j = 0; j < sparseArray.size(); j++) {
                Ornament item = sparseArray.valueAt(j);
                if (item == null) continue;
                // Only locked items are recorded. Unlocked ones leave the visited settings
                // unchanged.
                if (item.isLocked()) {
                    if (item.getKind() == 10000) {
                        SettingsStore.setVisitedBubble(item.getId());
                    } else {
                        SettingsStore.setVisitedOrnament(item.getId());
                    }
                }
            }
        }
        }
    }

    public static void putOrnamentSet(int kind, OrnamentSet ornaments) {
        // The write happens under the store lock, so it is serialized with the lookups and resets
        // above.
        synchronized (store) {
            getManager().putSet(kind, ornaments);
        }
    }

    /**
     * Each call is independent. The enter-room loader runs last, after ModelCache has been
     * cleared.
     */
    public static void resetCaches() {
        StickerInfoCache.cleanExpiredInfos();
        OrnamentCache.purgeExpiredAsync();
        GradeCache.purge();
        StickerItemCache.refreshMasterData();
        RecommendShopLoader.getInstance().reloadData();
        ModelCache.instance.clearAll();
        OrnamentEnterRoomLoader.getInstance().loadData(true, true);
    }

    /**
     * A plain holder of lists and counts with public mutable fields and no behaviour of its own.
     */
    public static class OrnamentState {
        public List<OrnamentData> infoList;
        public List<OrnamentHost> itemList;
        public SparseArray<Integer> counts;
        public List<ShopItem> extraList;
        public SparseArray<List<ServerOrnament>> groupedItems;
    }

    public static void handleOrnamentClick(Context context) {
        Ornament clickOrnament = getManager().getCurrentOrnament();

        // With no current ornament selected, clicks do nothing.
        if (clickOrnament == null) {
            return;
        }

        int bubbleType;
        // Only the spec resolution runs under the lock. The actions chosen from bubbleType run
        // after it is released.
        synchronized (store) {
            OrnamentDisplayInfo info = getManager().resolveSpec(clickOrnament.getId(), clickOrnament.getKind(), clickOrnament);
            bubbleType = info.bubbleType;
        }
        switch (bubbleType) {
            case 8:
            case 10:
                getManager().showDisplay(clickOrnament.getKind(), clickOrnament.getId());
                break;
            case 9:
                showBuyDialog(context);
                break;
            case 12:
                // Sends at level 0 instead of the ornament's level. The duration is read from a
                // second getCurrentOrnament() call, not from clickOrnament.
                getManager().send(clickOrnament.getKind(), clickOrnament.getId(), 0, MasterManager.getMasterId(), (int) getManager().getCurrentOrnament().getDuration());
                break;
            case 13:
                // Opens the wealth rewards screen at page index 2.
                WealthRewardsActivity.Companion.startAtPage(context, 2);
                break;
            default:
                break;
        }
    }

    private static void showBuyDialog(Context context) {
        Ornament buyOrnament = getManager().getCurrentOrnament();

        if (buyOrnament == null) {
            return;
        }

        int price;
        // VIP users get items priced at or below the configured limit (default 200) sent at once,
        // with no dialog, unless the get type is 8. For example, a sort index of 150 under the
        // default is sent directly, while 250 continues to the price logic.
        if (MasterManager.getMaster().isVip() && buyOrnament.getSortIndex() <= ConfigKey.getIntValue(ConfigKey.DRESS_VIP_FREE_GOLE, 200) && buyOrnament.getGetType() != 8) {
            getManager().send(buyOrnament.getKind(), buyOrnament.getId(), buyOrnament.getLevel(), MasterManager.getMasterId(), (int) buyOrnament.getDuration());
            return;
        }
        boolean taskExperience = VipManager.INSTANCE.getVipFlag().get();
        // With the VIP flag set, the price resolves to getSubType(), because the two values are
        // equal whenever the first branch is taken. For example, sort index 300 and sub type 240
        // give 240.
        if (taskExperience) {
            price = buyOrnament.getSortIndex() == buyOrnament.getSubType() ? buyOrnament.getSortIndex() : buyOrnament.getSubType();
        } else {
            price = buyOrnament.getSortIndex();
        }
        // Exchange items (get type 8) skip the coin check. When coins are short, the purchase
        // prompt replaces the dialog entirely.
        if (buyOrnament.getGetType() != 8 && !CoinPurchaseHelper.hasEnoughCoin(price)) {
            CoinPurchaseHelper.promptIfNotEnough(context, price);
        } else {
            String explanation;
            // Branch order matters: exchange first, then a level-1 pet, then a level-1 gold price.
            // Any other level uses the gift template with priority as the count and the gift name
            // looked up from status.
            if (buyOrnament.getGetType() == 8) {
                explanation = context.getString(R.string.vst_string_ornament_exchg_alert);
            } else if (buyOrnament.getKind() == 10001 && buyOrnament.getLevel() == 1) {
                explanation = context.getString(R.string.vst_string_buy_pet_confirm_dialog_an, price);
            } else if (buyOrnament.getLevel() == 1) {
                String buyPromptFmt = context.getString(R.string.buying_tips_text_gold);
                explanation = String.format(Locale.ENGLISH, buyPromptFmt, price, context.getString(R.string.vst_string_my_wallet_coin_num));
            } else {
                String buyPromptFmt = context.getString(R.string.buying_tips_text_gift);
                explanation = String.format(Locale.ENGLISH, buyPromptFmt, buyOrnament.getPriority(), GiftCache.getGiftName(buyOrnament.getStatus()));
            }

            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(context);
            builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
            builder.setMessage(explanation);
            // The lambda captures buyOrnament now, so a later change to the current ornament does
            // not affect what is bought.
            builder.setPositiveButton(R.string.vst_string_common_ok, (dialog, which) -> onBuyConfirmed(buyOrnament, dialog, which));
            builder.setNegativeButton(R.string.common_cancel, null);
            Dialog d = builder.create();
            // The back button can cancel, but a touch outside cannot.
            d.setCancelable(true);
            d.setCanceledOnTouchOutside(false);
            d.show();
        }
    }

    public static void updateOrnament(int itemType, Ornament ornament) {
        // The ornament is added only if a set exists for itemType. updateCurrentOrnament runs
        // outside the lock in every case.
        synchronized (store) {
            OrnamentSet ornamentSet = getManager().getSet(itemType);
            if (ornamentSet != null){
                ornamentSet.addOrnament(ornament);
            }
        }
        getManager().updateCurrentOrnament(itemType,ornament);
    }

    public static void showGiveDialog(Activity activity, int buyMode, int[] toId, Ornament clickOrnament) {
        // Exactly one recipient is required; null or multiple ids return silently.
        if (toId == null || toId.length != 1) {
            return;
        }

        Ornament selectedOrnament = getManager().getCurrentOrnament();
        if (selectedOrnament == null) {
            return;
        }

        // The dialog appears only when the current ornament's level is 1. The message and the
        // request use clickOrnament, while selectedOrnament only gates the dialog and supplies the
        // sticker id.
        if (selectedOrnament.getLevel() == 1) {
            String userName = FriendManager.resolveUserName(toId[0]);
            Spannable s = buildGiveMessage(userName, clickOrnament, 1);
            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(activity);
            builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
            builder.setMessage(s);
            builder.setPositiveButton(R.string.vst_string_common_ok, (dialog, which) -> onGiveConfirmed(activity, buyMode, toId, selectedOrnament, clickOrnament, userName, dialog, which));
            builder.setNegativeButton(R.string.common_cancel, null);
            Dialog d = builder.create();
            d.setCancelable(true);
            d.setCanceledOnTouchOutside(false);
            d.show();
        }
    }

    public static void showGiveToUsersDialog(Activity activity, int buyMode, int[] toId, Ornament clickOrnament) {
        // Any non-null array is accepted. The name comes from the first id, and the array length
        // picks the singular or plural exchange message.
        if (toId == null) {
            return;
        }

        Ornament selectedOrnament = getManager().getCurrentOrnament();
        if (selectedOrnament == null) {
            return;
        }

        if (selectedOrnament.getLevel() == 1) {
            Spannable s;
            String userName = FriendManager.resolveUserName(toId[0]);
            s = buildGiveMessage(userName, clickOrnament, toId.length);

            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(activity);
            builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
            builder.setMessage(s);
            builder.setPositiveButton(R.string.vst_string_common_ok, (dialog, which) -> onGiveToUsersConfirmed(activity, buyMode, toId, selectedOrnament, clickOrnament, userName, dialog, which));
            builder.setNegativeButton(R.string.common_cancel, null);
            Dialog d = builder.create();
            d.setCancelable(true);
            d.setCanceledOnTouchOutside(false);
            d.show();
        }
    }

    public static void applyOrnament(@NonNull Displayable cacheItem) {
        // Here getCount() carries the kind code. For 10000, a playable bubble is applied as id 1,
        // not the 0 that resolveSubId gives. Any other count goes to setOrnament with the resolved
        // sub id.
        if (cacheItem.getCount() == 10000) {
            if (cacheItem.isPlayable()) {
                MsgBubbleApi.setMsgBubble(1);
            } else {
                MsgBubbleApi.setMsgBubble(cacheItem.getSubId());
            }
        } else {
            OrnamentApi.setOrnament(resolveSubId(cacheItem), cacheItem.getCount());
        }
    }

    @NonNull
    public static OrnamentManager getManager() {
        return store;
    }
}
