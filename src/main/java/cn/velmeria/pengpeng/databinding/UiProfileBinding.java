/*
 * Binds the ui_profile layout, exposing ten views under a RelativeLayout root; one of them is an
 * included header wrapped in its own ProfileCommonHeaderBinding. Both inflate overloads inflate
 * without attaching, optionally add the tree to the parent, and pass the root to bind. bind looks
 * up each id among the root's descendants in a fixed order and throws naming the first absent id.
 * Only then does the private constructor run, so no field is null on a returned instance. The
 * nested header binding is built during this same pass, after toolbar and before view_pager.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatroom.core.widget.HintBubbleView;

import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;

import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.google.android.material.appbar.AppBarLayout;

import ornament.widget.OrnamentFlyView;

import profile.intimate.floatingaction.IntimateFloatingActionView;

/**
 * ui_profile 布局的绑定类
 */
public final class UiProfileBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final IntimateFloatingActionView intimateFloatingActionView;

    @NonNull
    public final OrnamentFlyView ornamentFlyView;

    @NonNull
    public final RelativeLayout profileCommonHeaderRoot;

    @NonNull
    public final HintBubbleView profileHeaderRightTextBtnBubble;

    @NonNull
    public final YwTabLayout tableLayout;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Holds a child binding built from the view found under v5_common_header rather than that view
     * itself, so code reaches the header's inner views through this object.
     */
    @NonNull
    public final ProfileCommonHeaderBinding v5CommonHeader;

    @NonNull
    public final RtlViewPager viewPager;

    /**
     * Typed as plain View, so any view class under view_profile_bg satisfies the lookup.
     */
    @NonNull
    public final View viewProfileBg;

    private UiProfileBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull IntimateFloatingActionView intimateFloatingActionView, @NonNull OrnamentFlyView ornamentFlyView,
            @NonNull RelativeLayout profileCommonHeaderRoot, @NonNull HintBubbleView profileHeaderRightTextBtnBubble,
            @NonNull YwTabLayout tableLayout, @NonNull Toolbar toolbar,
            @NonNull ProfileCommonHeaderBinding v5CommonHeader, @NonNull RtlViewPager viewPager,
            @NonNull View viewProfileBg) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.intimateFloatingActionView = intimateFloatingActionView;
        this.ornamentFlyView = ornamentFlyView;
        this.profileCommonHeaderRoot = profileCommonHeaderRoot;
        this.profileHeaderRightTextBtnBubble = profileHeaderRightTextBtnBubble;
        this.tableLayout = tableLayout;
        this.toolbar = toolbar;
        this.v5CommonHeader = v5CommonHeader;
        this.viewPager = viewPager;
        this.viewProfileBg = viewProfileBg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with a null parent and no attachment, so the root's layout_
     * attributes have no parent to resolve against.
     */
    @NonNull
    public static UiProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is forced to false so the inflater returns this layout's root, never the parent.
        // The conditional addView then attaches it, which requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.ui_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiProfileBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Any failed lookup breaks out to the throw below with id still set to the id that was not
        // found, so the first missing view in this order is the one reported.
        missingId: {
            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.intimateFloatingActionView;
            IntimateFloatingActionView intimateFloatingActionView = ViewBindings.findChildViewById(rootView, id);
            if (intimateFloatingActionView == null) {
                break missingId;
            }

            id = R.id.ornament_fly_view;
            OrnamentFlyView ornamentFlyView = ViewBindings.findChildViewById(rootView, id);
            if (ornamentFlyView == null) {
                break missingId;
            }

            id = R.id.profile_common_header_root;
            RelativeLayout profileCommonHeaderRoot = ViewBindings.findChildViewById(rootView, id);
            if (profileCommonHeaderRoot == null) {
                break missingId;
            }

            id = R.id.profile_header_right_text_btn_bubble;
            HintBubbleView profileHeaderRightTextBtnBubble = ViewBindings.findChildViewById(rootView, id);
            if (profileHeaderRightTextBtnBubble == null) {
                break missingId;
            }

            id = R.id.table_layout;
            YwTabLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
            if (tableLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.v5_common_header;
            // Looked up as a plain View because it is not stored directly; it serves only as the
            // root handed to the nested header binding.
            View v5CommonHeader = ViewBindings.findChildViewById(rootView, id);
            if (v5CommonHeader == null) {
                break missingId;
            }
            // Runs the header's own bind on the found view before view_pager is checked, so
            // anything it raises surfaces ahead of the remaining lookups. Only the resulting
            // binding reaches the constructor.
            ProfileCommonHeaderBinding binding_v5CommonHeader = ProfileCommonHeaderBinding.bind(v5CommonHeader);

            id = R.id.view_pager;
            RtlViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.view_profile_bg;
            View viewProfileBg = ViewBindings.findChildViewById(rootView, id);
            if (viewProfileBg == null) {
                break missingId;
            }

            // Reached only after all ten lookups succeed; rootView is cast to RelativeLayout
            // unchecked, so another root type fails here.
            return new UiProfileBinding((RelativeLayout) rootView, appBar, intimateFloatingActionView,
                    ornamentFlyView, profileCommonHeaderRoot, profileHeaderRightTextBtnBubble, tableLayout, toolbar,
                    binding_v5CommonHeader, viewPager, viewProfileBg);
        }
        // id still holds the failed lookup's id, and getResourceName turns it into
        // package:type/entry form for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
