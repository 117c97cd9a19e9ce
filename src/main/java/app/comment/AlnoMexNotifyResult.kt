package app.comment

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so a key missing from the JSON leaves that field at 0.
 */
data class AlnoMexNotifyResult(
        @SerializedName("_userID")
        val userID: Int = 0,
        @SerializedName("_commentID")
        val commentId: Int = 0,
        @SerializedName("_replyCommentID")
        val replyCommentID: Int = 0,
        @SerializedName("_notifyType")
        val notifyType: Int = 0,
        @SerializedName("_updDT")
        val updDT: Int = 0) {
        /**
         * Compares all five fields, matching the fields that hashCode combines.
         */
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is AlnoMexNotifyResult) return false

                if (userID != other.userID) return false
                if (commentId != other.commentId) return false
                if (replyCommentID != other.replyCommentID) return false
                if (notifyType != other.notifyType) return false
                if (updDT != other.updDT) return false

                return true
        }

        override fun hashCode(): Int {
                // Combines fields with multiplier 31. Equal objects hash equal, and Int overflow
                // wraps without error.
                var result = userID
                result = 31 * result + commentId
                result = 31 * result + replyCommentID
                result = 31 * result + notifyType
                result = 31 * result + updDT
                return result
        }

        override fun toString(): String {
                return "AlnoMexNotifyResult(userID=$userID, commentId=$commentId, replyCommentID=$replyCommentID, notifyType=$notifyType, updDT=$updDT)"
        }

}
