/*
 * Wraps the ui_send_gift layout: a ConstraintLayout root with twenty-five descendant views held in
 * public final fields. inflate builds the tree from the layout resource and passes it to bind.
 * bind resolves every ID in field order and constructs the binding only when all of them are
 * found. A binding that exists therefore has every field non-null. A single absent view aborts the
 * whole bind with a NullPointerException that names its ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.ControllableMarquee;
import cn.velmeria.pengpeng.R;

import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.ruffian.library.widget.RLinearLayout;

import gift.widget.GiftShopPageIndicator;
import gift.widget.SeriesGiftSelectView;

import image.view.WebImageProxyView;

public final class UiSendGiftBinding implements ViewBinding {
    /**
     * Kept private and reachable only through getRoot; it is the same object that was passed to
     * bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout giftDescLayout;

    @NonNull
    public final RLinearLayout giftInfoBtnLl;

    @NonNull
    public final WebImageProxyView giftInfoIv;

    @NonNull
    public final LinearLayout giftInfoLl;

    @NonNull
    public final ControllableMarquee giftInfoTv;

    @NonNull
    public final LinearLayout giftListLayout;

    @NonNull
    public final CheckBox giftSendAllUser;

    @NonNull
    public final RelativeLayout giftSendAllUserLayout;

    @NonNull
    public final RecyclerView giftSendAllUserRecyclerview;

    @NonNull
    public final LinearLayout giftSendSingleUserLayout;

    @NonNull
    public final GiftShopPageIndicator giftSendTab;

    @NonNull
    public final RtlViewPager giftSendViewPager;

    @NonNull
    public final ImageView huaYuBroadcastIcon;

    @NonNull
    public final WebImageProxyView huaYuGiftImage;

    @NonNull
    public final Space huaYuGiftSpacer;

    @NonNull
    public final Space huaYuGiftSpacer1;

    @NonNull
    public final TextView huaYuText;

    @NonNull
    public final ImageView ivGiftHelp;

    @NonNull
    public final ConstraintLayout layoutHuaYu;

    @NonNull
    public final TextView sendToText;

    @NonNull
    public final SeriesGiftSelectView seriesGiftSelectView;

    @NonNull
    public final WebImageProxyView singleUserAvatar;

    @NonNull
    public final TextView singleUserName;

    @NonNull
    public final Space space;

    @NonNull
    public final ControllableMarquee tvGiftDesc;

    /**
     * The constructor is private, so instances come only from bind, which is what guarantees each
     * argument was found. The parameters follow the lookup order in bind. Adding a view means
     * updating the field, this parameter list, the assignments and the final call in bind
     * together. Several parameters share a type, such as the three WebImageProxyView or three
     * Space views, so swapping two of them still compiles but binds the wrong view.
     */
    private UiSendGiftBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout giftDescLayout,
                              @NonNull RLinearLayout giftInfoBtnLl, @NonNull WebImageProxyView giftInfoIv,
                              @NonNull LinearLayout giftInfoLl, @NonNull ControllableMarquee giftInfoTv,
                              @NonNull LinearLayout giftListLayout, @NonNull CheckBox giftSendAllUser,
                              @NonNull RelativeLayout giftSendAllUserLayout,
                              @NonNull RecyclerView giftSendAllUserRecyclerview,
                              @NonNull LinearLayout giftSendSingleUserLayout, @NonNull GiftShopPageIndicator giftSendTab,
                              @NonNull RtlViewPager giftSendViewPager, @NonNull ImageView huaYuBroadcastIcon,
                              @NonNull WebImageProxyView huaYuGiftImage, @NonNull Space huaYuGiftSpacer,
                              @NonNull Space huaYuGiftSpacer1, @NonNull TextView huaYuText, @NonNull ImageView ivGiftHelp,
                              @NonNull ConstraintLayout layoutHuaYu, @NonNull TextView sendToText,
                              @NonNull SeriesGiftSelectView seriesGiftSelectView,
                              @NonNull WebImageProxyView singleUserAvatar, @NonNull TextView singleUserName,
                              @NonNull Space space, @NonNull ControllableMarquee tvGiftDesc) {
        this.rootView = rootView;
        this.giftDescLayout = giftDescLayout;
        this.giftInfoBtnLl = giftInfoBtnLl;
        this.giftInfoIv = giftInfoIv;
        this.giftInfoLl = giftInfoLl;
        this.giftInfoTv = giftInfoTv;
        this.giftListLayout = giftListLayout;
        this.giftSendAllUser = giftSendAllUser;
        this.giftSendAllUserLayout = giftSendAllUserLayout;
        this.giftSendAllUserRecyclerview = giftSendAllUserRecyclerview;
        this.giftSendSingleUserLayout = giftSendSingleUserLayout;
        this.giftSendTab = giftSendTab;
        this.giftSendViewPager = giftSendViewPager;
        this.huaYuBroadcastIcon = huaYuBroadcastIcon;
        this.huaYuGiftImage = huaYuGiftImage;
        this.huaYuGiftSpacer = huaYuGiftSpacer;
        this.huaYuGiftSpacer1 = huaYuGiftSpacer1;
        this.huaYuText = huaYuText;
        this.ivGiftHelp = ivGiftHelp;
        this.layoutHuaYu = layoutHuaYu;
        this.sendToText = sendToText;
        this.seriesGiftSelectView = seriesGiftSelectView;
        this.singleUserAvatar = singleUserAvatar;
        this.singleUserName = singleUserName;
        this.space = space;
        this.tvGiftDesc = tvGiftDesc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the top of the inflated tree; when inflate ran without attaching, the caller
        // must add this view to a container itself.
        return rootView;
    }

    @NonNull
    public static UiSendGiftBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with no attachment means the root gets no layout params from a container
        // until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiSendGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Inflating against parent without attaching lets parent supply matching layout params,
        // which addView then uses. When attachToParent is true, parent must be non-null or addView
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.ui_send_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so a missing view throws while the root is already inside
        // parent.
        return bind(root);
    }

    @NonNull
    public static UiSendGiftBinding bind(@NonNull View rootView) {
        // On the first missing view, break out; id then holds that view's ID.
        int id;
        // Only the first failure in this order is reported. For example, if both gift_info_iv and
        // tv_gift_desc are missing, the message names gift_info_iv, and the second absence shows
        // up only after the first is fixed.
        missingId: {
            id = R.id.gift_desc_layout;
            // findChildViewById is generic and takes its result type from the variable. A view of
            // a different class under this ID passes the null check but fails with
            // ClassCastException at the assignment instead of taking the missing-view path.
            LinearLayout giftDescLayout = ViewBindings.findChildViewById(rootView, id);
            if (giftDescLayout == null) {
                break missingId;
            }

            id = R.id.gift_info_btn_ll;
            // RLinearLayout, WebImageProxyView, ControllableMarquee, GiftShopPageIndicator and
            // SeriesGiftSelectView are not framework classes. The layout must declare these exact
            // classes, or subclasses of them, for the typed assignments to hold.
            RLinearLayout giftInfoBtnLl = ViewBindings.findChildViewById(rootView, id);
            if (giftInfoBtnLl == null) {
                break missingId;
            }

            id = R.id.gift_info_iv;
            WebImageProxyView giftInfoIv = ViewBindings.findChildViewById(rootView, id);
            if (giftInfoIv == null) {
                break missingId;
            }

            id = R.id.gift_info_ll;
            LinearLayout giftInfoLl = ViewBindings.findChildViewById(rootView, id);
            if (giftInfoLl == null) {
                break missingId;
            }

            id = R.id.gift_info_tv;
            ControllableMarquee giftInfoTv = ViewBindings.findChildViewById(rootView, id);
            if (giftInfoTv == null) {
                break missingId;
            }

            // This ID is spelled in camelCase, unlike its neighbours. The R constant mirrors the
            // layout's spelling exactly, so renaming it in the layout means renaming it here.
            id = R.id.giftListLayout;
            LinearLayout giftListLayout = ViewBindings.findChildViewById(rootView, id);
            if (giftListLayout == null) {
                break missingId;
            }

            id = R.id.gift_send_all_user;
            CheckBox giftSendAllUser = ViewBindings.findChildViewById(rootView, id);
            if (giftSendAllUser == null) {
                break missingId;
            }

            id = R.id.gift_send_all_user_layout;
            RelativeLayout giftSendAllUserLayout = ViewBindings.findChildViewById(rootView, id);
            if (giftSendAllUserLayout == null) {
                break missingId;
            }

            id = R.id.gift_send_all_user_recyclerview;
            RecyclerView giftSendAllUserRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (giftSendAllUserRecyclerview == null) {
                break missingId;
            }

            id = R.id.gift_send_single_user_layout;
            LinearLayout giftSendSingleUserLayout = ViewBindings.findChildViewById(rootView, id);
            if (giftSendSingleUserLayout == null) {
                break missingId;
            }

            id = R.id.gift_send_tab;
            GiftShopPageIndicator giftSendTab = ViewBindings.findChildViewById(rootView, id);
            if (giftSendTab == null) {
                break missingId;
            }

            id = R.id.gift_send_view_pager;
            RtlViewPager giftSendViewPager = ViewBindings.findChildViewById(rootView, id);
            if (giftSendViewPager == null) {
                break missingId;
            }

            id = R.id.hua_yu_broadcast_icon;
            ImageView huaYuBroadcastIcon = ViewBindings.findChildViewById(rootView, id);
            if (huaYuBroadcastIcon == null) {
                break missingId;
            }

            id = R.id.hua_yu_gift_image;
            WebImageProxyView huaYuGiftImage = ViewBindings.findChildViewById(rootView, id);
            if (huaYuGiftImage == null) {
                break missingId;
            }

            // Both spacers and the later space view are required like any other view. Even though
            // a Space draws nothing, removing one from the layout makes bind throw.
            id = R.id.hua_yu_gift_spacer;
            Space huaYuGiftSpacer = ViewBindings.findChildViewById(rootView, id);
            if (huaYuGiftSpacer == null) {
                break missingId;
            }

            id = R.id.hua_yu_gift_spacer1;
            Space huaYuGiftSpacer1 = ViewBindings.findChildViewById(rootView, id);
            if (huaYuGiftSpacer1 == null) {
                break missingId;
            }

            id = R.id.hua_yu_text;
            TextView huaYuText = ViewBindings.findChildViewById(rootView, id);
            if (huaYuText == null) {
                break missingId;
            }

            id = R.id.iv_gift_help;
            ImageView ivGiftHelp = ViewBindings.findChildViewById(rootView, id);
            if (ivGiftHelp == null) {
                break missingId;
            }

            // layoutHuaYu is itself a ConstraintLayout nested below the root. Its own children can
            // still be bound because the lookup searches below rootView rather than only among its
            // direct children.
            id = R.id.layout_hua_yu;
            ConstraintLayout layoutHuaYu = ViewBindings.findChildViewById(rootView, id);
            if (layoutHuaYu == null) {
                break missingId;
            }

            id = R.id.send_to_text;
            TextView sendToText = ViewBindings.findChildViewById(rootView, id);
            if (sendToText == null) {
                break missingId;
            }

            id = R.id.series_gift_select_view;
            SeriesGiftSelectView seriesGiftSelectView = ViewBindings.findChildViewById(rootView, id);
            if (seriesGiftSelectView == null) {
                break missingId;
            }

            id = R.id.single_user_avatar;
            WebImageProxyView singleUserAvatar = ViewBindings.findChildViewById(rootView, id);
            if (singleUserAvatar == null) {
                break missingId;
            }

            id = R.id.single_user_name;
            TextView singleUserName = ViewBindings.findChildViewById(rootView, id);
            if (singleUserName == null) {
                break missingId;
            }

            // A plain ID like space is easy to reuse elsewhere in the layout. If an ID appears
            // twice, the lookup returns whichever match the search reaches first, so IDs must stay
            // unique within this layout.
            id = R.id.space;
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.tv_gift_desc;
            ControllableMarquee tvGiftDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvGiftDesc == null) {
                break missingId;
            }

            // Throws ClassCastException if the given root is not a ConstraintLayout, for example
            // when bind is called on a view from another layout that happens to contain these IDs.
            return new UiSendGiftBinding((ConstraintLayout) rootView, giftDescLayout, giftInfoBtnLl, giftInfoIv,
                    giftInfoLl, giftInfoTv, giftListLayout, giftSendAllUser, giftSendAllUserLayout,
                    giftSendAllUserRecyclerview, giftSendSingleUserLayout, giftSendTab, giftSendViewPager,
                    huaYuBroadcastIcon, huaYuGiftImage, huaYuGiftSpacer, huaYuGiftSpacer1, huaYuText, ivGiftHelp,
                    layoutHuaYu, sendToText, seriesGiftSelectView, singleUserAvatar, singleUserName, space, tvGiftDesc);
        }
        // getResourceName gives the full name in the form package:id/entry. A missing gift_info_iv
        // therefore produces "Missing required view with ID: <package>:id/gift_info_iv".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
