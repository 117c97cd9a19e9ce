package cn.velmeria.lmkit.widget.ultraptr.header;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ViewHelper;

/**
 * The "load failed" block a list shows in place of rows: an icon, a line of text, and a tap
 * anywhere on it to reload. Online the icon is the animated error picture, offline the
 * no-network one.
 */
public class PtrErrorHeader extends LinearLayout {

    /** Told when the user taps the block to load again. */
    public interface OnReloadClickListener {
        void onReloadClick();
    }

    private final ImageView mIcon;
    private AnimationDrawable mAnimation;
    private OnReloadClickListener mReloadListener;

    public PtrErrorHeader(Context context) {
        this(context, null);
    }

    public PtrErrorHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mIcon = new ImageView(context);
        addView(mIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(context);
        text.setText(R.string.vst_string_common_network_unavailable);
        LayoutParams textLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLp.topMargin = ViewHelper.dp2px(context, 12);
        addView(text, textLp);
        setOnClickListener(v -> {
            if (mReloadListener != null) {
                mReloadListener.onReloadClick();
            }
        });
    }

    public void setOnReloadClickListener(OnReloadClickListener listener) {
        mReloadListener = listener;
    }

    /** Space above the icon, in dp. */
    public void setTopMargin(int topMarginDp) {
        LayoutParams lp = (LayoutParams) mIcon.getLayoutParams();
        lp.topMargin = ViewHelper.dp2px(getContext(), topMarginDp);
        mIcon.setLayoutParams(lp);
    }

    public void startErrorAnim() {
        if (NetworkHelper.isConnected(getContext())) {
            mIcon.setImageDrawable(null);
            mIcon.setBackgroundResource(R.drawable.ptr_with_list_network_error_anim);
            Drawable background = mIcon.getBackground();
            mAnimation = background instanceof AnimationDrawable ? (AnimationDrawable) background : null;
            if (mAnimation != null && !mAnimation.isRunning()) {
                mAnimation.start();
            }
        } else {
            mIcon.setBackground(null);
            mIcon.setImageResource(R.drawable.ptr_layout_no_network);
        }
    }

    public void stopErrorAnim() {
        if (mAnimation != null && mAnimation.isRunning()) {
            mAnimation.stop();
        }
    }
}
