/*
 * Holds the views of item_guide_photo_wall: a SquareLayout root containing a photo ImageView, a
 * plain mask View and a music scales ImageView. inflate inflates unattached, adds the root to the
 * parent only when asked, and then calls bind. bind looks up the three children by id in order and
 * throws when any of them is missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.SquareLayout;

/**
 * A view binding class for the layout pattern: item_guide_photo_wall.xml.
 */
public final class ItemGuidePhotoWallBinding implements ViewBinding {
    @NonNull
    private final SquareLayout rootView;

    /**
     * The Guide Photo
     */
    @NonNull
    public final ImageView guidePhoto;

    /**
     * The Guide Photo Mask
     */
    @NonNull
    public final View guidePhotoMask;

    /**
     * The Guide Photo Music Scales
     */
    @NonNull
    public final ImageView guidePhotoMusicScales;

    private ItemGuidePhotoWallBinding(@NonNull SquareLayout rootView, @NonNull ImageView guidePhoto,
            @NonNull View guidePhotoMask, @NonNull ImageView guidePhotoMusicScales) {
        this.rootView = rootView;
        this.guidePhoto = guidePhoto;
        this.guidePhotoMask = guidePhotoMask;
        this.guidePhotoMusicScales = guidePhotoMusicScales;
    }

    @Override
    @NonNull
    public SquareLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGuidePhotoWallBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns an unattached root that has no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGuidePhotoWallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated against the parent but not attached, and addView attaches it only
        // when the flag is true; a true flag with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.item_guide_photo_wall, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGuidePhotoWallBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup records its id before searching, so a break leaves the id of the first view
        // that was not found.
        missingId: {
            id = R.id.guide_photo;
            ImageView guidePhoto = ViewBindings.findChildViewById(rootView, id);
            if (guidePhoto == null) {
                break missingId;
            }

            id = R.id.guide_photo_mask;
            // The mask is bound as a plain View, so any view type carrying this id satisfies the
            // lookup.
            View guidePhotoMask = ViewBindings.findChildViewById(rootView, id);
            if (guidePhotoMask == null) {
                break missingId;
            }

            id = R.id.guide_photo_music_scales;
            ImageView guidePhotoMusicScales = ViewBindings.findChildViewById(rootView, id);
            if (guidePhotoMusicScales == null) {
                break missingId;
            }

            // The root must be a SquareLayout, or the cast throws ClassCastException.
            return new ItemGuidePhotoWallBinding((SquareLayout) rootView, guidePhoto,
                    guidePhotoMask, guidePhotoMusicScales);
        }
        // The resource name of the missing id goes into the exception message, which is raised as
        // a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
