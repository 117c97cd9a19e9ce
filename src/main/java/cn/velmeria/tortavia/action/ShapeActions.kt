/*
 * Applies a Shape option to the live, record or photo target, passing its getEffect data and
 * beautyLevel.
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

object ShapeActions : IAction {
    override fun call(from: BeautyFrom, model: BeautyOption) {
        // Options of any other type are ignored.
        if (model.getBeautyType() != BeautyType.Shape) return

        val data = model.getEffect()
        val level = model.beautyLevel
        when (from) {
            // These are the same calls as BeautyActions, so the two types differ only in the
            // effect data they pass. Any other BeautyFrom value does nothing.
            BeautyFrom.Live -> VideoManager.getInstance().setEffect(data, level)
            BeautyFrom.Record -> VideoRecordManager.getInstance().setFilter(data, level)
            BeautyFrom.Photo -> OverlayRenderer.getInstance().updateFrame(data, level)
            else -> {

            }
        }
    }
}
