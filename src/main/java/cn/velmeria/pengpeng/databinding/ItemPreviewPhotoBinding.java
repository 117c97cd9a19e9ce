/*
 * Exposes the views of the item_preview_photo layout: a FrameLayout root holding a ProgressBar, a
 * GestureWebImageProxyView and a SubsamplingScaleImageView. inflate creates the layout and bind
 * resolves the three children by id. The first child that cannot be found aborts binding with a
 * NullPointerException carrying its resource name. A root of any other type fails its cast with
 * ClassCastException.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import image.view.GestureWebImageProxyView;

public final class ItemPreviewPhotoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ProgressBar loadingProgressbar;

    /**
     * Both picture views are required, so bind fails if either is absent from the layout.
     */
    @NonNull
    public final GestureWebImageProxyView pictureDraweeview;

    @NonNull
    public final SubsamplingScaleImageView pictureSubsampling;

    private ItemPreviewPhotoBinding(@NonNull FrameLayout rootView,
            @NonNull ProgressBar loadingProgressbar,
            @NonNull GestureWebImageProxyView pictureDraweeview,
            @NonNull SubsamplingScaleImageView pictureSubsampling) {
        this.rootView = rootView;
        this.loadingProgressbar = loadingProgressbar;
        this.pictureDraweeview = pictureDraweeview;
        this.pictureSubsampling = pictureSubsampling;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPreviewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes are not applied as LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPreviewPhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; when attachToParent is true the addView below attaches it,
        // which requires a non-null parent.
        View root = inflater.inflate(R.layout.item_preview_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPreviewPhotoBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported by name.
        int id;
        missingId: {
            // Checked in the order progress bar, drawee view, subsampling view; the first absent
            // one is reported.
            id = R.id.loading_progressbar;
            ProgressBar loadingProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgressbar == null) {
                break missingId;
            }

            id = R.id.picture_draweeview;
            GestureWebImageProxyView pictureDraweeview = ViewBindings.findChildViewById(rootView, id);
            if (pictureDraweeview == null) {
                break missingId;
            }

            id = R.id.picture_subsampling;
            SubsamplingScaleImageView pictureSubsampling = ViewBindings.findChildViewById(rootView, id);
            if (pictureSubsampling == null) {
                break missingId;
            }

            // A root that is not a FrameLayout fails here with ClassCastException.
            return new ItemPreviewPhotoBinding((FrameLayout) rootView, loadingProgressbar,
                    pictureDraweeview, pictureSubsampling);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
