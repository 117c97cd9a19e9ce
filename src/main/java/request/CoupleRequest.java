/*
 * Builds couple-feature commands for the native bridge: each method fills a map with
 * underscore-prefixed keys and sends it by name through PpcpBridge.requestWithParams, returning
 * nothing. apply, clock, dealApply and praise also attach the current user's name from
 * MasterManager, the gender from the master user card and a fixed _phoneOS of 1; delete attaches
 * only the name. getMasterCard() is dereferenced directly in those methods.
 */
package request;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import app.obdefen.PpcpBridge;
import app.log.Log2;

import java.util.HashMap;
import java.util.Map;

import app.common.UserCardManager;

public class CoupleRequest {
    /**
     * 申请情侣
     *
     * @param peerId 对方用户id
     */
    public static void apply(int peerId) {
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("_userName", MasterManager.getMasterName());
        paramsMap.put("_gender", UserCardManager.getMasterCard().getGenderType());
        // _phoneOS is always 1 from this class, the same value clock, dealApply and praise send.
        paramsMap.put("_phoneOS", 1);
        paramsMap.put("_peerID", peerId);

        PpcpBridge.requestWithParams("applyCouple", paramsMap);
    }

    /**
     * 情侣装饰购买
     *
     * @param id 装饰id
     */
    public static void buyOrnament(int id) {
        // Buying and applying an ornament are separate commands: this one sends buyCoupleOrnament,
        // setOrnament sends setCoupleOrnament, both keyed by _ornamentID.
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("_ornamentID", id);

        PpcpBridge.requestWithParams("buyCoupleOrnament", paramsMap);
    }


    /**
     * 查看情侣私信
     */
    public static void checkMessage(long cpId) {
        // The couple id goes under _cpID, the key used by the message, warm-value, value-limit and
        // ornament-list commands, while clock, praise, setBackground and setName use _coupleID.
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("_cpID", cpId);

        PpcpBridge.requestWithParams("checkCoupleMessage", paramsMap);
    }

    /**
     * 打卡
     *
     * @param coupleId 情侣id
     * @param clockDt  打卡时间
     * @param wealth   用户财富值
     * @param grade    用户等级
     * @param charm    用户魅力等级
     */
    public static void clock(long coupleId, long clockDt, long wealth, int grade, int charm) {
        // clockDt is sent as the long the caller gives, with no conversion; wealth, grade and
        // charm use the same keys query sends.
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("_userName", MasterManager.getMasterName());
        paramsMap.put("_gender", UserCardManager.getMasterCard().getGenderType());
        paramsMap.put("_phoneOS", 1);
        paramsMap.put("_coupleID", coupleId);
        paramsMap.put("_clockDT", clockDt);
        paramsMap.put("_wealth", wealth);
        paramsMap.put("_grade", grade);
        paramsMap.put("_charm", charm);

        PpcpBridge.requestWithParams("clockCouple", paramsMap);
    }

    /**
     * 处理情侣申请
     *
     * @param peerId 对方用户id
     * @param opType 操作类型
     */
    public static void dealApply(int peerId, int opType) {
        // dealApply sends the same identity fields as apply plus _opType, whose values the caller
        // decides.
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("_gender", UserCardManager.getMasterCard().getGenderType());
        paramsMap.put("_phoneOS", 1);
        paramsMap.put("_peerID", peerId);
        paramsMap.put("_opType", opType);
        paramsMap.put("_userName", MasterManager.getMasterName());

        PpcpBridge.requestWithParams("dealCoupleApply", paramsMap);
    }

    /**
     * 处理情侣私信
     *
     * @param cpId      情侣id
     * @param messageId 私信消息ID
     * @param opType    操作类型
     */
    public static void dealMessage(long cpId, long messageId, int opType) {
        // Acting on a private message needs both the couple id and the message id, plus the
        // caller's opType.
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("_cpID", cpId);
        paramsMap.put("_messageID", messageId);
        paramsMap.put("_opType", opType);

        PpcpBridge.requestWithParams("dealCoupleMessage", paramsMap);
    }

    /**
     * 删除情侣
     *
     * @param peerId peerId
     */
    public static void delete(int peerId) {
        // Deleting a couple records the current stack under the dangerous-op tag before sending,
        // so each call leaves a trace in the log.
        Log2.logStack("dangerous-op", true);

        Map<String,Object> paramsMap = new HashMap<>();
        // Unlike apply, deletion sends only the user name and peer id, without gender or _phoneOS.
        paramsMap.put("_userName", MasterManager.getMasterName());
        paramsMap.put("_peerID", peerId);

        PpcpBridge.requestWithParams("delCouple", paramsMap);
    }

    /**
     * 获取情侣展示
     */
    public static void getShow() {
        // getShow sends an empty map rather than null, unlike queryOrnamentList and unlockHouse,
        // which also take no arguments.
        PpcpBridge.requestWithParams("getCoupleShow", new HashMap<>());
    }

