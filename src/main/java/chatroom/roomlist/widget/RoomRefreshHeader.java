/*
 * Provides a SmartRefreshLayout header showing a single image that grows with the pull and plays a
 * frame animation while refreshing. When the refresh layout initializes the header, it also turns
 * on load-more, including when the content does not fill the screen, and sets the header height to
 * 0 through the kernel. onStartAnimator starts the image's animation and onFinish stops it; both
 * do so only when the image drawable is an AnimationDrawable.
 */
package chatroom.roomlist.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class RoomRefreshHeader extends LinearLayout implements RefreshHeader {

    private ImageView loadingImage;

    public RoomRefreshHeader(Context context) {
        this(context, null);
    }

    public RoomRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        View.inflate(context, R.layout.header_room_refresh, this);
        loadingImage = findViewById(R.id.iv_refresh_header);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    /**
     * These settings apply to the whole hosting refresh layout, not only to this header.
     */
    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        kernel.getRefreshLayout().setEnableLoadMore(true);
        kernel.getRefreshLayout().setEnableLoadMoreWhenContentNotFull(true);
        kernel.setHeaderHeight(0);
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        startAnimation();
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    /**
     * Returns 0 so that no extra delay is requested before the header closes; success and failure
     * are handled the same way.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        stopAnimation();
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    /**
     * Both helpers do nothing when the drawable is of any other type or is null, since instanceof
     * is false for null.
     */
    private void stopAnimation(){
        Drawable drawable = loadingImage.getDrawable();
        if (drawable instanceof AnimationDrawable){
            ((AnimationDrawable) drawable).stop();
        }
    }

    private void startAnimation(){
        Drawable drawable = loadingImage.getDrawable();
        if (drawable instanceof AnimationDrawable){
            ((AnimationDrawable) drawable).start();
        }
    }

    public void setOnHeaderMovingListener(OnHeaderMovingListener listener){

    }

    /**
     * The scale follows the drag percent, capped at 1: a percent of 0.5 draws the image at half
     * size, and 1.4 draws it at full size.
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        loadingImage.setScaleX(percent>1.0f ? 1.0f: percent);
        loadingImage.setScaleY(percent>1.0f ? 1.0f: percent);
    }

    public interface OnHeaderMovingListener {
    }
}
