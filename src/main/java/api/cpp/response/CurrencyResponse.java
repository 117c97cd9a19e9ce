/*
 * Static callbacks that each take a result code and a JSON string, pull out named fields, wrap
 * them in objects such as CurrencyInfo, RsaKeys or ExchgCert, and pass them to one shared
 * RewardCallback. Balance data comes nested as a JSON string under "_currencyInfo", so it is
 * parsed a second time. Parse errors are printed and swallowed, so the listener is not called for
 * malformed input. Some methods check the result code first and skip parsing, or skip the
 * listener, when it is non-zero.
 */
package api.cpp.response;

import app.coin.CurrencyInfo;
import app.coin.ExchgCert;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import com.google.gson.Gson;

import app.log.Log2;

import app.config4.RsaKeys;

import org.json.JSONException;
import org.json.JSONObject;

import app.coin2.RewardCallbackImpl;
import app.coin2.RewardCallback;

/**
 * 虚拟货币相关请求回调<br>
 * 客户端可以通过调用虚拟货币相关CPP接口发起一次虚拟货币相关请求。<br>
 * 主要包括：<br>
 * 1. 查询虚拟货币信息
 */
public class CurrencyResponse {

    /**
     * Single listener shared by every callback here; static final, so it is created once when the
     * class loads and cannot be swapped.
     */
    private static final RewardCallback sICurrencyResponse = new RewardCallbackImpl();

