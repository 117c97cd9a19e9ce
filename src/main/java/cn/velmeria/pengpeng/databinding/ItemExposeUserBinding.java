/*
 * Wraps an exposed-user row whose ConstraintLayout root holds one avatar view. inflate builds the
 * row layout and passes it to bind. bind finds the avatar by id, or throws a NullPointerException
 * that names the missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemExposeUserBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CircleWebImageProxyView userAvatar;

    private ItemExposeUserBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull CircleWebImageProxyView userAvatar) {
        this.rootView = rootView;
        this.userAvatar = userAvatar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemExposeUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemExposeUserBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes inflate return the row itself while still
        // taking layout params from parent. Passing true would return the parent, and bind would
        // search the wrong view.
        View root = inflater.inflate(R.layout.item_expose_user, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or addView throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemExposeUserBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.userAvatar;
            CircleWebImageProxyView userAvatar = ViewBindings.findChildViewById(rootView, id);
            if (userAvatar == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; binding any other view
            // fails with ClassCastException.
            return new ItemExposeUserBinding((ConstraintLayout) rootView, userAvatar);
        }
        // Turns the int id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
