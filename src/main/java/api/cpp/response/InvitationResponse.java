/*
 * Turns the invitation, referral-code and wallet replies that arrive as JSON strings into typed
 * values and passes each one, with its error code, to a single shared listener. Every handler is
 * static and stateless: it parses the `data` string and then makes one matching listener call.
 * Most handlers use org.json and log a JSONException instead of rethrowing it, so a reply that
 * cannot be parsed produces no listener call. The money-info, money-invite-detail and reward
 * handlers hand the JSON, or part of it, to the shared Gson instance. Handlers differ in which
 * keys are required (`getX`) and which fall back to a default (`optX`).
 */
package api.cpp.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import apprentice.MasterListener;
import apprentice.MasterListenerImpl;

import invitedata.RegCodeInfo;
import invitedata.InvitationMissionItem;
import invitedata.InviteRecordParser;
import invitedata.InviteRegStats;
import invitedata.RegCodeDetail;

import app.rank3.NoticeItem;
import app.rank3.RankEntry;
import app.rank3.ScoreHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.wallet.BankCard;
import app.wallet.MoneyDetail;
import app.wallet.MoneyInfo;
import app.wallet.MoneyInvite;
import app.wallet.MoneyInviteReward;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvitationResponse {
    public static final int ERROR_INVITATION_LIMIT = 1020056;

    /**
     * The one listener that receives every result. It is created once when the class initialises
     * and is shared by all handlers.
     */
    private static final MasterListener sInvitationResponse = new MasterListenerImpl();
    /**
     * One shared Gson instance for the handlers that deserialize whole objects or lists.
     */
    private static final Gson sGson = new Gson();

    public static void onCheckMoneyInvite(int errorCode, String data) {
        try {
            JSONObject json = new JSONObject(data);
            String deviceId = json.optString("_deviceID");
            int userId = json.optInt("_inviteUserID");
            String phoneNum = json.optString("_phoneNum");
            int reason = json.optInt("_reason");
            // All four fields use opt lookups, so any reply that parses as a JSON object reaches
            // the listener, even when its keys are missing.
            sInvitationResponse.onShareResult(errorCode,
                    deviceId, userId, phoneNum, reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onCheckRegCode(int errorCode, String data) {
        try {
            JSONObject json = new JSONObject(data);
            int userId = json.optInt("_inviteUserID");
            String codeValue = json.optString("_regCode");
            int maxCount = json.optInt("_todayRest");
            int maxMonthCount = json.optInt("_monthRest");
            // The two remaining-count values read from `_todayRest` and `_monthRest` go into the
            // info object next to the code and the inviter id.
            RegCodeInfo checkCodeInfo = new RegCodeInfo(codeValue, maxCount, maxMonthCount, userId);
            sInvitationResponse.onRegCodeInfoResult(errorCode, checkCodeInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onDelInviteUser(int errorCode, String data) {
        try {
            // "_peerID" is required here. If it is missing, onInviteeDeleted is never called,
            // whatever the error code.
            int userId = new JSONObject(data)
                    .getInt("_peerID");
            sInvitationResponse.onInviteeDeleted(errorCode, userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onGetInviteList(int errorCode, String data) {
        try {
            List<ScoreHolder> items = new ArrayList<>();
            JSONObject json = new JSONObject(data);
            // `_list` and each entry's `user_id` are required. One entry without a numeric
            // `user_id` aborts the loop, and no listener call is made for the whole reply.
            JSONArray array = json.getJSONArray("_list");

            for (int i = 0; i < array.length(); ++i) {
                int userId = array.getJSONObject(i)
                        .getInt("user_id");
                items.add(new ScoreHolder(userId));
            }

            // The coin totals, the max count and the peer id are optional. They are read only
            // after the list has been built.
            int fetchedCoin = json.optInt("_fetchedCoin");
            int unFetchedCoin = json.optInt("_unFetchedCoin");
            int maxCount = json.optInt("_maxCnt");
            int userId = json.optInt("_peerID");
            sInvitationResponse.onInviteListLoaded(errorCode,
                    fetchedCoin,
                    maxCount,
                    userId,
                    unFetchedCoin,
                    items);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onGetInviteRegList(int errorCode, String data) {
        try {
            JSONObject json = new JSONObject(data);
            int validCount = json.optInt("_inviteRechargeCnt");
            int validReward = json.optInt("_inviteRechargeReward");
            int totalCount = json.optInt("_inviteRegCnt");
            int totalReward = json.optInt("_inviteRegReward");
            // The four summary counters are set first; each `_list` entry is then folded into the
            // same stats object through addRecord.
            InviteRegStats stats = new InviteRegStats(validCount,
                    validReward,
                    totalCount,
                    totalReward);

            JSONArray array = json.optJSONArray("_list");
            // Lenient loop: a missing `_list` gives stats with no records, and entries that are
            // not JSON objects are skipped rather than aborting the reply.
            for (int n = 0; array != null && n < array.length(); ++n) {
                // This reassigns the outer `json` variable. That is harmless only because the
                // top-level object is no longer read after the summary fields.
                json = array.optJSONObject(n);
                if (json != null) {
                    InviteRecordParser parser = InviteRecordParser.parse(json);
                    stats.addRecord(parser);
                }
            }

            sInvitationResponse.onInviteRegStatsResult(errorCode, stats);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onGetInviteReward(int errorCode, String data) {
        try {
            JSONObject json = new JSONObject(data);
            // Both keys are required. A reply missing either one produces no strategy callback.
            int peerId = json.getInt("_peerID");
            int rewardCount = json.getInt("_rewardCnt");
            sInvitationResponse.onStrategyResult(errorCode, peerId, rewardCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onGetInviteUserInfo(int errorCode, String data) {
        try {
            JSONObject json = new JSONObject(data);
            RankEntry entry = new RankEntry();
            // Both coin counts are required. The fetched count is stored in the entry's rank field
            // and the unfetched count in its score field.
            int fetchedCoin = json.getInt("_fetchedCoin");
            int unFetchedCoin = json.getInt("_unFetchedCoin");
            entry.setRank(fetchedCoin);
            entry.setScore(unFetchedCoin);
            // The peer id is optional, and the same value is passed both on the entry and as a
            // separate callback argument.
            int userId = json.optInt("_peerID");
            entry.setUserId(userId);

            JSONArray array = json.getJSONArray("_list");
            List<InvitationMissionItem> RankEntryCache = new ArrayList<>();
            for (int i = 0; i < array.length(); ++i) {
                InvitationMissionItem item = new InvitationMissionItem();
                JSONObject obj = array.getJSONObject(i);
                // Within each item `receive_dt` is optional, while `reward_cnt`, `reason` and
                // `remark` are required. One incomplete item discards the whole reply.
                item.setReceiveTime(obj.optInt("receive_dt"));
                item.setRewardCount(obj.getInt("reward_cnt"));
                item.setReason(obj.getInt("reason"));
                item.setRemark(obj.getInt("remark"));
                RankEntryCache.add(item);
            }
            entry.setItems(RankEntryCache);
            sInvitationResponse.onMissionInfoReceived(errorCode, userId, entry);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onGetInviteUserRewardList(int errorCode, String data) {
        try {
            JSONObject json = new JSONObject(data);
            // `_lastTradeID` is read as a long and passed to the listener together with the page
            // of items.
            long lastId = json.getLong("_lastTradeID");
            JSONArray array = json.getJSONArray("_list");
            List<NoticeItem> items = new ArrayList<>();
            for (int i = 0; i < array.length(); ++i) {
                NoticeItem item = new NoticeItem();
                JSONObject obj = array.getJSONObject(i);
                // The item's status holds the reward count and its template id holds the reason
                // code.
                item.setStatus(obj.getInt("reward_cnt"));
                item.setTemplateId(obj.getInt("reason"));
                // Both timestamps are multiplied by 1000 in long arithmetic, e.g. 5 becomes 5000.
                // Because getLong already returns a long, large values do not overflow the way an
                // int multiply could.
                item.setTime(obj.getLong("receive_dt") * 1000L);
                item.setRemark(obj.getInt("remark"));
                item.setCreateTime(obj.getLong("reward_dt") * 1000L);
                items.add(item);
            }

            sInvitationResponse.onMissionListLoaded(errorCode, lastId, items);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onGetRegCode(int errorCode, String data) {
        try {
            JSONObject json = new JSONObject(data);
            int rewardCount = json.optInt("_rewardCount");
            int userId = json.optInt("_beInvitedID");
            String codeValue = json.optString("_regCode");
            int maxCount = json.optInt("_todayRest");
            int maxMonthCount = json.optInt("_monthRest");
            // Unlike onCheckRegCode, this builds the detailed variant, which also carries the
            // reward count and the invited user id.
            RegCodeDetail regCodeInfo = new RegCodeDetail(codeValue,
                    maxCount, maxMonthCount, rewardCount, userId);
            sInvitationResponse.onRegCodeDetailResult(errorCode, regCodeInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onMoneyExchangeGold(int errorCode, String data) {
        try {
            JSONObject json = new JSONObject(data);
            int money = json.optInt("_money");
            int gold = json.optInt("_gold");
            sInvitationResponse.onStatsUpdated(errorCode, money, gold);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onMoneyRedemption(int errorCode, String data) {
        try {
            JSONObject json = new JSONObject(data);
            int money = json.optInt("_money");
            String bankName = json.optString("_bankName");
            // The card number key here is `_cardId`, while onQueryBankInfo reads `_cardID`. Each
            // handler must keep the exact key its reply uses.
            String cardId = json.optString("_cardId");
            String name = json.optString("_accountName");
            BankCard card = new BankCard(cardId, name, bankName);
            sInvitationResponse.onMoneyChanged(errorCode, money, card);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onNotifyMoneyInviteReward(int errorCode, String data) {
        // There is no try block here. A Gson parse failure propagates to whoever invoked this
        // handler, and no listener call is made.
        MoneyInviteReward rewardInfo = sGson.fromJson(data, MoneyInviteReward.class);
        sInvitationResponse.onInviteRewardReceived(errorCode, rewardInfo);
    }

    public static void onNotifyMoneyInviteSuccess(int errorCode, String data) {
        try {
            JSONObject json = new JSONObject(data);
            int userId = json.optInt("_inviteUserID");
            // Only the inviter id is forwarded. This callback does not receive errorCode.
            sInvitationResponse.onInviteRewardClaimed(userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onQueryBankInfo(int errorCode, String data) {
        try {
            JSONObject json = new JSONObject(data);
            String bankName = json.optString("_bankName");
            String cardId = json.optString("_cardID");
            String name = json.optString("_accountName");
            BankCard data1 = new BankCard(cardId, name, bankName);
            sInvitationResponse.onBankInfoResult(errorCode, data1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onQueryMoneyInfo(int errorCode, String data) {
        try {
            // Catches any Exception, so Gson parse errors are logged here as well as JSON errors.
            MoneyInfo info = sGson.fromJson(data, MoneyInfo.class);
            sInvitationResponse.onSettingsUpdated(errorCode, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onQueryMoneyInviteDetail(int errorCode, String data) {
        try {
            JSONObject json = new JSONObject(data);
            // `_list` is fetched as a string: optString turns a nested array into its JSON text,
            // which Gson then parses into a typed list.
            String dataStr = json.optString("_list");
            int isEnd = json.optInt("_isEnd");
            long lastId = json.optLong("_lastID");
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // MoneyDetail objects instead of untyped maps.
            Type type = new TypeToken<List<MoneyDetail>>() {
            }.getType();
            // The broad catch below also covers Gson failures on the list text.
            List<MoneyDetail> list = sGson.fromJson(dataStr, type);
            sInvitationResponse.onRankListLoaded(errorCode, isEnd, lastId, list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onQueryMoneyInviteList(int errorCode, String data) {
        try {
            JSONObject json = new JSONObject(data);
            int inviteCnt = json.optInt("_inviteCnt");
            int unfetchedMoney = json.optInt("_unfechedMoney");
            int fetchedMoney = json.optInt("_fechedMoney");
            int isEnd = json.optInt("_isEnd");
            // Unlike onQueryMoneyInviteDetail, the last id here is read as an int.
            int lastId = json.optInt("_lastID");

            List<MoneyInvite> list = new ArrayList<>();
            JSONArray array = json.optJSONArray("_inviteList");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); ++i) {
                    // Each array element is turned back into JSON text and parsed on its own.
                    // Empty elements are skipped, so the list can be shorter than the array.
                    String jsonStr = array.optString(i);
                    if (!TextUtils.isEmpty(jsonStr)) {
                        // Only JSONException is caught in this method, so a Gson syntax error in
                        // one element escapes the handler.
                        MoneyInvite moneyInvite = sGson.fromJson(jsonStr,
                                MoneyInvite.class);
                        list.add(moneyInvite);
                    }
                }
            }
            sInvitationResponse.onMoneyInviteListLoaded(errorCode,
                    inviteCnt,
                    unfetchedMoney,
                    fetchedMoney,
                    isEnd,
                    lastId,
                    list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onInviteNotifyID(int errorCode, String data) {
        // Both arguments are ignored; any such notification only triggers a refresh.
        sInvitationResponse.onRefresh();
    }
}
