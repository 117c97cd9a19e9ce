/*
 * Sends family and family-battle requests through PpcpBridge.requestWithParams. Each method maps
 * its arguments to underscore-prefixed keys under a fixed request name. No method returns a value
 * or takes a callback. The only one that transforms its input is endFamilyBattleSolneRo: it turns
 * its round objects into a JSONArray and adds an end reason only for abnormal endings. List
 * queries page by passing back the last sequence or id from the previous response.
 */
package request

import api.sync.GsonHolder
import couple.galvador.runQuietly
import org.json.JSONArray
import org.json.JSONObject
import app.obdefen.PpcpBridge
import app.common.VersionUtils
import solnero.models.SolneRoEndReason
import solnero.models.SolneRoRound

object FamilyRequests {

    /**
     * 发起家族PK
     * @param peerFamilyID peerFamilyId
     */
    @JvmStatic
    fun applyFamilyBattle(familyId: Int, peerFamilyID: Int) {
        // The map is read-only here because no entries are added after it is built.
        PpcpBridge.requestWithParams("applyFamilyBattle", mapOf(
            "_familyID" to familyId,
            "_peerFamilyID" to peerFamilyID
        ))
    }

    /**
     * 结束家族PK打地鼠，每轮数据以JSON上报
     * @param familyID familyID
     * @param reason 非正常结束时上报原因
     */
    @JvmStatic
    fun endFamilyBattleSolneRo(
        familyID: Int,
        gameId: Long,
        reason: SolneRoEndReason,
        rounds: List<SolneRoRound>,
    ) {
        // The array is filled before the request is built. An empty rounds list yields an empty
        // array that is still sent under "_rounds".
        val jsonArray = JSONArray()
        // Each round goes through Gson to a JSON string and is then parsed into an org.json
        // JSONObject, so the array holds objects rather than strings, in list order. For example,
        // two rounds give a two-element array.
        runQuietly {
            rounds.forEach { round ->
                jsonArray.put(JSONObject(GsonHolder.instance.gson.toJson(round)))
            }
        }

        // This map is mutable and typed String to Any so that "_reason" can be added after
        // construction alongside the Int, Long and JSONArray values.
        PpcpBridge.requestWithParams(
            "endFamilyBattleSolneRo",
            mutableMapOf<String, Any>(
                "_familyID" to familyID,
                "_gameID" to gameId,
                "_rounds" to jsonArray
            ).apply {
                // For SolneRoEndReason.Normal the "_reason" key is left out entirely rather than
                // sent with a value. Any other reason sends its field.
                if (reason != SolneRoEndReason.Normal) {
                    put("_reason", reason.field)
                }
            }
        )
    }

    /**
     * 在房间内查询自己家族正处于家族PK房间的信息
     */
    @JvmStatic
    fun queryFamilyBattlePhase(familyID: Int) {
        PpcpBridge.requestWithParams("queryFamilyBattlePhase", mutableMapOf(
            "_familyID" to familyID
        ))
    }

    /**
     * 查询家族战绩
     * @param lastSeq 上次返回的lastSeq
     */
    @JvmStatic
    fun queryFamilyBattleRecordList(familyID: Int, lastSeq: Long) {
        // lastSeq is a Long cursor taken from the previous response of this same query and sent as
        // "_lastSeq".
        PpcpBridge.requestWithParams(
            "queryFamilyBattleRecordList", mapOf(
                "_familyID" to familyID,
                "_lastSeq" to lastSeq
            )
        )
    }

    /**
     * 在房间内查询家族PK房间信息
     */
    @JvmStatic
    fun queryFamilyBattleRoom(familyID: Int) {
        PpcpBridge.requestWithParams(
            "queryFamilyBattleRoom", mutableMapOf(
                "_familyID" to familyID
            )
        )
    }

    /**
     * @param familyID familyID
     */
    @JvmStatic
    fun queryRecvApplyFamilyBattleList(familyID: Int) {
        // Only the family id is sent. The map keys here match the parameter name exactly.
        PpcpBridge.requestWithParams(
            "queryRecvApplyFamilyBattleList", mutableMapOf(
                "_familyID" to familyID
            )
        )
    }

