/*
 * Abstract activity showing a sort-order panel over a mask, with the panel supplied by the
 * subclass through getOrderLayout. It opens without a window transition, animates the panel in
 * after its first layout, and on finish plays an exit animation and fades the mask and text before
 * actually closing. MessageProxy is sent message 40000030 on open and 40000031 on the real finish.
 */
package home.widget;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.SimpleAnimationListener;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

public abstract class OrderUI extends BaseActivity {

    private ViewGroup mContentView;

    private View mMaskView;

    private TextView mOrderText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_order);
        // Disables the system transition so the panel animations are the only ones shown.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onInitView() {
        mContentView = findViewById(R.id.order_dialog_content);

        mOrderText = findViewById(R.id.order_dialog_orderText);
        mMaskView = findViewById(R.id.order_dialog_mask);
        // Tapping the mask or the order text goes through the animated finish below.
        mMaskView.setOnClickListener(view -> finish());
        mOrderText.setOnClickListener(view -> finish());

        View orderLayout = getOrderLayout();
        if (orderLayout != null) {
            mContentView.addView(orderLayout);
            // Waits for the first global layout so the entry animation runs on measured content;
            // the listener removes itself so it runs only once.
            mContentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mContentView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.filter_in));
                    mContentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
        }
        MessageProxy.sendEmptyMessage(40000030);
    }

    @Override
    public void finish() {
        // With no panel added there is nothing to animate out, so the activity closes at once.
        if (mContentView.getChildCount() > 0) {
            Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.filter_out);
            out.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    realFinish();
                }
            });
            mContentView.startAnimation(out);

            // One alpha animation is shared by the mask and the text, fading to 0.1 over 150 ms
            // and holding that value; realFinish is triggered only by the panel's exit animation
            // ending.
            Animation alphaAnim = new AlphaAnimation(1f, 0.1f);
            alphaAnim.setDuration(150);
            alphaAnim.setFillAfter(true);
            mMaskView.startAnimation(alphaAnim);
            mOrderText.startAnimation(alphaAnim);
        } else {
            realFinish();
        }
    }

    /**
     * Calls the base finish directly, skipping the animations, then sends the close message and
     * suppresses the exit transition.
     */
    public void realFinish() {
        super.finish();
        MessageProxy.sendEmptyMessage(40000031);
        overridePendingTransition(0, 0);
    }

    protected abstract View getOrderLayout();
}
