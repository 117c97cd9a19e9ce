/*
 * Collects picker options into a Bundle through a chained builder and turns them into an Intent
 * that opens PhotoPickerUI for a result. Each setter writes one or more string-keyed extras and
 * returns the same builder. A later call that writes the same key overwrites the earlier value.
 * build binds the Intent to PhotoPickerUI and copies the extras in. start and startForResult call
 * build and launch it with startActivityForResult, so the request code used there is the one the
 * calling Activity gets back in onActivityResult.
 */
package common.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * 图片选择器，用法 {@link PhotoPicker#newBuilder()}
 *
 */
public class PhotoPicker {

    /**
     * 生成一个新的建造者对象
     */
    public static PhotoPickerBuilder newBuilder() {
        // Each call returns a fresh builder with its own new Bundle and Intent, so options set on
        // one picker never carry over to another.
        return new PhotoPickerBuilder();
    }

    /**
     * 选择器构建建造者，用于设置程序所需选择器选项
     */
    public static class PhotoPickerBuilder {
        /**
         * Holds every option set through the builder methods; none of it reaches the intent until
         * build runs.
         */
        private Bundle extras;
        /**
         * build always returns this one Intent, so calling build twice hands back the same object
         * with the newest extras merged in.
         */
        private Intent intent;

        public PhotoPickerBuilder() {
            extras = new Bundle();
            intent = new Intent();
        }

        /**
         * 构建intent，结合 {@link #startForResult} 或 {@link #start} 使用，不建议在外部直接使用{@link Context#startActivity(Intent)}
         */
        public Intent build(@NonNull Context context) {
            // setClass fixes the target component to PhotoPickerUI in the caller's package and
            // replaces any component set before.
            intent.setClass(context, PhotoPickerUI.class);
            // putExtras merges rather than replaces, so extras left from an earlier build stay on
            // the intent unless the same key is written again.
            intent.putExtras(extras);
            return intent;
        }

        /**
         * 设置选择图片后进入裁剪
         *
         * @param cropOutputPath 裁剪后图片保存地址
         */
        public PhotoPickerBuilder setCropOutput(@NonNull Uri cropOutputPath) {
            // Defaults the crop limit to a 480 by 480 rect; because width equals height,
            // setCropOutputWithSize also marks the crop as square.
            return setCropOutputWithSize(cropOutputPath, new Rect(0, 0, 480, 480));
        }

        /**
         * 设置选择图片后进入裁剪
         *
         * @param cropOutputPath 裁剪后图片保存地址
         * @param cropMaxSize    裁剪最大宽高
         */
        public PhotoPickerBuilder setCropOutputWithSize(@NonNull Uri cropOutputPath, @NonNull Rect cropMaxSize) {
            // All three crop setters write the same show-crop flag as setShowSelectionCrop, so
            // whichever of them runs last decides it.
            extras.putBoolean("PhotoPickerUI_Is_Show_Selection_Crop", true);
            extras.putParcelable("PhotoPickerUI_crop_output_path", cropOutputPath);
            extras.putParcelable("PhotoPickerUI_crop_with_max_size", cropMaxSize);
            // Square mode comes from the rect's size only, not its offsets. For example, Rect(0,
            // 0, 480, 480) gives 480 == 480 and true, while Rect(0, 0, 640, 480) gives false.
            extras.putBoolean("PhotoPickerUI_crop_as_square", cropMaxSize.width() == cropMaxSize.height());
            return this;
        }

        /**
         * 设置选择图片后进入裁剪
         *
         * @param cropOutputPath   裁剪后图片保存地址
         * @param cropMaxSize      裁剪最大宽高
         * @param cropAspectRatios 裁剪宽高比
         */
        public PhotoPickerBuilder setCropOutputWithAspect(@NonNull Uri cropOutputPath, @NonNull Rect cropMaxSize, @NonNull Rect cropAspectRatios) {
            extras.putBoolean("PhotoPickerUI_Is_Show_Selection_Crop", true);
            extras.putParcelable("PhotoPickerUI_crop_output_path", cropOutputPath);
            extras.putParcelable("PhotoPickerUI_crop_with_max_size", cropMaxSize);
            extras.putParcelable("PhotoPickerUI_crop_with_aspect_size", cropAspectRatios);
            // Square mode is forced off whenever explicit aspect ratios are given, even if
            // cropMaxSize is square; setCropOutputWithSize does not remove the aspect extra
            // written here.
            extras.putBoolean("PhotoPickerUI_crop_as_square", false);
            return this;
        }

        /**
         * 设置是否开启视频选择功能
         */
        public PhotoPickerBuilder enableVideo(boolean enable) {
            // Changing video support here also sets edit and compress to true; setVideoOptions
            // controls the three values separately.
            extras.putBoolean("support_video", enable);
            extras.putBoolean("video_need_edit", true);
            extras.putBoolean("is_compress_video", true);
            return this;
        }

        /**
         * 设置是否开启视频选择功能
         */
        public PhotoPickerBuilder setVideoOptions(boolean isSupport, boolean isNeedEdit, boolean isCompress) {
            // Writes the same three keys as enableVideo, so whichever of the two runs last decides
            // all three.
            extras.putBoolean("support_video", isSupport);
            extras.putBoolean("video_need_edit", isNeedEdit);
            extras.putBoolean("is_compress_video", isCompress);
            return this;
        }

        /**
         * 设置选择图片后进入裁剪
         *
         * @deprecated 使用 {@link #setCropOutput}
         */
        @Deprecated
        public PhotoPickerBuilder setShowSelectionCrop(boolean showSelectionCrop) {
            extras.putBoolean("PhotoPickerUI_Is_Show_Selection_Crop", showSelectionCrop);
            return this;
        }

        /**
         * 设置是否选择视频分享
         */
        public PhotoPickerBuilder setSharingVideo(boolean isSharing) {
            extras.putBoolean("is_sharing_video", isSharing);
            return this;
        }

        /**
         * 设置是否显示当前已选择图片数量
         */
        public PhotoPickerBuilder setShowSelectionCount(boolean showSelectionCount) {
            extras.putBoolean("PhotoPickerUI_Is_Show_Selection_Count", showSelectionCount);
            return this;
        }

        /**
         * 设置是否显示拍照入口（默认显示）
         */
        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            extras.putBoolean("PhotoPickerUI_Is_Show_Camera", showCamera);
            return this;
        }

        /**
         * 设置是否显示预览按钮（默认显示）
         */
        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            extras.putBoolean("PhotoPickerUI_Is_Preview_Enabled", previewEnabled);
            return this;
        }

        /**
         * 设置图片选择框最大个数
         */
        public PhotoPickerBuilder setMaxSelectionCount(int maxSelectionCount) {
            // The count is stored as given, with no range check, so zero or negative values pass
            // straight through.
            extras.putInt("PhotoPickerUI_Max_Selection_Count", maxSelectionCount);
            return this;
        }

        /**
         * 设置打开选择器默认选中图片
         */
        public PhotoPickerBuilder setPathList(ArrayList<String> pathList) {
            extras.putStringArrayList("PhotoPickerUI_Path_List", pathList);
            return this;
        }

        /**
         * 设置是否支持gif动图
         */
        public PhotoPickerBuilder setSupportGif(boolean isSupport) {
            extras.putBoolean("support_gif", isSupport);
            return this;
        }

        /**
         * 设置右上角按钮文本
         */
        public PhotoPickerBuilder setTopRightButtonText(String text) {
            extras.putString("top_right_btn_text", text);
            return this;
        }

        /**
         * 启动选择器，使用默认请求码
         */
        public void start(@NonNull Activity activity) {
            // A caller using start must match 20088 in onActivityResult, because that is the
            // request code it launches with.
            startForResult(activity, 20088);
        }

        /**
         * 启动选择器，需要自行处理返回结果
         */
        public void startForResult(@NonNull Activity activity, int requestCode) {
            // Passing the activity as the Context to build sets the component, so the launch
            // always targets PhotoPickerUI.
            activity.startActivityForResult(build(activity), requestCode);
        }
    }
}
