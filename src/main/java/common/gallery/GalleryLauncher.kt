package common.gallery

import android.app.Activity

/**
 * Opens the image picker for [requestCode], with [selectedImgPaths] already selected.
 */
fun openGallery(
    activity: Activity,
    requestCode: Int,
    selectedImgPaths: List<String> = emptyList(),
) {
    // The paths are copied into a new ArrayList, so the picker never shares the caller's list.
    PhotoPicker.newBuilder()
        .enableVideo(false)// 是否只显示图片
        .setPathList(ArrayList(selectedImgPaths))// 已经选中的图片路径
        .startForResult(activity, requestCode)
}
