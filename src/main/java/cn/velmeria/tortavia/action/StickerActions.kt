/*
 * Applies a Sticker option by building a file path under TabCache.stickerParentPath and passing it
 * to the live, record or photo target.
 */
package cn.velmeria.tortavia.action

import cn.velmeria.tortavia.model.BeautyFrom
import cn.velmeria.tortavia.model.BeautyOption
import cn.velmeria.tortavia.model.BeautyType
import cn.velmeria.tortavia.model.getBeautyType
import cn.velmeria.tortavia.utils.TabCache

import app.video.VideoManager

import videorecord.VideoRecordManager

import render.overlay.OverlayRenderer

object StickerActions : IAction {
    override fun call(from: BeautyFrom, model: BeautyOption) {
        // Options of any other type are ignored.
        if (model.getBeautyType() != BeautyType.Sticker) return

        // A parent of "/s" with tag "cat" gives "/s/cat". No level is passed for stickers.
        val data = "${TabCache.stickerParentPath}/${model.optionTag}"
        when (from) {
            // Any BeautyFrom value other than these three does nothing.
            BeautyFrom.Live -> VideoManager.getInstance().setOverlayByName(data)
            BeautyFrom.Record -> VideoRecordManager.getInstance().setMusic(data)
            BeautyFrom.Photo -> OverlayRenderer.getInstance().updateLabel(data)
            else -> {

            }
        }
    }
}
