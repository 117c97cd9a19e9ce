/*
 * Describes one family member, read from JSON under either of two id keys and passed between
 * Android components as a Parcelable. writeToParcel and FamilyMemberCreator must write and read
 * the same five fields in the same order. The diff method reports whether a member's compared
 * fields changed.
 */
package family.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class FamilyMember(
    @SerializedName(value = "_memberID", alternate = ["member_id"])
    val memberID: Int = 0,
    @SerializedName("_role")
    var role: Int = 0,

    @SerializedName("_roomID")
    val roomID: Int = 0,

    @SerializedName("_combatPoints")
    val combatPoints: Long = 0,

    @SerializedName("_weekCombatPoints")
    val weekCombatPoints: Long = 0,
) : Parcelable {
    /**
     * Returns true for null or when id, role, room or combat points differ; weekCombatPoints is
     * not compared, so a change only there yields false.
     */
    fun diff(member: FamilyMember?): Boolean {
        if (member == null) {
            return true
        }
        return (memberID != member.memberID
                || role != member.role
                || roomID != member.roomID
                || combatPoints != member.combatPoints)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here (int, int, int, long, long) must match the positional constructor call in
     * createFromParcel.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeInt(memberID)
        out.writeInt(role)
        out.writeInt(roomID)
        out.writeLong(combatPoints)
        out.writeLong(weekCombatPoints)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FamilyMember> = FamilyMemberCreator()
    }

    class FamilyMemberCreator : Parcelable.Creator<FamilyMember> {
        override fun createFromParcel(parcel: Parcel): FamilyMember {
            return FamilyMember(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
            )
        }

        override fun newArray(i: Int): Array<FamilyMember?> {
            return arrayOfNulls(i)
        }
    }
}
