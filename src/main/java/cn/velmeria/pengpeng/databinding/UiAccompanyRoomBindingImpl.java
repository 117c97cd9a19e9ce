/*
 * Binds the views of one chat room layout for data binding. A static table maps view ids to slots
 * in a 63-element array. The constructor casts each slot to its widget type, binds the included
 * layouts and wraps the view stubs in proxies. After that the only state is a dirty flag, which
 * the methods read and write while synchronized on the instance. invalidateAll sets the flag and
 * requests a rebind; executeBindings later clears it and forwards the work to whichever stub
 * bindings have been inflated.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import anim.mounts.MountsAnimViewLayer;

import chatroom.accompanyroom.widget.AccompanyFlyView;
import chatroom.accompanyroom.widget.AccompanyRoomHeartView;
import chatroom.accompanyroom.widget.AccompanyRoomInputBox;
import chatroom.accompanyroom.widget.AccompanyVideoSeatView;
import chatroom.common.widget.RedPacketView;
import chatroom.core.widget.DynamicMessageView;
import chatroom.core.widget.GiftMessageBulletinAnimGroupLayout;
import chatroom.core.widget.HintBubbleView;
import chatroom.core.widget.MagicFingerView;
import chatroom.core.widget.RoomMessageView;
import chatroom.core.widget.RoomAlnoMexAnimLayer;
import chatroom.daodao.widget.DaodaoLikeView;
import chatroom.rolldice.widget.GameBoxAnimLayer;
import chatroom.video.widget.ChatRoomFullVideoView;

import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;
import com.ruffian.library.widget.RTextView;

import common.svga.BaseSVGAImageView;
import common.widget.FallingAnimationView;
import common.widget.YWInterceptRecyclerView;
import common.widget.danmaku.DanmakuView;
import common.widget.inputbox.RelativeInputSmoothSwitchRoot;

/**
 * Holds no layout variables of its own, so its binding work is limited to tracking the dirty flag
 * and passing rebinds on to inflated view stubs.
 */
public class UiAccompanyRoomBindingImpl extends UiAccompanyRoomBinding  {

