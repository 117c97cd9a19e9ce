/*
 * Applies a Filter option by name: optionTag and beautyLevel go to the live, record or photo
 * target.
 */
package cn.velmeria.tortavia.action

import cn.velmeria.tortavia.model.BeautyFrom
import cn.velmeria.tortavia.model.BeautyOption
import cn.velmeria.tortavia.model.BeautyType
import cn.velmeria.tortavia.model.getBeautyType

import app.video.VideoManager

import videorecord.VideoRecordManager

import render.overlay.OverlayRenderer

object FilterActions : IAction {
    override fun call(from: BeautyFrom, model: BeautyOption) {
        // Options of any other type are ignored.
        if (model.getBeautyType() != BeautyType.Filter) return

        // Filters pass the raw tag, not getEffect data like Beauty, Shape and Palette do.
        val data = model.optionTag
        val level = model.beautyLevel
        when (from) {
            BeautyFrom.Live -> VideoManager.getInstance().setEffectByName(data, level)
            BeautyFrom.Record -> VideoRecordManager.getInstance().setSticker(data, level)
            // Any BeautyFrom value other than these three does nothing.
            BeautyFrom.Photo -> OverlayRenderer.getInstance().updateText(data, level)
            else -> {

            }
        }
    }
}
