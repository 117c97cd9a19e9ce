/*
 * Wraps the item_friend layout, a LinearLayout root with 20 required child views, in an object
 * that exposes each child as a final field. Callers either call inflate, which builds the tree
 * from R.layout.item_friend and passes it to bind, or call bind directly on a tree they already
 * hold. bind looks up every child id in a fixed order and throws on the first one it cannot find,
 * so an instance exists only when all 20 views were found. After that no field changes, and
 * getRoot returns the same root that bind received.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.svga.BaseSVGAImageView;

import image.view.CircleWebImageProxyView;

public final class ItemFriendBinding implements ViewBinding {
    /**
     * Typed as LinearLayout because bind casts the root to that type; callers reach it only
     * through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field is set once by the constructor from a lookup in bind, and the NonNull
     * marks hold because bind never constructs the object after a lookup returns null.
     */
    @NonNull
    public final CircleWebImageProxyView friendAvatar;

    @NonNull
    public final TextView friendGenderAndAge;

    @NonNull
    public final ImageView friendLastCharm;

    @NonNull
    public final TextView friendLastLoginTime;

    @NonNull
    public final ImageView friendLastOnline;

    @NonNull
    public final ImageView friendLastWealth;

    @NonNull
    public final TextView friendLocation;

    @NonNull
    public final TextView friendName;

    @NonNull
    public final LinearLayout friendUserNameLayout;

    @NonNull
    public final ImageView friendUserSuperAccountIcon;

    /**
     * Declared as BaseSVGAImageView, so the view under R.id.in_room_tag must be of that class or a
     * subclass for the assignment in bind to succeed.
     */
    @NonNull
    public final BaseSVGAImageView inRoomTag;

    @NonNull
    public final ImageView ivGroup;

    @NonNull
    public final ImageView ivOnline;

    @NonNull
    public final ImageView ivStar;

    /**
     * Here R.id.layout_item resolves to a RelativeLayout, while ItemFriendInviteBinding binds the
     * same id name as a LinearLayout, so code shared by both bindings cannot assume one type.
     */
    @NonNull
    public final RelativeLayout layoutItem;

    @NonNull
    public final Space leftBorder;

    @NonNull
    public final ImageView loginRemind;

    @NonNull
    public final LinearLayout lyUserInfo;

    @NonNull
    public final ImageView newMomentMark;

    @NonNull
    public final TextView torvedorOfficialIcon;

    private ItemFriendBinding(@NonNull LinearLayout rootView, @NonNull CircleWebImageProxyView friendAvatar,
            @NonNull TextView friendGenderAndAge, @NonNull ImageView friendLastCharm,
            @NonNull TextView friendLastLoginTime, @NonNull ImageView friendLastOnline,
            @NonNull ImageView friendLastWealth, @NonNull TextView friendLocation, @NonNull TextView friendName,
            @NonNull LinearLayout friendUserNameLayout, @NonNull ImageView friendUserSuperAccountIcon,
            @NonNull BaseSVGAImageView inRoomTag, @NonNull ImageView ivGroup, @NonNull ImageView ivOnline,
            @NonNull ImageView ivStar, @NonNull RelativeLayout layoutItem, @NonNull Space leftBorder,
            @NonNull ImageView loginRemind, @NonNull LinearLayout lyUserInfo, @NonNull ImageView newMomentMark,
            @NonNull TextView torvedorOfficialIcon) {
        this.rootView = rootView;
        this.friendAvatar = friendAvatar;
        this.friendGenderAndAge = friendGenderAndAge;
        this.friendLastCharm = friendLastCharm;
        this.friendLastLoginTime = friendLastLoginTime;
        this.friendLastOnline = friendLastOnline;
        this.friendLastWealth = friendLastWealth;
        this.friendLocation = friendLocation;
        this.friendName = friendName;
        this.friendUserNameLayout = friendUserNameLayout;
        this.friendUserSuperAccountIcon = friendUserSuperAccountIcon;
        this.inRoomTag = inRoomTag;
        this.ivGroup = ivGroup;
        this.ivOnline = ivOnline;
        this.ivStar = ivStar;
        this.layoutItem = layoutItem;
        this.leftBorder = leftBorder;
        this.loginRemind = loginRemind;
        this.lyUserInfo = lyUserInfo;
        this.newMomentMark = newMomentMark;
        this.torvedorOfficialIcon = torvedorOfficialIcon;
    }

    /**
     * Returns the root given to bind. After inflate with attachToParent true, this is also the
     * view that was added to the parent.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so no parent LayoutParams are built from the root's XML and the
     * view is not attached anywhere.
     */
    @NonNull
    public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater only so that it builds LayoutParams of the parent's
     * type from the root's XML attributes. The false argument stops the inflater from attaching,
     * and attaching happens through addView only when attachToParent is true, which needs a
     * non-null parent. bind then runs on the root either way.
     */
    @NonNull
    public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_friend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFriendBinding bind(@NonNull View rootView) {
        // Set before each lookup, so when a lookup fails and control leaves the block, id still
        // names the view that was missing.
        int id;
        // Labelled block: every break skips the constructor call and goes to the error path after
        // the block. The block ends in a return, so the error path is reached only through a
        // break.
        missingId: {
            id = R.id.friend_avatar;
            // findChildViewById searches the views under rootView and returns null when no view
            // has the id. Its generic result is cast to the declared type on assignment, so a view
            // of another class under this id causes a ClassCastException rather than a null.
            CircleWebImageProxyView friendAvatar = ViewBindings.findChildViewById(rootView, id);
            if (friendAvatar == null) {
                break missingId;
            }

            // The lookups run in field order. If friend_avatar is found but friend_gender_and_age
            // is not, id holds R.id.friend_gender_and_age at the break, the message names that
            // view, and no later id is tried.
            id = R.id.friend_gender_and_age;
            TextView friendGenderAndAge = ViewBindings.findChildViewById(rootView, id);
            if (friendGenderAndAge == null) {
                break missingId;
            }

            id = R.id.friend_last_charm;
            ImageView friendLastCharm = ViewBindings.findChildViewById(rootView, id);
            if (friendLastCharm == null) {
                break missingId;
            }

            id = R.id.friend_last_login_time;
            TextView friendLastLoginTime = ViewBindings.findChildViewById(rootView, id);
            if (friendLastLoginTime == null) {
                break missingId;
            }

            id = R.id.friend_last_online;
            ImageView friendLastOnline = ViewBindings.findChildViewById(rootView, id);
            if (friendLastOnline == null) {
                break missingId;
            }

            id = R.id.friend_last_wealth;
            ImageView friendLastWealth = ViewBindings.findChildViewById(rootView, id);
            if (friendLastWealth == null) {
                break missingId;
            }

            id = R.id.friend_location;
            TextView friendLocation = ViewBindings.findChildViewById(rootView, id);
            if (friendLocation == null) {
                break missingId;
            }

            id = R.id.friend_name;
            TextView friendName = ViewBindings.findChildViewById(rootView, id);
            if (friendName == null) {
                break missingId;
            }

            id = R.id.friend_user_name_layout;
            LinearLayout friendUserNameLayout = ViewBindings.findChildViewById(rootView, id);
            if (friendUserNameLayout == null) {
                break missingId;
            }

            id = R.id.friend_user_super_account_icon;
            ImageView friendUserSuperAccountIcon = ViewBindings.findChildViewById(rootView, id);
            if (friendUserSuperAccountIcon == null) {
                break missingId;
            }

            id = R.id.in_room_tag;
            BaseSVGAImageView inRoomTag = ViewBindings.findChildViewById(rootView, id);
            if (inRoomTag == null) {
                break missingId;
            }

            id = R.id.iv_group;
            ImageView ivGroup = ViewBindings.findChildViewById(rootView, id);
            if (ivGroup == null) {
                break missingId;
            }

            id = R.id.iv_online;
            ImageView ivOnline = ViewBindings.findChildViewById(rootView, id);
            if (ivOnline == null) {
                break missingId;
            }

            id = R.id.iv_star;
            ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
            if (ivStar == null) {
                break missingId;
            }

            id = R.id.layout_item;
            RelativeLayout layoutItem = ViewBindings.findChildViewById(rootView, id);
            if (layoutItem == null) {
                break missingId;
            }

            id = R.id.left_border;
            Space leftBorder = ViewBindings.findChildViewById(rootView, id);
            if (leftBorder == null) {
                break missingId;
            }

            id = R.id.login_remind;
            ImageView loginRemind = ViewBindings.findChildViewById(rootView, id);
            if (loginRemind == null) {
                break missingId;
            }

            id = R.id.ly_user_info;
            LinearLayout lyUserInfo = ViewBindings.findChildViewById(rootView, id);
            if (lyUserInfo == null) {
                break missingId;
            }

            id = R.id.new_moment_mark;
            ImageView newMomentMark = ViewBindings.findChildViewById(rootView, id);
            if (newMomentMark == null) {
                break missingId;
            }

            id = R.id.torvedor_official_icon;
            TextView torvedorOfficialIcon = ViewBindings.findChildViewById(rootView, id);
            if (torvedorOfficialIcon == null) {
                break missingId;
            }

            // Reached only when all 20 lookups succeeded. The cast requires the root passed to
            // bind to be a LinearLayout.
            return new ItemFriendBinding((LinearLayout) rootView, friendAvatar, friendGenderAndAge, friendLastCharm,
                    friendLastLoginTime, friendLastOnline, friendLastWealth, friendLocation, friendName,
                    friendUserNameLayout, friendUserSuperAccountIcon, inRoomTag, ivGroup, ivOnline, ivStar, layoutItem,
                    leftBorder, loginRemind, lyUserInfo, newMomentMark, torvedorOfficialIcon);
        }
        // getResourceName turns the int id into its full "package:type/entry" form, for example
        // one ending in "id/friend_gender_and_age". The String may share the label's name because
        // Java keeps labels and variables in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix with the resource name appended by concat.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
