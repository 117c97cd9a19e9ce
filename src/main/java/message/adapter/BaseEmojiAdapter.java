/*
 * ViewPager adapter over a list of page views that also acts as the click, long-click and touch
 * listener for the emoji cells on those pages. Each cell's tag must be a PairKey. A long click
 * records the pressed cell while a listener is set, and the end of that touch gesture clears it.
 * Subclasses decide through shouldSendEmoji whether a click posts work to the common thread.
 */
package message.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.message.data.PairKey;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import app.emoji2.InputListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseEmojiAdapter extends PagerAdapter implements View.OnClickListener, View.OnLongClickListener,
        View.OnTouchListener {

    private List<View> pages = new ArrayList<>();
    private Context context;
    private InputListener listener;
    private PairKey pressedItem;

    public BaseEmojiAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page view itself is the key object, which isViewFromObject compares by identity.
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // A tag that is not a PairKey throws ClassCastException here.
            final PairKey item = (PairKey) v.getTag();
            if (shouldSendEmoji())
                Dispatcher.runOnCommonThread(() -> {
                    doNothing();
                });
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (listener != null) {
            pressedItem = (PairKey) v.getTag();
            // Returning true consumes the long click so no click follows it.
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Clears the pressed cell when the finger lifts or the gesture is cancelled. Returning
        // false leaves the event to other handlers.
        if (pressedItem != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            pressedItem = null;
        }
        return false;
    }

    private static void doNothing() {

    }

    protected abstract boolean shouldSendEmoji();

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view at the same position of the same list that instantiateItem added.
        container.removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
