/*
 * Gson and Serializable model of one NFT entry; each field maps to an underscore-prefixed key and
 * defaults to zero or empty when missing.
 */
package app.nft.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NftInfo(
    @SerializedName("_tokenID")
    val tokenId:Int=0,
    @SerializedName("_name")
    val name:String="",
    @SerializedName("_filename")
    val fileName:String="",
    @SerializedName("_isBiding")
    val isBiding:Int=0,
    @SerializedName("_userID")
    val userID:Int=0,
    @SerializedName("_status")
    val status:Int=0,
    @SerializedName("_description")
    val description:String="",
):Serializable
