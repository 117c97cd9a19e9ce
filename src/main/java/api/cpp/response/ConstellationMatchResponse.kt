/*
 * Converts constellation match callbacks into calls on one TransactionEnder. A start result
 * becomes a success flag plus a parsed result, or false and null on a nonzero errno or any
 * exception. A join result becomes the constellation id, with 0 for every failure.
 */
package api.cpp.response

import matchtransaction.TransactionEnder

import app.match2.StartConstellationMatchResult

import api.sync.GsonHolder

import org.json.JSONObject

object ConstellationMatchResponse {
    private val responseImpl = TransactionEnder()


    @JvmStatic
    fun onStartConstellationMatch(errno: Int, json: String) {
        try {
            // The JSON is parsed only when errno is 0. Any exception thrown by the parse or by
            // endStartMatch ends in endStartMatch(false, null).
            if (errno == 0) {
                val result = GsonHolder.instance.gson.fromJson(json, StartConstellationMatchResult::class.java)
                responseImpl.endStartMatch(true, result)
            } else {
                responseImpl.endStartMatch(false, null)
            }
        } catch (ex: Exception) {
            responseImpl.endStartMatch(false, null)
            ex.printStackTrace()
        }
    }

    @JvmStatic
    fun onJoinConstellationMatch(errno: Int, json: String) {
        // On a nonzero errno endJoinMatch reports 0, as it does when parsing fails.
        if (errno == 0) {
            try {
                val jsonObject = JSONObject(json)
                // A missing _constellationID gives 0 here, the same value endJoinMatch receives on
                // failure.
                val result = jsonObject.optInt("_constellationID", 0)
                responseImpl.endJoinMatch(result)
            } catch (ex: Exception) {
                responseImpl.endJoinMatch(0)
                ex.printStackTrace()
            }
        } else {
            responseImpl.endJoinMatch(0)
        }
    }
}
