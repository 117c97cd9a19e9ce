/*
 * Binds the picture-delete layout, whose RelativeLayout root must contain an AlbumPictureViewPager
 * with id gallery_viewer. The inflate overloads create the view tree and defer to bind, which
 * either returns the binding or throws naming the missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import profile.AlbumPictureViewPager;

public final class UiMomentEditPictureDeleteBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AlbumPictureViewPager galleryViewer;

    private UiMomentEditPictureDeleteBinding(@NonNull RelativeLayout rootView,
            @NonNull AlbumPictureViewPager galleryViewer) {
        this.rootView = rootView;
        this.galleryViewer = galleryViewer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiMomentEditPictureDeleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiMomentEditPictureDeleteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. The root is attached in the next step, and
        // only when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.ui_moment_edit_picture_delete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiMomentEditPictureDeleteBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.gallery_viewer;
            AlbumPictureViewPager galleryViewer = ViewBindings.findChildViewById(rootView, id);
            if (galleryViewer == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout, so a tree whose root has another type fails with
            // ClassCastException rather than the missing-view exception.
            return new UiMomentEditPictureDeleteBinding((RelativeLayout) rootView, galleryViewer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
