/*
 * Holds typed references to the views of a guard-list row whose root is a ConstraintLayout. Both
 * inflate overloads inflate without attaching, optionally add the root to the parent, and then
 * hand it to bind. bind looks up eight child views by id in a fixed order and builds the binding
 * only if every lookup succeeds; otherwise it throws a NullPointerException that names the first
 * id it could not find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RTextView;

import image.view.WebImageProxyView;

public final class ItemUserGuardViewBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WebImageProxyView avatarView;

    @NonNull
    public final AppCompatTextView durationTv;

    @NonNull
    public final RTextView sexAndAgeTv;

    @NonNull
    public final Space space;

    @NonNull
    public final RFrameLayout topOneBackground;

    @NonNull
    public final WebImageProxyView typeImageView;

    @NonNull
    public final AppCompatTextView typeTextView;

    @NonNull
    public final AppCompatTextView userNameTv;

    private ItemUserGuardViewBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull WebImageProxyView avatarView, @NonNull AppCompatTextView durationTv,
                                     @NonNull RTextView sexAndAgeTv, @NonNull Space space,
                                     @NonNull RFrameLayout topOneBackground, @NonNull WebImageProxyView typeImageView,
                                     @NonNull AppCompatTextView typeTextView, @NonNull AppCompatTextView userNameTv) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.durationTv = durationTv;
        this.sexAndAgeTv = sexAndAgeTv;
        this.space = space;
        this.topOneBackground = topOneBackground;
        this.typeImageView = typeImageView;
        this.typeTextView = typeTextView;
        this.userNameTv = userNameTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUserGuardViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to resolve the root's layout parameters
        // against, and the root is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUserGuardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Passing the parent with attach set to false lets layout parameters come from the parent
        // while inflate still returns the layout's own root rather than the parent, which is the
        // view bind expects.
        View root = inflater.inflate(R.layout.item_user_guard_view, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this line throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUserGuardViewBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block works as a shared failure exit: each failed lookup breaks out with id
        // still holding the id that failed, and the code after the block reports it.
        missingId: {
            id = R.id.avatarView;
            WebImageProxyView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.durationTv;
            AppCompatTextView durationTv = ViewBindings.findChildViewById(rootView, id);
            if (durationTv == null) {
                break missingId;
            }

            id = R.id.sexAndAgeTv;
            RTextView sexAndAgeTv = ViewBindings.findChildViewById(rootView, id);
            if (sexAndAgeTv == null) {
                break missingId;
            }

            id = R.id.space;
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.topOneBackground;
            RFrameLayout topOneBackground = ViewBindings.findChildViewById(rootView, id);
            if (topOneBackground == null) {
                break missingId;
            }

            id = R.id.typeImageView;
            WebImageProxyView typeImageView = ViewBindings.findChildViewById(rootView, id);
            if (typeImageView == null) {
                break missingId;
            }

            id = R.id.typeTextView;
            AppCompatTextView typeTextView = ViewBindings.findChildViewById(rootView, id);
            if (typeTextView == null) {
                break missingId;
            }

            id = R.id.userNameTv;
            AppCompatTextView userNameTv = ViewBindings.findChildViewById(rootView, id);
            if (userNameTv == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws a ClassCastException here.
            return new ItemUserGuardViewBinding((ConstraintLayout) rootView, avatarView, durationTv, sexAndAgeTv,
                    space, topOneBackground, typeImageView, typeTextView, userNameTv);
        }
        // This line is reached only through a break, so id is the first view in lookup order that
        // was not found.
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName gives the full name, for example "cn.velmeria.pengpeng:id/durationTv",
        // so the message names the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
