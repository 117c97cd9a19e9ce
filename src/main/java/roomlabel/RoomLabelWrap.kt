/*
 * Holds one room label with its normal and selected icons, backgrounds and text colours.
 */
package roomlabel

import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt

import app.topic.RoomLabel

data class RoomLabelWrap(
    var labelIcon: Drawable? = null,
    var selectedLabelIcon: Drawable? = null,
    var labelBg: Drawable? = null,
    var selectedLabelBg: Drawable? = null,
    @ColorInt
    var labelTextColor: Int = 0,
    @ColorInt
    var selectedTextColor: Int = 0,
    val labelTypeName: String = "",
    val actualLabel: RoomLabel = RoomLabel(),
    val labelViewType: Int = 0
) {
    /**
     * Example: view type 2 and label name "music" give "2_music", so the same name under different
     * view types yields distinct keys.
     */
    fun getKey(): String = "${labelViewType}_${actualLabel.labelName}"
}
