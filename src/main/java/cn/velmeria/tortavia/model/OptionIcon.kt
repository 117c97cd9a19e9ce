/*
 * Pairs an option's normal drawable with a selected drawable, which may be null.
 */
package cn.velmeria.tortavia.model

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

@Keep
open class OptionIcon(
    /**
     * 默认图标
     */
    @DrawableRes val normalIconRes: Int,
    /**
     * 选中图标
     */
    @DrawableRes val selIconRes: Int? = null
)
