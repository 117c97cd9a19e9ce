/*
 * Wraps the item_chat_room_seat_neighbor layout in an object whose final fields point at its views
 * that have ids, so callers reach them without repeated lookups. Creation always runs inflate,
 * then bind, then the private constructor. The inflate overloads build the view tree from the
 * layout resource. bind then finds each view by id under the root and checks it, and only when all
 * are found does the constructor store them. A missing view ends binding with a
 * NullPointerException that names the resource id, so no half-filled binding is ever returned. The
 * object holds no other state, and getRoot hands back the top-level ConstraintLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatroom.core.widget.ScrawlDotsView;
import chatroom.core.widget.TimeLimitTextView;
import chatroom.seatview.widget.NobleRippleView;

import cn.velmeria.pengpeng.R;

import common.widget.OrnamentAvatarView;
import common.widget.RippleView;

import image.view.WebImageProxyView;

/**
 * Instances come only from the static inflate and bind methods because the constructor is private,
 * and each one refers to the single view tree it was bound to.
 */
public final class ItemChatRoomSeatNeighborBinding implements ViewBinding {
    /**
     * Kept private and typed as ConstraintLayout so getRoot can return the narrower type; bind
     * casts the incoming root to this class, which throws ClassCastException if the layout's top
     * element is of another class.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Space anchorView;

    @NonNull
    public final Space anchorView1;

    @NonNull
    public final View borderSecond;

    @NonNull
    public final ImageButton chatForbidVideo;

    @NonNull
    public final ImageView chatRoomManagerView;

    @NonNull
    public final ImageView chatRoomNoticeTipIcon;

    @NonNull
    public final OrnamentAvatarView chatRoomSeatAvatar;

    @NonNull
    public final ImageView chatRoomSeatAvatarBackground;

    /**
     * Holds the same object as rootView, because bind assigns the cast root to it instead of
     * searching for it, so both names reach one view.
     */
    @NonNull
    public final ConstraintLayout chatRoomSeatAvatarLayout;

    @NonNull
    public final ImageView chatRoomSeatLock;

    @NonNull
    public final TextView chatRoomSeatName;

    @NonNull
    public final LinearLayout chatRoomSeatNameLayout;

    @NonNull
    public final ImageButton chatRoomSeatSoloVideo;

    @NonNull
    public final TimeLimitTextView chatRoomSeatTimeLimitVideo;

    @NonNull
    public final RippleView chatRoomSeatVoiceAnimView;

    @NonNull
    public final FrameLayout flNobleSeatChgAnimView;

    @NonNull
    public final LinearLayout llNameContainer;

    @NonNull
    public final WebImageProxyView nobleIcon;

    @NonNull
    public final NobleRippleView nobleRippleView;

    @NonNull
    public final RelativeLayout rlSeatAvatar;

    /**
     * Unlike chatRoomSeatAvatarLayout, this ConstraintLayout is a descendant found by id, not the
     * root itself.
     */
    @NonNull
    public final ConstraintLayout seat10ScallLayout;

    @NonNull
    public final ScrawlDotsView seatViewScrawlView;

    /**
     * The six Space fields, like the two anchor fields, are still required by bind, so removing
     * any of them or their ids from the layout makes every bind call fail.
     */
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

    @NonNull
    public final Space space6;

    /**
     * Each ViewStub field keeps pointing at the stub object; once a stub's inflate() replaces it
     * in the hierarchy, the inflated content must be taken from inflate()'s return value or found
     * by its own id, and a second inflate() on the same stub throws IllegalStateException.
     */
    @NonNull
    public final ViewStub stubChatRoomExpression;

    @NonNull
    public final ViewStub stubChatRoomSeatDice;

    @NonNull
    public final ViewStub stubChatRoomSeatForbidBtn;

    @NonNull
    public final ViewStub stubChatRoomSeatLeftTop;

    @NonNull
    public final ViewStub stubChatRoomSeatLiveVideo;

    @NonNull
    public final ViewStub stubChatRoomSeatMagicAnimation;

    @NonNull
    public final ViewStub stubChatRoomSeatSolo;

    @NonNull
    public final ViewStub stubChatRoomSeatTimeLimit;

    @NonNull
    public final ViewStub stubChatRoomSeatVote;

    @NonNull
    public final ViewStub stubSeatRelation;

    @NonNull
    public final RelativeLayout videoContainer;

    @NonNull
    public final View viewHead;