    /**
     * Null here, so mapBindings gets no include metadata; the included layouts in slots 3 and 4
     * are bound afterwards from their plain views instead.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Static and built once per class load, then shared by every instance.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry gives the array slot where mapBindings stores the view with that id. For
        // example, R.id.danmaku_view maps to 19, so the constructor casts bindings[19] to
        // DanmakuView. Slots 0, 1, 2, 5, 6 and 7 have no entry here, so mapBindings must fill them
        // from the views' binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.accompany_danmaku_input_box, 22);
        sViewsWithIds.put(R.id.accompany_doutu_layout, 37);
        sViewsWithIds.put(R.id.accompany_header_layout, 3);
        sViewsWithIds.put(R.id.accompany_heart_anim_layout, 9);
        sViewsWithIds.put(R.id.accompany_show_view_heart, 10);
        sViewsWithIds.put(R.id.accompany_video_paster, 49);
        sViewsWithIds.put(R.id.accompany_video_paster_tips, 52);
        sViewsWithIds.put(R.id.accompany_video_paster_view, 48);
        sViewsWithIds.put(R.id.accompany_video_seat_view, 11);
        sViewsWithIds.put(R.id.chat_room_accompany_room_heart, 25);
        sViewsWithIds.put(R.id.chat_room_dynamic_msg, 57);
        sViewsWithIds.put(R.id.chat_room_game_view, 27);
        sViewsWithIds.put(R.id.chat_room_icon_video_close, 51);
        sViewsWithIds.put(R.id.chat_room_icon_video_reverse, 50);
        sViewsWithIds.put(R.id.chat_room_like_view, 26);
        sViewsWithIds.put(R.id.chat_room_lucky_draw, 31);
        sViewsWithIds.put(R.id.chat_room_magic_finger_view, 47);
        sViewsWithIds.put(R.id.chat_room_message_view, 12);
        sViewsWithIds.put(R.id.chat_room_music_comment_anim_layer, 41);
        sViewsWithIds.put(R.id.chat_room_music_play_min_layout, 4);
        sViewsWithIds.put(R.id.chat_room_operation_active, 38);
        sViewsWithIds.put(R.id.chat_room_play_beckon_pet_svga, 43);
        sViewsWithIds.put(R.id.chat_room_red_packet, 21);
        sViewsWithIds.put(R.id.chat_room_seat_tips, 60);
        sViewsWithIds.put(R.id.chat_room_topic_label, 16);
        sViewsWithIds.put(R.id.chat_room_topic_text, 17);
        sViewsWithIds.put(R.id.danmaku_view, 19);
        sViewsWithIds.put(R.id.danmaku_view_root, 18);
        sViewsWithIds.put(R.id.daodao_spread_command_tips, 56);
        sViewsWithIds.put(R.id.daodao_spread_command_tips_a, 54);
        sViewsWithIds.put(R.id.daodao_spread_command_tips_div, 55);
        sViewsWithIds.put(R.id.daodao_spread_command_tips_layout, 53);
        sViewsWithIds.put(R.id.full_video_container, 8);
        sViewsWithIds.put(R.id.giftFallView, 46);
        sViewsWithIds.put(R.id.iv_game_box, 29);
        sViewsWithIds.put(R.id.iv_roll_dice, 36);
        sViewsWithIds.put(R.id.iv_roll_dice_new, 32);
        sViewsWithIds.put(R.id.iv_roulette, 34);
        sViewsWithIds.put(R.id.label_layout, 14);
        sViewsWithIds.put(R.id.layout_chat_room_seat_tips, 59);
        sViewsWithIds.put(R.id.layout_topic, 15);
        sViewsWithIds.put(R.id.msg_recycler_view, 23);
        sViewsWithIds.put(R.id.new_msg_remind, 24);
        sViewsWithIds.put(R.id.pet_room_layout, 20);
        sViewsWithIds.put(R.id.rl_game_box, 62);
        sViewsWithIds.put(R.id.rl_gamebox, 28);
        sViewsWithIds.put(R.id.roll_dice, 35);
        sViewsWithIds.put(R.id.room_event_stub, 13);
        sViewsWithIds.put(R.id.room_heart_fly_anim, 45);
        sViewsWithIds.put(R.id.room_magic_finger_layout, 44);
        sViewsWithIds.put(R.id.roomMountsAnimViewLayer, 58);
        sViewsWithIds.put(R.id.roulette, 33);
        sViewsWithIds.put(R.id.stubAllRoomMsgAnimContainer, 61);
        sViewsWithIds.put(R.id.stub_all_room_receive_gift_anim, 42);
        sViewsWithIds.put(R.id.stub_chat_room_gift_anim_layer, 40);
        sViewsWithIds.put(R.id.stub_chat_room_warning, 39);
        sViewsWithIds.put(R.id.tv_time, 30);
    }
    /**
     * Bindings of layouts placed directly inside this one, taken from slots 7, 5 and 6; the number
     * in each field name does not match its slot. Each stays null when its view is absent from the
     * inflated layout.
     */
    @Nullable
    private final StubChatRoomInteractGiftAnimLayerBinding mboundView20;
    @Nullable
    private final StubChatRoomActionExpressionAnimLayerBinding mboundView21;
    @Nullable
    private final LayoutAltBinding mboundView22;

