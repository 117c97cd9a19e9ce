/*
 * Tracks the current user's sign-in state in static fields and turns it into a seven-slot weekly
 * reward list published through LiveData. Server responses enter through updateSignInState, which
 * stores the info, updates the can-sign-in flag and red dot, and keeps the first info seen as the
 * baseline for supplement marking. It then usually rebuilds the reward list from the latest gold
 * values. init registers a VIP observer and starts the sign-in query and the gold fetch; gold
 * results and VIP changes each rebuild the list from whatever the other inputs currently hold.
 * unInit clears the baseline and replaces the LiveData instances, so observers must re-read them
 * through the getters. The daily share picture and share link are fetched separately and kept in
 * sDailySignInfo.
 */
package cn.velmeria.signin.manager;

import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.signin.model.DailySignInGoldValue;
import cn.velmeria.signin.model.DailySignInRewardInfo;
import cn.velmeria.signin.model.DailySignInRewardInfo.RewardType;
import cn.velmeria.signin.model.DailySignInRewardInfo.SignStatus;
import cn.velmeria.signin.model.SignInInfo;
import cn.velmeria.signin.model.SignInRewardInfo;

import request.SignInRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.api.CommonWebApi;
import app.api.SignInApi;

import app.config.Event;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import share.ShareUtils;

import app.common.RedDotRefresher;

import app.share2.SignInInfo2;

import app.switches.VipManager;

import app.log.Log2;

import app.settings.MomentSettings;

public class SignInManager {
    private static final String TAG = "SignInManager";

    /**
     * 7日签到
     */
    private static final int DAILY_REWARD_MAX_COUNT = 7;

    /**
     * Set by updateSignInState from the pending replenish count and by setCanSignIn; querySignIn
     * reads it to decide whether to query again.
     */
    private static boolean sCanSignIn = true; // 当前是否可以签到

    /**
     * Daily share picture info, null until obtainDailyImage succeeds; the getters fall back to
     * empty strings while it is null.
     */
    private static SignInInfo2 sDailySignInfo;

    private SignInManager() {
    }

    /**
     * Latest sign-in info; it starts as an empty SignInInfo so readers get defaults rather than
     * null before the first response.
     */
    @NonNull
    private static AtomicReference<SignInInfo> sSignInInfo = new AtomicReference<>(new SignInInfo());
    /**
     * Baseline: the first info passed to updateSignInState after start or unInit, kept by
     * compareAndSet. Supplement marking measures from it, and its presence tells updateSignInState
     * that a week-complete info is a later update, not the first.
     */
    @NonNull
    private static AtomicReference<SignInInfo> initialSignInInfo = new AtomicReference<>();

    private static AtomicBoolean isShownDailySignInPrompt = new AtomicBoolean(false);

    /**
     * Reminder state per master id, guarded by synchronizing on the array itself; an id with no
     * entry reads as 0.
     */
    private static final SparseIntArray sSignInRemindState = new SparseIntArray();
    @NonNull
    private static MutableLiveData<SignInInfo> signInInfoMutableLiveData = new MutableLiveData<>();

    @NonNull
    private static MutableLiveData<List<DailySignInRewardInfo>> dailySignInRewardLiveData = new MutableLiveData<>();

    /**
     * 签到奖励事件
     */
    @NonNull
    private static final MutableLiveData<Event<Pair<Integer, List<SignInRewardInfo>>>> attendEvents = new MutableLiveData<>();

    @NonNull
    private static final MutableLiveData<Event<Object>> flipEvents = new MutableLiveData<>();
    /**
     * Latest fetched gold table, possibly null; reward amounts are 0 while it is.
     */
    private static final AtomicReference<DailySignInGoldValue> dailySignInGoldValue = new AtomicReference<>();
    @NonNull
    private static final MutableLiveData<DailySignInGoldValue> dailySignInGoldValueLiveData = new MutableLiveData<>();

