/*
 * Lists the five beauty categories, each with the string tag that options reference.
 */
package cn.velmeria.tortavia.model

import android.annotation.SuppressLint
import androidx.annotation.Keep
import cn.velmeria.tortavia.data.DataSources

/**
 * 美颜类型
 */
@Keep
@SuppressLint("ResourceType")
enum class BeautyType(val tag: String) {
    Beauty("Beauty"), Shape("Shape"), Filter("Filter"), Sticker("Sticker"), Palette("Palette");

    companion object {
        /**
         * Scans the values in order and matches the tag exactly and case-sensitively. It returns
         * null for an unknown tag.
         */
        fun find(tag: String): BeautyType? {
            for (type in values()) {
                if (type.tag == tag) return type
            }
            return null
        }
    }
}

/**
 * @return 该项对应的标题资源
 */
fun BeautyType.getTitleRes() = DataSources.getBeautyTitleRes(this)
