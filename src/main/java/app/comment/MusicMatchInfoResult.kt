/*
 * Holds a music match entry parsed by Gson, combining song data, a comment with its author, a
 * result code and a room id. Every constructor parameter has a default, so keys missing from the
 * JSON leave 0 or an empty string. The comment fields are var and can be reassigned after parsing,
 * while the rest stay fixed. equals, hashCode and toString cover all ten fields.
 */
package app.comment

import com.google.gson.annotations.SerializedName

/**
 * Most fields accept either the snake_case key or the underscore-prefixed key. commentNum and code
 * accept only snake_case, and roomId accepts only _roomID.
 */
data class MusicMatchInfoResult(
        @SerializedName(value = "music_id", alternate = ["_musicID"])
        val musicId: Int = 0,
        @SerializedName(value = "music_name", alternate = ["_musicName"])
        val musicName: String = "",
        @SerializedName(value = "singer_name", alternate = ["_singerName"])
        val singerName: String = "",
        @SerializedName(value = "comment_num")
        val commentNum: Int = 0,
        @SerializedName(value = "code")
        val code: Int = 0,
        @SerializedName(value = "comment_id", alternate = ["_commentID"])
        var commentId: Int = 0,
        @SerializedName(value = "comment_content", alternate = ["_commentContent"])
        var commentContent: String = "",
        @SerializedName(value = "comment_user_id", alternate = ["_commentUserID"])
        var commentUserId: Int = 0,
        @SerializedName(value = "comment_user_name", alternate = ["_commentUserName"])
        var commentUserName: String = "",
        @SerializedName(value = "_roomID")
        val roomId: Int = 0) {
        /**
         * String fields are compared by content, because != on String calls equals and does not
         * compare references.
         */
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is MusicMatchInfoResult) return false

                // Fields are checked in declaration order, and the first mismatch returns false.
                if (musicId != other.musicId) return false
                if (musicName != other.musicName) return false
                if (singerName != other.singerName) return false
                if (commentNum != other.commentNum) return false
                if (code != other.code) return false
                if (commentId != other.commentId) return false
                if (commentContent != other.commentContent) return false
                if (commentUserId != other.commentUserId) return false
                if (commentUserName != other.commentUserName) return false
                if (roomId != other.roomId) return false

                return true
        }

        /**
         * All ten fields are included, the reassignable comment fields too. Changing one of them
         * after the object is stored in a HashSet or used as a HashMap key changes its hash, and
         * later lookups can then miss it.
         */
        override fun hashCode(): Int {
                var result = musicId
                // String hashes are mixed in with the same multiplier of 31 as the integer fields,
                // and the arithmetic wraps on Int overflow.
                result = 31 * result + musicName.hashCode()
                result = 31 * result + singerName.hashCode()
                result = 31 * result + commentNum
                result = 31 * result + code
                result = 31 * result + commentId
                result = 31 * result + commentContent.hashCode()
                result = 31 * result + commentUserId
                result = 31 * result + commentUserName.hashCode()
                result = 31 * result + roomId
                return result
        }

        /**
         * Comment text and names are printed as they are, so any log that prints this object
         * includes them.
         */
        override fun toString(): String {
                return "MusicMatchInfoResult(musicId=$musicId, musicName=$musicName, singerName=$singerName, commentNum=$commentNum, code=$code, commentId=$commentId, commentContent=$commentContent, commentUserId=$commentUserId, commentUserName=$commentUserName, roomId=$roomId)"
        }

}
