/*
 * Static wrappers for the guess-size game and room box requests, each passed to PpcpBridge by
 * name. Methods without arguments send null, and the others send a LinkedHashMap of
 * underscore-prefixed keys.
 */
package request;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import app.obdefen.PpcpBridge;

public final class SicboApi {
    /**
     * Created eagerly, but every method is static, so callers never need this instance to send a
     * request.
     */
    @NotNull
    public static final SicboApi instance = new SicboApi();

    /***
     * getSicboResultList:获取猜大小结果列表
     * */
    public static final void getSicboResultList() {
        PpcpBridge.requestWithParams("getSicboResultList", null);
    }

    /***
     * getSicboUserRank:获取猜大小用户排行
     * */
    public static final void getSicboUserRank() {
        PpcpBridge.requestWithParams("getSicboUserRank", null);
    }

    /****************************
     * openRoomGameConsumeBox:打开房间游戏消费宝箱
     * ****************************
     * @param boxID 宝箱ID
     * *************************/
    public static final void openRoomGameConsumeBox(long boxID) {
        // LinkedHashMap iterates keys in insertion order, unlike the HashMap used by the other
        // request classes.
        Map<String, Object> params = new LinkedHashMap();
        params.put("_boxID", boxID);
        PpcpBridge.requestWithParams("openRoomGameConsumeBox", params);
    }

    /****************************
     * querySicboCfg:获取猜大小配置信息
     * ****************************
     * *************************/
    public static final void querySicboCfg() {
        PpcpBridge.requestWithParams("querySicboCfg", null);
    }

    /****************************
     * raiseSicbo:猜大小下注
     * ****************************
     * @param num 下注类型
     * @param gold 下注金额
     * *************************/
    public static final void raiseSicbo(int num, int gold) {
        Map<String, Object> params = new LinkedHashMap();
        params.put("_num", num);
        params.put("_gold", gold);
        PpcpBridge.requestWithParams("raiseSicbo", params);
    }

    /***
     * startSicbo:开启猜大小
     * */
    public static final void startSicbo() {
        PpcpBridge.requestWithParams("startSicbo", null);
    }

    /***
     * stopSicbo:关闭猜大小
     * */
    public static final void stopSicbo() {
        PpcpBridge.requestWithParams("stopSicbo", null);
    }

    /**
     * The private constructor leaves instance as the only object of this class.
     */
    private SicboApi() {
    }
}
