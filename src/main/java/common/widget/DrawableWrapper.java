/*
 * Wraps a single drawable and forwards drawing, sizing, padding, alpha and opacity to it. It also
 * relays the inner drawable's invalidate and schedule requests to its own host. Callers register
 * colour filters per state set through setTint or setFilterForState. On each state change, the
 * first registered set that matches the new state supplies the filter, and that filter is applied
 * to the inner drawable before the state is passed on. When no set matches, the filter becomes
 * null, so any earlier tint is cleared.
 */
package common.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.StateSet;

public class DrawableWrapper extends Drawable implements Drawable.Callback {

	private ColorFilterCache filterCache;// 各状态对应的颜色过滤器
	private Drawable drawable;

	public DrawableWrapper(Drawable drawable) {
		if (drawable == null) {
			throw new IllegalArgumentException("drawable cannot be null.");
		}

		this.filterCache = new ColorFilterCache();
		this.drawable = drawable;
		// Registers the wrapper as the inner drawable's callback, so the inner drawable's
		// invalidate and schedule requests arrive here and are re-sent as the wrapper's own.
		drawable.setCallback(this);
	}

	/**
	 * 根据状态获取颜色过滤器
	 * 
	 * @param stateSet
	 *            当前状态
	 * @return 对应状态的颜色过滤器
	 */
	private ColorFilter resolveColorFilter(int[] stateSet) {
		if (stateSet == null) return null;
		// findIndex returns -1 when nothing matches, and get turns -1 into null.
		int position = filterCache.findIndex(stateSet);
		ColorFilter filter = filterCache.get(position);

		return filter;
	}

	@Override
	public void invalidateDrawable(Drawable who) {
		// Relays only events from the wrapped drawable, and only while a host callback is
		// attached.
		if (who == drawable && getCallback() != null) getCallback().invalidateDrawable(this);
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		// Keeps the inner drawable's bounds identical to the wrapper's.
		drawable.setBounds(bounds);
	}

	@Override
	protected boolean onStateChange(int[] stateSet) {
		ColorFilter colorFilter = resolveColorFilter(stateSet);
		// The filter is set before setState, so the inner drawable already has the filter for the
		// new state when it reacts to that state.
		drawable.setColorFilter(colorFilter);
		return drawable.setState(stateSet);
	}

	@Override
	public void scheduleDrawable(Drawable who, Runnable what, long when) {
		if (who == drawable && getCallback() != null) {
			getCallback().scheduleDrawable(this, what, when);
		}
	}

	@Override
	public void unscheduleDrawable(Drawable who, Runnable what) {
		if (who == drawable && getCallback() != null) {
			getCallback().unscheduleDrawable(this, what);
		}
	}

	// -------------------------------------------------- custom methods start

	/**
	 * 设置着色
	 * 
	 * @param stateSet
	 *            状态集
	 * @param color
	 *            着色
	 */
	public void setTint(final int[] stateSet, final int color) {
		// SRC_ATOP colours only the pixels the image already covers, so transparent areas stay
		// transparent.
		setFilterForState(stateSet, new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
	}

	public void setFilterForState(final int[] stateSet, final ColorFilter filter) {
		// Entries are appended, never replaced. Registering the same state twice keeps the first
		// filter in effect, because lookup stops at the first match.
		filterCache.addWithState(stateSet, filter);
	}

	// -------------------------------------------------- custom methods end

	@Override
	public void draw(Canvas canvas) {
		drawable.draw(canvas);
	}

	@Override
	public int getChangingConfigurations() {
		return this.drawable.getChangingConfigurations();
	}

	@Override
	public int getIntrinsicHeight() {
		return this.drawable.getIntrinsicHeight();
	}

	@Override
	public int getIntrinsicWidth() {
		return this.drawable.getIntrinsicWidth();
	}

	@Override
	public int getMinimumHeight() {
		return this.drawable.getMinimumHeight();
	}

	@Override
	public int getMinimumWidth() {
		return this.drawable.getMinimumWidth();
	}

	@Override
	public int getOpacity() {
		return this.drawable.getOpacity();
	}

	@Override
	public boolean getPadding(Rect padding) {
		return this.drawable.getPadding(padding);
	}

	/**
	 * Always returns true, even if the contained Drawable is not state-full.
	 */
	@Override
	public boolean isStateful() {
		// Returning true makes the framework deliver state changes to onStateChange even when the
		// inner drawable is not stateful, which the per-state filters depend on.
		return true;
	}

	@Override
	public void setAlpha(int alpha) {
		this.drawable.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		// A filter set here lasts only until the next state change, which replaces it with the
		// resolved filter.
		this.drawable.setColorFilter(cf);
	}

	/**
	 * Parallel arrays: filters[i] belongs to stateSets[i], and only the first count slots are
	 * filled.
	 */
	private static class ColorFilterCache {

		int count;
		ColorFilter[] filters;
		int[][] stateSets;

		ColorFilterCache() {
			filters = new ColorFilter[5];
			stateSets = new int[5][];
		}

		/**
		 * Copies the first capacity entries of both arrays into new arrays of length destination.
		 */
		private void grow(int capacity, int destination) {
			ColorFilter[] arr1 = new ColorFilter[destination];
			System.arraycopy(filters, 0, arr1, 0, capacity);
			filters = arr1;

			int[][] arr2 = new int[destination][];
			System.arraycopy(stateSets, 0, arr2, 0, capacity);
			stateSets = arr2;
		}

		public final int add(ColorFilter colorFilter) {
			int index = count;
			// Grows by 10 when full: capacity 5, then 15, then 25.
			if (index >= filters.length) grow(index, (index + 10));
			filters[index] = colorFilter;
			count++;
			return index;
		}

		int addWithState(int[] stateSet, ColorFilter colorFilter) {
			int index = add(colorFilter);
			stateSets[index] = stateSet;
			return index;
		}

		public ColorFilter get(int index) {
			// The check is against the array length rather than count, and slots past count hold
			// null.
			if (index < 0 || index >= filters.length) return null;
			return filters[index];
		}

		int findIndex(int[] stateSet) {
			int[][] stateSets = this.stateSets;
			int count = size();
			for (int i = 0; i < count; i++) {
				// A registered set matches when every state it lists is in the current set. For
				// example, a set of just pressed matches the current state pressed plus focused,
				// so registration order decides which filter wins.
				if (StateSet.stateSetMatches(stateSets[i], stateSet)) return i;
			}
			return -1;
		}

		public final int size() {
			return count;
		}
	}

}
