/*
 * Pull-down refresh header that shows a picture instead of text. While the user drags, the drag
 * fraction picks one of seven still frames. Once refreshing starts, the image switches to an
 * animated drawable, which is then started. On finish the image returns to a normal picture. The
 * header also turns on load-more for the host layout, sets the header height to zero, and reports
 * each move offset to an optional listener.
 */
package ui.refresh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import cn.velmeria.pengpeng.R;

public class VstRefreshGifHeader extends LinearLayout implements RefreshHeader {

    /**
     * The single image inside the inflated layout; every frame, animation and margin change goes
     * through it.
     */
    private ImageView imageView;

    /**
     * Frame names are looked up as drawables at run time in this order as the drag grows, so
     * adding or removing a name changes how much of the drag each frame covers.
     */
    private static final String[] frameNames = new String[]{"srl_refresh_pull_end_image_frame_01", "srl_refresh_pull_end_image_frame_02", "srl_refresh_pull_end_image_frame_03"
        , "srl_refresh_pull_end_image_frame_04", "srl_refresh_pull_end_image_frame_05", "srl_refresh_pull_end_image_frame_06"
        , "srl_refresh_pull_end_image_frame_07"};

    /**
     * 用不同图片资源的方式切帧
     *
     * @param percent 百分比
     */
    private void updateFrame(float percent) {
        // Maps the fraction to a frame: with seven names, 0.5 gives (int) 3.5 = 3, the fourth
        // frame, and 1.0 gives 7, which the check below clamps to 6, the last frame.
        int index = (int) (percent * frameNames.length);
        if (index >= frameNames.length) {
            index = frameNames.length -1;
        }
        int resourceId = getFrameResourceId(getContext(), frameNames[index]);
        // Each call decodes a fresh bitmap from the resource, and this runs on every move event.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * 启动动画
     */
    private void startAnimation() {
        // Only an AnimationDrawable can be started; any other drawable is left as it is.
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    private void stopAnimation() {
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
    }

    private int getFrameResourceId(Context context, String iamgeName) {
        // Resolves the name against drawable resources in the app package; a name with no matching
        // resource yields 0.
        return context.getResources().getIdentifier(iamgeName, "drawable", context.getPackageName());
    }

    public VstRefreshGifHeader(Context context) {
        this(context, null);
    }

    public VstRefreshGifHeader(Context context, @Nullable AttributeSet att) {
        this(context, att, 0);
    }

    public VstRefreshGifHeader(Context context, @Nullable AttributeSet att, int defStyle) {
        super(context, att, defStyle);
        // Inflated with this view as the root, so the layout's views become children of this
        // header.
        final View view = View.inflate(context, R.layout.srl_refresh_gif_header, this);
        imageView = view.findViewById(R.id.iv_refresh_header);
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Swaps the still frame for the animated drawable before starting it, since startAnimation
        // only acts on an AnimationDrawable.
        imageView.setImageResource(R.drawable.srl_refresh_anim_pull_refreshing);
        startAnimation();
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
                               @NonNull RefreshState newState) {
        switch (newState) {
            case PullDownToRefresh:
                // Entering the pull state resets the image to the first frame before any move
                // updates it.
                imageView.setImageResource(R.drawable.srl_refresh_pull_end_image_frame_01);
                break;
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void setPrimaryColors(int... colors) {}

    @Override
    public void onInitialized(@NonNull RefreshKernel refreshKernel, int height, int maxDragHeight) {
        // Load-more is enabled even when the list does not fill the screen, and the header height
        // is set to 0.
        refreshKernel.getRefreshLayout().setEnableLoadMore(true);
        refreshKernel.getRefreshLayout().setEnableLoadMoreWhenContentNotFull(true);
        refreshKernel.setHeaderHeight(0);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
        // Frames change only up to a fraction of 1, so past that point the last frame stays; the
        // listener still gets every offset.
        if (percent <= 1.0f)
            updateFrame(percent);
        if (movingListener != null) {
            movingListener.onMoving(offset);
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The image goes back to the normal picture, and 0 is returned as the finish delay.
        imageView.setImageResource(R.drawable.srl_refresh_pull_image_normal);
        stopAnimation();
        return 0;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // The Translate style moves the header along with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    public void setImageMarginTop(int value) {
        // The cast assumes the image's direct parent is a LinearLayout; the params are set back so
        // the new margin takes effect.
        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        lp.topMargin = value;
        imageView.setLayoutParams(lp);
    }

    public interface HeaderMovingListener {
        void onMoving(int offset);
    }

    /**
     * Optional; when it is null, onMoving only updates the frame.
     */
    private HeaderMovingListener movingListener;

    public void setOnHeaderMovingListener(HeaderMovingListener listener) {
        movingListener = listener;
    }
}
