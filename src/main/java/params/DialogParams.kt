package params

import java.io.Serializable

/**
 * What SimpleDialog shows: the message, an optional title whose first match of highlight is
 * coloured, and the button texts (0 keeps the layout's own). It goes into the dialog's arguments,
 * so it is Serializable.
 */
data class DialogParams(
    val message: String? = null,
    val title: String? = null,
    val highlight: String? = null,
    val tag: String? = null,
    val giftName: String? = null,
    val isSell: Boolean = false,
    val price: Int = 0,
    val negativeTextId: Int = 0,
    val positiveTextId: Int = 0
) : Serializable
