/*
 * Floats short reply labels up and out of view. addReply builds a one-line TextView styled for the
 * action type. animateItem adds it horizontally centred and animates it upward while it fades, and
 * removeItem takes it out when the animation ends. Clipping is turned off so labels can still be
 * drawn as they drift past the layout's bounds.
 */
package pet.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

/**
 * 宠物回复 文字提示
 */
public class PetReplyLayout extends FrameLayout {
    private int giftTextColor = 0xFF9C554F;
    private int hitTextColor = 0xFFCCCCCC;
    /**
     * Text size in sp, the unit TextView.setTextSize(float) uses.
     */
    private int textSize = 10;
    /**
     * itemHeight, itemPadding and floatDistance start in dp and are converted to pixels once in
     * initViews. durationMs is used as given.
     */
    private int itemHeight = 18;
    private int itemPadding = 9;
    private int durationMs = 4000;
    private int floatDistance = 50;
    private Drawable giftBackground;
    private Drawable hitBackground;
    private AccelerateDecelerateInterpolator interpolator;

    public PetReplyLayout(@NonNull Context context) {
        this(context, null);
    }

    public PetReplyLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PetReplyLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(@NonNull Context context) {
        setClipChildren(false);
        setClipToPadding(false);
        giftBackground = getResources().getDrawable(R.drawable.bg_pet_replay_receive_gift);
        hitBackground = getResources().getDrawable(R.drawable.bg_pet_replay_receive_hit);
        itemPadding = ViewHelper.dp2px(context, itemPadding);
        itemHeight = ViewHelper.dp2px(context, itemHeight);
        floatDistance = ViewHelper.dp2px(context, floatDistance);
        interpolator = new AccelerateDecelerateInterpolator();
    }

    /**
     * Empty or null messages add nothing.
     */
    public void addReply(String message, int actionType) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        TextView textView = new TextView(getContext());
        textView.setText(message);
        textView.setTextSize(textSize);
        textView.setPadding(itemPadding, 0, itemPadding, 0);
        textView.setLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        if (actionType == 1) {
            // Each label gets its own copy of the background from the constant state, so labels
            // don't share one drawable's state. Action type 1 uses the gift styling and 0 the hit
            // styling. Any other type keeps the TextView's default background and colour.
            textView.setBackground(giftBackground.getConstantState().newDrawable());
            textView.setTextColor(giftTextColor);
        }
        if (actionType == 0) {
            textView.setBackground(hitBackground.getConstantState().newDrawable());
            textView.setTextColor(hitTextColor);
        }
        animateItem(textView);
    }

    private void animateItem(View view) {
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                itemHeight,
                Gravity.CENTER_HORIZONTAL
        );
        addView(view, layoutParams);
        // Over 4000 ms the label moves up by floatDistance pixels and fades to transparent. The
        // end action then removes it, so labels never pile up as children. New labels start from
        // the same position even while earlier ones are still running.
        view.animate()
                .setDuration(durationMs)
                .setInterpolator(interpolator)
                .translationY(-floatDistance)
                .alpha(0f)
                .withEndAction(() -> removeItem(view));
    }

    private void removeItem(View view) {
        removeView(view);
    }
}
