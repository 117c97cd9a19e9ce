/*
 * Binds a layout with a RelativeLayout root to an ImageView and a TextView found by id. The
 * inflate methods build the tree and hand it to bind. bind returns the binding only if both
 * children exist and otherwise throws NullPointerException naming the first missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemYwGlideMenuRecycleBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView shareIcon;

    @NonNull
    public final TextView shareName;

    private ItemYwGlideMenuRecycleBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView shareIcon, @NonNull TextView shareName) {
        this.rootView = rootView;
        this.shareIcon = shareIcon;
        this.shareName = shareName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemYwGlideMenuRecycleBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemYwGlideMenuRecycleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params. Attaching is done by the explicit
        // addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_yw_glide_menu_recycle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemYwGlideMenuRecycleBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out to the error below with its id.
        int id;
        missingId: {
            // share_icon is checked before share_name, which fixes the id reported when both are
            // absent.
            id = R.id.share_icon;
            ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
            if (shareIcon == null) {
                break missingId;
            }

            id = R.id.share_name;
            TextView shareName = ViewBindings.findChildViewById(rootView, id);
            if (shareName == null) {
                break missingId;
            }

            // Casting rootView assumes a RelativeLayout root; any other type throws
            // ClassCastException rather than the missing-view error.
            return new ItemYwGlideMenuRecycleBinding((RelativeLayout) rootView, shareIcon,
                    shareName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
