/*
 * Binds one badge item view: inflates layout_item_user_badge and exposes its product image,
 * product name and product count views as fields. Both inflate overloads end in bind. bind
 * resolves the three children by id in a fixed order and wraps them together with the root
 * ConstraintLayout. The one-argument inflate uses no parent at all. If any child is absent, bind
 * stops with an exception that names the first missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

/**
 * 个人勋章墙子item
 */
public final class LayoutItemUserBadgeBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the incoming view to ConstraintLayout, so a root of another
     * type throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WebImageProxyView ivProduct;

    @NonNull
    public final AppCompatTextView tvProductName;

    @NonNull
    public final AppCompatTextView tvProductNum;

    private LayoutItemUserBadgeBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull WebImageProxyView ivProduct,
                                       @NonNull AppCompatTextView tvProductName,
                                       @NonNull AppCompatTextView tvProductNum) {
        this.rootView = rootView;
        this.ivProduct = ivProduct;
        this.tvProductName = tvProductName;
        this.tvProductNum = tvProductNum;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemUserBadgeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root's layout params are not built
        // against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemUserBadgeBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // without adding the view. Attaching happens just below and only when asked, and then
        // parent must be non-null.
        View root = inflater.inflate(R.layout.layout_item_user_badge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemUserBadgeBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each failed lookup breaks out while id still holds the id just searched,
        // so the throw names the first missing view. For example, if ivProduct is found but
        // tvProductName is not, the message names tvProductName and tvProductNum is never looked
        // up.
        missingId:
        {
            id = R.id.ivProduct;
            WebImageProxyView ivProduct = ViewBindings.findChildViewById(rootView, id);
            if (ivProduct == null) {
                break missingId;
            }

            id = R.id.tvProductName;
            AppCompatTextView tvProductName = ViewBindings.findChildViewById(rootView, id);
            if (tvProductName == null) {
                break missingId;
            }

            id = R.id.tvProductNum;
            AppCompatTextView tvProductNum = ViewBindings.findChildViewById(rootView, id);
            if (tvProductNum == null) {
                break missingId;
            }

            return new LayoutItemUserBadgeBinding((ConstraintLayout) rootView, ivProduct, tvProductName, tvProductNum);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
