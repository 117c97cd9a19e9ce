/*
 * Wraps the item_from_map_tips layout, a ConstraintLayout root with four required child views: one
 * LinearLayout and three TextViews. inflate builds the tree from R.layout.item_from_map_tips and
 * passes it to bind, and bind can also be used on an existing tree. bind resolves the ids in field
 * order and throws on the first missing one, so a returned instance has all four fields set and
 * they never change.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemFromMapTipsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout llTips;

    @NonNull
    public final TextView textDate;

    @NonNull
    public final TextView tvDistanceTips;

    @NonNull
    public final TextView tvUserNameTips;

    /**
     * Private; bind supplies every argument only after its lookup returned a non-null view.
     */
    private ItemFromMapTipsBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llTips,
            @NonNull TextView textDate, @NonNull TextView tvDistanceTips, @NonNull TextView tvUserNameTips) {
        this.rootView = rootView;
        this.llTips = llTips;
        this.textDate = textDate;
        this.tvDistanceTips = tvDistanceTips;
        this.tvUserNameTips = tvUserNameTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFromMapTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent lets the inflater build matching LayoutParams for the root, while attaching is
     * left to addView when attachToParent is true, which then needs a non-null parent.
     */
    @NonNull
    public static ItemFromMapTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_from_map_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFromMapTipsBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup, so it names the failing view when a break leaves the
        // block.
        int id;
        missingId: {
            id = R.id.ll_tips;
            // The view under R.id.ll_tips must be a LinearLayout, or the generic result fails its
            // cast on assignment.
            LinearLayout llTips = ViewBindings.findChildViewById(rootView, id);
            if (llTips == null) {
                break missingId;
            }

            id = R.id.text_date;
            TextView textDate = ViewBindings.findChildViewById(rootView, id);
            if (textDate == null) {
                break missingId;
            }

            // If text_date was found but tv_distance_tips is missing, the break leaves id at
            // R.id.tv_distance_tips, and tv_user_name_tips is never looked up.
            id = R.id.tv_distance_tips;
            TextView tvDistanceTips = ViewBindings.findChildViewById(rootView, id);
            if (tvDistanceTips == null) {
                break missingId;
            }

            id = R.id.tv_user_name_tips;
            TextView tvUserNameTips = ViewBindings.findChildViewById(rootView, id);
            if (tvUserNameTips == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed. The root passed to bind must be a
            // ConstraintLayout for this cast.
            return new ItemFromMapTipsBinding((ConstraintLayout) rootView, llTips, textDate, tvDistanceTips,
                    tvUserNameTips);
        }
        // getResourceName gives the id's full "package:type/entry" name, which is appended to the
        // fixed prefix of the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
