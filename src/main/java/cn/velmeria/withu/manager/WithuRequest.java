/*
 * Sends accompany requests through PpcpRequestProxy.request, each as a command name plus a map of
 * underscore-prefixed parameters. Each method is static, builds its own HashMap per call and
 * returns nothing, so callers wait for results elsewhere.
 */
package cn.velmeria.withu.manager;

import java.util.HashMap;
import java.util.Map;

import cn.velmeria.common.torvedor.utils.PpcpRequestProxy;

/**
 * 偶遇(陪伴)请求. The answers come back through {@link WithuResponse}.
 */
public class WithuRequest {

    /**
     * 查询陪伴黑名单
     *
     * @param lastUserId 上一页最后一个用户id, 0 为第一页
     */
    public static void getAccompanyBlackList(int lastUserId) {
        Map<String, Object> params = new HashMap<>();
        // Keys are exact strings, and this one differs in case and prefix from the Java parameter
        // name.
        params.put("_lastUserID", lastUserId);
        PpcpRequestProxy.request("getAccompanyBlackList", params);
    }

    /**
     * 设置陪伴黑名单
     *
     * @param peerId 对方用户id
     * @param opType 0 移出, 1 加入 (BlackListUI.BlackType)
     */
    public static void setAccompanyBlackList(int peerId, int opType) {
        Map<String, Object> params = new HashMap<>();
        params.put("_peerID", peerId);
        // opType is sent as given; nothing here checks that it is 0 or 1.
        params.put("_opType", opType);
        PpcpRequestProxy.request("setAccompanyBlackList", params);
    }

    /**
     * 查询与对方的陪伴值
     */
    public static void getAccompanyFrequency(int peerId) {
        Map<String, Object> params = new HashMap<>();
        params.put("_peerID", peerId);
        PpcpRequestProxy.request("getAccompanyFrequency", params);
    }

    /**
     * 查询陪伴值列表
     */
    public static void getAccompanyFrequencyList() {
        // This request takes no parameters, so null is passed instead of an empty map.
        PpcpRequestProxy.request("getAccompanyFrequencyList", null);
    }

    /**
     * 查询偶遇卡信息
     */
    public static void getAccompanyInfo(int accompanyId) {
        Map<String, Object> params = new HashMap<>();
        params.put("_accompanyID", accompanyId);
        PpcpRequestProxy.request("getAccompanyInfo", params);
    }
}
