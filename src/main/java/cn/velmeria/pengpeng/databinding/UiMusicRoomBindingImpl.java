/*
 * Holds the music room screen's views for data binding: the constructor maps the inflated view
 * tree into a 66-slot array using the id-to-slot table, passes each slot to the parent class in a
 * fixed order, and binds the nested layouts found at slots 2 through 6. There are no variables or
 * observed fields, so the dirty flag only records that a rebind is pending. invalidateAll sets the
 * flag and asks for a rebind. executeBindings clears it and runs the pending bindings of whichever
 * of the four view stubs have been inflated.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

public class UiMusicRoomBindingImpl extends UiMusicRoomBinding  {

    /**
     * No include layouts are recorded, so nested layouts such as the header at slot 2 are found by
     * id like any other view and are bound by hand in the constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slots 0, 1, 3, 4 and 6 have no entry
     * here, so they are filled only if mapBindings locates those views without an id lookup. The
     * constructor null-checks every nested-layout slot, 2 through 6, before binding it.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_music_header, 2);
        sViewsWithIds.put(R.id.chat_room_dynamic_msg, 5);
        sViewsWithIds.put(R.id.llMusicInfoContainer, 7);
        sViewsWithIds.put(R.id.music_room_music_name, 8);
        sViewsWithIds.put(R.id.music_room_share_user_name_layout, 9);
        sViewsWithIds.put(R.id.music_room_share_user_name_tip, 10);
        sViewsWithIds.put(R.id.music_room_share_user_name, 11);
        sViewsWithIds.put(R.id.music_room_content_layout, 12);
        sViewsWithIds.put(R.id.eventView, 13);
        sViewsWithIds.put(R.id.music_room_share_avatar, 14);
        sViewsWithIds.put(R.id.music_room_empty_img, 15);
        sViewsWithIds.put(R.id.ivAddMusicBg, 16);
        sViewsWithIds.put(R.id.music_room_ground_glass_img, 17);
        sViewsWithIds.put(R.id.ivAddMusic, 18);
        sViewsWithIds.put(R.id.layoutController, 19);
        sViewsWithIds.put(R.id.btnSearchMusic, 20);
        sViewsWithIds.put(R.id.divider1, 21);
        sViewsWithIds.put(R.id.btnAddMusic, 22);
        sViewsWithIds.put(R.id.divider2, 23);
        sViewsWithIds.put(R.id.btnSharedMusic, 24);
        sViewsWithIds.put(R.id.divider3, 25);
        sViewsWithIds.put(R.id.space, 26);
        sViewsWithIds.put(R.id.MCVAlnoMex, 27);
        sViewsWithIds.put(R.id.music_room_layout_topic, 28);
        sViewsWithIds.put(R.id.music_room_topic_label, 29);
        sViewsWithIds.put(R.id.music_room_topic, 30);
        sViewsWithIds.put(R.id.chat_room_message_view, 31);
        sViewsWithIds.put(R.id.danmaku_view_root, 32);
        sViewsWithIds.put(R.id.danmaku_view, 33);
        sViewsWithIds.put(R.id.room_event_stub, 34);
        sViewsWithIds.put(R.id.chat_room_operation_active, 35);
        sViewsWithIds.put(R.id.danmaku_input_box, 36);
        sViewsWithIds.put(R.id.music_room_seat_layout, 37);
        sViewsWithIds.put(R.id.chat_room_like_view, 38);
        sViewsWithIds.put(R.id.chat_room_game_view, 39);
        sViewsWithIds.put(R.id.rl_gamebox, 40);
        sViewsWithIds.put(R.id.iv_game_box, 41);
        sViewsWithIds.put(R.id.tv_time, 42);
        sViewsWithIds.put(R.id.chat_room_lucky_draw, 43);
        sViewsWithIds.put(R.id.iv_roll_dice_new, 44);
        sViewsWithIds.put(R.id.chat_room_red_packet, 45);
        sViewsWithIds.put(R.id.roulette, 46);
        sViewsWithIds.put(R.id.iv_roulette, 47);
        sViewsWithIds.put(R.id.roll_dice, 48);
        sViewsWithIds.put(R.id.iv_roll_dice, 49);
        sViewsWithIds.put(R.id.my_bulletin, 50);
        sViewsWithIds.put(R.id.public_bulletin, 51);
        sViewsWithIds.put(R.id.periscope_layout, 52);
        sViewsWithIds.put(R.id.stub_chat_room_gift_anim_layer, 53);
        sViewsWithIds.put(R.id.chat_room_music_comment_anim_layer, 54);
        sViewsWithIds.put(R.id.pet_room_layout, 55);
        sViewsWithIds.put(R.id.stub_all_room_receive_gift_anim, 56);
        sViewsWithIds.put(R.id.chat_room_play_beckon_pet_svga, 57);
        sViewsWithIds.put(R.id.giftFallView, 58);
        sViewsWithIds.put(R.id.daodao_spread_command_tips_layout, 59);
        sViewsWithIds.put(R.id.daodao_spread_command_tips_a, 60);
        sViewsWithIds.put(R.id.daodao_spread_command_tips_div, 61);
        sViewsWithIds.put(R.id.daodao_spread_command_tips, 62);
        sViewsWithIds.put(R.id.roomMountsAnimViewLayer, 63);
        sViewsWithIds.put(R.id.stubAllRoomMsgAnimContainer, 64);
        sViewsWithIds.put(R.id.rl_game_box, 65);
    }
    @Nullable
    private final cn.velmeria.pengpeng.databinding.StubChatRoomActionExpressionAnimLayerBinding mboundView0;
    @Nullable
    private final cn.velmeria.pengpeng.databinding.StubChatRoomInteractGiftAnimLayerBinding mboundView01;
    @Nullable
    private final cn.velmeria.pengpeng.databinding.LayoutSongProgressBarBinding mboundView1;

    /**
     * mapBindings walks root once and returns an array of 66 slots, indexed 0 to 65, holding null
     * wherever no view was matched. The private constructor reads only from that array.
     */
    public UiMusicRoomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 66, sIncludes, sViewsWithIds));
    }
    private UiMusicRoomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument is the count of observed local fields, zero here, which is why
        // onFieldChange never has anything to handle. The remaining arguments must follow the
        // parent constructor's parameter order exactly: each cast only checks the view type, so
        // swapping two slots of the same type would bind the wrong view without any error.
        super(bindingComponent, root, 0
            , (chatroom.musicroom.widget.AlnoMexView) bindings[27]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[24]
            , (bindings[5] != null) ? cn.velmeria.pengpeng.databinding.LayoutDynamicMessageBinding.bind((android.view.View) bindings[5]) : null
            , (android.widget.ImageView) bindings[39]
            , (chatroom.daodao.widget.DaodaoLikeView) bindings[38]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[43]
            , (chatroom.core.widget.RoomMessageView) bindings[31]
            , (chatroom.core.widget.RoomAlnoMexAnimLayer) bindings[54]
            , (android.widget.ImageView) bindings[35]
            , (common.svga.BaseSVGAImageView) bindings[57]
            , (chatroom.common.widget.RedPacketView) bindings[45]
            , (chatroom.core.widget.DanmakuInputBox) bindings[36]
            , (common.widget.danmaku.DanmakuView) bindings[33]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[60]
            , (android.view.View) bindings[61]
            , (android.widget.RelativeLayout) bindings[59]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[13]
            , (common.widget.FallingAnimationView) bindings[58]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.ImageView) bindings[41]
            , (common.svga.BaseSVGAImageView) bindings[49]
            , (android.widget.ImageView) bindings[44]
            , (common.svga.BaseSVGAImageView) bindings[47]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[7]
            , (common.widget.inputbox.RelativeInputSmoothSwitchRoot) bindings[0]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[15]
            , (image.view.WebImageProxyView) bindings[17]
            , (android.widget.LinearLayout) bindings[28]
            , (cn.velmeria.lmkit.widget.ControllableMarquee) bindings[8]
            , (chatroom.seatview.widget.SeatViewLinearLayout) bindings[37]
            , (image.view.CircleWebImageProxyView) bindings[14]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[29]
            , (chatroom.core.widget.GiftMessageBulletinAnimGroupLayout) bindings[50]
            , (chatroom.core.widget.PeriscopeLayout) bindings[52]
            , (android.widget.FrameLayout) bindings[55]
            , (chatroom.core.widget.GiftMessageBulletinAnimGroupLayout) bindings[51]
            , (chatroom.rolldice.widget.GameBoxAnimLayer) bindings[65]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.FrameLayout) bindings[48]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[34])
            , (anim.mounts.MountsAnimViewLayer) bindings[63]
            , (android.widget.FrameLayout) bindings[46]
            , (android.widget.Space) bindings[26]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[64])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[56])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[53])
            , (com.ruffian.library.widget.RTextView) bindings[42]
            , (bindings[2] != null) ? cn.velmeria.pengpeng.databinding.LayoutRoomHeaderBinding.bind((android.view.View) bindings[2]) : null
            );
        // The nested layouts at slots 4, 6 and 3 get their own bindings. A missing view leaves the
        // field null rather than throwing, matching the @Nullable declarations.
        this.mboundView0 = (bindings[4] != null) ? cn.velmeria.pengpeng.databinding.StubChatRoomActionExpressionAnimLayerBinding.bind((android.view.View) bindings[4]) : null;
        this.mboundView01 = (bindings[6] != null) ? cn.velmeria.pengpeng.databinding.StubChatRoomInteractGiftAnimLayerBinding.bind((android.view.View) bindings[6]) : null;
        this.mboundView1 = (bindings[3] != null) ? cn.velmeria.pengpeng.databinding.LayoutSongProgressBarBinding.bind((android.view.View) bindings[3]) : null;
        // Clears the tags on the root and the share layout once mapping is done, leaving those
        // views with no tag while this binding holds them.
        this.msuicRoomRootLayout.setTag(null);
        this.musicRoomShareLayout.setTag(null);
        // Registers this binding as the owner of each stub, so a layout inflated later from a stub
        // is attached to this binding. executeBindings depends on this when it calls getBinding()
        // on all four proxies.
        this.roomEventStub.setContainingBinding(this);
        this.stubAllRoomMsgAnimContainer.setContainingBinding(this);
        this.stubAllRoomReceiveGiftAnim.setContainingBinding(this);
        this.stubChatRoomGiftAnimLayer.setContainingBinding(this);
        // setRootTag stores this binding on the root view so it can be recovered from the view.
        // invalidateAll then schedules the first executeBindings pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, 0x1 is the only flag this class writes apart from the initial
                // value. The requestRebind that follows ends in executeBindings.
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
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared under the lock before the stub bindings run. An invalidateAll
        // arriving during that work sets it again, so the request is not lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // A stub that has not been inflated has no binding yet and is skipped. Once inflated, its
        // binding runs here as part of this binding's pass.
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
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
