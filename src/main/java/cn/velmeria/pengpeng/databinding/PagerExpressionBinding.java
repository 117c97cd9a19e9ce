/*
 * Gives typed access to four child views of the pager_expression layout and to its RelativeLayout
 * root. inflate builds the tree and hands its root to bind. bind checks each lookup in turn and
 * calls the private constructor only when all four views exist. A layout missing any of them makes
 * bind throw a NullPointerException that names the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.StateButton;
import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

public final class PagerExpressionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final WrapHeightGridView gridView;

    @NonNull
    public final StateButton morePower;

    @NonNull
    public final TextView morePowerHint;

    @NonNull
    public final LinearLayout morePowerLayout;

    /**
     * Called only by bind, with every view already found.
     */
    private PagerExpressionBinding(@NonNull RelativeLayout rootView,
            @NonNull WrapHeightGridView gridView, @NonNull StateButton morePower,
            @NonNull TextView morePowerHint, @NonNull LinearLayout morePowerLayout) {
        this.rootView = rootView;
        this.gridView = gridView;
        this.morePower = morePower;
        this.morePowerHint = morePowerHint;
        this.morePowerLayout = morePowerLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PagerExpressionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching; the caller places the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PagerExpressionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is kept false for the inflater, so parent only decides the root's layout
        // params; attaching happens under the flag below.
        View root = inflater.inflate(R.layout.pager_expression, parent, false);
        // True with a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PagerExpressionBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out with id still on that view, so later lookups are skipped and
        // the message names only the first missing id.
        missingId: {
            id = R.id.grid_view;
            WrapHeightGridView gridView = ViewBindings.findChildViewById(rootView, id);
            if (gridView == null) {
                break missingId;
            }
            id = R.id.more_power;
            StateButton morePower = ViewBindings.findChildViewById(rootView, id);
            if (morePower == null) {
                break missingId;
            }
            id = R.id.more_power_hint;
            TextView morePowerHint = ViewBindings.findChildViewById(rootView, id);
            if (morePowerHint == null) {
                break missingId;
            }
            id = R.id.more_power_layout;
            LinearLayout morePowerLayout = ViewBindings.findChildViewById(rootView, id);
            if (morePowerLayout == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new PagerExpressionBinding((RelativeLayout) rootView, gridView, morePower,
                    morePowerHint, morePowerLayout);
        }
        // Example: if more_power_hint is missing, grid_view and more_power have already been
        // found, id holds R.id.more_power_hint, and more_power_layout is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
