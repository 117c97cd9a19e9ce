/*
 * Supplies the Palette category: five color adjustments (temperature, hue, saturation, brightness
 * and contrast), each with a label and a single icon, plus the category title. These options start
 * at 0.5 rather than the 0.6 used by the beauty and shape sources. DataSources hands out this
 * object for BeautyType.Palette.
 */
package cn.velmeria.tortavia.data

import app.beauty.BeautyEffect
import cn.velmeria.tortavia.R
import cn.velmeria.tortavia.model.BeautyOption
import cn.velmeria.tortavia.model.BeautyType
import cn.velmeria.tortavia.model.OptionIcon

object PaletteDataSources : IDataSources {

    /**
     * Palette default is 0.5, placed in both level arguments of each option.
     */
    private const val DEF_BEAUTY_LEVEL = 0.5f

    /**
     * Builds new objects on each call, so TortaViaCache.getAndSet writes only into the list this
     * caller holds. When no Float is stored, each level is set back to 0.5.
     */
    override fun getBeautyOptions(): List<BeautyOption> {
        val tag = BeautyType.Palette.tag
        return listOf(
            BeautyOption(
                tag, BeautyEffect.PALETTE_TEMPERATURE.key, true, DEF_BEAUTY_LEVEL, DEF_BEAUTY_LEVEL,
                R.string.tortavia_palette_colortemperature, OptionIcon(R.drawable.tortavia_ic_colortemperature)
            ),
            BeautyOption(
                tag, BeautyEffect.PALETTE_HUE.key, true, DEF_BEAUTY_LEVEL, DEF_BEAUTY_LEVEL,
                R.string.tortavia_palette_tone, OptionIcon(R.drawable.tortavia_ic_tone)
            ),
            BeautyOption(
                tag, BeautyEffect.PALETTE_SATURATION.key, true, DEF_BEAUTY_LEVEL, DEF_BEAUTY_LEVEL,
                R.string.tortavia_palette_saturation, OptionIcon(R.drawable.tortavia_ic_saturation)
            ),
            BeautyOption(
                tag, BeautyEffect.PALETTE_LIGHT.key, true, DEF_BEAUTY_LEVEL, DEF_BEAUTY_LEVEL,
                R.string.tortavia_palette_brightness, OptionIcon(R.drawable.tortavia_ic_brightness)
            ),
            BeautyOption(
                tag, BeautyEffect.PALETTE_CONTRAST.key, true, DEF_BEAUTY_LEVEL, DEF_BEAUTY_LEVEL,
                R.string.tortavia_palette_contrast, OptionIcon(R.drawable.tortavia_ic_contrast)
            )
        )
    }

    /**
     * Resource id of the category title, read through DataSources.getBeautyTitleRes.
     */
    override fun getBeautyTitleRes(): Int {
        return R.string.tortavia_palette
    }

}
