/*
 * Wraps the view tree of the layout_roulette_start_btn resource in one object with typed fields: a
 * ConstraintLayout root holding an image view and a text view. Both inflate overloads end in bind,
 * which looks up each child by id. It either builds the binding or throws an exception naming the
 * first id it could not find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

/**
 * The constructor is private, so every instance comes from bind, and both child fields are
 * non-null once an object exists.
 */
public final class LayoutRouletteStartBtnBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView rouletteGameStartImage;

    @NonNull
    public final AppCompatTextView rouletteGameStartText;

    private LayoutRouletteStartBtnBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull AppCompatImageView rouletteGameStartImage,
                                          @NonNull AppCompatTextView rouletteGameStartText) {
        this.rootView = rootView;
        this.rouletteGameStartImage = rouletteGameStartImage;
        this.rouletteGameStartText = rouletteGameStartText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRouletteStartBtnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRouletteStartBtnBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so parent only supplies layout parameters.
        // The view is added by hand below, so passing true for attachToParent requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.layout_roulette_start_btn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRouletteStartBtnBinding bind(@NonNull View rootView) {
        // The id variable holds the last id looked up, so leaving the labeled block early leaves
        // it naming the view that was not found.
        int id;
        missingId: {
            id = R.id.rouletteGameStartImage;
            AppCompatImageView rouletteGameStartImage = ViewBindings.findChildViewById(rootView, id);
            if (rouletteGameStartImage == null) {
                break missingId;
            }

            id = R.id.rouletteGameStartText;
            AppCompatTextView rouletteGameStartText = ViewBindings.findChildViewById(rootView, id);
            if (rouletteGameStartText == null) {
                break missingId;
            }

            // The cast requires the view passed to bind to be a ConstraintLayout itself; any other
            // root type throws ClassCastException.
            return new LayoutRouletteStartBtnBinding((ConstraintLayout) rootView,
                    rouletteGameStartImage, rouletteGameStartText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Example: a tree without rouletteGameStartText passes the image lookup, breaks at the
        // text lookup, and the message ends with that id's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