    /**
     * 获取情侣温度值
     */
    public static void getWarmValue(long cpId, long cpValueID) {
        // Reading a warm value takes both the couple id and a value id; queryWarmValue sends the
        // couple id alone.
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("_cpID", cpId);
        paramsMap.put("_cpValueID", cpValueID);

        PpcpBridge.requestWithParams("getWarmCoupleValue", paramsMap);
    }


    /**
     * 点赞情侣
     *
     * @param coupleId: 情侣标识
     */
    public static void praise(long coupleId) {
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("_userName", MasterManager.getMasterName());
        paramsMap.put("_gender", UserCardManager.getMasterCard().getGenderType());
        paramsMap.put("_phoneOS", 1);
        paramsMap.put("_coupleID", coupleId);

        PpcpBridge.requestWithParams("praiseCouple", paramsMap);
    }

    /**
     * 查询用户的情侣关系
     *
     * @param peerID  peerId
     * @param wealth  财富值
     * @param grade   等级
     * @param charm   魅力值
     * @param module  模块
     */
    public static void query(int peerID, long wealth, int grade, int charm, int module) {
        Map<String,Object> paramsMap = new HashMap<>();
        // The queried user's id is sent as _beQueryID, not _peerID.
        paramsMap.put("_beQueryID", peerID);
        paramsMap.put("_wealth", wealth);
        paramsMap.put("_grade", grade);
        paramsMap.put("_charm", charm);
        paramsMap.put("_module", module);

        PpcpBridge.requestWithParams("queryCouple", paramsMap);
    }

    /**
     * 查询情侣陪伴频率
     *
     * @param firstUserID  情侣的id
     * @param secondUserID 情侣的id
     */
    public static void queryAccompanyFrequency(int firstUserID, int secondUserID) {
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("_firstUserID", firstUserID);
        paramsMap.put("_secondUserID", secondUserID);

        PpcpBridge.requestWithParams("queryCoupleAccompanyFrequency", paramsMap);
    }

    /**
     * 获取我们的情侣装饰列表
     *
     * @param cpID 情侣id
     */
    public static void queryCurOrnamentList(long cpID) {
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("_cpID", cpID);

        PpcpBridge.requestWithParams("queryCoupleCurOrnamentList", paramsMap);
    }

    /**
     * 查询情侣私信
     *
     * @param cpID cpID
     * @param seqID 最后一条消息序列id
     */
    public static void queryMessage(long cpID, long seqID) {
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("_cpID", cpID);
        // seqID goes out under _lastSeqID.
        paramsMap.put("_lastSeqID", seqID);

        PpcpBridge.requestWithParams("queryCoupleMessage", paramsMap);
    }

    /**
     * 情侣装饰列表
     */
    public static void queryOrnamentList() {
        // The full ornament list takes no couple id, while queryCurOrnamentList sends one.
        PpcpBridge.requestWithParams("queryCoupleOrnamentList", null);
    }

    /**
     * 查询情侣值上限
     *
     * @param coupleId 情侣id
     */
    public static void queryValueLimit(long coupleId) {
        Map<String,Object> paramsMap = new HashMap<>();
        // Although the parameter is named coupleId, it is sent under _cpID.
        paramsMap.put("_cpID", coupleId);

        PpcpBridge.requestWithParams("queryCoupleValueLimit", paramsMap);
    }

    /**
     * 查询情侣温度值
     */
    public static void queryWarmValue(long cpId) {
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("_cpID", cpId);

        PpcpBridge.requestWithParams("queryWarmCoupleValue", paramsMap);
    }

    /**
     * 发送情侣私信
     *
     * @param cpId    情侣id
     * @param message 消息体
     */
    public static void sendMessage(long cpId, String message) {
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("_cpID", cpId);
        paramsMap.put("_message", message);

        PpcpBridge.requestWithParams("sendCoupleMessage", paramsMap);
    }

    /**
     * 更新情侣背景图
     *
     * @param background 背景图
     */
    public static void setBackground(String background, long coupleId) {
        // The background string is the first argument and the couple id the second, the same order
        // setName uses.
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("_background", background);
        paramsMap.put("_coupleID", coupleId);

        PpcpBridge.requestWithParams("setCoupleBackground", paramsMap);
    }

    /**
     * 情侣取名
     */
    public static void setName(String coupleName, long coupleId) {
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("_coupleName", coupleName);
        paramsMap.put("_coupleID", coupleId);

        PpcpBridge.requestWithParams("setCoupleName", paramsMap);
    }

    /**
     * 设置情侣装饰
     */
    public static void setOrnament(int ornamentId) {
        // Only the ornament id is sent; no couple id accompanies it.
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("_ornamentID", ornamentId);

        PpcpBridge.requestWithParams("setCoupleOrnament", paramsMap);
    }

    /**
     * 情侣状态展示
     *
     * @param opType 操作类型
     */
    public static void setShow(int opType) {
        // _opType is passed through unchanged.
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("_opType", opType);
        PpcpBridge.requestWithParams("setCoupleShow", paramsMap);
    }

    /**
     * 解锁情侣小屋
     */
    public static void unlockHouse() {
        // unlockHouse sends no arguments.
        PpcpBridge.requestWithParams("unlockCoupleHouse", null);
    }

}
