/*
 * Turns a format string and chained arguments into a SpannableString, giving a ForegroundColorSpan
 * to each argument whose color differs from the default. Arguments go into an ordered map through
 * arg or argWithColor. Build then formats the string with the colored arguments wrapped in
 * brackets, finds each bracketed text, removes the brackets and spans what remains. Arguments must
 * be added in the order of the format's placeholders.
 */
package app.compat2

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import app.context.AppContext
import cn.velmeria.lmkit.R
import java.util.Locale
import java.util.regex.Pattern

class SpannableFormatter @JvmOverloads constructor(private val format: String, @ColorInt private val color: Int = AppContext.getColor(R.color.common_text_black)) {

    companion object {
        private val bracketPattern = Pattern.compile(".*?(\\[.+]).*?")
    }

    /**
     * Keeps insertion order; repeating an argument keeps its first position but takes the latest
     * color, and yields one fewer format value.
     */
    private val argColors = mutableMapOf<Any, Int>()

    private fun putArgColor(arg: Any, @ColorInt color: Int): SpannableFormatter {
        argColors[arg] = color
        return this
    }

    private fun customColorArgs(): Array<Any> {
        return argColors.filterValues { it != color }.keys.toTypedArray()
    }

    private fun formatArgs(): Array<Any> {
        return argColors.map {
            if (it.value == color) {
                it.key
            } else {
                String.format(Locale.ENGLISH, "[%s]", it.key)
            }
        }.toTypedArray()
    }

    fun arg(arg: Any): SpannableFormatter {
        return putArgColor(arg, color)
    }

    fun argWithColor(arg: String, @ColorInt color: Int): SpannableFormatter {
        return putArgColor(arg, color)
    }

    fun build(): SpannableString {
        val args = formatArgs()
        val argColors = customColorArgs()
        // Filtered in the same map order as customColorArgs, so colors[index] belongs to the
        // argument at that index in argColors.
        val colors = this.argColors.values.filter { it != color }.toTypedArray()

        val format = String.format(Locale.ENGLISH, format, *args)
        val builder = StringBuilder(format)

        val matcher = bracketPattern.matcher(format)
        // '.' skips line breaks, so multi-line text gets no spans. Each custom argument's
        // bracketed text is replaced by the argument alone and colored.
        val spanList = if (matcher.matches()) {
            val spans = ArrayList<SpanBean>(argColors.size)
            argColors.forEachIndexed { index, arg ->
                val start = builder.indexOf("[$arg]")
                if (start < 0) return@forEachIndexed
                // Example: "Hi %s" with argWithColor("Bob", red) formats to "Hi [Bob]"; start is
                // 3, end is 8, and the span covers 3 to 6, the bare "Bob".
                val end = start + arg.toString().length + 2
                val spanEnd = start + arg.toString().length
                // Later searches run on the already shortened builder, so their offsets stay
                // correct.
                builder.replace(start, end, arg.toString())
                spans.add(SpanBean(ForegroundColorSpan(colors[index]), start, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE))
            }
            spans
        } else {
            null
        }


        return SpannableString(builder).apply {
            spanList?.forEach {
                setSpan(it.what, it.start, it.end, it.flag)
            }
        }
    }
}
