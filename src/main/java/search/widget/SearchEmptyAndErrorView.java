/*
 * Placeholder for a search page that shows either an empty-results panel or a network-error panel
 * with a reload button and an animated icon. The show methods switch between the two child panels.
 * hide makes the whole view GONE. No show method makes the view visible again, so after hide the
 * caller has to restore its visibility. The icon animation runs only while the error panel is
 * shown; hide and both empty states stop it.
 */
package search.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

public class SearchEmptyAndErrorView extends FrameLayout {

    private View emptyView;

    private TextView emptyText;

    private View errorView;

    private ImageView errorIcon;

    private TextView reloadButton;

    /**
     * Taken from the error icon's drawable the first time the error panel shows, then reused.
     */
    private AnimationDrawable loadingAnimation;

    public SearchEmptyAndErrorView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public SearchEmptyAndErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.view_search_empty, this);

        emptyView = findViewById(R.id.ptr_with_list_view_empty_view);
        emptyText = findViewById(R.id.ptr_with_grid_view_empty_text);

        errorView = findViewById(R.id.ptr_with_list_view_network_error_view);
        // The icon is found inside the error panel, using an id from the lmkit library's
        // resources.
        errorIcon = errorView.findViewById(cn.velmeria.lmkit.R.id.ptr_with_grid_view_network_error_icon);
        reloadButton = findViewById(R.id.ptr_with_list_view_network_error_reload);
    }

    private void startErrorAnimation() {
        if (errorIcon != null) {
            // The cast below requires this drawable to be an animation list.
            errorIcon.setImageResource(R.drawable.ptr_with_list_network_error_anim);
            if (loadingAnimation == null) {
                loadingAnimation = (AnimationDrawable) errorIcon.getDrawable();
            }

            // Checking isRunning keeps a repeated showError from restarting a running animation.
            if (!loadingAnimation.isRunning()) {
                loadingAnimation.start();
            }
        }
    }

    private void stopErrorAnimation() {
        if (loadingAnimation != null) {
            if (loadingAnimation.isRunning()) {
                loadingAnimation.stop();
            }
        }
    }

    public void hide() {
        setVisibility(GONE);
        stopErrorAnimation();
    }

    public void showEmpty() {
        emptyView.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
        stopErrorAnimation();
    }

    public void showEmptyWithText(String text) {
        emptyView.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
        // Only this variant changes the empty message; showEmpty keeps whatever text was set last.
        emptyText.setText(text);
        stopErrorAnimation();
    }

    public void showError(OnClickListener listener) {
        emptyView.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
        // Each call replaces the reload listener, so only the latest one handles taps.
        reloadButton.setOnClickListener(listener);
        startErrorAnimation();
    }
}
