/*
 * Entry point callers use to start buying a coin product from an activity.
 */
package app.crypto;

import app.coin.CoinInfo;

import common.ui.BaseActivity;

public interface PurchaseLauncher {
    /**
     * 启动支付流程并准备进入对应支付通道。
     */
    void startPurchase(BaseActivity activity, CoinInfo coinInfo, int callType);
}
