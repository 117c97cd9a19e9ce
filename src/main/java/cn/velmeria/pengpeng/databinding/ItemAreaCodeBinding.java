/*
 * Holds typed references to the views of the item_area_code row: a ConstraintLayout root, a
 * dividing line and two text views. The inflate overloads and direct callers all end in bind,
 * which looks up each child by id before building the holder, so no instance exists with a view
 * missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemAreaCodeBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View dividingLine;

    @NonNull
    public final TextView tvAreaCode;

    @NonNull
    public final TextView tvAreaCodeCountry;

    /**
     * Private, so every instance comes from bind after all three lookups succeeded.
     */
    private ItemAreaCodeBinding(@NonNull ConstraintLayout rootView, @NonNull View dividingLine,
            @NonNull TextView tvAreaCode, @NonNull TextView tvAreaCodeCountry) {
        this.rootView = rootView;
        this.dividingLine = dividingLine;
        this.tvAreaCode = tvAreaCode;
        this.tvAreaCodeCountry = tvAreaCodeCountry;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAreaCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAreaCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the parent only supplies layout parameters and bind
        // receives the row's own root, not the parent; attaching happens separately below.
        View root = inflater.inflate(R.layout.item_area_code, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAreaCodeBinding bind(@NonNull View rootView) {
        // id holds the first view that could not be found
        int id;
        // Each failed lookup breaks out of this labelled block with id still naming the missing
        // view; only when all three are found does control reach the return.
        missingId: {
            id = R.id.dividing_line;
            View dividingLine = ViewBindings.findChildViewById(rootView, id);
            if (dividingLine == null) {
                break missingId;
            }

            id = R.id.tv_area_code;
            TextView tvAreaCode = ViewBindings.findChildViewById(rootView, id);
            if (tvAreaCode == null) {
                break missingId;
            }

            id = R.id.tv_area_code_country;
            TextView tvAreaCodeCountry = ViewBindings.findChildViewById(rootView, id);
            if (tvAreaCodeCountry == null) {
                break missingId;
            }

            // The cast requires rootView to be the layout's ConstraintLayout root; any other view
            // type throws ClassCastException.
            return new ItemAreaCodeBinding((ConstraintLayout) rootView, dividingLine, tvAreaCode,
                    tvAreaCodeCountry);
        }
        // Turns the numeric id into its resource name, such as a name ending in id/tv_area_code,
        // so the exception names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