    /**
     * Public entry point: lets mapBindings walk the inflated tree and then passes the filled array
     * to the private constructor.
     */
    public UiAccompanyRoomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 63 must exceed the largest slot used, which is 62 for rl_game_box; a smaller
        // array would break the lookup for the higher slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 63, sIncludes, sViewsWithIds));
    }
    private UiAccompanyRoomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the base class constructor exactly, since each cast
        // chooses a slot by position. Slots 3 and 4 become child bindings only if those views were
        // found; ViewStubs are wrapped in ViewStubProxy so that their layouts can be bound once
        // inflated.
        super(bindingComponent, root, 0
            , (AccompanyRoomInputBox) bindings[22]
            , (LinearLayout) bindings[37]
            , (bindings[3] != null) ? LayoutRoomHeaderBinding.bind((View) bindings[3]) : null
            , (RelativeLayout) bindings[9]
            , (BaseSVGAImageView) bindings[10]
            , (ImageView) bindings[49]
            , (HintBubbleView) bindings[52]
            , (RelativeLayout) bindings[48]
            , (AccompanyVideoSeatView) bindings[11]
            , (AccompanyRoomHeartView) bindings[25]
            , (DynamicMessageView) bindings[57]
            , (ImageView) bindings[27]
            , (ImageView) bindings[51]
            , (ImageView) bindings[50]
            , (DaodaoLikeView) bindings[26]
            , (SVGAImageView) bindings[31]
            , (MagicFingerView) bindings[47]
            , (RelativeLayout) bindings[2]
            , (RoomMessageView) bindings[12]
            , (RoomAlnoMexAnimLayer) bindings[41]
            , (bindings[4] != null) ? StubChatRoomMusicPlayMinLayoutBinding.bind((View) bindings[4]) : null
            , (ImageView) bindings[38]
            , (BaseSVGAImageView) bindings[43]
            , (RedPacketView) bindings[21]
            , (RelativeInputSmoothSwitchRoot) bindings[0]
            , (HintBubbleView) bindings[60]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (DanmakuView) bindings[19]
            , (LinearLayout) bindings[18]
            , (TextView) bindings[56]
            , (TextView) bindings[54]
            , (View) bindings[55]
            , (RelativeLayout) bindings[53]
            , (ChatRoomFullVideoView) bindings[8]
            , (FallingAnimationView) bindings[46]
            , (ImageView) bindings[29]
            , (BaseSVGAImageView) bindings[36]
            , (ImageView) bindings[32]
            , (BaseSVGAImageView) bindings[34]
            , (LinearLayout) bindings[14]
            , (RelativeLayout) bindings[59]
            , (LinearLayout) bindings[15]
            , (RelativeLayout) bindings[1]
            , (YWInterceptRecyclerView) bindings[23]
            , (TextView) bindings[24]
            , (FrameLayout) bindings[20]
            , (GameBoxAnimLayer) bindings[62]
            , (RelativeLayout) bindings[28]
            , (FrameLayout) bindings[35]
            , new ViewStubProxy((ViewStub) bindings[13])
            , (AccompanyFlyView) bindings[45]
            , (GiftMessageBulletinAnimGroupLayout) bindings[44]
            , (MountsAnimViewLayer) bindings[58]
            , (FrameLayout) bindings[33]
            , new ViewStubProxy((ViewStub) bindings[61])
            , new ViewStubProxy((ViewStub) bindings[42])
            , new ViewStubProxy((ViewStub) bindings[40])
            , new ViewStubProxy((ViewStub) bindings[39])
            , (RTextView) bindings[30]
            );
        // These three views were located through their binding tags. Clearing the tags returns
        // them to normal use, and clearing them again would not change anything.
        this.chatRoomMainMusicAndRecordIcon.setTag(null);
        this.chatRoomRootLayout.setTag(null);
        this.mainContainer.setTag(null);
        Object temp;
        // Each tagged view is bound only if present, so a layout variant without it yields a null
        // field rather than an exception.
        temp = bindings[7];
        this.mboundView20 = (temp != null) ? StubChatRoomInteractGiftAnimLayerBinding.bind((View)temp) : null;
        temp = bindings[5];
        this.mboundView21 = (temp != null) ? StubChatRoomActionExpressionAnimLayerBinding.bind((View)temp) : null;
        temp = bindings[6];
        this.mboundView22 = (temp != null) ? LayoutAltBinding.bind((View)temp) : null;
        // Linking each stub proxy to this binding lets a layout that is inflated later join this
        // binding's rebind cycle.
        roomEventStub.setContainingBinding(this);
        stubAllRoomMsgAnimContainer.setContainingBinding(this);
        stubAllRoomReceiveGiftAnim.setContainingBinding(this);
        stubChatRoomGiftAnimLayer.setContainingBinding(this);
        stubChatRoomWarning.setContainingBinding(this);
        // Tags the root with this binding so that later lookups from the root view find this
        // instance and do not bind it a second time.
        setRootTag(root);
        // Marks the fresh binding dirty so the first rebind pass runs over any stubs inflated by
        // then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // A stub that is not yet inflated has a null binding and is skipped; it is picked up on a
        // later pass once it is inflated.
        if (roomEventStub.getBinding() != null) {
            executeBindingsOn(roomEventStub.getBinding());
        }
        if (stubAllRoomMsgAnimContainer.getBinding() != null) {
            executeBindingsOn(stubAllRoomMsgAnimContainer.getBinding());
        }
        if (stubAllRoomReceiveGiftAnim.getBinding() != null) {
            executeBindingsOn(stubAllRoomReceiveGiftAnim.getBinding());
        }
        if (stubChatRoomGiftAnimLayer.getBinding() != null) {
            executeBindingsOn(stubChatRoomGiftAnimLayer.getBinding());
        }
        if (stubChatRoomWarning.getBinding() != null) {
            executeBindingsOn(stubChatRoomWarning.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
