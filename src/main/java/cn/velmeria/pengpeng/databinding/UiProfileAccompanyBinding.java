/*
 * Inflates or wraps the ui_profile_accompany layout and exposes 17 of its descendant views as
 * typed final fields, with the RelativeLayout root returned by getRoot. Both inflate overloads end
 * in bind, which looks up each view by resource id. The private constructor runs only after every
 * lookup has succeeded, so a returned instance has no null field. Callers either inflate a fresh
 * tree or call bind on a tree that already exists; the instance holds references only and keeps no
 * other state.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.svga.BaseSVGAImageView;

import image.view.CircleWebImageProxyView;

import profile.widget.AutoChangeColorView;

/**
 * ui_profile_accompany 布局的绑定类
 */
public final class UiProfileAccompanyBinding implements ViewBinding {
    /**
     * Root of the layout tree; bind casts the given view to RelativeLayout, so a root of any other
     * type fails there with a ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AutoChangeColorView autoChangeAccompanyBg;

    @NonNull
    public final CircleWebImageProxyView avatarAccompanyMe;

    @NonNull
    public final CircleWebImageProxyView avatarAccompanyTarget;

    @NonNull
    public final ImageButton ibBack;

    @NonNull
    public final ImageView ivAccompanyGenderMe;

    @NonNull
    public final ImageView ivAccompanyGenderTarget;

    @NonNull
    public final ImageView ivHelp;

    @NonNull
    public final RelativeLayout llAccompany;

    @NonNull
    public final LinearLayout llAccompanyNameMe;

    @NonNull
    public final LinearLayout llAccompanyNameTarget;

    @NonNull
    public final RecyclerView recycleAccompanyDetails;

    @NonNull
    public final BaseSVGAImageView svgaAccompany;

    @NonNull
    public final TextView tvAccompanyAttenuation;

    @NonNull
    public final TextView tvAccompanyNameMe;

    @NonNull
    public final TextView tvAccompanyNameTarget;

    @NonNull
    public final TextView tvAccompanyProportion;

    @NonNull
    public final TextView tvAccompanyValue;

    /**
     * Private, so instances come only from bind, which checks every argument for null before
     * calling it.
     */
    private UiProfileAccompanyBinding(@NonNull RelativeLayout rootView,
            @NonNull AutoChangeColorView autoChangeAccompanyBg, @NonNull CircleWebImageProxyView avatarAccompanyMe,
            @NonNull CircleWebImageProxyView avatarAccompanyTarget, @NonNull ImageButton ibBack,
            @NonNull ImageView ivAccompanyGenderMe, @NonNull ImageView ivAccompanyGenderTarget,
            @NonNull ImageView ivHelp, @NonNull RelativeLayout llAccompany, @NonNull LinearLayout llAccompanyNameMe,
            @NonNull LinearLayout llAccompanyNameTarget, @NonNull RecyclerView recycleAccompanyDetails,
            @NonNull BaseSVGAImageView svgaAccompany, @NonNull TextView tvAccompanyAttenuation,
            @NonNull TextView tvAccompanyNameMe, @NonNull TextView tvAccompanyNameTarget,
            @NonNull TextView tvAccompanyProportion, @NonNull TextView tvAccompanyValue) {
        this.rootView = rootView;
        this.autoChangeAccompanyBg = autoChangeAccompanyBg;
        this.avatarAccompanyMe = avatarAccompanyMe;
        this.avatarAccompanyTarget = avatarAccompanyTarget;
        this.ibBack = ibBack;
        this.ivAccompanyGenderMe = ivAccompanyGenderMe;
        this.ivAccompanyGenderTarget = ivAccompanyGenderTarget;
        this.ivHelp = ivHelp;
        this.llAccompany = llAccompany;
        this.llAccompanyNameMe = llAccompanyNameMe;
        this.llAccompanyNameTarget = llAccompanyNameTarget;
        this.recycleAccompanyDetails = recycleAccompanyDetails;
        this.svgaAccompany = svgaAccompany;
        this.tvAccompanyAttenuation = tvAccompanyAttenuation;
        this.tvAccompanyNameMe = tvAccompanyNameMe;
        this.tvAccompanyNameTarget = tvAccompanyNameTarget;
        this.tvAccompanyProportion = tvAccompanyProportion;
        this.tvAccompanyValue = tvAccompanyValue;
    }

