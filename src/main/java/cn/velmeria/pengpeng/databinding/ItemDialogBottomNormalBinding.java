/*
 * Binds the item_dialog_bottom_normal layout, a ConstraintLayout holding a check icon, a details
 * text and a divider. inflate produces the tree and delegates to bind. bind finds each child by ID
 * and throws at the first one absent; only when all three are found does it build the instance.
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

public final class ItemDialogBottomNormalBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCheckIcon;

    @NonNull
    public final TextView tvDetails;

    /**
     * Typed as plain View, so any widget carrying the view_divider ID satisfies the lookup.
     */
    @NonNull
    public final View viewDivider;

    private ItemDialogBottomNormalBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCheckIcon,
            @NonNull TextView tvDetails, @NonNull View viewDivider) {
        this.rootView = rootView;
        this.ivCheckIcon = ivCheckIcon;
        this.tvDetails = tvDetails;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDialogBottomNormalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDialogBottomNormalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params here; attaching is left to the attachToParent
        // branch below.
        View root = inflater.inflate(R.layout.item_dialog_bottom_normal, parent, false);
        // With attachToParent true, parent must be non-null or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDialogBottomNormalBinding bind(@NonNull View rootView) {
        // The break leaves in id the first missing child, in the order check icon, details,
        // divider.
        int id;
        missingId: {
            id = R.id.iv_check_icon;
            ImageView ivCheckIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckIcon == null) {
                break missingId;
            }

            id = R.id.tv_details;
            TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
            if (tvDetails == null) {
                break missingId;
            }

            id = R.id.view_divider;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all three lookups succeed. A wrong
            // root type therefore shows up as ClassCastException only when every child is present;
            // otherwise the missing-ID error wins.
            return new ItemDialogBottomNormalBinding((ConstraintLayout) rootView, ivCheckIcon, tvDetails,
                    viewDivider);
        }
        // Reached only through a break; it converts the stored id to its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
