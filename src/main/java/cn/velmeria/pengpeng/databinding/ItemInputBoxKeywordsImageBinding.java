/*
 * Wraps the item_input_box_keywords_image layout, exposing its single WebImageProxyView under a
 * LinearLayout root. Inflation always produces an unattached root first. Then bind checks that the
 * image view exists before the binding is built.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemInputBoxKeywordsImageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final WebImageProxyView itemKeywordsImageview;

    private ItemInputBoxKeywordsImageBinding(@NonNull LinearLayout rootView,
                                             @NonNull WebImageProxyView itemKeywordsImageview) {
        this.rootView = rootView;
        this.itemKeywordsImageview = itemKeywordsImageview;
    }

    @NonNull
    public static ItemInputBoxKeywordsImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attachment, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemInputBoxKeywordsImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_input_box_keywords_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemInputBoxKeywordsImageBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId:
        {
            id = R.id.item_keywords_imageview;
            // The target type is inferred from the variable. A view with this id that is not a
            // WebImageProxyView therefore fails here with a ClassCastException, not with the
            // missing-view error.
            WebImageProxyView itemKeywordsImageview = ViewBindings.findChildViewById(rootView, id);
            if (itemKeywordsImageview == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws.
            return new ItemInputBoxKeywordsImageBinding((LinearLayout) rootView, itemKeywordsImageview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // names the view instead of printing a number.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
