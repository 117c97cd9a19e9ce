/*
 * Wraps the mask item layout, a FrameLayout holding one WebImageProxyView, and exposes that image
 * view as a field. inflate creates the layout without attaching it and adds it to parent only on
 * request; bind then locates the image by id.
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

import image.view.WebImageProxyView;

public final class MaskItemLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final WebImageProxyView imgMask;

    private MaskItemLayoutBinding(@NonNull FrameLayout rootView, @NonNull WebImageProxyView imgMask) {
        this.rootView = rootView;
        this.imgMask = imgMask;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MaskItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MaskItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // When attachToParent is true, parent must not be null, because addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.mask_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MaskItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.img_mask;
            WebImageProxyView imgMask = ViewBindings.findChildViewById(rootView, id);
            if (imgMask == null) {
                break missingId;
            }

            // The root cast requires a FrameLayout; finding the image view is not enough if the
            // root is another type.
            return new MaskItemLayoutBinding((FrameLayout) rootView, imgMask);
        }
        // id here is always R.id.img_mask, since that is the only lookup that can break out of the
        // block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
