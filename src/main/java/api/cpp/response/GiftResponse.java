/*
 * Turns raw gift-related server responses into app model objects and hands each result to one
 * shared GiftEventListener. Each public static entry point receives an error code and a JSON
 * string, parses it with org.json or Gson, and fills models such as GiftItemDetail, GiftLocker,
 * GrabGiftEntity or rank lists before calling a listener method. Many handlers read the body only
 * when the error code is 0 and otherwise forward defaults such as zero ids, empty lists or null;
 * the rest parse the body whatever the code. A parse exception is printed and swallowed, so the
 * listener hears nothing for that response. Received-gift notifications may first wait for the
 * gift catalogue to be fetched, then are split into per-unit copies on the common thread.
 */
package api.cpp.response;

import android.text.TextUtils;

import api.sync.GsonHolder;

import app.event.GrabGiftEntity;
import app.event.GrabGiftItem;
import app.event.GrabRecord;
import app.gift.GiftConfigItem;
import app.gift.GiftItemDetail;
import app.gift.GiftLocker;
import app.gift.GiftSource;
import app.gift.GiftWeekRankItem;
import app.gift.ItemBundle;
import app.gift.ItemRank;
import app.gift.ProductDetail;
import app.gift.UserBadgeBean;
import app.model.GameItem;
import app.model.SeatGroup;
import app.settings.SettingsStore;
import app.size.JsonUtils;

import chatroom.core.model.GuessInteractBoxGiftInfo;
import chatroom.core.model.GuessInteractBoxNotify;
import chatroom.core.model.GuessInteractBoxResult;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;

import com.google.gson.reflect.TypeToken;

import gift2.GiftCache;
import gift2.GiftCountResolver;
import gift2.GiftEventHandler;
import gift2.GiftEventListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import profile.guard.model.BuyGuardResponse;
import profile.guard.model.UserGuardResponse;

public class GiftResponse {
    public static final int ERROR_OFF_SHOP = 1020038;
    /**
     * Listener that receives every parsed result; it is assigned once in the static initializer
     * below and not reassigned anywhere in this class.
     */
    private static GiftEventListener sIGiftResponse;


