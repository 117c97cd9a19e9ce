/*
 * Refresh layout that can run the refresh callback without a gesture and that sets the delay of
 * the library's spinner animator according to the current state.
 */
package ui.refresh;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public class VstSmartRefreshLayout extends SmartRefreshLayout {
    public VstSmartRefreshLayout(Context context) {
        this(context, null);
    }

    public VstSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean triggerRefresh() {
        // Calls the registered listener directly, with no header animation; it returns false when
        // no listener is set.
        OnRefreshListener callback = this.mRefreshListener;
        if (null != callback) {
            callback.onRefresh(this);
            return true;
        }
        return false;
    }

    @Override
    protected ValueAnimator v(int endSpinner, int velocity, Interpolator interpolator, int delayed) {
        // After release, after finish, or after a cancelled pull, the animator gets a delay of
        // 300; in any other state the delay is 0. The delayed argument from the caller is always
        // ignored.
        RefreshState mState = super.getState();
        if (mState == RefreshState.RefreshReleased ||
            mState == RefreshState.RefreshFinish ||
            mState == RefreshState.PullDownCanceled) {
            ValueAnimator animator = super.v(endSpinner, velocity, interpolator, 300);
            return animator;
        }

        ValueAnimator animator = super.v(endSpinner, velocity, interpolator, 0);
        return animator;
    }
}
