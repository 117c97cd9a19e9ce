/*
 * Holds one inflated seat layout and keeps a typed reference to each of its named views, so
 * callers can use them without repeated id lookups. inflate turns the layout resource into views
 * and hands the layout's root to bind. bind resolves each child id in a fixed order and stops at
 * the first one it cannot find; when all are found it passes the views to the private constructor,
 * which only stores them. The fields are final and set once, so a binding reflects the hierarchy
 * as it was at bind time. getRoot returns the same ConstraintLayout that also fills
 * accompanyRoomAvatarLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatroom.seatview.widget.NobleRippleView;

import cn.velmeria.pengpeng.R;

import common.widget.OrnamentAvatarView;
import common.widget.RippleView;

import image.view.WebImageProxyView;

/**
 * Instances come only from bind, since the constructor is private, so every public field is
 * non-null once bind returns.
 */
public final class AccompanyRoomSeatBinding implements ViewBinding {
    /**
     * Exposed through getRoot; the only constructor call passes the same object here and to
     * accompanyRoomAvatarLayout, so the two fields always refer to one view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout accompanyRoomAvatarLayout;

    /**
     * The left and right open-video views are both plain ImageViews, so nothing in the type tells
     * them apart; only the id each was looked up by does.
     */
    @NonNull
    public final ImageView accompanyRoomLeftOpenVideo;

    @NonNull
    public final ImageView accompanyRoomManagerView;

    @NonNull
    public final OrnamentAvatarView accompanyRoomOwnerAvatar;

    @NonNull
    public final ImageButton accompanyRoomOwnerForbid;

    @NonNull
    public final WebImageProxyView accompanyRoomOwnerGift;

    @NonNull
    public final ImageView accompanyRoomOwnerMagicAnimation;

    @NonNull
    public final ImageView accompanyRoomOwnerOffline;

    @NonNull
    public final RippleView accompanyRoomOwnerVoiceAnimView;

    @NonNull
    public final TextView accompanyRoomOwnerVote;

    @NonNull
    public final ImageView accompanyRoomRightOpenVideo;

    @NonNull
    public final ImageView accompanyRoomSeatLock;

    @NonNull
    public final TextView accompanyRoomSeatUsername;

    /**
     * anchorView and the five spaceN fields are android.widget.Space, which draws nothing, so
     * these references are useful only for reading or changing position, size or visibility.
     */
    @NonNull
    public final Space anchorView;

    /**
     * Declared as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View borderSecond;

    @NonNull
    public final ImageView chatRoomSeatAvatarBackground;

    @NonNull
    public final ImageButton chatRoomSeatLiveVideo;

    @NonNull
    public final FrameLayout flNobleSeatChgAnimView;

    @NonNull
    public final WebImageProxyView nobleIcon;

    @NonNull
    public final NobleRippleView nobleRippleView;

    @NonNull
    public final RelativeLayout rlSeatAvatar;

    @NonNull
    public final Space space1;

    @NonNull
    public final Space space2;

    @NonNull
    public final Space space3;

    @NonNull
    public final Space space4;

    @NonNull
    public final Space space5;

    /**
     * A ViewStub removes itself from the hierarchy when it is inflated, so a second inflate
     * through this reference fails; keep the view that inflate returns instead.
     */
    @NonNull
    public final ViewStub stubChatRoomExpression;

    @NonNull
    public final ViewStub stubSeatRelation;

