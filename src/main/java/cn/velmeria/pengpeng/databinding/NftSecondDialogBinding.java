/*
 * Gives typed access to twelve child views of the nft_second_dialog layout and to its FrameLayout
 * root. inflate creates the tree and passes the root to bind. bind looks up each child by id and
 * stops at the first one that is absent. It calls the private constructor only after all twelve
 * are found. The fields are therefore final and non-null, so callers can use them without checks.
 * A layout that lacks any of the ids raises a NullPointerException and no partial binding is made.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

public final class NftSecondDialogBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it typed as FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView buttonDialogTitle;

    @NonNull
    public final LinearLayout buttonLayout;

    @NonNull
    public final LinearLayout customContent;

    @NonNull
    public final RTextView dialogNegativeButton;

    @NonNull
    public final RTextView dialogPositiveButton;

    /**
     * The four emptyView fields are typed as plain View, so their layout entries may be any view
     * class, yet bind still requires each one to be present.
     */
    @NonNull
    public final View emptyView1;

    @NonNull
    public final View emptyView2;

    @NonNull
    public final View emptyView3;

    @NonNull
    public final View emptyView4;

    /**
     * llDialogRoot is a separate RLinearLayout found inside the tree; it is not the root, which is
     * the FrameLayout held in rootView.
     */
    @NonNull
    public final RLinearLayout llDialogRoot;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final TextView tvContent;

    /**
     * Called only from bind, with every argument already checked against null.
     */
    private NftSecondDialogBinding(@NonNull FrameLayout rootView,
            @NonNull TextView buttonDialogTitle, @NonNull LinearLayout buttonLayout,
            @NonNull LinearLayout customContent, @NonNull RTextView dialogNegativeButton,
            @NonNull RTextView dialogPositiveButton, @NonNull View emptyView1,
            @NonNull View emptyView2, @NonNull View emptyView3, @NonNull View emptyView4,
            @NonNull RLinearLayout llDialogRoot, @NonNull RelativeLayout rlTitle,
            @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.buttonDialogTitle = buttonDialogTitle;
        this.buttonLayout = buttonLayout;
        this.customContent = customContent;
        this.dialogNegativeButton = dialogNegativeButton;
        this.dialogPositiveButton = dialogPositiveButton;
        this.emptyView1 = emptyView1;
        this.emptyView2 = emptyView2;
        this.emptyView3 = emptyView3;
        this.emptyView4 = emptyView4;
        this.llDialogRoot = llDialogRoot;
        this.rlTitle = rlTitle;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NftSecondDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root comes back detached and without
        // layout params taken from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NftSecondDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root itself; parent, if given, only shapes the root's
        // layout params, and the attach step follows under the flag.
        View root = inflater.inflate(R.layout.nft_second_dialog, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NftSecondDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each null result breaks out with id left at the failed lookup, so only the first missing
        // id, in this alphabetical order, is reported; later ids are never checked.
        missingId: {
            id = R.id.button_dialog_title;
            TextView buttonDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (buttonDialogTitle == null) {
                break missingId;
            }
            id = R.id.button_layout;
            LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonLayout == null) {
                break missingId;
            }
            id = R.id.custom_content;
            LinearLayout customContent = ViewBindings.findChildViewById(rootView, id);
            if (customContent == null) {
                break missingId;
            }
            id = R.id.dialog_negative_button;
            RTextView dialogNegativeButton = ViewBindings.findChildViewById(rootView, id);
            if (dialogNegativeButton == null) {
                break missingId;
            }
            id = R.id.dialog_positive_button;
            RTextView dialogPositiveButton = ViewBindings.findChildViewById(rootView, id);
            if (dialogPositiveButton == null) {
                break missingId;
            }
            // Four lookups in a row for the empty views; removing any one of them from the layout
            // makes bind fail at that point.
            id = R.id.empty_view_1;
            View emptyView1 = ViewBindings.findChildViewById(rootView, id);
            if (emptyView1 == null) {
                break missingId;
            }
            id = R.id.empty_view_2;
            View emptyView2 = ViewBindings.findChildViewById(rootView, id);
            if (emptyView2 == null) {
                break missingId;
            }
            id = R.id.empty_view_3;
            View emptyView3 = ViewBindings.findChildViewById(rootView, id);
            if (emptyView3 == null) {
                break missingId;
            }
            id = R.id.empty_view_4;
            View emptyView4 = ViewBindings.findChildViewById(rootView, id);
            if (emptyView4 == null) {
                break missingId;
            }
            id = R.id.ll_dialog_root;
            RLinearLayout llDialogRoot = ViewBindings.findChildViewById(rootView, id);
            if (llDialogRoot == null) {
                break missingId;
            }
            id = R.id.rl_title;
            RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
            if (rlTitle == null) {
                break missingId;
            }
            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // The cast requires the root to be a FrameLayout; a root of any other type throws
            // ClassCastException here.
            return new NftSecondDialogBinding((FrameLayout) rootView, buttonDialogTitle,
                    buttonLayout, customContent, dialogNegativeButton, dialogPositiveButton,
                    emptyView1, emptyView2, emptyView3, emptyView4, llDialogRoot, rlTitle,
                    tvContent);
        }
        // Example: if rl_title is missing, the ten lookups before it have succeeded, id holds
        // R.id.rl_title, tv_content is never looked up, and the message names rl_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
