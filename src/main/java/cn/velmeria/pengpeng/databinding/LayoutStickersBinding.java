/*
 * Wraps the stickers layout, a LinearLayout root holding one RecyclerView grid, so callers reach
 * the grid as a typed field. inflate builds the layout and passes it to bind, which finds the grid
 * by id or throws with the missing id's name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class LayoutStickersBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView stickersGrid;

    private LayoutStickersBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView stickersGrid) {
        this.rootView = rootView;
        this.stickersGrid = stickersGrid;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutStickersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutStickersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The false argument keeps the inflater from attaching the view; parent is used only for
        // layout parameters, and the view is added afterwards when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_stickers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutStickersBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.stickers_grid;
            RecyclerView stickersGrid = ViewBindings.findChildViewById(rootView, id);
            if (stickersGrid == null) {
                break missingId;
            }

            return new LayoutStickersBinding((LinearLayout) rootView, stickersGrid);
        }
        // This is reached only when the grid lookup breaks out. getResourceName turns the numeric
        // id into its resource name so the NullPointerException is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
