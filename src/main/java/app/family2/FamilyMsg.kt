/*
 * Holds one family message as a Serializable value mapped by Gson, where every JSON key has a
 * leading underscore, such as _familyID for familyID. Every constructor parameter has a default,
 * so Kotlin gives the class a no-arg constructor, and fields missing from the JSON keep 0, an
 * empty string, false, or -1 for opType. Equality, hashing and the text form are written out by
 * hand over the same 26 fields. They stay consistent only if any new field is added to all three.
 */
package app.family2

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * This is a plain class rather than a data class, so value equality, hashing and the printed form
 * come only from the overrides below, and there is no generated copy or component functions.
 */
class FamilyMsg(
    @SerializedName("_familyID")
    var familyID: Long = 0,

    @SerializedName("_familyName")
    var familyName: String = "",

    @SerializedName("_familyAvatar")
    var familyAvatar: String = "",

    @SerializedName("_inviteID")
    var inviteID: Long = 0,

    @SerializedName("_inviteName")
    var inviteName: String = "",

    @SerializedName("_memberID")
    var memberID: Long = 0,

    @SerializedName("_memberName")
    var memberName: String = "",

    @SerializedName("_oldMasterID")
    var oldMasterID: Long = 0,

    @SerializedName("_oldMasterName")
    var oldMasterName: String = "",

    @SerializedName("_newMasterID")
    var newMasterID: Long = 0,

    @SerializedName("_newMasterName")
    var newMasterName: String = "",

    @SerializedName("_userID")
    var userID: Long = 0,

    @SerializedName("_opType")
    var opType: Int = -1,

    @SerializedName("_familyLevel")
    var familyLevel: Int = 0,

    @SerializedName("_oldFamilyLevel")
    var oldFamilyLevel: Int = 0,

    @SerializedName("_proCombatPoints")
    var proCombatPoints: Long = 0,

    @SerializedName("_userName")
    var userName: String = "",

    @SerializedName("_giftName")
    var giftName: String = "",

    @SerializedName("_cfgID")
    var cfgID: Int = 0,

    @SerializedName("_rewardType")
    var rewardType: Int = 0,

    @SerializedName("_rewardID")
    var rewardID: Int = 0,

    @SerializedName("_rewardCnt")
    var rewardCnt: Int = 0,

    @SerializedName("_description")
    var description: String = "",

    @SerializedName("_familyMessageType")
    var familyMessageType: Int = 0,

    @SerializedName("_battleID")
    var battleID: Long = 0,

    @SerializedName("_isOpen")
    var isOpen: Boolean = false

) : Serializable {

    // Two messages are equal only when all 26 fields match. The identity check returns early, and
    // null or any object that is not a FamilyMsg is never equal. Strings are compared by content,
    // not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FamilyMsg) return false

        if (familyID != other.familyID) return false
        if (familyName != other.familyName) return false
        if (familyAvatar != other.familyAvatar) return false
        if (inviteID != other.inviteID) return false
        if (inviteName != other.inviteName) return false
        if (memberID != other.memberID) return false
        if (memberName != other.memberName) return false
        if (oldMasterID != other.oldMasterID) return false
        if (oldMasterName != other.oldMasterName) return false
        if (newMasterID != other.newMasterID) return false
        if (newMasterName != other.newMasterName) return false
        if (userID != other.userID) return false
        if (opType != other.opType) return false
        if (familyLevel != other.familyLevel) return false
        if (oldFamilyLevel != other.oldFamilyLevel) return false
        if (proCombatPoints != other.proCombatPoints) return false
        if (userName != other.userName) return false
        if (giftName != other.giftName) return false
        if (cfgID != other.cfgID) return false
        if (rewardType != other.rewardType) return false
        if (rewardID != other.rewardID) return false
        if (rewardCnt != other.rewardCnt) return false
        if (description != other.description) return false
        if(familyMessageType != other.familyMessageType) return  false
        if(battleID != other.battleID) return false
        if(isOpen != other.isOpen) return false
        return true
    }

    // Folds the fields in the same order as equals, multiplying by 31 at each step, so equal
    // messages always hash alike, and Int overflow simply wraps around. For example, familyID 0
    // and an empty familyName give 31 * 0 + 0 = 0 after two steps. Every field is a var, so
    // changing one after the message is stored in a HashSet, or used as a HashMap key, changes its
    // hash and the entry can no longer be found.
    override fun hashCode(): Int {
        var result = familyID.hashCode()
        result = 31 * result + familyName.hashCode()
        result = 31 * result + familyAvatar.hashCode()
        result = 31 * result + inviteID.hashCode()
        result = 31 * result + inviteName.hashCode()
        result = 31 * result + memberID.hashCode()
        result = 31 * result + memberName.hashCode()
        result = 31 * result + oldMasterID.hashCode()
        result = 31 * result + oldMasterName.hashCode()
        result = 31 * result + newMasterID.hashCode()
        result = 31 * result + newMasterName.hashCode()
        result = 31 * result + userID.hashCode()
        // Int fields are added unchanged because an Int's hash is its own value.
        result = 31 * result + opType
        result = 31 * result + familyLevel
        result = 31 * result + oldFamilyLevel
        result = 31 * result + proCombatPoints.hashCode()
        result = 31 * result + userName.hashCode()
        result = 31 * result + giftName.hashCode()
        result = 31 * result + cfgID
        result = 31 * result + rewardType
        result = 31 * result + rewardID
        result = 31 * result + rewardCnt
        result = 31 * result + description.hashCode()
        result = 31 * result + familyMessageType
        result = 31 * result + battleID.hashCode()
        // The Boolean adds 1 for true and 0 for false.
        result = 31 * result + (if (isOpen) 1 else 0)
        return result
    }

    // Prints every field by name, including user names and description text, so logging a message
    // shows all of them.
    override fun toString(): String {
        return "FamilyMsg(familyID=$familyID, familyName=$familyName, familyAvatar=$familyAvatar, inviteID=$inviteID, inviteName=$inviteName, memberID=$memberID, memberName=$memberName, oldMasterID=$oldMasterID, oldMasterName=$oldMasterName, newMasterID=$newMasterID, newMasterName=$newMasterName, userID=$userID, opType=$opType, familyLevel=$familyLevel, oldFamilyLevel=$oldFamilyLevel, proCombatPoints=$proCombatPoints, userName=$userName, giftName=$giftName, cfgID=$cfgID, rewardType=$rewardType, rewardID=$rewardID, rewardCnt=$rewardCnt, description=$description, familyMessageType=$familyMessageType, battleID=$battleID, isOpen=$isOpen)"
    }
}
