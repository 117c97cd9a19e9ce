/*
 * Binds the views of the music_comment_layout_view layout to typed fields. Calls run from inflate
 * to bind to the private constructor, and bind can also be given a view tree that is already
 * inflated. bind looks up five required children by id and passes them, with the root cast to
 * ConstraintLayout, to the constructor. Every field is final and set once, so a binding keeps the
 * same view objects for as long as it lives.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class AlnoMexLayoutViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnAlnoMex;

    @NonNull
    public final LinearLayout llAlnoMex;

    @NonNull
    public final TextView tvAlnoMex;

    @NonNull
    public final TextView tvAlnoMexCount;

    @NonNull
    public final View vAlnoMex;

    private AlnoMexLayoutViewBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull ImageView btnAlnoMex, @NonNull LinearLayout llAlnoMex,
                                          @NonNull TextView tvAlnoMex, @NonNull TextView tvAlnoMexCount,
                                          @NonNull View vAlnoMex) {
        this.rootView = rootView;
        this.btnAlnoMex = btnAlnoMex;
        this.llAlnoMex = llAlnoMex;
        this.tvAlnoMex = tvAlnoMex;
        this.tvAlnoMexCount = tvAlnoMexCount;
        this.vAlnoMex = vAlnoMex;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlnoMexLayoutViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build layout params from, and the root
        // is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlnoMexLayoutViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // without adding the view. When attachToParent is true, addView below does the attaching,
        // so parent must then be non-null.
        View root = inflater.inflate(R.layout.music_comment_layout_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlnoMexLayoutViewBinding bind(@NonNull View rootView) {
        // Stops at the first missing child and reports its resource name.
        int id;
        missingId: {
            // id is reassigned before each lookup, so after a break it still holds the id that
            // failed. For example, if btnAlnoMex and llAlnoMex are found but tvAlnoMex is absent,
            // the break leaves id equal to R.id.tvAlnoMex, and that name goes into the message.
            id = R.id.btnAlnoMex;
            // findChildViewById is generic and the cast happens at this assignment, so a view of
            // an unrelated class under this id throws ClassCastException rather than returning
            // null.
            ImageView btnAlnoMex = ViewBindings.findChildViewById(rootView, id);
            if (btnAlnoMex == null) {
                break missingId;
            }

            id = R.id.llAlnoMex;
            LinearLayout llAlnoMex = ViewBindings.findChildViewById(rootView, id);
            if (llAlnoMex == null) {
                break missingId;
            }

            id = R.id.tvAlnoMex;
            TextView tvAlnoMex = ViewBindings.findChildViewById(rootView, id);
            if (tvAlnoMex == null) {
                break missingId;
            }

            id = R.id.tvAlnoMexCount;
            TextView tvAlnoMexCount = ViewBindings.findChildViewById(rootView, id);
            if (tvAlnoMexCount == null) {
                break missingId;
            }

            id = R.id.vAlnoMex;
            // vAlnoMex only needs to be a View, so any class under this id satisfies the
            // lookup.
            View vAlnoMex = ViewBindings.findChildViewById(rootView, id);
            if (vAlnoMex == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new AlnoMexLayoutViewBinding((ConstraintLayout) rootView, btnAlnoMex,
                    llAlnoMex, tvAlnoMex, tvAlnoMexCount, vAlnoMex);
        }
        // Reached only through a break. The label and this local share the name missingId, which
        // Java allows because labels have their own namespace; getResourceName gives a name in
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
