/*
 * Drives the chat room's like button and its reward red packet from room state kept in
 * RoomUIManager and from bound room messages. Tapping like sends a praise request when allowed, or
 * shows the remaining wait. The red packet is shown while a pause controller exists, and it either
 * requests the reward or shows a toast. When a reward message arrives, the packet is hidden and a
 * dialog names the gift, its count and the room owner. Other methods place the like button below
 * the header or above the input box, and move a marker view depending on whether a video card is
 * present.
 */
package app.chatroom.presenter;

import app.chatroom.ChatRoomManager;
import app.chatroom.RoomUIManager;
import videochat.VideoManager;
import app.config2.VideoStateHelper;
import app.context.AppContext;
import app.common.UserCardManager;
import app.image2.ImageLoader2;
import app.pet.PetInfoCache;
import app.room.vote.VoteState;
import app.settings.SettingsStore;
import app.toast.ToastUtil;
import backpack.lock.SkinConfig;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import skin.Skinnable;

import chatroom.common.widget.RedPacketView;
import chatroom.daodao.widget.DaodaoLikeView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.widget.TorvedorDialogBase;
import cn.velmeria.pengpeng.R;

import common.ui.BasePresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.UIFragment;

import gift2.GiftCache;

import request.ChatRoomRequest;

import image.view.WebImageProxyView;

import java.util.List;

/**
 * 聊天室点赞功能presenter
 */
public class LikePresenter extends BasePresenter<UIFragment> implements Skinnable {
    private DaodaoLikeView likeView;
    private RedPacketView redPacketView;
    private View likeLocationView;

    public LikePresenter(UIFragment view) {
        super(view);
        // This view can be missing; setLikeLayout checks for null before using it.
        likeLocationView = findViewById(R.id.like_location_view);
        likeView = findViewById(R.id.chat_room_like_view);
        redPacketView = findViewById(R.id.chat_room_red_packet);

        // The views must be found before this call, because initLike and refreshRedPacket use them
        // at once.
        initLike();
    }

