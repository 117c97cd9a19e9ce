/*
 * Holds direct references to every view with an id in the custom_dialog layout, so dialog code can
 * reach the title, the content area and three buttons without repeated lookups. A binding is made
 * either by inflate, which builds the layout and hands its root to bind, or by calling bind on a
 * view tree that already exists. bind looks up each required child in a fixed order and throws,
 * naming the first id it cannot find. So a binding that is returned has every field non-null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class CustomDialogBinding implements ViewBinding {

    @NonNull
    public final TextView buttonDialogTitle;

    @NonNull
    public final LinearLayout buttonLayout;

    @NonNull
    public final LinearLayout customContent;

    @NonNull
    public final TextView dialogNegativeButton;

    @NonNull
    public final TextView dialogNeutralButton;

    @NonNull
    public final TextView dialogPositiveButton;

    @NonNull
    public final View emptyView1;

    @NonNull
    public final View emptyView2;

    @NonNull
    public final View emptyView3;

    @NonNull
    public final View emptyView4;

    /**
     * Same object as rootView. The layout's root carries this id, so bind casts rootView instead
     * of searching for it.
     */
    @NonNull
    public final LinearLayout llDialogRoot;

    /**
     * Kept private and exposed only through getRoot, which returns it typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout rlTitle;

    /**
     * Reached only from bind, which has already found every argument; the constructor itself
     * checks nothing.
     */
    private CustomDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonDialogTitle, @NonNull LinearLayout buttonLayout, @NonNull LinearLayout customContent, @NonNull TextView dialogNegativeButton, @NonNull TextView dialogNeutralButton, @NonNull TextView dialogPositiveButton, @NonNull View emptyView1, @NonNull View emptyView2, @NonNull View emptyView3, @NonNull View emptyView4, @NonNull LinearLayout llDialogRoot, @NonNull RelativeLayout rlTitle) {
        this.rootView = rootView;
        this.buttonDialogTitle = buttonDialogTitle;
        this.buttonLayout = buttonLayout;
        this.customContent = customContent;
        this.dialogNegativeButton = dialogNegativeButton;
        this.dialogNeutralButton = dialogNeutralButton;
        this.dialogPositiveButton = dialogPositiveButton;
        this.emptyView1 = emptyView1;
        this.emptyView2 = emptyView2;
        this.emptyView3 = emptyView3;
        this.emptyView4 = emptyView4;
        this.llDialogRoot = llDialogRoot;
        this.rlTitle = rlTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.custom_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomDialogBinding bind(@NonNull View rootView) {
        // i always holds the id currently being looked up, so a null result falls through the
        // nested checks to the throw with that id. For example, if button_dialog_title is found
        // but button_layout is not, the message names button_layout.
        int i = R.id.button_dialog_title;
        TextView buttonDialogTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.button_dialog_title);
        if (buttonDialogTitle != null) {
            i = R.id.button_layout;
            LinearLayout buttonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.button_layout);
            if (buttonLayout != null) {
                i = R.id.custom_content;
                LinearLayout customContent = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.custom_content);
                if (customContent != null) {
                    i = R.id.dialog_negative_button;
                    TextView dialogNegativeButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_negative_button);
                    if (dialogNegativeButton != null) {
                        i = R.id.dialog_neutral_button;
                        TextView dialogNeutralButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_neutral_button);
                        if (dialogNeutralButton != null) {
                            i = R.id.dialog_positive_button;
                            TextView dialogPositiveButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_positive_button);
                            if (dialogPositiveButton != null) {
                                i = R.id.empty_view_1;
                                View emptyView1 = ViewBindings.findChildViewById(rootView, R.id.empty_view_1);
                                if (emptyView1 != null) {
                                    i = R.id.empty_view_2;
                                    View emptyView2 = ViewBindings.findChildViewById(rootView, R.id.empty_view_2);
                                    if (emptyView2 != null) {
                                        i = R.id.empty_view_3;
                                        View emptyView3 = ViewBindings.findChildViewById(rootView, R.id.empty_view_3);
                                        if (emptyView3 != null) {
                                            i = R.id.empty_view_4;
                                            View emptyView4 = ViewBindings.findChildViewById(rootView, R.id.empty_view_4);
                                            if (emptyView4 != null) {
                                                // No lookup happens here, so i keeps its earlier
                                                // value and this step can never be reported as a
                                                // missing view.
                                                LinearLayout llDialogRoot = (LinearLayout) rootView;
                                                i = R.id.rl_title;
                                                RelativeLayout rlTitle = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rl_title);
                                                if (rlTitle != null) {
                                                    return new CustomDialogBinding((LinearLayout) rootView, buttonDialogTitle, buttonLayout, customContent, dialogNegativeButton, dialogNeutralButton, dialogPositiveButton, emptyView1, emptyView2, emptyView3, emptyView4, llDialogRoot, rlTitle);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
