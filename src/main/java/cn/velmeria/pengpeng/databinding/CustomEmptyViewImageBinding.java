/*
 * Binds the custom_empty_view_image layout: a RelativeLayout root holding a text view and an image
 * view. inflate creates the layout without attaching, optionally adds it to parent, then calls
 * bind. bind resolves both children in order and throws if either is missing. The root is exposed
 * twice, as getRoot and as customEmptyViewImage.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class CustomEmptyViewImageBinding implements ViewBinding {

    /**
     * Same instance as rootView. bind takes it from the root cast rather than from a child lookup.
     */
    @NonNull
    public final RelativeLayout customEmptyViewImage;

    @NonNull
    public final TextView emptyViewText;

    @NonNull
    public final ImageView layoutEmptyImage;

    @NonNull
    private final RelativeLayout rootView;

    private CustomEmptyViewImageBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout customEmptyViewImage, @NonNull TextView emptyViewText, @NonNull ImageView layoutEmptyImage) {
        this.rootView = rootView;
        this.customEmptyViewImage = customEmptyViewImage;
        this.emptyViewText = emptyViewText;
        this.layoutEmptyImage = layoutEmptyImage;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CustomEmptyViewImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.custom_empty_view_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomEmptyViewImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomEmptyViewImageBinding bind(@NonNull View rootView) {
        // This cast runs first, so a root that is not a RelativeLayout throws ClassCastException
        // before any child is searched.
        RelativeLayout customEmptyViewImage = (RelativeLayout) rootView;
        // i tracks the id being searched. If empty_view_text is found but layout_empty_image is
        // not, the exception names layout_empty_image.
        int i = R.id.empty_view_text;
        TextView emptyViewText = (TextView) ViewBindings.findChildViewById(rootView, R.id.empty_view_text);
        if (emptyViewText != null) {
            i = R.id.layout_empty_image;
            ImageView layoutEmptyImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.layout_empty_image);
            if (layoutEmptyImage != null) {
                return new CustomEmptyViewImageBinding((RelativeLayout) rootView, customEmptyViewImage, emptyViewText, layoutEmptyImage);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
