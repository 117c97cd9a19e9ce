package cn.velmeria.lmkit.extend

import android.util.TypedValue
import android.widget.TextView

import androidx.annotation.FloatRange

import java.util.Locale

/**
 * TextView按语言自适应字体大小
 * @param unit 尺寸单位 默认[TypedValue.COMPLEX_UNIT_SP]
 * @param size 默认字体大小
 * @param language 目标语言，与[Locale.toLanguageTag]匹配
 * @param matchSize 匹配到语言后的字体大小
 * @param tvs Textviews
 */
fun autoSizeByLanguage(unit: Int = TypedValue.COMPLEX_UNIT_SP,
                       @FloatRange(from = 0.0) size: Float,
                       language: String,
                       @FloatRange(from = 0.0) matchSize: Float,
                       vararg tvs: TextView) {
    var tSize = size
    // This is a substring match on the whole tag: "zh" matches both "zh-CN" and "zh-Hant-TW". The
    // locale is read on each call.
    val l = Locale.getDefault().toLanguageTag()
    if (l.contains(language)) {
        tSize = matchSize
    }
    // Every view gets the same size; with no views nothing is set.
    tvs.forEach {
        it.setTextSize(unit, tSize)
    }
}


/**
 * TextView按语言自适应字体大小
 * @param unit 尺寸单位 默认[TypedValue.COMPLEX_UNIT_SP]
 * @param size 默认字体大小
 * @param sizeMap 语言和匹配字体大小
 * @param tvs Textviews
 */
fun autoSizeByLanguage(unit: Int = TypedValue.COMPLEX_UNIT_SP,
                       @FloatRange(from = 0.0) size: Float,
                       sizeMap: Map<String, Float>,
                       vararg tvs: TextView) {
    var tSize = size
    val l = Locale.getDefault().toLanguageTag()
    // There is no break, so when several keys match, the last one in the map's iteration order
    // wins.
    sizeMap.forEach {
        if (l.contains(it.key)) {
            tSize = it.value
        }
    }
    tvs.forEach {
        it.setTextSize(unit, tSize)
    }
}

/**
 * TextView按语言自适应字体大小
 * @param unit 尺寸单位 默认[TypedValue.COMPLEX_UNIT_SP]
 * @param size 默认字体大小
 * @param language 目标语言，与[Locale.toLanguageTag]匹配
 * @param matchSize 匹配到语言后的字体大小
 * @receiver TextView
 */
fun TextView.autoSizeByLanguage(unit: Int = TypedValue.COMPLEX_UNIT_SP,
                                @FloatRange(from = 0.0) size: Float,
                                language: String,
                                @FloatRange(from = 0.0) matchSize: Float) {
    var tSize = size
    val l = Locale.getDefault().toLanguageTag()
    if (l.contains(language)) {
        tSize = matchSize
    }
    setTextSize(unit, tSize)
}


/**
 * TextView按语言自适应字体大小
 * @param unit 尺寸单位 默认[TypedValue.COMPLEX_UNIT_SP]
 * @param size 默认字体大小
 * @param sizeMap 语言和匹配字体大小
 * @receiver TextView
 */
fun TextView.autoSizeByLanguage(unit: Int = TypedValue.COMPLEX_UNIT_SP,
                                @FloatRange(from = 0.0) size: Float,
                                sizeMap: Map<String, Float>) {
    var tSize = size
    val l = Locale.getDefault().toLanguageTag()
    // This stops at the first matching key, unlike the vararg overload, where the last match wins.
    for (entry in sizeMap.entries) {
        if (l.contains(entry.key)) {
            tSize = entry.value
            break
        }
    }
    setTextSize(unit, tSize)
}
