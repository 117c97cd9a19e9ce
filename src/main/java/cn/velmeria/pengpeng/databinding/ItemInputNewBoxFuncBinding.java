/*
 * Binds the item_input_new_box_func layout, which holds a RedDotView flag, an image and a text
 * under a LinearLayout root. The inflate overloads build the view tree and hand it to bind. bind
 * finds the three children in turn and builds the binding only when all of them exist.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.RedDotView;

public final class ItemInputNewBoxFuncBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RedDotView itemFuncFlag;
    @NonNull
    public final ImageView itemFuncImg;
    @NonNull
    public final TextView itemFuncText;

    private ItemInputNewBoxFuncBinding(@NonNull LinearLayout rootView, @NonNull RedDotView itemFuncFlag,
                                       @NonNull ImageView itemFuncImg, @NonNull TextView itemFuncText) {
        this.rootView = rootView;
        this.itemFuncFlag = itemFuncFlag;
        this.itemFuncImg = itemFuncImg;
        this.itemFuncText = itemFuncText;
    }

    @NonNull
    public static ItemInputNewBoxFuncBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemInputNewBoxFuncBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Passing false here and attaching below keeps the returned view as the layout root, even
        // when a parent is given.
        View root = inflater.inflate(R.layout.item_input_new_box_func, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemInputNewBoxFuncBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId:
        {
            // The flag is checked first, then the image, then the text. The first absent id ends
            // the search, so only that id is reported even if later views are also missing.
            id = R.id.item_func_flag;
            RedDotView itemFuncFlag = ViewBindings.findChildViewById(rootView, id);
            if (itemFuncFlag == null) {
                break missingId;
            }

            id = R.id.item_func_img;
            ImageView itemFuncImg = ViewBindings.findChildViewById(rootView, id);
            if (itemFuncImg == null) {
                break missingId;
            }

            id = R.id.item_func_text;
            TextView itemFuncText = ViewBindings.findChildViewById(rootView, id);
            if (itemFuncText == null) {
                break missingId;
            }

            // The arguments follow the constructor order of flag, image, text. The root cast fails
            // unless the inflated root is a LinearLayout.
            return new ItemInputNewBoxFuncBinding((LinearLayout) rootView, itemFuncFlag, itemFuncImg, itemFuncText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same root view that bind received.
        return rootView;
    }
}
