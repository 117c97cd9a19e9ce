package chatroom.expression.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One reel of a slot machine: while scrolling it shows its texts one after another, each for
 * the anim time, sliding up; stopped, it shows the end text.
 */
public class UpDownTextView extends AppCompatTextView {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<String> mTexts = new ArrayList<>();
    private long mAnimTime = 100;
    private int mIndex;
    private boolean mScrolling;

    private final Runnable mNextText = new Runnable() {
        @Override
        public void run() {
            if (!mScrolling || mTexts.isEmpty()) {
                return;
            }
            mIndex = (mIndex + 1) % mTexts.size();
            showText(mTexts.get(mIndex));
            mHandler.postDelayed(this, mAnimTime);
        }
    };

    public UpDownTextView(Context context) {
        super(context);
    }

    public UpDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextList(String[] texts) {
        mTexts.clear();
        if (texts != null) {
            mTexts.addAll(Arrays.asList(texts));
        }
        mIndex = 0;
    }

    /**
     * How long each text stays while scrolling, in ms.
     */
    public void setAnimTime(long animTime) {
        mAnimTime = Math.max(animTime, 1);
    }

    public void startScroll() {
        if (mScrolling) {
            return;
        }
        mScrolling = true;
        mHandler.post(mNextText);
    }

    public void stopScroll() {
        mScrolling = false;
        mHandler.removeCallbacks(mNextText);
    }

    public void setEndText(String text) {
        showText(text);
    }

    private void showText(String text) {
        setText(text);
        // Each new text slides in from below.
        setTranslationY(getHeight() / 2f);
        animate().translationY(0f).setDuration(Math.min(mAnimTime, 200)).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScroll();
        super.onDetachedFromWindow();
    }
}