    static {
        // Runs when the class is first loaded, so the handler exists before any static response
        // method can execute.
        sIGiftResponse=new GiftEventHandler();
    }
    /**
     * Dispatches one onGiftSent call per unit reported by GiftCountResolver, each with its own
     * copy of the gift. The copy is a Gson round trip (serialize, then parse back), so one
     * dispatched object can be held or changed without touching the others or the original. For a
     * count of 3, three copies are sent, each with buyCount forced to 1; for a count of 1 a single
     * copy keeps the original buyCount; a count of 0 or less sends nothing.
     */
    private static void handleGiftNotifyID(GiftItemDetail giftInfo, GiftSource module,boolean isChatroom){
        int giftCount = GiftCountResolver.getRewardCountOf(giftInfo);
        for (int i = 1; i <= giftCount; i++) {
            GiftItemDetail detail = GsonHolder.instance.getGson().fromJson(GsonHolder.instance.getGson().toJson(giftInfo),GiftItemDetail.class);
            if (giftCount>1){
                // 拆分多次赠送时，每份数量记为 1
                detail.setBuyCount(1);
            }
            // itemId and stock are set on each copy from the source object after the round trip,
            // so every copy carries the source values for both.
            detail.setItemId(giftInfo.getItemId());
            detail.setStock(giftInfo.getStock());
            sIGiftResponse.onGiftSent(detail, module);
        }
    }
    /**
     * Maps the whole body with Gson regardless of errCode; catching Exception also covers Gson's
     * unchecked parse errors, in which case no result is delivered.
     */
    public static void onBuyUserGuard(int errCode, String rawJson) {
        try {
            BuyGuardResponse response = GsonHolder.instance.getGson().fromJson(rawJson, BuyGuardResponse.class);
            sIGiftResponse.onBuyGuardResult(errCode, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The product id is read only on success, so a failed exchange reports productId 0. A success
     * body without _productID throws and the listener is not called.
     */
    public static void onExchangeBackpackProduct(int errCode, String rawJson) {
        try {
            int productId = 0;
            if (errCode == 0) {
                productId = new JSONObject(rawJson).getInt("_productID");
            }
            if (sIGiftResponse != null) {
                sIGiftResponse.onLuckDrawExchange(errCode, productId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On success _generateID becomes the id and _generateCount the status forwarded to
     * onComboUpdate; on failure both are 0.
     */
    public static void onExchangeGift(int errCode, String rawJson) {
        try {
            int numberId = 0;
            int status = 0;
            if (errCode == 0) {
                JSONObject object = new JSONObject(rawJson);
                numberId = object.getInt("_generateID");
                status = object.getInt("_generateCount");
            }
            if (sIGiftResponse != null) {
                sIGiftResponse.onComboUpdate(errCode, numberId, status);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the body even when errCode is non-zero. A missing or empty _list gives an empty list,
     * entries that are not objects are skipped, and missing fields inside an entry default to 0
     * through the opt getters.
     */
    public static void onGetGiftBackpackList(int errCode, String rawJson) {
        try {
            JSONObject object = new JSONObject(rawJson);
            JSONArray array = object.optJSONArray("_list");
            List<GiftLocker> results = new ArrayList<>();
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // Reuses the outer variable for each entry; the top-level object is no longer
                    // needed once the array has been taken from it.
                    object = array.optJSONObject(i);
                    if (object != null) {
                        results.add(new GiftLocker(object.optLong("_backpackID"), object.optInt("_productID"), object.optInt("_productCnt"), object.optInt("_leftDur")));
                    }
                }
            }
            sIGiftResponse.onBackpackListLoaded(errCode, results);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the full state of a grab-gift session whatever errCode is. Every key is read with a
     * strict getter, so one missing field throws, the broad catch swallows it, and onGiftFailed is
     * not called for that response.
     */
    public static void onGetGrabGiftInfo(int errCode, String rawJson) {
        try {
            GrabGiftEntity grabGiftEntity = new GrabGiftEntity();
            JSONObject jsonObject = new JSONObject(rawJson);
            ArrayList<GrabRecord> records = new ArrayList<>();
            JSONArray _list = jsonObject.getJSONArray("_list");
            JSONArray list;
            JSONObject object;
            JSONObject object1;
            // Each _list entry becomes one GrabRecord holding the grabbing user, the grab time and
            // a nested list of gift id and count pairs.
            for (int i = 0; i < _list.length(); i++) {
                GrabRecord grabRecord;
                ArrayList<GrabGiftItem> grabGiftItems = new ArrayList<>();
                grabRecord = new GrabRecord();
                object = _list.getJSONObject(i);
                list = object.getJSONArray("list");
                grabRecord.setUserId(object.getInt("user_id"));
                grabRecord.setGrabTime(JsonUtils.getLong(object, "grab_dt"));
                // The record's gift_id is stored as its total count and gift_num as its remaining
                // count, while the nested items use the same keys as gift id and number.
                grabRecord.setTotalCount(object.getInt("gift_id"));
                grabRecord.setRemainCount(object.getInt("gift_num"));
                for (int j = 0; j < list.length(); j++) {
                    GrabGiftItem grabGiftItem = new GrabGiftItem();
                    object1 = list.getJSONObject(j);
                    grabGiftItem.setGiftId(object1.getInt("gift_id"));
                    grabGiftItem.setGiftNum(object1.getInt("gift_num"));
                    grabGiftItems.add(grabGiftItem);
                }
                grabRecord.setRecords(grabGiftItems);
                records.add(grabRecord);
            }
            // _giftList is gathered into one extra GrabRecord with no user or time, kept apart
            // from the per-user records.
            JSONArray _giftList = jsonObject.getJSONArray("_giftList");
            GrabRecord grabRecord = new GrabRecord();
            ArrayList<GrabGiftItem> grabGiftItems = new ArrayList<>();
            for (int i = 0; i < _giftList.length(); i++) {
                GrabGiftItem grabGiftItem = new GrabGiftItem();
                object = _giftList.getJSONObject(i);
                grabGiftItem.setGiftId(object.getInt("gift_id"));
                grabGiftItem.setGiftNum(object.getInt("gift_num"));
                grabGiftItems.add(grabGiftItem);
            }
            grabRecord.setRecords(grabGiftItems);
            grabGiftEntity.setRecords(records);
            grabGiftEntity.setGrabRecord(grabRecord);
            grabGiftEntity.setSpreadUserId(jsonObject.getInt("_spreadUserID"));
            grabGiftEntity.setPostscript(jsonObject.getString("_postscript"));
            grabGiftEntity.setGiftId(jsonObject.getInt("_giftID"));
            grabGiftEntity.setPersonNum(jsonObject.getInt("_personNum"));
            // The session id is read as a long through JsonUtils and stored as the send time.
            grabGiftEntity.setSendTime(JsonUtils.getLong(jsonObject, "_giftSessionID"));
            grabGiftEntity.setGrabPersonNum(jsonObject.getInt("_grabPersonNum"));
            grabGiftEntity.setGiftTotalNum(jsonObject.getInt("_giftTotalNum"));
            grabGiftEntity.setGrabGiftNum(jsonObject.getInt("_grabGiftNum"));
            grabGiftEntity.setCurState(jsonObject.getInt("_curState"));
            grabGiftEntity.setDuration(jsonObject.getInt("_duration"));
            // _isEnd, _bestUserID, _peerID and _type are stored in ownerCount, stateFlag,
            // sentCount and shownFlag respectively; onGrabGift uses the same mapping except for
            // _bestUserID.
            grabGiftEntity.setOwnerCount(jsonObject.getInt("_isEnd"));
            grabGiftEntity.setStateFlag(jsonObject.getInt("_bestUserID"));
            grabGiftEntity.setSentCount(jsonObject.getInt("_peerID"));
            grabGiftEntity.setShownFlag(jsonObject.getInt("_type"));
            sIGiftResponse.onGiftFailed(errCode, grabGiftEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a successful response is parsed; a failure forwards user id 0 and an empty list. The
     * queried user id comes from _beQueryedID, a different key from the _beQueryID read by the
     * badge and user gift queries.
     */
    public static void onGetRoomGiftInfo(int errCode, String rawJson) {
        try {
            int userId = 0;
            List<ItemRank> results = new ArrayList<>();
            if (errCode == 0) {
                JSONObject object = new JSONObject(rawJson);
                userId = object.getInt("_beQueryedID");
                JSONArray array = object.getJSONArray("_list");
                for (int i = 0; i < array.length(); i++) {
                    object = array.getJSONObject(i);
                    results.add(new ItemRank(object.getInt("gift_id"), object.getInt("gift_num")));
                }
            }
            if (sIGiftResponse != null) {
                sIGiftResponse.onGiftItemsLoaded(errCode, userId, results);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as the room gift query: on success a user id from _beQueryID plus badge id and
     * count pairs, otherwise 0 and an empty list, delivered to onBackpackAwardsLoaded.
     */
    public static void onGetUserBadgeList(int errCode, String rawJson) {
        try {
            int userId = 0;
            List<UserBadgeBean> results = new ArrayList<>();
            if (errCode == 0) {
                JSONObject object = new JSONObject(rawJson);
                userId = object.getInt("_beQueryID");
                JSONArray array = object.getJSONArray("_list");
                for (int i = 0; i < array.length(); i++) {
                    object = array.getJSONObject(i);
                    results.add(new UserBadgeBean(object.getInt("_badgeID"), object.getInt("_badgeNum")));
                }
            }
            if (sIGiftResponse != null) {
                sIGiftResponse.onBackpackAwardsLoaded(errCode, userId, results);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Groups dolls by series whatever errCode is: each object in _list becomes a SeatGroup keyed
     * by _seriesID, and its _dolls entries are appended to that group's item list as id and count
     * pairs. A series with no dolls is still added as an empty group.
     */
    public static void onGetUserDolls(int errCode, String rawJson) {
        try {
            JSONObject object = new JSONObject(rawJson);
            int userId = object.optInt("_peerID");
            JSONArray array = object.optJSONArray("_list");
            List<SeatGroup> groups = new ArrayList<>();
            if (array != null && array.length() > 0) {
                JSONObject _object;
                for (int i = 0; i < array.length(); i++) {
                    object = array.optJSONObject(i);
                    if (object != null) {
                        SeatGroup group = new SeatGroup(object.optInt("_seriesID"));
                        JSONArray _array = object.optJSONArray("_dolls");
                        if (_array != null && _array.length() > 0) {
                            for (int j = 0; j < _array.length(); j++) {
                                _object = _array.optJSONObject(j);
                                group.getItems().add(new GameItem(_object.optInt("_dollID"), _object.optInt("_dollCnt")));
                            }
                        }
                        groups.add(group);
                    }
                }
            }
            sIGiftResponse.onBlinkBoxLoaded(errCode, userId, groups);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On success each _list entry's giver and value become one ItemBundle; otherwise an empty list
     * is forwarded.
     */
    public static void onGetUserGiftRank(int errCode, String rawJson) {
        try {
            List<ItemBundle> rankEntityList = new ArrayList<>();
            if (errCode == 0) {
                JSONObject response = new JSONObject(rawJson);
                JSONArray jArray = response.getJSONArray("_list");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObject = jArray.getJSONObject(i);
                    rankEntityList.add(new ItemBundle(jObject.getInt("giver"), jObject.getInt("value")));
                }
            }
            if (sIGiftResponse != null) {
                sIGiftResponse.onGiftBroadcastList(errCode, rankEntityList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A single ItemBundle summarises one giver: _giverID becomes the group key, _rewardPoint the
     * weight and _rewardCharm the priority, followed by gid and gcnt entries. A failed call
     * forwards a default-constructed bundle.
     */
    public static void onGetUserGiftRankDetail(int errCode, String rawJson) {
        try {
            ItemBundle rankEntity = new ItemBundle();
            if (errCode == 0) {
                JSONObject response = new JSONObject(rawJson);
                rankEntity.setGroupKey(response.getInt("_giverID"));
                rankEntity.setWeight(response.getInt("_rewardPoint"));
                rankEntity.setPriority(response.getInt("_rewardCharm"));
                JSONArray jArray = response.getJSONArray("_list");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObject = jArray.getJSONObject(i);
                    rankEntity.addEntry(jObject.getInt("gid"), jObject.getInt("gcnt"));
                }
            }
            if (sIGiftResponse != null) {
                sIGiftResponse.onGiftBroadcast(errCode, rankEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same Gson pattern as onBuyUserGuard, parsed regardless of errCode.
     */
    public static void onGetUserGuardList(int errCode, String rawJson) {
        try {
            UserGuardResponse response = GsonHolder.instance.getGson().fromJson(rawJson, UserGuardResponse.class);
            sIGiftResponse.onGuardQueryResult(errCode, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a received-gift notification into a GiftItemDetail and dispatches it through
     * handleGiftNotifyID. _giverID, _receiveDT, _giverName, _productID, _flag and _list are
     * required and throw if absent; the other keys default to 0.
     */
    public static void onGiftNotifyID(int errCode, String rawJson) {
        try {
            JSONObject jsonObject = new JSONObject(rawJson);
            int giverID = jsonObject.getInt("_giverID");

            int receiveID = jsonObject.optInt("_receiveID");
            int receiveDt = jsonObject.getInt("_receiveDT");
            String giverName = jsonObject.getString("_giverName");
            int productID = jsonObject.getInt("_productID");
            int productType = jsonObject.optInt("_productType");
            int itemID = jsonObject.optInt("_itemID");
            int subItemID = jsonObject.optInt("_itemSubID");
            int flag = jsonObject.getInt("_flag");
            int giveProductCount = jsonObject.optInt("_productCnt");
            // Only an explicit value of 1 counts as chatroom; a missing key falls back to 0 and so
            // to false.
            boolean isChatroom = jsonObject.optInt("_isChatroom",0)==1;
            GiftItemDetail gift = new GiftItemDetail(giverID, giverName, receiveDt);
            // Values go into differently named setters: product type becomes coin price, sub-item
            // id stock, flag priority and receiver id quantity.
            gift.setProductId(productID);
            gift.setCoinPrice(productType);
            gift.setItemId(itemID);
            gift.setStock(subItemID);
            gift.setPriority(flag);
            // The product count fills both multiplier and buyCount; when handleGiftNotifyID splits
            // the gift, only buyCount on the copies is reset to 1, so multiplier still shows the
            // original count.
            gift.setMultiplier(giveProductCount);
            gift.setBuyCount(giveProductCount);
            gift.setQuantity(receiveID);
            JSONArray array = jsonObject.getJSONArray("_list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                gift.addRankItem(item.getInt("gid"), item.getInt("gcnt"));
            }
            // The raw module value is kept in the duration field as well as being resolved to an
            // enum constant below.
            int giveModuleInt = jsonObject.optInt("_giveModule");
            gift.setDuration(giveModuleInt);
            // Linear search over GiftSource constants by their value; a value with no matching
            // constant leaves DEFAULT.
            GiftSource giveModule = GiftSource.DEFAULT;
            for (GiftSource module : GiftSource.values()) {
                if (giveModuleInt == module.getValue()) {
                    giveModule = module;
                    break;
                }
            }
            if (sIGiftResponse != null) {
                // If the product is already in GiftCache the gift is dispatched at once on the
                // calling thread; otherwise the catalogue entry is requested first.
                if (GiftCache.getGift(gift.getProductId())!=null) {
                    handleGiftNotifyID(gift, giveModule,isChatroom);
                }else {
                    // Copies to new locals because giveModule is reassigned in the loop above, and
                    // a lambda can only capture effectively final locals.
                    GiftSource finalGiveModule = giveModule;
                    boolean finalIsChatroom = isChatroom;
                    // The callback ignores success and info and always posts the dispatch to the
                    // common thread through Dispatcher, so the notification is delivered even when
                    // the lookup fails.
                    GiftCache.requestGift(gift.getProductId(), (success, info) -> {
                        Dispatcher.runOnCommonThread(new Runnable() {
                            @Override
                            public void run() {
                                handleGiftNotifyID(gift, finalGiveModule,finalIsChatroom);
                            }
                        });
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Result of giving a gift from the backpack, parsed regardless of errCode with opt getters so
     * missing fields become 0. The sender is the current user from MasterManager, and the receive
     * time is left at 0.
     */
    public static void onGiveBackpackGift(int errCode, String rawJson) {
        try {
            JSONObject object = new JSONObject(rawJson);
            GiftLocker backpackInfo = new GiftLocker(object.optLong("_backpackID"), object.optInt("_productID"), object.optInt("_productCnt"), object.optInt("_leftDur"));
            int giveModuleInt = object.optInt("_giveModule", 0);
            int receiverId = object.optInt("_recverID");
            int productId = object.optInt("_productID");
            int cost = object.optInt("_cost");
            int productType = object.optInt("_productType");
            int itemId = object.optInt("_itemID");
            int subItemId = object.optInt("_itemSubID");
            // The backpack entry takes its count from _productCnt while the sent gift's buy count
            // comes from _giveProductCnt; the two keys are read separately.
            int productCount = object.optInt("_giveProductCnt");
            GiftItemDetail giftItemDetail = new GiftItemDetail(MasterManager.getMasterId(), MasterManager.getMasterName(), 0);
            giftItemDetail.setQuantity(receiverId);
            giftItemDetail.setProductId(productId);
            giftItemDetail.setSentCount(cost);
            giftItemDetail.setDuration(giveModuleInt);
            giftItemDetail.setCoinPrice(productType);
            giftItemDetail.setItemId(itemId);
            giftItemDetail.setStock(subItemId);
            giftItemDetail.setBuyCount(productCount);
            // The raw module value goes to the listener directly and also sits in the detail's
            // duration field.
            sIGiftResponse.onGiftGivingResult(errCode, giveModuleInt, backpackInfo, giftItemDetail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Result of a paid gift send. Values start at defaults so a failed send still forwards a
     * GiftItemDetail with zero ids and the DEFAULT module value; only errCode 0 reads the body.
     */
    public static void onGiveGift(int errCode, String rawJson) {
        try {
            int giveModuleInt = GiftSource.DEFAULT.getValue();
            int recvId = 0;
            int productId = 0;
            int cost = 0;
            int productType = 0;
            int productCount=0;
            List<GiftConfigItem> giftConfigItems = new ArrayList<>();
            if (errCode == 0) {
                JSONObject jsonObject = new JSONObject(rawJson);
                // _recverID, _productID, _cost and _list are required on success; a missing one
                // throws and nothing reaches the listener.
                recvId = jsonObject.getInt("_recverID");
                productId = jsonObject.getInt("_productID");
                cost = jsonObject.getInt("_cost");
                giveModuleInt = jsonObject.optInt("_giveModule");
                productType = jsonObject.optInt("_productType");
                productCount = jsonObject.optInt("_productCnt");
                // The list is read as text and parsed again by Gson into GiftConfigItem objects;
                // an empty string leaves the config list empty.
                String cInfos= jsonObject.getString("_list");
                if (!TextUtils.isEmpty(cInfos)){
                    giftConfigItems.addAll(GsonHolder.instance.getGson().fromJson(cInfos,new TypeToken<List<GiftConfigItem>>(){}.getType()));
                }
            }
            GiftItemDetail gift = new GiftItemDetail(MasterManager.getMasterId(), MasterManager.getMasterName(), 0);
            gift.setQuantity(recvId);
            gift.setProductId(productId);
            gift.setSentCount(cost);
            gift.setDuration(giveModuleInt);
            gift.setCoinPrice(productType);
            // Item and sub-item ids start at 0 and are overwritten from the first config item if
            // any came back; a first item with item id 7 and sub-item id 2 gives itemId 7 and
            // stock 2.
            gift.setItemId(0);
            gift.setStock(0);
            gift.setBuyCount(productCount);
            if (giftConfigItems.size()>0){
                GiftConfigItem info = giftConfigItems.get(0);
                gift.setItemId(info.getItemId());
                gift.setStock(info.getItemSubId());
            }
            gift.setConfigItems(giftConfigItems);
            // For product type 4 the product is recorded through GiftCache.saveSelectedPosition
            // before the listener is told.
            if (productType==4) {
                GiftCache.saveSelectedPosition(productId);
            }
            if (sIGiftResponse != null) {
                sIGiftResponse.onGiftSendResult(errCode, gift);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Grab result, parsed like onGetGrabGiftInfo whatever errCode is: strict keys, per-user
     * records with nested gift pairs, and the same field mapping. Differences: _spreadUserName is
     * stored as extra, there is no _giftList or _bestUserID, and _giftID is optional with a
     * default of 0. The result goes to onGiftResponse.
     */
    public static void onGrabGift(int errCode, String rawJson) {
        try {
            GrabGiftEntity grabGiftEntity = new GrabGiftEntity();
            JSONObject jsonObject = new JSONObject(rawJson);
            ArrayList<GrabRecord> records = new ArrayList<>();
            JSONArray _list = jsonObject.getJSONArray("_list");
            for (int i = 0; i < _list.length(); i++) {
                ArrayList<GrabGiftItem> grabGiftItems = new ArrayList<>();
                GrabRecord grabRecord = new GrabRecord();
                JSONObject object = _list.getJSONObject(i);
                JSONArray list = object.getJSONArray("list");
                grabRecord.setUserId(object.getInt("user_id"));
                grabRecord.setGrabTime(JsonUtils.getLong(object, "grab_dt"));
                grabRecord.setTotalCount(object.getInt("gift_id"));
                grabRecord.setRemainCount(object.getInt("gift_num"));
                for (int j = 0; j < list.length(); j++) {
                    JSONObject object1 = list.getJSONObject(j);
                    GrabGiftItem grabGiftItem = new GrabGiftItem();
                    grabGiftItem.setGiftId(object1.getInt("gift_id"));
                    grabGiftItem.setGiftNum(object1.getInt("gift_num"));
                    grabGiftItems.add(grabGiftItem);
                }
                grabRecord.setRecords(grabGiftItems);
                records.add(grabRecord);
            }
            grabGiftEntity.setRecords(records);
            grabGiftEntity.setSpreadUserId(jsonObject.getInt("_spreadUserID"));
            grabGiftEntity.setExtra(jsonObject.getString("_spreadUserName"));
            grabGiftEntity.setPostscript(jsonObject.getString("_postscript"));
            grabGiftEntity.setPersonNum(jsonObject.getInt("_personNum"));
            grabGiftEntity.setSendTime(JsonUtils.getLong(jsonObject, "_giftSessionID"));
            grabGiftEntity.setGrabPersonNum(jsonObject.getInt("_grabPersonNum"));
            grabGiftEntity.setGiftTotalNum(jsonObject.getInt("_giftTotalNum"));
            grabGiftEntity.setGrabGiftNum(jsonObject.getInt("_grabGiftNum"));
            grabGiftEntity.setCurState(jsonObject.getInt("_curState"));
            grabGiftEntity.setDuration(jsonObject.getInt("_duration"));
            grabGiftEntity.setOwnerCount(jsonObject.getInt("_isEnd"));
            grabGiftEntity.setSentCount(jsonObject.getInt("_peerID"));
            grabGiftEntity.setShownFlag(jsonObject.getInt("_type"));
            grabGiftEntity.setGiftId(jsonObject.optInt("_giftID"));
            sIGiftResponse.onGiftResponse(errCode, grabGiftEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gson maps the body only on success; a failure forwards null, so the listener has to accept a
     * null result. The two guess-box handlers below follow the same rule.
     */
    public static void onGuessInteractBoxGift(int errCode, String rawJson) {
        try {
            GuessInteractBoxResult result = null;
            if (errCode == 0) {
                result = GsonHolder.instance.getGson().fromJson(rawJson, GuessInteractBoxResult.class);
            }
            if (sIGiftResponse != null) {
                sIGiftResponse.onGuessBoxResult(errCode,result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The broad catch also covers Gson's unchecked JsonSyntaxException when a success body is
     * malformed.
     */
    public static void onMemberGuessInteractBoxGiftResult(int errCode, String rawJson) {
        try {
            GuessInteractBoxNotify notify = null;
            if (errCode == 0) {
                notify = GsonHolder.instance.getGson().fromJson(rawJson, GuessInteractBoxNotify.class);
            }
            if (sIGiftResponse != null) {
                sIGiftResponse.onGuessBoxNotify(errCode, notify);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parsed regardless of errCode with opt getters, so any missing field becomes 0 in the
     * backpack entry.
     */
    public static void onNotifyBackpackGift(int errCode, String rawJson) {
        try {
            JSONObject object = new JSONObject(rawJson);
            GiftLocker backpackInfo = new GiftLocker(object.optLong("_backpackID"), object.optInt("_productID"), object.optInt("_productCnt"), object.optInt("_leftDur"));
            int seqId = object.optInt("_seqID");
            sIGiftResponse.onBackpackGiftNotify(errCode, backpackInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both _badgeID and _badgeNum are required; a missing one throws and no update is sent.
     */
    public static void onNotifyBadge(int errCode, String rawJson) {
        try {
            JSONObject jsonObject = new JSONObject(rawJson);
            UserBadgeBean badgeEntity = new UserBadgeBean(jsonObject.getInt("_badgeID"), jsonObject.getInt("_badgeNum"));
            sIGiftResponse.onGiftItemUpdate(errCode, badgeEntity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-zero errCode forwards null info to onGuessBoxGift.
     */
    public static void onNotifyGuessInteractBoxGift(int errCode, String rawJson) {
        try {
            GuessInteractBoxGiftInfo info = null;
            if (errCode == 0) {
                info = GsonHolder.instance.getGson().fromJson(rawJson, GuessInteractBoxGiftInfo.class);
            }
            if (sIGiftResponse != null) {
                sIGiftResponse.onGuessBoxGift(errCode, info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Series progress: on success each _list entry becomes a ProductDetail for its product with
     * tag holding current progress, weight the total and status the level. For example _level 2,
     * _curProgress 3 and _totalProgress 10 yield tag 3, weight 10, status 2. On failure seriesId 0
     * and an empty list are forwarded.
     */
    public static void onQuerySeriesGiftProgress(int errCode, String rawJson) {
        try {
            int seriesId = 0;
            List<ProductDetail> rankEntityList = new ArrayList<>();
            if (errCode == 0) {
                JSONObject response = new JSONObject(rawJson);
                seriesId = response.getInt("_seriesID");
                JSONArray jArray = response.getJSONArray("_list");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObject = jArray.getJSONObject(i);
                    int level = jObject.getInt("_level");
                    int productId = jObject.getInt("_productID");
                    int currProgress = jObject.getInt("_curProgress");
                    int progressSection = jObject.getInt("_totalProgress");
                    ProductDetail giftEntity = new ProductDetail(productId);
                    giftEntity.setTag(currProgress);
                    giftEntity.setWeight(progressSection);
                    giftEntity.setStatus(level);
                    rankEntityList.add(giftEntity);
                }
            }
            if (sIGiftResponse != null) {
                sIGiftResponse.onGiftListLoaded(errCode, seriesId, rankEntityList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the short gid and gcnt keys, like the notification ranks, rather than the gift_id and
     * gift_num read by the room query; a failure forwards user 0 and an empty list.
     */
    public static void onQueryUserGift(int errCode, String rawJson) {
        try {
            int userId = 0;
            List<ItemRank> rankEntityList = new ArrayList<>();
            if (errCode == 0) {
                JSONObject response = new JSONObject(rawJson);
                userId = response.getInt("_beQueryID");
                JSONArray jArray = response.getJSONArray("_list");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObject = jArray.getJSONObject(i);
                    rankEntityList.add(new ItemRank(jObject.getInt("gid"), jObject.getInt("gcnt")));
                }
            }
            if (sIGiftResponse != null) {
                sIGiftResponse.onGiftListUpdated(errCode, userId, rankEntityList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each week-rank entry needs giver id, giver name, product id and receive time, all strict;
     * the queried user comes from _peerID.
     */
    public static void onQueryUserGiftWeekRank(int errCode, String rawJson) {
        try {
            int userId = 0;
            List<GiftWeekRankItem> rankEntityList = new ArrayList<>();
            if (errCode == 0) {
                JSONObject response = new JSONObject(rawJson);
                userId = response.getInt("_peerID");
                JSONArray jArray = response.getJSONArray("_list");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObject = jArray.getJSONObject(i);
                    rankEntityList.add(new GiftWeekRankItem(jObject.getInt("_giverID"), jObject.getString("_giverName"), jObject.getInt("_productID"), jObject.getInt("_receiveDT")));
                }
            }
            if (sIGiftResponse != null) {
                sIGiftResponse.onGiftRankUpdate(errCode, userId, rankEntityList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both _type and _peerID are required and are forwarded as type and group id even when errCode
     * is non-zero.
     */
    public static void onSpreadGift(int errCode, String rawJson) {
        try {
            JSONObject object = new JSONObject(rawJson);
            int type = object.getInt("_type");
            int groupId = object.getInt("_peerID");
            sIGiftResponse.onGiftNotice(errCode, type, groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Required keys are read before errCode is checked, so any response lacking _cost, _productID
     * or _exInfo throws and nothing is dispatched.
     */
    public static void onTutorGiveRookieGift(int errCode, String rawJson) {
        try {
            JSONObject jsonObject = new JSONObject(rawJson);
            int amount = jsonObject.getInt("_cost");
            int productId = jsonObject.getInt("_productID");
            int recvId = jsonObject.optInt("_recverID");
            String extra = jsonObject.getString("_exInfo");
            if (errCode == 0) {
                // Success marks the receiver in SettingsStore under the receiver id followed by
                // "flower"; receiver 1001 sets key "1001flower" to true.
                SettingsStore.putBooleanSetting(recvId + "flower", true);
            }
            // Giver id 0 and an empty name; the extra info is kept as the description.
            GiftItemDetail gift = new GiftItemDetail(0, "", 0);
            gift.setSentCount(amount);
            gift.setProductId(productId);
            gift.setQuantity(recvId);
            gift.setDescription(extra);
            int duration = jsonObject.optInt("_giveModule");
            gift.setDuration(duration);
            // Same module lookup as onGiftNotifyID, with DEFAULT when no constant matches.
            GiftSource giveModule = GiftSource.DEFAULT;
            for (GiftSource module : GiftSource.values()) {
                if (duration == module.getValue()) {
                    giveModule = module;
                    break;
                }
            }
            if (sIGiftResponse != null) {
                // Dispatched directly as a local send, without the catalogue check or per-unit
                // split used for notifications.
                sIGiftResponse.onGiftSentLocal(gift, giveModule);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
