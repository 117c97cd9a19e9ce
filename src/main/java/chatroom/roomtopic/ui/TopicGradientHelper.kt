/*
 * Builds rounded linear gradient backgrounds that run from bottom-left to top-right, taking their
 * colors from comma-separated strings such as "#FF0000,#0000FF". Each entry is parsed on its own,
 * and any entry that fails to parse becomes blue. A single color is doubled so the gradient has
 * two stops. createGradientDrawable uses resource colors when the string is empty: the three-stop
 * official palette for tag type 1 and a flat default color for any other type.
 */
package chatroom.roomtopic.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import app.context.AppContext

object TopicGradientHelper {
    /**
     *  注釋：字符串顏色解析
     * @param colorString 字符串顏色
     */
    @JvmStatic
    fun parseColors(colorString: String): IntArray {
        // Pieces are not trimmed, so a space after a comma makes that entry fail and turn blue. An
        // empty input still yields one empty piece, which also becomes one blue entry.
        return colorString.split(",").map { colorString ->
            parseColorOrDefault(colorString)
        }.toIntArray()
    }


    @JvmStatic
    fun joinColors(vararg colors: String): String {
        return StringBuilder().apply {
            for ((index, color) in colors.withIndex()) {
                append(color)
                // A comma goes between items only, so ("#FF0000", "#0000FF") gives
                // "#FF0000,#0000FF" and no arguments give an empty string.
                if (index != colors.lastIndex) {
                    append(",")
                }
            }
        }.toString()
    }



    @JvmStatic
    fun createGradientDrawable(tagType: Int, colors: String, cornerDp: Float): GradientDrawable {
        val gradientDrawable: GradientDrawable = GradientDrawable()
        gradientDrawable.orientation = GradientDrawable.Orientation.BL_TR
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.cornerRadius = ViewHelper.dp2px(cornerDp).toFloat()
        gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        // Only an empty string falls back here; a string of blanks is parsed and comes out blue.
        if (colors.isNotEmpty()) {
            gradientDrawable.setColors(parseGradientColors(colors))
        } else {
            if (tagType == 1) {
                gradientDrawable.setColors(
                        intArrayOf(
                                AppContext.getColor(R.color.room_official_bg_start_color),
                                AppContext.getColor(R.color.room_official_bg_center_color),
                                AppContext.getColor(R.color.room_official_bg_end_color)
                        ))
            } else {
                gradientDrawable.setColors(
                        intArrayOf(
                                AppContext.getColor(R.color.room_label_default_bg_color),
                                AppContext.getColor(R.color.room_label_default_bg_color)
                        ))
            }
        }
        return gradientDrawable
    }

    @JvmStatic
    fun createGradientDrawableFromString(colors: String, cornerDp: Float): GradientDrawable {
        // There is no resource fallback, so an empty string gives a solid blue fill.
        return createGradientDrawableFromColors(parseGradientColors(colors), cornerDp)
    }

    private fun parseGradientColors(colors: String): IntArray {
        val array = parseColors(colors)
        // A one-entry array becomes, for example, [white, white] and draws a solid fill.
        return if (array.size == 1) intArrayOf(array.first(), array.first()) else array
    }

    @JvmStatic
    fun createGradientDrawableFromColors(colors: IntArray, cornerDp: Float): GradientDrawable {
        val gradientDrawable: GradientDrawable = GradientDrawable()
        gradientDrawable.orientation = GradientDrawable.Orientation.BL_TR
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.cornerRadius = ViewHelper.dp2px(cornerDp).toFloat()
        gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        gradientDrawable.setColors(colors)
        return gradientDrawable
    }

    private fun parseColorOrDefault(colorString: String, default: Int = Color.BLUE): Int {
        return try {
            // Color.parseColor throws on an unrecognized format, so the catch prints the trace and
            // returns the default.
            Color.parseColor(colorString)
        } catch (e: Exception) {
            e.printStackTrace()
            default
        }
    }
}
