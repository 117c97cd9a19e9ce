/*
 * Long-click counterpart of the preview click callback, passing the same activity, hosting object,
 * image view, position and data item arguments.
 */
package cn.velmeria.imagepreview.listener;

import android.app.Activity;

import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView;
import cn.velmeria.imagepreview.model.PreviewData;
import cn.velmeria.imagepreview.ui.hosting.IActivityHosting;

import org.jetbrains.annotations.NotNull;

public interface OnPreviewLongClickListener {

    void onPreviewLongClick(@NotNull Activity context, @NotNull IActivityHosting hosting, @NotNull BigImageView previewImage, int position, @NotNull PreviewData item);

}
