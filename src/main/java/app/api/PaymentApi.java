/*
 * Calls the payment and wallet endpoints asynchronously and delivers an HttpResult through a
 * CompletionCallback. These cover Google order creation and notification, point and coin records,
 * coin and exchange configurations, and the bank list. Each method builds an HttpBuilder against
 * ServerConfig's pay or API host, sends the request, and parses the JSON reply on response.
 * parseProduct and parseCoinRecord turn single array entries into CoinInfo and OrderSummary,
 * returning null so that a bad entry is skipped instead of failing the whole page.
 * createGoogleOrder yields a server request_id, and notifyGoogleOrder takes a requestId among the
 * purchase details.
 */
package app.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.coin.CoinInfo;
import app.coin.OrderSummary;
import app.config.ServerConfig;
import app.crypto.GooglePayManager;
import app.log.Log2;
import app.membership.PayOption;
import app.size.JsonUtils;
import app.wallet.BankInfo;
import app.wallet.ExchangeCoinPayOption;

public class PaymentApi {

    /**
     * Shared by getExchangeCoinConfig and getExchangeConfigList for list deserialization;
     * getBankConfig creates its own local instance.
     */
    private static final Gson gson = new Gson();

    /**
     * Built once when the class initializes, so it reflects the web host at that moment and not
     * any later change.
     */
    public static final String rechargeUrl = ServerConfig.getWebHost() + "/index/recharge";


