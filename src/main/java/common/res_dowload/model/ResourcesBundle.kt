/*
 * Describes one downloadable resource bundle as Gson reads it from snake_case JSON keys. Every
 * field has a default, so a missing key leaves zero or an empty string.
 */
package common.res_dowload.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResourcesBundle(
    @SerializedName("bundle_id")
    val bundleId: Int = 0,
    @SerializedName("bundle_type")
    val bundleType: Int = 0,
    @SerializedName("bundle_filename")
    val bundleFilename: String = "",
    @SerializedName("bundle_md5")
    val bundleMd5: String = "",
    @SerializedName("file_size")
    val fileSize: Long = 0,
    @SerializedName("required_disk_space")
    val requiredDiskSpace: Long = 0
)