    /**
     * Returns exactly the view that was handed to bind, narrowed to RelativeLayout through a
     * covariant override of ViewBinding's View return type.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root's own layout_ attributes get no
     * parent to resolve against, and the tree stays detached until the caller adds it.
     */
    @NonNull
    public static UiProfileAccompanyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null whenever attachToParent is true, because addView is
     * then called on it directly.
     */
    @NonNull
    public static UiProfileAccompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the inflater build layout params for the root from the parent's
        // type, while forcing attach to false makes inflate return this layout's root rather than
        // the parent. The addView below does the attaching, so bind always receives the layout
        // root.
        View root = inflater.inflate(R.layout.ui_profile_accompany, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the required views in a fixed order and reports the first one that is missing.
     * Example: if both iv_help and svga_accompany are absent, the message names iv_help, because
     * its lookup comes earlier.
     */
    @NonNull
    public static UiProfileAccompanyBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labeled block lets each failed lookup jump past the return to the error code below.
        // Because id is assigned just before each lookup, it still holds the id that was not found
        // when a break happens.
        missingId: {
            id = R.id.auto_change_accompany_bg;
            // findChildViewById searches the root's descendants, and its generic return type is
            // inferred from this variable. A view of another class under this id therefore fails
            // with a ClassCastException here rather than yielding null.
            AutoChangeColorView autoChangeAccompanyBg = ViewBindings.findChildViewById(rootView, id);
            if (autoChangeAccompanyBg == null) {
                break missingId;
            }

            id = R.id.avatar_accompany_me;
            CircleWebImageProxyView avatarAccompanyMe = ViewBindings.findChildViewById(rootView, id);
            if (avatarAccompanyMe == null) {
                break missingId;
            }

            id = R.id.avatar_accompany_target;
            CircleWebImageProxyView avatarAccompanyTarget = ViewBindings.findChildViewById(rootView, id);
            if (avatarAccompanyTarget == null) {
                break missingId;
            }

            id = R.id.ib_back;
            ImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
            if (ibBack == null) {
                break missingId;
            }

            id = R.id.iv_accompany_gender_me;
            ImageView ivAccompanyGenderMe = ViewBindings.findChildViewById(rootView, id);
            if (ivAccompanyGenderMe == null) {
                break missingId;
            }

            id = R.id.iv_accompany_gender_target;
            ImageView ivAccompanyGenderTarget = ViewBindings.findChildViewById(rootView, id);
            if (ivAccompanyGenderTarget == null) {
                break missingId;
            }

            id = R.id.iv_help;
            ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
            if (ivHelp == null) {
                break missingId;
            }

            id = R.id.ll_accompany;
            RelativeLayout llAccompany = ViewBindings.findChildViewById(rootView, id);
            if (llAccompany == null) {
                break missingId;
            }

            id = R.id.ll_accompany_name_me;
            LinearLayout llAccompanyNameMe = ViewBindings.findChildViewById(rootView, id);
            if (llAccompanyNameMe == null) {
                break missingId;
            }

            id = R.id.ll_accompany_name_target;
            LinearLayout llAccompanyNameTarget = ViewBindings.findChildViewById(rootView, id);
            if (llAccompanyNameTarget == null) {
                break missingId;
            }

            id = R.id.recycle_accompany_details;
            RecyclerView recycleAccompanyDetails = ViewBindings.findChildViewById(rootView, id);
            if (recycleAccompanyDetails == null) {
                break missingId;
            }

            id = R.id.svga_accompany;
            BaseSVGAImageView svgaAccompany = ViewBindings.findChildViewById(rootView, id);
            if (svgaAccompany == null) {
                break missingId;
            }

            id = R.id.tv_accompany_attenuation;
            TextView tvAccompanyAttenuation = ViewBindings.findChildViewById(rootView, id);
            if (tvAccompanyAttenuation == null) {
                break missingId;
            }

            id = R.id.tv_accompany_name_me;
            TextView tvAccompanyNameMe = ViewBindings.findChildViewById(rootView, id);
            if (tvAccompanyNameMe == null) {
                break missingId;
            }

            id = R.id.tv_accompany_name_target;
            TextView tvAccompanyNameTarget = ViewBindings.findChildViewById(rootView, id);
            if (tvAccompanyNameTarget == null) {
                break missingId;
            }

            id = R.id.tv_accompany_proportion;
            TextView tvAccompanyProportion = ViewBindings.findChildViewById(rootView, id);
            if (tvAccompanyProportion == null) {
                break missingId;
            }

            id = R.id.tv_accompany_value;
            TextView tvAccompanyValue = ViewBindings.findChildViewById(rootView, id);
            if (tvAccompanyValue == null) {
                break missingId;
            }

            // Reached only when all 17 lookups returned non-null; the unchecked cast of the root
            // is the one step that can still fail.
            return new UiProfileAccompanyBinding((RelativeLayout) rootView, autoChangeAccompanyBg, avatarAccompanyMe,
                    avatarAccompanyTarget, ibBack, ivAccompanyGenderMe, ivAccompanyGenderTarget, ivHelp, llAccompany,
                    llAccompanyNameMe, llAccompanyNameTarget, recycleAccompanyDetails, svgaAccompany,
                    tvAccompanyAttenuation, tvAccompanyNameMe, tvAccompanyNameTarget, tvAccompanyProportion,
                    tvAccompanyValue);
        }
        // Turns the numeric id into its package:type/entry resource name so the message identifies
        // the missing view. The NullPointerException matches the @NonNull contract the fields
        // declare.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
