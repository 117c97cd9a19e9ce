/*
 * Holds one family's state as Gson reads it through the SerializedName keys, and moves it between
 * Android components as a Parcelable. simpleDiff compares two snapshots field by field and
 * compares the member lists element by element through FamilyMember.diff. update overwrites the
 * four editable text fields in place, and changeBkg and changePhoto test bits of familyPower.
 * writeToParcel and FamilyParcelCreator.createFromParcel must handle the same fields in the same
 * order, and each list is written as its size followed by its members.
 */
package family.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so the JVM class also gets a no-argument constructor,
 * and keys absent from the JSON keep these defaults.
 */
@Keep
data class Family(
    @SerializedName("_familyID")
    val familyID: Int = 0,
    @SerializedName("_familyName")
    var familyName: String = "",
    @SerializedName("_familyAvatar")
    var familyAvatar: String = "", //公会头像
    @SerializedName("_familyNotice")
    var familyNotice: String = "",
    @SerializedName("_familyBackground")
    var familyBackground: String = "",
    @SerializedName("_curMemberCnt")
    val curMemberCnt: Int = 0,
    @SerializedName("_maxMemberCnt")
    val maxMemberCnt: Int = 0,
    /**
     * 修改家族名称价格
     */
    @SerializedName("_chgNameCoin")
    val chgNameCoin: Int = 0,
    /**
     * 家族级别
     */
    @SerializedName("_familyLevel")
    val familyLevel: Int = 0,
    /**
     * 家族战力
     */
    @SerializedName("_combatPoints")
    val combatPoints: Long = 0,
    /**
     * 当前等级的开始战力
     */
    @SerializedName("_levelBeginPoints")
    val levelBeginPoints: Long = 0,
    /**
     * 下个等级的战力
     */
    @SerializedName("_upCombatPoints")
    val upCombatPoints: Long = 0,
    /**
     * 当前等级升级所需要的战力
     */
    @SerializedName("_proCombatPoints")
    val proCombatPoints: Long = 0,
    /**
     * 家族排名
     */
    @SerializedName("_familyRank")
    val familyRank: Int = 0,
    /**
     * 家族权力（位标志）
     * 1 可以修改头像
     * 2 可以修改背景
     */
    @SerializedName("_familyPower")
    val familyPower: Int = 0,
    /**
     * 过期时间
     */
    @SerializedName("_levelExpireDT")
    val levelExpireDT: Int = 0,
    @SerializedName("_myCombatPoints")
    val myCombatPoints: Long = 0,

    @SerializedName("_roleList")
    val roleList: List<FamilyMember> = emptyList(),

    @SerializedName("_memberList")
    val memberList: List<FamilyMember> = emptyList(),

    @SerializedName("_isMember")
    private val isMember: Int = 0,

    @SerializedName("_weekCombatPoints")
    val weekCombatPoints: Long = 0L,
    @SerializedName("_leftOpenBoxTime")
    val leftOpenBoxTime: Int = 0,
    var receiveTime: Long = 0L,
    @SerializedName("_weekFamilyRank")
    val weekFamilyRank: Int = 0,

    ) : Parcelable {

    // Returns true as soon as one compared field differs, true for a null argument, and false only
    // when every checked field and list element matches; levelBeginPoints, levelExpireDT, isMember
    // and receiveTime are not compared.
    fun simpleDiff(s: Family?): Boolean {
        return when {
            s == null -> {
                true
            }
            familyID != s.familyID -> {
                true
            }
            familyName != s.familyName -> {
                true
            }
            familyAvatar != s.familyAvatar -> {
                true
            }
            familyNotice != s.familyNotice -> {
                true
            }
            familyBackground != s.familyBackground -> {
                true
            }

            curMemberCnt != s.curMemberCnt -> {
                true
            }
            maxMemberCnt != s.maxMemberCnt -> {
                true
            }
            chgNameCoin != s.chgNameCoin -> {
                true
            }
            familyLevel != s.familyLevel -> {
                true
            }
            combatPoints != s.combatPoints -> {
                true
            }

            upCombatPoints != s.upCombatPoints -> {
                true
            }
            proCombatPoints != s.proCombatPoints -> {
                true
            }
            familyRank != s.familyRank -> {
                true
            }
            familyPower != s.familyPower -> {
                true
            }
            myCombatPoints != s.myCombatPoints -> {
                true
            }
            weekCombatPoints != s.weekCombatPoints -> {
                true
            }
            leftOpenBoxTime != s.leftOpenBoxTime -> {
                true
            }
            weekFamilyRank != s.weekFamilyRank -> {
                true
            }


            // This size check must come before the loop below, which indexes s.roleList with this
            // list's indices; with sizes 3 and 2 this branch returns true, so index 2 is never
            // read from the shorter list.
            roleList.size != s.roleList.size -> {
                true
            }
            // A run block used as a when condition yields its Boolean; members are paired by
            // position, so the same members in a different order count as a change whenever
            // FamilyMember.diff reports the pair as different.
            run {
                var hasDiff = false
                for (i in (0 until roleList.size)) {
                    if (roleList[i].diff(s.roleList[i])) {
                        hasDiff = true
                        break
                    }
                }
                hasDiff
            } -> {
                true
            }

            // The same size guard protects the positional memberList loop that follows.
            memberList.size != s.memberList.size -> {
                true
            }
            run {
                var hasDiff = false
                for (i in (0 until memberList.size)) {
                    if (memberList[i].diff(s.memberList[i])) {
                        hasDiff = true
                        break
                    }
                }
                hasDiff
            } -> {
                true
            }


            else -> {
                false
            }
        }
    }

    // Mutates this instance rather than returning a copy, and leaves every other field as it was;
    // because Family is a data class, its equals and hashCode results change after this call.
    fun update(info: FamilyUpdateInfo) {
        familyName = info.familyName
        familyAvatar = info.familyAvatar
        familyBackground = info.familyBackground
        familyNotice = info.familyNotice
    }


    /**
     * 是否可以修改背景
     */
    fun changeBkg(): Boolean {
        // Kotlin applies the infix and before the comparison, so this tests bit value 2; for
        // example, familyPower 3 gives true here and in changePhoto, and familyPower 2 gives true
        // here but false there.
        return familyPower and 2 != 0
    }

    /**
     * 是否可以修改头像
     */
    fun changePhoto(): Boolean {
        // Tests bit value 1 of familyPower, so an odd familyPower allows the avatar change.
        return familyPower and 1 != 0
    }

    // Returns the raw Int from the private field, not a Boolean, so callers choose which value
    // counts as membership.
    fun isMember() = isMember


    // This replaces the data-class toString and leaves out weekCombatPoints, leftOpenBoxTime,
    // receiveTime and weekFamilyRank.
    override fun toString(): String {
        return "Family(familyID=$familyID, familyName='$familyName', familyAvatar='$familyAvatar', " +
                "familyNotice='$familyNotice', familyBackground='$familyBackground', curMemberCnt=$curMemberCnt, " +
                "maxMemberCnt=$maxMemberCnt, chgNameCoin=$chgNameCoin, familyLevel=$familyLevel, " +
                "combatPoints=$combatPoints, levelBeginPoints=$levelBeginPoints, upCombatPoints=$upCombatPoints, " +
                "proCombatPoints=$proCombatPoints, familyRank=$familyRank, familyPower=$familyPower, " +
                "levelExpireDT=$levelExpireDT, myCombatPoints=$myCombatPoints, roleList=$roleList, " +
                "memberList=$memberList, isMember=$isMember)"
    }

    override fun describeContents(): Int {
        return 0
    }

    // The write order here is the read order in createFromParcel; adding or moving a field
    // requires the same change in both places, or every later read takes the wrong bytes.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(familyID)
        dest.writeString(familyName)
        dest.writeString(familyAvatar)
        dest.writeString(familyNotice)
        dest.writeString(familyBackground)
        dest.writeInt(curMemberCnt)
        dest.writeInt(maxMemberCnt)
        dest.writeInt(chgNameCoin)
        dest.writeInt(familyLevel)
        dest.writeLong(combatPoints)
        dest.writeLong(levelBeginPoints)
        dest.writeLong(upCombatPoints)
        dest.writeLong(proCombatPoints)
        dest.writeInt(familyRank)
        dest.writeInt(familyPower)
        dest.writeInt(levelExpireDT)
        dest.writeLong(myCombatPoints)
        // The count comes before the members so that the reader knows how many FamilyMember
        // records to read before it reaches memberList.
        dest.writeInt(roleList.size)
        for (item in roleList) {
            item.writeToParcel(dest, flags)
        }
        dest.writeInt(memberList.size)
        for (item in memberList) {
            item.writeToParcel(dest, flags)
        }
        // isMember and the fields after it follow both lists, so createFromParcel reads them only
        // after it has read every member.
        dest.writeInt(isMember)

        dest.writeLong(weekCombatPoints)

        dest.writeInt(leftOpenBoxTime)
        dest.writeLong(receiveTime)

        dest.writeInt(weekFamilyRank)
    }

    class FamilyParcelCreator : Parcelable.Creator<Family> {
        override fun createFromParcel(source: Parcel): Family {
            val familyID = source.readInt()
            val familyName = source.readString()
            val familyAvatar = source.readString()
            val familyNotice = source.readString()
            val familyBackground = source.readString()
            val curMemberCnt = source.readInt()
            val maxMemberCnt = source.readInt()
            val chgNameCoin = source.readInt()
            val familyLevel = source.readInt()
            val combatPoints = source.readLong()
            val levelBeginPoints = source.readLong()
            val upCombatPoints = source.readLong()
            val proCombatPoints = source.readLong()
            val familyRank = source.readInt()
            val familyPower = source.readInt()
            val levelExpireDT = source.readInt()
            val myCombatPoints = source.readLong()

            // The stored count is both the ArrayList capacity and the loop bound; a count of zero
            // produces an empty list and reads nothing more for it.
            val member1 = source.readInt()
            val roleList = ArrayList<FamilyMember>(member1)
            for (index in 0 until member1) {
                roleList.add(FamilyMember.CREATOR.createFromParcel(source))
            }
            val member2 = source.readInt()
            val memberList = ArrayList<FamilyMember>(member2)
            for (index in 0 until member2) {
                memberList.add(FamilyMember.CREATOR.createFromParcel(source))
            }
            val isMember = source.readInt()

            val weekCombatPoints = source.readLong()
            val leftOpenBoxTime = source.readInt()
            val receiveTime = source.readLong()
            val weekFamilyRank = source.readInt()
            // Arguments are passed by position, so their order must match the constructor
            // parameter order exactly, including the private isMember.
            return Family(
                familyID,
                familyName,
                familyAvatar,
                familyNotice,
                familyBackground,
                curMemberCnt,
                maxMemberCnt,
                chgNameCoin,
                familyLevel,
                combatPoints,
                levelBeginPoints,
                upCombatPoints,
                proCombatPoints,
                familyRank,
                familyPower,
                levelExpireDT,
                myCombatPoints,
                roleList,
                memberList,
                isMember,

                weekCombatPoints,
                leftOpenBoxTime,
                receiveTime,
                weekFamilyRank
            )
        }

        /**
         * Returns an array of nulls of the requested size, which the Parcelable.Creator contract
         * needs for typed arrays.
         */
        override fun newArray(size: Int): Array<Family?> {
            return arrayOfNulls(size)
        }
    }

    // Android looks up a static field named CREATOR; JvmField exposes the property as that field
    // instead of a getter.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Family> = FamilyParcelCreator()
    }
}
