/*
 * Routes each BeautyType to the object that builds its options and title, and offers lookups over
 * the BeautyEffect and BeautyType enums. getBeautyOptions returns a list with default levels only.
 * getBeautyOptionsByCache builds the same fresh list and then has TortaViaCache overwrite the
 * levels with stored values.
 */
package cn.velmeria.tortavia.data

import app.beauty.BeautyEffect
import cn.velmeria.tortavia.model.BeautyOption
import cn.velmeria.tortavia.model.BeautyType

object DataSources {

    @JvmStatic
    fun getBeautyOptions(beautyType: BeautyType): List<BeautyOption> {
        return getDataSources(beautyType).getBeautyOptions()
    }

    @JvmStatic
    fun getBeautyOptionsByCache(beautyType: BeautyType): List<BeautyOption> {
        // The list must be built first, because getAndSet changes these objects in place; the
        // returned list therefore carries the restored levels.
        val beautyOptions = getBeautyOptions(beautyType)
        TortaViaCache.getAndSet(beautyOptions)
        return beautyOptions
    }

    @JvmStatic
    fun getBeautyTitleRes(beautyType: BeautyType): Int {
        return getDataSources(beautyType).getBeautyTitleRes()
    }

    @JvmStatic
    private fun getDataSources(type: BeautyType): IDataSources {
        // This is an exhaustive when over the enum used as an expression, so a new BeautyType
        // fails to compile until it is mapped here.
        return when (type) {
            BeautyType.Beauty -> BeautyDataSources
            BeautyType.Shape -> ShapeDataSources
            BeautyType.Filter -> FilterDataSources.INSTANCE
            BeautyType.Sticker -> StickerDataSources.INSTANCE
            BeautyType.Palette -> PaletteDataSources
        }
    }

    @JvmStatic
    fun getEffect(key: String): BeautyEffect? {
        // Linear scan that returns the first effect whose key matches, or null for an unknown key.
        for (effect in BeautyEffect.values()) {
            if (effect.key == key) return effect
        }
        return null
    }

    @JvmStatic
    fun getBeautyTypes(): List<BeautyType> {
        return BeautyType.values().toList()
    }

}
