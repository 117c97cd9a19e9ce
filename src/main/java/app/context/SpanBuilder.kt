/*
 * Builds SpannableStringBuilder text in which chosen substrings get a foreground color, a relative
 * size or a click handler. The single-substring methods wrap their arguments in one-element arrays
 * and hand off to the array versions. Each substring is found with indexOf, so only its first
 * occurrence is styled. An absent substring gives start -1 and makes setSpan throw: the array
 * methods log and skip that entry, while setClickableSpan shows the text unstyled.
 */
package app.context

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView
import app.log.Log2

object SpanBuilder {

    fun makeColorSizeSpan(color: Int, size: Float, content: String, subContent: String): SpannableStringBuilder {
        return makeColorSizeSpans(arrayOf(color),
                arrayOf(size),
                content,
                arrayOf(subContent))
    }


    /**
     * colors[i] and sizes[i] pair with subContents[i]. A shorter colors or sizes array throws
     * inside the try, so that entry is logged and skipped. Example: content "Level 12" with
     * subContents ["12"] gives start 6, so both spans cover 6 to 8.
     */
    fun makeColorSizeSpans(colors: Array<Int>, sizes: Array<Float>, content: String, subContents: Array<String>): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder(content)
        for (i in subContents.indices) {
            try {
                val subContent = subContents[i]
                val start = content.indexOf(subContent)
                spannableStringBuilder.setSpan(ForegroundColorSpan(colors[i]), start, start + subContent.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.setSpan(RelativeSizeSpan(sizes[i]), start, start + subContent.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } catch (e: Exception) {
                Log2.error("makeColorSizeRSpan  ", e.toString())
            }

        }
        return spannableStringBuilder
    }

    fun makeColorSpan(color: Int, content: String, subContent: String): SpannableStringBuilder {
        return makeColorSpans(color, content, arrayOf(subContent))
    }


    fun makeColorSpans(color: Int, content: String, subContents: Array<String>): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder(content)
        for (subContent in subContents) {
            try {
                val start = content.indexOf(subContent)
                spannableStringBuilder.setSpan(ForegroundColorSpan(color), start, start + subContent.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } catch (e: Exception) {
                Log2.error("makeColorSpan  ", e.toString())
            }

        }
        return spannableStringBuilder
    }



    fun setClickableSpan(textView:TextView,color:Int,content:String,subContent:String,onClick:()->Unit){
        val start=content.indexOf(subContent)
        val mClickableSpanWithColor=ClickableSpanWithColor(color,onClick)
        val spannableStringBuilder = SpannableStringBuilder(content)
        try {
            spannableStringBuilder.setSpan(mClickableSpanWithColor, start, start + subContent.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }catch (exception:IndexOutOfBoundsException) {
            // subContent not found in content: show the text without the clickable span
        }

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text=spannableStringBuilder
    }

    class ClickableSpanWithColor(private val color: Int, private val onClick:()->Unit):ClickableSpan() {
        override fun onClick(widget: View) {
            onClick.invoke()

        }

        /**
         * Draws the span in the given color with no underline and a transparent background, which
         * replaces the default link look.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds!!.bgColor = 0x00000000
            ds.linkColor = 0x00000000
            ds.color =  color
            ds.isUnderlineText = false
        }



    }





}
