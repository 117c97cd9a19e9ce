/*
 * Callback contract invoked when a preview image is clicked, handing the implementer the activity,
 * its hosting object, the image view, position and data item.
 */
package cn.velmeria.imagepreview.listener;

import android.app.Activity;

import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView;
import cn.velmeria.imagepreview.model.PreviewData;
import cn.velmeria.imagepreview.ui.hosting.IActivityHosting;

import org.jetbrains.annotations.NotNull;

public interface OnPreviewClickListener {

    void onPreviewClick(@NotNull Activity context, @NotNull IActivityHosting hosting, @NotNull BigImageView previewImage, int position, @NotNull PreviewData item);
}
