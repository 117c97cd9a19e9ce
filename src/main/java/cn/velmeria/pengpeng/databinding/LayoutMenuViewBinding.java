/*
 * Binds a menu item made of an icon and a name label, which are inflated straight into a
 * caller-supplied parent. inflate has no parent-less form: it adds layout_menu_view's views to
 * parent and then runs bind on parent. As a result, getRoot returns the parent itself rather than
 * a new view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class LayoutMenuViewBinding implements ViewBinding {
    /**
     * Holds the parent passed to inflate, or whatever view bind was given. It is never cast, so
     * any View type is accepted as the root.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatImageView ivMenuIcon;

    @NonNull
    public final AppCompatTextView tvMenuName;

    private LayoutMenuViewBinding(@NonNull View rootView,
                                  @NonNull AppCompatImageView ivMenuIcon,
                                  @NonNull AppCompatTextView tvMenuName) {
        this.rootView = rootView;
        this.ivMenuIcon = ivMenuIcon;
        this.tvMenuName = tvMenuName;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMenuViewBinding inflate(@NonNull LayoutInflater inflater,
                                                @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the layout to parent. Calling this twice on one parent
        // adds a second icon and label.
        inflater.inflate(R.layout.layout_menu_view, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutMenuViewBinding bind(@NonNull View rootView) {
        int id;
        // Looks up ivMenuIcon, then tvMenuName. A failed lookup breaks out with id naming that
        // view, for use in the exception message.
        missingId:
        {
            id = R.id.ivMenuIcon;
            AppCompatImageView ivMenuIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivMenuIcon == null) {
                break missingId;
            }

            id = R.id.tvMenuName;
            AppCompatTextView tvMenuName = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuName == null) {
                break missingId;
            }

            return new LayoutMenuViewBinding(rootView, ivMenuIcon, tvMenuName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