    /**
     * Reward amounts include the VIP extra, so a VIP change rebuilds the list from the current
     * info and gold values.
     */
    private static final Observer<Boolean> vipStateObserver = vip -> updateDailySignInRewards(sSignInInfo.get(), dailySignInGoldValue.get());

    /**
     * Days left until the next gift. The cycle length is the largest first-entry sign-in number
     * among the config groups, and the position in the cycle is signInDays modulo that. The result
     * is the gap to the first group, in list order, whose number is not below the position.
     * Example: groups at days 3 and 7 with 9 days signed give cycle 7, position 2 and result 3 - 2
     * = 1. An empty config or no positive gift day gives 0.
     */
    public static int calcBeforeGiftDays() {
        int signInDays = getSignInDays();
        List<List<SignInRewardInfo>> value = SignInConfigManager.INSTANCE.obtainSignInRewardConfigValues();
        if (value.isEmpty()) {
            return 0;
        }

        //获取有礼物的最大天数
        int maxGiftDay = 0;
        for (int i = 0; i < value.size(); i++) {
            List<SignInRewardInfo> infos = value.get(i);
            if (infos != null && !infos.isEmpty()) {
                if (infos.get(0).getSignInNum() > maxGiftDay)
                    maxGiftDay = infos.get(0).getSignInNum();
            }
        }

        if (maxGiftDay == 0)
            return 0;

        //当前周期内的签到天数
        int num = signInDays % maxGiftDay;
        for (int i = 0; i < value.size(); i++) {
            List<SignInRewardInfo> infos = value.get(i);
            if (infos != null && !infos.isEmpty()) {
                if (infos.get(0).getSignInNum() >= num) {
                    return infos.get(0).getSignInNum() - num;
                }
            }
        }

        return 0;
    }

    /**
     * 获取签到天数
     *
     * @return 签到天数
     */
    public static int getSignInDays() {
        SignInInfo signInfo = sSignInInfo.get();
        if (signInfo != null) {
            return signInfo.getAttendDays();
        } else {
            return 0;
        }
    }

    /**
     * 获取当前用户每天签到时的提醒状态
     *
     * @return 提醒状态
     */
    public static int getSignInRemindState() {
        synchronized (sSignInRemindState) {
            return sSignInRemindState.get(MasterManager.getMasterId());
        }
    }

    @WorkerThread
    public static void init() {
        // observeForever must run on the main thread; removing the observer first keeps repeated
        // init calls from registering it twice.
        Dispatcher.runOnUiThread(() -> {
            VipManager.INSTANCE.getVipLive().removeObserver(vipStateObserver);
            VipManager.INSTANCE.getVipLive().observeForever(vipStateObserver);
        });
        SignInRequest.querySignIn();
        fetchDailyGoldValue();
        // Builds a list at once from what is already held; amounts stay 0 until the gold fetch
        // returns and rebuilds.
        updateDailySignInRewards(sSignInInfo.get(), dailySignInGoldValue.get());
    }

    /**
     * 是否跨天了
     *
     * @return true:跨天 false：未跨天
     */
    static boolean isCrossDay() {
        // lastSignDT is in seconds, hence the multiplication by 1000. No info or a zero timestamp
        // counts as a crossed day, so a query is made.
        SignInInfo signInfo = sSignInInfo.get();
        long masterCoinTime = 0;
        if (signInfo != null) {
            masterCoinTime = signInfo.getLastSignDT() * 1000L;
        }
        if (masterCoinTime > 0) {
            return !DateUtil.isSameDay(masterCoinTime, System.currentTimeMillis());
        } else {
            return true;
        }
    }

