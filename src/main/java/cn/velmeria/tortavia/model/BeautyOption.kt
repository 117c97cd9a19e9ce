/*
 * Describes one selectable option within a beauty category, identified by beautyTag and optionTag,
 * with a level in the range 0 to 1 and an optional name resource and icon. The extension functions
 * derive keys from the tags. The option's selected-state key depends only on beautyTag, so every
 * option of one category shares it. When beautyTag equals a type's tag, it also matches that
 * type's getSelectedTag. The unique key combines both tags.
 */
package cn.velmeria.tortavia.model

import androidx.annotation.FloatRange
import androidx.annotation.Keep
import androidx.annotation.StringRes
import cn.velmeria.tortavia.data.DataSources

/**
 * NoneOption passes this as its optionTag, so effect lookups for a none option use this value.
 */
const val NONE_OPTION_TAG = ""

/**
 * @param optionTag 不同美颜下的唯一标识。
 */
@Keep
open class BeautyOption(
    val beautyTag: String,
    val optionTag: String,
    /**
     * 是否支持美颜强度动态设置
     */
    val supportLevel: Boolean = false,
    /**
     * 美颜强度默认值
     */
    @FloatRange(from = 0.0, to = 1.0)
    val defBeautyLevel: Float = 0f,
    /**
     *  当前美颜强度
     */
    @FloatRange(from = 0.0, to = 1.0)
    var beautyLevel: Float = 0f,
    /**
     * 该美颜资源For Android 名称
     */
    @StringRes
    val optionNameRes: Int? = null,
    /**
     * 该美颜资源For Android 图标
     */
    val optionIcon: OptionIcon? = null
)

/**
 * @return 关联的美颜类型
 */
fun BeautyOption.getBeautyType() = BeautyType.find(beautyTag)

/**
 * @return 该项的选中状态唯一Tag，同一方案下唯一
 */
fun BeautyOption.getSelectedTag() = "tortavia_${beautyTag}_selected"

/**
 * @return 美颜选项唯一Tag
 */
fun BeautyOption.getUniqueTag() = "tortavia_${beautyTag}_${optionTag}"

/**
 * @return 该项的资源位置，可为空
 */
fun BeautyOption.getEffect() = DataSources.getEffect(optionTag)

/**
 * @return 该项的选中状态唯一Tag，同一布局下唯一
 */
fun BeautyType.getSelectedTag() = "tortavia_${tag}_selected"
