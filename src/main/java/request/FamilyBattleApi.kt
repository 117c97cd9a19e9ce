/*
 * Sends family battle requests by packing the arguments into maps with underscore-prefixed keys
 * and passing each map, with a request name, to PpcpBridge.requestWithParams; nothing is returned.
 */
package request

import app.obdefen.PpcpBridge

object FamilyBattleApi {


    @JvmStatic
    fun openBattleBox(userName:String,familyId:Int,battleId:Long) {

        val params = mutableMapOf<String, Any>().apply {
            this["_familyID"] = familyId
            this["_battleID"] = battleId
            this["_userName"] = userName
        }
        PpcpBridge.requestWithParams("openFamilyBattleBox", params)
    }


    @JvmStatic
    fun queryBattleMemberRank(familyId:Int) {

        val params = mutableMapOf<String, Any>().apply {
            this["_familyID"] = familyId
        }
        PpcpBridge.requestWithParams("queryFamilyBattleMemberRank", params)
    }
}
