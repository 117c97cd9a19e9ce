/*
 * Gson-mapped, Serializable record of a family's editable profile (name, avatar, notice,
 * background) tagged with the user and family IDs, whose equality ignores both IDs so that two
 * updates with the same display fields compare as equal.
 */
package family.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 家族信息更新
 **/
@Keep
data class FamilyUpdateInfo(
    @SerializedName("_userID")
    var userID: Int = 0,                    // 用户ID
    @SerializedName("_familyID")
    var familyID: Int = 0,                  // 家族ID
    @SerializedName("_familyName")
    var familyName: String = "",            // 家族名称
    @SerializedName("_familyAvatar")
    var familyAvatar: String = "",          // 家族头像
    @SerializedName("_familyNotice")
    var familyNotice: String = "",          // 群公告
    @SerializedName("_familyBackground")
    var familyBackground: String = ""       // 家族背景
) : Serializable {

    // 只比较家族名称、头像、公告和背景，不比较用户ID和家族ID
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FamilyUpdateInfo

        if (familyName != other.familyName) return false
        if (familyAvatar != other.familyAvatar) return false
        if (familyNotice != other.familyNotice) return false
        if (familyBackground != other.familyBackground) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same four fields that equals compares, so equal objects always share a hash;
        // for example, records that differ only in userID (1 vs 2) are equal and land in the same
        // hash bucket.
        var result = familyName.hashCode()
        result = 31 * result + familyAvatar.hashCode()
        result = 31 * result + familyNotice.hashCode()
        result = 31 * result + familyBackground.hashCode()
        return result
    }
}
