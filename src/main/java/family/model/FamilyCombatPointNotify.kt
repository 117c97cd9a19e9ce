/*
 * Carries a family's combat point totals read from JSON under underscored keys; every figure is a
 * Long defaulting to zero, and the class holds no logic.
 */
package family.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class FamilyCombatPointNotify(
    @SerializedName("_familyID")
    val familyID: Int = 0,

    @SerializedName("_coinCombatPoint")
    val coinCombatPoint: Long = 0,

    @SerializedName("_totalCombatPoint")
    val totalCombatPoint: Long = 0,

    @SerializedName("_familyCombatPoint")
    val familyCombatPoint: Long = 0,

    @SerializedName("_weekCombatPoints")
    val weekCombatPoints: Long = 0,
)