    /**
     * obtainDayNum of attendDays % 7 equals attendDays + 1, the first unsigned day at the
     * baseline. The range runs from that day to replenishSignCount - 2 days after it, so every
     * pending day but the last is a supplement. Example: a baseline of 9 days with 2 pending marks
     * only day 10; with 1 pending the range is empty.
     */
    private static boolean obtainIsSupplement(int dayNum) {
        SignInInfo initialSignInfo = initialSignInInfo.get();
        if (initialSignInfo == null) {
            return false;
        }
        int attendDays = initialSignInfo.getAttendDays();
        int dayInWeek = attendDays % DAILY_REWARD_MAX_COUNT;
        int initDayNum = obtainDayNum(dayInWeek, attendDays);
        int replenishSignCount = initialSignInfo.getReplenishSignCount();
        return dayNum >= initDayNum && dayNum <= initDayNum + (replenishSignCount - 1) - 1;

    }

    /**
     * Days 1 to 7 read the per-slot value from the list, so the list needs at least seven entries;
     * later weeks use the flat daily value. VIP adds the extra value. Example: day 10, daily value
     * 20, extra 5 and VIP give 25.
     */
    private static int obtainRewardAmount(int dayNum, int dayInWeek, @Nullable DailySignInGoldValue dailySignInGoldValue,
                                          boolean vipState) {
        if (null == dailySignInGoldValue) {
            return 0;
        }

        List<Integer> list = dailySignInGoldValue.getList();
        int rewardAmount = dayNum > 7 ? dailySignInGoldValue.getDayliGoldValue() : list.get(dayInWeek);
        if (vipState) {
            rewardAmount += dailySignInGoldValue.getExtraGoldValue();
        }

        return rewardAmount;
    }

    /**
     * Slot 3 (the fourth day) is the little gift, slot 6 (the seventh) is the big gift, and the
     * rest are gold.
     */
    private static RewardType obtainRewardType(int dayInWeek) {
        RewardType rewardType;
        if (dayInWeek == 3) {
            rewardType = RewardType.LITTLE_GIFT;
        } else if (dayInWeek == 6) {
            rewardType = RewardType.BIG_GIFT;
        } else {
            rewardType = RewardType.GOLD;
        }
        return rewardType;
    }

    /**
     * Slots before today's position are SIGNED, and slots beyond today's position plus
     * replenishSignCount - 1 are NONE. The pending window in between is SUPPLEMENT or CURRENT,
     * judged against the baseline. Example: 9 days, 2 pending and the same baseline give slots 0
     * and 1 SIGNED, slot 2 (day 10) SUPPLEMENT, slot 3 (day 11) CURRENT and slots 4 to 6 NONE.
     */
    private static SignStatus obtainSignStatus(int dayInWeek, @NonNull SignInInfo signInInfo) {
        int attendDays = signInInfo.getAttendDays();
        int replenishSignCount = signInInfo.getReplenishSignCount();
        int todayInWeek = attendDays % DAILY_REWARD_MAX_COUNT;
        boolean supply = SignInManager.obtainIsSupplement(SignInManager.obtainDayNum(dayInWeek, attendDays));
        if (dayInWeek < todayInWeek) {
            return SignStatus.SIGNED;
        } else if (dayInWeek > todayInWeek + (replenishSignCount - 1)) {
            return SignStatus.NONE;
        } else if (supply) {
            return SignStatus.SUPPLEMENT;
        } else {
            return SignStatus.CURRENT;
        }
    }

    /**
     * 查询签到信息，如果是跨天，重新查询
     */
    public static boolean querySignIn() {
        //判断是否能领取，领取了且未跨天就不刷新了
        if (SignInManager.canSignIn() || SignInManager.isCrossDay()) {
            //查询签到，在签到响应里面更新状态
            SignInRequest.querySignIn();
            // true means a request was sent; its response arrives later through updateSignInState.
            return true;
        }
        return false;
    }

    public static void setSignInRemindState(int state) {
        synchronized (sSignInRemindState) {
            sSignInRemindState.put(MasterManager.getMasterId(), state);
        }
    }

    /**
     * sSignInInfo, sCanSignIn and the gold value are kept. The fresh LiveData instances start with
     * no value and no observers.
     */
    public static void unInit() {
        isShownDailySignInPrompt.set(false);
        initialSignInInfo.set(null);
        dailySignInRewardLiveData = new MutableLiveData<>();
        signInInfoMutableLiveData = new MutableLiveData<>();
    }

