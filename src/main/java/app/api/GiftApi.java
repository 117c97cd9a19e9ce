/*
 * Wraps the server's gift, shard, badge, series and doll endpoints in static calls that send
 * asynchronous GET requests and hand parsed models back through a CompletionCallback. Each request
 * goes to ServerConfig's API base URL in one of two ways: through an HttpBuilder with named
 * parameters, or as a single URL-encoded JSON query value built on CommonWebApi's common
 * parameters. Most calls create an unsuccessful HttpResult before sending. Both the failure and
 * response handlers then fill or deliver that same object, so a network error, a non-zero code or
 * a JSONException all reach the caller as success false. Product entries from several endpoints go
 * through one shared parser, and the interact-box parser builds on it. The plain string helpers at
 * the end build resource URLs from ServerConfig's resource base URL.
 */
package app.api;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import chatroom.luckdraw.model.GiftShard;
import chatroom.luckdraw.model.GiftShardRecord;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;
import cn.velmeria.lmkit.utils.DataUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.ServerConfig;
import app.gift.BadgeBean;
import app.gift.GiftStatInfo;
import app.gift.ItemGroup;
import app.gift.ProductDetail;
import app.gift.ProductInfo;
import app.gift.SelectableItem;
import app.gift.Series;
import app.gift.ShopListResult;
import app.log.Log2;
import app.model.FireAnimInfo;
import app.model.GameItem;
import app.model.InteractBoxResult;
import app.model.SeatGroup;
import app.model.product.SellableConfig;
import app.size.JsonUtils;
import api.sync.GsonHolder;
import gift.image.GiftImageChecker;

/**
 * Holds no fields, so every call is independent and they can be made in any order; shared data
 * lives only in the HttpResult each request creates.
 */
public class GiftApi {