    /**
     * 创建Google订单
     *
     * @param appSign   签名
     */
    public static void createGoogleOrder(String productId, int productType, String orderID, double price, String appSign,
                                         CompletionCallback<String> callback) {
        // Creates a server-side order. On code 0 the result carries the server's request_id;
        // otherwise it stays unsuccessful with no object.
        String hostHeader = ServerConfig.getPayHost();
        final String url = hostHeader + "/google/create_order";
        final HttpResult<String> result = new HttpResult<>(false);

        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("product_id", productId);
        builder.putParam("product_type", productType);
        builder.putParam("currency_type", orderID);
        // The price is sent as its decimal string, for example 4.99 becomes "4.99".
        builder.putParam("local_price", String.valueOf(price));
        // The sign form field is computed from the caller's appSign only after all four query
        // parameters are set.
        builder.addFormField("sign", builder.signRequest(appSign));

        builder.postAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                HttpBuilder.log("applyForGoogleOrder JSONObject: " + e.getCause());
                Log2.logException(e, "GooglePay", true);
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject object, Headers headers) {
                HttpBuilder.log("applyForGoogleOrder JSONObject: " + object);
                try {
                    // getInt throws when code is absent, and the catch handles that the same way
                    // as a nonzero code.
                    if (object.getInt("code") == 0) {
                        result.setSuccess(true);
                        if (callback != null) {
                            // optString falls back to an empty string when request_id is absent.
                            String requestId = object.optString("request_id");
                            result.setObject(requestId);
                            callback.onCompleted(result);
                        }

                    } else {
                        if (callback != null) {
                            callback.onCompleted(result);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onCompleted(result);
                    }
                }
            }

        },true);

    }

    /**
     * callback is marked non-null and is called on every path without a check.
     */
    public static void getBankConfig(@NonNull final CompletionCallback<List<BankInfo>> callback) {
        final String url = ServerConfig.getApiHost() + "/invite/bank_cfg";

        HttpBuilder builder = new HttpBuilder(url);
        final HttpResult<List<BankInfo>> result = new HttpResult<>(false);

        builder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onCompleted(result);
            }

            @Override
            public void onResponse(JSONObject object, Headers headers) {
                int code = object.optInt("code", -1);
                if (code == 0) {
                    // Code 0 alone marks success, so an absent or empty list still yields success
                    // with an empty list.
                    result.setSuccess(true);
                    List<BankInfo> bankInfos = new ArrayList<>();
                    JSONArray bankLists = object.optJSONArray("list");
                    if (bankLists != null && bankLists.length() > 0) {
                        Gson gson = new Gson();
                        for (int i = 0; i < bankLists.length(); i++) {
                            // Each element is read as text: optString on a nested object returns
                            // its JSON, which Gson then maps to BankInfo. Empty or missing
                            // elements are skipped.
                            String bankStr = bankLists.optString(i);
                            if (!TextUtils.isEmpty(bankStr)) {
                                bankInfos.add(gson.fromJson(bankStr, BankInfo.class));
                            }
                        }
                    }

                    result.setObject(bankInfos);
                }

                callback.onCompleted(result);
            }
        });
    }

    /**
     * 获取用户积分记录
     *
     * @param selectType    记录类型
     * @param userId        用户id
     * @param index         交易id
     * @param callback      结果回调
     */
    public static void getPointRecords(final int userId, final long index, final int pageSize, final int selectType,
                                       final CompletionCallback<List<OrderSummary>> callback) {

        // Pages point records using trade_id as the cursor (index) and sends pageSize as task_id.
        // insert_dt is sent empty here, while getCoinRecords pages by insert_dt instead.
        final String url = ServerConfig.getPayHost() + "/core/user_point_record";
        final List<OrderSummary> infos = new ArrayList<>();
        // The result starts as successful and already owns infos, so entries appended in
        // onResponse appear in it without another setObject. Only the failure paths flip success.
        final HttpResult<List<OrderSummary>> result = new HttpResult<>(true);
        result.setObject(infos);
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("select_type", selectType);
        builder.putParam("task_id", pageSize);
        builder.putParam("author_id", userId);
        builder.putParam("trade_id", index);
        builder.putParam("insert_dt", "");


        builder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    result.setSuccess(false);
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject object, Headers headers) {
                Log2.debug("getHistory", "res:" + object.toString(),false);
                try {
                    if (object.getInt("code") == 0) {
                        JSONArray array = object.getJSONArray("bean_info");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                // Entries that fail to parse come back null and are dropped, so a
                                // page can hold fewer records than requested.
                                OrderSummary cardInfo = parseCoinRecord(array.getJSONObject(i));
                                if (cardInfo != null) {
                                    infos.add(cardInfo);
                                }
                            }
                        }
                        // A finish value of 0 marks the last page (0 gives end true, 1 gives end
                        // false). A missing finish throws and reports failure, but any records
                        // already appended stay in the list.
                        result.setEnd(object.getInt("finish") == 0);
                        if (callback != null) {
                            callback.onCompleted(result);
                        }
                    } else if (callback != null) {
                        result.setSuccess(false);
                        callback.onCompleted(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        result.setSuccess(false);
                        callback.onCompleted(result);
                    }
                }
            }
        });
    }

    /**
     * Fetches the exchange coin options and reduces each one to its NT price. Every output
     * PayOption is rebuilt with 0 and 0.0 for the other numeric fields and the "NT$" label.
     */
    public static void getExchangeCoinConfig(final CompletionCallback<List<PayOption>> callback){
        final String url = ServerConfig.getPayHost() + "/invite/get_coin_config";
        final HttpResult<List<PayOption>> result = new HttpResult<>(false);
        HttpBuilder builder = new HttpBuilder(url);
        builder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                Log2.error("getExchangeCoinConfig fail with "+e.toString());
                // callback is used without a null check on every path.
                callback.onCompleted(result);
            }

            @Override
            public void onResponse(JSONObject object, Headers headers) {
                // A missing code defaults to Integer.MIN_VALUE, so only an explicit 0 counts as
                // success. A null object also falls through to the else branch.
                if (object != null && object.optInt("code", Integer.MIN_VALUE) == 0) {
                    try {
                        // A missing list makes getJSONArray throw, and the catch reports failure.
                        JSONArray array = object.getJSONArray("list");
                        String payOptionsJson = array.toString();
                        List<PayOption> payOptions = gson.fromJson(payOptionsJson,
                                new TypeToken<List<PayOption>>() {
                                }.getType());
                        List<PayOption> payOptionList = new ArrayList<>();
                        for (PayOption payOption: payOptions){
                            PayOption option = new PayOption(0, payOption.getNtPrice(), 0.0,"NT$");
                            payOptionList.add(option);
                        }
                        result.setSuccess(true);
                        result.setObject(payOptionList);
                        callback.onCompleted(result);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        result.setSuccess(false);
                        callback.onCompleted(result);
                    }
                } else {
                    callback.onCompleted(result);
                }
            }
        });
    }

    public static void getCoinRecords(int userId,
                                      String lastInsertDt,
                                      int pageSize,
                                      int selectType,
                                      final CompletionCallback<List<OrderSummary>> callback) {

        //获取金币交易记录不需要带交易id,只需要带insert_dt值

        final String url = ServerConfig.getPayHost() + "/core/user_coin_record";
        // Same paging pattern as getPointRecords. Parsed records are appended to this list, which
        // the result already holds.
        final List<OrderSummary> infos = new ArrayList<>();
        final HttpResult<List<OrderSummary>> result = new HttpResult<>(true);
        result.setObject(infos);
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("select_type", selectType);
        builder.putParam("task_id", pageSize);
        builder.putParam("author_id", userId);
        // trade_id is fixed at 0; lastInsertDt serves as the paging cursor.
        builder.putParam("trade_id", 0);
        builder.putParam("insert_dt", lastInsertDt);

         builder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    result.setSuccess(false);
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject object, Headers headers) {
                Log2.debug("getHistory", "res:" + object.toString(),false);
                try {
                    if (object.getInt("code") == 0) {
                        // Records are read from coin_info here rather than from bean_info.
                        JSONArray array = object.getJSONArray("coin_info");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                OrderSummary cardInfo = parseCoinRecord(array.getJSONObject(i));
                                if (cardInfo != null) {
                                    infos.add(cardInfo);
                                }
                            }
                        }
                        // Same end rule as getPointRecords: a finish value of 0 ends paging.
                        result.setEnd(object.getInt("finish") == 0);
                        if (callback != null) {
                            callback.onCompleted(result);
                        }
                    } else if (callback != null) {
                        result.setSuccess(false);
                        callback.onCompleted(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        result.setSuccess(false);
                        callback.onCompleted(result);
                    }
                }
            }
        });
    }
    /**
     * 获取金币充值配置列表
     */
    public static void getCoinConfig(int taskId ,final CompletionCallback<List<CoinInfo>> callback) {
        // Without a callback nothing is sent, since the result would have no receiver.
        if (callback == null){
            return;
        }
        final String url = ServerConfig.getPayHost() + "/core/coin_config";
        final HttpResult<List<CoinInfo>> result = new HttpResult<>(false);
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("op_type", 1031);
        builder.putParam("task_id", taskId);
        builder.putParam("token", 0);
        // Logs the full request URL, including its query, before the request is sent.
        Log2.error("coin_config","url :"+builder.buildRequestUrl(true));
        // This JsonCallback is constructed with Dispatcher's main handler, unlike the others in
        // this class.
        builder.getAsync(new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onFailure(Exception e) {
                callback.onCompleted(result);
            }

            @Override
            public void onResponse(JSONObject object, Headers headers) {
                List<CoinInfo> infos = new ArrayList<>();
                try {
                    Log2.error("coin_config","response :"+object.toString());
                    if (object.getInt("code") == 0) {
                        JSONArray array = object.getJSONArray("products_info");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                // Products missing a required field parse to null and are left
                                // out. The product id of each kept product is logged through
                                // GooglePayManager.
                                CoinInfo info = parseProduct(array.getJSONObject(i));
                                if (info != null) {
                                     GooglePayManager.log(info.getProductId());
                                     infos.add(info);
                                }
                            }
                        }
                        // A nonzero code is reported as unsuccessful by the else branch below.
                        result.setSuccess(true);
                        result.setObject(infos);
                        callback.onCompleted(result);
                    } else {
                        callback.onCompleted(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing code or products_info throws here, and the callback receives the
                    // unsuccessful result with no list.
                    callback.onCompleted(result);
                }
            }
        });
    }

    public static void getExchangeConfigList(final CompletionCallback<List<ExchangeCoinPayOption>> callback) {
        // Uses the same request and success rule as getExchangeCoinConfig, but returns the parsed
        // options unchanged instead of rebuilding them.
        final String url = ServerConfig.getPayHost() + "/invite/exchange_coin_config";
        final HttpResult<List<ExchangeCoinPayOption>> result = new HttpResult<>(false);
        HttpBuilder builder = new HttpBuilder(url);
        builder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                Log2.error("getExchangeCoinConfig fail with " + e.toString());
                callback.onCompleted(result);
            }

            @Override
            public void onResponse(JSONObject object, Headers headers) {
                if (object != null && object.optInt("code", Integer.MIN_VALUE) == 0) {
                    try {
                        JSONArray array = object.getJSONArray("list");
                        String payOptionsJson = array.toString();
                        List<ExchangeCoinPayOption> payOptions = gson.fromJson(payOptionsJson,
                                new TypeToken<List<ExchangeCoinPayOption>>() {
                                }.getType());
                        result.setSuccess(true);
                        result.setObject(payOptions);
                        callback.onCompleted(result);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        result.setSuccess(false);
                        callback.onCompleted(result);
                    }
                } else {
                    callback.onCompleted(result);
                }
            }
        });
    }

    /**
     * Maps one products_info entry to a CoinInfo. title, price, num, descript and product_id are
     * required, and if any one is missing the method returns null. give_num is optional and
     * defaults to 0.
     */
    private static CoinInfo parseProduct(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        try {
            CoinInfo coinInfo = new CoinInfo();
            coinInfo.setTitle(jsonObject.getString("title"));
            coinInfo.setPrice(jsonObject.getDouble("price"));
            coinInfo.setNum(jsonObject.getInt("num"));
            coinInfo.setDesc(jsonObject.getString("descript"));
            coinInfo.setProductId(jsonObject.getString("product_id"));
            coinInfo.setGiveNum(jsonObject.optInt("give_num"));
            return coinInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Maps one record entry to an OrderSummary. It returns null for a null entry, or when user_id,
     * peer_id, change_value, reason, insert_dt or trade_id is missing or has the wrong type.
     * insert_timestamp defaults to 0.
     */
    private static OrderSummary parseCoinRecord(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        try {
            OrderSummary record = new OrderSummary();
            record.setId(JsonUtils.getLong(jsonObject, "trade_id"));
            record.setCount(jsonObject.getInt("user_id"));
            record.setStatus(jsonObject.getInt("peer_id"));
            record.setAmount(jsonObject.getDouble("change_value"));
            record.setType(jsonObject.getInt("reason"));
            record.formatTimeText(jsonObject.optInt("insert_timestamp"));
            record.setNote(jsonObject.getString("insert_dt"));
            record.setCreateTime(jsonObject.getLong("trade_id"));
            return record;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 验证用户购买的商品信息
     *
     * @param purchaseToken 购买商品返回的token
     * @param orderId       订单ID
     * @param requestId     服务器返回的订单ID
     * @param productId     产品ID
     * @param signature     加密消息
     */
    public static void notifyGoogleOrder(int userId, String purchaseToken, String orderId, String requestId,
                                         String productId, String signature, final CompletionCallback<Integer> callback) {
        // Reports a completed Google purchase. The purchase details go in the form body, and only
        // task_id and p_type go in the query.
        String hostHeader = ServerConfig.getPayHost();
        final String url = hostHeader + "/google/notify";
        final HttpResult<Integer> result = new HttpResult<>(false);
        // -1 stays as the object on network failure, so callers read the server code from the
        // object rather than relying on success alone.
        result.setObject(-1);

        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("task_id", "1");
        builder.putParam("p_type", 0);
        builder.addFormField("user_id", userId);
        builder.addFormField("purchase_token", purchaseToken);
        builder.addFormField("order_id", orderId);
        builder.addFormField("request_id", requestId);
        builder.addFormField("product_id", productId);
        builder.addFormField("signature", signature);
        GooglePayManager.log("queryGoogleOrderResult order_id: " + orderId + ", request_id: " + requestId);
        builder.postAsync(new JsonCallback() {

            @Override
            public void onFailure(Exception e) {
                Log2.logException(e, "GooglePay", true);
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject object, Headers headers) {
                GooglePayManager.log("queryGoogleOrderResult response: " + object);
                // Any parsed response counts as success, even one with a nonzero code. The code
                // itself (-1 if absent) becomes the object, and the echoed request_id (empty if
                // absent) becomes the extra data.
                result.setSuccess(true);
                result.setObject(object.optInt("code", -1));
                result.setExtraData(object.optString("request_id", ""));
                if (callback != null) {
                    callback.onCompleted(result);
                }

            }

        },true);

    }

}
