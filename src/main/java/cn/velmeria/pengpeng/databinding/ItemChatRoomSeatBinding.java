/*
 * Gives the views of the item_chat_room_seat layout typed, final fields, so seat code can reach
 * each child directly. An instance comes from bind, which receives an existing view tree, or from
 * inflate, which first adds the layout's views into a parent and then binds that parent. bind
 * looks up 32 child views by id in a fixed order. Only when every lookup succeeds does it call the
 * private constructor to store them; otherwise it throws with the resource name of the first id it
 * could not find.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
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
 * Instances are built only through bind or inflate, because the constructor is private. After
 * construction no field can be reassigned, so a binding always refers to the same view objects it
 * was created with.
 */
public final class ItemChatRoomSeatBinding implements ViewBinding {
    /**
     * Holds the view that was handed to bind. When the binding comes from inflate, this is the
     * caller's parent and not a view created here.
     */
    @NonNull
    private final View rootView;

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

    @NonNull
    public final FrameLayout chatRoomSeatAvatarLayout;

    @NonNull
    public final FrameLayout chatRoomSeatLayout;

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

    @NonNull
    public final ScrawlDotsView seatViewScrawlView;

    /**
     * The ViewStub fields refer to the stubs as they sit in the tree when bind runs. Inflating a
     * stub swaps it out of the hierarchy, so the field then points at a detached stub, and
     * inflating it a second time through this reference fails because the stub no longer has a
     * parent.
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
     * Only stores the references it receives. The checks for missing views all happen in bind
     * before this is reached.
     */
    private ItemChatRoomSeatBinding(@NonNull View rootView, @NonNull View borderSecond,
            @NonNull ImageButton chatForbidVideo, @NonNull ImageView chatRoomManagerView,
            @NonNull ImageView chatRoomNoticeTipIcon, @NonNull OrnamentAvatarView chatRoomSeatAvatar,
            @NonNull ImageView chatRoomSeatAvatarBackground, @NonNull FrameLayout chatRoomSeatAvatarLayout,
            @NonNull FrameLayout chatRoomSeatLayout, @NonNull ImageView chatRoomSeatLock,
            @NonNull TextView chatRoomSeatName, @NonNull LinearLayout chatRoomSeatNameLayout,
            @NonNull ImageButton chatRoomSeatSoloVideo, @NonNull TimeLimitTextView chatRoomSeatTimeLimitVideo,
            @NonNull RippleView chatRoomSeatVoiceAnimView, @NonNull FrameLayout flNobleSeatChgAnimView,
            @NonNull LinearLayout llNameContainer, @NonNull WebImageProxyView nobleIcon,
            @NonNull NobleRippleView nobleRippleView, @NonNull RelativeLayout rlSeatAvatar,
            @NonNull ScrawlDotsView seatViewScrawlView, @NonNull ViewStub stubChatRoomExpression,
            @NonNull ViewStub stubChatRoomSeatDice, @NonNull ViewStub stubChatRoomSeatForbidBtn,
            @NonNull ViewStub stubChatRoomSeatLeftTop, @NonNull ViewStub stubChatRoomSeatLiveVideo,
            @NonNull ViewStub stubChatRoomSeatMagicAnimation, @NonNull ViewStub stubChatRoomSeatSolo,
            @NonNull ViewStub stubChatRoomSeatTimeLimit, @NonNull ViewStub stubChatRoomSeatVote,
            @NonNull ViewStub stubSeatRelation, @NonNull RelativeLayout videoContainer, @NonNull View viewHead) {
        // Every argument is copied into its field of the same name. Since the argument order must
        // match bind's call exactly, adding a view means changing the field, this parameter list
        // and that call together.
        this.rootView = rootView;
        this.borderSecond = borderSecond;
        this.chatForbidVideo = chatForbidVideo;
        this.chatRoomManagerView = chatRoomManagerView;
        this.chatRoomNoticeTipIcon = chatRoomNoticeTipIcon;
        this.chatRoomSeatAvatar = chatRoomSeatAvatar;
        this.chatRoomSeatAvatarBackground = chatRoomSeatAvatarBackground;
        this.chatRoomSeatAvatarLayout = chatRoomSeatAvatarLayout;
        this.chatRoomSeatLayout = chatRoomSeatLayout;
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
        this.seatViewScrawlView = seatViewScrawlView;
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
    public View getRoot() {
        // Returns the bound root unchanged. For a binding from inflate, this is the parent
        // container rather than the seat item itself.
        return rootView;
    }

    /**
     * Each lookup goes through ViewBindings.findChildViewById, which searches the descendants of
     * rootView but not rootView itself. Each result is assigned to a variable of the expected
     * widget type. If a view with a matching id has a different class, the cast on that assignment
     * throws ClassCastException, not the missing-view error.
     */
    @NonNull
    public static ItemChatRoomSeatBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // The labelled block exists only so a failed lookup can jump to the error code after it.
        // The variable id outlives the block and holds the last id tried, which is the one that
        // was not found.
        missingId: {
            // Lookups run in alphabetical order of field name. That order decides which id gets
            // reported: if border_second and view_head were both absent, the message would name
            // only border_second.
            id = R.id.border_second;
            View borderSecond = ViewBindings.findChildViewById(rootView, id);
            if (borderSecond == null) {
                // Breaking out skips every remaining lookup and the constructor call, so a partial
                // binding is never created.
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
            OrnamentAvatarView chatRoomSeatAvatar = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomSeatAvatar == null) {
                break missingId;
            }

            id = R.id.chat_room_seat_avatar_background;
            ImageView chatRoomSeatAvatarBackground = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomSeatAvatarBackground == null) {
                break missingId;
            }

            id = R.id.chat_room_seat_avatar_layout;
            FrameLayout chatRoomSeatAvatarLayout = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomSeatAvatarLayout == null) {
                break missingId;
            }

