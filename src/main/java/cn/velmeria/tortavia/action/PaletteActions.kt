/*
 * Applies a Palette option to the live, record or photo target, passing its getEffect data and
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

object PaletteActions : IAction {
    override fun call(from: BeautyFrom, model: BeautyOption) {
        // Options of any other type return here without touching any target.
        if (model.getBeautyType() != BeautyType.Palette) return

        val data = model.getEffect()
        val level = model.beautyLevel
        when (from) {
            // Palette uses the overlay calls for Live and Photo, but setBeauty for Record. Any
            // other source does nothing.
            BeautyFrom.Live -> VideoManager.getInstance().setOverlay(data, level)
            BeautyFrom.Record -> VideoRecordManager.getInstance().setBeauty(data, level)
            BeautyFrom.Photo -> OverlayRenderer.getInstance().updateOverlay(data, level)
            else -> {

            }
        }
    }
}