    /**
     * Assigns each argument to its field without checks; the non-null guarantee comes from bind,
     * its only caller.
     */
    private AccompanyRoomSeatBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout accompanyRoomAvatarLayout,
            @NonNull ImageView accompanyRoomLeftOpenVideo, @NonNull ImageView accompanyRoomManagerView,
            @NonNull OrnamentAvatarView accompanyRoomOwnerAvatar,
            @NonNull ImageButton accompanyRoomOwnerForbid, @NonNull WebImageProxyView accompanyRoomOwnerGift,
            @NonNull ImageView accompanyRoomOwnerMagicAnimation,
            @NonNull ImageView accompanyRoomOwnerOffline, @NonNull RippleView accompanyRoomOwnerVoiceAnimView,
            @NonNull TextView accompanyRoomOwnerVote,
            @NonNull ImageView accompanyRoomRightOpenVideo, @NonNull ImageView accompanyRoomSeatLock,
            @NonNull TextView accompanyRoomSeatUsername, @NonNull Space anchorView, @NonNull View borderSecond,
            @NonNull ImageView chatRoomSeatAvatarBackground,
            @NonNull ImageButton chatRoomSeatLiveVideo, @NonNull FrameLayout flNobleSeatChgAnimView,
            @NonNull WebImageProxyView nobleIcon, @NonNull NobleRippleView nobleRippleView,
            @NonNull RelativeLayout rlSeatAvatar, @NonNull Space space1, @NonNull Space space2,
            @NonNull Space space3, @NonNull Space space4, @NonNull Space space5,
            @NonNull ViewStub stubChatRoomExpression, @NonNull ViewStub stubSeatRelation) {
        this.rootView = rootView;
        this.accompanyRoomAvatarLayout = accompanyRoomAvatarLayout;
        this.accompanyRoomLeftOpenVideo = accompanyRoomLeftOpenVideo;
        this.accompanyRoomManagerView = accompanyRoomManagerView;
        this.accompanyRoomOwnerAvatar = accompanyRoomOwnerAvatar;
        this.accompanyRoomOwnerForbid = accompanyRoomOwnerForbid;
        this.accompanyRoomOwnerGift = accompanyRoomOwnerGift;
        this.accompanyRoomOwnerMagicAnimation = accompanyRoomOwnerMagicAnimation;
        this.accompanyRoomOwnerOffline = accompanyRoomOwnerOffline;
        this.accompanyRoomOwnerVoiceAnimView = accompanyRoomOwnerVoiceAnimView;
        this.accompanyRoomOwnerVote = accompanyRoomOwnerVote;
        this.accompanyRoomRightOpenVideo = accompanyRoomRightOpenVideo;
        this.accompanyRoomSeatLock = accompanyRoomSeatLock;
        this.accompanyRoomSeatUsername = accompanyRoomSeatUsername;
        this.anchorView = anchorView;
        this.borderSecond = borderSecond;
        this.chatRoomSeatAvatarBackground = chatRoomSeatAvatarBackground;
        this.chatRoomSeatLiveVideo = chatRoomSeatLiveVideo;
        this.flNobleSeatChgAnimView = flNobleSeatChgAnimView;
        this.nobleIcon = nobleIcon;
        this.nobleRippleView = nobleRippleView;
        this.rlSeatAvatar = rlSeatAvatar;
        this.space1 = space1;
        this.space2 = space2;
        this.space3 = space3;
        this.space4 = space4;
        this.space5 = space5;
        this.stubChatRoomExpression = stubChatRoomExpression;
        this.stubSeatRelation = stubSeatRelation;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root's layout_ attributes are not
     * turned into layout params; the container the view is later added to supplies defaults.
     */
    @NonNull
    public static AccompanyRoomSeatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent with attachToRoot false lets the inflater build layout params for the
     * parent's type but return the layout's own root rather than parent, which is the view bind
     * needs. Attaching is then done by hand. When attachToParent is true, parent must be non-null,
     * or addView throws a NullPointerException.
     */
    @NonNull
    public static AccompanyRoomSeatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.accompany_room_seat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The cast below throws ClassCastException before any lookup if the root is not a
     * ConstraintLayout. Each lookup uses ViewBindings.findChildViewById, which searches the root's
     * descendants but not the root itself, returns the first match in child order when ids repeat,
     * and returns null for every id if rootView is not a ViewGroup.
     */
    @NonNull
    public static AccompanyRoomSeatBinding bind(@NonNull View rootView) {
        // The root view doubles as the avatar layout.
        ConstraintLayout accompanyRoomAvatarLayout = (ConstraintLayout) rootView;
        // Holds the id currently being looked up; after a break it still names the missing view,
        // and the code after the block reports that view.
        int id;
        // Running off the end of this block means reaching the return, so the statements after it
        // run only when a lookup failed. Java keeps labels in their own namespace, so the label
        // and the later String may share a name.
        missingId: {
            // Lookups run in this order and stop at the first null, so only the first missing view
            // is reported. For example, a layout lacking both seat_lock and nobleIcon reports
            // seat_lock, because it is checked earlier.
            id = R.id.accompany_room_left_open_video;
            ImageView accompanyRoomLeftOpenVideo = ViewBindings.findChildViewById(rootView, id);
            if (accompanyRoomLeftOpenVideo == null) {
                break missingId;
            }

            id = R.id.accompany_room_manager_view;
            ImageView accompanyRoomManagerView = ViewBindings.findChildViewById(rootView, id);
            if (accompanyRoomManagerView == null) {
                break missingId;
            }

            id = R.id.accompany_room_owner_avatar;
            OrnamentAvatarView accompanyRoomOwnerAvatar = ViewBindings.findChildViewById(rootView, id);
            if (accompanyRoomOwnerAvatar == null) {
                break missingId;
            }

            id = R.id.accompany_room_owner_forbid;
            ImageButton accompanyRoomOwnerForbid = ViewBindings.findChildViewById(rootView, id);
            if (accompanyRoomOwnerForbid == null) {
                break missingId;
            }

            id = R.id.accompany_room_owner_gift;
            WebImageProxyView accompanyRoomOwnerGift = ViewBindings.findChildViewById(rootView, id);
            if (accompanyRoomOwnerGift == null) {
                break missingId;
            }

            id = R.id.accompany_room_owner_magic_animation;
            ImageView accompanyRoomOwnerMagicAnimation = ViewBindings.findChildViewById(rootView, id);
            if (accompanyRoomOwnerMagicAnimation == null) {
                break missingId;
            }

            id = R.id.accompany_room_owner_offline;
            ImageView accompanyRoomOwnerOffline = ViewBindings.findChildViewById(rootView, id);
            if (accompanyRoomOwnerOffline == null) {
                break missingId;
            }

            id = R.id.accompany_room_owner_voice_anim_view;
            RippleView accompanyRoomOwnerVoiceAnimView = ViewBindings.findChildViewById(rootView, id);
            if (accompanyRoomOwnerVoiceAnimView == null) {
                break missingId;
            }

            id = R.id.accompany_room_owner_vote;
            TextView accompanyRoomOwnerVote = ViewBindings.findChildViewById(rootView, id);
            if (accompanyRoomOwnerVote == null) {
                break missingId;
            }

            id = R.id.accompany_room_right_open_video;
            ImageView accompanyRoomRightOpenVideo = ViewBindings.findChildViewById(rootView, id);
            if (accompanyRoomRightOpenVideo == null) {
                break missingId;
            }

            id = R.id.accompany_room_seat_lock;
            ImageView accompanyRoomSeatLock = ViewBindings.findChildViewById(rootView, id);
            if (accompanyRoomSeatLock == null) {
                break missingId;
            }

            id = R.id.accompany_room_seat_username;
            TextView accompanyRoomSeatUsername = ViewBindings.findChildViewById(rootView, id);
            if (accompanyRoomSeatUsername == null) {
                break missingId;
            }

            id = R.id.anchorView;
            Space anchorView = ViewBindings.findChildViewById(rootView, id);
            if (anchorView == null) {
                break missingId;
            }

            id = R.id.border_second;
            View borderSecond = ViewBindings.findChildViewById(rootView, id);
            if (borderSecond == null) {
                break missingId;
            }

            id = R.id.chat_room_seat_avatar_background;
            ImageView chatRoomSeatAvatarBackground = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomSeatAvatarBackground == null) {
                break missingId;
            }

            id = R.id.chat_room_seat_live_video;
            ImageButton chatRoomSeatLiveVideo = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomSeatLiveVideo == null) {
                break missingId;
            }

            id = R.id.flNobleSeatChgAnimView;
            FrameLayout flNobleSeatChgAnimView = ViewBindings.findChildViewById(rootView, id);
            if (flNobleSeatChgAnimView == null) {
                break missingId;
            }

            id = R.id.nobleIcon;
            WebImageProxyView nobleIcon = ViewBindings.findChildViewById(rootView, id);
            if (nobleIcon == null) {
                break missingId;
            }

            id = R.id.nobleRippleView;
            NobleRippleView nobleRippleView = ViewBindings.findChildViewById(rootView, id);
            if (nobleRippleView == null) {
                break missingId;
            }

            id = R.id.rl_seat_avatar;
            RelativeLayout rlSeatAvatar = ViewBindings.findChildViewById(rootView, id);
            if (rlSeatAvatar == null) {
                break missingId;
            }

            id = R.id.space1;
            Space space1 = ViewBindings.findChildViewById(rootView, id);
            if (space1 == null) {
                break missingId;
            }

            id = R.id.space2;
            Space space2 = ViewBindings.findChildViewById(rootView, id);
            if (space2 == null) {
                break missingId;
            }

            id = R.id.space3;
            Space space3 = ViewBindings.findChildViewById(rootView, id);
            if (space3 == null) {
                break missingId;
            }

            id = R.id.space4;
            Space space4 = ViewBindings.findChildViewById(rootView, id);
            if (space4 == null) {
                break missingId;
            }

            id = R.id.space5;
            Space space5 = ViewBindings.findChildViewById(rootView, id);
            if (space5 == null) {
                break missingId;
            }

            id = R.id.stub_chat_room_expression;
            // Because an inflated stub is no longer in the hierarchy, calling bind again after
            // either stub was inflated ends here with a missing-id error.
            ViewStub stubChatRoomExpression = ViewBindings.findChildViewById(rootView, id);
            if (stubChatRoomExpression == null) {
                break missingId;
            }

            id = R.id.stub_seat_relation;
            ViewStub stubSeatRelation = ViewBindings.findChildViewById(rootView, id);
            if (stubSeatRelation == null) {
                break missingId;
            }

            // The root goes in twice, as rootView and as accompanyRoomAvatarLayout. Arguments must
            // follow the constructor's parameter order exactly: many share a type, so a swap would
            // still compile.
            return new AccompanyRoomSeatBinding(accompanyRoomAvatarLayout,
                    accompanyRoomAvatarLayout,
                    accompanyRoomLeftOpenVideo, accompanyRoomManagerView,
                    accompanyRoomOwnerAvatar, accompanyRoomOwnerForbid,
                    accompanyRoomOwnerGift, accompanyRoomOwnerMagicAnimation,
                    accompanyRoomOwnerOffline, accompanyRoomOwnerVoiceAnimView,
                    accompanyRoomOwnerVote, accompanyRoomRightOpenVideo,
                    accompanyRoomSeatLock, accompanyRoomSeatUsername,
                    anchorView, borderSecond,
                    chatRoomSeatAvatarBackground, chatRoomSeatLiveVideo,
                    flNobleSeatChgAnimView, nobleIcon,
                    nobleRippleView, rlSeatAvatar,
                    space1, space2,
                    space3, space4,
                    space5, stubChatRoomExpression,
                    stubSeatRelation);
        }
        // getResourceName turns the numeric id into its package:type/entry name and throws
        // Resources.NotFoundException if those resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // Failure surfaces as a NullPointerException carrying the view's resource name; a partly
        // filled binding is never returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
