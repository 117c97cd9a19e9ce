/*
 * Binds the chat-room screen layout for data binding. The static id table tells the library's
 * mapBindings which slot of an 88-entry array each view goes into. The constructor casts those
 * slots into the typed fields of the parent binding, binds the nested layouts in slots 3 to 8, and
 * wraps nine view stubs in proxies. Two variables, a music panel and a room-owner presenter, can
 * be set by id through setVariable or by their own setters, and the setters only store them. Dirty
 * state lives in mDirtyFlags under the object's lock: invalidateAll marks it and requests a
 * rebind, and executeBindings clears it and then forwards the pass to each stub that has already
 * been inflated.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import app.chatroom.presenter.MusicPlayMinPanel;
import app.chatroom.presenter.RoomOwnerPresenter;

public class UiChatRoomBindingImpl extends UiChatRoomBinding {

    /**
     * No include table is handed to mapBindings, so it resolves no nested layouts itself; the
     * constructor binds the nested layouts in slots 3 to 8 by hand, each only when its slot is
     * non-null.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps an R.id value to its slot in the bindings array. Slots 0, 1, 2, 7 and 8 are not listed,
     * so mapBindings can only fill them from the layout's own tags, not by id. Adding a view means
     * adding a row here with an index below 88 and a matching cast in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 6 hold the roots of nested layouts: the header, dynamic message, music mini
        // panel and recording time. The constructor calls the matching bind method on each only
        // when the slot is non-null, so a missing view yields a null nested binding rather than an
        // exception.
        sViewsWithIds.put(R.id.chat_room_header, 3);
        sViewsWithIds.put(R.id.dynamicMessage, 4);
        sViewsWithIds.put(R.id.chat_room_music_play_min_layout, 5);
        sViewsWithIds.put(R.id.chat_room_recording_time_control, 6);
        // Numbering jumps from 6 to 9 because slots 7 and 8 are filled without this table and are
        // read into the two mboundView fields.
        sViewsWithIds.put(R.id.chat_room_background, 9);
        sViewsWithIds.put(R.id.chat_room_message_view, 10);
        sViewsWithIds.put(R.id.chat_room_avatar_layout, 11);
        sViewsWithIds.put(R.id.chat_room_seat_10, 12);
        sViewsWithIds.put(R.id.video_container_owner, 13);
        sViewsWithIds.put(R.id.clMasterParent, 14);
        sViewsWithIds.put(R.id.border_second_room, 15);
        sViewsWithIds.put(R.id.chat_room_owner_avatar_s, 16);
        sViewsWithIds.put(R.id.clMasterParent1, 17);
        sViewsWithIds.put(R.id.chat_room_owner_voice_anim_view, 18);
        sViewsWithIds.put(R.id.ownerNobleRippleView, 19);
        sViewsWithIds.put(R.id.border_second_room_s, 20);
        sViewsWithIds.put(R.id.chat_room_owner_avatar, 21);
        sViewsWithIds.put(R.id.chat_room_owner_vote, 22);
        sViewsWithIds.put(R.id.chat_room_owner_gift, 23);
        sViewsWithIds.put(R.id.chat_room_owner_offline, 24);
        sViewsWithIds.put(R.id.stub_chat_room_owner_action_view, 25);
        sViewsWithIds.put(R.id.stub_chat_room_expression_operation, 26);
        sViewsWithIds.put(R.id.stub_chat_room_owner_dice, 27);
        sViewsWithIds.put(R.id.space1, 28);
        sViewsWithIds.put(R.id.chat_room_owner_magic_animation, 29);
        sViewsWithIds.put(R.id.chat_room_owner_live_video, 30);
        sViewsWithIds.put(R.id.space2, 31);
        sViewsWithIds.put(R.id.chat_room_owner_iv, 32);
        sViewsWithIds.put(R.id.chat_room_owner_forbid, 33);
        sViewsWithIds.put(R.id.chat_room_owner_solo, 34);
        sViewsWithIds.put(R.id.chat_room_owner_name_layout, 35);
        sViewsWithIds.put(R.id.ownerNobleIcon, 36);
        sViewsWithIds.put(R.id.chat_room_owner_name, 37);
        sViewsWithIds.put(R.id.chat_room_scrawl_dots, 38);
        sViewsWithIds.put(R.id.view_head_owner, 39);
        sViewsWithIds.put(R.id.layout_topic, 40);
        sViewsWithIds.put(R.id.chat_room_topic_label, 41);
        sViewsWithIds.put(R.id.fl_grid_item_room_label_off, 42);
        sViewsWithIds.put(R.id.grid_item_room_label_off, 43);
        sViewsWithIds.put(R.id.chat_room_topic_text, 44);
        sViewsWithIds.put(R.id.chat_room_view_flag, 45);
        sViewsWithIds.put(R.id.danmaku_view_root, 46);
        sViewsWithIds.put(R.id.danmaku_view, 47);
        sViewsWithIds.put(R.id.room_family_war_iv, 48);
        sViewsWithIds.put(R.id.pet_room_layout, 49);
        sViewsWithIds.put(R.id.room_event_stub, 50);
        sViewsWithIds.put(R.id.room_framework_video_container, 51);
        sViewsWithIds.put(R.id.chat_room_scrawl_tool_bar_room_owner, 52);
        sViewsWithIds.put(R.id.chat_room_scrawl_tool_bar, 53);
        sViewsWithIds.put(R.id.chat_room_seat_layout, 54);
        sViewsWithIds.put(R.id.chat_room_operation_active, 55);
        sViewsWithIds.put(R.id.stub_chat_room_warning, 56);
        sViewsWithIds.put(R.id.stub_chat_room_gift_anim_layer, 57);
        sViewsWithIds.put(R.id.chat_room_music_comment_anim_layer, 58);
        sViewsWithIds.put(R.id.stub_all_room_receive_gift_anim, 59);
        sViewsWithIds.put(R.id.chat_room_play_beckon_pet_svga, 60);
        sViewsWithIds.put(R.id.giftFallView, 61);
        sViewsWithIds.put(R.id.danmaku_input_box, 62);
        sViewsWithIds.put(R.id.chat_room_like_view, 63);
        sViewsWithIds.put(R.id.like_location_view, 64);
        sViewsWithIds.put(R.id.chat_room_game_view, 65);
        sViewsWithIds.put(R.id.rl_gamebox, 66);
        sViewsWithIds.put(R.id.iv_game_box, 67);
        sViewsWithIds.put(R.id.tv_time, 68);
        sViewsWithIds.put(R.id.chat_room_lucky_draw, 69);
        sViewsWithIds.put(R.id.iv_roll_dice_new, 70);
        sViewsWithIds.put(R.id.chat_room_red_packet, 71);
        sViewsWithIds.put(R.id.roulette, 72);
        sViewsWithIds.put(R.id.iv_roulette, 73);
        sViewsWithIds.put(R.id.roll_dice, 74);
        sViewsWithIds.put(R.id.iv_roll_dice, 75);
        sViewsWithIds.put(R.id.room_magic_finger_layout, 76);
        sViewsWithIds.put(R.id.chat_room_magic_finger_view, 77);
        sViewsWithIds.put(R.id.stub_chat_room_note_info_layout, 78);
        sViewsWithIds.put(R.id.daodao_spread_command_tips_layout, 79);
        sViewsWithIds.put(R.id.daodao_spread_command_tips_a, 80);
        sViewsWithIds.put(R.id.daodao_spread_command_tips_div, 81);
        sViewsWithIds.put(R.id.daodao_spread_command_tips, 82);
        sViewsWithIds.put(R.id.layout_chat_room_seat_tips, 83);
        sViewsWithIds.put(R.id.chat_room_seat_tips, 84);
        sViewsWithIds.put(R.id.roomMountsAnimViewLayer, 85);
        sViewsWithIds.put(R.id.stubAllRoomMsgAnimContainer, 86);
        // Slot 87 is the highest index in use, which is why the constructor asks mapBindings for
        // an array of 88 entries (slots 0 through 87).
        sViewsWithIds.put(R.id.rl_game_box, 87);
    }

    /**
     * Nested binding built from the view in slot 7; it stays null when that slot is empty, so
     * callers must check it before use.
     */
    @Nullable
    private final cn.velmeria.pengpeng.databinding.StubChatRoomActionExpressionAnimLayerBinding mboundView0;
    /**
     * Nested binding built from slot 8, under the same null rule as mboundView0.
     */
    @Nullable
    private final cn.velmeria.pengpeng.databinding.StubChatRoomInteractGiftAnimLayerBinding mboundView01;

    /**
     * mapBindings walks the view tree under root once and returns the 88-slot array, leaving a
     * slot null when no matching view exists. The private constructor reads that array by fixed
     * index.
     */
    public UiChatRoomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                 @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 88, sIncludes, sViewsWithIds));
    }

    /**
     * Passes the slots to the parent constructor in that constructor's parameter order, not in
     * slot order, so reordering either list pairs views with the wrong fields; a type mismatch
     * surfaces as a ClassCastException during inflation. The leading 0 is the count of observable
     * fields, which matches onFieldChange ignoring all changes.
     */
    private UiChatRoomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[15]
                , (android.widget.Space) bindings[20]
                , (android.widget.RelativeLayout) bindings[11]
                , (android.view.View) bindings[9]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.ImageView) bindings[65]
                , bindings[3] != null ? LayoutRoomHeaderBinding.bind((android.view.View) bindings[3]) : null
                , (chatroom.daodao.widget.DaodaoLikeView) bindings[63]
                , (com.opensource.svgaplayer.SVGAImageView) bindings[69]
                , (chatroom.core.widget.MagicFingerView) bindings[77]
                , (android.widget.RelativeLayout) bindings[2]
                , (chatroom.core.widget.RoomMessageView) bindings[10]
                , (chatroom.core.widget.RoomAlnoMexAnimLayer) bindings[58]
                , bindings[5] != null ? StubChatRoomMusicPlayMinLayoutBinding.bind((android.view.View) bindings[5]) : null
                , (android.widget.ImageView) bindings[55]
                , (common.widget.OrnamentAvatarView) bindings[21]
                , (android.widget.Space) bindings[16]
                , (android.widget.ImageButton) bindings[33]
                , (image.view.WebImageProxyView) bindings[23]
                , (android.widget.ImageView) bindings[32]
                , (android.widget.ImageView) bindings[30]
                , (android.widget.ImageView) bindings[29]
                , (android.widget.TextView) bindings[37]
                , (android.widget.LinearLayout) bindings[35]
                , (android.widget.ImageView) bindings[24]
                , (android.widget.ImageButton) bindings[34]
                , (common.widget.RippleView) bindings[18]
                , (android.widget.TextView) bindings[22]
                , (common.svga.BaseSVGAImageView) bindings[60]
                , bindings[6] != null ? StubChatRoomRecordingTimeBinding.bind((android.view.View) bindings[6]) : null
                , (chatroom.common.widget.RedPacketView) bindings[71]
                , (common.widget.inputbox.RelativeInputSmoothSwitchRoot) bindings[0]
                , (chatroom.core.widget.ScrawlDotsView) bindings[38]
                , (chatroom.core.widget.ChatRoomScrawlToolBar) bindings[53]
                , (chatroom.core.widget.ChatRoomScrawlToolBar) bindings[52]
                , (chatroom.seatview.widget.SeatNormalNeighborView) bindings[12]
                , (chatroom.seatview.widget.SeatViewLinearLayout) bindings[54]
                , (chatroom.core.widget.HintBubbleView) bindings[84]
                , (android.widget.TextView) bindings[41]
                , (android.widget.TextView) bindings[44]
                , (android.view.View) bindings[45]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
                , (chatroom.core.widget.DanmakuInputBox) bindings[62]
                , (common.widget.danmaku.DanmakuView) bindings[47]
                , (android.widget.LinearLayout) bindings[46]
                , (android.widget.TextView) bindings[82]
                , (android.widget.TextView) bindings[80]
                , (android.view.View) bindings[81]
                , (android.widget.RelativeLayout) bindings[79]
                , bindings[4] != null ? LayoutDynamicMessageBinding.bind((android.view.View) bindings[4]) : null
                , (android.widget.FrameLayout) bindings[42]
                , (common.widget.FallingAnimationView) bindings[61]
                , (android.widget.TextView) bindings[43]
                , (android.widget.ImageView) bindings[67]
                , (common.svga.BaseSVGAImageView) bindings[75]
                , (android.widget.ImageView) bindings[70]
                , (common.svga.BaseSVGAImageView) bindings[73]
                , (android.widget.RelativeLayout) bindings[83]
                , (android.widget.LinearLayout) bindings[40]
                , (android.view.View) bindings[64]
                , (image.view.WebImageProxyView) bindings[36]
                , (chatroom.seatview.widget.NobleRippleView) bindings[19]
                , (android.widget.FrameLayout) bindings[49]
                , (chatroom.rolldice.widget.GameBoxAnimLayer) bindings[87]
                , (android.widget.RelativeLayout) bindings[66]
                , (android.widget.FrameLayout) bindings[74]
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[50])
                , (chatroom.obvanor.widget.ObvaNorRoomIconView) bindings[48]
                , (chatroom.video.widget.ChatRoomVideoContainerView) bindings[51]
                , (chatroom.core.widget.GiftMessageBulletinAnimGroupLayout) bindings[76]
                , (anim.mounts.MountsAnimViewLayer) bindings[85]
                , (android.widget.FrameLayout) bindings[72]
                , (android.widget.Space) bindings[28]
                , (android.widget.Space) bindings[31]
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[86])
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[59])
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[26])
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[57])
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[78])
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[25])
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[27])
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[56])
                , (com.ruffian.library.widget.RTextView) bindings[68]
                , (android.widget.RelativeLayout) bindings[13]
                , (android.view.View) bindings[39]
        );
        // Clears the tag on these three views once they are held in fields, so no binding tag
        // stays on them afterwards.
        this.chatRoomContent.setTag(null);
        this.chatRoomMainMusicAndRecordIcon.setTag(null);
        this.chatRoomRootLayout.setTag(null);
        // Slots 7 and 8 get their nested bindings here rather than in the parent constructor; an
        // empty slot leaves the field null.
        this.mboundView0 = bindings[7] != null ? StubChatRoomActionExpressionAnimLayerBinding.bind((android.view.View) bindings[7]) : null;
        this.mboundView01 = bindings[8] != null ? StubChatRoomInteractGiftAnimLayerBinding.bind((android.view.View) bindings[8]) : null;
        // Each stub proxy is given its owning binding, so when its ViewStub is inflated later the
        // inflated layout's binding is linked back to this one.
        roomEventStub.setContainingBinding(this);
        stubAllRoomMsgAnimContainer.setContainingBinding(this);
        stubAllRoomReceiveGiftAnim.setContainingBinding(this);
        stubChatRoomExpressionOperation.setContainingBinding(this);
        stubChatRoomGiftAnimLayer.setContainingBinding(this);
        stubChatRoomNoteInfoLayout.setContainingBinding(this);
        stubChatRoomOwnerActionView.setContainingBinding(this);
        stubChatRoomOwnerDice.setContainingBinding(this);
        stubChatRoomWarning.setContainingBinding(this);
        // Tags root with this binding so the library can find the binding again from the view.
        setRootTag(root);
        // Between the parent constructor returning and this call, mDirtyFlags holds the all-ones
        // value from its field initializer; invalidateAll replaces it with 0x4 and schedules the
        // first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from racing with executeBindings clearing the flags. The value
        // 0x4 overwrites any earlier bits rather than OR-ing into them, and it is the only
        // non-zero value this class writes after construction.
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // Called after the flag is written, so the scheduled pass sees pending work.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Looks only at this binding's own flags; inflated stub bindings are not asked, so this
        // can return false while one of them still has work. Right after construction it returns
        // true until executeBindings has run once.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches by variable id: 1 stores a MusicPlayMinPanel, 2 stores a RoomOwnerPresenter,
        // and any other id stores nothing and returns false. The cast runs before storing, so
        // setVariable(2, aMusicPanel) throws ClassCastException, while null passes the cast and is
        // stored.
        boolean variableSet = true;
        if (1 == variableId) {
            setMusicShare((MusicPlayMinPanel) variable);
        } else if (2 == variableId) {
            setRoomAvatar((RoomOwnerPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMusicShare(@Nullable MusicPlayMinPanel MusicShare) {
        // Only stores the panel: no dirty bit is set, no rebind is requested, and executeBindings
        // never reads this field, so setting it changes no view by itself.
        this.mMusicShare = MusicShare;
    }

    @Override
    public void setRoomAvatar(@Nullable RoomOwnerPresenter RoomAvatar) {
        // Like setMusicShare, only stores the presenter; no rebind follows.
        this.mRoomAvatar = RoomAvatar;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every call, so no observed field change ever marks this binding dirty;
        // with a field count of 0, none are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared first under the lock. An invalidateAll that arrives while the stubs
        // below are being bound therefore sets them again and requests another pass instead of
        // being wiped out.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // A stub proxy returns a binding only after its ViewStub has been inflated, so uninflated
        // stubs are skipped; this check and the eight after it follow one pattern, and a new stub
        // needs its own check. The nested bindings from slots 3 to 8 are not forwarded here.
        if (roomEventStub.getBinding() != null) {
            executeBindingsOn(roomEventStub.getBinding());
        }
        if (stubAllRoomMsgAnimContainer.getBinding() != null) {
            executeBindingsOn(stubAllRoomMsgAnimContainer.getBinding());
        }
        if (stubAllRoomReceiveGiftAnim.getBinding() != null) {
            executeBindingsOn(stubAllRoomReceiveGiftAnim.getBinding());
        }
        if (stubChatRoomExpressionOperation.getBinding() != null) {
            executeBindingsOn(stubChatRoomExpressionOperation.getBinding());
        }
        if (stubChatRoomGiftAnimLayer.getBinding() != null) {
            executeBindingsOn(stubChatRoomGiftAnimLayer.getBinding());
        }
        if (stubChatRoomNoteInfoLayout.getBinding() != null) {
            executeBindingsOn(stubChatRoomNoteInfoLayout.getBinding());
        }
        if (stubChatRoomOwnerActionView.getBinding() != null) {
            executeBindingsOn(stubChatRoomOwnerActionView.getBinding());
        }
        if (stubChatRoomOwnerDice.getBinding() != null) {
            executeBindingsOn(stubChatRoomOwnerDice.getBinding());
        }
        if (stubChatRoomWarning.getBinding() != null) {
            executeBindingsOn(stubChatRoomWarning.getBinding());
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
