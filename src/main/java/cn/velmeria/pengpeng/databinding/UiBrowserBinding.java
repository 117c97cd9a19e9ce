/*
 * Gives typed access to the ui_browser layout under a RelativeLayout root. The children are a
 * WebView, a ProgressBar, a ConstraintLayout, an ImageButton, a RelativeLayout, four ImageViews, a
 * FrameLayout and three TextViews. bind looks up those thirteen children under a given root and
 * then reuses the root itself as v5CommonHeader. The inflate overloads create the tree first and
 * may attach it to a parent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiBrowserBinding implements ViewBinding {

    /**
     * Same object as v5CommonHeader, since bind passes its one root for both.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView browerClose;

    @NonNull
    public final WebView browser;

    @NonNull
    public final ImageButton browserHeaderReturn;

    @NonNull
    public final TextView browserHeaderReturnTitle;

    @NonNull
    public final TextView browserHeaderRightText;

    @NonNull
    public final ProgressBar browserProgerbar;

    @NonNull
    public final RelativeLayout controlBrowser;

    @NonNull
    public final ImageView controlLeft;

    @NonNull
    public final ImageView controlRefresh;

    @NonNull
    public final ImageView controlRight;

    @NonNull
    public final FrameLayout flBottom;

    @NonNull
    public final ConstraintLayout layoutBrowerHeader;

    @NonNull
    public final TextView tvOpenWechat;

    /**
     * Not a looked-up child but the root view itself, so it can never be reported missing.
     */
    @NonNull
    public final RelativeLayout v5CommonHeader;

    private UiBrowserBinding(@NonNull RelativeLayout rootView, @NonNull ImageView browerClose,
                             @NonNull WebView browser, @NonNull ImageButton browserHeaderReturn,
                             @NonNull TextView browserHeaderReturnTitle, @NonNull TextView browserHeaderRightText,
                             @NonNull ProgressBar browserProgerbar, @NonNull RelativeLayout controlBrowser,
                             @NonNull ImageView controlLeft, @NonNull ImageView controlRefresh,
                             @NonNull ImageView controlRight, @NonNull FrameLayout flBottom,
                             @NonNull ConstraintLayout layoutBrowerHeader, @NonNull TextView tvOpenWechat,
                             @NonNull RelativeLayout v5CommonHeader) {
        this.rootView = rootView;
        this.browerClose = browerClose;
        this.browser = browser;
        this.browserHeaderReturn = browserHeaderReturn;
        this.browserHeaderReturnTitle = browserHeaderReturnTitle;
        this.browserHeaderRightText = browserHeaderRightText;
        this.browserProgerbar = browserProgerbar;
        this.controlBrowser = controlBrowser;
        this.controlLeft = controlLeft;
        this.controlRefresh = controlRefresh;
        this.controlRight = controlRight;
        this.flBottom = flBottom;
        this.layoutBrowerHeader = layoutBrowerHeader;
        this.tvOpenWechat = tvOpenWechat;
        this.v5CommonHeader = v5CommonHeader;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The thirteen lookups run in declared field order, from brower_close through tv_open_wechat,
     * and the first absent one is named. For example, a root missing control_left and fl_bottom
     * reports control_left. Each result is cast to its field type at assignment, so a view of
     * another class under the right id throws ClassCastException instead.
     */
    @NonNull
    public static UiBrowserBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.brower_close;
            ImageView browerClose = ViewBindings.findChildViewById(rootView, id);
            if (browerClose == null) {
                break missingId;
            }

            id = R.id.browser;
            // The WebView is required like every other child; bind does not load anything into it
            // or configure it.
            WebView browser = ViewBindings.findChildViewById(rootView, id);
            if (browser == null) {
                break missingId;
            }

            id = R.id.browser_header_return;
            ImageButton browserHeaderReturn = ViewBindings.findChildViewById(rootView, id);
            if (browserHeaderReturn == null) {
                break missingId;
            }

            id = R.id.browser_header_return_title;
            TextView browserHeaderReturnTitle = ViewBindings.findChildViewById(rootView, id);
            if (browserHeaderReturnTitle == null) {
                break missingId;
            }

            id = R.id.browser_header_right_text;
            TextView browserHeaderRightText = ViewBindings.findChildViewById(rootView, id);
            if (browserHeaderRightText == null) {
                break missingId;
            }

            id = R.id.browser_progerbar;
            ProgressBar browserProgerbar = ViewBindings.findChildViewById(rootView, id);
            if (browserProgerbar == null) {
                break missingId;
            }

            id = R.id.control_browser;
            RelativeLayout controlBrowser = ViewBindings.findChildViewById(rootView, id);
            if (controlBrowser == null) {
                break missingId;
            }

            id = R.id.control_left;
            ImageView controlLeft = ViewBindings.findChildViewById(rootView, id);
            if (controlLeft == null) {
                break missingId;
            }

            id = R.id.control_refresh;
            ImageView controlRefresh = ViewBindings.findChildViewById(rootView, id);
            if (controlRefresh == null) {
                break missingId;
            }

            id = R.id.control_right;
            ImageView controlRight = ViewBindings.findChildViewById(rootView, id);
            if (controlRight == null) {
                break missingId;
            }

            id = R.id.fl_bottom;
            FrameLayout flBottom = ViewBindings.findChildViewById(rootView, id);
            if (flBottom == null) {
                break missingId;
            }

            id = R.id.layout_brower_header;
            // layout_brower_header must be the androidx ConstraintLayout, not another layout
            // class, or this assignment throws ClassCastException.
            ConstraintLayout layoutBrowerHeader = ViewBindings.findChildViewById(rootView, id);
            if (layoutBrowerHeader == null) {
                break missingId;
            }

            id = R.id.tv_open_wechat;
            TextView tvOpenWechat = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenWechat == null) {
                break missingId;
            }

            // The root doubles as v5CommonHeader. This cast throws ClassCastException, before any
            // binding is built, if the root is not a RelativeLayout.
            RelativeLayout v5CommonHeader = (RelativeLayout) rootView;

            return new UiBrowserBinding((RelativeLayout) rootView, browerClose, browser,
                    browserHeaderReturn, browserHeaderReturnTitle, browserHeaderRightText, browserProgerbar,
                    controlBrowser, controlLeft, controlRefresh, controlRight, flBottom, layoutBrowerHeader,
                    tvOpenWechat, v5CommonHeader);
        }
        // Reached only by a break, with id still holding the lookup that failed; getResourceName
        // turns it into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, so the root is detached and takes no layout params from a parent.
     */
    @NonNull
    public static UiBrowserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiBrowserBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false, so parent only shapes layout params. When attachToParent is true, the
        // root is added below, which requires a non-null parent.
        View root = inflater.inflate(R.layout.ui_browser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing view throws even though the root may already
        // sit inside parent.
        return bind(root);
    }

}
