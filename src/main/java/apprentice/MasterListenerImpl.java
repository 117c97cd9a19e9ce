/*
 * Turns server responses for the invite feature into local state changes. Many handlers act only
 * when the result code is 0, then update MasterHelper's mission data, the MoneyStore balance or
 * the WithdrawMoneyManager flags, or end a pending TransactionManager transaction by its name.
 * Other handlers just repost the payload as a numbered message for the UI. Balance changes read
 * MoneyStore's current value, treat a missing value as 0, and write back the new total.
 */
package apprentice;

import androidx.annotation.Nullable;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import app.common.RedDotRefresher;
import app.common.UserCardManager;
import app.context.AppContext;
import app.message2.SystemMessageManager;
import app.rank3.NoticeItem;
import app.rank3.RankEntry;
import app.rank3.RecordPage;
import app.rank3.ScoreHolder;
import app.settings.MomentSettings;
import app.toast.ToastUtil;

import app.wallet.BankCard;
import app.wallet.InviteListModel;
import app.wallet.MoneyDetail;
import app.wallet.MoneyInfo;
import app.wallet.MoneyInvite;
import app.wallet.MoneyInviteReward;

import invitedata.InviteRegStats;
import invitedata.RegCodeDetail;
import invitedata.RegCodeInfo;

