/*
 * Sends random-match commands through PpcpBridge.requestWithParams; queryRandomCallLabel and
 * exitRandomMatch also write an info log under the SingleMatchRequest tag before sending.
 */
package request;

import app.obdefen.PpcpBridge;
import app.log.Log2;

import java.util.HashMap;
import java.util.Map;

public class RandomMatchRequest {

    /**
     * 查询用户随机通话的快捷标签
     * userId 查询的用户id
     * */
    public static void queryRandomCallLabel(int userId) {
        Log2.info("SingleMatchRequest", "queryUserRandomCallLabel");

        Map<String, Object> param = new HashMap<>();
        // The queried user id goes out as _beQueryID.
        param.put("_beQueryID", userId);
        PpcpBridge.requestWithParams("queryUserRandomCallLabel", param);
    }

    /**
     * 退出随机匹配
     */
    public static void exitRandomMatch() {
        Log2.info("SingleMatchRequest", "randomExit");
        PpcpBridge.requestWithParams("randomExit", null);
    }

    /**
     * 随机匹配公开自己的身份
     *
     * @param peerId peerId
     */
    public static void publicizeRandomMatchIdentity(int peerId) {
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("_peerID", peerId);

        PpcpBridge.requestWithParams("randomMatchPublicizeIdentity", paramsMap);
    }



    /**
     * 关闭私密视频摄像头
     */
    public static void stopSecretVideoCapture() {
        // Stopping capture and stopping display are separate commands, each sent with no
        // arguments.
        PpcpBridge.requestWithParams("stopSecretVideoCapture", null);
    }

    /**
     * 关闭私密视频显示
     */
    public static void stopSecretVideoDisplay() {
        PpcpBridge.requestWithParams("stopSecretVideoDisplay", null);
    }
}
