package pet.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.databinding.ViewPetUnreadMsgBinding;

/**
 * The hint on the pet house that the pet holds unread messages: a bubble with a finger tapping
 * it. The tapping runs between startAnimation and stopAnimation.
 */
public class PetUnreadMsgView extends FrameLayout {

    private final ViewPetUnreadMsgBinding binding;
    private AnimatorSet tapAnimator;

    public PetUnreadMsgView(Context context) {
        this(context, null);
    }

    public PetUnreadMsgView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PetUnreadMsgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ViewPetUnreadMsgBinding.inflate(LayoutInflater.from(context), this);
    }

    /**
     * The finger moves down onto the bubble and back while the bubble swells at each touch,
     * over and over. Calling it while it runs changes nothing.
     */
    public void startAnimation() {
        if (tapAnimator == null) {
            float distance = ViewHelper.dp2pxf(getContext(), 6);
            ObjectAnimator finger = ObjectAnimator.ofFloat(binding.petUnreadMsgFinger, View.TRANSLATION_Y,
                    0, distance, 0);
            finger.setRepeatCount(ValueAnimator.INFINITE);
            ObjectAnimator bubbleX = ObjectAnimator.ofFloat(binding.petUnreadMsgFingerBubble, View.SCALE_X,
                    1f, 1.1f, 1f);
            bubbleX.setRepeatCount(ValueAnimator.INFINITE);
            ObjectAnimator bubbleY = ObjectAnimator.ofFloat(binding.petUnreadMsgFingerBubble, View.SCALE_Y,
                    1f, 1.1f, 1f);
            bubbleY.setRepeatCount(ValueAnimator.INFINITE);
            tapAnimator = new AnimatorSet();
            tapAnimator.playTogether(finger, bubbleX, bubbleY);
            tapAnimator.setInterpolator(new LinearInterpolator());
            tapAnimator.setDuration(800);
        }
        if (!tapAnimator.isStarted()) {
            tapAnimator.start();
        }
    }

    /**
     * Stops the tapping and puts finger and bubble back in place.
     */
    public void stopAnimation() {
        if (tapAnimator != null) {
            tapAnimator.cancel();
        }
        binding.petUnreadMsgFinger.setTranslationY(0);
        binding.petUnreadMsgFingerBubble.setScaleX(1f);
        binding.petUnreadMsgFingerBubble.setScaleY(1f);
    }
}
