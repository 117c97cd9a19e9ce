/*
 * Supplies the Shape category's two reshaping options, keyed by RESHAPE_EYE and RESHAPE_OVERALL,
 * each starting at level 0.6 with a label and an unselected/selected icon pair, plus the title
 * string. DataSources hands out this object for BeautyType.Shape.
 */
package cn.velmeria.tortavia.data

import app.beauty.BeautyEffect
import cn.velmeria.tortavia.R
import cn.velmeria.tortavia.model.BeautyOption
import cn.velmeria.tortavia.model.BeautyType
import cn.velmeria.tortavia.model.OptionIcon

object ShapeDataSources : IDataSources {

    private const val DEF_BEAUTY_LEVEL = 0.6f

    /**
     * Returns new objects on each call, so levels restored into one list never reach another.
     */
    override fun getBeautyOptions(): List<BeautyOption> {
        val tag = BeautyType.Shape.tag
        return listOf(
            BeautyOption(
                tag, BeautyEffect.RESHAPE_EYE.key, true, DEF_BEAUTY_LEVEL, DEF_BEAUTY_LEVEL,
                R.string.tortavia_shape_enlargeeye,
                OptionIcon(R.drawable.tortavia_ic_enlargeeye_unsel, R.drawable.tortavia_ic_enlargeeye_sel)
            ),
            BeautyOption(
                tag, BeautyEffect.RESHAPE_OVERALL.key, true, DEF_BEAUTY_LEVEL, DEF_BEAUTY_LEVEL,
                R.string.tortavia_shape_shrinkface,
                OptionIcon(R.drawable.tortavia_ic_shrinkface_unsel, R.drawable.tortavia_ic_shrinkface_sel)
            )
        )
    }

    override fun getBeautyTitleRes(): Int {
        return R.string.tortavia_shape
    }

}
