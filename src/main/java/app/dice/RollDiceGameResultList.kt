/*
 * Gson wrapper that maps the "_list" JSON array to RollDiceGameResult entries.
 */
package app.dice

import com.google.gson.annotations.SerializedName

data class RollDiceGameResultList(
    @SerializedName("_list")
    var list: List<RollDiceGameResult>
)
