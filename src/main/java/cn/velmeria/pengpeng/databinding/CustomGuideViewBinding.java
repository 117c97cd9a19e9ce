/*
 * Binds the custom_guide_view layout: a RelativeLayout root holding two text views and a
 * BaseSVGAImageView. inflate builds the layout detached, optionally adds it to parent, then calls
 * bind. bind finds the children in a fixed order and throws, naming the first missing id. The root
 * is exposed both through getRoot and as guideLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.svga.BaseSVGAImageView;

public final class CustomGuideViewBinding implements ViewBinding {

    @NonNull
    public final TextView guideIKnown;

    /**
     * bind casts the guide_img child to this type, so a view of another type under that id throws
     * ClassCastException.
     */
    @NonNull
    public final BaseSVGAImageView guideImg;

    @NonNull
    public final RelativeLayout guideLayout;

    @NonNull
    public final TextView guideTip;

    @NonNull
    private final RelativeLayout rootView;

    private CustomGuideViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView guideIKnown, @NonNull BaseSVGAImageView guideImg, @NonNull RelativeLayout guideLayout, @NonNull TextView guideTip) {
        this.rootView = rootView;
        this.guideIKnown = guideIKnown;
        this.guideImg = guideImg;
        this.guideLayout = guideLayout;
        this.guideTip = guideTip;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CustomGuideViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.custom_guide_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomGuideViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomGuideViewBinding bind(@NonNull View rootView) {
        // i holds the id being searched. If guide_i_known and guide_img are found but guide_tip is
        // not, the exception names guide_tip.
        int i = R.id.guide_i_known;
        TextView guideIKnown = (TextView) ViewBindings.findChildViewById(rootView, R.id.guide_i_known);
        if (guideIKnown != null) {
            i = R.id.guide_img;
            BaseSVGAImageView guideImg = (BaseSVGAImageView) ViewBindings.findChildViewById(rootView, R.id.guide_img);
            if (guideImg != null) {
                // The root doubles as guideLayout, so i is not updated here and this cast is never
                // reported as a missing id.
                RelativeLayout guideLayout = (RelativeLayout) rootView;
                i = R.id.guide_tip;
                TextView guideTip = (TextView) ViewBindings.findChildViewById(rootView, R.id.guide_tip);
                if (guideTip != null) {
                    // guideLayout is passed as both rootView and guideLayout, so the two fields
                    // are one object.
                    return new CustomGuideViewBinding(guideLayout, guideIKnown, guideImg, guideLayout, guideTip);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
