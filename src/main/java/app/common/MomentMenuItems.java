/*
 * Supplies two moment menu entries, camera and gallery, each a new InputLayoutConfig built from an
 * index, a drawable and a label string.
 */
package app.common;

import app.emoji2.InputLayoutConfig;

import cn.velmeria.pengpeng.R;

public class MomentMenuItems {
    public static InputLayoutConfig cameraItem() {
        return new InputLayoutConfig(0, R.drawable.daodao_camera_bg, R.string.vst_string_moment_camera);
    }

    public static InputLayoutConfig galleryItem() {
        return new InputLayoutConfig(1, R.drawable.daodao_album_bg, R.string.moment_gallery);
    }
}