    /**
     * Private so every instance passes through bind's checks; it only stores the arguments, so the
     * non-null guarantee on the fields rests entirely on bind.
     */
    private ItemChatRoomSeatNeighborBinding(@NonNull ConstraintLayout rootView,
            @NonNull Space anchorView, @NonNull Space anchorView1, @NonNull View borderSecond,
            @NonNull ImageButton chatForbidVideo, @NonNull ImageView chatRoomManagerView,
            @NonNull ImageView chatRoomNoticeTipIcon, @NonNull OrnamentAvatarView chatRoomSeatAvatar,
            @NonNull ImageView chatRoomSeatAvatarBackground,
            @NonNull ConstraintLayout chatRoomSeatAvatarLayout,
            @NonNull ImageView chatRoomSeatLock, @NonNull TextView chatRoomSeatName,
            @NonNull LinearLayout chatRoomSeatNameLayout,
            @NonNull ImageButton chatRoomSeatSoloVideo,
            @NonNull TimeLimitTextView chatRoomSeatTimeLimitVideo,
            @NonNull RippleView chatRoomSeatVoiceAnimView,
            @NonNull FrameLayout flNobleSeatChgAnimView, @NonNull LinearLayout llNameContainer,
            @NonNull WebImageProxyView nobleIcon, @NonNull NobleRippleView nobleRippleView,
            @NonNull RelativeLayout rlSeatAvatar, @NonNull ConstraintLayout seat10ScallLayout,
            @NonNull ScrawlDotsView seatViewScrawlView, @NonNull Space space1,
            @NonNull Space space2, @NonNull Space space3, @NonNull Space space4,
            @NonNull Space space5, @NonNull Space space6,
            @NonNull ViewStub stubChatRoomExpression, @NonNull ViewStub stubChatRoomSeatDice,
            @NonNull ViewStub stubChatRoomSeatForbidBtn,
            @NonNull ViewStub stubChatRoomSeatLeftTop,
            @NonNull ViewStub stubChatRoomSeatLiveVideo,
            @NonNull ViewStub stubChatRoomSeatMagicAnimation,
            @NonNull ViewStub stubChatRoomSeatSolo, @NonNull ViewStub stubChatRoomSeatTimeLimit,
            @NonNull ViewStub stubChatRoomSeatVote, @NonNull ViewStub stubSeatRelation,
            @NonNull RelativeLayout videoContainer, @NonNull View viewHead) {
        this.rootView = rootView;
        this.anchorView = anchorView;
        this.anchorView1 = anchorView1;
        this.borderSecond = borderSecond;
        this.chatForbidVideo = chatForbidVideo;
        this.chatRoomManagerView = chatRoomManagerView;
        this.chatRoomNoticeTipIcon = chatRoomNoticeTipIcon;
        this.chatRoomSeatAvatar = chatRoomSeatAvatar;
        this.chatRoomSeatAvatarBackground = chatRoomSeatAvatarBackground;
        this.chatRoomSeatAvatarLayout = chatRoomSeatAvatarLayout;
        this.chatRoomSeatLock = chatRoomSeatLock;
        this.chatRoomSeatName = chatRoomSeatName;
        this.chatRoomSeatNameLayout = chatRoomSeatNameLayout;
        this.chatRoomSeatSoloVideo = chatRoomSeatSoloVideo;
        this.chatRoomSeatTimeLimitVideo = chatRoomSeatTimeLimitVideo;
        this.chatRoomSeatVoiceAnimView = chatRoomSeatVoiceAnimView;
        this.flNobleSeatChgAnimView = flNobleSeatChgAnimView;
        this.llNameContainer = llNameContainer;
        this.nobleIcon = nobleIcon;
        this.nobleRippleView = nobleRippleView;
        this.rlSeatAvatar = rlSeatAvatar;
        this.seat10ScallLayout = seat10ScallLayout;
        this.seatViewScrawlView = seatViewScrawlView;
        this.space1 = space1;
        this.space2 = space2;
        this.space3 = space3;
        this.space4 = space4;
        this.space5 = space5;
        this.space6 = space6;
        this.stubChatRoomExpression = stubChatRoomExpression;
        this.stubChatRoomSeatDice = stubChatRoomSeatDice;
        this.stubChatRoomSeatForbidBtn = stubChatRoomSeatForbidBtn;
        this.stubChatRoomSeatLeftTop = stubChatRoomSeatLeftTop;
        this.stubChatRoomSeatLiveVideo = stubChatRoomSeatLiveVideo;
        this.stubChatRoomSeatMagicAnimation = stubChatRoomSeatMagicAnimation;
        this.stubChatRoomSeatSolo = stubChatRoomSeatSolo;
        this.stubChatRoomSeatTimeLimit = stubChatRoomSeatTimeLimit;
        this.stubChatRoomSeatVote = stubChatRoomSeatVote;
        this.stubSeatRelation = stubSeatRelation;
        this.videoContainer = videoContainer;
        this.viewHead = viewHead;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that was passed to bind or produced by inflate.
        return rootView;
    }

