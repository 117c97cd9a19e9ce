/*
 * Keeps the coin product list priced from the billing library, and copies server currency values
 * onto the signed-in user's record. loadProducts answers at once from the static cache when it has
 * entries and still refreshes the prices; otherwise it fetches the product config from the payment
 * API. queryBillingDetails then asks the billing manager for details of each product id.
 * matchSkuDetails copies store prices onto matching products and replaces the cache under its
 * lock. updateBalance and updateAssets skip fields that carry a sentinel value, then push the new
 * totals to broadcasts and game views. A dialog helper tells the user when coins are short.
 */
package app.coin2;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.api.HttpResult;
import app.api.PaymentApi;
import api.sync.GsonHolder;

import app.coin.CoinInfo;
import app.coin.CompletionListener;
import app.coin.CurrencyInfo;

import app.crypto.GooglePayManager;
import app.crypto.PayProvider;

import app.log.Log2;

import app.context.AppContext;

import seldeza.RouletteManager;

import com.android.billingclient.api.ProductDetails;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import game.sicbo.SicBoStore;

import game.AppGameManager;

import request.PaymentRequests;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.widget.dialog.CustomDialog;
import common.widget.dialog.CustomDialogController;

import java.util.ArrayList;
import java.util.List;

import shop.BuyCoinActUI;

/*
金币商品与余额相关工具
 */
public class CoinPurchaseHelper {

    /**
     * Shared cache of products that have store prices. It is only replaced inside matchSkuDetails
     * while holding its own lock, and getProducts hands out this same list.
     */
    private static final List<CoinInfo> products = new ArrayList<>();
    private static int retryCount = 0;

    /**
     * With a filled cache the listener can be called twice: once at once, and again if the
     * refreshed prices match any product.
     */
    public static void loadProducts(CompletionListener listener) {
        List<CoinInfo> cached = products;
        if (!cached.isEmpty()) {
            listener.onCompleted();
            queryBillingDetails(cached, listener);
            return;
        }
        // The first argument is always sent as 1.
        PaymentApi.getCoinConfig(1, result -> onProductsFetched(listener, result));
    }

    // 刷新余额
    public static void refreshBalance() {
        Master master = MasterManager.getMaster();
        if (master != null) {
            // The signed-in user's id is passed as both arguments. Nothing is sent when there is
            // no master.
            PaymentRequests.queryCurrencyInfo(MasterManager.getMasterId(), MasterManager.getMasterId());
        }
    }

    private static void onProductsFetched(CompletionListener listener, HttpResult<List<CoinInfo>> result) {
        // The billing query only runs for a non-empty list, but the listener is called in every
        // case, including a failed fetch.
        if (result.isSuccess() && result.getObject() != null && !result.getObject().isEmpty()) {
            queryBillingDetails(result.getObject(), listener);
        }
        listener.onCompleted();
    }

    /**
     * matched starts empty for each query. A failed or empty billing result leaves the cache as it
     * was and does not call the listener.
     */
    private static void matchSkuDetails(List<CoinInfo> coinInfos, List<CoinInfo> matched, CompletionListener listener, HttpResult<List<ProductDetails>> result) {
        if (!result.isSuccess() || result.getObject() == null) {
            return;
        }
        for (ProductDetails skuDetail : result.getObject()) {
            for (CoinInfo coinInfo : coinInfos) {
                String productId = coinInfo.getProductId();
                // Ids are compared ignoring case, and a product with a null id can never match.
                if (productId == null || !productId.equalsIgnoreCase(skuDetail.getProductId())) {
                    continue;
                }
                ProductDetails.OneTimePurchaseOfferDetails priceInfo = skuDetail.getOneTimePurchaseOfferDetails();
                if (priceInfo == null) {
                    continue;
                }
                coinInfo.setSkuPrice(priceInfo.getFormattedPrice());
                coinInfo.setSkuCurrencyCode(priceInfo.getPriceCurrencyCode());
                // Micros are millionths of the currency unit, so 4990000 micros gives a local
                // price of 4.99.
                coinInfo.setLocalPrice(priceInfo.getPriceAmountMicros() / 1000000D);
                matched.add(coinInfo);
                // Stops at the first matching product, so each store entry fills at most one
                // product.
                break;
            }
        }

        // When nothing matched, the cache keeps its old products and the listener is not called.
        if (matched.size() > 0) {
            List<CoinInfo> cached = products;
            // 锁定缓存同步缓存
            synchronized (cached) {
                cached.clear();
                cached.addAll(matched);
            }
            listener.onCompleted();
        }
    }

    private static void openBuyCoinPage(Context context, CustomDialog dialog) {
        dialog.dismiss();
        BuyCoinActUI.startActivity(context);
    }

