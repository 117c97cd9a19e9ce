/*
 * Sends invite, reward and balance commands to PpcpBridge, each as a command name plus its
 * arguments. Most methods build a HashMap with underscore-prefixed keys. getInviteList instead
 * passes null to request, and several queries send an empty map. There is no shared state, and no
 * method returns a value.
 */
package request;

import androidx.annotation.NonNull;

import app.wallet.BankCard;
import app.obdefen.PpcpBridge;

import java.util.HashMap;
import java.util.Map;

public class InviteRequest {
    //检查余额邀请奖励
    public static void checkMoneyInvite(String deviceID, int inviteUserID, String phoneNumRsa, int regDt) {
        // regDt is sent under _reason, and the phone number string under _phoneNum.
        Map<String,Object> params = new HashMap<>();
        params.put("_deviceID",deviceID);
        params.put("_inviteUserID",inviteUserID);
        params.put("_phoneNum",phoneNumRsa);
        params.put("_reason",regDt);
        PpcpBridge.requestWithParams("checkMoneyInvite",params);
    }
    //检查注册码
    public static void checkRegCode(int inviteSource, String deviceID, String regCode, String phoneNumRsa, int regDt) {
        Map<String,Object> params = new HashMap<>();
        // inviteSource goes under _module and the phone number string under _userName, while regDt
        // has its own _regDT key.
        params.put("_module",inviteSource);
        params.put("_deviceID",deviceID);
        params.put("_regCode",regCode);
        params.put("_userName",phoneNumRsa);
        params.put("_regDT",regDt);
        PpcpBridge.requestWithParams("checkRegCode",params);
    }
    //删除邀请关系,验证码解绑
    public static void delInviteUser(int inviteUserId) {
        Map<String,Object> params = new HashMap<>();
        // The invited user's id is sent under _peerID.
        params.put("_peerID",inviteUserId);
        PpcpBridge.requestWithParams("delInviteUser",params);
    }
    //获取邀请列表
    public static void getInviteList() {
        // Passes null instead of a map, unlike the neighbouring parameterless queries, which send
        // an empty map.
        PpcpBridge.request("getInviteList",null);
    }
    //获取邀请注册列表
    public static void getInviteRegList() {
        Map<String,Object> params = new HashMap<>();
        PpcpBridge.requestWithParams("getInviteRegList",params);
    }
    //查询金币邀请奖励汇总
    public static void getInviteReward(int inviteUserId) {
        Map<String,Object> params = new HashMap<>();
        params.put("_peerID",inviteUserId);
        PpcpBridge.requestWithParams("getInviteReward",params);
    }
    //查询所有金币邀请发放的明细列表
    public static void getInviteUserRewardList(int inviteUserId, long lastTradeID) {
        Map<String,Object> params = new HashMap<>();
        // lastTradeID is a long cursor sent together with the invited user's id.
        params.put("_peerID",inviteUserId);
        params.put("_lastTradeID",lastTradeID);
        PpcpBridge.requestWithParams("getInviteUserRewardList",params);
    }
    //分享邀请
    public static void getRegCode(String deviceID) {
        Map<String,Object> params = new HashMap<>();
        // Only the device id is sent.
        params.put("_deviceID",deviceID);
        PpcpBridge.requestWithParams("getRegCode",params);
    }
    //余额兑换金币
    public static void moneyExchangeGold(int exchangeGold) {
        Map<String,Object> params = new HashMap<>();
        // The gold amount argument is sent under _money.
        params.put("_money",exchangeGold);
        PpcpBridge.requestWithParams("moneyExchangeGold",params);
    }
    //余额提现
    public static void moneyRedemption(int money, @NonNull BankCard bankCard) {
        // Bank name, card id and account name are copied from the card. The annotation marks
        // bankCard as required, since all three values are read from it.
        Map<String,Object> params = new HashMap<>();
        params.put("_money",money);
        params.put("_bankName",bankCard.getBankName());
        params.put("_cardID",bankCard.getCardId());
        params.put("_accountName",bankCard.getAccountName());
        PpcpBridge.requestWithParams("moneyRedemption",params);
    }
    //查询提现银行信息
    public static void queryBankInfo() {
        Map<String,Object> params = new HashMap<>();
        PpcpBridge.requestWithParams("queryBankInfo",params);
    }
    //查询邀请用户信息
    public static void getInviteUserInfo(int inviteUserId) {
        Map<String,Object> params = new HashMap<>();
        params.put("_peerID",inviteUserId);
        PpcpBridge.requestWithParams("getInviteUserInfo",params);
    }
    //查询余额邀请信息
    public static void queryMoneyInfo() {
        Map<String,Object> params = new HashMap<>();
        PpcpBridge.requestWithParams("queryMoneyInfo",params);
    }
    //查询余额邀请详细列表
    public static void queryMoneyInviteDetail(long lastTradeID) {
        Map<String,Object> params = new HashMap<>();
        // queryMoneyInviteDetail and queryMoneyInviteList both use _lastID, here with a long trade
        // id and below with an int user id.
        params.put("_lastID",lastTradeID);
        PpcpBridge.requestWithParams("queryMoneyInviteDetail",params);
    }
    //查询余额邀请列表
    public static void queryMoneyInviteList(int lastUserID) {
        Map<String,Object> params = new HashMap<>();
        params.put("_lastID",lastUserID);
        PpcpBridge.requestWithParams("queryMoneyInviteList",params);
    }
}
