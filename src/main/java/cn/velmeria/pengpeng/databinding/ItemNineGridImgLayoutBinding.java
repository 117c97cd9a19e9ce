/*
 * Holds the RelativeLayout root of item_nine_grid_img_layout together with four child views: an
 * ImageView, a GifImageView, a ProgressBar and a WebImageProxyView. inflate builds the tree and
 * hands its root to bind. bind fetches the four children by id and returns a binding only when all
 * of them exist; otherwise it throws a NullPointerException with the missing id's resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import pl.droidsonroids.gif.GifImageView;

public final class ItemNineGridImgLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView itemNineGifImg;

    /**
     * The view found under item_nine_grid_gif_img must be a GifImageView, otherwise the assignment
     * in bind throws ClassCastException.
     */
    @NonNull
    public final GifImageView itemNineGridGifImg;

    @NonNull
    public final ProgressBar itemNineGridGifProgress;

    @NonNull
    public final WebImageProxyView itemNineGridImg;

    /**
     * Private constructor; bind is its only caller and supplies all four children after
     * null-checking them.
     */
    private ItemNineGridImgLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView itemNineGifImg,
            @NonNull GifImageView itemNineGridGifImg, @NonNull ProgressBar itemNineGridGifProgress,
            @NonNull WebImageProxyView itemNineGridImg) {
        this.rootView = rootView;
        this.itemNineGifImg = itemNineGifImg;
        this.itemNineGridGifImg = itemNineGridGifImg;
        this.itemNineGridGifProgress = itemNineGridGifProgress;
        this.itemNineGridImg = itemNineGridImg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNineGridImgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNineGridImgLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // When a parent is given, it only shapes the layout params, because attachment is always
        // declined here. The addView call that follows does the attaching when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.item_nine_grid_img_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNineGridImgLayoutBinding bind(@NonNull View rootView) {
        // Keeps the latest id tried; the labeled block lets any failed lookup skip straight to the
        // error path with this value intact.
        int id;
        missingId: {
            id = R.id.item_nine_gif_img;
            ImageView itemNineGifImg = ViewBindings.findChildViewById(rootView, id);
            if (itemNineGifImg == null) {
                break missingId;
            }

            id = R.id.item_nine_grid_gif_img;
            GifImageView itemNineGridGifImg = ViewBindings.findChildViewById(rootView, id);
            if (itemNineGridGifImg == null) {
                break missingId;
            }

            id = R.id.item_nine_grid_gif_progress;
            ProgressBar itemNineGridGifProgress = ViewBindings.findChildViewById(rootView, id);
            if (itemNineGridGifProgress == null) {
                break missingId;
            }

            id = R.id.item_nine_grid_img;
            WebImageProxyView itemNineGridImg = ViewBindings.findChildViewById(rootView, id);
            if (itemNineGridImg == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root; otherwise this throws ClassCastException.
            return new ItemNineGridImgLayoutBinding((RelativeLayout) rootView, itemNineGifImg, itemNineGridGifImg,
                    itemNineGridGifProgress, itemNineGridImg);
        }
        // For example, if item_nine_grid_gif_progress is absent, the third check breaks out and
        // the message names id/item_nine_grid_gif_progress.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