    /**
     * 获取虚拟货币信息请求回调
     *
     * @param result 回调结果，0：请求成功。
     * @param info   查询结果，json 数据
     */
    public static void onGetCurrencyInfo(int result, String info) {
        // A missing required key (getInt/getString) or malformed JSON throws, lands in the catch,
        // and the listener is never notified.
        try {
            JSONObject jsonObject = new JSONObject(info);
            int _queryUserID = jsonObject.getInt("_queryUserID");
            String _currencyInfo = jsonObject.getString("_currencyInfo");
            int _isGetDailyReward = jsonObject.optInt("_isGetDailyReward");
            // "_currencyInfo" holds a JSON document encoded as a string, so it needs its own
            // JSONObject parse.
            JSONObject object = new JSONObject(_currencyInfo);
            // optInt returns 0 for an absent key, so a missing balance reads as zero here, unlike
            // the MIN_VALUE markers in onCurrencyChg.
            int coin = object.optInt("coin");
            int bean = object.optInt("bean");
            int points = object.optInt("points");
            int bindCoin = object.optInt("bind_coin");
            int expireBindCoin = object.optInt("expire_bind_coin");
            int cash = object.optInt("cash");
            int shard = object.optInt("shard");
            // 会员到期时间
            long member_ship_end_dt = object.optLong("member_ship_end_dt");
            // 会员剩余时长
            long member_ship_left_dur = object.optLong("member_ship_left_dur");
            // 是否已领取首份奖励
            int has_first_reward = object.optInt("has_first_reward");
            // 是否已领取第二份奖励
            int has_second_reward = object.optInt("has_second_reward");
            // Integer.MIN_VALUE marks an absent key, which keeps it apart from a real zero.
            int farm_stamp = object.optInt("farm_stamp", Integer.MIN_VALUE);
            //兑换券，缺省为 -1
            int exchg_cert = -1;
            // Absent key keeps -1; a present key that is not numeric yields 0 from optInt.
            if (object.has("exchg_cert")) {
                exchg_cert = object.optInt("exchg_cert");
            }
            //礼物碎片
            int gift_shard = object.optInt("gift_shard", Integer.MIN_VALUE);
            // Any non-zero flag becomes true; an absent flag reads 0 and becomes false.
            sICurrencyResponse.onSelfStatusChanged(result, _queryUserID, _isGetDailyReward != 0, new CurrencyInfo(coin, bean, points, bindCoin, expireBindCoin, cash, shard, member_ship_end_dt, member_ship_left_dur, has_first_reward, has_second_reward, farm_stamp, exchg_cert, gift_shard));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 金币兑换请求回调
     *
     * @param result   回调结果，0：请求成功。
     * @param _json 查询结果，json 数据
     */
    public static void onExchgCoin(int result, String _json) {
        try {
            JSONObject jsonObject = new JSONObject(_json);
            int exchgBean = jsonObject.getInt("_exchgBean");
            String _currencyInfo = jsonObject.getString("_currencyInfo");
            JSONObject object = new JSONObject(_currencyInfo);
            int coin = object.optInt("coin");
            int bean = object.optInt("bean");
            int points = object.optInt("points");
            int bindCoin = object.optInt("bind_coin");
            int expireBindCoin = object.optInt("expire_bind_coin");
            // Uses the five-argument CurrencyInfo constructor, so only the balance fields are
            // filled.
            sICurrencyResponse.onEmptyResult(result, exchgBean, new CurrencyInfo(coin, bean, points, bindCoin, expireBindCoin));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 兑换请求回调，失败时发送失败消息
     *
     * @param result   回调结果，0：请求成功。
     * @param _json 查询结果，json 数据
     */
    public static void onExchgCoinEx(int result, String _json) {
        // A failed exchange sends a message and returns without calling the listener, so
        // onResultReceived only ever sees result 0.
        if (result != 0) {
            MessageProxy.sendEmptyMessage(40090007);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(_json);
            int exchgValue = jsonObject.getInt("_exchgValue");
            int exchgType = jsonObject.getInt("_exchgType");
            String _currencyInfo = jsonObject.getString("_currencyInfo");
            JSONObject object = new JSONObject(_currencyInfo);
            int coin = object.optInt("coin");
            int bean = object.optInt("bean");
            int points = object.optInt("points");
            sICurrencyResponse.onResultReceived(result, exchgValue, exchgType, new CurrencyInfo(coin, bean, points));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 购买会员回调
     *
     * @param result   回调结果，0：请求成功。
     * @param _json 查询结果，json 数据
     */
    public static void onBuyMemberShip(int result, String _json) {
        // Only JSONException is caught; a missing "_productID" gives an empty string from
        // optString rather than an error.
        try {
            JSONObject jsonObject = new JSONObject(_json);
            String _productID = jsonObject.optString("_productID");
            sICurrencyResponse.onTextReceived(result, _productID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取支付用的 RSA 密钥，失败时回调 null
     *
     * @param result   回调结果，0：请求成功。
     * @param _json 查询结果，json 数据
     */
    public static void onGetPayKey(int result, String _json) {
        try {
            // On failure key stays null and the listener is still called, so it must handle a null
            // key.
            RsaKeys key = null;
            if (result == 0) {//成功
                JSONObject jsonObject = new JSONObject(_json);
                String _rsaPublicKey = jsonObject.optString("_rsaPublicKey");
                String _rsaPrivateKey = jsonObject.optString("_rsaPrivateKey");
                key = new RsaKeys(_rsaPublicKey, _rsaPrivateKey);
            } else {
                // The JSON is not parsed on failure; only the result code is logged.
                Log2.error("onGetPayKey result = " + result);
            }
            sICurrencyResponse.onTransactionEnded(result, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否第一次充值
     *
     * @param result   回调结果，0：请求成功。
     * @param _json 查询结果，json 数据
     */
    public static void onIsFirstBuyCoin(int result, String _json) {
        try {
            JSONObject jsonObject = new JSONObject(_json);
            // getInt makes "_isFirst" required; without it the listener is skipped.
            int _isFirst = jsonObject.getInt("_isFirst");
            sICurrencyResponse.onCountUpdated(result, _isFirst);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取系统奖励金币
     *
     * @param result   回调结果，0：请求成功。
     * @param _json 查询结果，json 数据
     */
    public static void onGetSysRewardCoin(int result, String _json) {
        try {
            JSONObject jsonObject = new JSONObject(_json);
            int _userID = jsonObject.getInt("_userID");
            int _rewardType = jsonObject.getInt("_rewardType");
            int _rewardCoinCount = jsonObject.getInt("_rewardCoinCount");
            // All four fields are required; if any is missing, nothing is forwarded.
            sICurrencyResponse.onSystemRewardCoin(result, _userID, _rewardType, _rewardCoinCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 改变自己虚拟货币信息通知，缺失字段为 MIN_VALUE
     *
     * @param result  回调结果，0：请求成功。
     * @param _json 查询结果，json 数据
     */
    public static void onCurrencyChg(int result, String _json) {
        // Failed change notifications are dropped with no callback and no log.
        if (result != 0) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(_json);
            String _currencyInfo = jsonObject.getString("_currencyInfo");
            JSONObject object = new JSONObject(_currencyInfo);
            // Every field defaults to its type's MIN_VALUE so a partial update is distinguishable
            // from zero, e.g. {"coin":5} yields coin 5 and bean Integer.MIN_VALUE.
            int coin = object.optInt("coin", Integer.MIN_VALUE);
            int bean = object.optInt("bean", Integer.MIN_VALUE);
            int points = object.optInt("points", Integer.MIN_VALUE);
            int bindCoin = object.optInt("bind_coin", Integer.MIN_VALUE);
            int expireBindCoin = object.optInt("expire_bind_coin", Integer.MIN_VALUE);
            int cash = object.optInt("cash", Integer.MIN_VALUE);
            // wealth and grade are read only here and go to the listener as separate arguments,
            // not inside CurrencyInfo.
            int wealthNo = object.optInt("wealth", Integer.MIN_VALUE);
            int grade = object.optInt("grade", Integer.MIN_VALUE);
            int shard = object.optInt("shard", Integer.MIN_VALUE);
            // 会员到期时间
            long member_ship_end_dt = object.optLong("member_ship_end_dt", Long.MIN_VALUE);
            // 会员剩余时长
            long member_ship_left_dur = object.optLong("member_ship_left_dur", Long.MIN_VALUE);
            // 是否已领取首份奖励
            int has_first_reward = object.optInt("has_first_reward", Integer.MIN_VALUE);
            // 是否已领取第二份奖励
            int has_second_reward = object.optInt("has_second_reward", Integer.MIN_VALUE);
            int farm_stamp = object.optInt("farm_stamp", Integer.MIN_VALUE);
            //兑换券，缺省为 -1
            int exchg_cert = -1;
            // exchg_cert keeps the -1 marker rather than MIN_VALUE, matching onGetCurrencyInfo.
            if (object.has("exchg_cert")) {
                exchg_cert = object.optInt("exchg_cert");
            }
            //礼物碎片
            int gift_shard = object.optInt("gift_shard", Integer.MIN_VALUE);
            sICurrencyResponse.onStatusUpdated(result, wealthNo, grade, new CurrencyInfo(coin, bean, points, bindCoin, expireBindCoin, cash, shard, member_ship_end_dt, member_ship_left_dur, has_first_reward, has_second_reward, farm_stamp, exchg_cert, gift_shard));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询兑换券信息回调
     *
     * @param result 回调结果，0：请求成功。
     * @param info   json格式
     */
    public static void onQueryExchgCertInfo(int result, String info) {
        try {
            ExchgCert certInfo = null;
            // Gson maps the JSON keys onto ExchgCert fields by name; on failure certInfo stays
            // null and is still forwarded.
            if (result == 0) {
                Gson gson = new Gson();
                certInfo = gson.fromJson(info, ExchgCert.class);
            }
            sICurrencyResponse.onItemReceived(result, certInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exchange-to-cash callback: a non-zero result does nothing, and success forwards
     * "_gradeLimit", which reads 0 when absent.
     */
    public static void onExchgCash(int result, String _json) {
        if (result == 0) {
            try {
                JSONObject jsonObject = new JSONObject(_json);
                int grade = jsonObject.optInt("_gradeLimit");
                sICurrencyResponse.onNoticeReceived(result, grade);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
