/*
 * Frame layout that switches between one content child and lazily inflated empty, loading,
 * animated-loading and network-error views. Each view is cached in viewsById under its key;
 * showState hides every cached view, then inflateState returns the cached or newly inflated view,
 * which is made visible. The frame animation runs while the animated-loading view is first
 * inflated; inflating or reselecting another state stops it. The error view's retry button
 * forwards clicks to whatever retry listener is set at click time.
 */
package ui.loading;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import cn.velmeria.pengpeng.R;

public class VstLoadingLayout extends FrameLayout {

    LayoutInflater inflater;
    /**
     * Stays -1 until onFinishInflate records the first child's view id; the content view is stored
     * in the same map as the layout ids.
     */
    int contentViewId = -1;
    Map<Integer, View> viewsById = new HashMap<Integer, View>();
    int emptyLayoutId, loadingLayoutId, netErrorLayoutId, animLoadingLayoutId;
    private AnimationDrawable loadingAnimation;
    private View.OnClickListener retryListener;

    public VstLoadingLayout(final Context context) {
        this(context, null, R.attr.styleLoadingLayout);
    }

    public VstLoadingLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, R.attr.styleLoadingLayout);
    }

    public VstLoadingLayout(final Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);
        emptyLayoutId = R.layout.view_list_empty;
        loadingLayoutId = R.layout.view_list_loading;
        animLoadingLayoutId = R.layout.view_list_anim_loading;
        netErrorLayoutId = R.layout.view_list_net_error;
    }

    /**
     * A cached animated-loading view is returned as it is, leaving the animation in its current
     * state; any other cached state stops the animation first.
     */
    private View inflateState(final int layoutId) {
        if (viewsById.containsKey(layoutId)) {
            if (layoutId != animLoadingLayoutId) {
                stopAnimation();
            }
            return viewsById.get(layoutId);
        }

        // Inflated with attachToRoot false so layout params come from this frame, then added
        // hidden; showState makes it visible.
        View view = inflater.inflate(layoutId, VstLoadingLayout.this, false);
        view.setVisibility(View.GONE);
        addView(view);
        viewsById.put(layoutId, view);
        if (layoutId == animLoadingLayoutId) {
            ImageView imageView = (ImageView) view.findViewById(R.id.anim_image);
            if (imageView != null) {
                imageView.setBackgroundResource(R.drawable.ptr_with_list_network_error_anim);

                // The AnimationDrawable is taken from the image background once and stored, so
                // stopAnimation can reach it later.
                if (loadingAnimation == null) {
                    loadingAnimation = (AnimationDrawable) imageView.getBackground();
                }
                if (!loadingAnimation.isRunning()) {
                    loadingAnimation.start();
                }
            }
            return view;
        }
        if (layoutId == netErrorLayoutId) {
            TextView retryView = (TextView) view.findViewById(R.id.retry_button);
            if (retryView != null) {
                // retryListener is read when the click happens, so a listener set after inflation
                // still works, and a null listener makes the click do nothing.
                retryView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (retryListener != null) {
                            retryListener.onClick(v);
                        }
                    }
                });
            }
        }
        // Inflating any state other than animated loading stops a running loading animation.
        stopAnimation();
        return view;
    }

    private void showState(final int layoutId) {
        // Hides every cached view, including the content view; views inflated for the first time
        // are already GONE when added.
        for (View view : viewsById.values()) {
            view.setVisibility(GONE);
        }
        final View view = inflateState(layoutId);
        view.setVisibility(VISIBLE);
    }

    private void stopAnimation() {
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
    }

    private void setContentView(View v) {
        // The child's own view id becomes its map key; a child without an id has View.NO_ID, which
        // is -1.
        int layoutId = v.getId();
        contentViewId = layoutId;
        viewsById.put(layoutId, v);
    }

    public void showContent() {
        showState(contentViewId);
    }

    public void showEmpty() {
        showState(emptyLayoutId);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // With no XML children there is no content view, and contentViewId stays -1.
        if (getChildCount() == 0) {
            return;
        }

        // Only the first XML child is kept as content: with three children, two are removed from
        // index 1 onward.
        if (getChildCount() > 1) {
            removeViews(1, (getChildCount() - 1));
        }
        setContentView(getChildAt(0));
    }

    public void setRetryListener(View.OnClickListener retryListener) {
        this.retryListener = retryListener;
    }

}
