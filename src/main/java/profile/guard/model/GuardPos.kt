/*
 * Maps the two guard slots to the integer codes used in JSON and parcels; fromField gives null for
 * any other code.
 */
package profile.guard.model

import androidx.annotation.Keep

@Keep
enum class GuardPos(private val field: Int) {

    Left(0),

    Right(1);

    fun getField(): Int = field

    companion object {
        fun fromField(field: Int): GuardPos? {
            for (guardPos in values()) {
                if (field == guardPos.getField()) return guardPos
            }
            return null
        }
    }
}