    @NonNull
    public static ItemChatRoomSeatNeighborBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the XML layout_ attributes of the root are not turned into
        // LayoutParams and the view is left detached for the caller to add.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatRoomSeatNeighborBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent but always false lets the inflater build LayoutParams suited to the
        // parent without attaching; attaching is done explicitly below so the returned view is the
        // layout's own root and not the parent.
        View root = inflater.inflate(R.layout.item_chat_room_seat_neighbor, parent, false);
        // When attachToParent is true, parent must not be null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a lookup fails the exception is thrown while the root
        // is already added to parent.
        return bind(root);
    }

    /**
     * Works on a tree inflated elsewhere as well as one from inflate; rootView must be the
     * layout's ConstraintLayout root with every id below present among its descendants.
     */
    @NonNull
    public static ItemChatRoomSeatNeighborBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The labeled block gives every lookup one shared exit: each step writes id before
        // searching, so any break leaves id holding the first missing view's id for the error
        // built after the block, while success returns from inside it.
        missingId: {
            id = R.id.anchorView;
            // findChildViewById searches only the descendants of rootView and returns null instead
            // of throwing when nothing matches, which is why each result is checked; the root's
            // own id is never matched this way.
            Space anchorView = ViewBindings.findChildViewById(rootView, id);
            if (anchorView == null) {
                break missingId;
            }

            id = R.id.anchorView1;
            Space anchorView1 = ViewBindings.findChildViewById(rootView, id);
            if (anchorView1 == null) {
                break missingId;
            }

            id = R.id.border_second;
            View borderSecond = ViewBindings.findChildViewById(rootView, id);
            if (borderSecond == null) {
                break missingId;
            }

            id = R.id.chat_forbid_video;
            ImageButton chatForbidVideo = ViewBindings.findChildViewById(rootView, id);
            if (chatForbidVideo == null) {
                break missingId;
            }

            id = R.id.chat_room_manager_view;
            ImageView chatRoomManagerView = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomManagerView == null) {
                break missingId;
            }

            id = R.id.chat_room_notice_tip_icon;
            ImageView chatRoomNoticeTipIcon = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomNoticeTipIcon == null) {
                break missingId;
            }

            id = R.id.chat_room_seat_avatar;
            // The generic return type is fixed by the variable, so if the layout gives this id to
            // a view of another class the assignment throws ClassCastException instead of taking
            // the null branch.
            OrnamentAvatarView chatRoomSeatAvatar = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomSeatAvatar == null) {
                break missingId;
            }

            id = R.id.chat_room_seat_avatar_background;
            ImageView chatRoomSeatAvatarBackground = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomSeatAvatarBackground == null) {
                break missingId;
            }

            // The avatar layout is the root view itself.
            ConstraintLayout chatRoomSeatAvatarLayout = (ConstraintLayout) rootView;

            // Checking stops at the first missing view, so if several ids are absent only the one
            // earliest in this sequence appears in the error.
            id = R.id.chat_room_seat_lock;
            ImageView chatRoomSeatLock = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomSeatLock == null) {
                break missingId;
            }

            id = R.id.chat_room_seat_name;
            TextView chatRoomSeatName = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomSeatName == null) {
                break missingId;
            }

            id = R.id.chat_room_seat_name_layout;
            LinearLayout chatRoomSeatNameLayout = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomSeatNameLayout == null) {
                break missingId;
            }

            id = R.id.chat_room_seat_solo_video;
            ImageButton chatRoomSeatSoloVideo = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomSeatSoloVideo == null) {
                break missingId;
            }

            id = R.id.chat_room_seat_time_limit_video;
            TimeLimitTextView chatRoomSeatTimeLimitVideo = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomSeatTimeLimitVideo == null) {
                break missingId;
            }

            id = R.id.chat_room_seat_voice_anim_view;
            RippleView chatRoomSeatVoiceAnimView = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomSeatVoiceAnimView == null) {
                break missingId;
            }

            id = R.id.flNobleSeatChgAnimView;
            FrameLayout flNobleSeatChgAnimView = ViewBindings.findChildViewById(rootView, id);
            if (flNobleSeatChgAnimView == null) {
                break missingId;
            }

            id = R.id.ll_name_container;
            LinearLayout llNameContainer = ViewBindings.findChildViewById(rootView, id);
            if (llNameContainer == null) {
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

            id = R.id.seat10_scall_layout;
            ConstraintLayout seat10ScallLayout = ViewBindings.findChildViewById(rootView, id);
            if (seat10ScallLayout == null) {
                break missingId;
            }

            id = R.id.seat_view_scrawl_view;
            ScrawlDotsView seatViewScrawlView = ViewBindings.findChildViewById(rootView, id);
            if (seatViewScrawlView == null) {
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

            id = R.id.space6;
            Space space6 = ViewBindings.findChildViewById(rootView, id);
            if (space6 == null) {
                break missingId;
            }

            // Stubs are looked up like ordinary views, which only works while each stub is still
            // in the tree, so a root whose stubs were already inflated cannot be bound again.
            id = R.id.stub_chat_room_expression;
            ViewStub stubChatRoomExpression = ViewBindings.findChildViewById(rootView, id);
            if (stubChatRoomExpression == null) {
                break missingId;
            }

            id = R.id.stub_chat_room_seat_dice;
            ViewStub stubChatRoomSeatDice = ViewBindings.findChildViewById(rootView, id);
            if (stubChatRoomSeatDice == null) {
                break missingId;
            }

            id = R.id.stub_chat_room_seat_forbid_btn;
            ViewStub stubChatRoomSeatForbidBtn = ViewBindings.findChildViewById(rootView, id);
            if (stubChatRoomSeatForbidBtn == null) {
                break missingId;
            }

            id = R.id.stub_chat_room_seat_left_top;
            ViewStub stubChatRoomSeatLeftTop = ViewBindings.findChildViewById(rootView, id);
            if (stubChatRoomSeatLeftTop == null) {
                break missingId;
            }

            id = R.id.stub_chat_room_seat_live_video;
            ViewStub stubChatRoomSeatLiveVideo = ViewBindings.findChildViewById(rootView, id);
            if (stubChatRoomSeatLiveVideo == null) {
                break missingId;
            }

            id = R.id.stub_chat_room_seat_magic_animation;
            ViewStub stubChatRoomSeatMagicAnimation = ViewBindings.findChildViewById(rootView, id);
            if (stubChatRoomSeatMagicAnimation == null) {
                break missingId;
            }

            id = R.id.stub_chat_room_seat_solo;
            ViewStub stubChatRoomSeatSolo = ViewBindings.findChildViewById(rootView, id);
            if (stubChatRoomSeatSolo == null) {
                break missingId;
            }

            id = R.id.stub_chat_room_seat_time_limit;
            ViewStub stubChatRoomSeatTimeLimit = ViewBindings.findChildViewById(rootView, id);
            if (stubChatRoomSeatTimeLimit == null) {
                break missingId;
            }

            id = R.id.stub_chat_room_seat_vote;
            ViewStub stubChatRoomSeatVote = ViewBindings.findChildViewById(rootView, id);
            if (stubChatRoomSeatVote == null) {
                break missingId;
            }

            id = R.id.stub_seat_relation;
            ViewStub stubSeatRelation = ViewBindings.findChildViewById(rootView, id);
            if (stubSeatRelation == null) {
                break missingId;
            }

            id = R.id.video_container;
            RelativeLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
            if (videoContainer == null) {
                break missingId;
            }

            id = R.id.view_head;
            View viewHead = ViewBindings.findChildViewById(rootView, id);
            if (viewHead == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded; the same cast already passed when the
            // avatar-layout variable was assigned, so it cannot fail here and both fields get one
            // object.
            return new ItemChatRoomSeatNeighborBinding((ConstraintLayout) rootView, anchorView,
                    anchorView1, borderSecond, chatForbidVideo, chatRoomManagerView,
                    chatRoomNoticeTipIcon, chatRoomSeatAvatar, chatRoomSeatAvatarBackground,
                    chatRoomSeatAvatarLayout, chatRoomSeatLock, chatRoomSeatName,
                    chatRoomSeatNameLayout, chatRoomSeatSoloVideo, chatRoomSeatTimeLimitVideo,
                    chatRoomSeatVoiceAnimView, flNobleSeatChgAnimView, llNameContainer, nobleIcon,
                    nobleRippleView, rlSeatAvatar, seat10ScallLayout, seatViewScrawlView, space1,
                    space2, space3, space4, space5, space6, stubChatRoomExpression,
                    stubChatRoomSeatDice, stubChatRoomSeatForbidBtn, stubChatRoomSeatLeftTop,
                    stubChatRoomSeatLiveVideo, stubChatRoomSeatMagicAnimation, stubChatRoomSeatSolo,
                    stubChatRoomSeatTimeLimit, stubChatRoomSeatVote, stubSeatRelation, videoContainer,
                    viewHead);
        }
        // id still holds the value set just before the failed lookup, for example R.id.space3 when
        // space1 and space2 were found but space3 was not, and getResourceName turns it into a
        // package:type/name string.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a binding with null
        // fields; the message carries the resource name for locating the mismatch between layout
        // and binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
