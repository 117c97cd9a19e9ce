/*
 * Declares the callbacks through which reward and coin-purchase events are delivered, each
 * carrying result codes, counts or ids and, for several, a CurrencyInfo snapshot of the account;
 * implementations decide how each event updates local state or notifies listeners.
 */
package app.coin2;

import app.coin.CurrencyInfo;
import app.coin.ExchgCert;
import app.config4.RsaKeys;

/**
 * 充值逻辑回调
 */
public interface RewardCallback {

    /**
     * Receives a result code together with the RsaKeys of the finished transaction.
     */
    void onTransactionEnded(int resultCode, RsaKeys key);

    void onEmptyResult(int rewardType, int rewardCoinCount, CurrencyInfo info);

    void onStatusUpdated(int senderId, int rewardType, int rewardCoinCount, CurrencyInfo info);

    void onSystemRewardCoin(int result, int coin_receiver, int rewardType, int rewardCoinCount);

    void onNoticeReceived(int buy_coin_switch_not_encrypt, int buy_coin_switch_not_encrypt1);

    void onResultReceived(int result, int sourceCoin, int rewardCoinCount, CurrencyInfo info);

    void onCountUpdated(int hasDefaultCard, int count);

    void onSelfStatusChanged(int state, int memberId, boolean isActive, CurrencyInfo info);

    void onTextReceived(int result, String bottom);

    void onItemReceived(int result, ExchgCert cert);

}
