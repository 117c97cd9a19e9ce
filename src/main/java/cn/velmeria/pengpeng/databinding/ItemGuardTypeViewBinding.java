/*
 * Holds the views of item_guard_type_view: two WebImageProxyViews, a Space, an RView and an
 * AppCompatTextView under a ConstraintLayout root. inflate always inflates unattached and adds the
 * root to the parent itself when asked. bind then looks up each child by id in a fixed order and
 * throws at the first one it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RView;

import image.view.WebImageProxyView;

/**
 * A view binding class for the layout pattern: item_guard_type_view.xml.
 */
public final class ItemGuardTypeViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The Avatar View
     */
    @NonNull
    public final WebImageProxyView avatarView;

    /**
     * Has no binding logic of its own. It is required only because bind fails when it is absent
     * from the layout.
     */
    @NonNull
    public final Space space;

    /**
     * The State View
     */
    @NonNull
    public final RView stateView;

    /**
     * The Type Image View
     */
    @NonNull
    public final WebImageProxyView typeImageView;

    /**
     * The Type Text View
     */
    @NonNull
    public final AppCompatTextView typeTextView;

    private ItemGuardTypeViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull WebImageProxyView avatarView, @NonNull Space space, @NonNull RView stateView,
            @NonNull WebImageProxyView typeImageView, @NonNull AppCompatTextView typeTextView) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.space = space;
        this.stateView = stateView;
        this.typeImageView = typeImageView;
        this.typeTextView = typeTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGuardTypeViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent no layout params are applied, and the root is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGuardTypeViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false still applies the parent's layout params but returns the
        // root itself; addView then attaches it. If attachToParent is true while parent is null,
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.item_guard_type_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGuardTypeViewBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump past the constructor, with id still
        // holding the id of the view that was not found.
        missingId: {
            id = R.id.avatarView;
            WebImageProxyView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.space;
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.stateView;
            RView stateView = ViewBindings.findChildViewById(rootView, id);
            if (stateView == null) {
                break missingId;
            }

            id = R.id.typeImageView;
            WebImageProxyView typeImageView = ViewBindings.findChildViewById(rootView, id);
            if (typeImageView == null) {
                break missingId;
            }

            id = R.id.typeTextView;
            AppCompatTextView typeTextView = ViewBindings.findChildViewById(rootView, id);
            if (typeTextView == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; any other root type throws
            // ClassCastException.
            return new ItemGuardTypeViewBinding((ConstraintLayout) rootView, avatarView, space,
                    stateView, typeImageView, typeTextView);
        }
        // Converts the id to its resource name so the message names the missing view. The failure
        // surfaces as an unchecked NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
