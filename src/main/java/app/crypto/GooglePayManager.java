/*
 * Runs in-app purchases of coin products through the Play Billing client and checks each purchase
 * with the payment server before consuming it. A purchase first gets an order number from the
 * server, keeps the order in an in-memory map and a local table, then queries product details and
 * launches the billing flow with encrypted user and order ids attached. Completed purchases arrive
 * in onPurchasesUpdated or, for recovery, from queryUnconsumedPurchases; both resolve a local
 * order and report to the server, whose result code decides between consuming the token and
 * scheduling a delayed re-query. Every billing call goes through executeServiceRequest, which
 * connects the client first when needed.
 */
package app.crypto;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.coin.CoinInfo;
import app.coin.GoogleOrder;

import app.account2.LoginManager2;
import app.api.CompletionCallback;
import app.api.HttpResult;
import app.api.PaymentApi;
import app.context.AppContext;
import app.db.GooglePayOrderTable;
import app.log.Log2;
import app.schedule.TaskScheduler;
import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;

import common.ui.BaseActivity;

import database.DbConfig;

import request.PaymentRequests;

import weakref.WeakRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Google 充值管理类。
 */
public class GooglePayManager implements PurchaseLauncher, PurchasesUpdatedListener, ConsumeResponseListener {

    /**
     * Built once on the first connection attempt and reused afterwards; each billing call assumes
     * it exists, which executeServiceRequest ensures by running work only after a successful
     * setup.
     */
    private BillingClient billingClient;

    /**
     * Orders started in this session, keyed by product id, "_" and user id (product "coins_100"
     * for user 42 gives "coins_100_42"), so a second purchase of the same product by the same user
     * replaces the earlier entry. onPurchasesUpdated removes the entry it matches.
     */
    private final Map<String, GoogleOrder> orderMap = new ConcurrentHashMap<>();

    /**
     * Set only when billing setup reports code 0 and cleared on disconnect; while false, each
     * request triggers a new connection attempt.
     */
    private boolean serviceConnected = false;

    /**
     * Seconds until the next re-query; grows by 30 on each retryable server code (30, 60, 90 …)
     * and returns to 0 whenever a token is consumed.
     */
    private int retryDelaySeconds = 0;
    private TaskScheduler scheduler;

    /**
     * An empty or null id list completes at once with the unsuccessful result; a null callback
     * makes the call do nothing. Otherwise the same result object is filled in later by the
     * asynchronous query.
     */
    public void querySkuDetails(List<String> productIds, CompletionCallback<List<ProductDetails>> completionCallback) {
        HttpResult<List<ProductDetails>> result = new HttpResult<>(false);
        if (completionCallback == null || productIds == null || productIds.isEmpty()) {
            if (completionCallback != null) {
                completionCallback.onCompleted(result);
            }
            return;
        }
        log("querySkuDetails productIds.size: " + productIds.size());
        executeServiceRequest(() -> querySkuDetailsInternal(productIds, result, completionCallback));
    }

    /**
     * Recovery path: lists owned but unconsumed one-time products and hands each to
     * handlePurchase, so purchases whose reporting or consumption did not finish get another
     * chance.
     */
    public void queryUnconsumedPurchases() {
        executeServiceRequest(this::queryPurchases);
    }

