/*
 * Applies a Beauty option to the live, record or photo target, passing the option's getEffect data
 * and its beautyLevel.
 */
package cn.velmeria.tortavia.action

import cn.velmeria.tortavia.model.BeautyFrom
import cn.velmeria.tortavia.model.BeautyOption
import cn.velmeria.tortavia.model.BeautyType
import cn.velmeria.tortavia.model.getBeautyType
import cn.velmeria.tortavia.model.getEffect

import app.video.VideoManager

import videorecord.VideoRecordManager

import render.overlay.OverlayRenderer

object BeautyActions : IAction {
    override fun call(from: BeautyFrom, model: BeautyOption) {
        // This guard ignores options of any other type, even when this object is called directly.
        if (model.getBeautyType() != BeautyType.Beauty) return

        val data = model.getEffect()
        val level = model.beautyLevel
        when (from) {
            // These are the same three calls that ShapeActions makes. Any other BeautyFrom value
            // does nothing.
            BeautyFrom.Live -> VideoManager.getInstance().setEffect(data, level)
            BeautyFrom.Record -> VideoRecordManager.getInstance().setFilter(data, level)
            BeautyFrom.Photo -> OverlayRenderer.getInstance().updateFrame(data, level)
            else -> {

            }
        }
    }
}
