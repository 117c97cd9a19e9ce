/*
 * Binds the custom_dialog_text_view layout, whose LinearLayout root holds a single required
 * TextView, text_custom. inflate builds the layout detached and hands its root to bind. bind fails
 * fast with a NullPointerException that names text_custom if that child is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class CustomDialogTextViewBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textCustom;

    private CustomDialogTextViewBinding(@NonNull LinearLayout rootView, @NonNull TextView textCustom) {
        this.rootView = rootView;
        this.textCustom = textCustom;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CustomDialogTextViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.custom_dialog_text_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomDialogTextViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomDialogTextViewBinding bind(@NonNull View rootView) {
        TextView textCustom = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_custom);
        if (textCustom == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.text_custom)));
        }
        // The cast requires the root to be a LinearLayout; a different root type throws
        // ClassCastException.
        return new CustomDialogTextViewBinding((LinearLayout) rootView, textCustom);
    }
}
