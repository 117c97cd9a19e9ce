/*
 * Gson model of a round state read from JSON fields with an underscore prefix; reciveTime has no
 * @SerializedName, so Gson matches it by its own name.
 */
package app.dice

import com.google.gson.annotations.SerializedName

data class RollDiceStateResult(
    @SerializedName("_step")
    var step: Int,

    @SerializedName("_duration")
    var duration: Int,

    @SerializedName("_isStop")
    var isStop: Int,

    @SerializedName("_reason")
    var reason: Int,

    @SerializedName("_list")
    var list: List<Reward>,

    var reciveTime: Long
) {
}
