/*
 * Binds the views of the ui_previewer layout, whose root is a FrameLayout. inflate builds the tree
 * from that layout and passes its root to bind. bind looks up a FrameLayout, a
 * GestureWebImageProxyView and an AlbumPictureViewPager by id, and returns a binding only if all
 * three are present.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.GestureWebImageProxyView;

import profile.AlbumPictureViewPager;

public final class UiPreviewerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout flRect;

    @NonNull
    public final GestureWebImageProxyView pictureThumbnail;

    @NonNull
    public final AlbumPictureViewPager pictureViewPager;

    /**
     * Holds the same object as rootView, because bind fills both from the one root view. This is
     * how the root is exposed as a public field.
     */
    @NonNull
    public final FrameLayout rootLayout;

    private UiPreviewerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRect,
            @NonNull GestureWebImageProxyView pictureThumbnail,
            @NonNull AlbumPictureViewPager pictureViewPager, @NonNull FrameLayout rootLayout) {
        this.rootView = rootView;
        this.flRect = flRect;
        this.pictureThumbnail = pictureThumbnail;
        this.pictureViewPager = pictureViewPager;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiPreviewerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiPreviewerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params; attaching is done separately below.
        View root = inflater.inflate(R.layout.ui_previewer, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiPreviewerBinding bind(@NonNull View rootView) {
        // Each lookup breaks out on a missing view; id then holds the one that was not found.
        int id;
        missingId: {
            // The three lookups run in this order and stop at the first absent one, which is the
            // one reported.
            id = R.id.fl_rect;
            FrameLayout flRect = ViewBindings.findChildViewById(rootView, id);
            if (flRect == null) {
                break missingId;
            }

            id = R.id.picture_thumbnail;
            GestureWebImageProxyView pictureThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (pictureThumbnail == null) {
                break missingId;
            }

            id = R.id.picture_view_pager;
            AlbumPictureViewPager pictureViewPager = ViewBindings.findChildViewById(rootView, id);
            if (pictureViewPager == null) {
                break missingId;
            }

            // The root needs no lookup because the root itself fills rootLayout. This cast, like
            // the one on the next statement, throws ClassCastException if the root is not a
            // FrameLayout.
            FrameLayout rootLayout = (FrameLayout) rootView;

            return new UiPreviewerBinding((FrameLayout) rootView, flRect, pictureThumbnail,
                    pictureViewPager, rootLayout);
        }
        // Resolves the failed id to its resource name so the exception message names the missing
        // element.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
