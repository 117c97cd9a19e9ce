/*
 * Holds the view references of the item_banner_ad layout: a RelativeLayout root and one banner
 * image. inflate creates the layout and forwards its root to bind, which requires the banner_image
 * child and throws a NullPointerException naming it when it is absent.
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

import image.view.WebImageProxyView;

public final class ItemBannerAdBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final WebImageProxyView bannerImage;

    /**
     * Private, so instances come only from bind after the image was found.
     */
    private ItemBannerAdBinding(@NonNull RelativeLayout rootView, @NonNull WebImageProxyView bannerImage) {
        this.rootView = rootView;
        this.bannerImage = bannerImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBannerAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBannerAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent only supplies layout parameters and bind
        // receives the banner's own root.
        View root = inflater.inflate(R.layout.item_banner_ad, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBannerAdBinding bind(@NonNull View rootView) {
        // id holds the view that could not be found
        int id;
        // A missing banner_image breaks out of the labelled block with id set, skipping the return
        // and reaching the exception.
        missingId: {
            id = R.id.banner_image;
            WebImageProxyView bannerImage = ViewBindings.findChildViewById(rootView, id);
            if (bannerImage == null) {
                break missingId;
            }

            // The cast requires rootView to be a RelativeLayout; any other root throws
            // ClassCastException.
            return new ItemBannerAdBinding((RelativeLayout) rootView, bannerImage);
        }
        // The resource name makes the exception message name banner_image rather than a raw
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