    /**
     * A null info leaves the current list untouched. Each of the seven slots gets its absolute day
     * number, status, reward type and amount.
     */
    private static void updateDailySignInRewards(@Nullable SignInInfo signInInfo, @Nullable DailySignInGoldValue dailySignInGoldValue) {
        if (null == signInInfo) {
            return;
        }

        List<DailySignInRewardInfo> dailySignInRewardInfos = new ArrayList<>();
        int attendDays = signInInfo.getAttendDays();
        boolean vipState = VipManager.INSTANCE.getVipFlag().get();

        for (int i = 0; i < 7; i++) {
            SignStatus signStatus = obtainSignStatus(i, signInInfo);
            RewardType rewardType = obtainRewardType(i);
            int dayNum = obtainDayNum(i, attendDays);
            int rewardAmount = obtainRewardAmount(dayNum, i, dailySignInGoldValue, vipState);
            dailySignInRewardInfos.add(new DailySignInRewardInfo(dayNum, signStatus, rewardType, rewardAmount));
        }

        StringBuilder builder = new StringBuilder();
        for (DailySignInRewardInfo info : dailySignInRewardInfos) {
            builder.append("signInInfo=").append(signInInfo)
                    .append("dayNum=").append(info.getSignInDays())
                    .append("signInStatus=").append(info.getSignStatus())
                    .append(",");
        }
        Log2.error(TAG, builder.toString());

        // postValue works from any thread. LiveData delivers on the main thread, and when several
        // posts land before delivery only the last reaches observers.
        dailySignInRewardLiveData.postValue(dailySignInRewardInfos);
    }

    /**
     * Synchronized on the class, so concurrent responses are applied one at a time.
     */
    public static synchronized void updateSignInState(SignInInfo signInInfo) {
        sSignInInfo.set(signInInfo);

        // A negative count leaves the flag as it was.
        if (signInInfo.getReplenishSignCount() == 0) {
            sCanSignIn = false;
        } else if (signInInfo.getReplenishSignCount() >= 1) {
            sCanSignIn = true;
        }
        MomentSettings.setCoin(sCanSignIn);
        RedDotRefresher.refresh();
        int attendDays = signInInfo.getAttendDays();
        int dayInWeek = attendDays % DAILY_REWARD_MAX_COUNT; // 处于周几
        boolean markToOver = false;
        // A nonzero multiple of seven means the week has just filled. The existing list is shown
        // as all signed rather than rebuilt, because a rebuild would already lay out the next
        // week. This is skipped for the first info, which has no baseline yet, and when no list
        // exists, in which case it falls through to a rebuild.
        if (SignInManager.initialSignInInfo.get() != null && attendDays != 0 && dayInWeek == 0) {
            markToOver = true;
            List<DailySignInRewardInfo> value = dailySignInRewardLiveData.getValue();
            if (null != value) {
                // The copy holds the same entry objects, so their status changes in place; posting
                // a new list still gives observers a fresh value.
                List<DailySignInRewardInfo> dailySignInRewardInfos = new ArrayList<>(value);
                for (DailySignInRewardInfo info : dailySignInRewardInfos) {
                    info.setSignStatus(SignStatus.SIGNED);
                }
                dailySignInRewardLiveData.postValue(dailySignInRewardInfos);
            } else {
                markToOver = false;
            }
        }

        // Only the first info after start or unInit becomes the baseline.
        initialSignInInfo.compareAndSet(null, signInInfo);
        signInInfoMutableLiveData.postValue(signInInfo);
        if (!markToOver) {
            updateRewardBySignInInfo(signInInfo);
        }
    }

    public static boolean canSignIn() {
        return sCanSignIn;
    }