    /**
     * 红包刷新，集体召唤礼物红包
     */
    private void refreshRedPacket() {
        // A null controller hides the packet; a non-null one shows it with its total and current
        // time.
        VoteState state = RoomUIManager.getPauseController();
        if (state != null) {
            redPacketView.setVisibility(View.VISIBLE);
            redPacketView.setGainAble(RoomUIManager.getPauseController().isEnabled());
            redPacketView.setTotalTime(state.getCount());
            redPacketView.setCurrentTime(RoomUIManager.getPauseCountdown());
            // A new listener is set on each refresh and replaces the previous one.
            redPacketView.setOnClickListener(new OnSingleClickListener(2000) {
                @Override
                public void onSingleClick(View view) {
                    if (redPacketView.isGainAble()) {
                        // The reward request is sent with the current room owner's id.
                        ChatRoomRequest.receiveBeckonGift(ChatRoomManager.getCurrentRoom().getOwnerId());
                    } else {
                        ToastUtil.showToastRes(R.string.waiting_for_beckon_gift);
                    }
                }
            });
        } else {
            redPacketView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化点赞
     */
    private void initLike() {
        refreshRedPacket();

        // Starts from the interval and countdown already held in RoomUIManager, so a rebuilt
        // screen shows the remaining wait.
        likeView.setLikeInterval(RoomUIManager.getLikeInterval());
        likeView.setProgress(RoomUIManager.getLikeCountdown());
        likeView.setOnClickListener(new OnSingleClickListener(2000) {
            @Override
            public void onSingleClick(View view) {
                if (RoomUIManager.canLike()) {

                    // The owner tip flag is set only once: the current user must own the room, the
                    // room prefs must be open, and the flag must not be set yet.
                    if (MasterManager.getMasterId() == ChatRoomManager.getCurrentRoom().getOwnerId() &&
                            RoomUIManager.getRoomPrefs().isOpen() && !SettingsStore.isRoomOwnerThumbUpFlowerTips()) {
                        SettingsStore.setRoomOwnerThumbUpFlowerTips(true);
                    }

                    likeView.restartFadeOutAnimation();
                    ChatRoomRequest.chatroomPraise();
                } else {
                    // The countdown is in seconds and is split for the tip, for example 125 gives
                    // 2 minutes and 5 seconds.
                    int min = RoomUIManager.getLikeCountdown()/60;
                    int second = RoomUIManager.getLikeCountdown()%60;

                    // Which tip string is used depends on whether the room prefs are open.
                    String tips =  RoomUIManager.getRoomPrefs().isOpen() ? AppContext.getAppContext().getString(R.string.chat_room_like_interval_tips_open, min, second) :
                            AppContext.getAppContext().getString(R.string.chat_room_like_interval_tips_close, min, second);

                    showToast(tips);
                }
            }
        });
    }

    private void onLikeStateChanged(Message msg) {
        // 根据点赞状态设置UI
        likeView.updateView();

        //自由聊界面需要根据有无视频卡片调整点赞icon的位置
        if (ChatRoomManager.isFreeRoom()) {
            // A video card counts as present if either source reports it as active.
            boolean hasVideo = VideoManager.isVideoActive() || VideoStateHelper.isActive();
            getSubPresenter(LikePresenter.class).setLikeLayout(hasVideo);
        }
    }

    private void onLikeUpdate(Message msg) {
        int petId = msg.arg1;
        int praiseCount = ChatRoomManager.computeVolumeDelta(ChatRoomManager.getTalriLix());
        // The fly animation is used only for a positive count with a valid pet id; a zero count or
        // an invalid pet falls back to showPraise with the same count.
        if (praiseCount > 0 && PetInfoCache.isPetIdValid(petId)) {
            likeView.showPraiseFly(praiseCount, petId);
        } else {
            likeView.showPraise(praiseCount);
        }
    }

    private void showRedPacketDialog(int giftId, int giftNum) {
        redPacketView.setVisibility(View.GONE);

        // Called before the gift name and image are looked up below.
        GiftCache.getGiftInfoCached(giftId);

        TorvedorDialogBase dialogBase = new TorvedorDialogBase(getContainer().getContext());
        dialogBase.setContentView(R.layout.pop_sign_in);
        View view = dialogBase.getView();

        TextView giftDesc = view.findViewById(R.id.packet_gift_name);
        giftDesc.setText(GiftCache.getGiftNameById(giftId));

        TextView giftCount = view.findViewById(R.id.packet_gift_count);
        // Shown as, for example, " x 3" next to the gift name.
        giftCount.setText(" x " + giftNum);

        WebImageProxyView giftImg = view.findViewById(R.id.packet_gift_icon);
        ImageLoader2.getInstance().displayGift(giftId, "l", giftImg);

        // The owner's name is cut to 5 by cutUserName, and that same text is then highlighted
        // inside the message.
        String userName = ParseIOSEmoji.cutUserName(UserCardManager.getUserName2(ChatRoomManager.getCurrentRoom().getOwnerId()), 5);
        SpannableStringBuilder spannableStringBuilder = ParseIOSEmoji.getColorString(getContainer().
                        getString(R.string.all_people_beckon_gift, userName), userName,
                0xFFFF7C7C);

        TextView topDesc = view.findViewById(R.id.pop_describe);
        topDesc.setText(spannableStringBuilder);

        dialogBase.show();
    }


    /**
     * A text header places the like view under the header with a negative top margin, so it
     * overlaps upward by 30 dp; otherwise it sits 5 dp above the input box. Both cases align it to
     * the parent's end.
     */
    public void setLikeAboveHeader(boolean isTextHeader){
        RelativeLayout.LayoutParams likeParams;
        if (isTextHeader){
            likeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            likeParams.addRule(RelativeLayout.BELOW,R.id.chat_room_header);
            likeParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            likeParams.topMargin = ViewHelper.dp2px(getContainer().getContext(),-30);
            likeView.setLayoutParams(likeParams);
        }else {
            likeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            likeParams.addRule(RelativeLayout.ABOVE,R.id.danmaku_input_box);
            likeParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            likeParams.bottomMargin = ViewHelper.dp2px(getContainer().getContext(),5);

            likeView.setLayoutParams(likeParams);

        }
    }

    /**
     * hasVideo：true,有视频卡片。 ，false：无视频卡片
     */
    public void setLikeLayout(boolean hasVideo) {
        if (likeLocationView == null){
            return;
        }

        RelativeLayout.LayoutParams layoutParams;

        // With a video card, the marker sits 260 dp above the input box with zero width. Without
        // one, it is aligned to the like view's start and end, so it takes the like view's width,
        // 5 dp above the input box.
        if (hasVideo) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.danmaku_input_box);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.bottomMargin = ViewHelper.dp2px(getContainer().getContext(), 260);
            layoutParams.height = ViewHelper.dp2px(getContainer().getContext(), 32);
            layoutParams.width = 0;

            likeLocationView.setLayoutParams(layoutParams);

        } else {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.danmaku_input_box);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.addRule(RelativeLayout.ALIGN_END, R.id.chat_room_like_view);
            layoutParams.addRule(RelativeLayout.ALIGN_START, R.id.chat_room_like_view);
            layoutParams.bottomMargin = ViewHelper.dp2px(getContainer().getContext(), 5);
            layoutParams.height = ViewHelper.dp2px(getContainer().getContext(), 32);

            likeLocationView.setLayoutParams(layoutParams);

        }

    }

    @Override
    public List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        // Maps each bound message id to its handler; the handlers read arg1 and arg2 as listed
        // below them.
        return builder.bind(40120061, this::onProgress)
                .bind(40120298, this::onCurrentTime)
                .bind(40120299, this::onGainAble)
                .bind(40120305, this::onBeckonGift)
                .bind(40120306, this::onRedPacketRefresh)
                .bind(40120267, this::onLikeStateChanged)
                .bind(40120062, this::onLikeUpdate)
                .getBindings();
    }

    private void onProgress(Message msg) {
        likeView.setProgress(msg.arg1);
    }

    private void onCurrentTime(Message msg) {
        redPacketView.setCurrentTime(msg.arg1);
    }

    private void onGainAble(Message msg) {
        // Ignores the message and reads the controller again; a null controller gives false.
        redPacketView.setGainAble(RoomUIManager.getPauseController() != null && RoomUIManager.getPauseController().isEnabled());
    }

    private void onBeckonGift(Message msg) {
        // arg1 is the gift id and arg2 is the gift count.
        showRedPacketDialog(msg.arg1, msg.arg2);
    }

    private void onRedPacketRefresh(Message msg) {
        refreshRedPacket();
    }

    @Override
    public void applySkin(@NonNull SkinConfig skinConfig) {
        // Only the like view is reskinned.
        likeView.applySkin(skinConfig);
    }
}
