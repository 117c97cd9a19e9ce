/*
 * A ViewPager whose touch handling can be switched off. When enabled, it takes over a gesture from
 * its children once the finger's summed horizontal travel passes 5 pixels and exceeds its summed
 * vertical travel. Otherwise it leaves the decision to ViewPager. When disabled, it never
 * intercepts and swallows its own touches without paging.
 */
package common.widget.inputbox;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MessageViewPager extends ViewPager {

	private float lastX;
	private float totalDx;
	private float lastY;
	private float totalDy;
	private boolean touchable;

	public MessageViewPager(Context context) {
		super(context);
		init();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (touchable) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					totalDy = 0;
					totalDx = 0;
					lastX = event.getX();
					lastY = event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					float current = event.getX();
					float currentY = event.getY();
					// Absolute deltas are summed, so back-and-forth motion still adds up: moves of
					// +4 then -3 pixels give totalDx 7.
					totalDx += Math.abs(current - lastX);
					totalDy += Math.abs(currentY - lastY);
					lastX = current;
					lastY = currentY;
					// With totalDx 7 and totalDy 2, the gesture is claimed as a horizontal swipe.
					if (totalDx > 5 && totalDx > totalDy) {
						return true;
					}
					break;
				default:
					break;
			}
			return super.onInterceptTouchEvent(event);
		} else {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (touchable) {
			return super.onTouchEvent(event);
		} else {
			// Returning true consumes the event, so neither paging nor the parent sees it.
			return true;
		}
	}

	private void init() {
		touchable = true;
	}

	public void setOnTouchable(boolean touchable) {
		this.touchable = touchable;
	}
}