    private static void fetchDailyGoldValue() {
        // A failed fetch changes nothing. A successful but null result clears the stored table
        // without rebuilding. The sign-in info is read when the result arrives.
        SignInApi.fetchDailySignInGolds(result -> {
            if (result.isSuccess()) {
                SignInInfo signInfo = sSignInInfo.get();
                DailySignInGoldValue goldValue = result.getObject();
                dailySignInGoldValue.set(goldValue);
                if (null != goldValue) {
                    dailySignInGoldValueLiveData.postValue(goldValue);
                    updateDailySignInRewards(signInfo, goldValue);
                }
            }
        });
    }

    @NonNull
    public static MutableLiveData<Event<Pair<Integer, List<SignInRewardInfo>>>> getAttendEvents() {
        return attendEvents;
    }

    /**
     * Empty until the daily picture has been fetched.
     */
    public static String getDailyImageUrl() {
        if (sDailySignInfo != null) {
            return sDailySignInfo.getImageUrl();
        }
        return "";
    }

    @NonNull
    public static MutableLiveData<List<DailySignInRewardInfo>> getDailySignInRewardLiveData() {
        return dailySignInRewardLiveData;
    }

    @Nullable
    public static SignInInfo2 getDailySignInfo() {
        return sDailySignInfo;
    }

    /**
     * Runs on the common thread. It builds the share link from the picture's share parameter, or
     * an empty parameter when none is held, shortens it, and passes it to callback with both codes
     * set to 0.
     */
    public static void getDailySignUrl(Callback<String> callback) {
        Dispatcher.runOnCommonThread(() -> {
            String res = CommonWebApi.shortenUrl(ShareUtils.getSignUrl(sDailySignInfo != null ? sDailySignInfo.getShareParam() : ""));

            Log2.info("ShareStuff", "daily url:" + res);

            if (callback != null) {
                callback.onCallback(0, 0, res);
            }
        });
    }

    @NonNull
    public static MutableLiveData<Event<Object>> getFlipEvents() {
        return flipEvents;
    }

    public static AtomicBoolean getIsShownDailySignInPrompt() {
        return isShownDailySignInPrompt;
    }

    public static SignInInfo getSignInInfo() {
        return sSignInInfo.get();
    }

    @NonNull
    public static MutableLiveData<SignInInfo> getSignInInfoMutableLiveData() {
        return signInInfoMutableLiveData;
    }

    public static void initDailyImage() {
        obtainDailyImage(null);
    }

    /**
     * A failed or empty result leaves sDailySignInfo as it was and does not call function1. On
     * success the image is prefetched to disk when its URL is non-empty, and function1 receives
     * the URL either way.
     */
    public static void obtainDailyImage(@Nullable @WorkerThread Function1<String, Unit> function1) {
        SignInApi.fetchSignPicture(httpResult -> {
            if (!httpResult.isSuccess() || httpResult.getObject() == null) {
                return;
            }

            sDailySignInfo = httpResult.getObject();

            String imageUrl = sDailySignInfo.getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                FrescoHelper.prefetchImageToDisk(imageUrl, new DisplayOptions());
            }

            if (function1 != null) {
                function1.invoke(imageUrl);
            }
        });

    }

    /**
     * Absolute day number of a slot: the slot index plus one plus the first day of the current
     * week. Example: with 9 days signed, slot 0 gives 8 and slot 6 gives 14.
     */
    private static int obtainDayNum(int dayInWeek, int attendDays) {
        return dayInWeek + 1 + (attendDays / DAILY_REWARD_MAX_COUNT) * DAILY_REWARD_MAX_COUNT;
    }

    public static void setCanSignIn(boolean canSignIn) {
        sCanSignIn = canSignIn;
    }

    /**
     * Rebuilds the list with the stored gold values; updateSignInState calls it except in the
     * week-complete case.
     */
    public static void updateRewardBySignInInfo(@Nullable SignInInfo signInInfo) {
        updateDailySignInRewards(signInInfo, dailySignInGoldValue.get());
    }
}
