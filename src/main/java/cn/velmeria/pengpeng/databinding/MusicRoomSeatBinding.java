/*
 * Holds typed references to thirty views of the music room seat layout so seat code can reach them
 * without repeated lookups. inflate attaches the layout's views directly under a caller-supplied
 * parent and then hands that parent to bind, so the parent becomes the root returned by getRoot.
 * bind looks up the thirty ids in a fixed order and builds the object only when all of them are
 * found. The first missing id ends the bind with a NullPointerException naming that resource. Ten
 * of the references are ViewStub placeholders, which stay useful only until their stub is
 * inflated.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatroom.core.widget.ScrawlDotsView;
import chatroom.seatview.widget.NobleRippleView;

import cn.velmeria.pengpeng.R;

import common.widget.OrnamentAvatarView;
import common.widget.RippleView;

import image.view.WebImageProxyView;

public final class MusicRoomSeatBinding implements ViewBinding {
    /**
     * Declared as plain View rather than a layout class because it is whatever view bind received,
     * which after inflate is the caller's parent; no cast is applied, so any view type works as
     * the root.
     */
    @NonNull
    private final View rootView;

    /**
     * Kept as a generic View, so callers must cast it themselves to use anything beyond View
     * methods.
     */
    @NonNull
    public final View borderSecond;

    @NonNull
    public final TextView chatRoomManagerNameView;

    @NonNull
    public final ImageView chatRoomManagerTag;

    @NonNull
    public final ImageView chatRoomManagerView;

    @NonNull
    public final ImageView chatRoomNoticeTipIcon;

    @NonNull
    public final TextView chatRoomOwnerNameView;

    @NonNull
    public final OrnamentAvatarView chatRoomSeatAvatar;

    @NonNull
    public final ImageView chatRoomSeatAvatarBackground;

    @NonNull
    public final FrameLayout chatRoomSeatAvatarLayout;

    @NonNull
    public final ImageView chatRoomSeatLock;

    @NonNull
    public final TextView chatRoomSeatName;

    @NonNull
    public final LinearLayout chatRoomSeatNameLayout;

    @NonNull
    public final RippleView chatRoomSeatVoiceAnimView;

    @NonNull
    public final FrameLayout flNobleSeatChgAnimView;

    @NonNull
    public final ImageView musicRoomOwnerOffline;

    @NonNull
    public final WebImageProxyView nobleIcon;

    @NonNull
    public final NobleRippleView nobleRippleView;

    @NonNull
    public final RelativeLayout rlSeatAvatar;

    @NonNull
    public final ScrawlDotsView seatViewScrawlView;

    /**
     * Like the other nine stub fields, this keeps the ViewStub found at bind time; once inflated,
     * a ViewStub removes itself from its parent, so the inflated content must be taken from the
     * inflate call's return value rather than through this field.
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
    public final LinearLayout userNameRootLayout;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null; the constructor just stores the references.
     */
    private MusicRoomSeatBinding(@NonNull View rootView, @NonNull View borderSecond,
            @NonNull TextView chatRoomManagerNameView, @NonNull ImageView chatRoomManagerTag,
            @NonNull ImageView chatRoomManagerView, @NonNull ImageView chatRoomNoticeTipIcon,
            @NonNull TextView chatRoomOwnerNameView, @NonNull OrnamentAvatarView chatRoomSeatAvatar,
            @NonNull ImageView chatRoomSeatAvatarBackground, @NonNull FrameLayout chatRoomSeatAvatarLayout,
            @NonNull ImageView chatRoomSeatLock, @NonNull TextView chatRoomSeatName,
            @NonNull LinearLayout chatRoomSeatNameLayout, @NonNull RippleView chatRoomSeatVoiceAnimView,
            @NonNull FrameLayout flNobleSeatChgAnimView, @NonNull ImageView musicRoomOwnerOffline,
            @NonNull WebImageProxyView nobleIcon, @NonNull NobleRippleView nobleRippleView,
            @NonNull RelativeLayout rlSeatAvatar, @NonNull ScrawlDotsView seatViewScrawlView,
            @NonNull ViewStub stubChatRoomExpression, @NonNull ViewStub stubChatRoomSeatDice,
            @NonNull ViewStub stubChatRoomSeatForbidBtn, @NonNull ViewStub stubChatRoomSeatLeftTop,
            @NonNull ViewStub stubChatRoomSeatLiveVideo, @NonNull ViewStub stubChatRoomSeatMagicAnimation,
            @NonNull ViewStub stubChatRoomSeatSolo, @NonNull ViewStub stubChatRoomSeatTimeLimit,
            @NonNull ViewStub stubChatRoomSeatVote, @NonNull ViewStub stubSeatRelation,
            @NonNull LinearLayout userNameRootLayout) {
        this.rootView = rootView;
        this.borderSecond = borderSecond;
        this.chatRoomManagerNameView = chatRoomManagerNameView;
        this.chatRoomManagerTag = chatRoomManagerTag;
        this.chatRoomManagerView = chatRoomManagerView;
        this.chatRoomNoticeTipIcon = chatRoomNoticeTipIcon;
        this.chatRoomOwnerNameView = chatRoomOwnerNameView;
        this.chatRoomSeatAvatar = chatRoomSeatAvatar;
        this.chatRoomSeatAvatarBackground = chatRoomSeatAvatarBackground;
        this.chatRoomSeatAvatarLayout = chatRoomSeatAvatarLayout;
        this.chatRoomSeatLock = chatRoomSeatLock;
        this.chatRoomSeatName = chatRoomSeatName;
        this.chatRoomSeatNameLayout = chatRoomSeatNameLayout;
        this.chatRoomSeatVoiceAnimView = chatRoomSeatVoiceAnimView;
        this.flNobleSeatChgAnimView = flNobleSeatChgAnimView;
        this.musicRoomOwnerOffline = musicRoomOwnerOffline;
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
        this.userNameRootLayout = userNameRootLayout;
    }

    /**
     * After inflate this is the parent passed in, not a view created from the layout, so it can
     * also hold views unrelated to this binding.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Unlike the other bindings here, there is no attachToParent flag and no parent-less overload:
     * the layout's views always go straight under parent, so a parent is required.
     */
    @NonNull
    public static MusicRoomSeatBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The @NonNull annotation is not enforced at run time, so this check makes a null parent
        // fail at once with the message parent instead of producing a detached view and failing
        // later in bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root and no flag, the inflater attaches the inflated views to parent;
        // its return value is dropped because the lookups run on parent itself.
        inflater.inflate(R.layout.music_room_seat, parent);
        // Binding parent means the ids are searched among all of parent's descendants, so other
        // views already under parent that share one of these ids could be bound in place of this
        // layout's views.
        return bind(parent);
    }

    /**
     * Needs rootView to contain all thirty ids; the checks run in field order and stop at the
     * first miss, so if both the seat lock and the vote stub were absent, the error names only
     * chat_room_seat_lock because it is looked up first.
     */
    @NonNull
    public static MusicRoomSeatBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported if that view is missing.
        int id;
        // The labeled block is the single exit for failed lookups: each null result breaks out to
        // the throw after it, while success returns from inside, so the code after the block runs
        // only on failure.
        missingId: {
            View borderSecond;
            id = R.id.border_second;
            // findChildViewById searches rootView's descendants, not rootView itself, and the
            // generic result is cast on assignment; a view with this id but another class throws
            // ClassCastException instead of the missing-view error.
            borderSecond = ViewBindings.findChildViewById(rootView, id);
            if (borderSecond == null) {
                break missingId;
            }

            TextView chatRoomManagerNameView;
            // Each block from here repeats the same steps of setting id, looking up and breaking
            // on null, so a view added to the layout needs its own block and a constructor
            // argument in matching order.
            id = R.id.chat_room_manager_name_view;
            chatRoomManagerNameView = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomManagerNameView == null) {
                break missingId;
            }

            ImageView chatRoomManagerTag;
            id = R.id.chat_room_manager_tag;
            chatRoomManagerTag = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomManagerTag == null) {
                break missingId;
            }

            ImageView chatRoomManagerView;
            id = R.id.chat_room_manager_view;
            chatRoomManagerView = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomManagerView == null) {
                break missingId;
            }

            ImageView chatRoomNoticeTipIcon;
            id = R.id.chat_room_notice_tip_icon;
            chatRoomNoticeTipIcon = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomNoticeTipIcon == null) {
                break missingId;
            }

            TextView chatRoomOwnerNameView;
            id = R.id.chat_room_owner_name_view;
            chatRoomOwnerNameView = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomOwnerNameView == null) {
                break missingId;
            }

            OrnamentAvatarView chatRoomSeatAvatar;
            id = R.id.chat_room_seat_avatar;
            chatRoomSeatAvatar = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomSeatAvatar == null) {
                break missingId;
            }

            ImageView chatRoomSeatAvatarBackground;
            id = R.id.chat_room_seat_avatar_background;
            chatRoomSeatAvatarBackground = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomSeatAvatarBackground == null) {
                break missingId;
            }

            FrameLayout chatRoomSeatAvatarLayout;
            id = R.id.chat_room_seat_avatar_layout;
            chatRoomSeatAvatarLayout = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomSeatAvatarLayout == null) {
                break missingId;
            }

            ImageView chatRoomSeatLock;
            id = R.id.chat_room_seat_lock;
            chatRoomSeatLock = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomSeatLock == null) {
                break missingId;
            }

            TextView chatRoomSeatName;
            id = R.id.chat_room_seat_name;
            chatRoomSeatName = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomSeatName == null) {
                break missingId;
            }

            LinearLayout chatRoomSeatNameLayout;
            id = R.id.chat_room_seat_name_layout;
            chatRoomSeatNameLayout = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomSeatNameLayout == null) {
                break missingId;
            }

            RippleView chatRoomSeatVoiceAnimView;
            id = R.id.chat_room_seat_voice_anim_view;
            chatRoomSeatVoiceAnimView = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomSeatVoiceAnimView == null) {
                break missingId;
            }

            FrameLayout flNobleSeatChgAnimView;
            // This id and the two after it are camel-case resource names, unlike the snake_case
            // ids around them; each lookup uses the id exactly as declared in R.
            id = R.id.flNobleSeatChgAnimView;
            flNobleSeatChgAnimView = ViewBindings.findChildViewById(rootView, id);
            if (flNobleSeatChgAnimView == null) {
                break missingId;
            }

            ImageView musicRoomOwnerOffline;
            id = R.id.music_room_owner_offline;
            musicRoomOwnerOffline = ViewBindings.findChildViewById(rootView, id);
            if (musicRoomOwnerOffline == null) {
                break missingId;
            }

            WebImageProxyView nobleIcon;
            id = R.id.nobleIcon;
            nobleIcon = ViewBindings.findChildViewById(rootView, id);
            if (nobleIcon == null) {
                break missingId;
            }

            NobleRippleView nobleRippleView;
            id = R.id.nobleRippleView;
            nobleRippleView = ViewBindings.findChildViewById(rootView, id);
            if (nobleRippleView == null) {
                break missingId;
            }

            RelativeLayout rlSeatAvatar;
            id = R.id.rl_seat_avatar;
            rlSeatAvatar = ViewBindings.findChildViewById(rootView, id);
            if (rlSeatAvatar == null) {
                break missingId;
            }

            ScrawlDotsView seatViewScrawlView;
            id = R.id.seat_view_scrawl_view;
            seatViewScrawlView = ViewBindings.findChildViewById(rootView, id);
            if (seatViewScrawlView == null) {
                break missingId;
            }

            // Stub lookups succeed only while the stub is still in the hierarchy; binding a seat
            // view whose stubs were already inflated can end in the missing-view error for this id
            // or a later one.
            ViewStub stubChatRoomExpression;
            id = R.id.stub_chat_room_expression;
            stubChatRoomExpression = ViewBindings.findChildViewById(rootView, id);
            if (stubChatRoomExpression == null) {
                break missingId;
            }

            ViewStub stubChatRoomSeatDice;
            id = R.id.stub_chat_room_seat_dice;
            stubChatRoomSeatDice = ViewBindings.findChildViewById(rootView, id);
            if (stubChatRoomSeatDice == null) {
                break missingId;
            }

            ViewStub stubChatRoomSeatForbidBtn;
            id = R.id.stub_chat_room_seat_forbid_btn;
            stubChatRoomSeatForbidBtn = ViewBindings.findChildViewById(rootView, id);
            if (stubChatRoomSeatForbidBtn == null) {
                break missingId;
            }

            ViewStub stubChatRoomSeatLeftTop;
            id = R.id.stub_chat_room_seat_left_top;
            stubChatRoomSeatLeftTop = ViewBindings.findChildViewById(rootView, id);
            if (stubChatRoomSeatLeftTop == null) {
                break missingId;
            }

            ViewStub stubChatRoomSeatLiveVideo;
            id = R.id.stub_chat_room_seat_live_video;
            stubChatRoomSeatLiveVideo = ViewBindings.findChildViewById(rootView, id);
            // Stubs are required like every other id here; bind treats none of the thirty views as
            // optional, so removing one from the layout breaks every bind call.
            if (stubChatRoomSeatLiveVideo == null) {
                break missingId;
            }

            ViewStub stubChatRoomSeatMagicAnimation;
            id = R.id.stub_chat_room_seat_magic_animation;
            stubChatRoomSeatMagicAnimation = ViewBindings.findChildViewById(rootView, id);
            if (stubChatRoomSeatMagicAnimation == null) {
                break missingId;
            }

            ViewStub stubChatRoomSeatSolo;
            id = R.id.stub_chat_room_seat_solo;
            stubChatRoomSeatSolo = ViewBindings.findChildViewById(rootView, id);
            if (stubChatRoomSeatSolo == null) {
                break missingId;
            }

            ViewStub stubChatRoomSeatTimeLimit;
            id = R.id.stub_chat_room_seat_time_limit;
            stubChatRoomSeatTimeLimit = ViewBindings.findChildViewById(rootView, id);
            if (stubChatRoomSeatTimeLimit == null) {
                break missingId;
            }

            ViewStub stubChatRoomSeatVote;
            id = R.id.stub_chat_room_seat_vote;
            stubChatRoomSeatVote = ViewBindings.findChildViewById(rootView, id);
            if (stubChatRoomSeatVote == null) {
                break missingId;
            }

            ViewStub stubSeatRelation;
            id = R.id.stub_seat_relation;
            stubSeatRelation = ViewBindings.findChildViewById(rootView, id);
            if (stubSeatRelation == null) {
                break missingId;
            }

            LinearLayout userNameRootLayout;
            // Last lookup in the chain: the binding is built only if this final id is also
            // present, so a layout missing only this view still fails completely.
            id = R.id.user_name_root_layout;
            userNameRootLayout = ViewBindings.findChildViewById(rootView, id);
            if (userNameRootLayout == null) {
                break missingId;
            }

            // Reached only when all thirty lookups returned non-null, which is what lets the
            // constructor's parameters and the public fields be marked @NonNull.
            return new MusicRoomSeatBinding(rootView, borderSecond, chatRoomManagerNameView,
                    chatRoomManagerTag, chatRoomManagerView, chatRoomNoticeTipIcon,
                    chatRoomOwnerNameView, chatRoomSeatAvatar, chatRoomSeatAvatarBackground,
                    chatRoomSeatAvatarLayout, chatRoomSeatLock, chatRoomSeatName,
                    chatRoomSeatNameLayout, chatRoomSeatVoiceAnimView, flNobleSeatChgAnimView,
                    musicRoomOwnerOffline, nobleIcon, nobleRippleView, rlSeatAvatar,
                    seatViewScrawlView, stubChatRoomExpression, stubChatRoomSeatDice,
                    stubChatRoomSeatForbidBtn, stubChatRoomSeatLeftTop, stubChatRoomSeatLiveVideo,
                    stubChatRoomSeatMagicAnimation, stubChatRoomSeatSolo, stubChatRoomSeatTimeLimit,
                    stubChatRoomSeatVote, stubSeatRelation, userNameRootLayout);
        }
        // getResourceName renders the failing id as a package:type/entry name, so the message
        // carries the full resource name rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked NullPointerException is thrown, so nothing forces callers to handle a
        // missing view and the failure propagates out of both bind and inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
