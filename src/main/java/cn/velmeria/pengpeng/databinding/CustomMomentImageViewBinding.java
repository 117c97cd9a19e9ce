/*
 * Binds the custom_moment_image_view layout, a RelativeLayout root with one required
 * WebImageProxyView child, picture. inflate creates the tree detached, adds it to parent only on
 * request, then calls bind. bind throws a NullPointerException naming picture if that child is
 * absent.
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

public final class CustomMomentImageViewBinding implements ViewBinding {

    @NonNull
    public final WebImageProxyView picture;

    @NonNull
    private final RelativeLayout rootView;

    private CustomMomentImageViewBinding(@NonNull RelativeLayout rootView, @NonNull WebImageProxyView picture) {
        this.rootView = rootView;
        this.picture = picture;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CustomMomentImageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.custom_moment_image_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomMomentImageViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomMomentImageViewBinding bind(@NonNull View rootView) {
        WebImageProxyView picture = (WebImageProxyView) ViewBindings.findChildViewById(rootView, R.id.picture);
        if (picture == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.picture)));
        }
        // Requires a RelativeLayout root; any other root type throws ClassCastException here.
        return new CustomMomentImageViewBinding((RelativeLayout) rootView, picture);
    }
}
