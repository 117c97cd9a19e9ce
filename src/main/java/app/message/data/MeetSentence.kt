package app.message.data

import com.google.gson.annotations.SerializedName

/**
 * An opening line offered to start a chat with a stranger: its id, the text, and the gender and
 * match type it suits.
 */
data class MeetSentence(
    @SerializedName(value = "sentence_id", alternate = ["id"])
    val sentenceId: Int = 0,
    @SerializedName(value = "content", alternate = ["text"])
    val text: String = "",
    @SerializedName("gender_type")
    val genderType: Int = 0,
    @SerializedName("match_type")
    val matchType: Int = 0
)
