/*
 * Gives typed access to the text view and icon view of one item_popupmenu_v5_new entry, rooted in
 * a ConstraintLayout. After inflation, bind finds both views by id and throws a
 * NullPointerException naming the first absent id. Otherwise it returns a holder whose getRoot is
 * the inflated root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemPopupmenuV5NewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView itemPopupmenuText;

    @NonNull
    public final ImageView ivIcon;

    private ItemPopupmenuV5NewBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView itemPopupmenuText, @NonNull ImageView ivIcon) {
        this.rootView = rootView;
        this.itemPopupmenuText = itemPopupmenuText;
        this.ivIcon = ivIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPopupmenuV5NewBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached view with no parent, so layout_ attributes on the root are not turned
        // into LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPopupmenuV5NewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Here parent only supplies LayoutParams; attaching happens in the addView below, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_popupmenu_v5_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPopupmenuV5NewBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported by name.
        int id;
        missingId: {
            // Text first, then icon: if both are absent, only item_popupmenu_text is named.
            id = R.id.item_popupmenu_text;
            TextView itemPopupmenuText = ViewBindings.findChildViewById(rootView, id);
            if (itemPopupmenuText == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            // Both children exist at this point; the root must be a ConstraintLayout or this cast
            // throws ClassCastException.
            return new ItemPopupmenuV5NewBinding((ConstraintLayout) rootView, itemPopupmenuText,
                    ivIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
