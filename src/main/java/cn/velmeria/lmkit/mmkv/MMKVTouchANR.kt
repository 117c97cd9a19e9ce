/*
 * Counts unfinished touches on TextViews per text, in the MMKV store with the ID touchCrashText.
 * An ACTION_DOWN increments the count for the text, and endTouchTextView deletes the key, so a key
 * remains only while its touch has not ended. containsCrashText treats a count above 1 as a hit.
 * getReportContent writes every remaining key as a SpecialText JSON line tagged touch_anr.
 */
package cn.velmeria.lmkit.mmkv

import android.view.MotionEvent
import android.widget.TextView
import cn.velmeria.lmkit.mmkv.model.SpecialText
import com.google.gson.Gson

/**
 * 开始触摸记录,结束触摸记录,
 * 比如整个过程中发生了ANR，就应该把这个textView记录下来
 */
object MMKVTouchANR : AbsMMKV() {

    private val TAG = "MMKVTouchCrash"
    private val MMAP_ID = "touchCrashText"

    override fun getTAG(): String {
        return TAG
    }

    override fun getReportContent(): String {
        val gson = Gson()
        val stringBuilder = StringBuilder()
        this.getMmkv().allKeys()?.forEach {
            stringBuilder.append("\n")
            stringBuilder.append(gson.toJson(SpecialText("touch_anr", it)))
            stringBuilder.append("\n")
        }
        return stringBuilder.toString()
    }

    /**
     * 存在就返回true,否则返回false
     */
    @JvmStatic
    fun containsCrashText(tv: TextView): Boolean {
        return this.containsCrashText(tv.text.toString())
    }

    /**
     * 是否包含crash文本
     * @param msg 文本
     */
    @JvmStatic
    fun containsCrashText(msg: String): Boolean {
        if (msg.isBlank()) {
            return false
        }
        // 固定的可以精准匹配
        if (this.getMmkv().containsKey(msg)) {
            // A single unfinished touch (count 1) is not enough; the text must have been left open
            // at least twice.
            return this.getMmkv().decodeInt(msg, 0) > 1
        }
        // 不是固定的文本,只能通过包含关系来匹配
        if (msg.length > 20) {
            this.getMmkv().allKeys()?.forEach {
                if (it.contains(msg)) {
                    return this.getMmkv().decodeInt(it, 0) > 1
                }
            }
        }
        return false
    }

    /**
     * ACTION_DOWN 记录
     */
    @JvmStatic
    fun startTouchTextView(tv: TextView, event: MotionEvent) {
        if (event.action != MotionEvent.ACTION_DOWN) {
            return
        }
        val text = tv.text.toString()
        // 不能为空文本
        if (text.isBlank()) {
            return
        }
        val textRecordCount = this.getMmkv().decodeInt(text, 0)
        // Repeated down events without an end keep counting up, for example 0, then 1, then 2.
        this.getMmkv().encode(text, textRecordCount + 1)
    }

    /**
     * 结束触摸, 记录清空
     */
    @JvmStatic
    fun endTouchTextView(tv: TextView) {
        val text = tv.text.toString()
        // 不能为空文本
        if (text.isBlank()) {
            return
        }
        if (this.getMmkv().contains(text)) {
            // The whole count is removed, whatever its value.
            this.getMmkv().removeValueForKey(text)
        }
    }

    override fun getMMAP_ID(): String {
        return MMAP_ID
    }

}