    /**
     * Billing library codes: 0 is OK, 1 is user cancel, 7 is item already owned, which triggers a
     * query of unconsumed purchases so the owned item is reported and consumed.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchaseList) {
        int responseCode = billingResult.getResponseCode();
        log("onPurchasesUpdated responseCode: " + responseCode);
        if (responseCode == 0 && purchaseList != null) {
            for (Purchase purchase : purchaseList) {
                // Rebuilds the orderMap key from the first product and the current master id, so
                // the match only works for the user who started the purchase in this session.
                String key = purchase.getProducts().get(0) + "_" + MasterManager.getMasterId();
                GoogleOrder googleOrder = orderMap.remove(key);
                log("get order from mOrderMap: " + googleOrder);
                if (googleOrder != null) {
                    googleOrder.setPayResult(responseCode);
                    googleOrder.setPaidDt(System.currentTimeMillis());
                    // Result -2 is not 0, so handlePurchase reports this purchase to the server
                    // instead of consuming it straight away.
                    googleOrder.setResult(-2);
                    googleOrder.setOrderId(purchase.getOrderId());
                    updateOrderState(googleOrder);
                }
                // Called even when no session order matched; handlePurchase then tries to recover
                // the order from the purchase itself.
                handlePurchase(purchase, googleOrder);
            }
        } else if (responseCode == 1) {
            ToastUtil.showToastRes(R.string.payment_cancel);
        } else if (responseCode == 7) {
            queryUnconsumedPurchases();
        } else {
            String failedStr = AppContext.getAppContext().getString(R.string.payment_failed);
            ToastUtil.showToast(String.format(failedStr, String.valueOf(responseCode)));
        }
    }

    @Override
    public void onConsumeResponse(@NonNull BillingResult e_2, @NonNull String s) {
        log("onConsumeResponse responseCode: " + e_2.getResponseCode());
    }

    @Override
    public void startPurchase(BaseActivity activity, CoinInfo coinInfo, int callType) {
        executeServiceRequest(() -> startOrderFlow(activity, coinInfo, callType));
    }

    /**
     * Resolves the order for a purchase, then either consumes it (server already confirmed, result
     * 0) or reports it to the server once it is in the purchased state. Without a given order it
     * reads the request and user ids from the developer payload or else from the account
     * identifiers, which launchBillingFlow filled with the encrypted order number and user id. If
     * no order can be matched, the purchase goes to handleMissingOrderPurchase.
     */
    private void handlePurchase(Purchase purchase, GoogleOrder googleOrder) {
        log("handlePurchase order: " + googleOrder + " purchase: " + 
                (null!=purchase));
        if (null==purchase) return;
        String requestId = "";
        String accountId = "";
        if (null==googleOrder) {
            String developerPayload = purchase.getDeveloperPayload();
            AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
            if (!TextUtils.isEmpty(developerPayload)) {
                log("begin handlePurchase developerPayload：" + developerPayload);
                // payload format: requestId-userId
                String[] split = developerPayload.split("-");
                // A payload with more or fewer than one dash leaves both ids empty, so the account
                // identifiers are not tried and the purchase falls through to
                // handleMissingOrderPurchase.
                if (split.length == 2) {
                    requestId = split[0];
                    accountId = split[1];
                }
            } else if (null != accountIdentifiers) {
                // The profile field carries the encrypted order number and the account field the
                // encrypted user id, mirroring the builder calls in launchBillingFlow.
                String obfuscatedRequestId = accountIdentifiers.getObfuscatedProfileId();
                String obfuscatedAccountId = accountIdentifiers.getObfuscatedAccountId();
                log("begin handlePurchase obfuscatedRequestId：" + obfuscatedRequestId
                        + " obfuscatedUserId: " + obfuscatedAccountId);
                if (!TextUtils.isEmpty(obfuscatedRequestId) && !TextUtils.isEmpty(obfuscatedAccountId)) {
                    requestId = AesCrypto.decrypt(Objects.requireNonNull(obfuscatedRequestId));
                    accountId = AesCrypto.decrypt(Objects.requireNonNull(obfuscatedAccountId));
                }
            }
            log("begin handlePurchase requestId：" + requestId + " userId: " + accountId);
            if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(accountId)) {
                // Prefers the stored order with this request id and product; otherwise builds a
                // fresh one marked -2 so it is reported rather than consumed.
                GoogleOrder existingOrder = findPendingOrder(requestId, purchase.getProducts().get(0));
                if (null==existingOrder) {
                    existingOrder = new GoogleOrder();
                    existingOrder.setRequestId(requestId);
                    existingOrder.setProductId(purchase.getProducts().get(0));
                    existingOrder.setResult(-2);
                    existingOrder.setUserId(Integer.parseInt(accountId));
                }

                // A numeric round trip guards the match: for a fresh order, "42" parses to 42 and
                // prints back as "42", while "042" gives "42" and the purchase is treated as
                // having no order.
                if (accountId.equalsIgnoreCase(String.valueOf(existingOrder.getUserId()))) {
                    googleOrder = existingOrder;
                }
            }

            if (null==googleOrder) {
                handleMissingOrderPurchase(purchase);
                return;
            }
        }

