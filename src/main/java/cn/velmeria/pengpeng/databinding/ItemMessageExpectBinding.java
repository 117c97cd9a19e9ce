/*
 * Binds the item_message_expect layout: a ConstraintLayout root with a Space and two
 * AppCompatTextViews, tvExpectContent and tvExpectTip. inflate always inflates detached, adds the
 * root to the parent when asked, and then calls bind. bind looks up space, tvExpectContent and
 * tvExpectTip in that order and keeps the references only if each is present. The first absent
 * view stops the lookups and is reported in a NullPointerException.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemMessageExpectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The Space child is held like any other view, and bind requires it, so removing it from the
     * layout makes every bind of this layout throw.
     */
    @NonNull
    public final Space space;

    @NonNull
    public final AppCompatTextView tvExpectContent;

    @NonNull
    public final AppCompatTextView tvExpectTip;

    private ItemMessageExpectBinding(@NonNull ConstraintLayout rootView, @NonNull Space space,
            @NonNull AppCompatTextView tvExpectContent,
            @NonNull AppCompatTextView tvExpectTip) {
        this.rootView = rootView;
        this.space = space;
        this.tvExpectContent = tvExpectContent;
        this.tvExpectTip = tvExpectTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMessageExpectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMessageExpectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_message_expect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMessageExpectBinding bind(@NonNull View rootView) {
        // The first child that cannot be found leaves the block with its id for the error message.
        int id;
        missingId: {
            id = R.id.space;
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            // These ids are written in camel case, tvExpectContent and tvExpectTip, unlike space,
            // so the layout must declare them with exactly these names.
            id = R.id.tvExpectContent;
            AppCompatTextView tvExpectContent = ViewBindings.findChildViewById(rootView, id);
            if (tvExpectContent == null) {
                break missingId;
            }

            id = R.id.tvExpectTip;
            AppCompatTextView tvExpectTip = ViewBindings.findChildViewById(rootView, id);
            if (tvExpectTip == null) {
                break missingId;
            }

            // Reached only after all three lookups return non-null views; the root must also be a
            // ConstraintLayout for the cast to succeed.
            return new ItemMessageExpectBinding((ConstraintLayout) rootView, space,
                    tvExpectContent, tvExpectTip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
