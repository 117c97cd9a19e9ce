/*
 * Vertical LinearLayout with exactly two children, a header and a content view, where tapping the
 * header collapses or expands the content by animating its layout height. onFinishInflate wires
 * the header and starts the content at height 0. expand and collapse drive that height directly,
 * while mExpanded records the chosen state for the next tap. An optional listener is told of each
 * toggle.
 */
package cn.velmeria.lmkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * use:
 *          <cn.velmeria.lmkit.widget.ExpandableLayout
 *     		    android:layout_width="match_parent"
 *     		    android:layout_height="wrap_content"
 *     		    >
 *               <Header>
 *               </Header>
 *               
 *               <Content>
 *               </Content>
 *            </cn.velmeria.lmkit.widget.ExpandableLayout>
 */

public class ExpandableLayout extends LinearLayout {

	private View mGroupHeader;

	private View mGroupContent;

	/**
	 * Starts false to match the zero content height set in onFinishInflate; it is set as soon as
	 * an animation starts, not when it ends.
	 */
	private boolean mExpanded;

	private OnExpandListener mOnExpandListener;

	/**
	 * Duration in milliseconds for both the expand and the collapse animation.
	 */
	private int mAnimationDuration = 200;

	public ExpandableLayout(Context context) {
		this(context, null);
	}

	public ExpandableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
	}

	public void setOnExpandListener(OnExpandListener onExpandListener) {
		mOnExpandListener = onExpandListener;
	}

	private void setContentHeight(int value) {
		// The layout params are changed in place, so requestLayout is needed for the new height to
		// take effect.
		mGroupContent.getLayoutParams().height = value;
		mGroupContent.requestLayout();
	}

	/**
	 * 收缩View
	 */
	public void collapse(boolean animate) {
		// Starts from the current measured height. Example: 300 px at interpolatedTime 0.25 gives
		// 300 - 75 = 225; on the final frame the content is set GONE instead of being given height
		// 0.
		final int initialHeight = mGroupContent.getMeasuredHeight();
		if (animate) {
			Animation a = new Animation() {
				@Override
				protected void applyTransformation(float interpolatedTime, Transformation t) {
					if (interpolatedTime == 1) {
						mGroupContent.setVisibility(View.GONE);
					} else {
						mGroupContent.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
						mGroupContent.requestLayout();
					}
				}

				@Override
				public boolean willChangeBounds() {
					return true;
				}
			};
			a.setDuration(mAnimationDuration);
			startAnimation(a);
		} else {
			// Without animation the height goes to 0 but visibility is left as it was.
			setContentHeight(0);
		}
		mExpanded = false;
	}

	/**
	 * 展开View
	 */
	public void expand(boolean animate) {
		// Measures the content at this layout's inner width with unbounded height to get its
		// natural height, before shrinking it to 0 and making it visible.
		mGroupContent.measure(View.MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		final int targetHeight = mGroupContent.getMeasuredHeight();
		mGroupContent.getLayoutParams().height = 0;
		mGroupContent.setVisibility(View.VISIBLE);
		if (animate) {

			Animation a = new Animation() {
				@Override
				protected void applyTransformation(float interpolatedTime, Transformation t) {
					// Height grows linearly, e.g. a target of 300 at 0.5 gives 150. The last frame
					// switches to WRAP_CONTENT so later content changes still resize it.
					setContentHeight(interpolatedTime == 1 ? LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime));
				}

				@Override
				public boolean willChangeBounds() {
					return true;
				}
			};
			a.setDuration(mAnimationDuration);
			startAnimation(a);
		} else {
			setContentHeight(targetHeight);
		}
		mExpanded = true;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Exactly two children are required; any other count makes inflation fail with an
		// exception.
		if (getChildCount() != 2) {
			throw new IllegalStateException("ExpandableLayout只能拥有两个子View，第一个子View为Header，第二个子View为Content。");
		}
		mGroupHeader = getChildAt(0);
		mGroupContent = getChildAt(1);
		// Skipped in the layout editor so the content stays visible in previews.
		if (!isInEditMode()) {
			mGroupContent.getLayoutParams().height = 0;
			mGroupContent.requestLayout();
		}

		mGroupHeader.setOnClickListener(new ToggleListener());
	}

	private class ToggleListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// The header's selected state mirrors the expanded state. The listener is called right
			// after the animation starts, not when it finishes.
			if (mExpanded) {
				collapse(true);
				mGroupHeader.setSelected(false);
				if (mOnExpandListener != null) {
					mOnExpandListener.onCollapse();
				}
			} else {
				expand(true);
				mGroupHeader.setSelected(true);
				if (mOnExpandListener != null) {
					mOnExpandListener.onExpand();
				}
			}
		}

	}

	public interface OnExpandListener {
		void onExpand();
		void onCollapse();
	}
}
