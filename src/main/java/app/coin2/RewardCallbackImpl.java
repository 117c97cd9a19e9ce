/*
 * Implements the reward callbacks. Handlers that receive a CurrencyInfo push it into local account
 * state through CoinPurchaseHelper and, for status changes, PicStatusCache and VipManager. Most
 * handlers also notify listeners by sending numeric MessageProxy codes, some carrying the
 * callback's values as arguments. Several handlers act only for the current master id or only on
 * particular result values and drop other events.
 */
package app.coin2;

import app.coin.CurrencyInfo;
import app.coin.ExchgCert;
import app.coin.FirstChargeStatus;
import app.config4.RsaKeys;
import app.log.Log2;
import app.settings.SettingsStore;
import app.switches.VipManager;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import gift2.PicStatusCache;
import app.common.UserCardManager;

/**
 * 打赏处理回调
 */

public class RewardCallbackImpl implements RewardCallback {

    // 账户信息更新

    @Override
    public void onEmptyResult(int rewardType, int rewardCoinCount, CurrencyInfo info) {
        CoinPurchaseHelper.updateAssets(info);
        // Only the bare message code is sent; the reward type and count are not passed on.
        MessageProxy.sendEmptyMessage(40090002);
    }

    // 账户信息更新
    @Override
    public void onStatusUpdated(int senderId, int rewardType, int rewardCoinCount, CurrencyInfo info) {

        CoinPurchaseHelper.updateAssets(info);
        CoinPurchaseHelper.updateBalance(info);
        int has_first_reward = info.getHasFirstReward();
        int has_second_reward = info.getHasSecondReward();
        // Integer.MIN_VALUE marks a flag as absent, so the first-charge status is posted only when
        // both flags are present; a flag counts as set only when it equals 1, e.g. flags 1 and 0
        // post (true, false).
        if (has_first_reward != Integer.MIN_VALUE && has_second_reward != Integer.MIN_VALUE) {
            FirstChargeStatus firstChargeStatus = new FirstChargeStatus(has_first_reward == 1, has_second_reward == 1);
            PicStatusCache.postStatus(firstChargeStatus);
        }

        // A present reward type and a present reward count each trigger their own card query for
        // the master, so when both are present the query runs twice.
        if (rewardType != Integer.MIN_VALUE)
            UserCardManager.queryCard(MasterManager.getMasterId(), null, true, false);

        if (rewardCoinCount != Integer.MIN_VALUE) {
            UserCardManager.queryCard(MasterManager.getMasterId(), null, true, false);
        }

        VipManager.INSTANCE.updateTimes(info.getMemberShipEndDt(), info.getMemberShipLeftDur());

        MessageProxy.sendMessage(40030068);
    }

    @Override
    public void onSystemRewardCoin(int result, int coin_receiver, int rewardType, int rewardCoinCount) {

        Log2.debug("----------onGetSystemRewardCoin(), result:" + result + " uid:" + coin_receiver + " rewardType:" + rewardType + " rewardCoinCount:" + rewardCoinCount, false);

        // The event is forwarded only when it is addressed to the current master and the reward
        // type is nonzero; any other event is only logged.
        if (coin_receiver == MasterManager.getMasterId() && rewardType != 0)
            MessageProxy.sendMessage(40090022, result, rewardType, rewardCoinCount);
    }

    // 账户信息更新
    @Override
    public void onResultReceived(int result, int sourceCoin, int rewardCoinCount, CurrencyInfo info) {

        CoinPurchaseHelper.updateAssets(info);

        // Assets were already updated above, so even a failed result applies info. A result of 0
        // counts as success and sends the updated points; any other result sends a bare failure
        // code.
        if (result == 0) {
            MessageProxy.sendMessage(40090006, info.getPoints());
        } else {
            MessageProxy.sendEmptyMessage(40090007);
        }
    }

    @Override
    public void onCountUpdated(int hasDefaultCard, int count) {

        // Only when hasDefaultCard is 0 is the count stored as first-buy state and broadcast; any
        // other value drops the event.
        if (hasDefaultCard == 0) {
            SettingsStore.setHasFirstBuy(count);
            MessageProxy.sendMessage(40090010, count);
        }
    }

    @Override
    public void onSelfStatusChanged(int state, int memberId, boolean isActive, CurrencyInfo info) {

        // Events for other members are ignored. Unlike onStatusUpdated, the first-charge flags are
        // posted without the Integer.MIN_VALUE check, so an absent flag becomes false.
        if (memberId == MasterManager.getMasterId()) {
            CoinPurchaseHelper.updateAssets(info);
            CoinPurchaseHelper.updateBalance(info);
            FirstChargeStatus firstChargeStatus = new FirstChargeStatus(info.getHasFirstReward() == 1, info.getHasSecondReward() == 1);
            PicStatusCache.postStatus(firstChargeStatus);
            VipManager.INSTANCE.updateVipStatus(state, info.getMemberShipEndDt(), info.getMemberShipLeftDur());
        }
    }

    @Override
    public void onTransactionEnded(int result, RsaKeys rsaKey) {
        // The result code is not used; the transaction is always ended under the fixed id 100001
        // with the given key.
        TransactionManager.endTransaction(100001, rsaKey);
    }

    @Override
    public void onNoticeReceived(int happyPeerCoin, int buzzPeerCoin) {
        MessageProxy.sendMessage(40090027, happyPeerCoin, buzzPeerCoin);
    }

    @Override
    public void onTextReceived(int result, String bottom) {
        MessageProxy.sendMessage(40090032, result, bottom);
    }

    @Override
    public void onItemReceived(int result, ExchgCert cert) {
        MessageProxy.sendMessage(40100004, result, cert);
    }
}
