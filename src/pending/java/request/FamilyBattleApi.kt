package request

import app.obdefen.NetworkClient

object FamilyBattleApi {


    @JvmStatic
    fun openBattleBox(userName:String,familyId:Int,battleId:Long) {

        val params = mutableMapOf<String, Any>().apply {
            this["_familyID"] = familyId
            this["_battleID"] = battleId
            this["_userName"] = userName
        }
        NetworkClient.requestWithParams("openFamilyBattleBox", params)
    }


    @JvmStatic
    fun queryBattleMemberRank(familyId:Int) {

        val params = mutableMapOf<String, Any>().apply {
            this["_familyID"] = familyId
        }
        NetworkClient.requestWithParams("queryFamilyBattleMemberRank", params)
    }
}
