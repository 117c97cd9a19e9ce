/*
 * Gives typed access to the ui_base_share layout under a RelativeLayout root: a title, a content
 * LinearLayout, two RecyclerViews, a cancel TextView, and two plain Views with the ids
 * cancel_divider and line1. bind looks up all seven children under a given root and builds the
 * binding only when every one is found. The inflate overloads create that tree first and may
 * attach it to a parent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiBaseShareBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final View cancelDivider;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final View line1;

    @NonNull
    public final RecyclerView recyclerviewFunc;

    @NonNull
    public final RecyclerView recyclerviewShare;

    @NonNull
    public final TextView viewTitle;

    private UiBaseShareBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
                               @NonNull View cancelDivider, @NonNull LinearLayout content, @NonNull View line1,
                               @NonNull RecyclerView recyclerviewFunc, @NonNull RecyclerView recyclerviewShare,
                               @NonNull TextView viewTitle) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.cancelDivider = cancelDivider;
        this.content = content;
        this.line1 = line1;
        this.recyclerviewFunc = recyclerviewFunc;
        this.recyclerviewShare = recyclerviewShare;
        this.viewTitle = viewTitle;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in the order cancel, cancel_divider, content, line1, recyclerview_func,
     * recyclerview_share, view_title, and the first absent one is reported. For a root missing
     * only line1 and view_title, the message names line1.
     */
    @NonNull
    public static UiBaseShareBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.cancel_divider;
            // Typed as View, so any widget with this id is accepted, unlike the typed lookups
            // around it.
            View cancelDivider = ViewBindings.findChildViewById(rootView, id);
            if (cancelDivider == null) {
                break missingId;
            }

            id = R.id.content;
            // If the view with this id is not a LinearLayout, the assignment fails with
            // ClassCastException rather than the missing-view exception.
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.line1;
            View line1 = ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.recyclerview_func;
            RecyclerView recyclerviewFunc = ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewFunc == null) {
                break missingId;
            }

            id = R.id.recyclerview_share;
            RecyclerView recyclerviewShare = ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewShare == null) {
                break missingId;
            }

            id = R.id.view_title;
            TextView viewTitle = ViewBindings.findChildViewById(rootView, id);
            if (viewTitle == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's root is not a
            // RelativeLayout.
            return new UiBaseShareBinding((RelativeLayout) rootView, cancel, cancelDivider, content, line1,
                    recyclerviewFunc, recyclerviewShare, viewTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static UiBaseShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiBaseShareBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false, so parent only supplies layout params; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.ui_base_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
