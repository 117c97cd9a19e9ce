/*
 * Applies a skin config to the room header's close and zoom-out buttons by giving
 * SkinImageLoader.applySkinMirrored each view, the config's file configs, a bundled drawable and a
 * lookup key.
 */
package app.room.skin

import skin.Skinnable
import app.skin.SkinImageLoader
import backpack.lock.SkinConfig
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutRoomHeaderBinding

/**
 * 房间头部皮肤应用器
 * 负责应用房间头部的皮肤图标
 */
class RoomHeaderSkinApplier(
    private val binding: LayoutRoomHeaderBinding
) : Skinnable {

    private val minimizeIconKey = "room_skin_icon_minimize_new"
    private val exitIconKey = "room_skin_icon_exit_new"

    /**
     * Only the close button passes the extra true argument; the zoom-out call leaves that
     * parameter at the loader's default.
     */
    override fun applySkin(skinConfig: SkinConfig) {
        val fileConfigs = skinConfig.fileConfigs

        // 应用关闭按钮图标
        SkinImageLoader.applySkinMirrored(binding.ivClose, fileConfigs, R.drawable.room_skin_icon_exit_new, exitIconKey, true)
        // 应用缩小按钮图标
        SkinImageLoader.applySkinMirrored(binding.ivZoomOut, fileConfigs, R.drawable.room_skin_icon_minimize_new, minimizeIconKey)
    }
}
