/*
 * Gives typed access to five child views of the notify_game_box_layout layout and to its
 * ConstraintLayout root. inflate builds the tree and calls bind. bind finds every child by id and
 * then calls the private constructor, so a binding never holds a null field. If any view is
 * missing, bind throws and no binding is created.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.svga.YWSVGAView;

import image.view.CircleWebImageProxyView;

public final class NotifyGameBoxLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout llItems;

    @NonNull
    public final TextView notifyBtn;

    @NonNull
    public final CircleWebImageProxyView notifyIv;

    @NonNull
    public final YWSVGAView notifySvga;

    @NonNull
    public final TextView notifyTv;

    /**
     * Reached only through bind, after all five views were found.
     */
    private NotifyGameBoxLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull RelativeLayout llItems, @NonNull TextView notifyBtn,
            @NonNull CircleWebImageProxyView notifyIv, @NonNull YWSVGAView notifySvga,
            @NonNull TextView notifyTv) {
        this.rootView = rootView;
        this.llItems = llItems;
        this.notifyBtn = notifyBtn;
        this.notifyIv = notifyIv;
        this.notifySvga = notifySvga;
        this.notifyTv = notifyTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotifyGameBoxLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // The root comes back with no parent; the caller must attach it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotifyGameBoxLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent stays false for the inflater, so parent only supplies layout params here
        // and attaching is left to the flag below.
        View root = inflater.inflate(R.layout.notify_game_box_layout, parent, false);
        // A true flag with a null parent throws a NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotifyGameBoxLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup leaves the block with id still set to the view that was not found, which
        // the lines after the block turn into the error message.
        missingId: {
            id = R.id.ll_items;
            RelativeLayout llItems = ViewBindings.findChildViewById(rootView, id);
            if (llItems == null) {
                break missingId;
            }
            id = R.id.notify_btn;
            TextView notifyBtn = ViewBindings.findChildViewById(rootView, id);
            if (notifyBtn == null) {
                break missingId;
            }
            id = R.id.notify_iv;
            CircleWebImageProxyView notifyIv = ViewBindings.findChildViewById(rootView, id);
            if (notifyIv == null) {
                break missingId;
            }
            id = R.id.notify_svga;
            YWSVGAView notifySvga = ViewBindings.findChildViewById(rootView, id);
            if (notifySvga == null) {
                break missingId;
            }
            id = R.id.notify_tv;
            TextView notifyTv = ViewBindings.findChildViewById(rootView, id);
            if (notifyTv == null) {
                break missingId;
            }

            // The cast assumes the root is a ConstraintLayout; another root type throws
            // ClassCastException.
            return new NotifyGameBoxLayoutBinding((ConstraintLayout) rootView, llItems, notifyBtn,
                    notifyIv, notifySvga, notifyTv);
        }
        // Example: if notify_svga is absent, the first three lookups succeed, id is
        // R.id.notify_svga, and notify_tv is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
