/*
 * Supplies two data-binding attributes for WebImageProxyView: "loadDollResource" draws a
 * GameItem's doll image and "roundParams" turns a corner radius given in dp into pixel
 * RoundParams.
 */
package profile.adapter

import app.chatroom.DollConfigManager

import androidx.databinding.BindingAdapter

import app.model.GameItem

import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.ui.ViewHelper

import image.view.WebImageProxyView

object ProfileBindingAdapter {
    @BindingAdapter("loadDollResource")
    @JvmStatic
    fun setDollResource(imageView: WebImageProxyView, gameItem: GameItem?) {
        gameItem?.let {
            // A null item leaves the view unchanged; the last argument is true when the score is
            // zero or below.
            DollConfigManager.showDollImageOfType(gameItem.itemId, imageView, 1, gameItem.score <= 0)
        }
    }

    @JvmStatic
    @BindingAdapter("roundParams")
    fun setRoundParams(imageView: WebImageProxyView, roundRadius: Float) {
        imageView.roundParams = (RoundParams(radius = ViewHelper.dp2pxf(imageView.context, roundRadius)))
    }
}
