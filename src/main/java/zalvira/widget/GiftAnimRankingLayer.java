package zalvira.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import app.chatroom.RoomInfoManager;
import app.image2.ImageLoader2;
import app.message.data.GiftNotifyData;
import app.model.RoomInfo2;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.lmkit.ui.SimpleAnimatorListener;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.databinding.UiPublicRoomGiftAnimLayerBinding;

import java.lang.ref.WeakReference;

/**
 * The public room's banner for a gift sent in some chat room: giver and receiver avatars, the
 * gift and the room's name fly in, stay a while with the light rays turning behind the gift, then
 * fly out. A tap on the avatars (getIconView) is for entering that room.
 */
public class GiftAnimRankingLayer extends FrameLayout {

    private static final long ENTER_DURATION = 500;
    private static final long SHOW_DURATION = 3000;
    private static final long EXIT_DURATION = 500;

    public interface OnAnimatorEndListener {
        void onAnimatorEnd(Animator animation);
    }

    private final UiPublicRoomGiftAnimLayerBinding binding;
    private OnAnimatorEndListener animatorEndListener;
    private GiftNotifyData giftData;
    private AnimatorSet playAnimator;
    private ObjectAnimator rayAnimator;

    public GiftAnimRankingLayer(Context context) {
        this(context, null);
    }

    public GiftAnimRankingLayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftAnimRankingLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = UiPublicRoomGiftAnimLayerBinding.inflate(LayoutInflater.from(context), this, true);
        // Nothing shows between two gifts.
        binding.getRoot().setVisibility(INVISIBLE);
    }

    public void setOnAnimatorEndListener(OnAnimatorEndListener listener) {
        this.animatorEndListener = listener;
    }

    /**
     * The view whose tap leads into the gift's room.
     */
    public View getIconView() {
        return binding.iconLayout;
    }

    /**
     * The gift shown last (null before the first one).
     */
    public GiftNotifyData getGiftData() {
        return giftData;
    }

    /**
     * Fills the banner with the gift: both avatars, the gift picture and the name of the room it
     * was sent in (looked up by the room id; written when it arrives).
     */
    public void setViewResource(GiftNotifyData gift) {
        giftData = gift;
        ImageLoader2.getAvatarLoader().displayAvatar(gift.getGiverId(), binding.zalviRaGiftSendIcon);
        ImageLoader2.getAvatarLoader().displayAvatar(gift.getReceiverId(), binding.zalviRaGiftReceiveIcon);
        ImageLoader2.getGiftLoader().displayGift(gift.getProductId(), "l", binding.publicRoomGiftImg);

        binding.publicRoomName.setText("");
        final int roomId = gift.getRoomId();
        final WeakReference<GiftAnimRankingLayer> layerRef = new WeakReference<>(this);
        RoomInfoManager.getRoomInfo(roomId, new Callback<RoomInfo2>() {
            @Override
            public void onCallback(int result, int data, RoomInfo2 roomInfo) {
                GiftAnimRankingLayer layer = layerRef.get();
                // A later gift may have taken the banner meanwhile.
                if (layer != null && roomInfo != null && layer.giftData != null
                        && layer.giftData.getRoomId() == roomId) {
                    layer.binding.publicRoomName.setText(ParseIOSEmoji.getSmallFaceString(roomInfo.getRoomName()));
                }
            }

            @Override
            public void onTimeout(int id) {
            }
        });
    }

    /**
     * Plays the banner once; the listener hears when it has left the screen.
     */
    public void playAnim() {
        if (playAnimator != null) {
            playAnimator.cancel();
        }
        final View content = binding.getRoot();
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;

        ObjectAnimator enter = ObjectAnimator.ofFloat(content, View.TRANSLATION_X, width, 0);
        enter.setDuration(ENTER_DURATION);
        ObjectAnimator stay = ObjectAnimator.ofFloat(content, View.TRANSLATION_X, 0, 0);
        stay.setDuration(SHOW_DURATION);
        ObjectAnimator exit = ObjectAnimator.ofFloat(content, View.TRANSLATION_X, 0, -width);
        exit.setDuration(EXIT_DURATION);

        playAnimator = new AnimatorSet();
        playAnimator.playSequentially(enter, stay, exit);
        playAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                content.setTranslationX(width);
                content.setVisibility(VISIBLE);
                startRays();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                stopRays();
                content.setVisibility(INVISIBLE);
                content.setTranslationX(0);
                if (animatorEndListener != null) {
                    animatorEndListener.onAnimatorEnd(animation);
                }
            }
        });
        playAnimator.start();
    }

    private void startRays() {
        if (rayAnimator == null) {
            rayAnimator = ObjectAnimator.ofFloat(binding.publicRoomGiftAnimRayBg, View.ROTATION, 0f, 360f);
            rayAnimator.setDuration(4000);
            rayAnimator.setInterpolator(new LinearInterpolator());
            rayAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        rayAnimator.start();
    }

    private void stopRays() {
        if (rayAnimator != null) {
            rayAnimator.cancel();
        }
        binding.publicRoomGiftAnimRayBg.setRotation(0f);
    }
}