    /**
     * 申请加入家族
     * @param familyID familyID
     */
    @JvmStatic
    fun applyFamily(familyID: Int) {
        PpcpBridge.requestWithParams(
            "applyFamily", mutableMapOf(
                "_familyID" to familyID
            )
        )
    }

    @JvmStatic
    fun checkFamilyLevel(familyID: Int) {
        // Sends only the family id under the request name "checkFamilyLevel".
        PpcpBridge.requestWithParams(
            "checkFamilyLevel", mutableMapOf(
                "_familyID" to familyID
            )
        )
    }

    /**
     * 转让家族
     * @param userName 转让人自己的username
     * @param familyID familyID
     * @param memberID 受让人的id
     * @param memberName 受让人的username
     */
    @JvmStatic
    fun chgFamilyMaster(
        userName: String, familyID: Int, memberID: Int, memberName: String
    ) {
        // Sends both sides of the transfer: the current holder's username, and the receiving
        // member's id and username.
        PpcpBridge.requestWithParams("chgFamilyMaster", mapOf(
            "_userName" to userName,
            "_familyID" to familyID,
            "_memberID" to memberID,
            "_memberName" to memberName
        ))
    }

    /**
     * 创建家族
     * @param familyName 家族名称
     * @param familyAvatar 家族头像
     * @param familyNotice 家族公告
     * @param familyBackground 家族背景
     */
    @JvmStatic
    fun createFamily(
        familyName: String,
        familyAvatar: String,
        familyNotice: String,
        familyBackground: String
    ) {
        PpcpBridge.requestWithParams("createFamily", mapOf(
            "_familyName" to familyName,
            "_familyAvatar" to familyAvatar,
            "_familyNotice" to familyNotice,
            "_familyBackground" to familyBackground
        ))
    }

    /**
     * 家族审批申请者
     * @param familyID familyID
     * @param userName 处理人的username
     * @param peerID 被处理申请人的userID
     * @param peerName 被处理申请人的username
     * @param opType 操作类型
     */
    @JvmStatic
    fun dealFamilyApply(
        familyID: Int, userName: String, peerID: Int, peerName: String, opType: Byte
    ) {
        // opType is a Byte here and is boxed as a Byte in the map. dealFamilyBattleApply and
        // dealFamilyInvite take Int for the same key.
        PpcpBridge.requestWithParams(
            "dealFamilyApply", mapOf(
                "_familyID" to familyID,
                "_userName" to userName,
                "_peerID" to peerID,
                "_peerName" to peerName,
                "_opType" to opType
            )
        )
    }

    /**
     * 处理家族PK申请
     * @param familyID familyId
     * @param peerFamilyID peerFamilyId
     * @param opType 操作类型
     */
    @JvmStatic
    fun dealFamilyBattleApply(
        familyID: Int, peerFamilyID: Int, opType: Int
    ) {
        // The same "_opType" key carries an Int here, together with both family ids.
        PpcpBridge.requestWithParams(
            "dealFamilyBattleApply", mapOf(
                "_familyID" to familyID,
                "_peerFamilyID" to peerFamilyID,
                "_opType" to opType
            )
        )
    }

    /**
     * 处理家族邀请
     * @param familyID familyID
     * @param userName 处理人的username
     * @param peerID 对方的userID
     * @param peerName 对方的username
     * @param opType 操作类型
     */
    @JvmStatic
    fun dealFamilyInvite(
        familyID: Int, userName: String, peerID: Int, peerName: String, opType: Int
    ) {
        PpcpBridge.requestWithParams(
            "dealFamilyInvite", mapOf(
                "_familyID" to familyID,
                "_userName" to userName,
                "_peerID" to peerID,
                "_peerName" to peerName,
                "_opType" to opType
            )
        )
    }

    /**
     * 解散家族
     * @param familyID familyID
     * @param userName 处理人的username
     */
    @JvmStatic
    fun dismissFamily(familyID: Int, userName: String) {
        // Dismissing and exiting both send the family id with the acting user's name. They differ
        // only in the request name.
        PpcpBridge.requestWithParams("dismissFamily", mapOf(
            "_familyID" to familyID,
            "_userName" to userName
        ))
    }

