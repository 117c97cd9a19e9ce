/*
 * Binds the views of a layout whose FrameLayout root contains another FrameLayout, an
 * EntryWidgetView and a RelativeLayout. inflate creates the views and forwards the layout root to
 * bind. bind fetches the three ids in turn and either constructs the binding or throws naming the
 * first id it could not find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.EntryWidgetView;

public final class ActivityAbMomentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Found by a search that skips the root, so this is a descendant FrameLayout and a different
     * object from the one getRoot returns.
     */
    @NonNull
    public final FrameLayout abMomentRoot;

    /**
     * entryWidget and entryWidgetContainer are looked up separately from the root, so bind never
     * checks that one sits inside the other.
     */
    @NonNull
    public final EntryWidgetView entryWidget;

    @NonNull
    public final RelativeLayout entryWidgetContainer;

    private ActivityAbMomentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout abMomentRoot,
            @NonNull EntryWidgetView entryWidget, @NonNull RelativeLayout entryWidgetContainer) {
        this.rootView = rootView;
        this.abMomentRoot = abMomentRoot;
        this.entryWidget = entryWidget;
        this.entryWidgetContainer = entryWidgetContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAbMomentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAbMomentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is used only for layout params; attaching happens in a separate step so that bind
        // always receives the inflated root rather than parent.
        View root = inflater.inflate(R.layout.activity_ab_moment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAbMomentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checked first, so if every id is absent the error names ab_moment_root.
            id = R.id.ab_moment_root;
            FrameLayout abMomentRoot = ViewBindings.findChildViewById(rootView, id);
            if (abMomentRoot == null) {
                break missingId;
            }

            id = R.id.entry_widget;
            EntryWidgetView entryWidget = ViewBindings.findChildViewById(rootView, id);
            if (entryWidget == null) {
                break missingId;
            }

            id = R.id.entry_widget_container;
            RelativeLayout entryWidgetContainer = ViewBindings.findChildViewById(rootView, id);
            if (entryWidgetContainer == null) {
                break missingId;
            }

            // The root is cast only here, after all three lookups have succeeded.
            return new ActivityAbMomentBinding((FrameLayout) rootView, abMomentRoot, entryWidget,
                    entryWidgetContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