import invite.money.ExchangeCoinManager;
import invite.money.MoneyStore;
import invite.money.WithdrawMoneyManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MasterListenerImpl implements MasterListener {

    @Override
    public void onShareResult(int method, String sharedUrl, int type, String objectId, int result) {
        MessageProxy.sendMessage(40400015, method, result);
    }

    @Override
    public void onStatsUpdated(int method, int amount, int bankCardId) {
        // Forwards straight to the coin exchange, reusing the code, income and card id arguments
        // as method, amount and card id.
        ExchangeCoinManager.INSTANCE.exchange(method, amount, bankCardId);
    }

    /**
     * 邀请任务信息变化监听
     */
    @Override
    public void onStrategyResult(int userId, int level, int score) {
        // Only userId 0 updates progress, using level as the task id and score as the count; any
        // other user id is ignored.
        if (userId == 0) {
            MasterHelper.updateMissionProgress(level, score);
        }
    }

    @Override
    public void onRegCodeInfoResult(int result, RegCodeInfo regCodeInfo) {
        MessageProxy.sendMessage(40400012, result, regCodeInfo);
    }

    @Override
    public void onInviteRegStatsResult(int result, InviteRegStats userInfo) {
        MessageProxy.sendMessage(40400013, result, userInfo);
    }

    @Override
    public void onRankListLoaded(int result, int code, long lastId, @Nullable List<MoneyDetail> moneyDetailList) {
        if (result == 0 && moneyDetailList != null) {
            // A non-zero code is passed on as a boolean flag together with the cursor; failures
            // and null lists are ignored.
            MoneyStore.INSTANCE.addMoneyDetails(code != 0, lastId, moneyDetailList);
        }
    }

    @Override
    public void onInviteRewardClaimed(int result) {

        SystemMessageManager.showMoneyInviteMessage(result);
        // Shows the reward message and clears MoneyStore's cache whatever the status value is.
        MoneyStore.INSTANCE.clearCache();

    }

    @Override
    public void onMissionListLoaded(int result, long cursor, List<NoticeItem> missions) {
        // On failure the transaction is not ended, so the waiting MissionListLoader hears back
        // only through its timeout.
        if (result == 0) {
            RecordPage data = new RecordPage();
            data.timestamp = cursor;
            data.records = missions;

            // The name must match the one MissionListLoader.load opens, or the page is never
            // delivered.
            TransactionManager.endTransaction("loadMissionList", data);
        }
    }

    @Override
    public void onInviteeDeleted(int result, int userId) {

        if (result == 0) {

            // Removal is posted to the UI thread, so the mission cache and the store change there.
            Dispatcher.runOnUiThread(() -> deleteInvitee(userId));

        } else if (result == 1020063) {
            ToastUtil.showToast(AppContext.getString3(R.string.vst_string_delete_invite_user_after_two_days));
        }
    }

    @Override
    public void onRegCodeDetailResult(int result, RegCodeDetail goUPerformance) {
        MessageProxy.sendMessage(40400011, result, goUPerformance);
    }

    @Override
    public void onInviteListLoaded(int result, int code, int code1, int code2, int code3, List<ScoreHolder> list) {
        if (result == 0) {
            // setMissionList clears and notifies the InviteeStore before the counters below are
            // written.
            MasterHelper.setMissionList(list);
            MasterHelper.getMissionManager().setInviteCount(code);
            // Note the order: code2 goes to unfetched money and code1 (the list's "_maxCnt") to
            // the max count.
            MasterHelper.getMissionManager().setUnfetchedMoney(code2);
            MasterHelper.getMissionManager().setMaxCount(code1);
            MessageProxy.sendMessage(40400004, code);


            // Here the invite flag follows code3 directly, unlike refreshMissionState, which
            // derives it from progress counts.
            MomentSettings.setInvite(code3 > 0);
            RedDotRefresher.refresh();
        }
    }

    @Override
    public void onMissionInfoReceived(int result, int code, RankEntry rankEntry) {
        if (result == 0) {
            // The title is replaced with the local display name before the entry reaches the
            // store.
            rankEntry.setTitle(UserCardManager.getDisplayName(rankEntry.getUserId()));
            MasterHelper.onMissionUpdated(rankEntry);
        }
    }

    @Override
    public void onRefresh() {
        RedDotRefresher.refresh();
    }

    @Override
    public void onInviteRewardReceived(int result, @Nullable MoneyInviteReward inviteReward) {
        if (result == 0 && inviteReward != null) {

            MoneyStore moneyStore = MoneyStore.INSTANCE;
            Double coinAmount = moneyStore.getBalance().getValue();
            // Adds the reward count to the cached balance; for example, a balance of 12.5 and a
            // reward of 3 gives 15.5, and a missing balance counts as 0.
            moneyStore.setCoinAmount((coinAmount == null ? 0 : coinAmount) + inviteReward.getRewardCnt());

            SystemMessageManager.showNewComerRewardMsg(inviteReward);

            // Reward type 10 also marks MoneyStore ready, clears its cache and posts 40400021 with
            // the reward reason.
            if (inviteReward.getRewardType() == 10) {
                MoneyStore.ready = true;
                moneyStore.clearCache();
                MessageProxy.sendMessage(40400021, inviteReward.getReason());
            }
        }
    }

    @Override
    public void onMoneyChanged(int result, int cnt, BankCard bankCard) {

        if (result == 0) {
            MoneyStore moneyStore = MoneyStore.INSTANCE;
            Double coinAmount = moneyStore.getBalance().getValue();
            // Subtracts the withdrawn count from the cached balance; for example, 20.0 minus 5
            // leaves 15.0.
            moneyStore.setCoinAmount((coinAmount == null ? 0 : coinAmount) - cnt);

            WithdrawMoneyManager manager = WithdrawMoneyManager.INSTANCE;

            AtomicBoolean atomicBoolean = manager.getFetching();
            // The flag stays set until onSettingsUpdated overwrites it from the server's
            // bank-auditing value.
            atomicBoolean.set(true);

        }
    }

    @Override
    public void onBankInfoResult(int result, BankCard bankCard) {
        if (result == 0) {
            MessageProxy.sendMessage(40400017, bankCard);
        }
    }

    @Override
    public void onSettingsUpdated(int result, MoneyInfo moneyInfo) {
        if (result == 0) {
            if (moneyInfo != null) {

                WithdrawMoneyManager manager = WithdrawMoneyManager.INSTANCE;

                AtomicBoolean atomicBoolean = manager.getFetching();
                // Any non-zero auditing value counts as true, while withdrawing is set only when
                // hasRedemption is exactly 0.
                boolean hasAuditing = moneyInfo.getHasBankAuditing() != 0;
                atomicBoolean.set(hasAuditing);

                manager.setWithdrawing(moneyInfo.getHasRedemption() == 0);

                MoneyStore.INSTANCE.postMoneyInfo(moneyInfo);
            }
        }
    }

    @Override
    public void onMoneyInviteListLoaded(int result, int code, int code1, int code2, int code3, int code4, List<MoneyInvite> records) {
        if (result == 0) {
            // A failure still ends the transaction, with null data, so waiters are released at
            // once rather than timing out.
            TransactionManager.endTransaction("_queryMoneyInviteList", new InviteListModel(code, code1, code2, code3, code4, records));
        } else {
            TransactionManager.endTransaction("_queryMoneyInviteList", null);
        }
    }

    private static void deleteInvitee(int masterId) {

        MasterHelper.removeMission(masterId);
    }
}
