/*
 * Builds NFT bid, query and transfer requests, each a named call to PpcpBridge.requestWithParams
 * with a parameter map keyed by underscore-prefixed names; nothing is returned.
 */
package request

import api.sync.GsonHolder
import app.obdefen.PpcpBridge
import cn.velmeria.lmkit.utils.runQuietly
import org.json.JSONArray
import org.json.JSONObject

object NftApi {


    fun bidNft(tokenId:Int,bidCoins:Int){

        val params = mutableMapOf<String, Any>().apply {
            this["_bidCoins"] = bidCoins
            this["_tokenID"] = tokenId
        }
        PpcpBridge.requestWithParams("bidNFT", params)
    }


    /**
     * Sends the request with a null parameter map.
     */
    fun queryNftBids() {
        PpcpBridge.requestWithParams("getNFTBids",null)
    }


    fun queryUserNfts(userId:Int,maxCount:Int) {

        val params = mutableMapOf<String, Any>().apply {
            this["_userID"] = userId
            this["_maxCount"] = maxCount
        }
        PpcpBridge.requestWithParams("getUserNFTs", params)
    }


    fun startNftBid(tokenId:Int,minBidCoins:Int) {

        val params = mutableMapOf<String, Any>().apply {
            this["_minBidCoins"] = minBidCoins
            this["_tokenID"] = tokenId
        }
        PpcpBridge.requestWithParams("startBidNFT", params)
    }


    fun transferNfts(toAddress:String,tokenIDs: List<Int> ) {

        // Each id becomes its own object, so ids 7 and 9 produce [{"_tokenID":7},{"_tokenID":9}].
        val tokenIdArray = JSONArray()
        runQuietly {
            for (tokenId in tokenIDs) {
                // Serializes a one-entry map with Gson, then parses that text into a JSONObject
                // for the array.
                tokenIdArray.put(JSONObject(GsonHolder.instance.gson.toJson(mapOf(Pair("_tokenID", tokenId)))))
            }
        }
        // The array is nested as a value under _tokenIDs, next to the destination address.
        val params = mapOf(
            "_toAddress" to toAddress,
            "_tokenIDs" to tokenIdArray
        )


        PpcpBridge.requestWithParams("transferNFTTo", params)
    }


}
