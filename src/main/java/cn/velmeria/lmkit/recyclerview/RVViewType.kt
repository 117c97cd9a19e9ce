/*
 * Pairs a description and integer type value with an item view class, and Empty uses -1 with
 * EmptyRVItemView.
 */
package cn.velmeria.lmkit.recyclerview

import cn.velmeria.lmkit.recyclerview.feature.AbsFeatureRVItemView

open class RVViewType(
    val desc: String,
    val typeValue: Int = 0,
    val clazz: Class<out AbsFeatureRVItemView<*>>
) {
    object Empty : RVViewType("空的Item View", -1, EmptyRVItemView::class.java)
}
