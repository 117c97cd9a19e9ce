/*
 * Binds the custom_empty_view_text layout, a RelativeLayout root with one required TextView,
 * empty_view_text. inflate builds the tree detached, optionally adds it to parent and then calls
 * bind. bind throws a NullPointerException naming empty_view_text if the child is missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class CustomEmptyViewTextBinding implements ViewBinding {

    @NonNull
    public final TextView emptyViewText;

    @NonNull
    private final RelativeLayout rootView;

    private CustomEmptyViewTextBinding(@NonNull RelativeLayout rootView, @NonNull TextView emptyViewText) {
        this.rootView = rootView;
        this.emptyViewText = emptyViewText;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CustomEmptyViewTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.custom_empty_view_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomEmptyViewTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomEmptyViewTextBinding bind(@NonNull View rootView) {
        TextView emptyViewText = (TextView) ViewBindings.findChildViewById(rootView, R.id.empty_view_text);
        if (emptyViewText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.empty_view_text)));
        }
        // The root must be a RelativeLayout or this cast throws ClassCastException.
        return new CustomEmptyViewTextBinding((RelativeLayout) rootView, emptyViewText);
    }
}