    public static void queryBillingDetails(List<CoinInfo> coinInfos, CompletionListener listener) {
        List<CoinInfo> matched = new ArrayList<>();
        GooglePayManager payManager = (GooglePayManager) PayProvider.getInstance();
        List<String> skuIds = new ArrayList<>();
        // Locked because coinInfos can be the cache itself when loadProducts passes it in. A
        // product whose id cannot be read is logged and reported to Crashlytics, and the loop goes
        // on without it.
        synchronized (products) {
            for (CoinInfo coinInfo : coinInfos) {
                try {
                    skuIds.add(coinInfo.getProductId());
                } catch (Exception e) {
                    Log2.logException(e, "querySkuDetails " + GsonHolder.instance.getGson().toJson(coinInfos), true);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }
        payManager.querySkuDetails(skuIds, result -> matchSkuDetails(coinInfos, matched, listener, result));
        // After each price query it also asks the billing manager for unconsumed purchases.
        payManager.queryUnconsumedPurchases();
    }

    /**
     * Shows the dialog right away and returns it. It attaches to the context when that is a
     * FragmentActivity, and otherwise to the top activity. The button closes the dialog and opens
     * the coin shop.
     */
    public static CustomDialog buildInsufficientDialog(Context context) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setExitBtnVisible(false)
                .setHideSoftInput(true)
                .setClearOnDetach(false)
                .setExitBtnVisible(true)
                .addTextView(AppContext.getAppContext().getString(R.string.vst_string_vip_sure_buy_vip_gold_no_enough), true,
                        new CustomDialogController.TextViewElement(context)
                                .setTextColor(ContextCompat.getColor(AppContext.getAppContext(), cn.velmeria.lmkit.R.color.common_text_black))
                                .setMargins(0, ViewHelper.dp2px(AppContext.getAppContext(), 16.0F), 0, 0)
                                .setTextSize(13f))
                .addPositiveButton(R.string.vst_string_buy_more_gold, dialog -> openBuyCoinPage(context, dialog))
                .setCancelOnTouchOutside(false);
        if(context instanceof FragmentActivity){
            return builder.show((FragmentActivity)context,"");
        }else{
            return builder.show(AppContext.getTopActivity(),"");
        }
    }

    /**
     * Returns true when the dialog was shown, so callers can stop their action. Returns false when
     * the total coin count covers the amount.
     */
    public static boolean promptIfNotEnough(Context context, int required) {
        if (!hasEnoughCoin(required)) {
            buildInsufficientDialog(context);
            return true;
        }
        return false;
    }

    /**
     * A user id of 0 means no user, so nothing is done. Integer.MIN_VALUE marks a value the server
     * did not send. The broadcast carries the stored balance even when it did not change.
     */
    public static void updateBalance(CurrencyInfo info) {
        Master master = MasterManager.getMaster();
        if (master.getUserId() != 0) {
            int balance = info.getCash();
            if (balance != Integer.MIN_VALUE) {
                master.setBalance(balance);
            }
            MessageProxy.sendMessage(40090026, master.getBalance());
        }
    }

    /**
     * 更新货币数量
     *
     * @param info
     */
    public static void updateAssets(CurrencyInfo info) {
        // Each field is copied only when it is not Integer.MIN_VALUE. The exchange certificate
        // count uses -1 as its marker instead.
        Master master = MasterManager.getMaster();
        if (master.getUserId() != 0) {
            int balance = info.getCoins();
            if (balance != Integer.MIN_VALUE) {
                master.setGoldCoinCount(balance);
            }
            int beans = info.getBean();
            if (beans != Integer.MIN_VALUE) {
                master.setGoldBeanCount(beans);
            }
            int points = info.getPoints();
            if (points != Integer.MIN_VALUE) {
                master.setPointsCount(points);
            }
            int bindBalance = info.getBindCoins();
            if (bindBalance != Integer.MIN_VALUE) {
                master.setBindCoinCount(bindBalance);
            }
            int beforeBalance = info.getExpireBindCoins();
            if (beforeBalance != Integer.MIN_VALUE) {
                master.setExpireCoinCount(beforeBalance);
            }
            int giftBalance = info.getShard();
            if (giftBalance != Integer.MIN_VALUE) {
                master.setShardCount(giftBalance);
            }
            if (info.getGiftShard() != Integer.MIN_VALUE) {
                master.setGiftShardCount(info.getGiftShard());
            }
            if (info.getExchgCert() != -1) {
                master.setExchgCert(info.getExchgCert());
            }

            // Broadcasts the stored points count, whether or not the reply changed it.
            MessageProxy.sendMessage(40090003, master.getPointsCount());
            info.getCoupon();
            // 货币更新
            AppGameManager.INSTANCE.getCoinDisplay().setGoldCoinCount(master.getGoldCoinCount());
            // The coin display gets only the gold coin count, while this store and the roulette
            // view get the total coin count.
            SicBoStore.instance.getController().setBalance(master.getTotalCoinCount());

            RouletteManager.INSTANCE.getViewModel().setAmount(master.getTotalCoinCount());
        }
    }

    public static boolean hasEnoughCoin(int amount) {
        // Compares with the total coin count, not only gold coins.
        return MasterManager.getMaster().getTotalCoinCount() >= amount;
    }

    public static List<CoinInfo> getProducts() {
        return products;
    }

    public static void resetRetryCount() {
        retryCount = 0;
    }
}
