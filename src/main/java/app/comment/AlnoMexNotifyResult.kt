/*
 * Holds one comment notification parsed by Gson from underscore-prefixed JSON keys. Every
 * constructor parameter has a default of 0, so a key missing from the JSON leaves that field at 0.
 * The overrides below compare, hash and print all five fields.
 */
package app.comment

import com.google.gson.annotations.SerializedName

data class AlnoMexNotifyResult(
        @SerializedName("_userID")
        val userId: Int = 0,
        @SerializedName("_commentID")
        val commentId: Int = 0,
        @SerializedName("_replyCommentID")
        val replyCommentID: Int = 0,
        @SerializedName("_notifyType")
        val notifyType: Int = 0,
        @SerializedName("_updDT")
        val updateTime: Int = 0) {
        /**
         * Two results are equal only when all five integer fields match, and the check stops at
         * the first difference.
         */
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is AlnoMexNotifyResult) return false

                if (userId != other.userId) return false
                if (commentId != other.commentId) return false
                if (replyCommentID != other.replyCommentID) return false
                if (notifyType != other.notifyType) return false
                if (updateTime != other.updateTime) return false

                return true
        }

        /**
         * Folds the fields in declaration order with multiplier 31, wrapping on Int overflow. For
         * example, with every field set to 1 the steps give 1, 32, 993, 30784 and 954305.
         */
        override fun hashCode(): Int {
                var result = userId
                result = 31 * result + commentId
                result = 31 * result + replyCommentID
                result = 31 * result + notifyType
                result = 31 * result + updateTime
                return result
        }

        override fun toString(): String {
                return "AlnoMexNotifyResult(userId=$userId, commentId=$commentId, replyCommentID=$replyCommentID, notifyType=$notifyType, updateTime=$updateTime)"
        }

}