    /**
     * 退出家族
     * @param familyID familyID
     * @param userName 用户的username
     */
    @JvmStatic
    fun exitFamily(familyID: Int, userName: String) {
        PpcpBridge.requestWithParams("exitFamily", mapOf(
            "_familyID" to familyID,
            "_userName" to userName
        ))
    }

    /**
     * 获取家族申请列表
     * @param familyID familyID
     * @param lastApplyID 上次获取到的lastApplyID
     */
    @JvmStatic
    fun getFamilyApplyList(familyID: Int, lastApplyID: Long) {
        // lastApplyID is a Long cursor taken from the previous page of the apply list.
        PpcpBridge.requestWithParams("getFamilyApplyList", mapOf(
            "_familyID" to familyID,
            "_lastApplyID" to lastApplyID
        ))
    }

    /**
     * @param listType 榜单类型
     * @param lastFamily 上次返回的最后一个家族ID
     */
    @JvmStatic
    fun getFamilyCombatPointRank(listType: Int, lastFamily: Long) {
        // The parameter lastFamily is sent under the key "_lastFamilyID", as a Long.
        PpcpBridge.requestWithParams(
            "getFamilyCombatPointRank", mapOf(
                "_listType" to listType,
                "_lastFamilyID" to lastFamily
            )
        )
    }

    /**
     * 获取家族信息
     */
    @JvmStatic
    fun getFamilyDetailInfo(familyID: Int) {
        PpcpBridge.requestWithParams("getFamilyDetailInfo", mutableMapOf(
            "_familyID" to familyID
        ))
    }

    /**
     * 获取家族成员所在房间信息
     * @param familyID familyID
     */
    @JvmStatic
    fun getFamilyMemberRoom(familyID: Int) {
        PpcpBridge.requestWithParams(
            "getFamilyMemberRoom", mutableMapOf(
                "_familyID" to familyID
            )
        )
    }

    /**
     * 领取家族任务奖励
     * @param familyID familyID
     * @param taskID 任务ID
     */
    @JvmStatic
    fun getFamilyTaskReward(familyID: Int, taskID: Int) {
        PpcpBridge.requestWithParams("getFamilyTaskReward", mapOf(
            "_familyID" to familyID,
            "_taskID" to taskID
        ))
    }

    /**
     * 家族宝箱获取成员开箱数据
     * @param familyID familyID
     */
    @JvmStatic
    fun getMyFamilyBoxOpenList(familyID: Int) {
        PpcpBridge.requestWithParams("getMyFamilyBoxOpenList", mutableMapOf(
            "_familyID" to familyID
        ))
    }

    /**
     * 获取我的家族成员列表
     * @param listType 列表类型
     */
    @JvmStatic
    fun getMyFamilyMemberList(familyID: Int, listType: Int) {
        PpcpBridge.requestWithParams("getMyFamilyMemberList", mapOf(
            "_familyID" to familyID,
            "_listType" to listType
        ))
    }

    /**
     * 获取家族任务列表
     * @param familyID familyID
     */
    @JvmStatic
    fun getMyFamilyTaskList(familyID: Int) {
        // Besides the family id, this query attaches the client version from
        // VersionUtils.getServerVersion() on each call.
        PpcpBridge.requestWithParams("getMyFamilyTaskList", mapOf(
            "_familyID" to familyID,
            "_clientVersion" to VersionUtils.getServerVersion()
        ))
    }

    /**
     * 获取用户家族信息
     */
    @JvmStatic
    fun getUserFamilyInfo(peerID: Int) {
        PpcpBridge.requestWithParams(
            "getUserFamilyInfo", mutableMapOf(
                "_peerID" to peerID
            )
        )
    }

    /**
     * 邀请某人加入家族
     */
    @JvmStatic
    fun inviteFamily(familyID: Int, peerID: Int) {
        // Only the two ids are sent. No username is included, unlike dealFamilyInvite.
        PpcpBridge.requestWithParams(
            "inviteFamily", mapOf(
                "_familyID" to familyID,
                "_peerID" to peerID
            )
        )
    }

