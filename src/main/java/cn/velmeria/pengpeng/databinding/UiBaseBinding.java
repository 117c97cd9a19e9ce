/*
 * Gives typed access to the ui_base layout: a FrameLayout root holding a ViewStub for content and
 * a TextView for memory debug info. bind checks that both children exist under a given root and
 * then casts that root. The inflate overloads build a new tree, optionally add it to a parent, and
 * then bind it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiBaseBinding implements ViewBinding {

    /**
     * Same object as the public rootView field, since bind passes its one root for both.
     */
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final ViewStub contentView;

    @NonNull
    public final TextView debugInfoMemory;

    @NonNull
    public final FrameLayout rootView;

    private UiBaseBinding(@NonNull FrameLayout rootLayout, @NonNull ViewStub contentView,
                          @NonNull TextView debugInfoMemory, @NonNull FrameLayout rootView) {
        this.rootLayout = rootLayout;
        this.contentView = contentView;
        this.debugInfoMemory = debugInfoMemory;
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }

    /**
     * The ViewStub is checked before the TextView. A root that is not a FrameLayout passes both
     * lookups and then fails the cast with ClassCastException.
     */
    @NonNull
    public static UiBaseBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.content_view;
            ViewStub contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.debug_info_memory;
            TextView debugInfoMemory = ViewBindings.findChildViewById(rootView, id);
            if (debugInfoMemory == null) {
                break missingId;
            }

            FrameLayout rootView1 = (FrameLayout) rootView;

            return new UiBaseBinding((FrameLayout) rootView, contentView, debugInfoMemory, rootView1);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static UiBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiBaseBinding inflate(@NonNull LayoutInflater inflater,
                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here, and adding is left to the flag. When the
        // flag is true, parent must be non-null.
        View root = inflater.inflate(R.layout.ui_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
