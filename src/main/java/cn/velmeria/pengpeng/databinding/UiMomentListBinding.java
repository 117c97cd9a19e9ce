/*
 * Binds the moment-list layout, a RelativeLayout root holding five required child views, including
 * a PtrWithListView and a ProgressBar. The inflate overloads create the tree and pass it to bind,
 * which looks the ids up in declaration order. It constructs the binding only when all five are
 * present. The first id not found stops the lookup, and its resource name is reported in a
 * NullPointerException.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

public final class UiMomentListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout layoutEmptyTip;

    @NonNull
    public final PtrWithListView list;

    @NonNull
    public final TextView otherEmptyTip;

    @NonNull
    public final FrameLayout v5CommonHeader;

    @NonNull
    public final ProgressBar waitingProgressbar;

    private UiMomentListBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout layoutEmptyTip,
            @NonNull PtrWithListView list, @NonNull TextView otherEmptyTip,
            @NonNull FrameLayout v5CommonHeader, @NonNull ProgressBar waitingProgressbar) {
        this.rootView = rootView;
        this.layoutEmptyTip = layoutEmptyTip;
        this.list = list;
        this.otherEmptyTip = otherEmptyTip;
        this.v5CommonHeader = v5CommonHeader;
        this.waitingProgressbar = waitingProgressbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiMomentListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated root has no layout params from a container and is
        // left detached for the caller to add.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiMomentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_moment_list, parent, false);
        // addView is called on parent directly, so attachToParent true with a null parent cannot
        // succeed.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiMomentListBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so the error path after the labeled block can
        // name exactly the missing view. For example, it is R.id.other_empty_tip when the first
        // two lookups succeeded and the third did not.
        int id;
        missingId: {
            id = R.id.layout_empty_tip;
            LinearLayout layoutEmptyTip = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmptyTip == null) {
                break missingId;
            }

            id = R.id.list;
            PtrWithListView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.other_empty_tip;
            TextView otherEmptyTip = ViewBindings.findChildViewById(rootView, id);
            if (otherEmptyTip == null) {
                break missingId;
            }

            id = R.id.v5_common_header;
            FrameLayout v5CommonHeader = ViewBindings.findChildViewById(rootView, id);
            if (v5CommonHeader == null) {
                break missingId;
            }

            id = R.id.waiting_progressbar;
            ProgressBar waitingProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (waitingProgressbar == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout; binding a tree with a different root type throws
            // ClassCastException even after all five views were found.
            return new UiMomentListBinding((RelativeLayout) rootView, layoutEmptyTip, list,
                    otherEmptyTip, v5CommonHeader, waitingProgressbar);
        }
        // getResourceName turns the numeric id into its full name, of the form package:id/entry,
        // so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
