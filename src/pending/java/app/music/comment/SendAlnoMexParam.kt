package app.music.comment

import app.moment.MomentUser

/**
 * Names are snake_case, unlike logType and refers; field-name-based JSON emits them as written.
 */
data class SendAlnoMexParam(
    val music_id: Int,
    val comment_content: String,
    val user_id: Int,
    val user_name: String,
    val uplink_user_id: Int,
    val uplink_user_name: String,
    val uplink_comment_id: Int,
    val root_comment_id: Int,
    val music_name: String,
    val singer_name: String,
    val comment_id: Int,

    val reply_user_name: String,
    val reply_user_id: Int,

    val logType: Int,

    val refers: List<MomentUser>,
)
