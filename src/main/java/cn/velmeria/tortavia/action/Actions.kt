/*
 * Routes each option to the action object for its beauty type, then saves it to TortaViaCache when
 * call is true.
 */
package cn.velmeria.tortavia.action

import cn.velmeria.tortavia.data.TortaViaCache
import cn.velmeria.tortavia.model.BeautyFrom
import cn.velmeria.tortavia.model.BeautyOption
import cn.velmeria.tortavia.model.BeautyType
import cn.velmeria.tortavia.model.getBeautyType

object Actions {
    @JvmStatic
    fun call(from: BeautyFrom, option: BeautyOption, call: Boolean = true, shouldSave: Boolean = false) {
        // An option whose type cannot be resolved is dropped quietly: nothing is applied and
        // nothing is saved.
        val beautyType = option.getBeautyType() ?: return
        getAction(beautyType).call(from, option)
        // The call flag only controls saving, because the action above runs either way.
        if (call) {
            TortaViaCache.save(option, shouldSave)
        }
    }

    @JvmStatic
    private fun getAction(type: BeautyType): IAction = when (type) {
        BeautyType.Beauty -> BeautyActions
        BeautyType.Shape -> ShapeActions
        BeautyType.Filter -> FilterActions
        BeautyType.Sticker -> StickerActions
        BeautyType.Palette -> PaletteActions
    }

    @JvmStatic
    fun call(from: BeautyFrom, options: List<BeautyOption>, call: Boolean = true, shouldSave: Boolean = false) {
        options.forEach {
            call(from, it, call, shouldSave)
        }
    }
}
