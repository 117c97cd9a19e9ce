/*
 * Models one family task: Gson fills the underscore keys, while order, name, minVersion and
 * coinCombatPoint are set locally. The task moves between Android components as a Parcelable, and
 * the secondary constructor reads fields in exactly the sequence writeToParcel writes them. Tasks
 * sort by order, and State turns the raw taskState code into an enum value.
 */
package family.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FamilyTask(
    @SerializedName("_familyID")
    var familyID: Int = 0,
    @SerializedName("_taskID")
    val taskID: Int = 0,
    @SerializedName("_taskState")
    val taskState: Int = 0,
    @SerializedName("_curCnt")
    val curCnt: Int = 0,
    @SerializedName("_totalCnt")
    val totalCnt: Int = 0,
    @SerializedName("_leftDur")
    val leftDur: Int = 0,
    @SerializedName("_combatPoints")
    val combatPoints: Long = 0L,
    var order: Int = 0,
    var name: String = "",
    var minVersion: Int = 0
) : Comparable<FamilyTask>, Parcelable {

    // Parceled, but not part of equals/hashCode
    var coinCombatPoint: Long = 0L

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt()
    ) {
        // It is not a constructor parameter, so it is set after the primary constructor runs,
        // matching the final writeLong.
        coinCombatPoint = parcel.readLong()
    }

    @Keep
    enum class State(val field: Int) {
        Undone(1),
        NotReceived(2),
        Completed(3);

        companion object {
            /**
             * Scans the values linearly; a code with no match, such as the default taskState of 0,
             * yields null.
             */
            fun findByField(field: Int): State? {
                for (state in State.values())
                    if (state.field == field) return state
                return null
            }
        }
    }

    /**
     * Any new field must be written here and read in the secondary constructor at the same
     * position, or every later read gets a shifted value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(familyID)
        parcel.writeInt(taskID)
        parcel.writeInt(taskState)
        parcel.writeInt(curCnt)
        parcel.writeInt(totalCnt)
        parcel.writeInt(leftDur)
        parcel.writeLong(combatPoints)
        parcel.writeInt(order)
        parcel.writeString(name)
        parcel.writeInt(minVersion)

        parcel.writeLong(coinCombatPoint)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Sorts tasks by ascending order only, so two different tasks with equal order compare as 0.
     */
    override fun compareTo(other: FamilyTask): Int {
        return order.compareTo(other.order)
    }

    companion object {
        const val ID_SIGNIN = 1
        const val ID_ROOM_LIKE = 2
        const val ID_PROFILE_LIKE = 3
        const val ID_GROUP_SEND_MSG = 5
        const val ID_GOLD_COIN = -1

        @JvmField
        val CREATOR = FamilyTaskCreator()
    }

    class FamilyTaskCreator : Parcelable.Creator<FamilyTask> {
        override fun createFromParcel(parcel: Parcel): FamilyTask {
            return FamilyTask(parcel)
        }

        override fun newArray(size: Int): Array<FamilyTask?> {
            return arrayOfNulls(size)
        }
    }
}
