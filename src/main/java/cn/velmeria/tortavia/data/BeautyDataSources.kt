/*
 * Supplies the Beauty category's adjustable options (whitening, smoothing and sharpening), each
 * keyed by a BeautyEffect key with a label string and an unselected/selected icon pair, plus the
 * category's title string. DataSources hands out this object for BeautyType.Beauty.
 */
package cn.velmeria.tortavia.data

import app.beauty.BeautyEffect
import cn.velmeria.tortavia.R
import cn.velmeria.tortavia.model.BeautyOption
import cn.velmeria.tortavia.model.BeautyType
import cn.velmeria.tortavia.model.OptionIcon

object BeautyDataSources : IDataSources {

    /**
     * Default level for every option here. It fills both level arguments of each option, so the
     * starting level and the default that TortaViaCache falls back to are the same value.
     */
    private const val DEF_BEAUTY_LEVEL = 0.6f

    /**
     * Builds new option objects on every call, so levels that TortaViaCache.getAndSet writes into
     * one list never leak into another. Each starts at 0.6.
     */
    override fun getBeautyOptions(): List<BeautyOption> {
        val tag = BeautyType.Beauty.tag
        return listOf(
            BeautyOption(
                tag, BeautyEffect.BEAUTY_WHITEN.key, true, DEF_BEAUTY_LEVEL, DEF_BEAUTY_LEVEL,
                R.string.tortavia_beauty_whitening,
                OptionIcon(R.drawable.tortavia_ic_whitening_unsel, R.drawable.tortavia_ic_whitening_sel)
            ),
            BeautyOption(
                tag, BeautyEffect.BEAUTY_SMOOTH.key, true, DEF_BEAUTY_LEVEL, DEF_BEAUTY_LEVEL,
                R.string.tortavia_beauty_dermabrasion,
                OptionIcon(R.drawable.tortavia_ic_dermabrasion_unsel, R.drawable.tortavia_ic_dermabrasion_sel)
            ),
            BeautyOption(
                tag, BeautyEffect.BEAUTY_SHARP.key, true, DEF_BEAUTY_LEVEL, DEF_BEAUTY_LEVEL,
                R.string.tortavia_beauty_sharpen,
                OptionIcon(R.drawable.tortavia_ic_sharpen_unsel, R.drawable.tortavia_ic_sharpen_sel)
            )
        )
    }

    /**
     * Resource id of the category title, read through DataSources.getBeautyTitleRes.
     */
    override fun getBeautyTitleRes(): Int {
        return R.string.tortavia_beauty
    }

}
