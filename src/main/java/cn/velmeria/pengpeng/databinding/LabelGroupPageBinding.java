/*
 * Binds a page with a ConstraintLayout root to a LabelChooseLayout and a YwHorizontalScrollView
 * found by id. The inflate methods build the tree and pass it to bind. bind checks labelLayout and
 * then scrollView, and throws NullPointerException with the resource name of the first one
 * missing. Otherwise the returned binding holds both views and the root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import profile.label.LabelChooseLayout;

import widget.YwHorizontalScrollView;

public final class LabelGroupPageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LabelChooseLayout labelLayout;

    @NonNull
    public final YwHorizontalScrollView scrollView;

    private LabelGroupPageBinding(@NonNull ConstraintLayout rootView,
            @NonNull LabelChooseLayout labelLayout, @NonNull YwHorizontalScrollView scrollView) {
        this.rootView = rootView;
        this.labelLayout = labelLayout;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LabelGroupPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and no parent layout params apply.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LabelGroupPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is kept out of inflate so bind always receives the layout's own root rather
        // than the parent. A true attachToParent with a null parent fails in addView.
        View root = inflater.inflate(R.layout.label_group_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LabelGroupPageBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out to the error below with its id.
        int id;
        missingId: {
            id = R.id.labelLayout;
            LabelChooseLayout labelLayout = ViewBindings.findChildViewById(rootView, id);
            if (labelLayout == null) {
                break missingId;
            }

            id = R.id.scrollView;
            YwHorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The root cast expects a ConstraintLayout and throws ClassCastException for any other
            // type.
            return new LabelGroupPageBinding((ConstraintLayout) rootView, labelLayout, scrollView);
        }
        // Only reached through a break, with id left at the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