            id = R.id.chat_room_seat_layout;
            FrameLayout chatRoomSeatLayout = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomSeatLayout == null) {
                break missingId;
            }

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

            id = R.id.seat_view_scrawl_view;
            ScrawlDotsView seatViewScrawlView = ViewBindings.findChildViewById(rootView, id);
            if (seatViewScrawlView == null) {
                break missingId;
            }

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

            // This is the last lookup. Reaching the return below means all 32 children were found.
            id = R.id.view_head;
            View viewHead = ViewBindings.findChildViewById(rootView, id);
            if (viewHead == null) {
                break missingId;
            }

            // The arguments follow the constructor's parameter order. Several share a type
            // (ImageView, FrameLayout, ViewStub), so swapping two of them would still compile but
            // would store the wrong views in those fields.
            return new ItemChatRoomSeatBinding(rootView, borderSecond, chatForbidVideo, chatRoomManagerView,
                    chatRoomNoticeTipIcon, chatRoomSeatAvatar, chatRoomSeatAvatarBackground, chatRoomSeatAvatarLayout,
                    chatRoomSeatLayout, chatRoomSeatLock, chatRoomSeatName, chatRoomSeatNameLayout,
                    chatRoomSeatSoloVideo, chatRoomSeatTimeLimitVideo, chatRoomSeatVoiceAnimView,
                    flNobleSeatChgAnimView, llNameContainer, nobleIcon, nobleRippleView, rlSeatAvatar,
                    seatViewScrawlView, stubChatRoomExpression, stubChatRoomSeatDice, stubChatRoomSeatForbidBtn,
                    stubChatRoomSeatLeftTop, stubChatRoomSeatLiveVideo, stubChatRoomSeatMagicAnimation,
                    stubChatRoomSeatSolo, stubChatRoomSeatTimeLimit, stubChatRoomSeatVote, stubSeatRelation,
                    videoContainer, viewHead);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // names the layout id rather than an opaque integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports a layout that lacks a required child. The exception is a NullPointerException
        // whose message begins "Missing required view with ID: ".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Unlike the usual three-argument inflate, this has no attach flag. The layout's views are
     * always added to parent, and parent becomes the binding's root.
     */
    @NonNull
    public static ItemChatRoomSeatBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // An explicit check for null, despite the @NonNull annotation. A null parent fails here
        // with the message "parent" before any inflation happens.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, the two-argument LayoutInflater.inflate attaches the inflated
        // views to parent. The returned view is ignored, because bind only needs the container
        // that now holds them.
        inflater.inflate(R.layout.item_chat_room_seat, parent);
        // bind searches parent's descendants, so it finds the views just added. If parent already
        // contained children with the same ids, the lookup may return one of those instead of the
        // new ones.
        return bind(parent);
    }
}
