/*
 * Sends pet requests through PpcpBridge, each building a map of underscore-prefixed keys from its
 * arguments under a request name equal to the method name. Two methods add values not taken from
 * their arguments: givePet adds the sender name and hitPet adds the client version.
 */
package request;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import java.util.HashMap;
import java.util.Map;

import app.obdefen.PpcpBridge;
import app.common.VersionUtils;

public class PetApi {
    /****************************
     * beckonPet:召唤电子宠物
     * ****************************
     * @param petID 宠物ID
     * @param roomID 召唤房间号
     * *************************/
    public static void beckonPet(int petID, int roomID) {
        Map<String, Object> params = new HashMap<>();
        params.put("_petID", petID);
        params.put("_roomID", roomID);
        PpcpBridge.requestWithParams("beckonPet", params);
    }

    /****************************
     * feedPet:投喂宠物
     * ****************************
     * @param petID 宠物ID
     * @param userID 消费接受id
     * @param userName 接受者userName
     * *************************/
    public static void feedPet(int petID, int userID, String userName) {
        Map<String, Object> params = new HashMap<>();
        params.put("_petID", petID);
        params.put("_userID", userID);
        params.put("_userName", userName);
        PpcpBridge.requestWithParams("feedPet", params);
    }

    /****************************
     * givePet:赠送领养宠物
     * ****************************
     * @param petType 宠物类型
     * @param peerId 被赠送的用户ID
     * @param peerName 被赠送的用户名
     * @param petName 宠物名
     * *************************/
    public static void givePet(int petType, int peerId, String peerName, String petName) {
        Map<String, Object> params = new HashMap<>();
        // The sender name comes from MasterManager, not from the arguments; only the recipient and
        // pet details are passed in.
        params.put("_userName", MasterManager.getMasterName());
        params.put("_peerID", peerId);
        params.put("_peerName", peerName);
        params.put("_petType", petType);
        params.put("_petName", petName);
        PpcpBridge.requestWithParams("givePet", params);
    }

    /****************************
     * hitPet:拍打电子宠物
     * ****************************
     * @param petID 宠物ID
     * @param userName 关联userName
     * *************************/
    public static void hitPet(int petID, String userName) {
        Map<String, Object> params = new HashMap<>();
        params.put("_petID", petID);
        params.put("_userName", userName);
        // hitPet is the only request here that also carries the client version.
        params.put("_clientVersion", VersionUtils.getServerVersion());
        PpcpBridge.requestWithParams("hitPet", params);
    }

    /****************************
     * queryBeckonPetCnt:查询宠物摇铃次数
     * ****************************
     * @param userID 用户ID
     * @param roomID 房间ID
     * *************************/
    public static void queryBeckonPetCnt(int userID, int roomID) {
        Map<String, Object> params = new HashMap<>();
        params.put("_userID", userID);
        params.put("_roomID", roomID);
        PpcpBridge.requestWithParams("queryBeckonPetCnt", params);
    }

    /****************************
     * queryPetInfo:查询petInfo
     * ****************************
     * @param petID 宠物ID
     * *************************/
    public static void queryPetInfo(int petID) {
        Map<String, Object> params = new HashMap<>();
        params.put("_petID", petID);
        PpcpBridge.requestWithParams("queryPetInfo", params);
    }

    /****************************
     * queryPetState:获取用户宠物信息
     * ****************************
     * @param peerID 用户ID
     * *************************/
    public static void queryPetState(long peerID) {
        // peerID is a long here while the other user ids in this class are int, so a boxed Long
        // goes into the map.
        Map<String, Object> params = new HashMap<>();
        params.put("_peerID", peerID);
        PpcpBridge.requestWithParams("queryPetState", params);
    }

    /****************************
     * sendPetMsg:推送宠物消息
     * ****************************
     * @param petID 宠物ID
     * @param userName 关联userName
     * @param content 推送消息内容
     * */
    public static void sendPetMsg(int petID, String content, String userName) {
        // The arguments are ordered petID, content, userName, while the @param list above names
        // them in a different order, so callers must pass content second.
        Map<String, Object> params = new HashMap<>();
        params.put("_petID", petID);
        params.put("_userName", userName);
        params.put("_content", content);
        PpcpBridge.requestWithParams("sendPetMsg", params);
    }
}
