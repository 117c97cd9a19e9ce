/*
 * Binds the layout_search_edit resource to an object exposing its RLinearLayout root, an edit text
 * and two image views. inflate builds the view tree, and bind looks up the three children by id,
 * throwing with the missing id's resource name if any is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RLinearLayout;

/**
 * Instances are built only through bind, since the constructor is private. Every field therefore
 * refers to a view that was found in the tree.
 */
public final class LayoutSearchEditBinding implements ViewBinding {
    @NonNull
    private final RLinearLayout rootView;

    @NonNull
    public final AppCompatImageView clearIcon;

    @NonNull
    public final AppCompatEditText inputEt;

    @NonNull
    public final AppCompatImageView searchIcon;

    private LayoutSearchEditBinding(@NonNull RLinearLayout rootView,
                                    @NonNull AppCompatImageView clearIcon, @NonNull AppCompatEditText inputEt,
                                    @NonNull AppCompatImageView searchIcon) {
        this.rootView = rootView;
        this.clearIcon = clearIcon;
        this.inputEt = inputEt;
        this.searchIcon = searchIcon;
    }

    @Override
    @NonNull
    public RLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSearchEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSearchEditBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so the parent only contributes layout parameters.
        // Attaching is done with addView below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_search_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSearchEditBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets the first failed lookup jump past the constructor call, while id
        // keeps the constant that failed.
        missingId: {
            id = R.id.clearIcon;
            AppCompatImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
            if (clearIcon == null) {
                break missingId;
            }

            id = R.id.inputEt;
            AppCompatEditText inputEt = ViewBindings.findChildViewById(rootView, id);
            // A view found at inputEt that is not an AppCompatEditText fails here with
            // ClassCastException, not with the missing-id message.
            if (inputEt == null) {
                break missingId;
            }

            id = R.id.searchIcon;
            AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }

            // The root must itself be an RLinearLayout, from the com.ruffian widget library, or
            // this cast throws.
            return new LayoutSearchEditBinding((RLinearLayout) rootView, clearIcon, inputEt, searchIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if clearIcon is present but inputEt is not, the exception names inputEt, and
        // searchIcon is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
