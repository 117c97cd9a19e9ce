// Stands in for SmartRefreshLayout 1.x's RefreshInternal (com.scwang.smartrefresh.layout), which Maven
// doesn't serve: what a header or footer hears from its SmartRefreshLayout.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshInternal {
    @NonNull
    View getView();

    @NonNull
    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Once, when laid out: its height and the furthest it may be dragged. */
    void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight);

    /** While dragged or animated: percent of its height shown, offset in pixels. */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Refreshing or loading has begun. */
    void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Refreshing or loading is over; returns how long (ms) to show the result before closing. */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    boolean isSupportHorizontalDrag();

    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
