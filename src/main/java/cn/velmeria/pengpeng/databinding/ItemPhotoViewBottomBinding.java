/*
 * Wraps the item_photo_view_bottom layout, whose root is a SquareLayout, and keeps typed
 * references to its gif image, web image and video background views. inflate creates the layout
 * and bind fills the holder. A child that cannot be found stops bind with a NullPointerException
 * naming its id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.SquareLayout;

import image.view.WebImageProxyView;

public final class ItemPhotoViewBottomBinding implements ViewBinding {
    @NonNull
    private final SquareLayout rootView;

    /**
     * The same object as rootView: bind assigns the root itself rather than looking it up by id.
     */
    @NonNull
    public final SquareLayout itemPhotoViewBg;

    @NonNull
    public final ImageView itemPhotoViewGifImg;

    @NonNull
    public final WebImageProxyView itemPhotoViewImage;

    @NonNull
    public final RelativeLayout itemPhotoViewVideoBg;

    private ItemPhotoViewBottomBinding(@NonNull SquareLayout rootView,
            @NonNull SquareLayout itemPhotoViewBg, @NonNull ImageView itemPhotoViewGifImg,
            @NonNull WebImageProxyView itemPhotoViewImage,
            @NonNull RelativeLayout itemPhotoViewVideoBg) {
        this.rootView = rootView;
        this.itemPhotoViewBg = itemPhotoViewBg;
        this.itemPhotoViewGifImg = itemPhotoViewGifImg;
        this.itemPhotoViewImage = itemPhotoViewImage;
        this.itemPhotoViewVideoBg = itemPhotoViewVideoBg;
    }

    @Override
    @NonNull
    public SquareLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPhotoViewBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPhotoViewBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false here. The view is added by hand only when attachToParent is true, and
        // then parent must be non-null.
        View root = inflater.inflate(R.layout.item_photo_view_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPhotoViewBottomBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported by name.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root of another type fails with
            // ClassCastException and never reaches the id report.
            SquareLayout itemPhotoViewBg = (SquareLayout) rootView;

            // Checked in the order gif image, web image, video background; the first absent one is
            // reported.
            id = R.id.item_photo_view_gif_img;
            ImageView itemPhotoViewGifImg = ViewBindings.findChildViewById(rootView, id);
            if (itemPhotoViewGifImg == null) {
                break missingId;
            }

            id = R.id.item_photo_view_image;
            WebImageProxyView itemPhotoViewImage = ViewBindings.findChildViewById(rootView, id);
            if (itemPhotoViewImage == null) {
                break missingId;
            }

            id = R.id.item_photo_view_video_bg;
            RelativeLayout itemPhotoViewVideoBg = ViewBindings.findChildViewById(rootView, id);
            if (itemPhotoViewVideoBg == null) {
                break missingId;
            }

            return new ItemPhotoViewBottomBinding((SquareLayout) rootView, itemPhotoViewBg,
                    itemPhotoViewGifImg, itemPhotoViewImage, itemPhotoViewVideoBg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
