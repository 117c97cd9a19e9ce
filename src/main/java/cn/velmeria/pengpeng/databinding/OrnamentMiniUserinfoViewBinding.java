/*
 * Gives typed access to nine child views of the ornament_mini_userinfo_view layout and to its
 * DoNothingLayout root. inflate builds the tree and calls bind. bind looks up each view by id in
 * alphabetical order of the id names and stops at the first absent one. Only when all nine are
 * found does it call the private constructor, so every field of a finished binding is non-null. An
 * absent view ends in a NullPointerException that carries the resource name of the missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.DoNothingLayout;
import common.widget.OrnamentAvatarView;

import image.view.WebImageProxyView;

import profile.widget.HeartFlyView;

public final class OrnamentMiniUserinfoViewBinding implements ViewBinding {
    /**
     * Exposed through getRoot with its own type, DoNothingLayout.
     */
    @NonNull
    private final DoNothingLayout rootView;

    @NonNull
    public final WebImageProxyView blurAvatarBackground;

    @NonNull
    public final View blurAvatarPosition;

    @NonNull
    public final OrnamentAvatarView iconAvatar;

    /**
     * noUseView is bound like every other id, and its absence from the layout also makes bind
     * throw.
     */
    @NonNull
    public final View noUseView;

    @NonNull
    public final LinearLayout profileUserCardFriendLayoutPosition;

    @NonNull
    public final FrameLayout recharge;

    @NonNull
    public final ProgressBar rechargeProgress;

    @NonNull
    public final TextView rechargeProgressLabel;

    @NonNull
    public final HeartFlyView viewLastAccompanyFlay;

    /**
     * Private; only bind creates instances, after every lookup succeeded.
     */
    private OrnamentMiniUserinfoViewBinding(@NonNull DoNothingLayout rootView,
            @NonNull WebImageProxyView blurAvatarBackground, @NonNull View blurAvatarPosition,
            @NonNull OrnamentAvatarView iconAvatar, @NonNull View noUseView,
            @NonNull LinearLayout profileUserCardFriendLayoutPosition,
            @NonNull FrameLayout recharge, @NonNull ProgressBar rechargeProgress,
            @NonNull TextView rechargeProgressLabel, @NonNull HeartFlyView viewLastAccompanyFlay) {
        this.rootView = rootView;
        this.blurAvatarBackground = blurAvatarBackground;
        this.blurAvatarPosition = blurAvatarPosition;
        this.iconAvatar = iconAvatar;
        this.noUseView = noUseView;
        this.profileUserCardFriendLayoutPosition = profileUserCardFriendLayoutPosition;
        this.recharge = recharge;
        this.rechargeProgress = rechargeProgress;
        this.rechargeProgressLabel = rechargeProgressLabel;
        this.viewLastAccompanyFlay = viewLastAccompanyFlay;
    }

    @Override
    @NonNull
    public DoNothingLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrnamentMiniUserinfoViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the root is returned detached and the caller
        // must add it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrnamentMiniUserinfoViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so parent, when present, only provides layout
        // params; the flag is applied by hand just below.
        View root = inflater.inflate(R.layout.ornament_mini_userinfo_view, parent, false);
        // If attachToParent is true and parent is null, addView throws a NullPointerException
        // before any view is bound.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrnamentMiniUserinfoViewBinding bind(@NonNull View rootView) {
        int id;
        // On a null lookup the break skips the remaining lookups and the constructor; id keeps the
        // failing value for the error message.
        missingId: {
            id = R.id.blur_avatar_background;
            WebImageProxyView blurAvatarBackground = ViewBindings.findChildViewById(rootView, id);
            if (blurAvatarBackground == null) {
                break missingId;
            }
            id = R.id.blur_avatar_position;
            View blurAvatarPosition = ViewBindings.findChildViewById(rootView, id);
            if (blurAvatarPosition == null) {
                break missingId;
            }
            id = R.id.icon_avatar;
            OrnamentAvatarView iconAvatar = ViewBindings.findChildViewById(rootView, id);
            if (iconAvatar == null) {
                break missingId;
            }
            id = R.id.no_use_view;
            View noUseView = ViewBindings.findChildViewById(rootView, id);
            if (noUseView == null) {
                break missingId;
            }
            id = R.id.profile_user_card_friend_layout_position;
            // This and the lookups below run only if the four earlier views were found.
            LinearLayout profileUserCardFriendLayoutPosition = ViewBindings.findChildViewById(rootView, id);
            if (profileUserCardFriendLayoutPosition == null) {
                break missingId;
            }
            id = R.id.recharge;
            FrameLayout recharge = ViewBindings.findChildViewById(rootView, id);
            if (recharge == null) {
                break missingId;
            }
            id = R.id.recharge_progress;
            ProgressBar rechargeProgress = ViewBindings.findChildViewById(rootView, id);
            if (rechargeProgress == null) {
                break missingId;
            }
            id = R.id.recharge_progress_label;
            TextView rechargeProgressLabel = ViewBindings.findChildViewById(rootView, id);
            if (rechargeProgressLabel == null) {
                break missingId;
            }
            id = R.id.view_last_accompany_flay;
            HeartFlyView viewLastAccompanyFlay = ViewBindings.findChildViewById(rootView, id);
            if (viewLastAccompanyFlay == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a DoNothingLayout; any other root type throws
            // ClassCastException here.
            return new OrnamentMiniUserinfoViewBinding((DoNothingLayout) rootView,
                    blurAvatarBackground, blurAvatarPosition, iconAvatar, noUseView,
                    profileUserCardFriendLayoutPosition, recharge, rechargeProgress,
                    rechargeProgressLabel, viewLastAccompanyFlay);
        }
        // Example: if recharge_progress is absent, the six lookups before it succeed, id holds
        // R.id.recharge_progress, and recharge_progress_label and view_last_accompany_flay are
        // never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
