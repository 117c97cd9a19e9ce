/*
 * Reads and writes per-setting flags and counters in a preferences DataStore, one string key per
 * setting, returning a default when a key is unset. Getters return DStore.getSync results
 * directly. Most setters write through DStore.putAsync with a shared callback, a few use putSync,
 * and setting the circle message count posts a message once the write succeeds. Every call fetches
 * the store through getPreferenceStore, which also logs when the master id differs from the last
 * one seen.
 */
package app.settings;

import androidx.annotation.NonNull;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import app.context.AppContext;
import app.log.Log2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.datastore.DStore;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public class MomentSettings {
    /**
     * The last master id seen by getPreferenceStore, 0 until the first call; it is used only for
     * the log line.
     */
    private static int cachedUserId;

    /**
     * Returns false for registration region 8 whatever is stored; otherwise returns the stored
     * flag, defaulting to false.
     */
    public static boolean isMomentFamily() {
        // 注册地区为8时不显示
        if (MasterManager.getMaster().getRegRegion() == 8) {
            return false;
        }
        return DStore.getSync(getPreferenceStore(), "moment_family", false);
    }

    /**
     * The store comes from DataStoreProvider for the application context and does not depend on
     * the master id. The id is compared only so the load is logged once per change; for example,
     * calls with ids 42, 42, 7 log twice.
     */
    private static DataStore<Preferences> getPreferenceStore() {
        DataStore<Preferences> dataStore = DataStoreProvider.getDataStore(AppContext.getAppContext());
        int userId = MasterManager.getMasterId();
        if (cachedUserId != userId) {
            cachedUserId = userId;
            Log2.debug("load setting file, userId:" + cachedUserId);
        }
        return dataStore;
    }

    /**
     * Stores under the key wealth_reward. A getter and setter must use the same key string and
     * value type to see each other's writes.
     */
    public static void setMelriTo(boolean isClick) {
        DStore.putAsync(getPreferenceStore(), "wealth_reward", isClick, CoupleTipFactory.INSTANCE);
    }

    public static boolean isMelriTo() {
        return DStore.getSync(getPreferenceStore(), "wealth_reward", false);
    }

    public static void setInteractionNotify(boolean isClick) {
        DStore.putAsync(getPreferenceStore(), "interaction_notify", isClick, CoupleTipFactory.INSTANCE);
    }

    public static boolean isInteractionNotify() {
        return DStore.getSync(getPreferenceStore(), "interaction_notify", false);
    }

    public static void setMoment(boolean isClick) {
        DStore.putAsync(getPreferenceStore(), "moment", isClick, CoupleTipFactory.INSTANCE);
    }

    /**
     * Written with putSync, unlike most setters here, which use putAsync with the shared callback.
     */
    public static void setMomentFriend(boolean isClick) {
        DStore.putSync(getPreferenceStore(), "moment_friend", isClick);
    }

    /**
     * Feeds isMomentFamily, which still returns false in region 8 whatever is stored here.
     */
    public static void setMomentFamily(boolean isClick) {
        DStore.putSync(getPreferenceStore(), "moment_family", isClick);
    }

    public static boolean isMoment() {
        return DStore.getSync(getPreferenceStore(), "moment", false);
    }

    public static boolean isMomentFriend() {
        return DStore.getSync(getPreferenceStore(), "moment_friend", false);
    }

    public static void setVisitor(boolean isClick) {
        DStore.putAsync(getPreferenceStore(), "visitor", isClick, CoupleTipFactory.INSTANCE);
    }

    public static boolean isVisitor() {
        return DStore.getSync(getPreferenceStore(), "visitor", false);
    }

    public static void setAccompany(boolean isClick) {
        DStore.putAsync(getPreferenceStore(), "accompany", isClick, CoupleTipFactory.INSTANCE);
    }

    public static boolean isAccompany() {
        return DStore.getSync(getPreferenceStore(), "accompany", false);
    }

    public static void setCircle(boolean isClick) {
        DStore.putAsync(getPreferenceStore(), "circle", isClick, CoupleTipFactory.INSTANCE);
    }

    public static boolean isCircle() {
        return DStore.getSync(getPreferenceStore(), "circle", false);
    }

    public static void setCircleAccompany(boolean isClick) {
        // The key is spelled circle_acconpany in both the setter and the getter. Changing it in
        // only one place makes reads return the default.
        DStore.putAsync(getPreferenceStore(), "circle_acconpany", isClick, CoupleTipFactory.INSTANCE);
    }

    public static boolean isCircleAccompany() {
        return DStore.getSync(getPreferenceStore(), "circle_acconpany", false);
    }

    public static void setFollow(boolean isClick) {
        DStore.putAsync(getPreferenceStore(), "follow", isClick, CoupleTipFactory.INSTANCE);
    }

    public static boolean isFollow() {
        return DStore.getSync(getPreferenceStore(), "follow", false);
    }

    public static void setFamilyJoin(boolean isClick) {
        DStore.putAsync(getPreferenceStore(), "family_join", isClick, CoupleTipFactory.INSTANCE);
    }

    public static boolean isFamilyJoin() {
        return DStore.getSync(getPreferenceStore(), "family_join", false);
    }

    public static void setFamilyNew(boolean isClick) {
        DStore.putAsync(getPreferenceStore(), "family_new", isClick, CoupleTipFactory.INSTANCE);
    }

    public static boolean isFamilyNew() {
        return DStore.getSync(getPreferenceStore(), "family_new", false);
    }

    public static void setPet(boolean isClick) {
        DStore.putAsync(getPreferenceStore(), "pet", isClick, CoupleTipFactory.INSTANCE);
    }

    public static boolean isPet() {
        return DStore.getSync(getPreferenceStore(), "pet", false);
    }

    public static void setInvite(boolean isClick) {
        DStore.putAsync(getPreferenceStore(), "invite", isClick, CoupleTipFactory.INSTANCE);
    }

    public static boolean isInvite() {
        return DStore.getSync(getPreferenceStore(), "invite", false);
    }

    public static void setDiscoverMomentCount(int count) {
        // Counts default to 0 when unset. This uses the shared callback, so unlike
        // setCircleMessageCount no change message is posted.
        DStore.putAsync(getPreferenceStore(), "discover_moment_count", count, CoupleTipFactory.INSTANCE);
    }

    public static int getDiscoverMomentCount() {
        return DStore.getSync(getPreferenceStore(), "discover_moment_count", 0);
    }

    /**
     * Reads the circle_message key, the same key that setCircleMessageCount writes.
     */
    public static int getCircleMessageCount() {
        return DStore.getSync(getPreferenceStore(), "circle_message", 0);
    }

    public static void setCircleMessageCount(int count) {
        // Uses its own callback instead of the shared one, so the change is announced through
        // MessageProxy only after the new count is written.
        DStore.putAsync(getPreferenceStore(), "circle_message", count, new ResultCallback<Unit>() {
            @Override
            @NonNull
            public CoroutineContext getContext() {
                // Supplies no extra coroutine context elements for the callback.
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void onSuccess(Unit ignored) {
                // 通知圈子消息数已变化
                MessageProxy.sendEmptyMessage(40000024);
            }

            // A failed write is ignored, so no change message is sent.
            @Override
            public void onFailure(@NonNull Throwable e) {
            }
        });
    }

    public static void setDiscover(boolean isClick) {
        DStore.putAsync(getPreferenceStore(), "discover", isClick, CoupleTipFactory.INSTANCE);
    }

    public static boolean isDiscover() {
        return DStore.getSync(getPreferenceStore(), "discover", false);
    }

    public static void setMessage(boolean isClick) {
        DStore.putAsync(getPreferenceStore(), "message", isClick, CoupleTipFactory.INSTANCE);
    }

    public static boolean isMessage() {
        return DStore.getSync(getPreferenceStore(), "message", false);
    }

    public static void setSettings(boolean isClick) {
        DStore.putAsync(getPreferenceStore(), "settings", isClick, CoupleTipFactory.INSTANCE);
    }

    public static boolean isSettings() {
        return DStore.getSync(getPreferenceStore(), "settings", false);
    }

    public static void setGift(boolean isClick) {
        DStore.putAsync(getPreferenceStore(), "gift", isClick, CoupleTipFactory.INSTANCE);
    }

    public static boolean isGift() {
        return DStore.getSync(getPreferenceStore(), "gift", false);
    }

    public static boolean isMedal() {
        return DStore.getSync(getPreferenceStore(), "medal", false);
    }

    public static void setCoin(boolean isClick) {
        DStore.putAsync(getPreferenceStore(), "coin", isClick, CoupleTipFactory.INSTANCE);
    }

    public static boolean isCoin() {
        return DStore.getSync(getPreferenceStore(), "coin", false);
    }

    public static void setTask(boolean isClick) {
        DStore.putAsync(getPreferenceStore(), "task", isClick, CoupleTipFactory.INSTANCE);
    }

    /**
     * Unlike every other flag getter here, task defaults to true when unset.
     */
    public static boolean isTask() {
        return DStore.getSync(getPreferenceStore(), "task", true);
    }

    public static boolean isPrivilege() {
        return DStore.getSync(getPreferenceStore(), "privilege", false);
    }

    public static void setAbout(boolean isClick) {
        DStore.putAsync(getPreferenceStore(), "about", isClick, CoupleTipFactory.INSTANCE);
    }

    public static boolean isAbout() {
        return DStore.getSync(getPreferenceStore(), "about", false);
    }

    public static void setGiftNotify(boolean isClick) {
        DStore.putAsync(getPreferenceStore(), "gift_notify", isClick, CoupleTipFactory.INSTANCE);
    }

    public static void setMe(boolean isClick) {
        DStore.putAsync(getPreferenceStore(), "me", isClick, CoupleTipFactory.INSTANCE);
    }

    public static void setAbtestDiscoveryCount(int count) {
        DStore.putAsync(getPreferenceStore(), "abtest_discovery_count", count, CoupleTipFactory.INSTANCE);
    }

}
