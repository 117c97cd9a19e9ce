/*
 * Data class whose equals and hashCode are narrowed to userId, so meetDt, which defaults to the
 * moment of creation, does not affect equality. The generated copy and component functions still
 * carry meetDt.
 */
package app.meet.model

import com.google.gson.annotations.SerializedName

data class MeetUser(
    @SerializedName("_userID")
    val userId: Int = 0,
    private val meetDt: Long = System.currentTimeMillis()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MeetUser

        if (userId != other.userId) return false

        return true
    }

    override fun hashCode(): Int {
        return userId
    }

    override fun toString(): String {
        return "MeetUser(userId=$userId, meetDt=$meetDt)"
    }
}
