/*
 * Receives family battle notifications as a result code plus a JSON string, turns each into a
 * model with one shared Gson, and passes it with the code to one shared ObvaNorResultHandler. The
 * state change is stamped with its arrival time. Member ranks are read as a list of (userId,
 * score) pairs.
 */
package api.cpp.response

import chatroom.obvanor.model.ObvaNorStateModel
import com.google.gson.reflect.TypeToken
import app.family.FamilyBattleSituation
import app.family.ObvaNorBoxOpenModel
import app.family.ObvaNorSysNotifyModel
import obvanor.ObvaNorResultHandler
import api.sync.GsonHolder
import org.json.JSONException
import org.json.JSONObject

/**
 * Parses family war notifications with one shared Gson and forwards them to one
 * ObvaNorResultHandler.
 */
object RoomObvaNorResponse {

    private val gson = GsonHolder.instance.gson
    /**
     * Created once with the object and shared by every entry point.
     */
    private val roomObvaNorResponseImpl = ObvaNorResultHandler()

    /**
     * @desc: 对战变更通知
     */
    @JvmStatic
    fun onFamilyBattleSituationChanged(code: Int, json: String) {
        val data = gson.fromJson(json, FamilyBattleSituation::class.java)
        roomObvaNorResponseImpl.onBattleInfoResult(code, data)
    }

    @JvmStatic
    fun onFamilyBattleStateChanged(code: Int, json: String) {
        val data = gson.fromJson(json, ObvaNorStateModel::class.java)
        // Stamped in epoch milliseconds before the handler sees the model.
        data.recvTime = System.currentTimeMillis()
        roomObvaNorResponseImpl.onStateResult(code, data)
    }

    @JvmStatic
    fun onFamilyBattleSysNotifyID(code: Int, json: String) {
        // Unlike the other entry points, which forward any code, this one drops non-zero codes
        // without parsing.
        if (code != 0) return
        val data = gson.fromJson(json, ObvaNorSysNotifyModel::class.java)
        roomObvaNorResponseImpl.onSysNotifyResult(data)
    }

    /**
     * @desc: 宝箱领取结果通知
     */
    @JvmStatic
    fun onOpenFamilyBattleBox(code: Int, json: String) {
        val data = gson.fromJson(json, ObvaNorBoxOpenModel::class.java)
        roomObvaNorResponseImpl.onBattleBoxResult(code, data)
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun onQueryFamilyBattleMemberRank(code: Int, json: String) {
        // A missing "_list" gives null and zero iterations, so the handler gets an empty list; a
        // missing "_familyID" gives 0.
        val list = JSONObject(json).optJSONArray("_list")
        val familyId = JSONObject(json).optInt("_familyID")
        val usersInfo = java.util.ArrayList<Pair<Int, Int>>() // 使用 Pair 来存储 userId 和 scores

        val type = object : TypeToken<Map<String, Int>>() {}.type
        (0 until (list?.length() ?: 0)).forEach { index ->
            val singleJsonObj = list.getJSONObject(index)
            val obj: Map<String, Int> = gson.fromJson(singleJsonObj.toString(), type)

            // 将 "_userID" 和 "_score" 转换为 Int
            val userId = (obj.getValue("_userID") as Number).toInt()
            // getValue throws on a missing key, so one malformed entry aborts the call;
            // {"_userID":12,"_score":340} becomes Pair(12, 340).
            val scores = (obj.getValue("_score") as Number).toInt()
            usersInfo.add(Pair(userId, scores)) // 将 userId 和 scores 存储在 Pair 中
        }

        // Pairs keep the array's order.
        roomObvaNorResponseImpl.onUsersResult(code, familyId, usersInfo)
    }

}
