/*
 * Gives typed access to the ui_base_splash layout, a FrameLayout root with one ViewStub child.
 * bind finds the stub and casts the root. The inflate overloads create the tree and optionally add
 * it to a parent before binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiBaseSplashBinding implements ViewBinding {

    /**
     * Same FrameLayout object as the public rootView field.
     */
    @NonNull
    private final FrameLayout rootLayout;

    /**
     * Keeps the stub itself. Once the stub is inflated, it is replaced in the tree by its layout,
     * which this field does not point to.
     */
    @NonNull
    public final ViewStub contentView;

    @NonNull
    public final FrameLayout rootView;

    private UiBaseSplashBinding(@NonNull FrameLayout rootLayout, @NonNull ViewStub contentView,
                                @NonNull FrameLayout rootView) {
        this.rootLayout = rootLayout;
        this.contentView = contentView;
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }

    /**
     * A missing content_view is the only lookup failure; a root that is not a FrameLayout then
     * fails the cast with ClassCastException.
     */
    @NonNull
    public static UiBaseSplashBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.content_view;
            ViewStub contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            FrameLayout rootView1 = (FrameLayout) rootView;

            return new UiBaseSplashBinding((FrameLayout) rootView, contentView, rootView1);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static UiBaseSplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiBaseSplashBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true, since it is then used to add the
        // root.
        View root = inflater.inflate(R.layout.ui_base_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