    /**
     * 踢出家族成员
     * @param familyID
     * @param userName 处理人的username
     * @param memberID 被踢出人的id
     */
    @JvmStatic
    fun kickOutFamilyMember(familyID: Int, userName: String, memberID: Int) {
        // Sends the acting user's name and the removed member's id, but not the member's name.
        PpcpBridge.requestWithParams(
            "kickOutFamilyMember", mapOf(
                "_familyID" to familyID,
                "_userName" to userName,
                "_memberID" to memberID
            )
        )
    }

    /**
     * 修改家族信息
     * @param familyID familyID
     * @param userName username
     * @param familyName 家族名称
     * @param familyAvatar 家族头像
     * @param familyNotice 家族公告
     * @param familyBackground 家族背景
     */
    @JvmStatic
    fun modifyFamilyInfo(
        familyID: Int,
        userName: String,
        familyName: String,
        familyAvatar: String,
        familyNotice: String,
        familyBackground: String
    ) {
        // All six fields are always sent, so a caller changing one field must still pass the
        // current values of the others.
        PpcpBridge.requestWithParams(
            "modifyFamilyInfo", mapOf(
                "_familyID" to familyID,
                "_userName" to userName,
                "_familyName" to familyName,
                "_familyAvatar" to familyAvatar,
                "_familyNotice" to familyNotice,
                "_familyBackground" to familyBackground
            )
        )
    }

    /**
     * 查询玩家发送的申请状态
     */
    @JvmStatic
    fun queryApplyFamilyState() {
        // Null is passed as the parameter map because this query takes no arguments.
        PpcpBridge.requestWithParams(
            "queryApplyFamilyState", null
        )
    }

    /**
     * @param familyID familyID
     * @param lastSeq 上次返回的lastSeq
     */
    @JvmStatic
    fun queryBattleableFamilyList(familyID: Int, lastSeq: Long) {
        // Pages through battleable families using the lastSeq from the previous response, like
        // queryFamilyBattleRecordList.
        PpcpBridge.requestWithParams(
            "queryBattleableFamilyList", mapOf(
                "_familyID" to familyID,
                "_lastSeq" to lastSeq
            )
        )
    }

    /**
     * 家族宝箱开箱请求
     */
    fun openFamilyBox(weekCombatPoints: Int, userName: String, familyID: Int) {
        // This method has no @JvmStatic, so Java callers reach it through FamilyRequests.INSTANCE
        // rather than as a static method.
        PpcpBridge.requestWithParams("openFamilyBox", mapOf(
            "_weekCombatPoints" to weekCombatPoints,
            "_userName" to userName,
            "_familyID" to familyID
        ))
    }

    /**
     * 搜索可PK的家族
     * @param familyID familyID
     * @param keywords 搜索关键字
     */
    @JvmStatic
    fun searchBattleableFamilyList(familyID: Int, keywords: String) {
        // The keywords parameter is sent under the key "_searchName".
        PpcpBridge.requestWithParams(
            "searchBattleableFamilyList", mapOf(
                "_familyID" to familyID,
                "_searchName" to keywords
            )
        )
    }

    /**
     * 设置家族成员角色
     * @param familyID familyID
     * @param memberID 成员ID
     * @param role 角色
     */
    @JvmStatic
    fun setFamilyMemberRole(familyID: Int, memberID: Int, role: Int) {
        // role is sent as a plain Int code, together with the family and member ids.
        PpcpBridge.requestWithParams(
            "setFamilyMemberRole", mapOf(
                "_familyID" to familyID,
                "_memberID" to memberID,
                "_role" to role
            )
        )
    }

    /**
     * 在房间内开始家族PK打地鼠
     * @param familyID familyID
     */
    @JvmStatic
    fun startFamilyBattleSolneRo(familyID: Int) {
        // Only the family id is sent. The game id that endFamilyBattleSolneRo later needs is not
        // produced by this method.
        PpcpBridge.requestWithParams(
            "startFamilyBattleSolneRo", mapOf(
                "_familyID" to familyID
            )
        )
    }
}