    /**
     * 获取系列信息
     */
    public static void querySeriesConfig(int seriesId, CompletionCallback<SeatGroup> callback) {
        // The series id goes to the endpoint as an HttpBuilder parameter rather than inside a json
        // query value.
        String url = ServerConfig.getApiBaseUrl() + "/doll/series_config";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("series_id", seriesId);

        // This result is created before the request and is shared by both handlers below, so a
        // network failure delivers it still unsuccessful, with no object and no extra data.
        HttpResult<SeatGroup> result = new HttpResult<>(false);
        builder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onCompleted(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log.i("alu-blinkbox", "querySeriesConfig:" + response.toString());
                // The default of -1 means a response without a "code" key takes the unsuccessful
                // path instead of being read as 0.
                int _code = response.optInt("code", -1);
                if (_code == 0) {
                    SeatGroup seatGroup = new SeatGroup(response.optInt("series_id"));
                    seatGroup.setName(response.optString("series_name"));
                    // The keys land in the setters exactly as written here: reward_msg goes to
                    // setCode and svga_filename goes to setDesc.
                    seatGroup.setCode(response.optString("reward_msg"));
                    seatGroup.setDesc(response.optString("svga_filename"));

                    // When "doll_list" is absent or empty the loop is skipped, and the series is
                    // still reported as a success with an empty item list.
                    JSONArray array = response.optJSONArray("doll_list");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.optJSONObject(i);
                            // Array elements that are not JSON objects are skipped instead of
                            // aborting, so one bad element only drops that element.
                            if (jsonObject == null) {
                                continue;
                            }
                            GameItem gameItem = new GameItem(jsonObject.optInt("doll_id"), 0);
                            gameItem.setName(jsonObject.optString("doll_name"));
                            // Every field is read with opt accessors, so missing keys become 0 or
                            // an empty string and this handler has no JSONException path.
                            gameItem.setLevel(jsonObject.optInt("doll_type"));
                            gameItem.setOrder(jsonObject.optInt("order_id"));
                            gameItem.setIconUrl(jsonObject.optString("card_filename"));
                            gameItem.setBgUrl(jsonObject.optString("doll_filename"));
                            gameItem.setDesc(jsonObject.optString("doll_icon_filename"));
                            gameItem.setExtra(jsonObject.optString("video_filename"));
                            // Items are appended in the order the server lists them; order_id is
                            // stored but not used for sorting here.
                            seatGroup.getItems().add(gameItem);
                        }
                    }
                    result.setSuccess(true);
                    result.setObject(seatGroup);
                }
                // The server code is copied into extraData on both branches, so a caller can tell
                // a server-side refusal (its code) from a missing code (-1) even when success is
                // false.
                result.setExtraData(_code);
                callback.onCompleted(result);
            }
        });
    }

    /**
     * 获取可售配置
     */
    public static void querySellableConfig(CompletionCallback<SellableConfig> callback) {
        // The common parameters are serialized to JSON and URL-encoded as the value of the single
        // "json" query parameter.
        String url = ServerConfig.getApiBaseUrl() + "/product/sellable_config?json=";
        JSONObject parameter = CommonWebApi.getCommonParams();
        try {
            String jsonStr = URLEncoder.encode(parameter.toString(), "UTF-8");
            url += jsonStr;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    Log2.debug("sellableConfig:" + response.toString());
                    // Only a response whose code is 0 reaches the callback. A non-zero code, a
                    // missing code (JSONException) or a network failure is only logged through
                    // Log2, and the callback is not invoked.
                    if ((response.getInt("code") == 0)) {
                        if (callback != null) {
                            // The whole response object, code included, is handed to a new Gson
                            // instance and mapped onto SellableConfig by field names.
                            callback.onCompleted(new HttpResult<>(true
                                    , new Gson().fromJson(response.toString(), SellableConfig.class)));
                        }
                    }
                } catch (JSONException exce) {
                    Log2.debug("sellableConfig:" + exce.toString());
                }
            }

            @Override
            public void onFailure(Exception e) {
                Log2.debug("sellableConfig:" + e.toString());
            }
        });

    }

    /**
     * 获取用户礼物碎片明细列表
     */
    public static void queryUserShardDetails(int userId, int startOffset, CompletionCallback<List<GiftShardRecord>> callback) {
        // String.format with Locale.ENGLISH fixes the formatting locale; the "%1$s" slot takes the
        // API base URL, and the trailing "json=" awaits the encoded parameters.
        String url = String.format(Locale.ENGLISH, "%1$s/gift_shard/user_shard_details?json=", ServerConfig.getApiBaseUrl());
        JSONObject parameter = CommonWebApi.getCommonParams();
        try {
            // Both paging inputs must be put into the common parameters before the object is
            // serialized, because the encoded JSON is frozen into the URL on the next line.
            parameter.put("user_id", userId);
            parameter.put("start_offset", startOffset);
            url += URLEncoder.encode(parameter.toString(), "UTF-8");
        } catch (JSONException |
                UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log2.error("userShardDetails:" + url);
        HttpResult<List<GiftShardRecord>> result = new HttpResult<>(false);
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    Log2.debug("userShardDetails:" + response.toString());
                    // getInt throws when "code" is missing, which sends control to the catch and
                    // delivers the still-unsuccessful result.
                    if ((response.getInt("code") == 0)) {
                        // getJSONArray throws when "list" is missing or not an array, so a code-0
                        // response without a list ends in the catch, not in an empty success.
                        JSONArray jsonArray = response.getJSONArray("list");
                        List<GiftShardRecord> list = new ArrayList<>();
                        if (jsonArray != null) {
                            // Gson maps the array's JSON text into GiftShardRecord objects through
                            // a TypeToken that carries the generic List type. The records are then
                            // copied into the fresh ArrayList.
                            List<GiftShardRecord> itemList = GsonHolder.instance.getGson().fromJson(jsonArray.toString(), new TypeToken<List<GiftShardRecord>>() {
                            }.getType());
                            list.addAll(itemList);
                        }
                        result.setObject(list);
                        // The end flag is true when "finished" is 0 or absent. For example,
                        // finished 1 gives end false and finished 0 gives end true.
                        result.setEnd(response.optInt("finished", 0) == 0);
                        // The server's start_offset (0 when absent) travels back as an Integer in
                        // extraData, next to the page of records.
                        result.setExtraData(response.optInt("start_offset", 0));
                        result.setSuccess(true);
                    } else {
                        result.setSuccess(false);
                    }
                    // The success branch and the non-zero-code branch both fall through to this
                    // single delivery, so each parsed response produces exactly one callback.
                    callback.onCompleted(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onCompleted(result);
                }
            }
        });
    }

    /**
     * 获取碎片兑换配置列表
     */
    public static void queryExchangeConfigList(CompletionCallback<List<GiftShard>> callback) {
        String url = String.format(Locale.ENGLISH, "%1$s/gift_shard/exchange_config_list?json=", ServerConfig.getApiBaseUrl());
        JSONObject parameter = CommonWebApi.getCommonParams();
        try {
            // The user id is taken from MasterManager here rather than passed in, so this list
            // always reflects the current master user.
            parameter.put("user_id", MasterManager.getMasterId());
            url += URLEncoder.encode(parameter.toString(), "UTF-8");
        } catch (JSONException |
                UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log2.error("exchangeConfigList:" + url);
        HttpResult<List<GiftShard>> result = new HttpResult<>(false);
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    Log2.debug("exchangeConfigList:" + response.toString());
                    if ((response.getInt("code") == 0)) {
                        // The entries are read from "mData" rather than "list"; a missing or
                        // non-array "mData" throws and ends in the catch with the unsuccessful
                        // result.
                        JSONArray jsonArray = response.getJSONArray("mData");
                        List<GiftShard> list = new ArrayList<>();
                        if (jsonArray != null) {
                            // As in the shard details call, the shared Gson from GsonHolder
                            // decodes the array text into GiftShard objects through a TypeToken.
                            List<GiftShard> itemList = GsonHolder.instance.getGson().fromJson(jsonArray.toString(), new TypeToken<List<GiftShard>>() {
                            }.getType());
                            list.addAll(itemList);
                        }
                        result.setObject(list);
                        result.setSuccess(true);
                    } else {
                        result.setSuccess(false);
                    }
                    callback.onCompleted(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onCompleted(result);
                }
            }
        });
    }

    /**
     * 获取徽章信息
     */
    public static void queryBadgeData(List<Integer> badgeIds, CompletionCallback<List<BadgeBean>> callback) {
        // The URL starts as null and is only assigned once the whole parameter object has been
        // encoded, so a JSONException or encoding failure leaves it null when it is passed to
        // getAsync.
        String url = null;
        try {
            JSONObject parameter = CommonWebApi.getCommonParams();
            JSONArray jsonArray = new JSONArray();
            // The badge ids are copied in list order into a JSON array; a null list throws
            // NullPointerException, which this catch does not handle, and a list containing null
            // puts a JSON null entry.
            for (Integer badgeId : badgeIds) {
                jsonArray.put(badgeId);
            }
            parameter.put("badge_ids", jsonArray);
            url = ServerConfig.getApiBaseUrl() + "/badge/badge_item_config?json=" + URLEncoder.encode(parameter.toString(), "UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log2.log("getBadgeData url:" + url, false);

        HttpResult<List<BadgeBean>> result = new HttpResult<>(false);
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    Log2.debug("getBadgeData:" + response.toString());
                    if ((response.getInt("code") == 0)) {
                        JSONArray jsonArray = response.getJSONArray("mData");
                        List<BadgeBean> badgeList = new ArrayList<>();
                        // Every field of a badge entry is read with a throwing accessor, so a
                        // single entry that lacks any of them discards the whole list and the
                        // callback receives the unsuccessful result.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            int badge_id = object.getInt("badge_id");
                            String badge_name = object.getString("badge_name");
                            String desc_text = object.getString("desc_text");
                            String image_l_filename = object.getString("image_l_filename");
                            String image_s_filename = object.getString("image_s_filename");
                            // insert_dt is read as a string and passed unchanged as the last
                            // BadgeBean argument.
                            String s_ts = object.getString("insert_dt");
                            BadgeBean badgeBean = new BadgeBean(badge_id, badge_name, desc_text, image_l_filename, image_s_filename, s_ts);
                            badgeList.add(badgeBean);
                        }
                        result.setObject(badgeList);
                        result.setSuccess(true);
                    } else {
                        result.setSuccess(false);
                    }
                    callback.onCompleted(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onCompleted(result);
                }
            }
        });
    }

    /**
     * 获取礼物菜单列表
     */
    public static void queryGiftMenuList(CompletionCallback<List<ProductInfo>> callback) {
        HttpResult<List<ProductInfo>> result = new HttpResult<>(false);
        String url = ServerConfig.getApiBaseUrl() + "/gift/menu_list";
        HttpBuilder builder = new HttpBuilder(url);
        // op_type and task_id go out as HttpBuilder parameters, with the master user's id as
        // task_id.
        builder.putParam("op_type", 1186);
        builder.putParam("task_id", MasterManager.getMasterId());
        builder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.log("getGiftBean result:" + response.toString(), false);
                try {
                    if ((response.getInt("code") == 0)) {
                        JSONArray jsonArray = response.getJSONArray("list");
                        List<ProductInfo> giftBeans = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // The id, name, price, reward and type fields are required
                            // (getInt/getString), while the three timestamps use optLong and
                            // default to 0 when missing.
                            int giftId = object.getInt("gift_id");
                            String giftName = object.getString("gift_name");
                            int giftPrice = object.getInt("gift_price");
                            int rewardCharm = object.getInt("reward_charm");
                            int rewardPoint = object.getInt("reward_point");
                            int giftType = object.getInt("gift_type");
                            String unit = object.getString("unit");
                            String giftTypeName = object.getString("gift_type_name");
                            long sTs = object.optLong("s_ts");
                            long mTs = object.optLong("m_ts");
                            long lTs = object.optLong("l_ts");
                            ProductInfo gift = new ProductInfo(giftId);
                            gift.setName(giftName);
                            gift.setPrice(giftPrice);
                            gift.setCharm(rewardCharm);
                            gift.setPoint(rewardPoint);
                            gift.setUnit(unit);
                            // The keys map onto setters exactly as written: gift_type goes to
                            // setCount, s_ts to setExpireTime, m_ts to setRenewTime and l_ts to
                            // setStartTime.
                            gift.setCount(giftType);
                            gift.setTypeName(giftTypeName);
                            gift.setExpireTime(sTs);
                            gift.setRenewTime(mTs);
                            gift.setStartTime(lTs);
                            giftBeans.add(gift);
                        }
                        // Gifts keep the server's order; the list is only attached and marked
                        // successful after every entry parsed.
                        result.setObject(giftBeans);
                        result.setSuccess(true);
                        callback.onCompleted(result);
                    } else {
                        callback.onCompleted(result);
                    }
                } catch (JSONException e) {
                    // A JSONException from any entry ends parsing here, and the callback gets the
                    // unsuccessful result.
                    e.printStackTrace();
                    callback.onCompleted(result);
                }
            }
        });
    }

    /**
     * 获取礼物的生成列表（怎么生成的）
     */
    public static void queryGiftGeneratorList(CompletionCallback<List<ItemGroup>> callback) {
        HttpResult<List<ItemGroup>> result = new HttpResult<>(false);
        String url = ServerConfig.getApiBaseUrl() + "/gift/generator_list";
        HttpBuilder builder = new HttpBuilder(url);
        // This endpoint returns one row per ingredient, and the loop below folds those rows into
        // one ItemGroup per produced gift.
        builder.putParam("op_type", 1185);
        builder.putParam("task_id", MasterManager.getMasterId());
        builder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.log("getGiftGenerator result:" + response.toString(), false);
                try {
                    if ((response.getInt("code") == 0)) {
                        JSONArray jsonArray = response.getJSONArray("list");
                        SparseArray<ItemGroup> array = new SparseArray<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            int giftId = object.getInt("gift_id");
                            int needGiftId = object.getInt("need_gift_id");
                            int needCount = object.getInt("need_count");

                            // Rows with no needed gift or a zero count add nothing. For example,
                            // rows (gift 5, need 2, count 3), (5, 4, 1) and (6, 2, 0) give one
                            // group for gift 5 with two entries, and no group for gift 6.
                            if (needGiftId == 0 || needCount == 0) {
                                continue;
                            }

                            // The SparseArray keyed by gift id makes repeated gift ids share one
                            // group: the first row creates and stores it, and later rows only
                            // append entries.
                            ItemGroup entry = array.get(giftId);
                            if (entry == null) {
                                entry = new ItemGroup(giftId);
                                array.put(giftId, entry);
                            }

                            entry.addEntry(needGiftId, needCount);
                        }
                        // Only the grouped values are handed on, converted from the SparseArray
                        // into a list by DataUtils; gifts whose rows were all skipped never
                        // appear.
                        result.setObject(DataUtils.valueListAtSparseArray(array));
                        result.setSuccess(true);
                        callback.onCompleted(result);
                    } else {
                        callback.onCompleted(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onCompleted(result);
                }
            }
        });
    }

    /**
     * 获取礼物流水
     */
    public static void queryGiftInOutRecords(String tradeId, int queryDir, CompletionCallback<List<GiftStatInfo>> callback) {
        HttpResult<List<GiftStatInfo>> result = new HttpResult<>(false);
        // extraData starts as Integer.MAX_VALUE and keeps that value on every failure path, while
        // a success replaces it with the String from "symbol". Callers therefore see different
        // extraData types depending on success.
        result.setExtraData(Integer.MAX_VALUE);
        String url = ServerConfig.getApiBaseUrl() + "/gift/list";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("op_type", 1171);
        // The trade id cursor goes out as "symbol" and the query direction as "type"; the response
        // returns the next cursor under the same "symbol" key.
        builder.putParam("symbol", tradeId);
        builder.putParam("type", queryDir);
        builder.putParam("task_id", MasterManager.getMasterId());
        builder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.log("getGiftInOutRecord result:" + response.toString(), false);
                try {
                    if ((response.getInt("code") == 0)) {
                        // The cursor and finish flag are read before the entries, so a response
                        // missing either one fails before any record is parsed.
                        String lastTradeId = response.getString("symbol");
                        int finish = response.getInt("finish");
                        List<GiftStatInfo> statusList = new ArrayList<>();
                        JSONArray mDatas = response.getJSONArray("list");
                        for (int i = 0; i < mDatas.length(); i++) {
                            JSONObject object = mDatas.getJSONObject(i);
                            GiftStatInfo status = new GiftStatInfo();
                            // The server keys are stored through the setters as written, for
                            // example peer_id into setRank and gift_id into setAmount. Only
                            // is_gashapon and is_knapsack are optional and default to 0.
                            status.setTimestamp(JsonUtils.getLong(object, "trade_id"));
                            status.setSerial(object.getInt("user_id"));
                            status.setRank(object.getInt("peer_id"));
                            status.setAmount(object.getInt("gift_id"));
                            status.setState(object.getInt("gift_type"));
                            status.setStep(object.optInt("is_gashapon"));
                            status.setBonus(object.getInt("change_value"));
                            status.setPoints(object.getInt("give_module"));
                            status.setTier(object.getInt("reason"));
                            status.setReward(object.getInt("coin_change_value"));
                            status.setProgress(object.getInt("point_change_value"));
                            status.setExp(object.getInt("charm_change_value"));
                            // insert_timestamp is read as an int and handed to setTimeFromSeconds.
                            status.setTimeFromSeconds(object.getInt("insert_timestamp"));
                            // setFinished receives true only when is_knapsack is exactly 1; a
                            // missing key or any other value gives false.
                            status.setFinished(object.optInt("is_knapsack") == 1);
                            statusList.add(status);
                        }
                        // The end flag is set when "finish" is 0. A missing "finish" throws, and
                        // the catch below delivers the unsuccessful result.
                        result.setEnd(finish == 0);
                        result.setExtraData(lastTradeId);
                        result.setObject(statusList);
                        result.setSuccess(true);
                        callback.onCompleted(result);
                        // The return keeps control from falling through to the delivery below,
                        // which would otherwise hand the same result to the callback a second
                        // time.
                        return;
                    }
                    callback.onCompleted(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onCompleted(result);
                }
            }
        });
    }

    /**
     * 获取礼物信息
     */
    public static void queryGiftItemInfo(int productId, CompletionCallback<ProductDetail> callback) {
        String url = String.format(Locale.ENGLISH, "%1$s/gift/item_info", ServerConfig.getApiBaseUrl());
        HttpBuilder builder = new HttpBuilder(url);
        // The request carries the master user's registration region together with the product id;
        // getMaster() is called without a check, so it must return a user here.
        builder.putParam("region", MasterManager.getMaster().getRegRegion());
        builder.putParam("product_id", productId);
        HttpResult<ProductDetail> result = new HttpResult<>(false);
        builder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    Log2.debug("getGiftProduct:" + response.toString());
                    if ((response.getInt("code") == 0)) {
                        // product_info must be present as an object, and parseGiftProduct throws
                        // on any of its required keys, so a partial product never reaches the
                        // callback as a success.
                        ProductDetail product = parseGiftProduct(response.getJSONObject("product_info"));
                        result.setObject(product);
                        result.setSuccess(true);
                    } else {
                        result.setSuccess(false);
                    }
                    callback.onCompleted(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onCompleted(result);
                }
            }
        });
    }

    /**
     * 获取礼物配置信息
     */
    public static void queryGiftProductInfo(int giftId, CompletionCallback<ProductDetail> callback) {
        String url = String.format(Locale.ENGLISH, "%1$s/gift/product_info", ServerConfig.getApiBaseUrl());
        HttpBuilder builder = new HttpBuilder(url);
        // This variant looks the product up by gift id and sends no region; its response has the
        // same product_info shape and goes through the same parser.
        builder.putParam("gift_id", giftId);
        HttpResult<ProductDetail> result = new HttpResult<>(false);
        builder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    Log2.debug("getGiftProduct:" + response.toString());
                    if ((response.getInt("code") == 0)) {
                        ProductDetail product = parseGiftProduct(response.getJSONObject("product_info"));
                        result.setObject(product);
                        result.setSuccess(true);
                    } else {
                        result.setSuccess(false);
                    }
                    callback.onCompleted(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onCompleted(result);
                }
            }
        });
    }

    /**
     * 礼物列表信息
     */
    public static void queryGiftShopProducts(CompletionCallback<ShopListResult> callback) {
        HttpResult<ShopListResult> result = new HttpResult<>(false);
        String url = ServerConfig.getApiBaseUrl() + "/gift/shop_list";
        HttpBuilder builder = new HttpBuilder(url);
        // Tells the server which operation is being requested, with the master user's id as
        // task_id, as the other gift list calls do.
        builder.putParam("op_type", 1178);
        builder.putParam("task_id", MasterManager.getMasterId());
        builder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.log("getGiftShopProducts result:" + response.toString(), false);
                try {
                    if ((response.getInt("code") == 0)) {
                        // The shop data is a nested object under "list": group_info and
                        // product_info are required arrays, while bestfriend_infos and
                        // series_infos may be absent.
                        JSONObject mData = response.getJSONObject("list");
                        JSONArray jsonArray = mData.getJSONArray("group_info");
                        JSONArray giftArray = mData.getJSONArray("product_info");
                        JSONArray trueArray = mData.optJSONArray("bestfriend_infos");
                        // series_infos is taken as text only when the key exists, so it can be
                        // decoded by Gson below instead of being walked with org.json.
                        String rawSeries = mData.has("series_infos") ? mData.getString("series_infos") : null;
                        List<SelectableItem> groupInfos = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject group = jsonArray.getJSONObject(i);
                            SelectableItem groupInfo = new SelectableItem(group.getInt("group_id"));
                            groupInfo.setLabel(group.getString("group_name"));
                            // A group counts as selected only when is_valid is exactly 1.
                            groupInfo.setSelected(group.getInt("is_valid") == 1);
                            groupInfos.add(groupInfo);
                        }

                        List<ProductDetail> currentGifts = new ArrayList<>();
                        for (int i = 0; i < giftArray.length(); i++) {
                            JSONObject gift = giftArray.getJSONObject(i);
                            Log2.debug("getGiftShopProducts product:" + gift.toString());
                            currentGifts.add(parseGiftProduct(gift));
                        }

                        List<Series> series = new ArrayList<>();
                        // A missing or empty series string leaves the series list empty; otherwise
                        // Gson decodes it as a list of Series.
                        if (!TextUtils.isEmpty(rawSeries)) {
                            series.addAll(GsonHolder.instance.getGson().fromJson(rawSeries, new TypeToken<List<Series>>() {
                            }.getType()));
                        }

                        List<Integer> trueLoveList = new ArrayList<>();
                        // The null check sits in the loop condition, so a missing bestfriend_infos
                        // array yields an empty id list instead of an exception.
                        for (int j = 0; trueArray != null && j < trueArray.length(); j++) {
                            trueLoveList.add(trueArray.getInt(j));
                        }
                        // All four lists are built before the result object is created, so a
                        // failure in any section leaves the result unsuccessful with no partial
                        // object.
                        result.setObject(new ShopListResult(groupInfos, currentGifts, series, trueLoveList));
                        result.setSuccess(true);
                    } else {
                        // A non-zero code is only logged; the result stays unsuccessful and is
                        // still delivered below.
                        Log2.error("getGiftShopProducts onResponse result:" + response.toString());
                    }
                    callback.onCompleted(result);
                } catch (JSONException e) {
                    // A malformed response ends here and delivers the unsuccessful result.
                    e.printStackTrace();
                    callback.onCompleted(result);
                }
            }
        });
    }

    /**
     * 获取互动礼盒类礼物的内容项
     *
     * @param productIds 礼物产品id数组
     */
    public static void queryInteractBoxConfigItems(CompletionCallback<List<InteractBoxResult>> callback, Integer... productIds) {
        // The product ids arrive as varargs after the callback; calling with no ids sends an empty
        // product_ids array.
        String url = String.format(Locale.ENGLISH, "%1$s/gift/interact_box_config_items?json=", ServerConfig.getApiBaseUrl());
        JSONObject parameter = CommonWebApi.getCommonParams();
        try {
            JSONArray jsonArray = new JSONArray();
            for (Integer productId : productIds) {
                jsonArray.put(productId);
            }
            parameter.put("product_ids", jsonArray);
            url += URLEncoder.encode(parameter.toString(), "UTF-8");
        } catch (JSONException |
                UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log2.log("getInteractBoxInfo url:" + url, false);

        HttpResult<List<InteractBoxResult>> result = new HttpResult<>(false);
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    Log2.debug("getInteractBoxInfoResult:" + response.toString());
                    if ((response.getInt("code") == 0)) {
                        JSONArray jsonArray = response.getJSONArray("list");
                        List<InteractBoxResult> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // parseInteractBoxItem returns null for a box with no sub products,
                            // and such boxes are left out of the list, so the list can be shorter
                            // than the ids requested.
                            InteractBoxResult item = parseInteractBoxItem(jsonArray.getJSONObject(i));
                            if (item != null) {
                                list.add(item);
                            }
                        }
                        result.setObject(list);
                        result.setSuccess(true);
                    } else {
                        result.setSuccess(false);
                    }
                    callback.onCompleted(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onCompleted(result);
                }
            }
        });
    }

    /**
     * 用于获取系列信息
     */
    public static void querySeriesConfigItem(int seriesId, CompletionCallback<Series> callback) {
        // The series id is added to the common parameters before encoding, in the same way as the
        // shard calls.
        String url = String.format(Locale.ENGLISH, "%1$s/gift/series_config_item?json=", ServerConfig.getApiBaseUrl());
        JSONObject parameter = CommonWebApi.getCommonParams();
        try {
            parameter.put("series_id", seriesId);
            url += URLEncoder.encode(parameter.toString(), "UTF-8");
        } catch (JSONException |
                UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpResult<Series> result = new HttpResult<>(false);
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    Log2.debug("getSeriesInfoBySeriesId:" + response.toString());
                    if ((response.getInt("code") == 0)) {
                        // The whole response object is decoded into Series with the shared Gson,
                        // so the series fields are expected at the top level next to "code".
                        Series series = GsonHolder.instance.getGson().fromJson(response.toString(), Series.class);
                        result.setObject(series);
                        result.setSuccess(true);
                    } else {
                        result.setSuccess(false);
                    }
                    callback.onCompleted(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onCompleted(result);
                }
            }
        });
    }

    /**
     * 用于获取礼物信息列表
     */
    public static void queryItemInfoList(List<Integer> productIds, CompletionCallback<List<ProductDetail>> callback) {
        String url = String.format(Locale.ENGLISH, "%1$s/gift/item_info_list?json=", ServerConfig.getApiBaseUrl());
        JSONObject parameter = CommonWebApi.getCommonParams();
        try {
            JSONArray jsonArray = new JSONArray();
            for (Integer productId : productIds) {
                jsonArray.put(productId);
            }
            // The ids are sent in list order as product_ids; the response products are parsed in
            // the order the server returns them.
            parameter.put("product_ids", jsonArray);
            url += URLEncoder.encode(parameter.toString(), "UTF-8");
        } catch (JSONException |
                UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log2.log("itemInfoList url:" + url, false);
        HttpResult<List<ProductDetail>> result = new HttpResult<>(false);
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    Log2.debug("itemInfoList:" + response.toString());
                    if ((response.getInt("code") == 0)) {
                        // Each element must be an object that satisfies parseGiftProduct's
                        // required keys; one bad element fails the whole batch.
                        JSONArray jsonArray = response.getJSONArray("product_info");
                        List<ProductDetail> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            list.add(parseGiftProduct(jsonArray.getJSONObject(i)));
                        }
                        result.setObject(list);
                        result.setSuccess(true);
                    } else {
                        result.setSuccess(false);
                    }
                    callback.onCompleted(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onCompleted(result);
                }
            }
        });
    }

    /**
     * Every key is optional here: missing timestamps become 0, and the SVGA flag is true only when
     * is_svga is exactly 1.
     */
    private static FireAnimInfo parseAnimateInfo(JSONObject object) {
        int productId = object.optInt("product_id");
        int isSvga = object.optInt("is_svga");
        long animateSvgaTs = object.optLong("animate_svga_ts");
        long animateSvgaLTs = object.optLong("animate_svga_l_ts");
        long animateMp4Ts = object.optLong("animate_mp4_ts");
        long animateMp4LTs = object.optLong("animate_mp4_l_ts");
        return new FireAnimInfo(productId, isSvga == 1, animateSvgaTs, animateSvgaLTs, animateMp4Ts, animateMp4LTs);
    }

    /**
     * Reads product_id, product_name, product_weight, product_price, shop_group_id, is_new,
     * animation_type, personal_animation_type and product_is_valid with throwing accessors, so any
     * of them missing aborts the caller's whole response. All other keys are optional and default
     * to 0, an empty string or false. Keys go to the setters exactly as written, for example
     * product_tag into setName and product_price into setSequence.
     */
    private static ProductDetail parseGiftProduct(JSONObject object) throws JSONException {
        ProductDetail product = new ProductDetail(object.getInt("product_id"));
        product.setFallbackName(object.getString("product_name"));
        product.setPriority(object.getInt("product_weight"));
        product.setSequence(object.getInt("product_price"));
        product.setType(object.optInt("product_type"));
        product.setName(object.optString("product_tag"));
        product.setDescription(object.optString("product_desc"));
        product.setImageUrl(object.optString("product_url"));
        product.setQuantity(object.optInt("series_id", 0));
        product.setIconUrl(object.optString("product_flower_url"));
        product.setVipLevel(object.getInt("shop_group_id"));
        // begin_dt and end_dt go through JsonUtils.getLong rather than optLong.
        product.setValidFrom(JsonUtils.getLong(object, "begin_dt"));
        product.setValidTo(JsonUtils.getLong(object, "end_dt"));
        // Each boolean here is true only for the value 1; is_new and product_is_valid must be
        // present, while is_sound and is_broadcast default to false when missing.
        product.setRecommended(object.getInt("is_new") == 1);
        product.setDiscount(object.getInt("animation_type"));
        product.setOriginPrice(object.getInt("personal_animation_type"));
        product.setHot(object.getInt("product_is_valid") == 1);
        product.setPayType(object.optInt("is_svga"));
        product.setAvailable(object.optInt("is_sound") == 1);
        product.setGiftable(object.optInt("is_broadcast") == 1);
        product.setLevel(object.optInt("gift_id"));
        product.setSortOrder(object.optInt("gift_count"));
        product.setMaxCount(object.optInt("available_type"));
        product.setCount(object.optInt("available_value"));
        // The static, animation and sound timestamps are optional longs; a missing key leaves 0 in
        // the matching setter.
        product.setStartTime(object.optLong("static_s_ts"));
        product.setEndTime(object.optLong("static_m_ts"));
        product.setUpdateTime(object.optLong("static_l_ts"));
        product.setCreateTime(object.optLong("animate_svga_ts"));
        product.setDeadline(object.optLong("animate_mp4_ts"));
        product.setLastUseTime(object.optLong("animate_webp_ts"));
        product.setCacheTime(object.optLong("sound_ts"));
        // This runs only after every required key has parsed, so GiftImageChecker only sees
        // products that are returned to the caller.
        GiftImageChecker.INSTANCE.logServerGiftData(object, product.getProductId());
        return product;
    }

    /**
     * The box itself is parsed from the same object as any product, and its sub products and
     * animation entries come from two optional arrays beside its own fields.
     */
    private static InteractBoxResult parseInteractBoxItem(JSONObject object) throws JSONException {
        ProductDetail box = parseGiftProduct(object);
        JSONArray gift_infos = object.optJSONArray("sub_product_infos");
        JSONArray animate_infos = object.optJSONArray("sub_product_animate_infos");
        List<ProductDetail> subProducts = new ArrayList<>();
        List<FireAnimInfo> animInfos = new ArrayList<>();
        if (gift_infos != null && gift_infos.length() > 0) {
            for (int i = 0; i < gift_infos.length(); i++) {
                // getJSONObject throws when an element is not an object, which propagates out and
                // fails the whole interact-box response.
                JSONObject item = gift_infos.getJSONObject(i);
                if (item != null) {
                    subProducts.add(parseGiftProduct(item));
                }
            }
        }

        if (animate_infos != null && animate_infos.length() > 0) {
            for (int i = 0; i < animate_infos.length(); i++) {
                JSONObject item = animate_infos.getJSONObject(i);
                if (item != null) {
                    // Animation entries are collected independently of the sub products and are
                    // not matched or trimmed against them.
                    animInfos.add(parseAnimateInfo(item));
                }
            }
        }
        // 子礼物最多保留 4 个
        if (subProducts.size() > 4) {
            // subList keeps the first four in server order; for example, six sub products keep
            // indices 0 to 3, while all animation entries stay.
            subProducts = subProducts.subList(0, 4);
        }

        // A box whose sub product array is missing or empty returns null, which the caller treats
        // as "skip this box".
        if (subProducts.size() > 0) {
            return new InteractBoxResult(box, subProducts, animInfos);
        }
        return null;
    }

    /**
     * With Locale.ENGLISH the numbers are written with ASCII digits whatever the device locale is.
     * For example, filename "x" and cacheTime 42 give "<resource
     * base>/gift/product/2/animate/x/webp/42".
     */
    public static String animateWebpUrl(String filename, long cacheTime) {
        return String.format(Locale.ENGLISH, "%1$s/gift/product/%2$d/animate/%3$s/%4$s/%5$d",
                ServerConfig.getResourceBaseUrl(), 2, filename, "webp", cacheTime);
    }

    /**
     * Differs from the webp form in its fixed segment, its caller-supplied format and the extra
     * "/s" before the cache time. For example, ("x", "svga", 7) gives "<resource
     * base>/gift/product/3/animate/x/svga/s/7".
     */
    public static String animateSmallUrl(String filename, String format, long cacheTime) {
        return String.format(Locale.ENGLISH, "%1$s/gift/product/%2$d/animate/%3$s/%4$s/s/%5$d",
                ServerConfig.getResourceBaseUrl(), 3, filename, format, cacheTime);
    }

    /**
     * 获取玩偶配置
     */
    public static void queryDollConfig(int dollId, CompletionCallback<GameItem> callback) {
        // Reads the same doll fields as the series call, but from the top level of the response
        // instead of from doll_list entries.
        String url = ServerConfig.getApiBaseUrl() + "/doll/doll_config";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("doll_id", dollId);

        HttpResult<GameItem> result = new HttpResult<>(false);
        builder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onCompleted(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log.i("alu-blinkbox", "queryDollConfig:" + response.toString());
                // As in the series call, a missing code defaults to -1 and is reported through
                // extraData with success false.
                int _code = response.optInt("code", -1);
                if (_code == 0) {
                    GameItem gameItem = new GameItem(response.optInt("doll_id"), 0);
                    gameItem.setName(response.optString("doll_name"));
                    gameItem.setLevel(response.optInt("doll_type"));
                    gameItem.setOrder(response.optInt("order_id"));
                    gameItem.setIconUrl(response.optString("card_filename"));
                    gameItem.setBgUrl(response.optString("doll_filename"));
                    gameItem.setDesc(response.optString("doll_icon_filename"));
                    gameItem.setExtra(response.optString("video_filename"));
                    result.setSuccess(true);
                    result.setObject(gameItem);
                }
                // extraData carries the server code on both branches, so a caller can see why a
                // lookup was refused.
                result.setExtraData(_code);
                callback.onCompleted(result);
            }
        });
    }


    /**
     * 预加载 --> 背包礼物
     */
    public static void queryPreloadBackpackGiftList(CompletionCallback<List<Integer>> callback) {
        String url = ServerConfig.getApiBaseUrl() + "/gift/preload_backpack_gift_list";
        HttpBuilder builder = new HttpBuilder(url);
        // No parameters are added; the request carries only what HttpBuilder supplies by default.
        HttpResult<List<Integer>> result = new HttpResult<>(false);
        builder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onCompleted(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                // Only opt accessors are used, so a malformed response cannot throw here. It ends
                // either as a success with a possibly empty list or, when code is not 0, as the
                // unsuccessful result.
                int _code = response.optInt("code", -1);
                if (_code == 0) {
                    JSONArray array = response.optJSONArray("list");
                    List<Integer> list = new ArrayList<>();
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.optJSONObject(i);
                            if (jsonObject == null) {
                                continue;
                            }
                            // An entry without product_id adds 0 to the list rather than being
                            // dropped.
                            list.add(jsonObject.optInt("product_id"));
                        }
                    }
                    result.setObject(list);
                    result.setSuccess(true);
                }
                callback.onCompleted(result);
            }
        });
    }

    /**
     * 预加载 --> 商城礼物
     */
    public static void queryPreloadShopList(CompletionCallback<List<ProductDetail>> callback) {
        String url = ServerConfig.getApiBaseUrl() + "/gift/preload_shop_list";
        HttpBuilder builder = new HttpBuilder(url);
        HttpResult<List<ProductDetail>> result = new HttpResult<>(false);
        builder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onCompleted(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    Log2.log("queryPreloadGiftList result:" + response.toString(), false);
                    if ((response.getInt("code") == 0)) {
                        // Unlike the full shop list, only the product_info array inside "list" is
                        // read, and the group, series and friend sections are ignored.
                        JSONObject mData = response.getJSONObject("list");
                        JSONArray giftArray = mData.getJSONArray("product_info");
                        List<ProductDetail> currentGifts = new ArrayList<>();
                        for (int i = 0; i < giftArray.length(); i++) {
                            JSONObject gift = giftArray.getJSONObject(i);
                            currentGifts.add(parseGiftProduct(gift));
                        }
                        result.setObject(currentGifts);
                        result.setSuccess(true);
                    } else {
                        // A non-zero code is logged under the GiftInfoManager tag, and the
                        // unsuccessful result is still delivered below.
                        Log2.info("GiftInfoManager", "queryPreloadGashaponGiftList onResponse result:" + response.toString());
                    }
                    callback.onCompleted(result);
                } catch (JSONException e) {
                    // A malformed response is logged and ends here with the unsuccessful result.
                    e.printStackTrace();
                    Log2.info("GiftInfoManager", "queryPreloadGiftList onResponse e = " + e.toString());
                    callback.onCompleted(result);
                }
            }
        });
    }


    /**
     * The filename is appended without encoding, so it must already be a valid path segment; for
     * example, "a.png" gives "<resource base>/doll/card/1/a.png".
     */
    public static String dollCardUrl(String filename) {
        return ServerConfig.getResourceBaseUrl() + "/doll/card/1/" + filename;
    }

    /**
     * Same layout as the card URL with the "doll" folder, for example "<resource
     * base>/doll/doll/1/a.png".
     */
    public static String dollImageUrl(String filename) {
        return ServerConfig.getResourceBaseUrl() + "/doll/doll/1/" + filename;
    }

    /**
     * Same layout with the "svga" folder; querySeriesConfig stores the series' svga_filename
     * through setDesc, which is where such a name can come from.
     */
    public static String dollSvgaUrl(String filename) {
        return ServerConfig.getResourceBaseUrl() + "/doll/svga/1/" + filename;
    }

    /**
     * Same layout with the "video" folder; the doll parsers store video_filename through setExtra.
     */
    public static String dollVideoUrl(String filename) {
        return ServerConfig.getResourceBaseUrl() + "/doll/video/1/" + filename;
    }

    /**
     * 拼接徽章图片的url
     */
    public static String badgeImageUrl(int badgeId, String size_l, String size_s) {
        // The two size strings become the last two path segments as given. For example, badge 7
        // with "l" and "s" gives "<resource base>/badge/image/1/7/l/s".
        return String.format(Locale.ENGLISH, "%1$s/badge/image/%2$d/%3$d/%4$s/%5$s", ServerConfig.getResourceBaseUrl(), 1, badgeId, size_l, size_s);
    }
}
