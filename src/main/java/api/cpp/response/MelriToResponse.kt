/*
 * Parses buy-result and list JSON with the shared Gson and passes each result to one
 * MelriToReporter. For a single buy result, the reward type decides whether it is also rebuilt as
 * JSON for the ornament or bubble buy handler. Any exception is reported with a fixed negative
 * status and a null result.
 */
package api.cpp.response

import api.sync.GsonHolder
import app.ornament.Ornament
import app.model8.OrnamentHelper
import cn.velmeria.common.torvedor.base.manager.MasterManager
import org.json.JSONObject
import wealth.reward.MelriToReporter
import melrito.GetMelriToResult
import melrito.MelriToDynamicResult

object MelriToResponse {

    /**
     * Replaces the caller's status whenever anything in a try block throws.
     */
    private const val JSON_PARSE_ERROR = -100001

    private val responseImpl = MelriToReporter()

    @JvmStatic
    fun onGetMelriTo(status: Int, json: String) {
        try {
            val getMelriToResult = GsonHolder.instance.gson.fromJson(json, GetMelriToResult::class.java)
            // If the lookup finds nothing, the ornament type falls back to 0 below.
            val ornament: Ornament? = OrnamentHelper.getManager().findOrnament(getMelriToResult.rewardId)

            responseImpl.reportMelriTo(status, getMelriToResult)

            val rootObject = JSONObject()
            // Reward types other than 0 and 1 are only reported, not forwarded.
            when (getMelriToResult.rewardType) {
                0 -> {
                    //购买装扮
                    rootObject.put("_ornamentID", getMelriToResult.rewardId)
                    rootObject.put("_ornamentType", ornament?.kind ?: 0)
                    rootObject.put("_payType", 0)
                    rootObject.put("_peerID", MasterManager.getMasterId())

                    OrnamentResponse.onBuyOrnament(status, rootObject.toString())
                }

                1 -> {
                    //购买气泡
                    val rootObject = JSONObject(json)
                    rootObject.put("_bubbleID", getMelriToResult.rewardId)
                    rootObject.put("_peerID", MasterManager.getMasterId())

                    BubbleResponse.onBuyMsgBubble(status, rootObject.toString())
                }
            }

        } catch (e: Exception) {
            // Also reached if a forwarding handler throws after the real status was already
            // reported.
            responseImpl.reportMelriTo(JSON_PARSE_ERROR, null)
        }
    }

    @JvmStatic
    fun onQueryMelriToList(status: Int, json: String) {
        try {
            val melriToDynamicResult =
                GsonHolder.instance.gson.fromJson(json, MelriToDynamicResult::class.java)
            responseImpl.reportMelriToList(status, melriToDynamicResult)
        } catch (e: Exception) {
            // A failed list parse is reported through the list callback with a null
            // result.
            responseImpl.reportMelriToList(JSON_PARSE_ERROR, null)
        }
    }


}
