/*
 * Binds the music share tab layout, a ConstraintLayout root with a single TextView child. inflate
 * builds it, optionally adds it to a parent, and calls bind, which either returns the binding or
 * throws a NullPointerException naming the missing text view id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

/**
 * Generated class from music_share_tab.xml
 */
public final class MusicShareTabBinding implements ViewBinding {
    /**
     * Typed ConstraintLayout, so bind casts its argument, and a root of another class fails with
     * ClassCastException after the text view is found.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView customText;

    private MusicShareTabBinding(@NonNull ConstraintLayout rootView, @NonNull TextView customText) {
        this.rootView = rootView;
        this.customText = customText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MusicShareTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MusicShareTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; adding to parent is done below when
        // attachToParent is true and requires parent to be non-null.
        View root = inflater.inflate(R.layout.music_share_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MusicShareTabBinding bind(@NonNull View rootView) {
        // id holds the looked-up view id, reported if that view is missing.
        int id;
        missingId: {
            TextView customText;
            id = R.id.custom_text;
            customText = ViewBindings.findChildViewById(rootView, id);
            if (customText == null) {
                break missingId;
            }

            // Reached only when the text view exists, so customText is never null in a returned
            // binding.
            return new MusicShareTabBinding((ConstraintLayout) rootView, customText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