        // A result of 0 means the server already accepted this purchase, so only consumption
        // remains.
        if (googleOrder.getResult() == 0) {
            log("handlePurchase order: " + googleOrder + " purchase: " + purchase.getOrderId());
            retryDelaySeconds = 0;
            consumeToken(purchase.getPurchaseToken());
            return;
        }

        int purchaseState = purchase.getPurchaseState();
        log("handlePurchase orderId: " + purchase.getOrderId() + " state: " + purchaseState);

        // only completed purchases (state 1) are reported to the server
        if (purchaseState != 1) return;

        // The server call is given an empty string rather than null when the order has no request
        // id.
        String googleRequestId = googleOrder.getRequestId();
        if (null==googleRequestId) googleRequestId = "";

        GoogleOrder order = googleOrder;
        PaymentApi.notifyGoogleOrder(order.getUserId(),
                purchase.getPurchaseToken(), purchase.getOrderId(),
                googleRequestId, purchase.getProducts().get(0), purchase.getSignature(), result -> handleQueryOrderResult(order, purchase, result));
    }

    /**
     * Builds one in-app product entry per id and completes the callback on every response code;
     * only code 0 marks the result successful and attaches the details list.
     */
    private void querySkuDetailsInternal(List<String> productIds, HttpResult<List<ProductDetails>> result, CompletionCallback<List<ProductDetails>> completionCallback) {
        log("querySkuDetails begin");

        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (int i = 0; i < productIds.size(); i++) {
            QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder().setProductId(productIds.get(i)).setProductType("inapp").build();
            productList.add(product);
        }

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
        billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> skuDetailsList) {
                log("querySkuDetailsAsync responseCode: " + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == 0) {
                    log("querySkuDetailsAsync skuDetailsList.size: " + skuDetailsList.size());
                    result.setObject(skuDetailsList);
                    result.setSuccess(true);
                }
                completionCallback.onCompleted(result);
            }
        });
    }

    /**
     * Only one-time products are queried, matching the product type used for details and billing.
     */
    private void queryPurchases() {
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                log("queryPurchases responseCode: " + billingResult.getResponseCode());
                if (billingResult.getResponseCode() != 0
                        || list.isEmpty()) return;
                for (Purchase purchase : list) {
                    // Only purchases that have an order id, an identifier object with a non-empty
                    // account id and at least one product are handled, so others are never retried from
                    // here.
                    if (TextUtils.isEmpty(purchase.getOrderId())) continue;
                    if (null==purchase.getAccountIdentifiers()) continue;
                    if (TextUtils.isEmpty(purchase.getAccountIdentifiers().getObfuscatedAccountId())) continue;
                    log("begin handlePurchase：" + purchase.getOrderId() + " accountId: " + 
                            purchase.getAccountIdentifiers().getObfuscatedAccountId() + " listSize: " + list.size());
                    if (purchase.getProducts().isEmpty()) continue;
                    // Looks up the stored order by Play order id and product; a null result makes
                    // handlePurchase fall back to the ids carried by the purchase.
                    GoogleOrder order = findOrder(purchase.getOrderId(), purchase.getProducts().get(0));
                    handlePurchase(purchase, order);
                }
            }
        });
    }

    /**
     * Uses only the first product detail returned. Any exception during encryption or launch is
     * logged and the flow is silently abandoned.
     */
    private void launchBillingFlow(String outTradeNo, Activity activity, HttpResult<List<ProductDetails>> result) {
        if (result == null || !result.isSuccess() || result.getObject() == null || result.getObject().isEmpty()) return;
        ProductDetails skuDetails = result.getObject().get(0);

        try {
            // These encrypted values are what handlePurchase later decrypts to recover the user id
            // and order number for purchases with no session order.
            String accountId = AesCrypto.encrypt(String.valueOf(MasterManager.getMasterId()));
            String developerPayload = AesCrypto.encrypt(outTradeNo);
            ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = ImmutableList.copyOf(new BillingFlowParams.ProductDetailsParams[]{
                    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(skuDetails).build()});
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .setObfuscatedAccountId(accountId)
                    .setObfuscatedProfileId(developerPayload)
                    .build();
            // The launch result is only logged; the actual outcome arrives through
            // onPurchasesUpdated.
            BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
            log("launchBillingFlow responseCode: " + billingResult.getResponseCode());
        } catch (Exception e) {
            log("Exception: " + e.toString());
        }
    }

    private void queryAndLaunchBilling(String productId, String outTradeNo, Activity activity) {
        List<String> productIds = new ArrayList<>();
        productIds.add(productId);
        // Runs launchBillingFlow from the details callback, so the flow starts only after the
        // product details have arrived.
        querySkuDetails(productIds, data -> launchBillingFlow(outTradeNo, activity, data));
    }

    /**
     * Handles the server's order creation: a failed call or empty order number shows an error
     * toast and stops before any order is stored.
     */
    private void onExchangeResult(String productId, Activity activity, HttpResult<String> result) {
        if (!result.isSuccess()) {
            ToastUtil.showToastRes(R.string.shop_exchange_failed);
            return; // fail
        }
        String outTradeNo = result.getObject();
        if (TextUtils.isEmpty(outTradeNo)) {
            ToastUtil.showToastRes(R.string.shop_exchange_failed);
            return; // fail
        }
        GoogleOrder googleOrder = new GoogleOrder(Objects.requireNonNull(outTradeNo), productId, MasterManager.getMasterId());
        googleOrder.setChargeDt(System.currentTimeMillis());
        // Keyed the same way onPurchasesUpdated rebuilds its key, so the purchase callback can
        // find this order.
        orderMap.put(productId + "_" + googleOrder.getUserId(), googleOrder);
        saveNewOrder(googleOrder);
        // Routed through executeServiceRequest again because the server reply can arrive after the
        // billing connection has dropped.
        executeServiceRequest(() -> queryAndLaunchBilling(productId, outTradeNo, activity));
    }

    /**
     * Handles the server reply for a purchase that had no local order. Only codes 0 and -107 store
     * a new local order, taking the request id from the reply's extra data.
     */
    private void handleNoRequestIdPurchase(Purchase purchase, int userId, HttpResult<Integer> result) {
        int code = result.getObject() == null ? -1 : result.getObject();
        if (code == 0 || code == -107) {
            GoogleOrder newOrder = new GoogleOrder();
            newOrder.setRequestId((String) result.getExtraData());
            newOrder.setProductId(purchase.getProducts().get(0));
            newOrder.setUserId(userId);
            newOrder.setOrderId(purchase.getOrderId());
            newOrder.setPayResult(0);
            newOrder.setResult(code);
            newOrder.setRequestDt(System.currentTimeMillis());
            log("handleNoRequestIdPurchase add new order = " + newOrder);
            saveNewOrder(newOrder);
        }
        log("queryGoogleOrderResult result code = " + code);
        // Codes 0 and -107 consume the token, and 0 also broadcasts a message and refreshes
        // membership; -104 schedules a re-query with a longer delay.
        switch (code) {
            case 0:
                retryDelaySeconds = 0;
                consumeToken(purchase.getPurchaseToken());
                MessageProxy.sendEmptyMessage(
                        40090031);
                PaymentRequests.queryMembershipState(MasterManager.getMasterId());
                break;
            case -107:
                retryDelaySeconds = 0;
                consumeToken(purchase.getPurchaseToken());
                break;
            case -104:
                retryDelaySeconds += 30;
                scheduleRetry();
                break;
            // Any other code neither consumes nor retries, so the purchase stays unconsumed until
            // the next query of unconsumed purchases.
            default:
                break;
        }
    }

    /**
     * Stores the server's code and request time on the order before acting, so a later re-query
     * sees result 0 and consumes without reporting again.
     */
    private void handleQueryOrderResult(GoogleOrder order, Purchase purchase, HttpResult<Integer> googleOrderResult) {
        // A missing code becomes -1, which falls into the default branch.
        int code = googleOrderResult.getObject() == null ? -1 : googleOrderResult.getObject();
        order.setResult(code);
        order.setRequestDt(System.currentTimeMillis());
        updateOrderState(order);
        log("queryGoogleOrderResult result code = " + code);
        switch (code) {
            case -107:
            case -102:
                retryDelaySeconds = 0;
                consumeToken(purchase.getPurchaseToken());
                break;
            case 0:
                retryDelaySeconds = 0;
                consumeToken(purchase.getPurchaseToken());
                MessageProxy.sendEmptyMessage(
                        40090031);
                PaymentRequests.queryMembershipState(
                        MasterManager.getMasterId());
                break;
            // Unlike handleNoRequestIdPurchase, -106 is retried here as well as -104.
            case -104:
            case -106:
                retryDelaySeconds += 30;
                scheduleRetry();
                break;
            default:
                break;
        }
    }

    /**
     * Fired by the scheduler; re-queries all unconsumed purchases rather than just the one that
     * failed.
     */
    private void onRetryQuery() {
        log("time to queryUnConsumedPurchase");
        queryUnconsumedPurchases();
    }

    /**
     * Routes every message through Log2.error under one fixed tag.
     */
    public static void log(String msg) {
        Log2.error("GooglePay", msg);
    }

    /**
     * Creates the scheduler on first use. The long multiplication keeps the millisecond delay from
     * overflowing int; after two retryable codes, 60 seconds becomes 60000 ms.
     */
    private void scheduleRetry() {
        if (scheduler == null) {
            scheduler = new TaskScheduler();
        }
        scheduler.scheduleOnce(this::onRetryQuery, retryDelaySeconds * 1000L);
    }

    /**
     * The client is created once with pending one-time purchases enabled and this object as
     * purchase listener, but a connection is started on every call. The runnable runs only when
     * setup returns code 0; on any other code it is dropped.
     */
    private void startServiceConnection(Runnable executeOnSuccess) {
        if (null == billingClient) {
            billingClient = BillingClient.newBuilder(AppContext.getAppContext())
                    .enablePendingPurchases(
                            PendingPurchasesParams.newBuilder()
                                    .enableOneTimeProducts()
                                    .build())
                    .setListener(this)
                    .build();
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                int billingResponseCode = billingResult.getResponseCode();
                log("onBillingSetupFinished responseCode: " + billingResponseCode);
                if (billingResponseCode == 0) {
                    serviceConnected = true;
                    log("startServiceConnection onBillingSetupFinished");
                    if (executeOnSuccess != null) {
                        log("startServiceConnection runnable.run");
                        executeOnSuccess.run();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Clearing the flag makes the next executeServiceRequest reconnect before running
                // its work.
                serviceConnected = false;
            }
        });
    }

    /**
     * Does nothing when the order table is unavailable; otherwise the row update runs later on the
     * database dispatcher, not on the caller's thread.
     */
    private void updateOrderState(GoogleOrder googleOrder) {
        GooglePayOrderTable googlePayOrderTable =
                DatabaseManager.getDataTable(
                        DbConfig.class,
                        GooglePayOrderTable.class);
        if (null==googlePayOrderTable) return;
        Dispatcher.runOnDBSingleThread(() -> updateOrderRow(googlePayOrderTable, googleOrder));
    }

    /**
     * Same guard as updateOrderState, but inserts a new row.
     */
    private void saveNewOrder(GoogleOrder order) {
        GooglePayOrderTable googlePayOrderTable =
                DatabaseManager.getDataTable(
                        DbConfig.class,
                        GooglePayOrderTable.class);
        if (null==googlePayOrderTable) return;
        Dispatcher.runOnDBSingleThread(() -> insertOrderRow(googlePayOrderTable, order));
    }

    /**
     * Consumption goes through executeServiceRequest so it still works after a disconnect; the
     * response is handled by onConsumeResponse.
     */
    private void consumeToken(String token) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(token).build();
        executeServiceRequest(() -> executeConsume(consumeParams));
    }

    /**
     * Needs both a network connection and an online user; otherwise only a toast is shown and no
     * order is created.
     */
    private void requestOrder(Activity activity, CoinInfo coinInfo, int callType) {
        if (NetworkHelper.isConnected(activity)
                && MasterManager.isUserOnline()) {
            String productId = coinInfo.getProductId();
            PaymentApi.createGoogleOrder(
                    productId,
                    callType,
                    coinInfo.getSkuCurrencyCode(),
                    coinInfo.getLocalPrice(),
                    LoginManager2.getPublicKey(),
                    result -> onExchangeResult(productId, activity, result));
        } else {
            ToastUtil.showToastRes(R.string.vst_string_common_network_unavailable);
        }
    }

    /**
     * Runs the work immediately on the calling thread when connected. Otherwise it posts a
     * connection attempt to the UI thread and runs the work from the setup callback, wrapped in a
     * WeakRunnable, so it runs only if setup succeeds.
     */
    private void executeServiceRequest(Runnable runnable) {
        if (runnable == null) {
            log("executeServiceRequest runnable == null");
            return;
        }
        if (serviceConnected) {
            log("executeServiceRequest isServiceConnected");
            runnable.run();
        } else {
            log("executeServiceRequest startServiceConnection");
            synchronized (this) {
                try {
                    Dispatcher.runOnUiThread(() -> startServiceAndRun(runnable));
                } catch (Exception e) {
                    log(e.toString());
                }
            }
        }
    }

    /**
     * Returns null both when no row matches and when the table is unavailable.
     */
    private GoogleOrder findOrder(String orderId, String productId) {
        GooglePayOrderTable googlePayOrderTable =
                DatabaseManager.getDataTable(
                        DbConfig.class,
                        GooglePayOrderTable.class);
        if (null==googlePayOrderTable) return null;
        return googlePayOrderTable.findByOrderId(orderId, productId);
    }

    /**
     * Looks up by request id, the server order number, together with the product id.
     */
    private GoogleOrder findPendingOrder(String outTradeNo, String productId) {
        GooglePayOrderTable googlePayOrderTable =
                DatabaseManager.getDataTable(
                        DbConfig.class,
                        GooglePayOrderTable.class);
        if (null==googlePayOrderTable) return null;
        return googlePayOrderTable.findByRequestId(outTradeNo, productId);
    }

    /**
     * Reports a purchase with an empty request id on behalf of the current master user; the reply
     * goes to handleNoRequestIdPurchase.
     */
    private void handleMissingOrderPurchase(Purchase purchase) {
        if (null==purchase) return;
        int userId = MasterManager.getMasterId();
        PaymentApi.notifyGoogleOrder(userId,
                purchase.getPurchaseToken(), purchase.getOrderId(),
                "", purchase.getProducts().get(0),
                purchase.getSignature(),
                result -> handleNoRequestIdPurchase(purchase, userId, result));
    }

    private static void insertOrderRow(GooglePayOrderTable table, GoogleOrder order) {
        table.save(order);
    }

    /**
     * Passes this object as listener, so every consume result lands in onConsumeResponse.
     */
    private void executeConsume(ConsumeParams params) {
        billingClient.consumeAsync(params, this);
    }

    /**
     * Wraps the work in a WeakRunnable before handing it to the connection callback.
     */
    private void startServiceAndRun(Runnable runnable) {
        startServiceConnection(new WeakRunnable(runnable));
    }

    private void startOrderFlow(BaseActivity activity, CoinInfo coinInfo, int callType) {
        requestOrder(activity, coinInfo, callType);
    }

    private static void updateOrderRow(GooglePayOrderTable table, GoogleOrder order) {
        table.updateResult(order);
    }
}
