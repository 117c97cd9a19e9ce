/*
 * Holds begin and end times, a remaining duration, a current and total progress pair, and a count.
 * Gson reads them from underscore-prefixed JSON keys. Every field defaults to zero, and the class
 * is Serializable.
 */
package app.coin

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ExchgCert(@SerializedName("_beginDT") val beginDT: Long = 0,
                     @SerializedName("_endDT") val endDT: Long = 0,
                     @SerializedName("_leftDur") val leftDur: Long = 0,
                     @SerializedName("_curProgress") val curProgress: Long = 0,
                     @SerializedName("_totalProgress") val totalProgress: Long = 0,
                     @SerializedName("_exchgCert") val exchgCert: Int = 0) : Serializable
